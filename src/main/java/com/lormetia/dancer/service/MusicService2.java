/*
 * Plays a shared list of songs in a background service that broadcast intents drive. onCreate
 * registers MusicReceiver for the ACTION_OPT actions. onStartCommand takes audio focus, posts the
 * ongoing notification and plays the song at mCurrentMusicIndex, and each receiver action maps to
 * play, pause, next, last, seek, a speed change or stopSelf. Playback state lives in public static
 * fields, so the song list and index are set through the class rather than an instance. Progress
 * goes back out as ACTION_STATUS broadcasts, and the notification's buttons send the same control
 * broadcasts the receiver handles.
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
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;
import android.widget.RemoteViews;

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

/**
 * Cannot be bound: onBind returns null, so callers reach it only by starting it and through the
 * broadcasts below.
 */
@Deprecated
public class MusicService2 extends Service implements MediaPlayer.OnCompletionListener {
    //所有后台service提供播放控制的广播
    public static final String ACTION_OPT_MUSIC_PLAY = "ACTION_OPT_MUSIC_PLAY";
    public static final String ACTION_OPT_MUSIC_PAUSE = "ACTION_OPT_MUSIC_PAUSE";
    public static final String ACTION_OPT_MUSIC_NEXT = "ACTION_OPT_MUSIC_NEXT";
    public static final String ACTION_OPT_MUSIC_LAST = "ACTION_OPT_MUSIC_LAST";
    public static final String ACTION_OPT_MUSIC_STOP = "ACTION_OPT_MUSIC_STOP";
    /**
     * The receiver reads the target position from the PARAM_MUSIC_SEEK_TO int extra, in
     * milliseconds as MediaPlayer.seekTo expects, and uses 0 when the extra is absent.
     */
    public static final String ACTION_OPT_MUSIC_SEEK_TO = "ACTION_OPT_MUSIC_SEEK_TO";
    //改变播放速度的广播
    public static final String ACTION_OPT_MUSIC_SPEED = "ACTION_OPT_MUSIC_SPEED";
    public static final String ACTION_OPT_MUSIC_SPEEDSLOW = "ACTION_OPT_MUSIC_SPEEDSLOW";
    public static final String ACTION_OPT_MUSIC_SPEEDFAST = "ACTION_OPT_MUSIC_SPEEDFAST";
    public static final String ACTION_OPT_MUSIC_SPEEDNORMAL = "ACTION_OPT_MUSIC_SPEEDNORMAL";
    //通知界面更新ui的广播
    public static final String ACTION_STATUS_MUSIC_PLAY = "ACTION_STATUS_MUSIC_PLAY";
    public static final String ACTION_STATUS_MUSIC_PAUSE = "ACTION_STATUS_MUSIC_PAUSE";
    public static final String ACTION_STATUS_MUSIC_COMPLETE = "ACTION_STATUS_MUSIC_COMPLETE";
    /**
     * Sent about once a second while playing, with the current position and the total duration as
     * extras.
     */
    public static final String ACTION_STATUS_MUSIC_DURATION = "ACTION_STATUS_MUSIC_DURATION";
    //播放广播中所使用的key
    public static final String PARAM_MUSIC_IS_OVER = "PARAM_MUSIC_IS_OVER";
    /**
     * Carried by both the DURATION broadcast and the PLAY status broadcast.
     */
    public static final String PARAM_MUSIC_CURRENT_POSITION = "PARAM_MUSIC_CURRENT_POSITION";
    public static final String PARAM_MUSIC_DURATION = "PARAM_MUSIC_DURATION";
    public static final String PARAM_MUSIC_SEEK_TO = "PARAM_MUSIC_SEEK_TO";

    /**
     * play indexes into this shared list, so it must hold the songs before the service starts, or
     * play only shows a toast.
     */
    public static List<MusicData> mMusicDatas = new ArrayList<MusicData>();
    public static float mCurrentSpeed = 1.0f;
    /**
     * play sets this only to an index inside the list, and resets it to 0 on a negative request.
     */
    public static int mCurrentMusicIndex = 0;
    /**
     * True while paused; it ends the polling loop and lets play resume the existing player instead
     * of rebuilding it.
     */
    public static boolean mIsMusicPause = false;
    /**
     * onCompletion reads this: any value other than 0 replays the current song.
     */
    public static int playModel = 0;//0是列表播放模式 1是循环播放模式
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private MusicReceiver mMusicReceiver = new MusicReceiver();
    /**
     * Replaced by a new instance for each new song and set to null in onDestroy, which the polling
     * thread and changeplayerSpeed check for.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();//初始化播放器
    private AudioFocusManager audioFocusManager; //管理音频焦点
    private NotificationManager mNotificationManager;
    private Notification notification;
    /**
     * Bumped by each polling start and by onDestroy; a polling thread runs only while its captured
     * value still matches, and volatile makes the bump visible to that thread.
     */
    private volatile int mPollGeneration = 0;

    public MusicService2() {

    }

    /**
     * 在onCreate中做广播的注册
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Registered once per service lifetime here, not in onStartCommand, which can run several
        // times.
        initBoardCastReceiver();

    }

    /**
     * 初始化音频播放的广播
     */
    private void initBoardCastReceiver() {
        //创建广播过滤器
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

        //注册广播
        registerReceiver(mMusicReceiver, intentFilter);

    }

    /**
     * 销毁当前MusicService的时候的操作
     */
    @Override
    public void onDestroy() {
        // Removes the notification posted under id 22. The generation bump ends any polling thread
        // at its next loop check, before the player is released.
        mNotificationManager.cancel(22);
        mPollGeneration++;
        mMediaPlayer.stop();
        mMediaPlayer.release();
        mMediaPlayer = null;
        unregisterReceiver(mMusicReceiver);
        audioFocusManager.abandonAudioFocus();
        super.onDestroy();
    }

    /**
     * 开启服务时初始化通知
     * 加入判断是否获得音频焦点的操作
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start makes a new focus manager and rebuilds the notification for the current song.
        audioFocusManager = new AudioFocusManager(BaseApplication.getContext());
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Clearing the pause flag makes play below take its rebuild branch, so a repeated start
        // plays the current song again from its beginning.
        mIsMusicPause = false;

        initNotification();
        try {
            // The notification is built before this check whatever its result, but playback starts
            // only when focus is granted.
            if (audioFocusManager.requestAudioFocus()) {
                play(mCurrentMusicIndex);
            }
        } catch (IOException e) {
            LogGloble.d("MusicService", "\u64ad\u653e\u5931\u8d25");
            e.printStackTrace();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Polls every 1000 ms and broadcasts the position while playing. The loop ends when
     * mIsMusicPause becomes true, a newer polling thread starts or the service is destroyed.
     */
    private void setPositionListener() {
        // Example: two calls leave the counter at 1 and then 2; the first thread sees 1 != 2 at
        // its next check and exits, so only one thread broadcasts.
        final int generation = ++mPollGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (!mIsMusicPause && generation == mPollGeneration) {
                    // The null check covers the player released in onDestroy, and isPlaying skips
                    // ticks while a new song is still preparing.
                    if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        int currentPosition = mMediaPlayer.getCurrentPosition();
                        sendMusicDurationBroadCast(currentPosition);

                    }
                    try {
                        // The one-second sleep sets the broadcast rate and how late a pause or a
                        // generation change is noticed.
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }

                }

            }
        }).start();
    }

    /**
     * 设置播放器播放速度
     *
     */
    public void changeplayerSpeed(float speed) {
        // The player is null only after onDestroy.
        if (mMediaPlayer == null) {
            return;
        }
        try {
            // Below API 23 (M) nothing changes, since setPlaybackParams needs that level.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //判断mMediaPlayer对象是否正在播放
                if (mMediaPlayer.isPlaying()) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        mMediaPlayer.setPlaybackParams(mMediaPlayer.getPlaybackParams().setSpeed(speed));//设置变速播放
                    } else {
                        ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "\u60a8\u7684\u624b\u673a\u4e0d\u652f\u6301\u53d8\u901f\u64ad\u653e");
                    }
                    // A playing player gets the completion listener again, has the pause flag
                    // cleared and sends a PLAY broadcast so the UI shows it running.
                    mMediaPlayer.setOnCompletionListener(this);
                    mIsMusicPause = false;
                    sendMusicStatusBroadCast(ACTION_STATUS_MUSIC_PLAY);//发送播放状态广播
                } else {
                    // On a paused player, setting a nonzero speed starts playback, so pause
                    // follows to keep it halted.
                    mMediaPlayer.setPlaybackParams(mMediaPlayer.getPlaybackParams().setSpeed(speed));
                    mMediaPlayer.pause();
                }
            }
        } catch (Exception e) {
            // Any exception here is only printed.
            e.printStackTrace();
        }

    }

    private void play(int number) throws IOException {
        LogGloble.d("play", number + ";" + mMusicDatas.size());
        try {
            // Out-of-range requests only show a toast. A too-large index keeps the old
            // mCurrentMusicIndex, while a negative one resets it to 0. Example: with three songs,
            // play(3) changes nothing and play(-1) sets the index to 0.
            if (number >= mMusicDatas.size()) {
                ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "\u5f53\u524d\u5df2\u7ecf\u662f\u6700\u540e\u4e00\u9996");
                return;
            }
            if (number < 0) {
                ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "\u5f53\u524d\u5df2\u7ecf\u662f\u7b2c\u4e00\u9996");
                mCurrentMusicIndex = 0;
                return;
            }

            // Resuming the paused current song reuses the player, which keeps its position, and
            // restarts the polling thread that the pause ended.
            if (mCurrentMusicIndex == number && mIsMusicPause) {
                mMediaPlayer.start();
                mIsMusicPause = false;
                setPositionListener();
                updateNotification(true);
            } else {
                // A fresh player is made for each new song; the old one is stopped and released.
                mMediaPlayer.stop();
                mMediaPlayer.release();
                mMediaPlayer = null;
                mMediaPlayer = new MediaPlayer();
                // Paths starting with http are used as given; any other path is joined to
                // SystemConfig.IMAGE_URL with a slash.
                String songPath = mMusicDatas.get(number).getmMusicUrl();
                Uri uri = null;
                if (songPath.startsWith("http")) {
                    uri = Uri.parse(songPath);
                } else {
                    uri = Uri.parse(SystemConfig.IMAGE_URL + "/" + songPath);
                }
                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mMediaPlayer.setDataSource(getApplicationContext(), uri);
                // The stream is buffered off the main thread, and playback starts once it is
                // prepared.
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.start();
                    }
                });
                mMediaPlayer.prepareAsync();
                // Each new player needs the completion listener set again, because the listener
                // was on the released instance.
                mMediaPlayer.setOnCompletionListener(this);

                // The index and pause flag are updated only after the source is set, so a source
                // that cannot be set keeps the previous index.
                mCurrentMusicIndex = number;
                mIsMusicPause = false;
                setPositionListener();
                updateNotification(true);
            }
            // Both the resume branch and the new-song branch end with the PLAY status broadcast.
            sendMusicStatusBroadCast(ACTION_STATUS_MUSIC_PLAY);
        } catch (Exception e) {
            // The catch takes any exception, including a bad index or data source, so no
            // IOException actually leaves this method.
            e.printStackTrace();
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "\u64ad\u653e\u5931\u8d25");
        }

    }

    private void pause() {
        // Setting the flag ends the polling thread and makes the next play of this index resume
        // rather than rebuild.
        mMediaPlayer.pause();
        mIsMusicPause = true;
        LogGloble.d("onPause", "send pause()");
        sendMusicStatusBroadCast(ACTION_STATUS_MUSIC_PAUSE);
        updateNotification(false);
    }

    private void stop() {
        mMediaPlayer.stop();
    }

    private void next() throws IOException {
        // Example: with three songs at index 2, 3 < 3 fails, so only a toast shows and playback is
        // untouched.
        if (mCurrentMusicIndex + 1 < mMusicDatas.size()) {
            play(mCurrentMusicIndex + 1);
        } else {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "\u5f53\u524d\u5df2\u7ecf\u662f\u6700\u540e\u4e00\u9996");

        }
    }

    private void last() throws IOException {
        // Works on a copy, so mCurrentMusicIndex changes only inside play. From index 2 this plays
        // song 1; at index 0 only a toast shows.
        int mLast = mCurrentMusicIndex;
        if (mLast == 0) {
            ToastUtil.getInstance().toastInCenter(BaseApplication.getContext(), "\u5f53\u524d\u5df2\u7ecf\u662f\u7b2c\u4e00\u9996");
        } else {
            play(--mLast);
        }
    }

    private void seekTo(Intent intent) {
        // Seeks only while playing, so a request made while paused or preparing is dropped.
        if (mMediaPlayer.isPlaying()) {
            int position = intent.getIntExtra(PARAM_MUSIC_SEEK_TO, 0);
            mMediaPlayer.seekTo(position);

        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // A finished song advances (list mode) or replays (loop mode). The complete broadcast is
        // sent when the last song of the list finishes in list mode.
        if (playModel != 0 || mCurrentMusicIndex + 1 < mMusicDatas.size()) {
            try {
                if (playModel == 0)//0是列表播放
                    next();
                else
                    play(mCurrentMusicIndex);//1是单一循环
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {//发送歌曲播放完的广播，刷新ui
            sendMusicCompleteBroadCast();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void sendMusicCompleteBroadCast() {
        Intent intent = new Intent(ACTION_STATUS_MUSIC_COMPLETE);
        // PARAM_MUSIC_IS_OVER is true when the current index is the list's last, for example index
        // 2 of 3 songs.
        intent.putExtra(PARAM_MUSIC_IS_OVER, mCurrentMusicIndex == mMusicDatas.size() - 1);
        sendBroadcast(intent);
    }

    private void sendMusicDurationBroadCast(int currentPostion) {

        Intent intent = new Intent(ACTION_STATUS_MUSIC_DURATION);
        intent.putExtra(PARAM_MUSIC_CURRENT_POSITION, currentPostion);
        // Runs on the polling thread and reads the duration from whichever player is live at that
        // moment.
        intent.putExtra(PARAM_MUSIC_DURATION, mMediaPlayer.getDuration());
        sendBroadcast(intent);
    }

    private void sendMusicStatusBroadCast(String action) {
        Intent intent = new Intent(action);
        // Only PLAY carries a position; PAUSE is sent with no extras.
        if (action.equals(ACTION_STATUS_MUSIC_PLAY)) {
            intent.putExtra(PARAM_MUSIC_CURRENT_POSITION, mMediaPlayer.getCurrentPosition());
        }
        sendBroadcast(intent);
    }

    //播放控制广播接收者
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
                    // SPEED takes its rate from the float extra named speed, with 1.0 when the
                    // extra is absent; the other three speed actions use fixed rates of 0.5, 1.5
                    // and 1.0.
                    float speed = intent.getFloatExtra("speed", 1.0f);
                    changeplayerSpeed(speed);
                } else if (action.equals(ACTION_OPT_MUSIC_SPEEDSLOW)) {
                    float speed = 0.5f;
                    changeplayerSpeed(speed);
                } else if (action.equals(ACTION_OPT_MUSIC_SPEEDFAST)) {
                    float speed = 1.5f;
                    changeplayerSpeed(speed);
                } else if (action.equals(ACTION_OPT_MUSIC_SPEEDNORMAL)) {
                    float speed = 1.0f;
                    changeplayerSpeed(speed);
                } else if (action.equals(ACTION_OPT_MUSIC_STOP)) {
                    // stopSelf leads to onDestroy, which releases the player and removes the
                    // notification.
                    stopSelf();
                }
            } catch (IOException e) {
                // Only the declared IOException of play, next and last is caught here.
                e.printStackTrace();
            }

        }
    }

    private void initNotification() {
        // Returns without building anything when the index is outside the list, for example an
        // empty list with index 0.
        if (mMusicDatas.size() <= mCurrentMusicIndex) {
            return;
        }
        final MusicData musicData = mMusicDatas.get(mCurrentMusicIndex);

        Notification.Builder mBuilder = new Notification.Builder(this);
        mBuilder.setSmallIcon(R.mipmap.ic_launcher);// 设置图标
        mBuilder.setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher));// 设置大图标
        mBuilder.setContentTitle(musicData.getmMusicName());
        //自定义remoteView的布局
        final RemoteViews remoteViewsmall = new RemoteViews(getPackageName(), R.layout.layout_notify_small);
        remoteViewsmall.setTextViewText(R.id.tv_mi_title, musicData.getmMusicName());
        remoteViewsmall.setImageViewResource(R.id.iv_play, R.drawable.ic_pause);

        //设置响应点击通知的响应事件
        Intent mMainIntent = new Intent(MusicService2.this, MusicPlayerActivity.class);
        // These flags reuse an existing player activity instead of stacking a new one, and allow
        // starting it from a service.
        mMainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);// 如果已存在则不再创建
        mMainIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mMainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 必须设置否则无法开启

        PendingIntent mMainPendingIntent = PendingIntent.getActivity(this, 2, mMainIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        remoteViewsmall.setOnClickPendingIntent(R.id.layout_notify, mMainPendingIntent);
        //设置上一首
        Intent intent2 = new Intent();
        intent2.setAction(ACTION_OPT_MUSIC_LAST);
        PendingIntent pendingIntent2 = PendingIntent.getBroadcast(this, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViewsmall.setOnClickPendingIntent(R.id.iv_last, pendingIntent2);
        //设置播放和暂停
        Intent intent = new Intent();
        intent.setAction(ACTION_OPT_MUSIC_PAUSE);
        // The buttons share request codes but differ in action, so the system keeps them as
        // separate PendingIntents; FLAG_UPDATE_CURRENT refreshes a matching one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViewsmall.setOnClickPendingIntent(R.id.iv_play, pendingIntent);
        //设置下一首
        Intent intent3 = new Intent();
        intent3.setAction(ACTION_OPT_MUSIC_NEXT);
        PendingIntent pendingIntent3 = PendingIntent.getBroadcast(this, 1, intent3, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViewsmall.setOnClickPendingIntent(R.id.iv_next, pendingIntent3);
        //设置停止
        Intent intent4 = new Intent();
        intent4.setAction(ACTION_OPT_MUSIC_STOP);
        PendingIntent pendingIntent4 = PendingIntent.getBroadcast(this, 1, intent4, PendingIntent.FLAG_UPDATE_CURRENT);
        remoteViewsmall.setOnClickPendingIntent(R.id.iv_close, pendingIntent4);

        notification = mBuilder.build();
        // The custom layout replaces the builder's default content view, and updateNotification
        // later edits this same RemoteViews.
        notification.contentView = remoteViewsmall;
        notification.priority = Notification.PRIORITY_MAX;// 设置最大的优先级
        notification.flags |= Notification.FLAG_ONGOING_EVENT;//表示正在运行 点击消息列表清空按钮不会响应
        // With cover art, posting waits for Glide to deliver the bitmap; without it, posting
        // happens at once. Both paths use id 22, so each post replaces the previous one.
        if (!TextUtils.isEmpty(musicData.getmMusicPicUrl())) {
            Glide.with(BaseApplication.getContext()).asBitmap().load(musicData.getmMusicPicUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            remoteViewsmall.setImageViewBitmap(R.id.iv_image, resource);
                            mNotificationManager.notify(22, notification);
                        }
                    });
        } else {
            mNotificationManager.notify(22, notification);
        }

    }

    public void updateNotification(boolean isStart) {
        // Edits the RemoteViews stored in the notification, so changes carry over to later calls
        // and re-posts.
        RemoteViews contentview = notification.contentView;
        Intent intent = new Intent();
        // Playing shows the pause icon and wires the button to PAUSE; paused shows the play icon
        // and wires it to PLAY. Request code 1 with the PAUSE action matches the intent from
        // initNotification, so that intent is updated.
        if (isStart) {
            /*播放*/
            contentview.setImageViewResource(R.id.iv_play, R.drawable.ic_pause);
            intent.setAction(ACTION_OPT_MUSIC_PAUSE);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            contentview.setOnClickPendingIntent(R.id.iv_play, pendingIntent);
        } else {
            /*暂停*/
            intent.setAction(ACTION_OPT_MUSIC_PLAY);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            contentview.setOnClickPendingIntent(R.id.iv_play, pendingIntent);
            contentview.setImageViewResource(R.id.iv_play, R.drawable.ic_play);
        }
        // Reads the current song again, so the title and art follow a track change made by play.
        MusicData musicData = mMusicDatas.get(mCurrentMusicIndex);

        contentview.setTextViewText(R.id.tv_mi_title, musicData.getmMusicName());
        if (!TextUtils.isEmpty(musicData.getmMusicPicUrl())) {
            Glide.with(BaseApplication.getContext()).asBitmap().load(musicData.getmMusicPicUrl())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            contentview.setImageViewBitmap(R.id.iv_image, resource);
                            mNotificationManager.notify(22, notification);
                        }
                    });
        } else {
            mNotificationManager.notify(22, notification);
        }
    }
}
