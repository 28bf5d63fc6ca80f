/*
 * Walks student account 206 from homework h3 through payment into RecordActivity, records a clip
 * and publishes it. It then checks that TestServer's request log holds the AI test and video
 * upload calls and that MotionScoreActivity opens. The device is set up through Robolectric
 * shadows: a back camera, a camcorder profile for camera 0 and mounted external storage, plus
 * RecordActivityTest's LoadingSoundPool shadow. RecordActivity is launched directly, with extras
 * matching what the exercise screen's start button passes.
 */
package com.lormetia.student;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.activity.RecordActivity;
import com.lormetia.dancer.activity.RecordActivityTest;
import com.lormetia.student.activity.CostExplainActivity;
import com.lormetia.student.activity.MotionScoreActivity;
import com.lormetia.student.activity.StudentTodayWorkActivity;
import com.lormetia.teacher.TeacherTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordActivityTest.LoadingSoundPool.class)
public class StudentRecordTest {

    @Test
    public void studentRecordingIsTestedUploadedAndScored() throws Exception {
        StudentTests.loginStudent("206");
        // Gives account 206 five beans, so paying in CostExplainActivity continues to the exercise
        // instead of recharge.
        TestServer.get().db.object("beans").put("206", 5);
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
        ShadowCamera.addCameraInfo(0, info);
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_1080P,
                ShadowCamcorderProfile.createProfile(10, 1, 96000, 1, 44100, 2, 17000000, 30, 2, 1920, 1080, 3));
        // Marks external storage as mounted for the recording.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        StudentTodayWorkActivity work = StudentTodayWorkActivityTest.open("h3", "k3");
        TeacherTests.rows(work.findViewById(R.id.rv_work_list), 1);
        work.findViewById(R.id.btn_next).performClick();
        CostExplainActivity cost = TeacherTests.start(CostExplainActivity.class, StudentTests.next(work));
        cost.findViewById(R.id.btn_pay).performClick();
        Intent exercise = StudentTests.next(cost);

        // as StudentMotionExerciseActivity's start button builds it
        Intent intent = new Intent(cost, RecordActivity.class)
                .putExtra("musicUrl", (String) null).putExtra("frameId", "f1")
                .putExtra("videoUrl", TestServer.get().url() + "/files/frames/f1.mp4")
                .putExtra("data", exercise.getSerializableExtra("data"))
                .putExtra("type", 0).putExtra("actionai", 1);
        Activity record = Robolectric.buildActivity(RecordActivity.class, intent).setup().get();
        // Robolectric creates no real surfaces, so each registered callback of both SurfaceViews
        // gets surfaceCreated by hand.
        for (int id : new int[]{R.id.preview, R.id.video_preview}) {
            SurfaceHolder holder = ((SurfaceView) record.findViewById(id)).getHolder();
            for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) record.findViewById(id)).getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceCreated(holder);
            }
        }
        TestServer.idleFor(100);
        record.findViewById(R.id.iv_record_status).performClick();
        // Waits for the countdown to hide and for the private mCurrentStatus, read by reflection,
        // to reach 2.
        TestServer.waitFor(() -> !record.findViewById(R.id.tv_countDown).isShown()
                && (int) ReflectionHelpers.getField(record, "mCurrentStatus") == 2);
        // Idles 61000 ms so the timed recording steps run before the clip is written and
        // published.
        TestServer.idleFor(61000);
        // No camera writes a file here, so text is written to the path RecordActivity chose,
        // giving the upload something to send.
        File clip = new File((String) ReflectionHelpers.getField(record, "currentVideoFilePath"));
        Files.write(clip.toPath(), "recorded clip".getBytes("UTF-8"));
        record.findViewById(R.id.tv_publish).performClick();

        Intent score = StudentTests.next(record);
        // The log is passed as the assertion message, so a failure shows which requests were made.
        String log = TestServer.get().log.toString();
        assertTrue(log, log.contains("/aid/homework/aiTest"));
        assertTrue(log, log.contains("/upload/ai/videoUpload"));
        assertEquals(MotionScoreActivity.class.getName(), score.getComponent().getClassName());
    }
}
