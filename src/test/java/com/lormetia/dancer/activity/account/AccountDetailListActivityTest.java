/*
 * Drives the bill screens for user "1". The right top-bar text on RechargeActivity starts the bill
 * list, the list loads the user's trades from the test server, and tapping a row opens
 * TradeDetailActivity. Each screen is built from the Intent the previous one recorded on its
 * Robolectric shadow, so the extras it set are carried over.
 */
package com.lormetia.dancer.activity.account;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.activity.AccountTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountDetailListActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    @Test
    public void billsFromRechargeListTradesAndOpenDetail() {
        AccountTests.loginAs("1");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class).setup().get();
        recharge.getTopbar().getRightTextView().performClick();
        // getNextStartedActivity hands over, and removes, the intent the top-bar click recorded.
        Intent bills = shadowOf(recharge).getNextStartedActivity();
        AccountDetailListActivity list = Robolectric.buildActivity(AccountDetailListActivity.class, bills).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_account_details_list);
        // The list fills only after the server answers, so waitFor polls until exactly one row is
        // laid out.
        TestServer.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("打赏明星", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_event)).getText().toString());

        // The row click records the detail intent on the list's shadow, and the next line builds
        // TradeDetailActivity from it.
        rows.getChildAt(0).performClick();
        TradeDetailActivity detail = Robolectric.buildActivity(TradeDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("-5糖果", ((TextView) detail.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("T20231115001", ((TextView) detail.findViewById(R.id.tv_trade_no)).getText().toString());
        assertEquals("糖果余额", ((TextView) detail.findViewById(R.id.tv_pay_channel)).getText().toString());
    }
}
