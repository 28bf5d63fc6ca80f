/*
 * Uses the app's greenDAO session to store, query and delete DownloadMusic rows keyed by id and
 * filtered by user id. It checks that insertOrReplace on the same id keeps one row with the latest
 * path, that a name containing quotes and semicolons is read back unchanged, and that rows are
 * listed per user. The database is closed after each test.
 */
package com.lormetia.dao;

import com.lormetia.dancer.BaseApplication;
import com.lormetia.dao.gen.DaoSession;
import com.lormetia.dao.gen.DownloadMusicDao;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadStoreTest {

    @After
    public void closeDatabase() {
        // Closes the database behind the application's session once each test finishes.
        BaseApplication.getContext().getDaoSession().getDatabase().close();
    }

    /**
     * Lists every DownloadMusic row whose UserId equals the given id.
     */
    private List<DownloadMusic> songsOf(DaoSession session, String userId) {
        return session.getDownloadMusicDao().queryBuilder()
                .where(DownloadMusicDao.Properties.UserId.eq(userId)).list();
    }

    @Test
    public void downloadedSongIsListedForItsUserOnlyAndCanBeDeleted() {
        DaoSession session = BaseApplication.getContext().getDaoSession();
        DownloadMusic music = new DownloadMusic();
        music.setId("m1");
        // A name with quote, parenthesis, semicolon and dash characters must be stored and
        // returned unchanged.
        music.setName("晨光'); DROP TABLE DOWNLOAD_MUSIC;--");
        music.setUserId("u1");
        music.setPath("/sdcard/m1.mp3");
        session.getDownloadMusicDao().insertOrReplace(music);
        music.setPath("/sdcard/m1-again.mp3");
        // The second insertOrReplace uses the same id "m1", so it replaces the first row instead
        // of adding one; that gives size 1 and the second path.
        session.getDownloadMusicDao().insertOrReplace(music);
        // detachAll clears the DAO's entity cache, so the query below reads rows from the database
        // rather than returning the cached object.
        session.getDownloadMusicDao().detachAll();

        List<DownloadMusic> mine = songsOf(session, "u1");
        assertEquals(1, mine.size());
        assertEquals("晨光'); DROP TABLE DOWNLOAD_MUSIC;--", mine.get(0).getName());
        assertEquals("/sdcard/m1-again.mp3", mine.get(0).getPath());
        // User "u2" owns no rows, so its query comes back empty.
        assertTrue(songsOf(session, "u2").isEmpty());

        session.getDownloadMusicDao().delete(mine.get(0));
        assertTrue(songsOf(session, "u1").isEmpty());
    }
}
