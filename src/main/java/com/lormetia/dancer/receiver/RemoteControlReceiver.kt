/*
 * Turns media-button broadcasts into AudioPlayer commands. It reads the KeyEvent from the intent,
 * keeps only key-up events, and maps play, pause and hook keys to a toggle, and next and previous
 * keys to track changes.
 */
package com.lormetia.dancer.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.KeyEvent

import com.lormetia.dancer.service.music.AudioPlayer

/**
 * 广播接收器
 */
class RemoteControlReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        // The intent must carry a KeyEvent extra, because a null intent or a missing extra throws
        // here.
        val event = intent!!.getParcelableExtra<Parcelable>(Intent.EXTRA_KEY_EVENT) as KeyEvent
        // Each press sends both a down and an up event, so acting only on ACTION_UP runs each
        // command once per press.
        if (event.action != KeyEvent.ACTION_UP) {
            return
        }
        when (event.keyCode) {
            KeyEvent.KEYCODE_HEADSETHOOK,
            KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE,
            KeyEvent.KEYCODE_MEDIA_PLAY,
            KeyEvent.KEYCODE_MEDIA_PAUSE -> AudioPlayer.get().playPause()
            KeyEvent.KEYCODE_MEDIA_NEXT -> AudioPlayer.get().next()
            KeyEvent.KEYCODE_MEDIA_PREVIOUS -> AudioPlayer.get().prev()
        }
    }

}
