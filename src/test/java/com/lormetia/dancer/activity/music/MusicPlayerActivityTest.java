/*
 * Drives MusicPlayerActivity against a MusicService started directly by the test. startQueue fills
 * the service's static queue and starts it. The activity's buttons then act on the service, and
 * the test reads the results back from MusicService's static fields. The first test covers next,
 * pause and resume, speed, play mode and sharing. The second checks that the seek bar moves again
 * after a pause lets the position thread end.
 */
package com.lormetia.dancer.activity.music;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.model.MusicData;
import com.lormetia.dancer.service.MusicService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MusicPlayerActivityTest {
    /**
     * Each test must assign this through startQueue, because tearDown destroys it without a null
     * check.
     */
    private ServiceController<MusicService> service;

    @Before
    public void setUp() {
        TestServer.reset();
        MusicTests.login();
    }

    @After
    public void tearDown() {
        service.destroy();
        MusicTests.tearDown();
    }

    /** Starts the player as startMusicActivity does, with the MusicService it starts. */
    static ServiceController<MusicService> startQueue(String... names) {
        // Each name becomes a MusicData with URL "music/<name>.wav", so "二" gives "music/二.wav".
        // The share check at the end relies on this.
        List<MusicData> queue = new ArrayList<>();
        for (String name : names) {
            queue.add(new MusicData("music/" + name + ".wav", name, "未知"));
        }
        // The static queue and index are set before create(), so the service starts with this list
        // at index 0.
        MusicService.mMusicDatas = queue;
        MusicService.mCurrentMusicIndex = 0;
        return Robolectric.buildService(MusicService.class).create().startCommand(0, 1);
    }

    @Test
    public void buttonsDriveTheServiceThroughItsBroadcasts() {
        service = startQueue("一", "二");
        // The "from" extra is "Activity", the same value MusicSetListActivity passes when it opens
        // the player.
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class,
                new Intent().putExtra("from", "Activity")).setup().get();
        // The activity itself also starts MusicService, in addition to the test's own start.
        assertTrue(shadowOf(player).getAllStartedServices().stream().anyMatch(i -> i.getComponent().getClassName().equals(MusicService.class.getName())));
        NotificationManager nm = (NotificationManager) BaseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected from the running service.
        assertEquals(1, shadowOf(nm).size());

        player.findViewById(R.id.ivNext).performClick();
        // idleFor lets the broadcast reach the service and the screen update before the checks.
        TestServer.idleFor(600);
        // Next moves the index from 0 to 1, and the title shows the second name.
        assertEquals(1, MusicService.mCurrentMusicIndex);
        assertEquals("二", ((TextView) player.findViewById(R.id.title)).getText().toString());

        // Play/pause toggles mIsMusicPause, once each way.
        player.findViewById(R.id.ivPlayOrPause).performClick();
        TestServer.idleFor(100);
        assertTrue(MusicService.mIsMusicPause);
        player.findViewById(R.id.ivPlayOrPause).performClick();
        TestServer.idleFor(100);
        assertFalse(MusicService.mIsMusicPause);

        player.findViewById(R.id.tv_speedfast).performClick();
        TestServer.idleFor(100);
        // After one tap the speed is 1.1; the 0.001 tolerance allows for float rounding.
        assertEquals(1.1f, MusicService.mCurrentSpeed, 0.001f);

        player.findViewById(R.id.playModel).performClick();
        // From 1 the next tap returns to 0, so play mode switches between 0 and 1 here.
        assertEquals(1, MusicService.playModel);
        player.findViewById(R.id.playModel).performClick();
        assertEquals(0, MusicService.playModel);

        player.findViewById(R.id.iv_actionBarRight).performClick();
        // Item 0 of the share chooser is picked; the last recorded share must carry the current
        // track's URL.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The title URL ends with "/music/二.wav", so sharing uses index 1, the track now playing.
        assertTrue(ShareSDK.getShares().get(ShareSDK.getShares().size() - 1).params.getTitleUrl().endsWith("/music/二.wav"));
    }

    @Test
    public void theSeekBarKeepsMovingAfterPauseAndResume() {
        service = startQueue("一");
        MusicPlayerActivity player = Robolectric.buildActivity(MusicPlayerActivity.class,
                new Intent().putExtra("from", "Activity")).setup().get();
        SeekBar seekBar = player.findViewById(R.id.musicSeekBar);
        // One second of playback lets the seek bar move before the pause.
        TestServer.idleFor(1000);
        player.findViewById(R.id.ivPlayOrPause).performClick();
        TestServer.idleFor(100);
        assertTrue(MusicService.mIsMusicPause);
        // Waits until no thread has a stack frame in a MusicService inner class, meaning the
        // position thread has stopped after the pause.
        TestServer.waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> Arrays.toString(t.getStackTrace()).contains(MusicService.class.getName() + "$")));

        // The progress after the later resume must pass this value, so resuming has to start
        // position updates again.
        int atResume = seekBar.getProgress();
        player.findViewById(R.id.ivPlayOrPause).performClick();
        TestServer.idleFor(1000);
        TestServer.waitFor(() -> seekBar.getProgress() > atResume);
    }
}
