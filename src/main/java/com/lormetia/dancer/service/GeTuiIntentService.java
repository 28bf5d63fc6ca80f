/*
 * Handles push SDK callbacks. Each pass-through message gets a receipt, and its payload JSON is
 * parsed into PushData and dispatched on the option string. Test results save the PushData and
 * open a result or failure screen directly. Other options post a notification whose tap target
 * comes from a notificationAndJump overload, and each overload ends in showNotification. Five
 * options build that notification inside an Action gated by a LoginValid, then set a new-message
 * flag and post an event. A new client id is stored and uploaded when a user is logged in.
 */
package com.lormetia.dancer.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.lormetia.dancer.R;
import com.lormetia.dancer.activity.ResultFailActivity;
import com.lormetia.dancer.activity.TestResultActivity;
import com.lormetia.dancer.activity.account.FansListActivity;
import com.lormetia.dancer.activity.account.MessageListActivity;
import com.lormetia.dancer.activity.star.RewardListActivity;
import com.lormetia.dancer.activity.star.StarDetailsActivity;
import com.lormetia.dancer.common.LogGloble;
import com.lormetia.dancer.http.HttpCallBack;
import com.lormetia.dancer.http.HttpTrowable;
import com.lormetia.dancer.http.RequestCenter;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.dancer.model.TestResultData;
import com.lormetia.dancer.model.UserInfo;
import com.lormetia.dancer.model.event.NewMessageEvent;
import com.lormetia.dancer.model.response.PushData;
import com.lormetia.dancer.prevalid.PreValidUtil;
import com.lormetia.dancer.prevalid.interf.Action;
import com.lormetia.dancer.prevalid.valid.LoginValid;
import com.lormetia.dancer.utils.NotifyUtils;
import com.lormetia.dancer.utils.SharedPreferencesUtil;
import com.lormetia.student.activity.StudentMainActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 自定义 PushService
 */

public class GeTuiIntentService extends GTIntentService {

    private String TAG = "GeTuiIntentService";

    public GeTuiIntentService() {

    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkgName = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        LogGloble.d(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        LogGloble.d(TAG, "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid
                + "\npkg = " + pkgName
                + "\ncid = " + cid);

        // A missing payload is only logged and no option is handled.
        if (payload == null) {
            LogGloble.e(TAG, "receiver payload = null");
        } else {
            // The bytes are decoded with the platform default charset.
            String data = new String(payload);
            LogGloble.d(TAG, "receiver payload = " + data);
            // Options are matched as exact, case-sensitive strings; a string matching no branch
            // posts no notification and starts no screen.
            PushData pushData = JSON.parseObject(data, PushData.class);
            //测试结果通知
            if (pushData.getOption().equals("testResult")) {
                TestResultData resultData = JSON.parseObject(pushData.getData(), TestResultData.class);
                // The PushData is stored under the key pushData before either screen is started.
                SharedPreferencesUtil.saveObject(context, "pushData", pushData);
                //测试成绩有效，展示测试成绩
                if (resultData.getMean() > 0) {
                    Intent intent = new Intent(context, TestResultActivity.class);
                    // The flag is needed because the activity is started from a service context
                    // rather than an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    //测试成绩无效，跳转到失败页
                } else {
                    Intent intent = new Intent(context, ResultFailActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                //应用更新
            } else if (pushData.getOption().equals("update")) {

                //老师端，发布新作业
            } else if (pushData.getOption().equals("newHomework")) {
                // New homework is notified without the login gate and without setting the
                // new-message flag.
                notificationAndJump(StudentMainActivity.class, pushData);
                //群消息
            } else if (pushData.getOption().equals("groupMessage")) {
                // The Action both posts the notification and records the new message, so both
                // steps are handed to PreValidUtil together with the LoginValid.
                PreValidUtil.getInstance().addValid(new LoginValid(this)).addAction(new Action() {
                    @Override
                    public void call() {
                        notificationAndJump(MessageListActivity.class, pushData);
                        receiveMessage();
                    }
                }).doCall();
                //评论
            } else if (pushData.getOption().equals("comment")) {
                PreValidUtil.getInstance().addValid(new LoginValid(this)).addAction(new Action() {
                    @Override
                    public void call() {
                        notificationAndJump(MessageListActivity.class, pushData);
                        receiveMessage();
                    }
                }).doCall();

                //收藏舞者更新
            } else if (pushData.getOption().equals("newProduction")) {
                PreValidUtil.getInstance().addValid(new LoginValid(this)).addAction(new Action() {
                    @Override
                    public void call() {
                        // The starId value is copied from the data JSON into the extra of the same
                        // name, for example data {"starId":"12"} gives extra starId = "12".
                        notificationAndJump(StarDetailsActivity.class, pushData, "starId");
                        receiveMessage();
                    }
                }).doCall();

            } else if (pushData.getOption().equals("commonMessage")) {
                // Common messages get a notification whose tap target is not an activity, and no
                // login gate.
                notificationAndJump(pushData);
                //打赏通知
            } else if (pushData.getOption().equals("rewardMessage")) {
                PreValidUtil.getInstance().addValid(new LoginValid(this)).addAction(new Action() {
                    @Override
                    public void call() {
                        // The user is read again when the Action runs; without one, the
                        // notification falls back to the plain form and carries no user id.
                        if (UserInfo.getUserInfoInstance() != null) {
                            // The logged-in user's id is passed as the extra named id.
                            notificationAndJump(RewardListActivity.class, pushData, "id", UserInfo.getUserInfoInstance().getId());
                        }else{
                            notificationAndJump(pushData);
                        }
                        receiveMessage();
                    }
                }).doCall();

                //粉丝
            } else if (pushData.getOption().equals("starFollowMessage")) {
                PreValidUtil.getInstance().addValid(new LoginValid(this)).addAction(new Action() {
                    @Override
                    public void call() {
                        notificationAndJump(FansListActivity.class, pushData);
                        receiveMessage();
                    }
                }).doCall();

                //直播推送
            } else if (pushData.getOption().equals("liveAudienceRemind")) {
                // Both live reminder options post only the plain notification, with no login gate
                // and no new-message flag.
                notificationAndJump(pushData);
            } else if (pushData.getOption().equals("liveanchorRemind")) {
                notificationAndJump(pushData);
            }
        }

        LogGloble.d(TAG, "----------------------------------------------------------------------------------------------");
    }

    private void notificationAndJump(Class<?> clazz, PushData pushData, String key) {
        Intent intent = new Intent(this, clazz);
        // The data string is parsed as a JSON object so the extra can be read by name.
        JSONObject jsonObject = JSON.parseObject(pushData.getData());
        intent.putExtra(key, jsonObject.getString(key));
        // With request code 0 and FLAG_UPDATE_CURRENT, intents for the same target class resolve
        // to one PendingIntent, because extras are not compared, and its extras are replaced by
        // the newest message's.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        showNotification(pushData, pendingIntent);
    }

    private void notificationAndJump(Class<?> clazz, PushData pushData, String key, String value) {
        Intent intent = new Intent(this, clazz);
        intent.putExtra(key, value);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        showNotification(pushData, pendingIntent);
    }

    private void notificationAndJump(PushData pushData) {
        // The tap target is a broadcast of an Intent with no action or component set.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
        showNotification(pushData, pendingIntent);
    }

    private void notificationAndJump(Class<?> clazz, PushData pushData) {
        Intent intent = new Intent(this, clazz);
        // The whole PushData object travels as the data extra, unlike the keyed overloads that
        // pass one string.
        intent.putExtra("data", pushData);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        showNotification(pushData, pendingIntent);
    }

    private void showNotification(PushData pushData, PendingIntent pendingIntent) {
        // The data JSON is parsed again here; its title and content fields become the notification
        // text, and the launcher icon is passed for both icon arguments.
        JSONObject jsonObject = JSON.parseObject(pushData.getData());
        NotifyUtils.Companion.sendNotification(getApplicationContext(),"0x1",jsonObject.getString("title"),jsonObject.getString("content"),R.mipmap.ic_launcher,R.mipmap.ic_launcher,pendingIntent);
    }

    private void receiveMessage() {
        // The flag is written before the event is posted, so subscribers reacting to
        // NewMessageEvent can already read newMessage as true.
        SharedPreferencesUtil.saveValue(this, "newMessage", true);
        EventBus.getDefault().post(new NewMessageEvent());
    }


    @Override
    public void onReceiveClientId(Context context, String clientid) {
        LogGloble.d(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
        // The client id is stored whether or not anyone is logged in.
        SharedPreferencesUtil.saveValue(context, "cid", clientid);
        // The upload needs a user id, so it happens only while UserInfo holds a user.
        if (UserInfo.getUserInfoInstance() != null) {
            // The callback methods do no work of their own and each returns false.
            RequestCenter.uploadAppid(UserInfo.getUserInfoInstance().getId(), clientid, new HttpCallBack() {
                @Override
                public boolean httpCallBackPreFilter(String url, String response) {
                    return false;
                }

                @Override
                public boolean doSuccess(ZCResponse response, String method) {
                    return false;
                }

                @Override
                public boolean doFaild(HttpTrowable trowable, String method) {
                    return false;
                }

                @Override
                public void doRefresh() {

                }
            });
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {

    }

    private void sendSimplestNotificationWithAction(String title, String text) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Intent clickIntent = new Intent(this, TestResultActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this).setSmallIcon(R.mipmap.ic_launcher).setChannelId("3")
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setDefaults(NotificationCompat.DEFAULT_SOUND);

        manager.notify(3, builder.build());
    }

}
