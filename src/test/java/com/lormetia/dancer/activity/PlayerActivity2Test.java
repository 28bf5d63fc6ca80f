/*
 * Covers the frame video player and the learned screen it opens. Marking a frame learned sends its
 * difficulty to the server, and sharing passes the frame's web URL to ShareSDK. A logged-out user
 * is sent to login and nothing is posted until a login exists. A separate test checks that the
 * audio focus the player asks for is given back when it is destroyed.
 */
package com.lormetia.dancer.activity;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.widget.SeekBar;

import com.lormetia.dancer.DanceTests;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.common.SystemConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.sharesdk.framework.ShareSDK;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerActivity2Test {
    private StubServer server;

    @Before
    public void setUp() {
        // Each test gets freshly seeded data and an empty request log.
        server = TestServer.reset();
    }

    @Test
    public void learnedFrameIsClockedInAndShared() {
        // the extras the web page's startVideoPlayer passes
        Intent intent = new Intent(DanceTests.login(), PlayerActivity2.class).putExtra("name", "第一段 热身律动")
                .putExtra("playUrl", server.url() + "/files/frames/f1.mp4").putExtra("musicUrl", "")
                .putExtra("webUrl", SystemConfig.WEBBASEURL + "/frame_share?id=f1");
        // Intent extras are read by the player at creation, so they must all be set before build.
        PlayerActivity2 player = Robolectric.buildActivity(PlayerActivity2.class, intent).setup().get();
        player.findViewById(R.id.tv_learned).performClick();
        Intent next = shadowOf(player).getNextStartedActivity();
        // Tapping learned opens LearnedActivity, which is then built from that same Intent so it
        // gets the frame's extras.
        assertEquals(LearnedActivity.class.getName(), next.getComponent().getClassName());

        LearnedActivity learned = Robolectric.buildActivity(LearnedActivity.class, next).setup().get();
        ((SeekBar) learned.findViewById(R.id.view_seekbar)).setProgress(4);
        learned.findViewById(R.id.tv_cancle).performClick();
        TestServer.waitFor(learned::isFinishing);
        // The server's learned table holds just this row at index 0, tied to frame f1 from the
        // play URL or web URL.
        assertEquals("f1", server.db.table("learned").getJSONObject(0).getString("danceFrameId"));
        assertEquals("难", server.db.table("learned").getJSONObject(0).getString("difficulty"));

        learned.findViewById(R.id.tv_share).performClick();
        // Picks the first entry of the share dialog's list.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The latest recorded share must carry the webUrl extra, so the URL ends with
        // /frame_share?id=f1.
        assertTrue(ShareSDK.getShares().get(ShareSDK.getShares().size() - 1).params.getUrl().endsWith("/frame_share?id=f1"));
    }

    @Test
    public void closingThePlayerGivesBackTheAudioFocus() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity2.class).putExtra("name", "第一段 热身律动")
                .putExtra("playUrl", server.url() + "/files/frames/f1.mp4");
        // Runs the whole lifecycle down to destroy, so whatever the player does on teardown has
        // already happened.
        Robolectric.buildActivity(PlayerActivity2.class, intent).setup().pause().stop().destroy();
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The listener abandoned last must be the same one given with the last focus request.
        assertEquals(shadowOf(audio).getLastAudioFocusRequest().listener, shadowOf(audio).getLastAbandonedAudioFocusListener());
    }

    @Test
    public void loggedOutClockInAsksForLoginFirst() {
        // No login here, and Robolectric clears shared preferences between tests, so there is no
        // saved user.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity2.class).putExtra("name", "第一段 热身律动")
                .putExtra("playUrl", server.url() + "/files/frames/f1.mp4").putExtra("webUrl", SystemConfig.WEBBASEURL + "/frame_share?id=f1");
        PlayerActivity2 player = Robolectric.buildActivity(PlayerActivity2.class, intent).setup().get();
        player.findViewById(R.id.tv_learned).performClick();
        LearnedActivity learned = Robolectric.buildActivity(LearnedActivity.class, shadowOf(player).getNextStartedActivity()).setup().get();
        // Opening the learned screen while logged out starts LoginActivity at once.
        assertEquals(LoginActivity.class.getName(), shadowOf(learned).getNextStartedActivity().getComponent().getClassName());

        // backed out of the login screen without logging in
        learned.findViewById(R.id.tv_cancle).performClick();
        // A second tap while still logged out starts login again instead of posting.
        assertEquals(LoginActivity.class.getName(), shadowOf(learned).getNextStartedActivity().getComponent().getClassName());
        // Gives any request 300 ms to reach the server before the log is checked for
        // learnCompleted.
        TestServer.idleFor(300);
        assertFalse(server.log.stream().anyMatch(line -> line.contains("/api/dance/learnCompleted")));

        // Logging in now lets the same screen post on the next tap without being rebuilt.
        DanceTests.login();
        learned.findViewById(R.id.tv_cancle).performClick();
        TestServer.waitFor(learned::isFinishing);
        assertEquals("f1", server.db.table("learned").getJSONObject(0).getString("danceFrameId"));
    }
}
