/*
 * Toggles playback on the shared AudioPlayer for every broadcast it receives, without reading the
 * intent's action or extras.
 */
package com.lormetia.dancer.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import com.lormetia.dancer.service.music.AudioPlayer

/**
 * 广播接收器
 */
class NoisyAudioStreamReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        AudioPlayer.get().playPause()
    }
}
