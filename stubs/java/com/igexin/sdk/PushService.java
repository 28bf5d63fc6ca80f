/*
 * Stand-in for Getui's PushService (com.igexin.sdk), which no registry here serves: the
 * long-lived push service the app subclasses. Nothing connects to a push server; it only stays
 * started.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }
}
