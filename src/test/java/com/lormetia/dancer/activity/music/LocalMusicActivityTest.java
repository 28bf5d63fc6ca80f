/*
 * Covers a downloaded track from start to finish. The test downloads row 0 of set s1 through its
 * option dialog and checks the saved DownloadMusic record and the file on disk. It then sees the
 * track in LocalMusicActivity, plays it, and deletes it from the same dialog. The deletion must
 * clear both the list and the local table.
 */
package com.lormetia.dancer.activity.music;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.service.MusicService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lormetia.dao.DownloadMusic;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class LocalMusicActivityTest {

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
    public void downloadedTrackIsListedPlayedAndDeleted() {
        RecyclerView list = MusicTests.openSet().findViewById(R.id.recyclerView);
        MusicTests.row(list, 0).findViewById(R.id.more).performClick();
        MusicTests.inDialog(R.id.dowloadLayout).performClick();
        // The download finishes asynchronously, so the test polls the DAO count instead of
        // checking it at once.
        TestServer.waitFor(() -> BaseApplication.getContext().getDaoSession().getDownloadMusicDao().count() == 1);
        DownloadMusic saved = BaseApplication.getContext().getDaoSession().getDownloadMusicDao().loadAll().get(0);
        // Row 0 of set s1 is mu101, and the record is tagged with the logged-in user's id.
        assertEquals("mu101", saved.getId());
        assertEquals(MusicTests.UID, saved.getUserId());
        // Checks that bytes were written to the file on disk, not just that a record exists.
        assertTrue(new File(saved.getPath()).length() > 8000);

        LocalMusicActivity local = Robolectric.buildActivity(LocalMusicActivity.class).setup().get();
        RecyclerView localList = local.findViewById(R.id.recyclerView);
        // This is asserted right after setup() with no wait, so the local list must be filled from
        // the local store before setup returns.
        assertEquals(1, localList.getAdapter().getItemCount());
        MusicTests.row(localList, 0).performClick();
        assertEquals(MusicPlayerActivity.class.getName(), shadowOf(local).getNextStartedActivity().getComponent().getClassName());
        // Tapping the row queues the downloaded track as the first entry of MusicService's queue.
        assertEquals("月光下", MusicService.mMusicDatas.get(0).getmMusicName());

        MusicTests.row(localList, 0).findViewById(R.id.more).performClick();
        MusicTests.inDialog(R.id.deleteLayout).performClick();
        // Deleting must update the adapter at once and also remove the DAO record.
        assertEquals(0, localList.getAdapter().getItemCount());
        assertEquals(0, BaseApplication.getContext().getDaoSession().getDownloadMusicDao().count());
    }
}
