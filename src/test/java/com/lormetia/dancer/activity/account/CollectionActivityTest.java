/*
 * Checks CollectionActivity for user "1". The one collected dance is listed, and tapping it starts
 * a screen with danceId "d1". Edit mode then checks all rows and deletes them, which must empty
 * both the server's collections table and the adapter.
 */
package com.lormetia.dancer.activity.account;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.activity.AccountTests;
import com.lormetia.dancer.activity.PlayerActivity1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollectionActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    @Test
    public void collectedDanceOpensAndEditModeDeletesIt() {
        AccountTests.loginAs("1");
        CollectionActivity collection = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView rows = collection.findViewById(R.id.danceCollection);
        // Rows appear only after the server answers, so the test waits for the single seeded
        // collection.
        TestServer.waitFor(() -> rows.getChildCount() == 1);
        assertEquals("爵士基础律动", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
        rows.getChildAt(0).performClick();
        assertEquals("d1", shadowOf(collection).getNextStartedActivity().getStringExtra("danceId"));

        // The right top-bar text switches to edit mode, and its label changes to the text asserted
        // next.
        collection.getTopbar().getRightTextView().performClick();
        assertEquals("保存", collection.getTopbar().getRightText());
        collection.findViewById(R.id.checkAll).performClick();
        collection.findViewById(R.id.delete).performClick();
        // Waits on both the server table and the adapter, because the delete request and the list
        // refresh finish at different times, and checking only one could pass before the other has
        // caught up.
        TestServer.waitFor(() -> TestServer.get().db.table("collections").isEmpty() && rows.getAdapter().getItemCount() == 0);
    }
}
