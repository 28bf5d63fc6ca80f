/*
 * Tests playlist creation and deletion in MyMusicActivity. The first test creates a playlist
 * through the dialog, sees its row and count, opens it by name, and deletes it again. The count
 * text is polled after each server call. The second test checks that an empty name is refused with
 * a toast and never reaches the server, by scanning TestServer's request log.
 */
package com.lormetia.dancer.activity.music;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

@RunWith(RobolectricTestRunner.class)
public class MyMusicActivityTest {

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
    public void createdPlaylistIsListedAndDeletedAgain() {
        MyMusicActivity screen = Robolectric.buildActivity(MyMusicActivity.class).setup().get();
        TextView number = screen.findViewById(R.id.number);
        // The initial load from the server must report zero playlists before anything is created.
        TestServer.waitFor(() -> number.getText().toString().equals("0个歌单"));

        screen.findViewById(R.id.create).performClick();
        ((EditText) MusicTests.inDialog(R.id.gedanName)).setText("晨练");
        // The counter shows name length over a limit of 10, so a two-character name gives "2/10".
        assertEquals("2/10", ((TextView) MusicTests.inDialog(R.id.textNumber)).getText().toString());
        MusicTests.inDialog(R.id.confirm).performClick();
        // The count changes only after the server confirms creation, hence the poll.
        TestServer.waitFor(() -> number.getText().toString().equals("1个歌单"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        View row = MusicTests.row(list, 0);
        // A new playlist starts with no tracks.
        assertEquals("0首", ((TextView) row.findViewById(R.id.totle)).getText().toString());

        row.findViewById(R.id.parenItemView).performClick();
        // Opening a playlist passes its name as "favoriteHistoryName", the extra
        // FavoriteMusicListActivity reads.
        assertEquals("晨练", shadowOf(screen).getNextStartedActivity().getStringExtra("favoriteHistoryName"));
        row.findViewById(R.id.ll_del).performClick();
        TestServer.waitFor(() -> number.getText().toString().equals("0个歌单"));
    }

    @Test
    public void emptyNameIsRefusedWithoutAskingTheServer() {
        MyMusicActivity screen = Robolectric.buildActivity(MyMusicActivity.class).setup().get();
        screen.findViewById(R.id.create).performClick();
        // Confirm is tapped with the name box still empty.
        MusicTests.inDialog(R.id.confirm).performClick();
        assertEquals("请输入歌单名称", ShadowToast.getTextOfLatestToast());
        // Waiting 200 ms gives any request time to be logged; none may mention buildFavorite.
        TestServer.idleFor(200);
        assertTrue(TestServer.get().log.stream().noneMatch(line -> line.contains("buildFavorite")));
    }
}
