/*
 * Checks that the class results screen for homework h1 in class k1 derives its figures from the
 * server's submissions. Submission r3 is marked done with a score of 80 before the screen opens.
 * The average and the finished count then include it, and tapping the first student opens that
 * student's work with the student's id.
 */
package com.lormetia.teacher;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.teacher.activity.TeacherClassWorkDetailsActivity;
import com.lormetia.teacher.activity.TeacherStudentWorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeacherClassWorkDetailsActivityTest {

    @Test
    public void classResultsComeFromTheSubmissions() {
        TeacherTests.loginTeacher(true);
        // Status 2 with a score marks r3 as a finished result; it must be set before the screen
        // starts so the first load includes it.
        JSONObject r3 = TestServer.get().db.find("homeworkResults", "id", "r3");
        r3.put("status", 2);
        r3.put("score", 80);
        TeacherClassWorkDetailsActivity details = TeacherTests.start(TeacherClassWorkDetailsActivity.class,
                new Intent(BaseApplication.getContext(), TeacherClassWorkDetailsActivity.class)
                        .putExtra("homeworkId", "h1").putExtra("className", "少儿爵士一班").putExtra("classId", "k1"));
        TextView avg = details.findViewById(R.id.tv_score);
        // The other finished scores for h1 are 92 and 55; with 80 added, 227 / 3 is 75.67 and the
        // screen shows 75, so the fraction is dropped and three students count as finished.
        TestServer.waitFor(() -> "75".equals(avg.getText().toString()));
        assertEquals("3", ((TextView) details.findViewById(R.id.tv_finish)).getText().toString());
        BaseQuickAdapter students = TeacherTests.rows(details.findViewById(R.id.rv_student_list), 3);
        TeacherTests.tap(students, 0);
        Intent work = shadowOf(details).getNextStartedActivity();
        assertEquals(TeacherStudentWorkActivity.class.getName(), work.getComponent().getClassName());
        // Row 0 is student p1, and the tap passes that id as the studentId extra.
        assertEquals("p1", work.getStringExtra("studentId"));
    }
}
