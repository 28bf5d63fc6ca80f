/*
 * Stand-in for Getui's PushManager (com.igexin.sdk), which no registry here serves. No push
 * server exists: initialize starts the app's PushService and gives this install a client id
 * (random, kept for the process); registerPushIntentService names the app's GTIntentService, which
 * then gets the client id. A run hands a push to the app the way the SDK would with
 * transmit(context, taskId, messageId, payload): it starts the registered GTIntentService with
 * GTIntentService.ACTION_MESSAGE_DATA (transmitIntent builds that Intent; under Robolectric pass
 * it to Robolectric.buildService(..).create().startCommand(0, 1)). sendFeedbackMessage records
 * the receipt.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class PushManager {
    private static final PushManager sInstance = new PushManager();

    private Class<? extends GTIntentService> mIntentService;
    private String mClientId;
    private final List<String> mFeedbacks = new ArrayList<>();

    public static PushManager getInstance() {
        return sInstance;
    }

    public void initialize(Context context, Class<?> userServiceClass) {
        context.startService(new Intent(context, userServiceClass));
        if (mClientId == null) {
            mClientId = UUID.randomUUID().toString().replace("-", "");
        }
        sendClientId(context);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> intentService) {
        mIntentService = intentService;
        sendClientId(context);
    }

    /** Records a receipt; false without a task or message id. */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        if (taskid == null || messageid == null) {
            return false;
        }
        synchronized (mFeedbacks) {
            mFeedbacks.add(taskid + ":" + messageid + ":" + actionid);
        }
        return true;
    }

    /** Delivers a pass-through message to the registered GTIntentService; false if none is. */
    public boolean transmit(Context context, String taskId, String messageId, byte[] payload) {
        Intent intent = transmitIntent(context, taskId, messageId, payload);
        if (intent == null) {
            return false;
        }
        context.startService(intent);
        return true;
    }

    public Intent transmitIntent(Context context, String taskId, String messageId, byte[] payload) {
        if (mIntentService == null) {
            return null;
        }
        return new Intent(context, mIntentService).setAction(GTIntentService.ACTION_MESSAGE_DATA)
                .putExtra("appid", appId(context)).putExtra("clientid", mClientId)
                .putExtra("taskid", taskId).putExtra("messageid", messageId).putExtra("payload", payload);
    }

    private void sendClientId(Context context) {
        if (mIntentService != null && mClientId != null) {
            context.startService(new Intent(context, mIntentService).setAction(GTIntentService.ACTION_CLIENT_ID)
                    .putExtra("clientid", mClientId));
        }
    }

    /** The app id from the manifest's meta-data PUSH_APPID, or "" when there is none. */
    private static String appId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData != null ? info.metaData.getString("PUSH_APPID", "") : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
