/*
 * Stand-in for Tencent LiteAV's TXVodPlayer (com.tencent.rtmp), which no registry here serves.
 * Nothing is fetched or decoded: startPlay accepts any URL with a scheme and then "plays" on the
 * main looper, one second per second, sending PLAY_EVT_PLAY_PROGRESS with the position and the
 * duration (int seconds) each second and PLAY_EVT_PLAY_END when the position reaches the
 * duration. Every video lasts the stand-in duration (setStandInDuration, 60 s by default).
 * pause/resume/seek/stopPlay/setMute/setAutoPlay change that state.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {
    private static int sDuration = 60;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mPosition++;
            if (mPosition >= mDuration) {
                mPosition = mDuration;
                mStarted = false;
                mPaused = false;
                event(TXLiveConstants.PLAY_EVT_PLAY_END);
            } else {
                event(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS);
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    private ITXVodPlayListener mListener;
    private TXVodPlayConfig mConfig;
    private TXCloudVideoView mView;
    private int mRenderMode;
    private int mRenderRotation;
    private boolean mAutoPlay = true;
    private boolean mMute;
    private String mUrl;
    private boolean mStarted;
    private boolean mPaused;
    private int mPosition;
    private int mDuration;

    public TXVodPlayer(Context context) {
    }

    /** Length in seconds that every video played from now on is taken to have. */
    public static void setStandInDuration(int seconds) {
        sDuration = seconds;
    }

    public void setConfig(TXVodPlayConfig config) {
        mConfig = config;
    }

    public void setPlayerView(TXCloudVideoView view) {
        mView = view;
    }

    public void setRenderMode(int mode) {
        mRenderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        mRenderRotation = rotation;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        mListener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
    }

    public void setMute(boolean mute) {
        mMute = mute;
    }

    /** 0 when playback starts, -1 for a missing or scheme-less URL. */
    public int startPlay(String url) {
        if (url == null || !url.contains("://")) {
            return -1;
        }
        mHandler.removeCallbacks(mTick);
        mUrl = url;
        mDuration = sDuration;
        mPosition = 0;
        mStarted = true;
        mPaused = !mAutoPlay;
        if (!mPaused) {
            mHandler.postDelayed(mTick, 1000);
        }
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        mHandler.removeCallbacks(mTick);
        mStarted = false;
        mPaused = false;
        mPosition = 0;
        return 0;
    }

    public void pause() {
        if (mStarted) {
            mPaused = true;
            mHandler.removeCallbacks(mTick);
        }
    }

    public void resume() {
        if (mStarted && mPaused) {
            mPaused = false;
            mHandler.postDelayed(mTick, 1000);
        }
    }

    public void seek(int seconds) {
        if (mStarted) {
            mPosition = Math.max(0, Math.min(seconds, mDuration));
        }
    }

    private void event(int code) {
        if (mListener == null) {
            return;
        }
        Bundle b = new Bundle();
        b.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, mPosition);
        b.putInt(TXLiveConstants.EVT_PLAY_DURATION, mDuration);
        mListener.onPlayEvent(this, code, b);
    }
}
