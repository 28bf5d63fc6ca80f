/*
 * Plays a recorded video from the "videoPath" extra in a loop on a SurfaceView and lets the user
 * publish it. Publishing takes one of two request chains, chosen by the "type" extra. Type 0 is
 * homework: preAiTest runs first, and its returned data feeds videoUpload; a "true" result opens
 * MotionScoreActivity with the homework data. Any other type calls uploadVideo directly, and
 * success opens UploadSuccessActivity and finishes. A progress dialog shown on publish is
 * dismissed when each chain's final response arrives in doSuccess.
 */
package com.lormetia.dancer.activity;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.dialog.DialogManager;
import com.lormetia.dancer.dialog.ToastUtil;
import com.lormetia.dancer.http.RequestCenter;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.dancer.model.UserInfo;
import com.lormetia.dancer.service.AudioFocusManager;
import com.lormetia.student.activity.MotionScoreActivity;
import com.lormetia.student.http.StudentRequestCenter;
import com.lormetia.student.model.request.AiTestRequest;
import com.lormetia.student.model.response.StudentTodayWorkResponse;

import java.io.File;
import java.io.IOException;

public class VideoActivity extends BaseActivity implements View.OnClickListener {
    private int mCurrentStatus = 0;
    private SurfaceView surfaceView;
    private MediaPlayer player;
    private SurfaceHolder holder;
    private TextView mPublish, mReset;
    /**
     * Built from the same path as the player and checked for existence before any upload.
     */
    private File mFile;
    private String mDanceFrameId;
    /**
     * The default -1 means the "type" extra was absent; only 0 selects the homework chain, which
     * also needs the "data" extra.
     */
    private int mType = -1;
    private AudioFocusManager audioFocusManager;

    private StudentTodayWorkResponse mWorkResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        surfaceView = (SurfaceView) findViewById(R.id.vvvv);
        mPublish = (TextView) findViewById(R.id.tv_publish);
        mReset = (TextView) findViewById(R.id.tv_reset);
        findViewById(R.id.iv_close).setOnClickListener(this);
        mPublish.setOnClickListener(this);
        mReset.setOnClickListener(this);

        String path = getIntent().getStringExtra("videoPath");
        // The player is prepared synchronously inside the try. An IOException from setDataSource
        // or prepare is only printed, and the screen stays open.
        player = new MediaPlayer();
        try {
            //为播放器指定视频
            player.setDataSource(path);
            //SurfaceHolder负责管理SurfaceView
            holder = surfaceView.getHolder();
            //为SurfaceHolder添加一个回调监听器
            holder.addCallback(new VideoActivity.MyCallBack());
            //加载视频
            player.prepare();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    audioFocusManager = new AudioFocusManager(getApplicationContext());
                    // Playback starts only if audio focus is granted; looping is set either way.
                    if (audioFocusManager.requestAudioFocus()){
                        player.start();
                    }

                    //循环播放
                    player.setLooping(true);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }

        mDanceFrameId = getIntent().getStringExtra("frameId");
        mFile = new File(getIntent().getStringExtra("videoPath"));
        mType = getIntent().getIntExtra("type", -1);
        // mWorkResponse is read only for type 0, and the publish branch touches it only in that
        // case.
        if (mType == 0) {
            mWorkResponse = (StudentTodayWorkResponse) getIntent().getSerializableExtra("data");
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly; the close and reset buttons route here as well.
        finish();
    }

    /**
     * Only surfaceCreated does work, binding the player to the surface. The player is created in
     * onCreate before this callback is registered, so it exists when the surface appears.
     */
    private class MyCallBack implements SurfaceHolder.Callback {
        /**
         * SurfaceHolder被创建时
         */
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            //将视频画面输出到SurfaceView
            player.setDisplay(holder);
        }

        /**
         * SurfaceHolder的尺寸发生改变时
         */
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        /**
         * SurfaceHolder被销毁时
         */
        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {

        }
    }

    @Override
    public boolean doSuccess(ZCResponse response, String url) {

        // Final step of the direct chain: closes the dialog, opens the success screen and leaves
        // this one.
        if(url.equals("/grading/video")) {
            DialogManager.getInstance().dissMissProgressDialog();
            startActivity(new Intent(VideoActivity.this, UploadSuccessActivity.class));
            finish();
        }
        // Middle step of the homework chain: the response data is passed as the first argument of
        // videoUpload together with the frame id and file, and the dialog stays open.
        if (TextUtils.equals(url, "/homework/aiTest")) {
            StudentRequestCenter.videoUpload(response.getData(), mDanceFrameId, mFile, this);
        }
        if (TextUtils.equals(url, "/ai/videoUpload")) {
            DialogManager.getInstance().dissMissProgressDialog();
            String result = response.getData();
            // Only the exact string "true" counts as success; any other value shows the failure
            // toast and keeps this screen.
            if (result.equals("true")) {
                Intent intent = new Intent(this, MotionScoreActivity.class);
                intent.putExtra("data", mWorkResponse);
                startActivity(intent);
            } else {
                ToastUtil.getInstance().toastInCenter(this, "视频上传失败！");
            }
        }
        return super.doSuccess(response, url);
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Playback pauses whenever the activity is no longer visible.
        player.pause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (audioFocusManager != null && audioFocusManager.requestAudioFocus()) {
            player.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player's resources; the field is nulled afterwards, so no later call can use
        // it.
        player.release();
        player = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
            // Close and reset both just leave the screen.
            case R.id.tv_reset:
                onBackPressed();
                break;
            case R.id.tv_publish:
                // The dialog opens once the file check passes; doSuccess dismisses it at the end of
                // either request chain.
                if (mFile.exists()) {
                    DialogManager.getInstance().showProgressDialog(this);
                    String userId = UserInfo.getUserInfoInstance().getId();
                    if (mType == 0) {
                        // The courseware is picked from the homework list at getPlayIndex.
                        StudentTodayWorkResponse.HomeworkCourseResulListBean coursewareResponse = mWorkResponse.getHomeworkCourseResulList().get(mWorkResponse.getPlayIndex());
                        AiTestRequest testRequest = new AiTestRequest();
                        testRequest.setCoursewareId(coursewareResponse.getCoursewareId());
                        testRequest.setHomeworkResultId(mWorkResponse.getHomeworkResultId());
                        // A repeated attempt is sent as type "2", a first attempt as "1".
                        if (mWorkResponse.isAgain()) {
                            testRequest.setType("2");
                        } else {
                            testRequest.setType("1");
                        }
                        StudentRequestCenter.preAiTest(testRequest, this);
                    } else
                        RequestCenter.uploadVideo(userId, mDanceFrameId, mFile, this);
                }
                break;
        }
    }
}
