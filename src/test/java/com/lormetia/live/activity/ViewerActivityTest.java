/*
 * Runs ViewerActivity for room "2", logged in as viewer "2". setUp creates a second MLVBLiveRoom
 * member as the anchor, starts its push, and records every custom message it receives. It then
 * opens the room from the live tab and waits until the anchor has heard the viewer's entry
 * message, so each test starts with both in the room. The tests cover chat in both directions, the
 * text length limit, landscape mode, the goods dialog and leave confirmation; gifts with too few
 * or enough beans and the gift ranking; and unlocking a locked courseware item with beans through
 * LiveCostActivity.
 */
package com.lormetia.live.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.activity.account.RechargeActivity;
import com.lormetia.live.LiveTests;
import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ViewerActivityTest {
    /**
     * Each entry joins listener arguments 2, 4 and 5 with colons; for example the viewer's entry
     * message with empty text appears as "阿杰:2:".
     */
    private final List<String> anchorHeard = new ArrayList<>();
    /**
     * Second room member acting as the anchor; it exits in tearDown.
     */
    private MLVBLiveRoom anchor;
    /**
     * The controller is kept so the test can change the configuration and destroy the activity.
     */
    private ActivityController<ViewerActivity> controller;
    private ViewerActivity viewer;

    @Before
    public void setUp() {
        TestServer.reset();
        LiveTests.login("2", "阿杰");
        // The anchor of room 2 on another device: a second member of the stand-in's room.
        anchor = new MLVBLiveRoom(BaseApplication.getContext()) {
        };
        anchor.setSelfProfile("王雪", "star/s3.png");
        // The dynamic proxy records only onRecvRoomCustomMsg; every other listener call is
        // ignored.
        anchor.setListener((IMLVBLiveRoomListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{IMLVBLiveRoomListener.class}, (p, m, a) -> {
                    if (m.getName().equals("onRecvRoomCustomMsg")) {
                        anchorHeard.add(a[2] + ":" + a[4] + ":" + a[5]);
                    }
                    return null;
                }));
        // The anchor pushes to room "2" before the viewer opens it, so there is a room to join.
        anchor.startPushWithoutRoom("2", "", "rtmp://push/room2", new IMLVBLiveRoomListener.CreateRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
            }

            @Override
            public void onSuccess(String roomID) {
            }
        });
        Intent intent = LiveTests.tapRoom(LiveTests.openLiveTab(), "街舞基础直播课");
        controller = Robolectric.buildActivity(ViewerActivity.class, intent).setup();
        viewer = controller.get();
        // Waiting for the entry message makes every test begin with the viewer inside the room.
        TestServer.waitFor(() -> anchorHeard.contains("阿杰:2:"));
    }

    @After
    public void tearDown() {
        LiveTests.closeDialogs();
        // The anchor leaves the room so its session does not carry into the next test.
        anchor.exitRoom(null);
    }

    /**
     * Reads the message text of the i-th laid-out row in the viewers fragment's chat list.
     */
    private String chat(int i) {
        RecyclerView list = viewer.getMViewersFragment().getView().findViewById(R.id.recyclerView);
        return ((TextView) list.getChildAt(i).findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void chatTravelsBetweenMembersLongTextStaysAndLeavingAsksFirst() {
        anchor.sendRoomTextMsg("欢迎大家", null);
        TestServer.waitFor(() -> viewer.getMViewersFragment().getView().<RecyclerView>findViewById(R.id.recyclerView).getChildCount() == 1);
        assertEquals("王雪:欢迎大家", chat(0));

        viewer.onTextSend("老师好", true);
        // The viewer's text reaches the anchor as a command-5 custom message carrying the text.
        TestServer.waitFor(() -> anchorHeard.contains("阿杰:5:老师好"));
        // A 54-character message is rejected with a toast and never sent, so the anchor still has
        // exactly two entries: the entry message and the first chat.
        viewer.onTextSend(new String(new char[54]).replace('\0', '舞'), true);
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        TestServer.idleFor(100);
        assertEquals(2, anchorHeard.size());

        // The click only requests landscape; the configuration change is then fed in by hand so
        // the activity lays out for landscape, which hides layoutContent.
        viewer.findViewById(R.id.changeScreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, viewer.getRequestedOrientation());
        Configuration landscape = new Configuration(viewer.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(landscape);
        assertEquals(View.GONE, viewer.findViewById(R.id.layoutContent).getVisibility());
        viewer.findViewById(R.id.layoutDaihuo).performClick();
        RecyclerView goods = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The goods dialog lists the two goods the server returns.
        TestServer.waitFor(() -> goods.getChildCount() == 2);
        LiveTests.tapInDialog(R.id.closeDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // Back first asks for confirmation; the activity finishes only after tv_confirm is tapped.
        viewer.onBackPressed();
        assertFalse(viewer.isFinishing());
        LiveTests.tapInDialog(R.id.tv_confirm);
        assertTrue(viewer.isFinishing());
        // Destroying the viewer sends a command-3 leave message to the anchor.
        controller.destroy();
        TestServer.waitFor(() -> anchorHeard.contains("阿杰:3:退出直播间"));
    }

    @Test
    public void giftWithTooFewBeansOpensRechargeAndASentGiftJoinsTheRanking() {
        viewer.findViewById(R.id.liwu).performClick();
        RecyclerView gifts = ShadowDialog.getLatestDialog().findViewById(R.id.rewardRecyclerView);
        TestServer.waitFor(() -> gifts.getChildCount() == 3);
        // With no beans credited, choosing the first gift and confirming sends the reward request;
        // the response shows a dialog whose sureBtn opens RechargeActivity.
        gifts.getChildAt(0).performClick();
        LiveTests.tapInDialog(R.id.tv_confirm);
        TestServer.waitFor(() -> TestServer.get().log.contains("POST /aid/live/reward"));
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.sureBtn) != null);
        LiveTests.tapInDialog(R.id.sureBtn);
        assertEquals(RechargeActivity.class.getName(), shadowOf(viewer).getNextStartedActivity().getComponent().getClassName());

        // A balance of 5 beans exactly pays for the second gift, leaving 0.
        TestServer.get().db.object("beans").put("2", 5);
        viewer.findViewById(R.id.liwu).performClick();
        RecyclerView again = ShadowDialog.getLatestDialog().findViewById(R.id.rewardRecyclerView);
        TestServer.waitFor(() -> again.getChildCount() == 3);
        again.getChildAt(1).performClick();
        LiveTests.tapInDialog(R.id.tv_confirm);
        // The anchor hears the gift as a command-6 custom message.
        TestServer.waitFor(() -> anchorHeard.contains("阿杰:6:送出掌声X 1"));
        assertEquals(0, TestServer.get().db.object("beans").getIntValue("2"));
        RecyclerView ranking = viewer.findViewById(R.id.anchorAvatarRecycler);
        // The ranking adapter grows to two entries once the gift has been sent.
        TestServer.waitFor(() -> ranking.getAdapter().getItemCount() == 2);
    }

    @Test
    public void lockedCoursewareUnlocksWithBeans() {
        // 20 beans pay for the locked item exactly, leaving the 0 checked at the end.
        TestServer.get().db.object("beans").put("2", 20);
        ((ViewPager) viewer.findViewById(R.id.viewPager)).setCurrentItem(1);
        TestServer.idleFor(100);
        // getMFragments index 1 is the fragment behind pager page 1 selected above.
        RecyclerView list = viewer.getMFragments().get(1).getView().findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> list.getChildCount() == 2);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.iv_lock).getVisibility());
        list.getChildAt(0).performClick();
        Intent cost = shadowOf(viewer).getNextStartedActivity();
        // Tapping a locked item opens LiveCostActivity with costType "liveShopping".
        assertEquals("liveShopping", cost.getStringExtra("costType"));
        LiveCostActivity pay = Robolectric.buildActivity(LiveCostActivity.class, cost).setup().get();
        pay.findViewById(R.id.btn_pay).performClick();
        TestServer.waitFor(pay::isFinishing);
        // Feeding RESULT_OK back to the viewer makes it reload the list, after which the lock icon
        // is no longer visible.
        shadowOf(viewer).receiveResult(cost, Activity.RESULT_OK, new Intent());
        TestServer.waitFor(() -> list.getChildAt(0).findViewById(R.id.iv_lock).getVisibility() != View.VISIBLE);
        assertEquals(0, TestServer.get().db.object("beans").getIntValue("2"));
    }
}
