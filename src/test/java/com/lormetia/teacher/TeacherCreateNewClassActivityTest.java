/*
 * Creates a class from the teacher's class list and checks that it is stored and listed. The
 * campus is picked by running the chooser screen on its own and feeding its result back to the
 * creation screen. A sixteen-character name is then refused before a valid one is accepted. A
 * successful save opens the invitation screen, leaves the new class id in shared preferences and
 * adds a second row to the class list.
 */
package com.lormetia.teacher;

import android.content.Intent;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.utils.SharedPreferencesUtil;
import com.lormetia.school.activity.InvitationTeacherActivity;
import com.lormetia.teacher.activity.SelectCampusActivity;
import com.lormetia.teacher.activity.TeacherClassesActivity;
import com.lormetia.teacher.activity.TeacherCreateNewClassActivity;
import com.lormetia.teacher.model.response.TeacherClassListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeacherCreateNewClassActivityTest {

    @Test
    public void aNewClassIsStoredAndListed() {
        TeacherTests.loginTeacher(true);
        TeacherClassesActivity classes = TeacherTests.start(TeacherClassesActivity.class, null);
        // The list is first checked at one row, so the later count of two shows exactly one class
        // was added.
        TeacherTests.rows(classes.findViewById(R.id.rv_class), 1);
        classes.findViewById(R.id.rl_add_class).performClick();
        TeacherCreateNewClassActivity create = TeacherTests.start(TeacherCreateNewClassActivity.class, shadowOf(classes).getNextStartedActivity());

        create.findViewById(R.id.ll_campus_name).performClick();
        // Robolectric records a start-for-result in its plain started list too, so the extra
        // getNextStartedActivity call discards the chooser and the later wait is met only by the
        // screen opened after saving.
        ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        shadowOf(create).getNextStartedActivity();
        SelectCampusActivity campuses = TeacherTests.start(SelectCampusActivity.class, pick.intent);
        // Row 1 of the two campuses is tapped, and its result code and intent are handed back with
        // receiveResult, as the system would when the chooser finishes; that campus is expected to
        // be stored as c2.
        TeacherTests.tap(TeacherTests.rows(campuses.findViewById(R.id.rv_train_location_list), 2), 1);
        shadowOf(create).receiveResult(pick.intent, shadowOf(campuses).getResultCode(), shadowOf(campuses).getResultIntent());

        EditText name = create.findViewById(R.id.et_class_name);
        // Sixteen characters, one over the 15 the toast allows, so saving must be refused.
        name.setText("一二三四五六七八九十一二三四五六");
        create.findViewById(R.id.btn_finish).performClick();
        assertEquals("班级名称不能超过15个字", ShadowToast.getTextOfLatestToast());
        name.setText("爵士提高班");
        create.findViewById(R.id.btn_finish).performClick();
        TestServer.waitFor(() -> shadowOf(create).peekNextStartedActivity() != null);
        Intent invite = shadowOf(create).getNextStartedActivity();
        assertEquals(InvitationTeacherActivity.class.getName(), invite.getComponent().getClassName());
        // The invitation screen is expected with type 2.
        assertEquals(2, invite.getIntExtra("type", 0));
        // The new class id is read from shared preferences under classId, with an empty default,
        // and then looked up in the server's classes table.
        String classId = SharedPreferencesUtil.getStringValue(BaseApplication.getContext(), "classId", "");
        assertEquals("c2", TestServer.get().db.find("classes", "id", classId).getString("campusId"));

        TeacherClassesActivity again = TeacherTests.start(TeacherClassesActivity.class, null);
        BaseQuickAdapter list = TeacherTests.rows(again.findViewById(R.id.rv_class), 2);
        // The new class is expected as the second row, after the existing one.
        assertEquals("爵士提高班", ((TeacherClassListResponse) list.getData().get(1)).getName());
    }
}
