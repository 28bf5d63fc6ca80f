/*
 * Callbacks for player events: track change, start, pause, progress and buffering percentage.
 */
package com.lormetia.dancer.service;

import com.lormetia.dancer.model.response.Music;

/**
 * 播放状态监听
 */
public interface OnPlayerEventListener {
    void onChange(Music music);

    void onPlayerStart();

    void onPlayerPause();

    void onPublish(int progress);

    void onBufferingUpdate(int percent);
}
