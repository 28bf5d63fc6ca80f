/*
 * Covers the teacher main screen in three tests. The dashboard shows a summary of the latest
 * homework and links into its class results. A teacher without a teaching scope is sent to the
 * scope screen. The tabs and the publish button must still work after the activity is recreated.
 * The recreation test builds the activity with ActivityController so it can call recreate before
 * the second tab has ever been shown. It then checks that the fragment tagged 1 becomes visible
 * and loads the teacher's name, and that publishing still opens the courseware chooser.
 */
package com.lormetia.teacher;

import android.content.Intent;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.teacher.activity.TeacherChooseCourseScopeActivity;
import com.lormetia.teacher.activity.TeacherClassWorkDetailsActivity;
import com.lormetia.teacher.activity.TeacherMainActivity;
import com.lormetia.teacher.activity.TeacherSelectCoursewareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeacherMainActivityTest {

    @Test
    public void dashboardShowsRecentHomeworkAndOpensItsResults() {
        TeacherTests.loginTeacher(true);
        TeacherMainActivity main = TeacherTests.start(TeacherMainActivity.class, null);
        TextView name = main.findViewById(R.id.name);
        // The dashboard fills only after the teacher's data loads, so the name is waited for
        // before the figures are read.
        TestServer.waitFor(() -> "林老师".equals(name.getText().toString()));
        // k1's latest homework h1: p1 92, p2 55 done, p3 in progress
        assertEquals("73", ((TextView) main.findViewById(R.id.score)).getText().toString());
        // Only the two finished results count: (92 + 55) / 2 is 73.5, shown as 73, so the fraction
        // is dropped, and finishNum is 2.
        assertEquals("2", ((TextView) main.findViewById(R.id.finishNum)).getText().toString());
        BaseQuickAdapter recent = TeacherTests.rows(main.findViewById(R.id.rv_work_complete_list), 1);
        TeacherTests.tap(recent, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(TeacherClassWorkDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("h1", next.getStringExtra("homeworkId"));

        main.findViewById(R.id.teacher_publish).performClick();
        assertEquals(TeacherSelectCoursewareActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyTeachingScopeOpensTheScopeScreen() {
        TeacherTests.loginTeacher(false);
        TeacherMainActivity main = TeacherTests.start(TeacherMainActivity.class, null);
        // With an empty scope, the main screen finishes itself and opens the scope screen instead.
        TestServer.waitFor(main::isFinishing);
        assertEquals(TeacherChooseCourseScopeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tabsAndPublishStillWorkAfterRecreationBeforeTheSecondTabWasOpened() {
        TeacherTests.loginTeacher(true);
        // setup() takes the activity through create, start and resume; recreate() then replaces it
        // with a new instance, which controller.get() returns, so views are looked up on that one.
        ActivityController<TeacherMainActivity> controller = Robolectric.buildActivity(TeacherMainActivity.class,
                new Intent(BaseApplication.getContext(), TeacherMainActivity.class)).setup();
        controller.recreate();
        TeacherMainActivity main = controller.get();
        TextView my = main.findViewById(R.id.tv_my);
        my.performClick();
        TestServer.idleFor(100);
        assertTrue(my.isSelected());
        // The fragment is found by tag 1 after recreation, where it had never been shown, and must
        // be visible once its tab is selected.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("1").isVisible());
        TextView name = main.getSupportFragmentManager().findFragmentByTag("1").getView().findViewById(R.id.teacherName);
        TestServer.waitFor(() -> "林老师".equals(name.getText().toString()));

        main.findViewById(R.id.teacher_publish).performClick();
        assertEquals(TeacherSelectCoursewareActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
