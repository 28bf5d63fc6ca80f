/*
 * Combines a video surface and a ControlView overlay into one player widget that drives an
 * AliyunVodPlayer. The constructor creates the player, ties it to the surface's lifecycle and
 * wires player events to the control bar, while control-bar clicks call back into the player or
 * switch screen mode. Player callbacks first refresh the play button and progress through
 * updatePlayState, then pass the event on to an outer listener when one is set. The host forwards
 * its onResume, onStop and onDestroy to this view; onDestroy releases the player, so the view is
 * not meant to play again afterwards.
 */
package renvolio.widget;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.lormetia.dancer.common.LogGloble;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import renvolio.view.control.ControlView;
import renvolio.view.more.SpeedValue;

/**
 * 播放器界面：SurfaceView + 控制栏，驱动 AliyunVodPlayer
 */
public class AliyunRenvoLio extends FrameLayout {
    private static final String TAG = "AliyunRenvoLio";

    /**
     * Theme colors are ARGB ints handed to the control bar by setTheme.
     */
    public enum Theme {
        Blue(0xFF00A0E9);

        private final int color;

        Theme(int color) {
            this.color = color;
        }
    }

    public enum PlayViewType {
        Back, ScreenMode
    }

    public interface NetConnectedListener {
        void onReNetConnected(boolean isReconnect);

        void onNetUnConnected();
    }

    public interface OnPlayerViewClickListener {
        void onClick(AliyunScreenMode screenMode, PlayViewType viewType);
    }

    public interface OnOrientationChangeListener {
        /**
         * from is true when the change starts from Small mode; currentMode is the mode just
         * entered.
         */
        void orientationChange(boolean from, AliyunScreenMode currentMode);
    }

    private SurfaceView mSurfaceView;
    private ControlView mControlView;
    private AliyunVodPlayer mAliyunVodPlayer;
    /**
     * Bound to the main looper, so posted progress updates run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Milestone timings in milliseconds since mCreateTime, keyed create_player, open-url,
     * find-stream and open-stream; a repeated milestone overwrites its earlier value.
     */
    private final Map<String, String> mDebugInfo = new HashMap<>();
    private final long mCreateTime = SystemClock.uptimeMillis();

    private AliyunScreenMode mCurrentScreenMode = AliyunScreenMode.Small;
    private SpeedValue mCurrentSpeed = SpeedValue.One;
    /**
     * Starts at 100 and changes only through setCurrentVolume; the player's own volume is never
     * read back.
     */
    private int mCurrentVolume = 100;
    private boolean mNativeLog;
    /**
     * Set only when onStop paused a playing video, so onResume restarts that case alone and leaves
     * a user's pause in place.
     */
    private boolean mPausedByStop;

    private IAliyunVodPlayer.OnPreparedListener mOutPreparedListener;
    private IAliyunVodPlayer.OnCompletionListener mOutCompletionListener;
    private IAliyunVodPlayer.OnFirstFrameStartListener mOutFirstFrameStartListener;
    private IAliyunVodPlayer.OnChangeQualityListener mOutChangeQualityListener;
    private IAliyunVodPlayer.OnStoppedListener mOutStoppedListener;
    /** 只有 vid+sts 播放源的地址会过期，本地/url 源不会回调 */
    private IAliyunVodPlayer.OnUrlTimeExpiredListener mOutUrlTimeExpiredListener;
    private NetConnectedListener mNetConnectedListener;
    private OnPlayerViewClickListener mOnPlayerViewClickListener;
    private OnOrientationChangeListener mOrientationChangeListener;
    private BroadcastReceiver mNetReceiver;
    /**
     * Last known connectivity, assumed connected at start, so a first broadcast reporting a
     * connection triggers no callback.
     */
    private boolean mNetConnected = true;

    /**
     * Copies position and duration into the control bar and reschedules itself every 500 ms only
     * while the player is playing, so the loop ends by itself on pause, stop, completion or error.
     */
    private final Runnable mProgressUpdater = new Runnable() {
        @Override
        public void run() {
            mControlView.setProgress(mAliyunVodPlayer.getCurrentPosition(), mAliyunVodPlayer.getDuration());
            if (mAliyunVodPlayer.isPlaying()) {
                mHandler.postDelayed(this, 500);
            }
        }
    };

    public AliyunRenvoLio(Context context) {
        this(context, null);
    }

    public AliyunRenvoLio(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AliyunRenvoLio(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(0xFF000000);
        mSurfaceView = new SurfaceView(context);
        // The surface is added before the control view, so the FrameLayout draws the controls on
        // top of the video.
        addView(mSurfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mControlView = new ControlView(context);
        addView(mControlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        initVodPlayer(context);
        initControlView();
    }

    private void initVodPlayer(Context context) {
        mAliyunVodPlayer = new AliyunVodPlayer(context);
        // Records how long player construction took after the view was created.
        mDebugInfo.put("create_player", String.valueOf(SystemClock.uptimeMillis() - mCreateTime));
        mSurfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // The player can render only once the surface exists, so the holder is handed over
                // here rather than in the constructor.
                mAliyunVodPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                mAliyunVodPlayer.surfaceChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Clears the display when the surface goes away, for instance when the window is
                // hidden; surfaceCreated attaches the new surface later.
                mAliyunVodPlayer.setDisplay(null);
            }
        });
        mAliyunVodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                log("onPrepared");
                mDebugInfo.put("find-stream", String.valueOf(SystemClock.uptimeMillis() - mCreateTime));
                // Resets the bar to position 0 with the duration that is now known, before any
                // frame plays.
                mControlView.setProgress(0, mAliyunVodPlayer.getDuration());
                if (mOutPreparedListener != null) {
                    mOutPreparedListener.onPrepared();
                }
            }
        });
        mAliyunVodPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                log("onFirstFrameStart");
                mDebugInfo.put("open-stream", String.valueOf(SystemClock.uptimeMillis() - mCreateTime));
                // The first frame means playback has begun, so the play button and the progress
                // poll are started from here.
                updatePlayState();
                if (mOutFirstFrameStartListener != null) {
                    mOutFirstFrameStartListener.onFirstFrameStart();
                }
            }
        });
        mAliyunVodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                log("onCompletion");
                updatePlayState();
                if (mOutCompletionListener != null) {
                    mOutCompletionListener.onCompletion();
                }
            }
        });
        mAliyunVodPlayer.setOnStoppedListner(new IAliyunVodPlayer.OnStoppedListener() {
            @Override
            public void onStopped() {
                log("onStopped");
                updatePlayState();
                if (mOutStoppedListener != null) {
                    mOutStoppedListener.onStopped();
                }
            }
        });
        mAliyunVodPlayer.setOnChangeQualityListener(new IAliyunVodPlayer.OnChangeQualityListener() {
            @Override
            public void onChangeQualitySuccess(String finalQuality) {
                if (mOutChangeQualityListener != null) {
                    mOutChangeQualityListener.onChangeQualitySuccess(finalQuality);
                }
            }

            @Override
            public void onChangeQualityFail(int code, String msg) {
                if (mOutChangeQualityListener != null) {
                    mOutChangeQualityListener.onChangeQualityFail(code, msg);
                }
            }
        });
        // Refreshes the bar as soon as a seek lands, since no poll is scheduled while paused.
        mAliyunVodPlayer.setOnSeekCompleteListener(new IAliyunVodPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                log("onSeekComplete");
                updatePlayState();
            }
        });
        mAliyunVodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int code, int extra, String msg) {
                log("onError " + code + " " + msg);
                updatePlayState();
                // Shows the player's error message to the user; no retry happens here.
                Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initControlView() {
        mControlView.setOnControlClickListener(new ControlView.OnControlClickListener() {
            @Override
            public void onPlayStateClick() {
                // Toggles from the player's real state rather than from the button's appearance.
                if (mAliyunVodPlayer.isPlaying()) {
                    pause();
                } else {
                    start();
                }
            }

            @Override
            public void onSeekEnd(int position) {
                // The player is not paused for the seek; onSeekComplete refreshes the bar when it
                // lands.
                mAliyunVodPlayer.seekTo(position);
            }

            @Override
            public void onScreenModeClick() {
                if (mOnPlayerViewClickListener != null) {
                    // The outer listener sees the mode before the switch, then the mode flips
                    // between Small and Full.
                    mOnPlayerViewClickListener.onClick(mCurrentScreenMode, PlayViewType.ScreenMode);
                }
                changeScreenMode(mCurrentScreenMode == AliyunScreenMode.Small ? AliyunScreenMode.Full : AliyunScreenMode.Small);
            }

            @Override
            public void onBackClick() {
                if (mOnPlayerViewClickListener != null) {
                    mOnPlayerViewClickListener.onClick(mCurrentScreenMode, PlayViewType.Back);
                }
                // Back first leaves full screen; only in small mode does it reach the activity's
                // back handling, and it does nothing when no activity is found.
                if (mCurrentScreenMode == AliyunScreenMode.Full) {
                    changeScreenMode(AliyunScreenMode.Small);
                } else if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
    }

    private void changeScreenMode(AliyunScreenMode mode) {
        // Captured before mCurrentScreenMode changes: true when leaving Small, so Small to Full
        // reports fromPort true with mode Full.
        boolean fromPort = mCurrentScreenMode == AliyunScreenMode.Small;
        mCurrentScreenMode = mode;
        mControlView.setScreenMode(mode);
        Activity activity = getActivity();
        if (activity != null) {
            // Full requests landscape and Small portrait; with no activity in the context chain,
            // only the control bar and the listener learn of the change.
            activity.setRequestedOrientation(mode == AliyunScreenMode.Full
                    ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        if (mOrientationChangeListener != null) {
            mOrientationChangeListener.orientationChange(fromPort, mode);
        }
    }

    private Activity getActivity() {
        Context context = getContext();
        // Activity is itself a ContextWrapper, so the Activity check must come before unwrapping;
        // a chain that ends without an activity, such as the application context, gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private void updatePlayState() {
        mControlView.setPlayState(mAliyunVodPlayer.isPlaying());
        // Drops any pending poll before running one now, so each call leaves at most one 500 ms
        // loop pending.
        mHandler.removeCallbacks(mProgressUpdater);
        mProgressUpdater.run();
    }

    private void log(String msg) {
        // Messages are written only after enableNativeLog; by default they are dropped.
        if (mNativeLog) {
            LogGloble.d(TAG, msg);
        }
    }

    public void setLocalSource(AliyunLocalSource source) {
        // The title shows at once; preparation is asynchronous and ends in onPrepared, which fills
        // in the duration.
        mControlView.setTitle(source.getTitle());
        mDebugInfo.put("open-url", String.valueOf(SystemClock.uptimeMillis() - mCreateTime));
        mAliyunVodPlayer.prepareAsync(source);
    }

    public void setAutoPlay(boolean autoPlay) {
        mAliyunVodPlayer.setAutoPlay(autoPlay);
    }

    /**
     * 本播放器不缓存网络流，开启时只建好缓存目录
     */
    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
        if (enable && saveDir != null) {
            new File(saveDir).mkdirs();
        }
    }

    public void setTheme(Theme theme) {
        mControlView.setThemeColor(theme.color);
    }

    public void setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode mode) {
        mAliyunVodPlayer.setVideoScalingMode(mode);
    }

    public View getPlayerView() {
        return mSurfaceView;
    }

    public void start() {
        mAliyunVodPlayer.start();
        updatePlayState();
    }

    public void pause() {
        mAliyunVodPlayer.pause();
        updatePlayState();
    }

    public void changeSpeed(SpeedValue speedValue) {
        // Stores the enum and passes its multiplier, so Twice sets speed 2.0f; a null argument
        // fails at getValue.
        mCurrentSpeed = speedValue;
        mAliyunVodPlayer.setPlaySpeed(speedValue.getValue());
    }

    public SpeedValue getCurrentSpeed() {
        return mCurrentSpeed;
    }

    public int getCurrentVolume() {
        return mCurrentVolume;
    }

    public void setCurrentVolume(int volume) {
        // Stored and passed to the player unchanged, with no range check; getCurrentVolume returns
        // this stored value.
        mCurrentVolume = volume;
        mAliyunVodPlayer.setVolume(volume);
    }

    /**
     * 当前窗口亮度 0-100；窗口未设置时取系统亮度
     */
    public int getCurrentScreenBrigtness() {
        Activity activity = getActivity();
        // A negative window brightness means the window follows the system setting; otherwise
        // 0.0-1.0 maps to 0-100, so 0.5 gives 50.
        if (activity != null && activity.getWindow().getAttributes().screenBrightness >= 0) {
            return (int) (activity.getWindow().getAttributes().screenBrightness * 100);
        }
        // System brightness runs 0-255 and defaults to 128 when unset; integer division gives 128
        // * 100 / 255 = 50, and 255 gives 100.
        int system = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        return system * 100 / 255;
    }

    public void setCurrentScreenBrigtness(int brightness) {
        Activity activity = getActivity();
        if (activity != null) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Clamps to 0-100 before scaling, so 150 gives 1.0f and -5 gives 0.0f; this changes
            // only this activity's window and is skipped when no activity is found.
            lp.screenBrightness = Math.max(0, Math.min(100, brightness)) / 100f;
            activity.getWindow().setAttributes(lp);
        }
    }

    public Map<String, String> getAllDebugInfo() {
        // Returns a copy, so callers cannot change the recorded timings through it.
        return new HashMap<>(mDebugInfo);
    }

    public void enableNativeLog() {
        mNativeLog = true;
    }

    public void disableNativeLog() {
        mNativeLog = false;
    }

    public void setOnPreparedListener(IAliyunVodPlayer.OnPreparedListener listener) {
        mOutPreparedListener = listener;
    }

    public void setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener listener) {
        mOutCompletionListener = listener;
    }

    public void setOnFirstFrameStartListener(IAliyunVodPlayer.OnFirstFrameStartListener listener) {
        mOutFirstFrameStartListener = listener;
    }

    public void setOnChangeQualityListener(IAliyunVodPlayer.OnChangeQualityListener listener) {
        mOutChangeQualityListener = listener;
    }

    public void setOnStoppedListener(IAliyunVodPlayer.OnStoppedListener listener) {
        mOutStoppedListener = listener;
    }

    public void setOnUrlTimeExpiredListener(IAliyunVodPlayer.OnUrlTimeExpiredListener listener) {
        mOutUrlTimeExpiredListener = listener;
    }

    public void setOnShowMoreClickListener(ControlView.OnShowMoreClickListener listener) {
        mControlView.setOnShowMoreClickListener(listener);
    }

    public void setmOnPlayerViewClickListener(OnPlayerViewClickListener listener) {
        mOnPlayerViewClickListener = listener;
    }

    public void setOrientationChangeListener(OnOrientationChangeListener listener) {
        mOrientationChangeListener = listener;
    }

    /**
     * 监听网络变化：断开时回调 onNetUnConnected，恢复时回调 onReNetConnected
     */
    public void setNetConnectedListener(NetConnectedListener listener) {
        // The receiver is registered once; later calls only swap the listener, which is read on
        // every broadcast.
        mNetConnectedListener = listener;
        if (mNetReceiver != null) {
            return;
        }
        mNetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                boolean connected = info != null && info.isConnected();
                // Callbacks fire only when connectivity changes, so repeated broadcasts with the
                // same state are ignored; onReNetConnected always receives true.
                if (mNetConnectedListener != null && connected != mNetConnected) {
                    if (connected) {
                        mNetConnectedListener.onReNetConnected(true);
                    } else {
                        mNetConnectedListener.onNetUnConnected();
                    }
                }
                // Updated even when no listener is set, so a listener added later compares against
                // the real last state.
                mNetConnected = connected;
            }
        };
        // Registered on the view's context, so onDestroy must unregister it before that context
        // goes away.
        getContext().registerReceiver(mNetReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public void onResume() {
        if (mPausedByStop) {
            mPausedByStop = false;
            start();
        }
    }

    public void onStop() {
        // A video the user already paused is left alone and is not resumed later.
        if (mAliyunVodPlayer.isPlaying()) {
            mPausedByStop = true;
            pause();
        }
    }

    public void onDestroy() {
        // Stops the progress poll first so no posted update reaches the released player.
        mHandler.removeCallbacks(mProgressUpdater);
        if (mNetReceiver != null) {
            getContext().unregisterReceiver(mNetReceiver);
            mNetReceiver = null;
        }
        // Stops and then releases the player; after release the player object must not be used
        // again.
        mAliyunVodPlayer.stop();
        mAliyunVodPlayer.release();
    }
}
