/*
 * Checks that a track added to a playlist from the option dialog then shows up in that playlist
 * and can be played from it. Setup seeds an empty playlist for the test account and logs in. The
 * test adds row 1 of set s1 through the dialog's playlist picker. It then opens
 * FavoriteMusicListActivity by playlist name and checks the count and the queue that MusicService
 * holds in its static fields.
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

import com.alibaba.fastjson.JSON;

@RunWith(RobolectricTestRunner.class)
public class FavoriteMusicListActivityTest {

    @Before
    public void setUp() {
        // accountId u1 matches MusicTests.UID, and the empty musicIds list makes the playlist
        // start with no tracks.
        TestServer.reset().db.table("musicFavorites").add(JSON.parseObject("{\"accountId\":\"u1\",\"name\":\"晨练\",\"musicIds\":[]}"));
        MusicTests.login();
    }

    @After
    public void tearDown() {
        MusicTests.tearDown();
    }

    @Test
    public void trackAddedFromTheOptionDialogShowsInThePlaylist() {
        RecyclerView list = MusicTests.openSet().findViewById(R.id.recyclerView);
        // The "more" button on a row opens the option dialog that DialogManager holds, which
        // inDialog then searches.
        MusicTests.row(list, 1).findViewById(R.id.more).performClick();
        MusicTests.inDialog(R.id.add_gedan).performClick();
        RecyclerView gedan = (RecyclerView) MusicTests.inDialog(R.id.gedanRecyclerView);
        // The picker must list exactly the one seeded playlist before its row is tapped.
        TestServer.waitFor(() -> gedan.getAdapter().getItemCount() == 1);
        MusicTests.row(gedan, 0).performClick();
        // The toast is the only signal that the server accepted the add, so the test polls for it.
        TestServer.waitFor(() -> "已添加至歌单".equals(ShadowToast.getTextOfLatestToast()));

        // The playlist screen is opened by its name extra, the same extra MyMusicActivity passes.
        Intent intent = new Intent().putExtra("favoriteHistoryName", "晨练");
        FavoriteMusicListActivity screen = Robolectric.buildActivity(FavoriteMusicListActivity.class, intent).setup().get();
        TextView number = screen.findViewById(R.id.number);
        // "(共1首)" confirms the playlist now holds one track, fetched from the server.
        TestServer.waitFor(() -> number.getText().toString().equals("(共1首)"));
        MusicTests.row(screen.findViewById(R.id.recyclerView), 0).performClick();
        // Row 1 of set s1 is the track named here, so playing row 0 of the playlist shows the
        // added track was the one stored.
        assertEquals("欢乐颂舞", MusicService.mMusicDatas.get(MusicService.mCurrentMusicIndex).getmMusicName());
    }
}
