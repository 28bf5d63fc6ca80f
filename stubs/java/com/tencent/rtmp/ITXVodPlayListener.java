/*
 * Stand-in for Tencent LiteAV's ITXVodPlayListener (com.tencent.rtmp), which no registry here
 * serves: the VOD player's event callbacks.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
