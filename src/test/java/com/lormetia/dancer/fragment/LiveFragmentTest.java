/*
 * Robolectric tests of the live tab against the stub server. LiveTests helpers log in, open the
 * tab, find a row by its title and tap a room. The tests check that a guest is sent to login, the
 * room id and replay labels, a stored and toasted reminder, and the service contact dialog. They
 * also check the viewer for a free room, the code prompt for a protected room, and replay playback
 * in ReviewActivity. Dialogs are closed after each test so they do not carry into the next one.
 */
package com.lormetia.dancer.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.activity.LoginActivity;
import com.lormetia.dancer.activity.MainActivity;
import com.lormetia.dancer.model.response.LiveRoom;
import com.lormetia.live.LiveTests;
import com.lormetia.live.activity.ReviewActivity;
import com.lormetia.live.activity.ViewerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    @After
    public void tearDown() {
        LiveTests.closeDialogs();
    }

    @Test
    public void liveTabListsTheServersRoomsSetsRemindersAndShowsTheServiceContact() {
        // There is no login yet, so the tap on the live tab opens LoginActivity instead of the
        // list.
        MainActivity guest = Robolectric.buildActivity(MainActivity.class).setup().get();
        guest.findViewById(R.id.tab_live).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

        LiveTests.login("2", "阿杰");
        MainActivity main = LiveTests.openLiveTab();
        assertEquals("房间ID:2", ((TextView) LiveTests.row(main, "街舞基础直播课").findViewById(R.id.roomId)).getText().toString());
        assertEquals("回放", ((TextView) LiveTests.row(main, "上周直播回放").findViewById(R.id.status)).getText().toString());

        LiveTests.row(main, "下周预告：拉丁舞").findViewById(R.id.remind).performClick();
        // Two waits: first the reminder row appears in the server's table, then the success toast
        // shows after the reply.
        TestServer.waitFor(() -> TestServer.get().db.table("liveReminders").size() == 1);
        TestServer.waitFor(() -> "设置提醒成功".equals(ShadowToast.getTextOfLatestToast()));

        main.findViewById(R.id.contactTv).performClick();
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.serviceImage));
    }

    @Test
    public void freeRoomOpensTheViewerAndACodeRoomNeedsItsCode() {
        LiveTests.login("2", "阿杰");
        MainActivity main = LiveTests.openLiveTab();
        Intent viewer = LiveTests.tapRoom(main, "街舞基础直播课");
        assertEquals(ViewerActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("2", ((LiveRoom) viewer.getSerializableExtra("liveRoom")).getId());

        // Tapping the code room opens a dialog instead of the viewer; its code field and confirm
        // button are found by type as the first EditText and first Button.
        LiveTests.row(main, "学员专场").performClick();
        View pwd = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        LiveTests.first(pwd, EditText.class).setText("666888");
        LiveTests.first(pwd, Button.class).performClick();
        // The viewer starts only after the server accepts the code, and it gets room 3.
        TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("3", ((LiveRoom) shadowOf(main).getNextStartedActivity().getSerializableExtra("liveRoom")).getId());
    }

    @Test
    public void replayPlaysOnTheVodPlayer() {
        LiveTests.login("2", "阿杰");
        Intent review = LiveTests.tapRoom(LiveTests.openLiveTab(), "上周直播回放");
        assertEquals(ReviewActivity.class.getName(), review.getComponent().getClassName());
        ReviewActivity activity = Robolectric.buildActivity(ReviewActivity.class, review).setup().get();
        // Advancing 2 seconds is enough for the player to report a 60-second length and move past
        // 0. After a further 60 seconds it has reached the end, and the bar and time text read
        // zero of one minute.
        TestServer.idleFor(2000);
        SeekBar seek = activity.findViewById(R.id.seekbar);
        assertEquals(60, seek.getMax());
        assertTrue(seek.getProgress() > 0);
        TestServer.idleFor(60000);
        assertEquals(0, seek.getProgress());
        assertEquals("00:00:00/00:01:00", ((TextView) activity.findViewById(R.id.progress_time)).getText().toString());
    }
}
