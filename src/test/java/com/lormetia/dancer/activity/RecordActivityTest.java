package com.lormetia.dancer.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.lormetia.dancer.DanceTests;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Runs once the recorder is in the build (it waits for the student screens it also serves). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordActivityTest.LoadingSoundPool.class)
public class RecordActivityTest {
    /** The host's SoundPool, which reports each sound loaded once a listener waits for it. */
    @Implements(SoundPool.class)
    public static class LoadingSoundPool extends ShadowSoundPool {
        /**
         * The id of the most recent load call, and the one reported once a listener is set.
         */
        private int resId;

        @Implementation
        protected int load(Context context, int resId, int priority) {
            this.resId = resId;
            // Still calls the base shadow, so the sound id it returns is kept.
            return super.load(context, resId, priority);
        }

        @Implementation
        protected void setOnLoadCompleteListener(SoundPool.OnLoadCompleteListener listener) {
            super.setOnLoadCompleteListener(listener);
            // Posted rather than called directly so the listener fires on the main looper after
            // setup, when the activity is ready for it.
            new Handler(Looper.getMainLooper()).post(() -> notifyResourceLoaded(resId, true));
        }
    }

    private StubServer server;

    @Before
    public void setUp() {
        // The camera, profile and storage state are set after the reset and before the activity
        // opens the camera.
        server = TestServer.reset();
        // the device: a back camera, 1080p recording, storage mounted
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera 0 faces back with a 90-degree sensor orientation.
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_1080P,
                ShadowCamcorderProfile.createProfile(10, 1, 96000, 1, 44100, 2, 17000000, 30, 2, 1920, 1080, 3));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    @Test
    public void recordingAgainstTheDemoIsUploadedForScoring() throws Exception {
        Class<Activity> testing = DanceTests.built("com.lormetia.dancer.activity.TestingPlayerActivity");
        // Skips the test when the preview screen is missing from the build.
        assumeNotNull(testing);
        String demo = server.url() + "/files/frames/f1.mp4";
        Intent intent = new Intent(DanceTests.login(), testing).putExtra("playUrl", demo)
                .putExtra("name", "第一段 热身律动").putExtra("frameId", "f1");
        Activity preview = Robolectric.buildActivity(testing, intent).setup().get();
        preview.findViewById(R.id.tv_totest).performClick();
        Intent toRecord = shadowOf(preview).getNextStartedActivity();
        // The recorder must be handed the demo's URL to play alongside the recording.
        assertEquals(demo, toRecord.getStringExtra("videoUrl"));

        // The recorder's class is taken from the Intent the preview started, not named here.
        Class<Activity> recordType = DanceTests.built(toRecord.getComponent().getClassName());
        Activity record = Robolectric.buildActivity(recordType, toRecord).setup().get();
        for (int id : new int[]{R.id.preview, R.id.video_preview}) {
            SurfaceHolder holder = ((SurfaceView) record.findViewById(id)).getHolder();
            // Robolectric creates no real surfaces, so each registered callback on both
            // SurfaceViews is called by hand to start the camera preview and demo playback.
            for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) record.findViewById(id)).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        }
        // Lets main-looper work queued by the surface callbacks run before the record tap.
        TestServer.idleFor(100);
        record.findViewById(R.id.iv_record_status).performClick();
        // the 3-2-1 countdown, then recording starts with the demo; the demo's end stops it
        TestServer.waitFor(() -> !record.findViewById(R.id.tv_countDown).isShown()
                && (int) ReflectionHelpers.getField(record, "mCurrentStatus") == 2);
        // Moves the main looper's clock 61 seconds ahead so the demo's end can stop the recording
        // and show publish.
        TestServer.idleFor(61000);
        assertEquals(View.VISIBLE, record.findViewById(R.id.tv_publish).getVisibility());

        // the host's recorder wrote the clip to the path it was given
        File clip = new File((String) ReflectionHelpers.getField(record, "currentVideoFilePath"));
        // getBytes with a charset name can throw a checked exception, one reason the method
        // declares throws Exception.
        byte[] bytes = "recorded clip".getBytes("UTF-8");
        Files.write(clip.toPath(), bytes);
        record.findViewById(R.id.tv_publish).performClick();
        TestServer.waitFor(record::isFinishing);
        assertEquals(UploadSuccessActivity.class.getName(), shadowOf(record).getNextStartedActivity().getComponent().getClassName());
        // The upload must create a testResults row with status pending for frame f1, whose video
        // key holds exactly the bytes written above.
        com.alibaba.fastjson.JSONObject pending = server.db.find("testResults", "status", "pending");
        assertEquals("f1", pending.getString("danceFrameId"));
        assertArrayEquals(bytes, server.db.files.get(pending.getString("video")));
    }
}
