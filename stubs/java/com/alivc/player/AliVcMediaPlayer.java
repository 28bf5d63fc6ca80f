/* Stand-in for the Aliyun VOD player 3.x native player entry: init only keeps the application context. */
package com.alivc.player;

import android.content.Context;

public class AliVcMediaPlayer {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }
}
