/*
 * As student account 203, opens the tv_my tab of the student home and goes to the student info
 * screen. It picks 男 in the sex dialog and checks the shown text. It also checks the db student
 * p3, whose sex must become 0.
 */
package com.lormetia.student;

import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.student.activity.StudentInfoActivity;
import com.lormetia.student.activity.StudentMainActivity;
import com.lormetia.teacher.TeacherTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StudentInfoActivityTest {

    @Test
    public void editingSexChangesTheServersStudent() {
        StudentTests.loginStudent("203");
        StudentMainActivity main = TeacherTests.start(StudentMainActivity.class, null);
        main.findViewById(R.id.tv_my).performClick();
        // The row exists only after the tab's content has been built, so findViewById is polled
        // until it stops returning null.
        TestServer.waitFor(() -> main.findViewById(R.id.ll_school_info) != null);
        main.findViewById(R.id.ll_school_info).performClick();
        StudentInfoActivity info = TeacherTests.start(StudentInfoActivity.class, StudentTests.next(main));
        TextView name = info.findViewById(R.id.tv_name);
        TestServer.waitFor(() -> "朵朵".equals(name.getText().toString()));

        info.findViewById(R.id.ll_sex).performClick();
        StudentTests.clickInDialog("男");
        // The label updates only after the change is processed, so it is polled before the db is
        // checked.
        TestServer.waitFor(() -> "男".equals(((TextView) info.findViewById(R.id.tv_sex)).getText().toString()));
        assertEquals(0, TestServer.get().db.find("students", "id", "p3").getIntValue("sex"));
    }
}
