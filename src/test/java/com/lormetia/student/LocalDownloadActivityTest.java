/*
 * Tests the student's offline courseware as account 203. One test opens the motion exercise for
 * courseware 2 and reports a finished download through onSuccess. It then checks that
 * LocalDownloadActivity lists the file, plays it in a new exercise screen, and deletes it from
 * both the list and the DAO store. The other test opens courseware 4, waits for the 课件不存在 toast,
 * and checks that the start button leaves the screen open. exercise() binds DownloadService before
 * building each launch intent.
 */
package com.lormetia.student;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.downloadCenter.DownloadService;
import com.lormetia.student.activity.LocalDownloadActivity;
import com.lormetia.student.activity.StudentMotionExerciseActivity;
import com.lormetia.student.model.response.StudentTodayWorkResponse;
import com.lormetia.teacher.TeacherTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalDownloadActivityTest {

    @Test
    public void downloadedCoursewareIsListedPlayableAndDeletable() {
        StudentTests.loginStudent("203");
        StudentMotionExerciseActivity exercise = TeacherTests.start(StudentMotionExerciseActivity.class, exercise("2"));
        TextView name = exercise.findViewById(R.id.tv_motion_name);
        // Waits for the courseware name, so onSuccess runs against a loaded exercise.
        TestServer.waitFor(() -> "手位组合".equals(name.getText().toString()));
        // Calls the download callback directly with a file path, so no real download takes place.
        exercise.onSuccess("/sdcard/Download/2.mp4");

        LocalDownloadActivity local = TeacherTests.start(LocalDownloadActivity.class, null);
        BaseQuickAdapter adapter = TeacherTests.rows(local.findViewById(R.id.rv_download_list), 1);
        // A new View with the toPlay id is handed to the adapter's child-click listener as the
        // clicked view for row 0. The listener is called directly rather than through a real row.
        View play = new View(local);
        play.setId(R.id.toPlay);
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, play, 0);
        Intent offline = StudentTests.next(local);
        StudentMotionExerciseActivity player = TeacherTests.start(StudentMotionExerciseActivity.class, offline);
        assertEquals("手位组合", ((TextView) player.findViewById(R.id.tv_motion_name)).getText().toString());

        View del = new View(local);
        del.setId(R.id.ll_del);
        // The same call with the ll_del id removes row 0. Afterwards both the adapter's data and
        // the download DAO must be empty.
        adapter.getOnItemChildClickListener().onItemChildClick(adapter, del, 0);
        assertEquals(0, adapter.getData().size());
        assertEquals(0, BaseApplication.getContext().getDaoSession().getDownloadCoursewareDao().loadAll().size());
    }

    @Test
    public void startingAnExerciseWhoseCoursewareFailedToLoadStaysOnTheScreen() {
        StudentTests.loginStudent("203");
        StudentMotionExerciseActivity exercise = TeacherTests.start(StudentMotionExerciseActivity.class, exercise("4"));
        TestServer.waitFor(() -> "课件不存在".equals(ShadowToast.getTextOfLatestToast()));

        exercise.findViewById(R.id.btn_start).performClick();
        // The screen is not finishing after the tap, so start does not leave the exercise when the
        // courseware failed to load.
        assertFalse(exercise.isFinishing());
    }

    /** The intent that opens the exercise of a homework with the one courseware, with the download service bound. */
    private static Intent exercise(String coursewareId) {
        StudentTodayWorkResponse work = new StudentTodayWorkResponse();
        StudentTodayWorkResponse.HomeworkCourseResulListBean motion = new StudentTodayWorkResponse.HomeworkCourseResulListBean();
        motion.setCoursewareId(coursewareId);
        List<StudentTodayWorkResponse.HomeworkCourseResulListBean> motions = new ArrayList<>();
        motions.add(motion);
        work.setHomeworkCourseResulList(motions);
        // bindService for this component receives the binder of a DownloadService set up here, so
        // the exercise screen binds to a running service.
        ComponentName service = new ComponentName(BaseApplication.getContext(), DownloadService.class);
        shadowOf(BaseApplication.getContext()).setComponentNameAndServiceForBindService(service,
                Robolectric.setupService(DownloadService.class).onBind(new Intent()));
        // data carries a homework whose only motion is the given courseware; type is 0.
        return new Intent(BaseApplication.getContext(), StudentMotionExerciseActivity.class).putExtra("data", work).putExtra("type", 0);
    }
}
