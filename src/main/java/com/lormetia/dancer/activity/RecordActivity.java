/*
 * Records the user on the device camera while a demonstration video plays in a second SurfaceView
 * laid over the preview, then lets the user review, retake or upload the clip. mCurrentStatus
 * drives the flow: 1 means ready, 2 recording, 3 recorded, and it decides both what the record
 * button does and what refreshUI shows. The camera opens when its preview surface is created, and
 * the player draws into the overlay surface once that one exists. Starting a recording reopens the
 * camera, builds a MediaRecorder and runs a three-tick countdown through the Handler, after which
 * recording and the demo video start together; the demo video's completion ends the recording.
 * Publishing sends one of several requests, and doSuccess chains their responses into further
 * uploads or screens.
 */
package com.lormetia.dancer.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.vodplayer.media.AliyunLocalSource;
import com.aliyun.vodplayer.media.AliyunVodPlayer;
import com.aliyun.vodplayer.media.IAliyunVodPlayer;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.common.LogGloble;
import com.lormetia.dancer.dialog.DialogManager;
import com.lormetia.dancer.dialog.ToastUtil;
import com.lormetia.dancer.http.HttpTrowable;
import com.lormetia.dancer.http.RequestCenter;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.dancer.model.UserInfo;
import com.lormetia.dancer.service.MusicService;
import com.lormetia.dancer.utils.TimerThread;
import com.lormetia.student.activity.MotionScoreActivity;
import com.lormetia.student.http.StudentRequestCenter;
import com.lormetia.student.model.request.AiTestRequest;
import com.lormetia.student.model.request.VideoHomeworkRequest;
import com.lormetia.student.model.response.StudentTodayWorkResponse;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * Every button is wired to this activity as its click listener, so all taps are routed through the
 * single onClick switch.
 */
public class RecordActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "RecordActivity";

    private SurfaceView glSurfaceView;
    private ImageView mRecordStatus;
    private ImageView mClose;
    private TextView mReset, mPublish, mCountDown;
    private ImageView mChangeFlash;
    private ImageView getmChangeCamera;
    private MediaRecorder mediaRecorder;
    private SurfaceHolder mSurfaceHolder, mVideoPlayerSurfaceHolder;
    private Camera mCamera;
    /**
     * 0 until onCreate finishes, then 1; startRecord's countdown sets 2, and stopRecord sets 3.
     */
    private int mCurrentStatus = 0;
    private List<Camera.Size> mSupportedVideoSizes;
    /**
     * Used as the camera id for Camera.open and also compared with the facing constants, so
     * switchCamera simply toggles between the two values.
     */
    private int camIdx = Camera.CameraInfo.CAMERA_FACING_BACK;
    public final static int STUDENT = 0;
    /**
     * Stays -1 when the "type" extra is missing; only STUDENT makes onCreate read the "data" extra
     * and enables the student publish path.
     */
    private int mType = -1;
    private StudentTodayWorkResponse mWorkResponse;
    private SurfaceView mVideoPlayerSurfaceView;
    private AliyunVodPlayer mAliyunVodPlayer;
    private boolean mPlayerReleased;
    private AliyunLocalSource mMLocalSource;//本地视频源
    /**
     * Upper cap for the preview frame rate chosen in prepareCameraParaments.
     */
    public static final int MAX_FRAME_RATE = 25;
    public static final int MIN_FRAME_RATE = 15;
    @Override
    protected void onDestroy() {
        // Releases the same three resources as finish and onStop. Those methods may leave some
        // fields non-null, so the calls repeat here. A single try covers all three, so an exception such
        // as stopping a recorder that never started is caught and printed and super.onDestroy
        // still runs.
        try {
            if (mAliyunVodPlayer != null) {
                //停止视频并释放数据
                mAliyunVodPlayer.stop();
                mAliyunVodPlayer.release();
            }
            if (mediaRecorder != null) {
                //关闭并释放录制视频的数据
                mediaRecorder.stop();
                mediaRecorder.release();
            }
            if (mCamera != null) {
                //释放相机的数据
                mCamera.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record2);
        //开启沉浸式
        SystemBarTintManager systemBarTintManager = new SystemBarTintManager(this);
        systemBarTintManager.setStatusBarTintEnabled(true);
        findViews();
        // The type is read before the dialog and views are set up, because onClick and publishing
        // depend on it.
        mType = getIntent().getIntExtra("type", -1);
        if (mType == STUDENT) {
            // The "data" extra must be a StudentTodayWorkResponse, or this cast throws; the
            // publish path later dereferences it without a null check.
            mWorkResponse = (StudentTodayWorkResponse) getIntent().getSerializableExtra("data");
        }

        // The tips dialog appears every time the activity is created, and its single button only
        // dismisses it.
        DialogManager.getInstance().showMessageDialogWithSingleButton(this, "如何测得更准",
            "1.请竖屏拍摄，画面和视频尽量平行一致哦~\n" +
                "2.保证你的身体完整出现在画面中，不然就找不到你啦~\n" +
                "3.画面不要出现其他人哦，会影响成绩呢~\n" +
                "跟上老师的动作和音乐节拍，跳起来吧，加油!!!\n", "知道了", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DialogManager.getInstance().dissMissCustomDialog();
                }
            }, true);

        // initView registers surface callbacks that use mAliyunVodPlayer. These fire only after
        // onCreate returns, so the player created on the next line already exists by then.
        initView();
        initVideoPlayer();
        // Must follow initVideoPlayer because it calls prepareAsync on the player.
        initVideoSource();
        // Status 1 makes the first tap on the record button call startRecord.
        mCurrentStatus = 1;
    }

    private void initVideoSource() {
        // The "videoUrl" extra is handed to the local source builder as the demo video source.
        String videoUrl = getIntent().getStringExtra("videoUrl");
        AliyunLocalSource.AliyunLocalSourceBuilder alsb = new AliyunLocalSource.AliyunLocalSourceBuilder();
        alsb.setSource(videoUrl);
        mMLocalSource = alsb.build();
        // Autoplay is on, so the player begins as soon as it is prepared; the first-frame listener
        // then pauses it.
        mAliyunVodPlayer.prepareAsync(mMLocalSource);
    }

    private void initVideoPlayer() {
        mAliyunVodPlayer = new AliyunVodPlayer(this);
        mAliyunVodPlayer.setVolume(60);
        // The demo video is rendered rotated by 90 degrees to match the portrait layout.
        mAliyunVodPlayer.setRenderRotate(IAliyunVodPlayer.VideoRotate.ROTATE_90);
        mAliyunVodPlayer.setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT);
        mAliyunVodPlayer.setAutoPlay(true);
        mAliyunVodPlayer.setOnPreparedListener(new IAliyunVodPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {
                LogGloble.d("mAliyunVodPlayer", "onPrepared");
            }
        });

        mAliyunVodPlayer.setOnFirstFrameStartListener(new IAliyunVodPlayer.OnFirstFrameStartListener() {
            @Override
            public void onFirstFrameStart() {
                LogGloble.d("mAliyunVodPlayer", "onFirstFrameStart");
                // Pausing on the first frame leaves the player in Paused with its first frame
                // visible. startRecord and the countdown handler accept Paused as ready to start.
                mAliyunVodPlayer.pause();
            }
        });

        mAliyunVodPlayer.setOnErrorListener(new IAliyunVodPlayer.OnErrorListener() {
            @Override
            public void onError(int code, int extra, String msg) {
                //出错的时候，获取错误的码和错误信息
                LogGloble.d("mAliyunVodPlayer", "onError:" + msg);
            }
        });

        mAliyunVodPlayer.setOnCompletionListener(new IAliyunVodPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {
                // The recording is stopped when the demo video ends, so the clip is never longer
                // than the demonstration.
                stopRecord();
                DialogManager.getInstance().showMessageDialogWithSingleButton(RecordActivity.this, "提示", "时间到，录制已结束！",
                    "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DialogManager.getInstance().dissMissCustomDialog();
                        }
                    }, true, Gravity.CENTER);
                LogGloble.d("mAliyunVodPlayer", "onCompletion");
            }
        });

        mAliyunVodPlayer.setOnSeekCompleteListener(new IAliyunVodPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {
                LogGloble.d("mAliyunVodPlayer", "onSeekComplete");
            }
        });

        mAliyunVodPlayer.setOnStoppedListner(new IAliyunVodPlayer.OnStoppedListener() {
            @Override
            public void onStopped() {
                LogGloble.d("mAliyunVodPlayer", "onStopped");
            }
        });

        /**
         * 视频清晰度变化监听
         */
        mAliyunVodPlayer.setOnChangeQualityListener(new IAliyunVodPlayer.OnChangeQualityListener() {
            @Override
            public void onChangeQualitySuccess(String finalQuality) {
                LogGloble.d("mAliyunVodPlayer", "onChangeQualitySuccess");

            }

            @Override
            public void onChangeQualityFail(int code, String msg) {
                LogGloble.d("mAliyunVodPlayer", "onChangeQualityFail");

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Skips super.onBackPressed and goes straight to this class's finish, which releases the
        // player, recorder and camera.
        finish();
    }

    @Override
    public void finish() {
        // super.finish runs first, then the resources are released. The player field stays
        // non-null, so onStop and onDestroy repeat its calls on the same object.
        super.finish();
        try {
            if (mAliyunVodPlayer != null) {
                //停止视频并释放数据
                mAliyunVodPlayer.stop();
                mAliyunVodPlayer.release();
            }
            if (mediaRecorder != null) {
                //关闭并释放录制视频的数据
                try {
                    mediaRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                mediaRecorder.release();
                mediaRecorder = null;
            }
            if (mCamera != null) {
                //释放相机的数据
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStop() {
        // Runs whenever the activity leaves the screen, not only when it finishes, and releases
        // the player and the camera each time.
        super.onStop();
        try {
            if (mAliyunVodPlayer != null) {
                //停止视频并释放数据
                mAliyunVodPlayer.stop();
                mAliyunVodPlayer.release();
            }
            if (mediaRecorder != null) {
                //关闭并释放录制视频的数据
                try {
                    mediaRecorder.stop();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                mediaRecorder.release();
                mediaRecorder = null;
            }
            if (mCamera != null) {
                //释放相机的数据
                mCamera.release();
                mCamera = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        mSurfaceHolder = glSurfaceView.getHolder();
        mVideoPlayerSurfaceHolder = mVideoPlayerSurfaceView.getHolder();
        // Places the player surface above the camera preview surface so the demo video shows on
        // top.
        mVideoPlayerSurfaceView.setZOrderMediaOverlay(true);
        //设置SurfaceView缓冲区的类型
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        //设置视频播放器的缓冲区的类型
        mVideoPlayerSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // 设置分辨率
        mSurfaceHolder.setFixedSize(320, 280);
        // 设置分辨率
        mVideoPlayerSurfaceHolder.setFixedSize(320, 280);
        //设置该组件让屏幕不会自动关闭
        mSurfaceHolder.setKeepScreenOn(true);
        //设置屏幕不锁屏
        mVideoPlayerSurfaceHolder.setKeepScreenOn(true);
        //设置SurfaceView缓冲区的监听方法
        mSurfaceHolder.addCallback(mSurfaceCallBack);
        //设置视频缓存区的监听
        mVideoPlayerSurfaceHolder.addCallback(mSurfaceCallBack);
    }

    private void findViews() {
        glSurfaceView = (SurfaceView) findViewById(R.id.preview);
        mRecordStatus = (ImageView) findViewById(R.id.iv_record_status);
        mClose = (ImageView) findViewById(R.id.iv_close);
        mReset = (TextView) findViewById(R.id.tv_reset);
        mPublish = (TextView) findViewById(R.id.tv_publish);
        mCountDown = (TextView) findViewById(R.id.tv_countDown);
        mChangeFlash = (ImageView) findViewById(R.id.switch_flash);
        getmChangeCamera = (ImageView) findViewById(R.id.switch_camera);
        //视频预览界面
        mVideoPlayerSurfaceView = (SurfaceView) findViewById(R.id.video_preview);

        mRecordStatus.setOnClickListener(this);
        mClose.setOnClickListener(this);
        mChangeFlash.setOnClickListener(this);
        getmChangeCamera.setOnClickListener(this);
        mPublish.setOnClickListener(this);
        mReset.setOnClickListener(this);
    }

    /**
     * Maps the status to the button icon and the publish and reset visibility. Any value other
     * than 1, 2 or 3 leaves the UI untouched.
     */
    private void refreshUI() {
        if (mCurrentStatus == 1) {
            mRecordStatus.setImageResource(R.drawable.ic_record_start);
            mPublish.setVisibility(View.GONE);
            mReset.setVisibility(View.INVISIBLE);
        } else if (mCurrentStatus == 2) {
            mRecordStatus.setImageResource(R.drawable.ic_record_stop);
            mPublish.setVisibility(View.GONE);
            mReset.setVisibility(View.INVISIBLE);
        } else if (mCurrentStatus == 3) {
            mRecordStatus.setImageResource(R.drawable.ic_record_play);
            mPublish.setVisibility(View.VISIBLE);
            mReset.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One callback for both surfaces: the camera side opens and closes the camera, and the player
     * side attaches or releases the player.
     */
    private SurfaceHolder.Callback mSurfaceCallBack = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (holder == mSurfaceHolder) {
                // The camera opens only once its preview surface exists, because setPreviewDisplay
                // needs a created surface.
                initCamera();
            } else if (holder == mVideoPlayerSurfaceHolder) {
                if (mPlayerReleased) {
                    initVideoPlayer();
                    initVideoSource();
                    mPlayerReleased = false;
                }
                mAliyunVodPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (mSurfaceHolder.getSurface() == null) {
                return;
            } else if (mVideoPlayerSurfaceHolder.getSurface() == null) {
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            if (holder == mSurfaceHolder) {
                // The camera is released when the preview surface goes away, and it is opened
                // again in surfaceCreated when the surface returns.
                releaseCamera();
            } else if (holder == mVideoPlayerSurfaceHolder) {
                // The player is released when its surface is destroyed, not only when the activity
                // finishes.
                mAliyunVodPlayer.release();
                mPlayerReleased = true;
            }
        }
    };

    /**
     * Any camera already held is released first, because only one handle to the device can be open
     * at a time; startRecord and switchCamera rely on this to reopen it.
     */
    private void initCamera() {
        if (mCamera != null) {
            releaseCamera();
        }
        mCamera = Camera.open(camIdx);
        // On a null camera the method shows a toast and returns, leaving mCamera null.
        if (null == mCamera) {
            Toast.makeText(this, "未能获取到相机！", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            mCamera.setPreviewDisplay(mSurfaceHolder);
            // Parameters and display orientation are prepared before startPreview.
            prepareCameraParaments();
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d(TAG, "Error starting camera preview: " + e.getMessage());
        }
    }
    /**
     * 15 is kept when the device reports no preview rates, or none of them is 25 or less.
     */
    protected int mFrameRate = 15;
    protected void prepareCameraParaments() {
        Camera.Parameters params = mCamera.getParameters();
        if (null == params) {
            return;
        }
        // Uses 25 if the device supports it. Otherwise the rates are sorted ascending and scanned
        // from the top for the first rate of 25 or less. Example: [15, 20, 24, 30] skips 30 and
        // picks 24; [30, 60] finds none and mFrameRate stays 15.
        List<Integer> supportedPreviewFrameRates = params.getSupportedPreviewFrameRates();
        if (supportedPreviewFrameRates != null) {
            if (supportedPreviewFrameRates.contains(MAX_FRAME_RATE)) {
                mFrameRate = MAX_FRAME_RATE;
            } else {
                Collections.sort(supportedPreviewFrameRates);
                for (int i = supportedPreviewFrameRates.size() - 1; i >= 0; i--) {
                    if (supportedPreviewFrameRates.get(i) <= MAX_FRAME_RATE) {
                        mFrameRate = supportedPreviewFrameRates.get(i);
                        break;
                    }
                }
            }

        }
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        // Passes a fresh getParameters result, not params, so the size search reads the camera's
        // own list.
        mBestPreviewSize = calBestPreviewSize(mCamera.getParameters(), screenWidth, screenHeight);
        params.setPreviewFrameRate(mFrameRate);
        // 1280x720 is the fallback size when the camera reports no preview sizes.
        if (mBestPreviewSize == null) {
            params.setPreviewSize(1280, 720);
        } else {
            try {
                params.setPreviewSize(mBestPreviewSize.width, mBestPreviewSize.height);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Kept for isSupport, which configMediaRecorder uses to decide whether to request 640x480.
        mSupportedVideoSizes = params.getSupportedVideoSizes();
        params.setPreviewFormat(ImageFormat.NV21);
        params.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        // Stabilization is requested only when the camera's string key reports "true".
        String strVal = params.get("video-stabilization-supported");
        if ("true".equals(strVal)) {
            params.set("video-stabilization", "true");
        }
        params.set("cam-mode", 1);
        try {
            mCamera.setParameters(params);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        // Display orientation is applied directly on the camera from getCameraAngle.
        mCamera.setDisplayOrientation(getCameraAngle());
    }

    // 计算出最佳的预览界面尺寸(最接近设备分辨率的尺寸)
    private Camera.Size calBestPreviewSize(Camera.Parameters params, int width, int height) {
        // Returns null when no sizes are reported; the caller then falls back to 1280x720.
        List<Camera.Size> allSizes = params.getSupportedPreviewSizes();
        if (allSizes == null || allSizes.isEmpty()) {
            return null;
        }
        List<Camera.Size> preSizeList = new ArrayList<>();
        // Starting at 100 guarantees that the first size is always added, so preSizeList is never
        // empty.
        float minRatio = 100;
        float tempRatio;
        float ratio = width / (float) height;
        for (Camera.Size s : allSizes) {
            // 宽高比之差的绝对值
            tempRatio = Math.abs((float) s.height / s.width - ratio);
            // With <=, ties are added too. Sizes added earlier remain in the list even after a
            // closer ratio appears, so the final choice is made among every size that was the
            // closest so far.
            if (tempRatio <= minRatio) {
                preSizeList.add(s);
                minRatio = tempRatio;
            }
        }
        Collections.sort(preSizeList, new Comparator<Camera.Size>() {
            @Override
            public int compare(Camera.Size o1, Camera.Size o2) {
                // Orders the candidates by how far their pixel area is from the screen area. For
                // the 1080x1920 screen, 1920x1080 gives 0 and comes first; areas of a few million
                // fit in an int.
                return ((Math.abs(o1.width * o1.height - width * height))
                    - (Math.abs(o2.width * o2.height - width * height)));
            }
        });
        // The first element is the candidate whose area is closest to the screen's.
        return preSizeList.get(0);
    }

    private Camera.Size mBestPreviewSize;

    /**
     * Computes the preview rotation from the window rotation. Back camera: orientation 90 at
     * ROTATION_0 gives (90 - 0 + 360) % 360 = 90. Front camera: orientation 270 gives (270 + 0) %
     * 360 = 270, then (360 - 270) % 360 = 90, which compensates for the mirror.
     */
    public int getCameraAngle() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Get the info of the camera in use
        Camera.getCameraInfo(camIdx, info);
        int result;
        int windowAngle;
        int rotation = this.getWindowManager().getDefaultDisplay().getRotation();
        windowAngle = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                windowAngle = 0;
                break;
            case Surface.ROTATION_90:
                windowAngle = 90;
                break;
            case Surface.ROTATION_180:
                windowAngle = 180;
                break;
            case Surface.ROTATION_270:
                windowAngle = 270;
                break;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (info.orientation + windowAngle) % 360;
            result = (360 - result) % 360; // compensate the mirror
        } else { // back-facing
            result = (info.orientation - windowAngle + 360) % 360;
        }
        return result;

    }

    /**
     * Nulling mCamera lets initCamera and the lifecycle methods skip a camera that is already
     * released.
     */
    private void releaseCamera() {
        if (null != mCamera) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Created during construction on the main thread, so both the countdown and the recorder start
     * run on that thread.
     */
    @NonNull
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // what 1 carries one countdown tick in the "timer" value; what 2 re-enables the record
            // button.
            switch (msg.what) {
                case 1:
                    try {
                        int timer = msg.getData()
                            .getInt("timer");
                        // At zero, recording starts only if the player is Prepared or Paused. Both
                        // branches are identical. In any other player state, nothing starts and
                        // the status stays 1.
                        if (timer == 0) {
                            if (mAliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Prepared) {
                                mCountDown.setVisibility(View.GONE);
                                // prepare must come before start. An IOException from prepare is
                                // caught below, and the recorder then stays unstarted.
                                mediaRecorder.prepare();
                                mediaRecorder.start();
                                mCurrentStatus = 2;
                                refreshUI();
                                mAliyunVodPlayer.start();
                            } else if (mAliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused) {
                                mCountDown.setVisibility(View.GONE);
                                mediaRecorder.prepare();
                                mediaRecorder.start();
                                mCurrentStatus = 2;
                                refreshUI();
                                mAliyunVodPlayer.start();
                            }
                        } else {
                            // Each non-zero tick shows its number and animates it over one second.
                            mCountDown.setText(timer + "");
                            AlphaAnimation aa = new AlphaAnimation(0, 1);
                            aa.setDuration(1000);
                            mCountDown.startAnimation(aa);
                            ScaleAnimation scaleAnimation = new ScaleAnimation(0.5f, 2f, 0.5f, 2f,
                                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            scaleAnimation.setDuration(1000);
                            mCountDown.startAnimation(scaleAnimation);
                            mCountDown.setVisibility(View.VISIBLE);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        mediaRecorder.release();
                        mediaRecorder = null;
                        mCamera.lock();
                        getmChangeCamera.setEnabled(true);
                        ToastUtil.getInstance().toastInCenter(RecordActivity.this, "录制失败，请重试");
                    }
                    break;
                case 2:
                    // Arrives 2000 ms after the zero tick, so the stop button cannot be tapped
                    // until two seconds into the recording.
                    mRecordStatus.setEnabled(true);
                    break;
            }
        }
    };

    private void startRecord() {

        // getSDPath shows its own toast when storage is missing, so this just returns.
        if (null == getSDPath(getApplicationContext())) {
            return;
        }
        if (camIdx == Camera.CameraInfo.CAMERA_FACING_BACK) {
            // The file name gets an "F" prefix when recording with the front camera.
            currentVideoFilePath = getSDPath(getApplicationContext()) + getVideoName();
        } else {
            currentVideoFilePath = getSDPath(getApplicationContext()) + "F" + getVideoName();
        }

        // Reopens the camera so the recorder gets a fresh, previewing instance.
        initCamera();
        // The demo video must be Prepared or Paused. Otherwise a toast asks the user to wait and
        // nothing is recorded, although the camera has already been reopened.
        if (mAliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Prepared || mAliyunVodPlayer.getPlayerState() == IAliyunVodPlayer.PlayerState.Paused) {
        } else {
            ToastUtil.getInstance().toastInCenter(this, "演示视频正在加载中，请稍后");
            return;
        }
        // The camera is unlocked so that MediaRecorder.setCamera can take it over in
        // configMediaRecorder.
        mCamera.unlock();
        configMediaRecorder();
        Bundle bundle = new Bundle();
        SoundPool soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
        // The countdown sound is loaded here; the countdown itself waits for the load to complete
        // below.
        final int soundID = soundPool.load(this, R.raw.audio_3, Integer.MAX_VALUE);
        // The record and switch-camera buttons are disabled during the countdown. The record
        // button returns through message 2, and the camera switch returns in stopRecord.
        mRecordStatus.setEnabled(false);
        getmChangeCamera.setEnabled(false);
        // Three ticks are posted as message 1 with the remaining count. On the zero tick, the
        // sound pool is released and message 2 is scheduled for 2000 ms later.
        TimerThread timerThread = new TimerThread(3, new TimerThread.TimerListener() {
            @Override
            public void onTick(int time) {
                Message message = handler.obtainMessage();
                bundle.putInt("timer", time);
                message.setData(bundle);
                message.what = 1;
                handler.sendMessage(message);
                if (time == 0) {
                    soundPool.release();
                    handler.sendEmptyMessageDelayed(2, 2000);
                }
            }
        });
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                // The countdown begins only when the sound has loaded. If the load never
                // completes, the buttons stay disabled and recording never starts.
                timerThread.start();
                // Plays once at 0.6 volume on both channels, at normal rate.
                soundPool.play(soundID, 0.6f, 0.6f, 1, 0, 1.0f);
            }
        });
    }

    /**
     * Set in startRecord. VideoActivity, the publish branch and doSuccess all read this path.
     */
    private String currentVideoFilePath;

    /**
     * The name is "VID_" plus a second-resolution timestamp plus ".mp4", so two recordings started
     * in the same second share a name.
     */
    private String getVideoName() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String strDate = sdf.format(new Date());
        return "VID_" + strDate + ".mp4";
    }

    /**
     * Returns null, with a toast, unless external storage is mounted. Otherwise it creates the
     * "Dancer" directory under the storage root if needed and returns its path with a trailing
     * slash, so file names append directly.
     */
    public static String getSDPath(Context context) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            Toast.makeText(context, "请查看您的SD卡是否存在！", Toast.LENGTH_SHORT).show();
            return null;
        }
        File sdDir = Environment.getExternalStorageDirectory();//获取跟目录
        File file = new File(sdDir.toString() + "/Dancer/");
        if (!file.exists()) {
            file.mkdir();
        }
        return sdDir.toString() + "/Dancer/";
    }

    /**
     * Resets the recorder on error; the mediaRecorder field stays non-null, so stopRecord still
     * calls stop on it.
     */
    private MediaRecorder.OnErrorListener OnErrorListener = new MediaRecorder.OnErrorListener() {
        @Override
        public void onError(MediaRecorder mr, int what, int extra) {
            try {
                if (mr != null) {
                    mr.reset();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @SuppressLint("NewApi")
    private void configMediaRecorder() {
        mediaRecorder = new MediaRecorder();
        mediaRecorder.reset();
        mediaRecorder.setCamera(mCamera); //这两项需要放在setOutputFormat之前
        mediaRecorder.setOnErrorListener(OnErrorListener);
        mediaRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
        mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);//音频源
        mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA); //视频源
        mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT); //输出格式
        mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC); //音频的编码格式
        mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);//视频的编码格式
        // The 1080p profile is read only for its video bit rate and frame rate.
        CamcorderProfile mCamcorderProfile = CamcorderProfile.get(CamcorderProfile.QUALITY_1080P);
        mediaRecorder.setAudioEncodingBitRate(44100);
        // Caps the video bit rate: a profile above 2,097,152 (for example 17,000,000) gets
        // 2,097,152, while anything at or below it (for example 1,500,000) gets 1,048,576.
        if (mCamcorderProfile.videoBitRate > 2 * 1024 * 1024) {
            mediaRecorder.setVideoEncodingBitRate(2 * 1024 * 1024);
        } else {
            mediaRecorder.setVideoEncodingBitRate(1024 * 1024);
        }
        mediaRecorder.setVideoFrameRate(mCamcorderProfile.videoFrameRate); //帧率
        // The orientation hint stores 270 degrees for the front camera and 90 for the back camera.
        if (camIdx == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            mediaRecorder.setOrientationHint(270);
        } else {
            mediaRecorder.setOrientationHint(90); //视频旋转的角度
        }
        int width = 640;
        int height = 480;
        // 640x480 is requested only when the camera lists it among its video sizes; otherwise the
        // recorder's default size is used.
        if (isSupport()) {
            //设置像素640*480（vga的最低角标清分辨率）
            mediaRecorder.setVideoSize(width, height);
        }
        mediaRecorder.setOutputFile(currentVideoFilePath); //输入视频到本地的路径
    }

    private boolean isSupport() {
        // A null list, when no separate video sizes are reported, counts as unsupported.
        if (null == mSupportedVideoSizes) {
            return false;
        }
        for (Camera.Size size : mSupportedVideoSizes) {
            if (size.width == 640 && size.height == 480) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only resets the status and the UI; it does not touch the recorder or the player.
     */
    private void cancelRecord() {
        mCurrentStatus = 1;
        refreshUI();

    }

    /**
     * Reached from the stop button in status 2 and from the demo video's completion. Besides the
     * recorder, it stops MusicService and re-enables the camera switch.
     */
    private void stopRecord() {
        stopService(new Intent(this, MusicService.class));

        getmChangeCamera.setEnabled(true);
        mPublish.setVisibility(View.VISIBLE);
        mRecordStatus.setImageResource(R.drawable.ic_record_play);
        if (mediaRecorder != null) {
            // The error listener and preview display are detached before stop; after stop, the
            // recorder is reset and released.
            mediaRecorder.setOnErrorListener(null);
            mediaRecorder.setPreviewDisplay(null);
            mediaRecorder.stop();
            mediaRecorder.reset();
            mediaRecorder.release();
            // Nulling the field makes finish, onStop and onDestroy skip the recorder.
            mediaRecorder = null;
        }
        mCurrentStatus = 3;
        refreshUI();
        // Pauses the demo video at its current position; reset later seeks it back to 0.
        mAliyunVodPlayer.pause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_record_status:
                // The same button starts, stops or reviews, depending on mCurrentStatus.
                if (mCurrentStatus == 1) {
                    startRecord();
                } else if (mCurrentStatus == 2) {
                    stopRecord();
                } else if (mCurrentStatus == 3) {
                    // Review hands the recorded path and frameId (plus the student data and type
                    // for students) to VideoActivity, then closes this screen.
                    Intent intent = new Intent(this, VideoActivity.class);
                    intent.putExtra("videoPath", currentVideoFilePath);
                    intent.putExtra("frameId",getIntent().getStringExtra("frameId"));
                    if (mType == STUDENT) {
                        intent.putExtra("data", mWorkResponse);
                        intent.putExtra("type", STUDENT);
                    }
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.iv_close:
                onBackPressed();
                break;
            case R.id.tv_publish:
                // The progress dialog is dismissed only in doFaild or in the doSuccess branches
                // for the grading and AI upload responses.
                DialogManager.getInstance().showProgressDialog(this);
                if (mType == STUDENT) {
                    // Defaults to 1. Values 0 and 1 start the AI test, and 2 uploads the homework
                    // video; any other value sends nothing and leaves the progress dialog up.
                    Integer actionai = getIntent().getIntExtra("actionai", 1);
                    switch (actionai) {
                        case 0:
                        case 1:
                            AiTestRequest request = new AiTestRequest();
                            // All request fields come from the homework item at getPlayIndex in
                            // the homework course list.
                            request.setHomeworkResultId(mWorkResponse.getHomeworkResultId());
                            request.setCoursewareId(mWorkResponse.getHomeworkCourseResulList()
                                .get(mWorkResponse.getPlayIndex())
                                .getCoursewareId());

                            // "2" marks a repeat attempt (isAgain) and "1" a first attempt.
                            if (mWorkResponse.isAgain()) {
                                request.setType("2");
                            } else {
                                request.setType("1");
                            }
                            // Its response is handled in doSuccess under "/homework/aiTest", which
                            // then uploads the video file.
                            StudentRequestCenter.preAiTest(request, this);
                            break;
                        case 2:
                            File file = new File(currentVideoFilePath);
                            if (!file.exists()) {
                                ToastUtil.getInstance().toastInCenter(this, "视频文件不存在");
                                DialogManager.getInstance().dissMissProgressDialog();
                                return;
                            }
                            VideoHomeworkRequest videoHomeworkRequest = new VideoHomeworkRequest();
                            videoHomeworkRequest.setCoursewareId(mWorkResponse.getHomeworkCourseResulList()
                                .get(mWorkResponse.getPlayIndex())
                                .getCoursewareId());
                            videoHomeworkRequest.setHomeWorkId(mWorkResponse.getHomeworkId());
                            // Falls back to the logged-in user's student id when the response
                            // carries none.
                            if (mWorkResponse.getStudentId() == null) {
                                videoHomeworkRequest.setStudentId(UserInfo.getUserInfoInstance().getStudentId());
                            } else {
                                videoHomeworkRequest.setStudentId(mWorkResponse.getStudentId());
                            }
                            videoHomeworkRequest.setTitle(mWorkResponse.getHomeworkCourseResulList()
                                .get(mWorkResponse.getPlayIndex())
                                .getTitle());
                            videoHomeworkRequest.setVideoFile(file);
                            if (mWorkResponse.isAgain()) {
                                videoHomeworkRequest.setType(2);
                            } else {
                                videoHomeworkRequest.setType(1);
                            }

                            videoHomeworkRequest.setHomeworkResultDetailsId(mWorkResponse.getHomeworkCourseResulList()
                                .get(mWorkResponse.getPlayIndex())
                                .getHomeworkResultDetailId());
                            StudentRequestCenter.pushHomeworkVideo(videoHomeworkRequest, this);
                            break;
                    }
                } else {
                    // For non-students, the file is uploaded with the user id and frameId. If the
                    // file is missing, nothing is sent and the progress dialog closes.
                    File file = new File(currentVideoFilePath);
                    if (file.exists()) {
                        RequestCenter.uploadVideo(UserInfo.getUserInfoInstance().getId(),getIntent().getStringExtra("frameId"), file, this);
                    } else {
                        DialogManager.getInstance().dissMissProgressDialog();
                    }
                }
                break;
            case R.id.tv_reset:
                // Reset returns to status 1 and re-prepares the demo video. Autoplay plus the
                // first-frame pause leave the player Paused at its start, ready for startRecord.
                mCurrentStatus = 1;
                refreshUI();
                mAliyunVodPlayer.seekTo(0);
                mAliyunVodPlayer.prepareAsync(mMLocalSource);
                break;
            case R.id.switch_flash:
                switchLight();
                break;
            case R.id.switch_camera:
                switchCamera();
                break;
            default:
        }
    }

    @Override
    public boolean doSuccess(ZCResponse response, String url) {
        // Each url check is independent, and the base class result is returned at the end. The
        // grading response opens UploadSuccessActivity and closes this screen.
        if (url.equals("/grading/video")) {
            DialogManager.getInstance().dissMissProgressDialog();
            startActivity(new Intent(this, UploadSuccessActivity.class));
            finish();
        }
        if (TextUtils.equals(url, "/homework/aiTest")) {
            // The data of the aiTest response is used as the homeworkResultDetailsId for the
            // follow-up video upload; the progress dialog stays up until that upload answers.
            String homeworkResultDetailsId = response.getData();
            File file = new File(currentVideoFilePath);
            if (file.exists()) {
                StudentRequestCenter.videoUpload(homeworkResultDetailsId, getIntent().getStringExtra("frameId"), file, this);
            }
        }
        if (TextUtils.equals(url, "/ai/videoUpload")) {
            DialogManager.getInstance().dissMissProgressDialog();
            // Only the exact string "true" counts as success and opens MotionScoreActivity with
            // the same homework data.
            if (response.getData().equals("true")) {
                Intent intent = new Intent(this, MotionScoreActivity.class);
                intent.putExtra("data", mWorkResponse);
                startActivity(intent);
                finish();
            } else {
                ToastUtil.getInstance().toastInCenter(this, "视频上传失败！");
            }
        }
        if (TextUtils.equals(url, "/homework/pushHomeworkVideo")) {
            finish();
        }
        return super.doSuccess(response, url);
    }

    @Override
    public boolean doFaild(HttpTrowable trowable, String url) {
        // The progress dialog is dismissed for a failure on any url.
        DialogManager.getInstance().dissMissProgressDialog();
        return super.doFaild(trowable, url);
    }

    /**
     * Sets the flash to torch when it is off, and to off for any other mode. A null mCamera or
     * flash mode throws, and the exception is caught and printed.
     */
    public synchronized void switchLight() {
        try {
            Camera.Parameters params = mCamera.getParameters();
            if (params.getFlashMode().equals(Camera.Parameters.FLASH_MODE_OFF)) {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            } else {
                params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            }
            mCamera.setParameters(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles camIdx and reopens the camera. The next startRecord uses the new value for the "F"
     * file prefix and the orientation hint.
     */
    public synchronized void switchCamera() {
        if (camIdx == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            camIdx = Camera.CameraInfo.CAMERA_FACING_BACK;
        } else {
            camIdx = Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
        initCamera();

    }
}
