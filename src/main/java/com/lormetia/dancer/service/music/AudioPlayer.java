/*
 * Process-wide singleton whose commands do nothing until init has supplied a Context, because send
 * drops them silently. init subscribes to MusicService's play, pause and complete status
 * broadcasts. The status receiver then keeps the noisy-audio receiver registered only while the
 * latest status seen was play.
 */
package com.lormetia.dancer.service.music;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.lormetia.dancer.receiver.NoisyAudioStreamReceiver;
import com.lormetia.dancer.service.MusicService;

/**
 * 耳机按键、拔出耳机时控制播放：向 MusicService 发送与播放页相同的广播。
 * 播放期间注册 NoisyAudioStreamReceiver，暂停后注销。
 */
public class AudioPlayer {
    private static final AudioPlayer sInstance = new AudioPlayer();

    private Context mContext;
    private final NoisyAudioStreamReceiver mNoisyReceiver = new NoisyAudioStreamReceiver();
    /**
     * Guards both directions: no second registration while playing, and no unregister call when
     * nothing is registered, which would throw IllegalArgumentException.
     */
    private boolean mNoisyRegistered;

    private final BroadcastReceiver mStatusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Pause and complete both fall to the else branch and drop the noisy receiver.
            if (MusicService.ACTION_STATUS_MUSIC_PLAY.equals(intent.getAction())) {
                if (!mNoisyRegistered) {
                    mContext.registerReceiver(mNoisyReceiver, new IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
                    mNoisyRegistered = true;
                }
            } else if (mNoisyRegistered) {
                mContext.unregisterReceiver(mNoisyReceiver);
                mNoisyRegistered = false;
            }
        }
    };

    public static AudioPlayer get() {
        return sInstance;
    }

    public void init(Context context) {
        // Stores the application context so the singleton does not hold on to the caller's
        // Activity.
        mContext = context.getApplicationContext();
        mNoisyRegistered = false;
        IntentFilter filter = new IntentFilter();
        filter.addAction(MusicService.ACTION_STATUS_MUSIC_PLAY);
        filter.addAction(MusicService.ACTION_STATUS_MUSIC_PAUSE);
        filter.addAction(MusicService.ACTION_STATUS_MUSIC_COMPLETE);
        mContext.registerReceiver(mStatusReceiver, filter);
    }

    public void playPause() {
        // Reads MusicService's static pause flag: when paused it asks for play, otherwise for
        // pause, so one button toggles playback.
        send(MusicService.mIsMusicPause ? MusicService.ACTION_OPT_MUSIC_PLAY : MusicService.ACTION_OPT_MUSIC_PAUSE);
    }

    public void next() {
        send(MusicService.ACTION_OPT_MUSIC_NEXT);
    }

    public void prev() {
        send(MusicService.ACTION_OPT_MUSIC_LAST);
    }

    private void send(String action) {
        if (mContext != null) {
            mContext.sendBroadcast(new Intent(action));
        }
    }
}
