/*
 * Checks MusicMainActivity, the music home screen. It builds one section per category, each with a
 * grid of sets, and loads a banner list. Tapping a grid cell opens MusicSetListActivity with that
 * set's id and image path as extras.
 */
package com.lormetia.dancer.activity.music;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.service.MusicService;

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
public class MusicMainActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    @Test
    public void homeShowsOneGridPerCategoryAndOpensASet() {
        MusicMainActivity home = Robolectric.buildActivity(MusicMainActivity.class).setup().get();
        LinearLayout sections = home.findViewById(R.id.musicLayout);
        // Sections and banners arrive from separate requests, so the test waits for both before
        // asserting anything.
        TestServer.waitFor(() -> sections.getChildCount() == 2 && home.getMBannerList() != null);
        assertEquals(2, home.getMBannerList().size());
        // The first section is headed by its category name.
        assertEquals("广场舞", ((TextView) sections.getChildAt(0).findViewById(R.id.name)).getText().toString());
        RecyclerView grid = sections.getChildAt(0).findViewById(R.id.recyclerView);
        // The first category holds three sets in the server data.
        assertEquals(3, grid.getAdapter().getItemCount());

        MusicTests.row(grid, 1).performClick();
        Intent set = shadowOf(home).getNextStartedActivity();
        assertEquals(MusicSetListActivity.class.getName(), set.getComponent().getClassName());
        // Grid cell 1 of the first category is set s2, passed by id together with its relative
        // image path.
        assertEquals("s2", set.getStringExtra("setId"));
        assertEquals("musicset/s2.png", set.getStringExtra("setImage"));
    }
}
