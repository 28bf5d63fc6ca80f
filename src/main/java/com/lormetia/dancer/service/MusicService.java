/*
 * Plays music in the background from the public static track list, driven by broadcasts. Intents
 * with the ACTION_OPT_* actions reach MusicReceiver, which calls play, pause, next, last, seekTo,
 * a speed change or stopSelf; the service answers with ACTION_STATUS_* broadcasts that carry
 * position, duration or an end-of-list flag. Playback state lives in public static fields (index,
 * pause flag, list, speed, mode), so other code can set the list and index before starting the
 * service. onCreate builds the player and registers the receiver, and each onStartCommand requests
 * audio focus and plays the current index. A polling thread tied to mPollGeneration reports the
 * position every second, and notification 22 mirrors the current title, cover and play/pause
 * button.
 */
package com.lormetia.dancer.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.alivc.player.AliVcMediaPlayer;
import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.activity.music.MusicPlayerActivity;
import com.lormetia.dancer.common.LogGloble;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.dancer.dialog.ToastUtil;
import com.lormetia.dancer.model.MusicData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MusicService extends Service {
    /**
     * Incoming command actions: initBoardCastReceiver registers all ten with MusicReceiver, and
     * the notification buttons send LAST, PAUSE or PLAY, NEXT and STOP.
     */
    public static final String ACTION_OPT_MUSIC_PLAY = "ACTION_OPT_MUSIC_PLAY";
    public static final String ACTION_OPT_MUSIC_PAUSE = "ACTION_OPT_MUSIC_PAUSE";
    public static final String ACTION_OPT_MUSIC_NEXT = "ACTION_OPT_MUSIC_NEXT";
    public static final String ACTION_OPT_MUSIC_LAST = "ACTION_OPT_MUSIC_LAST";
    public static final String ACTION_OPT_MUSIC_SPEED = "ACTION_OPT_MUSIC_SPEED";
    public static final String ACTION_OPT_MUSIC_SPEEDFAST = "ACTION_OPT_MUSIC_SPEEDFAST";
    public static final String ACTION_OPT_MUSIC_SPEEDSLOW = "ACTION_OPT_MUSIC_SPEEDSLOW";
    public static final String ACTION_OPT_MUSIC_SPEEDNORMAL = "ACTION_OPT_MUSIC_SPEEDNORMAL";
    public static final String ACTION_OPT_MUSIC_STOP = "ACTION_OPT_MUSIC_STOP";
    public static final String ACTION_OPT_MUSIC_SEEK_TO = "ACTION_OPT_MUSIC_SEEK_TO";

    /**
     * Outgoing status actions: PLAY carries the current position, DURATION carries position and
     * total duration, COMPLETE carries PARAM_MUSIC_IS_OVER, and PAUSE carries no extras.
     */
    public static final String ACTION_STATUS_MUSIC_PLAY = "ACTION_STATUS_MUSIC_PLAY";
    public static final String ACTION_STATUS_MUSIC_PAUSE = "ACTION_STATUS_MUSIC_PAUSE";
    public static final String ACTION_STATUS_MUSIC_COMPLETE = "ACTION_STATUS_MUSIC_COMPLETE";
    public static final String ACTION_STATUS_MUSIC_DURATION = "ACTION_STATUS_MUSIC_DURATION";
    /**
     * In the duration broadcast the position is put as a long, because currentPosition is declared
     * long there, so receivers must read it as a long.
     */
    public static final String PARAM_MUSIC_CURRENT_POSITION = "PARAM_MUSIC_CURRENT_POSITION";
    public static final String PARAM_MUSIC_DURATION = "PARAM_MUSIC_DURATION";
    public static final String PARAM_MUSIC_SEEK_TO = "PARAM_MUSIC_SEEK_TO";

    /**
     * Boolean extra on the completion broadcast; it is true when the current index is the last
     * index of mMusicDatas.
     */
    public static final String PARAM_MUSIC_IS_OVER = "PARAM_MUSIC_IS_OVER";
    // 音乐播放的模式 0顺序播放 1单曲循环
    public static int playModel = 0;

    /**
     * Index into mMusicDatas of the current track. play() changes it only after its bounds checks
     * pass, except that a negative request resets it to 0.
     */
    public static int mCurrentMusicIndex = 0;
    /**
     * Set false by onStartCommand and play, and true by pause; the polling loop exits once it
     * reads true.
     */
    public static boolean mIsMusicPause = false;
    public static List<MusicData> mMusicDatas = new ArrayList<>();
    /**
     * Last speed passed to changeplayerSpeed, for example 0.5 after ACTION_OPT_MUSIC_SPEEDSLOW.
     */
    public static float mCurrentSpeed = 1.0f;
    private AliyunVodPlayer mPlayer;
    private MusicReceiver mMusicReceiver = new MusicReceiver();
    private NotificationManager mNotificationManager;
    private Notification notification;
    private AudioFocusManager audioFocusManager;
    /**
     * Incremented by every setPositionListener call and by onDestroy. A polling thread keeps
     * running only while the value it captured still matches, so starting a track or destroying
     * the service ends older threads. The field is volatile so that those threads see the change.
     */
    private volatile int mPollGeneration = 0;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Runs for every start request: it creates a new AudioFocusManager and notification, clears
     * the pause flag, and plays mCurrentMusicIndex only if focus is granted. Because play()
     * resumes when the index matches a paused player, a repeated start on the same paused track
     * continues it instead of reloading it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        //音频焦点监听
        audioFocusManager = new AudioFocusManager(BaseApplication.getContext());
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mIsMusicPause = false;
        initNotification();
        try {
            if (audioFocusManager.requestAudioFocus()) { // 请求音频焦点

                play(mCurrentMusicIndex);
            }
        } catch (IOException e) {
            LogGloble.d("MusicService", "播放失败");
            e.printStackTrace();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The receiver is registered here, before any start command arrives. AliVcMediaPlayer.init
        // runs before the player is built, and the listeners below are attached once and reused
        // for every track.
        initBoardCastReceiver();
        AliVcMediaPlayer.init(getApplicationContext());
        mPlayer = new AliyunVodPlayer(getApplicationContext());
        // The prepared, first-frame, error, seek, stop and quality listeners are empty, so
        // playback begins only through setAutoPlay(true) in play().
        mPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
            }
        });
        mPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
            }
        });
        mPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int i, int i1, String s) {
            }
        });
        mPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // A finished track either advances (playModel 0) or replays the same index
                // (single-track loop). The completion broadcast is sent only when sequential play
                // finishes the last track.
                if (playModel != 0 || mCurrentMusicIndex + 1 < mMusicDatas.size()) {
                    // Example with 3 tracks in playModel 0: finishing index 1 calls next(), which
                    // plays index 2; finishing index 2 fails the check above and sends the
                    // completion broadcast with PARAM_MUSIC_IS_OVER set to true.
                    try {
                        if (playModel == 0) {
                            next();
                        } else {
                            play(mCurrentMusicIndex);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    sendMusicCompleteBroadCast();
                }
            }
        });
        mPlayer.setOnSeekCompleteListener(new IAliyunVodPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
            }
        });
        mPlayer.setOnStoppedListner(new IAliyunVodPlayer.OnStoppedListener() {
            @Override
            public void onStopped() {

            }
        });
        mPlayer.setOnChangeQualityListener(new IAliyunVodPlayer.OnChangeQualityListener() {
            @Override
            public void onChangeQualitySuccess(String finalQuality) {

            }

            @Override
            public void onChangeQualityFail(int code, String msg) {

            }
        });
    }

    /**
     * Only actions added here reach MusicReceiver, so a new ACTION_OPT_* constant needs both an
     * addAction line and a branch in onReceive.
     */
    private void initBoardCastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_OPT_MUSIC_PLAY);
        intentFilter.addAction(ACTION_OPT_MUSIC_PAUSE);
        intentFilter.addAction(ACTION_OPT_MUSIC_NEXT);
        intentFilter.addAction(ACTION_OPT_MUSIC_LAST);
        intentFilter.addAction(ACTION_OPT_MUSIC_STOP);
        intentFilter.addAction(ACTION_OPT_MUSIC_SEEK_TO);
        intentFilter.addAction(ACTION_OPT_MUSIC_SPEED);
        intentFilter.addAction(ACTION_OPT_MUSIC_SPEEDFAST);
        intentFilter.addAction(ACTION_OPT_MUSIC_SPEEDSLOW);
        intentFilter.addAction(ACTION_OPT_MUSIC_SPEEDNORMAL);
        registerReceiver(mMusicReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        // Teardown order: cancel notification 22, then bump mPollGeneration so the polling thread
        // ends at its next check. Then stop, release and null the player; the poll loop and
        // sendMusicDurationBroadCast both test mPlayer for null before using it.
        mNotificationManager.cancel(22);
        mPollGeneration++;
        mPlayer.stop();
        mPlayer.release();
        mPlayer = null;
        unregisterReceiver(mMusicReceiver);
        // audioFocusManager is the instance created by the most recent onStartCommand.
        audioFocusManager.abandonAudioFocus();
        super.onDestroy();
    }

    /**
     * Starts a new polling thread and, by taking a new generation, retires any earlier one. play()
     * calls it on both the resume path and the new-track path.
     */
    private void setPositionListener() {
        final int generation = ++mPollGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The polling thread runs until mIsMusicPause becomes true, a newer polling thread
                // starts or the service is destroyed. It broadcasts the position once per 1000 ms,
                // and only while the player reports playing.
                while (!mIsMusicPause && generation == mPollGeneration) {
                    // The local copy keeps the same reference between the null check and the
                    // calls, even if onDestroy sets mPlayer to null at the same time.
                    AliyunVodPlayer player = mPlayer;
                    if (player != null) {
                        if (player.isPlaying()) {
                            long currentPosition = player.getCurrentPosition();
                            sendMusicDurationBroadCast(currentPosition);
                        }
                    }
                    // A paused or retired thread notices the change only after this one-second
                    // sleep ends.
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Stores the speed in the static field and applies it to the player. No range is enforced
     * here, so ACTION_OPT_MUSIC_SPEED passes its "speed" extra through unchanged, with a default
     * of 1f.
     */
    public void changeplayerSpeed(float speed) {
        mCurrentSpeed = speed;
        mPlayer.setPlaySpeed(mCurrentSpeed);
    }

    /**
     * Checks position against mMusicDatas first. A position that is too large shows a toast and
     * keeps the index; a negative one shows a toast and resets the index to 0. Neither case sends
     * a status broadcast.
     */
    private void play(int position) throws IOException {
        LogGloble.d("mMusicDatas", position + ";" + mMusicDatas.size());
        if (position >= mMusicDatas.size()) {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "当前已经是最后一首");
            return;
        }
        if (position < 0) {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "当前已经是第一首");
            mCurrentMusicIndex = 0;
            return;
        }
        // Resume path: the index is unchanged and the player reports Paused, so playback continues
        // from the paused point instead of preparing the source again.
        if (position == mCurrentMusicIndex
                && mPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused) {
            String playUrl = mMusicDatas.get(position).getmMusicUrl();
            mPlayer.start();
            mIsMusicPause = false;
            setPositionListener();
        } else {
            String playUrl = mMusicDatas.get(position).getmMusicUrl();
            mCurrentMusicIndex = position;
            // Relative URLs are joined to SystemConfig.MUSIC_PLAY_URL with a slash, so a stored
            // "a/b.mp3" becomes MUSIC_PLAY_URL + "/a/b.mp3". A value that starts with "http" after
            // trimming is used as stored, without the trim.
            if (!playUrl.trim().startsWith("http")) {
                playUrl = SystemConfig.MUSIC_PLAY_URL + "/" + playUrl;
            }
            LogGloble.d("mMusicDatas", mMusicDatas.get(position).toString());
            LogGloble.d("playUrl", playUrl);
            AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
            alsb.setSource(playUrl);
            AliyunLocalSource localSource = alsb.build();
            // Preparation is asynchronous. With onPrepared empty, setAutoPlay(true) is what starts
            // playback, and the notification switches to the pause icon right away.
            mPlayer.prepareAsync(localSource);
            mPlayer.setAutoPlay(true);
            updateNotification(true);
            updateNotification(true);
            mIsMusicPause = false;
            setPositionListener();
        }
        // Both paths broadcast the play status with the position the player reports at this
        // moment.
        sendMusicStatusBroadCast(ACTION_STATUS_MUSIC_PLAY);
    }

    /**
     * Setting the pause flag ends the polling loop. The method then broadcasts the pause status
     * and switches the notification button to play.
     */
    private void pause() {
        mPlayer.pause();
        mIsMusicPause = true;
        LogGloble.d("onPause", "send pause()");
        sendMusicStatusBroadCast(ACTION_STATUS_MUSIC_PAUSE);

        updateNotification(false);
    }

    /**
     * Stops the player only; the pause flag, notification and broadcasts stay as they are.
     */
    private void stop() {
        mPlayer.stop();
    }

    /**
     * Moves forward only when a later track exists; on the last track it shows a toast and leaves
     * playback unchanged.
     */
    private void next() throws IOException {
        if (mCurrentMusicIndex + 1 < mMusicDatas.size()) {
            play(mCurrentMusicIndex + 1);
        } else {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "当前已经是最后一首");
        }
    }

    /**
     * At index 0 it shows a toast instead of calling play(-1).
     */
    private void last() throws IOException {
        if (mCurrentMusicIndex == 0) {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "当前已经是第一首");
        } else {
            play(mCurrentMusicIndex - 1);
        }
    }

    /**
     * Seeks only while the player is playing, so a seek sent while paused or preparing is dropped.
     * The target comes from PARAM_MUSIC_SEEK_TO, with a default of 0.
     */
    private void seekTo(Intent intent) {
        if (mPlayer.isPlaying()) {
            int seekTo = intent.getIntExtra(PARAM_MUSIC_SEEK_TO, 0);
            mPlayer.seekTo(seekTo);
        }
    }

    /**
     * Called from onCompletion only in sequential mode on the last track, where isMusicOver comes
     * out true; for example, with 5 tracks, index 4 gives 4 == 5 - 1.
     */
    private void sendMusicCompleteBroadCast() {
        Intent sendIntent = new Intent(ACTION_STATUS_MUSIC_COMPLETE);
        boolean isMusicOver = mCurrentMusicIndex == mMusicDatas.size() - 1;
        sendIntent.putExtra(PARAM_MUSIC_IS_OVER, isMusicOver);
        sendBroadcast(sendIntent);
    }

    /**
     * Called from the polling thread. It reads mPlayer into a local and returns if the service has
     * already released the player.
     */
    private void sendMusicDurationBroadCast(long currentPosition) {
        AliyunVodPlayer player = mPlayer;
        if (player == null) {
            return;
        }
        Intent sendIntent = new Intent(ACTION_STATUS_MUSIC_DURATION);
        sendIntent.putExtra(PARAM_MUSIC_CURRENT_POSITION, currentPosition);
        sendIntent.putExtra(PARAM_MUSIC_DURATION, player.getDuration());
        sendBroadcast(sendIntent);
    }

    /**
     * Only the play status carries the current position; every other action is sent without
     * extras.
     */
    private void sendMusicStatusBroadCast(String action) {
        Intent sendIntent = new Intent(action);
        if (action.equals(ACTION_STATUS_MUSIC_PLAY)) {
            sendIntent.putExtra(PARAM_MUSIC_CURRENT_POSITION, mPlayer.getCurrentPosition());
        }
        sendBroadcast(sendIntent);
    }

    /**
     * registerReceiver was given no handler, so onReceive runs on the main thread. Each action
     * maps to one service method, and an IOException from play, next or last is only printed.
     */
    class MusicReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogGloble.d("onReceive", "service" + action);
            try {
                if (action.equals(ACTION_OPT_MUSIC_PLAY)) {
                    play(mCurrentMusicIndex);
                } else if (action.equals(ACTION_OPT_MUSIC_PAUSE)) {
                    pause();
                } else if (action.equals(ACTION_OPT_MUSIC_LAST)) {
                    last();
                } else if (action.equals(ACTION_OPT_MUSIC_NEXT)) {
                    next();
                } else if (action.equals(ACTION_OPT_MUSIC_SEEK_TO)) {
                    seekTo(intent);
                } else if (action.equals(ACTION_OPT_MUSIC_SPEED)) {
                    float speed = intent.getFloatExtra("speed", 1f);
                    changeplayerSpeed(speed);
                } else if (action.equals(ACTION_OPT_MUSIC_SPEEDSLOW)) {
                    changeplayerSpeed(0.5f);
                } else if (action.equals(ACTION_OPT_MUSIC_SPEEDFAST)) {
                    changeplayerSpeed(1.5f);
                } else if (action.equals(ACTION_OPT_MUSIC_SPEEDNORMAL)) {
                    changeplayerSpeed(1f);
                } else if (action.equals(ACTION_OPT_MUSIC_STOP)) {
                    stopSelf();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the notification for the current track and posts it as id 22. If the index is outside
     * the list it returns before building, leaving notification null, so updateNotification does
     * nothing.
     */
    private void initNotification() {
        if (mMusicDatas.size() <= mCurrentMusicIndex) {
            return;
        }
        MusicData musicData = mMusicDatas.get(mCurrentMusicIndex);

        Notification.Builder builder = new Notification.Builder(this);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));
        builder.setContentTitle(musicData.getmMusicName());

        final RemoteViews remoteViewsmall = new RemoteViews(getPackageName(),
                R.layout.layout_notify_small);
        remoteViewsmall.setTextViewText(R.id.tv, musicData.getmMusicName());
        remoteViewsmall
                .setImageViewResource(R.id.iv_play, R.drawable.ic_pause);

        // Tapping the notification body opens MusicPlayerActivity. CLEAR_TOP with SINGLE_TOP
        // reuses an instance already at the top, and NEW_TASK allows the launch from outside an
        // activity.
        Intent localintent = new Intent(this, MusicPlayerActivity.class);
        localintent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        localintent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        localintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        remoteViewsmall.setOnClickPendingIntent(R.id.layout_notify,
                PendingIntent.getActivity(this, 2, localintent, PendingIntent.FLAG_UPDATE_CURRENT));

        // 上一首按钮点击事件
        Intent lastIntent = new Intent();
        lastIntent.setAction(ACTION_OPT_MUSIC_LAST);
        remoteViewsmall.setOnClickPendingIntent(R.id.iv_last,
                PendingIntent.getBroadcast(this, 0, lastIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        // 播放暂停按钮点击事件
        Intent playIntent = new Intent();
        playIntent.setAction(ACTION_OPT_MUSIC_PAUSE);
        remoteViewsmall.setOnClickPendingIntent(R.id.iv_play,
                PendingIntent.getBroadcast(this, 1, playIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        // 下一首按钮点击事件
        Intent nextIntent = new Intent();
        nextIntent.setAction(ACTION_OPT_MUSIC_NEXT);
        remoteViewsmall.setOnClickPendingIntent(R.id.iv_next,
                PendingIntent.getBroadcast(this, 1, nextIntent, PendingIntent.FLAG_UPDATE_CURRENT));


        // The close button sends ACTION_OPT_MUSIC_STOP, which makes MusicReceiver call stopSelf
        // and so leads to onDestroy.
        Intent closeIntent = new Intent();
        closeIntent.setAction(ACTION_OPT_MUSIC_STOP);
        remoteViewsmall.setOnClickPendingIntent(R.id.iv_close,
                PendingIntent.getBroadcast(this, 1, closeIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        // The custom small layout replaces the builder's content view. FLAG_NO_CLEAR keeps a
        // clear-all action from removing the notification.
        notification = builder.build();
        notification.contentView = remoteViewsmall;
        notification.priority = Notification.PRIORITY_MAX;
        notification.flags |= Notification.FLAG_NO_CLEAR;
        // With a cover URL, posting waits for Glide: on success it sets the cover bitmap first,
        // and on failure it posts without a cover. With no URL it posts at once.
        if (!TextUtils.isEmpty(musicData.getmMusicPicUrl())) {
            Glide.with(BaseApplication.getContext())
                    .asBitmap()
                    .load(musicData.getmMusicPicUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            remoteViewsmall.setImageViewBitmap(R.id.iv_image, bitmap);
                            mNotificationManager.notify(22, notification);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            mNotificationManager.notify(22, notification);
                        }
                    });
        } else {
            mNotificationManager.notify(22, notification);
        }
    }

    /**
     * true shows the pause icon and wires the button to ACTION_OPT_MUSIC_PAUSE; false shows the
     * play icon and wires it to ACTION_OPT_MUSIC_PLAY. Either way the button sends the opposite of
     * the current state. The method edits the RemoteViews kept in notification, refreshes the
     * title and cover, then reposts id 22.
     */
    public void updateNotification(boolean musicStatis) {
        if (notification == null) {
            return;
        }
        final RemoteViews remoteViewsmall = notification.contentView;
        Intent playIntent = new Intent();
        if (musicStatis) {
            remoteViewsmall
                    .setImageViewResource(R.id.iv_play, R.drawable.ic_pause);
            playIntent.setAction(ACTION_OPT_MUSIC_PAUSE);
            remoteViewsmall.setOnClickPendingIntent(R.id.iv_play,
                    PendingIntent.getBroadcast(this, 1, playIntent, PendingIntent.FLAG_UPDATE_CURRENT));
        } else {
            playIntent.setAction(ACTION_OPT_MUSIC_PLAY);
            remoteViewsmall.setOnClickPendingIntent(R.id.iv_play,
                    PendingIntent.getBroadcast(this, 1, playIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            remoteViewsmall.setImageViewResource(R.id.iv_play, R.drawable.ic_play);
        }

        // mCurrentMusicIndex must be a valid list index here; callers reach this point from
        // play(), after it has set the index, or from pause().
        MusicData musicData = mMusicDatas.get(mCurrentMusicIndex);

        remoteViewsmall.setTextViewText(R.id.tv, musicData.getmMusicName());
        if (!TextUtils.isEmpty(musicData.getmMusicPicUrl())) {
            Glide.with(BaseApplication.getContext())
                    .asBitmap()
                    .load(musicData.getmMusicPicUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            remoteViewsmall.setImageViewBitmap(R.id.iv_image, bitmap);
                            mNotificationManager.notify(22, notification);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            mNotificationManager.notify(22, notification);
                        }
                    });
        } else {
            mNotificationManager.notify(22, notification);
        }
    }

}
