/*
 * Logs in a teacher and opens the roster of class k1. The test follows the first of three students
 * to the profile screen and deregisters that student from the class through the top-bar menu.
 * Student p1 is given a join time and a birthday first, so the profile shows known values. The
 * result is then checked in the server's data: k1 must be gone from the student's classIds.
 */
package com.lormetia.teacher;

import android.content.Intent;
import android.widget.TextView;

import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.school.SchoolTests;
import com.lormetia.teacher.activity.ClassStudentsActivity;
import com.lormetia.teacher.activity.ShowStudentInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClassStudentsActivityTest {

    @Test
    public void aStudentOpensFromTheRosterAndIsRemovedFromTheClass() {
        TeacherTests.loginTeacher(true);
        // fluentPut returns the same object, so both fields are set on p1 in one chain; the join
        // time carries a time part, and the profile is expected to show only its date part.
        TestServer.get().db.find("students", "id", "p1").fluentPut("joinTime", "2026-09-01 00:00:00").put("birthday", "2016-03-08");
        ClassStudentsActivity roster = TeacherTests.start(ClassStudentsActivity.class,
                new Intent(BaseApplication.getContext(), ClassStudentsActivity.class).putExtra("classId", "k1").putExtra("className", "少儿爵士一班"));
        // Passes the expected count of 3 to TeacherTests.rows and taps row 0, which should be p1,
        // shown below by name.
        TeacherTests.tap(TeacherTests.rows(roster.findViewById(R.id.studentView), 3), 0);
        ShowStudentInfoActivity student = TeacherTests.start(ShowStudentInfoActivity.class, shadowOf(roster).getNextStartedActivity());
        assertEquals("小雨", ((TextView) student.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("2016-03-08", ((TextView) student.findViewById(R.id.tv_birthday)).getText().toString());
        assertEquals("2026-09-01", ((TextView) student.findViewById(R.id.tv_join_date)).getText().toString());

        student.getTopbar().findViewById(R.id.topbar_right_image).performClick();
        // The short idle lets the menu dialog appear before its option is tapped; the second tap
        // answers the confirmation dialog that follows.
        TestServer.idleFor(100);
        SchoolTests.tapInLatestDialog("注销该学生");
        SchoolTests.tapInLatestDialog("确认注销");
        // Waiting for the profile to finish orders the data check after the deregistration has
        // been handled.
        TestServer.waitFor(student::isFinishing);
        assertFalse(TestServer.get().db.find("students", "id", "p1").getJSONArray("classIds").contains("k1"));
    }
}
