/*
 * Checks that media-button and becoming-noisy broadcasts control MusicService through its static
 * fields. The test seeds the static playlist and index, starts the service so it plays, then sends
 * each broadcast and reads the static pause flag and index. Each send idles 100 ms so the receiver
 * and service act before the assertion. Teardown destroys the service and sets the pause flag
 * back, because these statics outlive a single test.
 */
package com.lormetia.dancer.receiver;

import android.content.Intent;
import android.media.AudioManager;
import android.view.KeyEvent;

import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.model.MusicData;
import com.lormetia.dancer.service.MusicService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RemoteControlReceiverTest {
    /**
     * Kept as a field so tearDown can destroy the same service the test started.
     */
    private ServiceController<MusicService> service;

    @After
    public void tearDown() {
        service.destroy();
        // Restores the paused state for later tests that read this static.
        MusicService.mIsMusicPause = true;
    }

    private static void send(Intent intent) {
        BaseApplication.getContext().sendBroadcast(intent);
        // The 100 ms idle lets the broadcast be delivered and the service react before the caller
        // asserts.
        TestServer.idleFor(100);
    }

    private static Intent key(int code) {
        // Builds a media-button intent that carries only a key-up event for the given key code.
        return new Intent(Intent.ACTION_MEDIA_BUTTON).putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    @Test
    public void mediaKeysAndUnpluggingDriveMusicService() {
        // Two entries give the index room to move: next goes from 0 to 1, and previous goes back
        // from 1 to 0.
        MusicService.mMusicDatas = new ArrayList<>(Arrays.asList(new MusicData("music/a.wav", "a", "未知"), new MusicData("music/b.wav", "b", "未知")));
        MusicService.mCurrentMusicIndex = 0;
        service = Robolectric.buildService(MusicService.class).create().startCommand(0, 1);
        TestServer.idleFor(100);
        // Starting the service with index 0 set begins playback, so the pause flag is already
        // false here.
        assertFalse(MusicService.mIsMusicPause);

        // HEADSETHOOK and MEDIA_PLAY_PAUSE each toggle playback: playing, then paused, then
        // playing again.
        send(key(KeyEvent.KEYCODE_HEADSETHOOK));
        assertTrue(MusicService.mIsMusicPause);
        send(key(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE));
        assertFalse(MusicService.mIsMusicPause);
        send(key(KeyEvent.KEYCODE_MEDIA_NEXT));
        assertEquals(1, MusicService.mCurrentMusicIndex);
        send(key(KeyEvent.KEYCODE_MEDIA_PREVIOUS));
        assertEquals(0, MusicService.mCurrentMusicIndex);

        // Unplugging pauses while playing; once paused the noisy receiver is gone, so it stays paused
        send(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        assertTrue(MusicService.mIsMusicPause);
        send(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        assertTrue(MusicService.mIsMusicPause);
    }
}
