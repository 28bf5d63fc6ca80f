/*
 * Checks the invitation-code screen for each entry type against TestServer, which is reset and
 * logged in as account 301 before every test. The enter helper types a code, submits it and waits
 * until the screen either finishes or shows a toast. It then returns the intent started next, or
 * null when none was started. School, teacher and student codes each lead to a different screen,
 * and for teacher and student codes the stored rows show that the account was attached to campus
 * c1 or class k1.
 */
package com.lormetia.school;

import android.content.Intent;
import android.widget.EditText;

import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.school.activity.ChooseBusinessScopeActivity;
import com.lormetia.school.activity.InputInvitationCodeActivity;
import com.lormetia.student.activity.StudentMainActivity;
import com.lormetia.teacher.activity.TeacherChooseCourseScopeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InputInvitationCodeActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
        SchoolTests.loginAs("301", "13900000301");
    }

    /** Types the code on the screen ChooseAidTypeActivity opens with the given type; returns the next screen. */
    private Intent enter(int type, String code) {
        InputInvitationCodeActivity a = Robolectric.buildActivity(InputInvitationCodeActivity.class,
                new Intent(BaseApplication.getContext(), InputInvitationCodeActivity.class).putExtra("type", type)).setup().get();
        ((EditText) a.findViewById(R.id.et_invitation_code)).setText(code);
        a.findViewById(R.id.btn_next).performClick();
        // Either end state stops the wait: success finishes the screen, while a rejected code
        // leaves it open with a toast.
        TestServer.waitFor(() -> a.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void schoolCodeLeadsToBusinessScope() {
        // Type 0 with a school code passes YOOWIA_ENTER on to the scope picker as its type.
        Intent next = enter(0, "SCH001");
        assertEquals(ChooseBusinessScopeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ChooseBusinessScopeActivity.Companion.getYOOWIA_ENTER(), next.getIntExtra("type", -1));
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndStays() {
        // A teacher code under type 0 is rejected. Null proves that no screen was started, and the
        // toast carries the server's text unchanged.
        assertNull(enter(0, "TCH001"));
        assertEquals("邀请码无效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teacherAndStudentCodesJoinCampusAndClass() {
        assertEquals(TeacherChooseCourseScopeActivity.class.getName(), enter(1, "TCH001").getComponent().getClassName());
        assertEquals("c1", TestServer.get().db.find("teachers", "accountId", "301").getString("campusId"));
        // Both codes are entered in one test, so the student join runs on an account that has
        // already joined a campus as a teacher.
        assertEquals(StudentMainActivity.class.getName(), enter(2, "STU001").getComponent().getClassName());
        // classIds is stored as a JSON array string, so the comparison is on its exact text.
        assertEquals("[\"k1\"]", TestServer.get().db.find("students", "accountId", "301").getString("classIds"));
        assertEquals(3, TestServer.get().db.find("accounts", "id", "301").getIntValue("aidType"));
    }
}
