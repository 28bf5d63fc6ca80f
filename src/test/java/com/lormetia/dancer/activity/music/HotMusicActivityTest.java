/*
 * Tests HotMusicActivity, the list of all tracks. One test taps a row and expects the whole list
 * queued in MusicService's static fields, starting at the tapped index, with the player screen
 * started. The other starts two downloads from the option dialog one after the other. It expects
 * each saved DownloadMusic record to point to a file named after its own URL. Login turns on real
 * service binding so the download service actually runs, and tearDown pauses playback so the
 * position thread ends.
 */
package com.lormetia.dancer.activity.music;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.service.MusicService;
import com.lormetia.dao.DownloadMusic;
import com.lormetia.dao.gen.DownloadMusicDao;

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
        // The expected row count is read from the server's music table, so the hot list must show
        // every track.
        int all = TestServer.get().db.table("music").size();
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == all);

        MusicTests.row(list, 2).performClick();
        // getNextStartedActivity takes the launch intent from the shadow; only its target class is
        // compared.
        assertEquals(MusicPlayerActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The queue is the full hot list, not only the tapped track.
        assertEquals(all, MusicService.mMusicDatas.size());
        assertEquals(2, MusicService.mCurrentMusicIndex);
    }

    @Test
    public void twoDownloadsStartedTogetherEachSaveTheirOwnFile() {
        HotMusicActivity screen = Robolectric.buildActivity(HotMusicActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == TestServer.get().db.table("music").size());
        View first = MusicTests.row(list, 0);
        View second = MusicTests.row(list, 1);

        first.findViewById(R.id.more).performClick();
        // The second dialog is opened before the first download finishes, which is the overlap
        // this test covers.
        MusicTests.inDialog(R.id.dowloadLayout).performClick();
        second.findViewById(R.id.more).performClick();
        MusicTests.inDialog(R.id.dowloadLayout).performClick();
        DownloadMusicDao dao = BaseApplication.getContext().getDaoSession().getDownloadMusicDao();
        // Both downloads run in the background, so the test polls the local DownloadMusic table
        // until it has two records.
        TestServer.waitFor(() -> dao.count() == 2);
        for (DownloadMusic saved : dao.loadAll()) {
            // lastIndexOf('/') keeps the slash, so a URI "music/mu101.wav" gives "/mu101.wav". A
            // record whose path ends with the other track's file name fails the check.
            String file = saved.getUri().substring(saved.getUri().lastIndexOf('/'));
            assertTrue(saved.getId() + " saved as " + saved.getPath(), saved.getPath().endsWith(file));
        }
    }
}
