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
public class HotMusicActivityTest {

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
    public void tappingARowPlaysTheHotListFromThatTrack() {
        HotMusicActivity screen = Robolectric.buildActivity(HotMusicActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        int all = TestServer.get().db.table("music").size();
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == all);

        MusicTests.row(list, 2).performClick();
        assertEquals(MusicPlayerActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals(all, MusicService.mMusicDatas.size());
        assertEquals(2, MusicService.mCurrentMusicIndex);
    }
}
