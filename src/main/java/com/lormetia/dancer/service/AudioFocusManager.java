/*
 * Requests and gives up music audio focus, and turns focus changes into pause and play broadcasts.
 * Playback is resumed on regaining focus only when the pause came from a transient loss.
 */
package com.lormetia.dancer.service;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {

    private AudioManager audioManager;
    private Context mContext;
    /**
     * Set only on a transient loss and cleared on every gain, so a permanent loss followed by a
     * gain sends no play broadcast.
     */
    private boolean isPausedByFocusLossTransient;

    public AudioFocusManager(Context mContext) {
        this.mContext = mContext;
        audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
    }

    public boolean requestAudioFocus() {
        // Registers this object as the focus listener for the music stream with full,
        // non-transient gain; any result other than granted returns false.
        int result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonAudioFocus() {
        audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusTransient) {
        switch (focusTransient) {
            case AudioManager.AUDIOFOCUS_GAIN://增加，表示获得了焦点
                if (isPausedByFocusLossTransient) {
                    mContext.sendBroadcast(new Intent("ACTION_OPT_MUSIC_PLAY"));
                }
                isPausedByFocusLossTransient = false;
                break;
            case AudioManager.AUDIOFOCUS_LOSS: //失去焦点，会持续很久。并且系统会认为你已经真正的放弃了焦点。比如有其他音乐Activity启动了。
                mContext.sendBroadcast(new Intent("ACTION_OPT_MUSIC_PAUSE"));
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT://失去焦点，会持续较短的时间。比如来电或者其他播放器想要播放。
                mContext.sendBroadcast(new Intent("ACTION_OPT_MUSIC_PAUSE"));
                isPausedByFocusLossTransient = true;
                break;

            // Ducking is ignored, so no broadcast is sent and playback carries on.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK://失去焦点并且允许混音继续播放，不管是啥，继续起来吧。
                break;
        }
    }
}
