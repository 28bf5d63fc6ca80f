/*
 * Checks that FansListActivity for user "1" loads that user's single fan from the test server and
 * shows the name in the first row's tv_title.
 */
package com.lormetia.dancer.activity.account;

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

@RunWith(RobolectricTestRunner.class)
public class FansListActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    @Test
    public void fansOfTheUserAreListed() {
        AccountTests.loginAs("1");
        FansListActivity fans = Robolectric.buildActivity(FansListActivity.class).setup().get();
        RecyclerView rows = fans.findViewById(R.id.rv_fans_list);
        // The list fills asynchronously, so waitFor polls the child count instead of asserting at
        // once.
        TestServer.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("阿杰", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
    }
}
