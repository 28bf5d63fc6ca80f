/*
 * Runs PusherActivity for the anchor of room "1", logged in as user "1". Before the camera is
 * switched, the flash button shows a failure toast; after switching it shows none. An MLVBLiveRoom
 * audience member joins, sends a custom message and a text message, and the test waits for both
 * chat rows, the member count and a broadcast time of at least one second. Closing and confirming
 * ends the broadcast, shows a summary in a dialog fragment and sets the room's status to 3 on the
 * server.
 */
package com.lormetia.live.activity;

import android.app.DialogFragment;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.model.response.LiveRoom;
import com.lormetia.live.LiveTests;
import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener;
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PusherActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
        LiveTests.login("1", "小安");
    }

    @After
    public void tearDown() {
        LiveTests.closeDialogs();
    }

    @Test
    public void anchorStartsHerRoomBroadcastsChatsAndEndsWithTheSummary() throws Exception {
        Intent intent = LiveTests.tapRoom(LiveTests.openLiveTab(), "小安的爵士舞直播");
        assertEquals(PusherActivity.class.getName(), intent.getComponent().getClassName());
        // The anchor intent carries the room's push URL, which the test checks only by its path
        // suffix.
        assertTrue(((LiveRoom) intent.getSerializableExtra("liveRoom")).getPushUrl().endsWith("/live/room1?push"));
        PusherActivity pusher = Robolectric.buildActivity(PusherActivity.class, intent).setup().get();

        pusher.findViewById(R.id.anchor_btn_flash).performClick();
        assertEquals("打开闪光灯失败请检查是否使用后置摄像头", ShadowToast.getTextOfLatestToast());
        pusher.findViewById(R.id.switch_cam).performClick();
        // The toast record is reset so the next assertion shows that the second flash tap produced
        // no toast.
        ShadowToast.reset();
        pusher.findViewById(R.id.anchor_btn_flash).performClick();
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        MLVBLiveRoom audience = new MLVBLiveRoom(BaseApplication.getContext()) {
        };
        audience.setSelfProfile("阿杰", "avatar/2.png");
        audience.enterRoom("1", "rtmp://pull/room1", null, new IMLVBLiveRoomListener.EnterRoomCallback() {
            @Override
            public void onError(int errCode, String errInfo) {
            }

            @Override
            public void onSuccess() {
                // The custom message with command "2" and empty text, followed by a text message,
                // gives the two chat rows awaited below.
                audience.sendRoomCustomMsg("2", "", null);
                audience.sendRoomTextMsg("主播好", null);
            }
        });
        ListView messages = pusher.findViewById(R.id.im_msg_listview);
        TestServer.waitFor(() -> messages.getAdapter().getCount() == 2);
        TestServer.waitFor(() -> "1人在线".equals(((TextView) pusher.findViewById(R.id.anchor_tv_member_counts)).getText().toString()));
        // Real time is used because the broadcast timer runs on the wall clock; the fixed-width
        // "HH:MM:SS" text sorts correctly with compareTo.
        Thread.sleep(1200);
        TestServer.waitFor(() -> ((TextView) pusher.findViewById(R.id.anchor_tv_broadcasting_time)).getText().toString().compareTo("00:00:01") >= 0);

        pusher.findViewById(R.id.btn_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancle_on_dialog).performClick();
        // The summary fragment is looked up by the empty tag.
        TestServer.waitFor(() -> pusher.getFragmentManager().findFragmentByTag("") != null);
        DialogFragment finish = (DialogFragment) pusher.getFragmentManager().findFragmentByTag("");
        assertNotNull(LiveTests.text(finish.getDialog().getWindow().getDecorView(), "收获礼物：0"));
        // Ending the broadcast records status 3 for room "1" in the server's liveRooms table.
        assertEquals(3, TestServer.get().db.find("liveRooms", "id", "1").getIntValue("status"));
        // The audience member leaves the room so it does not outlive the test.
        audience.exitRoom(null);
    }
}
