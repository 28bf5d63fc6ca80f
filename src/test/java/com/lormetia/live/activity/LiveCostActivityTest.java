/*
 * Drives LiveCostActivity for a paid room, logged in as user "2". The room is tapped from the live
 * tab to get the cost intent, the activity is built from it, and the pay button is tapped. With no
 * beans, the bean lookup leads to a dialog whose confirm button opens RechargeActivity and no
 * unlock is recorded. With 50 beans the payment finishes the activity with RESULT_OK, leaves 20
 * beans, and sending that result back to the main screen opens the viewer for room "4".
 */
package com.lormetia.live.activity;

import android.app.Activity;
import android.content.Intent;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.activity.MainActivity;
import com.lormetia.dancer.activity.account.RechargeActivity;
import com.lormetia.dancer.model.response.LiveRoom;
import com.lormetia.live.LiveTests;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveCostActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
        // User "2" is used in the bean key and in the request paths checked below.
        LiveTests.login("2", "阿杰");
    }

    @After
    public void tearDown() {
        LiveTests.closeDialogs();
    }

    @Test
    public void paidRoomWithNoBeansOpensRecharge() {
        Intent cost = LiveTests.tapRoom(LiveTests.openLiveTab(), "特惠直播：民族舞");
        // The room costs 30 beans, passed to the cost screen as a string extra.
        assertEquals("30", cost.getStringExtra("totalBean"));
        LiveCostActivity activity = Robolectric.buildActivity(LiveCostActivity.class, cost).setup().get();
        activity.findViewById(R.id.btn_pay).performClick();
        TestServer.waitFor(() -> TestServer.get().log.contains("GET /api/finance/getBeanInfo/2"));
        // The extra idle lets the bean response be handled so its dialog exists before tapInDialog
        // looks for it.
        TestServer.idleFor(100);
        LiveTests.tapInDialog(R.id.sureBtn);
        assertEquals(RechargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // No row in liveUnlocks means the room was not unlocked without payment.
        assertTrue(TestServer.get().db.table("liveUnlocks").isEmpty());
    }

    @Test
    public void creditedBeansUnlockThePaidRoomAndEnterIt() {
        // With 50 beans the 30-bean price is affordable: 50 minus 30 leaves the 20 checked below.
        TestServer.get().db.object("beans").put("2", 50);
        MainActivity main = LiveTests.openLiveTab();
        Intent cost = LiveTests.tapRoom(main, "特惠直播：民族舞");
        LiveCostActivity activity = Robolectric.buildActivity(LiveCostActivity.class, cost).setup().get();
        activity.findViewById(R.id.btn_pay).performClick();
        TestServer.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(20, TestServer.get().db.object("beans").getIntValue("2"));

        // The result is handed to the main activity by hand; only then does it open the room's
        // viewer.
        shadowOf(main).receiveResult(cost, Activity.RESULT_OK, new Intent());
        TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent viewer = shadowOf(main).getNextStartedActivity();
        assertEquals(ViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("4", ((LiveRoom) viewer.getSerializableExtra("liveRoom")).getId());
    }
}
