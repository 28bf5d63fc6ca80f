/*
 * Tests SubscriptionListActivity for user "2". Two followed stars are listed with their names and
 * descriptions, and tapping the first starts StarDetailsActivity with starId "s1".
 */
package com.lormetia.dancer.activity.account;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.activity.AccountTests;
import com.lormetia.dancer.activity.star.StarDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SubscriptionListActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    @Test
    public void followedStarsAreListedAndOpenTheirProfile() {
        AccountTests.loginAs("2");
        SubscriptionListActivity follows = Robolectric.buildActivity(SubscriptionListActivity.class).setup().get();
        RecyclerView rows = follows.findViewById(R.id.rv_subscription_list);
        // The rows come from the server, so the test waits for both before reading them.
        TestServer.waitFor(() -> rows.getChildCount() == 2);
        // In this row layout the star's name is in tv_result_type and the description in tv_desc.
        assertEquals("林小舞", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_result_type)).getText().toString());
        assertEquals("爵士舞老师", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_desc)).getText().toString());
        rows.getChildAt(0).performClick();
        // The next started intent must target StarDetailsActivity and carry the tapped star's id.
        Intent star = shadowOf(follows).getNextStartedActivity();
        assertEquals(StarDetailsActivity.class.getName(), star.getComponent().getClassName());
        assertEquals("s1", star.getStringExtra("starId"));
    }
}
