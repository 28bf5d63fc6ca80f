/*
 * Checks RecommendMusicActivity: the list shows three recommended tracks under its title. "Play
 * all" starts the player with all three queued in MusicService's static fields, starting at index
 * 0.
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
public class RecommendMusicActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
        MusicTests.login();
    }

    @After
    public void tearDown() {
        MusicTests.tearDown();
    }

    @Test
    public void playAllQueuesTheRecommendedTracksFromTheFirst() {
        RecommendMusicActivity screen = Robolectric.buildActivity(RecommendMusicActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Rows come from the server asynchronously, so the test polls until all three are shown.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("今日推荐", screen.getTopbar().getTitle().getText().toString());

        // "Play all" must queue the whole list, not a single track.
        screen.findViewById(R.id.playAll).performClick();
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(MusicPlayerActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(3, MusicService.mMusicDatas.size());
        assertEquals(0, MusicService.mCurrentMusicIndex);
        // The third queued track keeps the server's relative URL as it is.
        assertEquals("music/mu104.wav", MusicService.mMusicDatas.get(2).getmMusicUrl());
    }
}
