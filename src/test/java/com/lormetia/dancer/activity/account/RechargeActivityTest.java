/*
 * Tests the recharge flow for user "1". The first test picks the third of six coin options, and
 * the server must create an unpaid order with totalFee 68. It then opens PayActivity from the
 * recorded intent and presses pay, which toasts and finishes the screen. Pausing and resuming the
 * recharge screen fetches the balance again, and it must stay "0" because nothing was paid. The
 * second test removes the coin options before ordering, so the server refuses, and the pay button
 * must be usable again.
 */
package com.lormetia.dancer.activity.account;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.activity.AccountTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    @Test
    public void rechargeMakesAnUnpaidOrderAndTheBalanceStaysZero() {
        AccountTests.loginAs("1");
        // The controller is kept so the activity can be paused and resumed later in the test.
        ActivityController<RechargeActivity> controller = Robolectric.buildActivity(RechargeActivity.class).setup();
        RechargeActivity recharge = controller.get();
        RecyclerView coins = recharge.findViewById(R.id.rechargeView);
        // The adapter is set only after the coin list arrives, and six rows means every option is
        // laid out.
        TestServer.waitFor(() -> coins.getAdapter() != null && coins.getChildCount() == 6);
        assertEquals("0", ((TextView) recharge.findViewById(R.id.accountBean)).getText().toString());

        // Index 2 is the third option, whose fee is the 68 checked on the order.
        coins.getChildAt(2).performClick();
        recharge.findViewById(R.id.toPay).performClick();
        // peekNextStartedActivity leaves the intent in place for getNextStartedActivity below, and
        // its presence means the order call has returned.
        TestServer.waitFor(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        // Only one order exists, so row 0 is the one just created.
        JSONObject order = (JSONObject) TestServer.get().db.table("orders").get(0);
        assertEquals("unpaid", order.getString("state"));
        assertEquals("68", order.getString("totalFee"));

        Intent toPay = shadowOf(recharge).getNextStartedActivity();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, toPay).setup().get();
        // PayActivity shows the order's outTradeNo, which ties the pay screen to the server row.
        assertEquals(order.getString("outTradeNo"), ((TextView) pay.findViewById(R.id.tvOrderCode)).getText().toString());
        pay.findViewById(R.id.pay).performClick();
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());

        controller.pause().resume();
        // One getBeanInfo request comes from setup and one from the resume, so a count of 2 means
        // the refetch was sent.
        TestServer.waitFor(() -> TestServer.get().log.stream().filter(l -> l.startsWith("GET /api/finance/getBeanInfo")).count() == 2);
        // Idling lets the second answer update the label before it is read.
        TestServer.idleFor(200);
        assertEquals("0", ((TextView) recharge.findViewById(R.id.accountBean)).getText().toString());
        assertEquals("unpaid", order.getString("state"));
        // An empty beans object shows that no balance was credited for the unpaid order.
        assertTrue(TestServer.get().db.object("beans").isEmpty());
    }

    @Test
    public void aRefusedOrderLetsTheUserPayAgain() {
        AccountTests.loginAs("1");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        RecyclerView coins = recharge.findViewById(R.id.rechargeView);
        TestServer.waitFor(() -> coins.getAdapter() != null && coins.getChildCount() == 6);
        coins.getChildAt(2).performClick();
        TestServer.get().db.table("coins").clear(); // the option is withdrawn, so the server refuses the order
        recharge.findViewById(R.id.toPay).performClick();
        // The refused order shows its failure toast after the server answers, so the test waits
        // for that text.
        TestServer.waitFor(() -> "下单失败".equals(ShadowToast.getTextOfLatestToast()));
        // The button must be enabled again, so the user can retry after a failure.
        assertTrue(recharge.findViewById(R.id.toPay).isEnabled());
    }
}
