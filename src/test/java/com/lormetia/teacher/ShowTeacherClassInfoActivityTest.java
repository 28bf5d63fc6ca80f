/*
 * Takes a teacher from the class list into the info screen of the single class and checks its name
 * and campus. It then follows the invite-student row and deregisters the class from the top bar.
 * Deregistration is checked in two ways: in the server's data, where class k1's status becomes -1,
 * and by reopening the class list, which is then expected to have no rows.
 */
package com.lormetia.teacher;

import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.school.SchoolTests;
import com.lormetia.school.activity.InvitationTeacherActivity;
import com.lormetia.teacher.activity.ShowTeacherClassInfoActivity;
import com.lormetia.teacher.activity.TeacherClassesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShowTeacherClassInfoActivityTest {

    @Test
    public void classInfoInvitesAndDeregisters() {
        TeacherTests.loginTeacher(true);
        TeacherClassesActivity classes = TeacherTests.start(TeacherClassesActivity.class, null);
        TeacherTests.tap(TeacherTests.rows(classes.findViewById(R.id.rv_class), 1), 0);
        // The class list's tap only records the intent, so the info screen is started from that
        // intent by hand.
        ShowTeacherClassInfoActivity info = TeacherTests.start(ShowTeacherClassInfoActivity.class, shadowOf(classes).getNextStartedActivity());
        TextView campus = info.findViewById(R.id.tv_campus_name);
        // The campus label fills only after the info screen loads, so it is waited for and the
        // class name is read after it.
        TestServer.waitFor(() -> "朝阳校区".equals(campus.getText().toString()));
        assertEquals("少儿爵士一班", ((TextView) info.findViewById(R.id.tv_class_name)).getText().toString());

        info.findViewById(R.id.ll_invitation_student).performClick();
        Intent invite = shadowOf(info).getNextStartedActivity();
        assertEquals(InvitationTeacherActivity.class.getName(), invite.getComponent().getClassName());
        // The invitation screen is expected to receive STU001 as its invitation extra for this
        // class.
        assertEquals("STU001", invite.getStringExtra("invitation"));

        info.getTopbar().findViewById(R.id.topbar_right_image).performClick();
        SchoolTests.tapInLatestDialog("确认注销");
        TestServer.waitFor(info::isFinishing);
        // A status of -1 on k1 is how the deregistration shows in the server's data.
        assertEquals(-1, TestServer.get().db.find("classes", "id", "k1").getIntValue("status"));
        TeacherClassesActivity again = TeacherTests.start(TeacherClassesActivity.class, null);
        // The idle gives the reopened list time to load before it is checked for zero rows, so an
        // empty list is not mistaken for one still loading.
        TestServer.idleFor(300);
        TeacherTests.rows(again.findViewById(R.id.rv_class), 0);
    }
}
