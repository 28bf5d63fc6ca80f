/*
 * Stand-in for Getui's GTIntentService (com.igexin.sdk), which no registry here serves: the
 * service the app subclasses to receive push events. PushManager starts it with an Intent:
 * ACTION_CLIENT_ID (extra "clientid") becomes onReceiveServicePid, onReceiveClientId and
 * onReceiveOnlineState(true); ACTION_MESSAGE_DATA (extras "appid", "clientid", "taskid",
 * "messageid", "payload" as byte[]) becomes onReceiveMessageData with a GTTransmitMessage. Each
 * Intent is handled on the main thread in onStartCommand, then the service stops itself.
 */
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {
    public static final String ACTION_CLIENT_ID = "com.igexin.sdk.action.CLIENT_ID";
    public static final String ACTION_MESSAGE_DATA = "com.igexin.sdk.action.MESSAGE_DATA";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onHandleIntent(intent);
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    protected void onHandleIntent(Intent intent) {
        String cid = intent.getStringExtra("clientid");
        if (ACTION_CLIENT_ID.equals(intent.getAction())) {
            onReceiveServicePid(this, Process.myPid());
            onReceiveClientId(this, cid);
            onReceiveOnlineState(this, true);
        } else if (ACTION_MESSAGE_DATA.equals(intent.getAction())) {
            onReceiveMessageData(this, new GTTransmitMessage(intent.getStringExtra("appid"), cid, getPackageName(),
                    intent.getStringExtra("taskid"), intent.getStringExtra("messageid"), intent.getByteArrayExtra("payload")));
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage msg);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage msg);
}
