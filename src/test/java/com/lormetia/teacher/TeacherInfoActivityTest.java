/*
 * Exercises the teacher profile screen against the test server: loading the profile, saving a sex
 * change, confirming the birthday picker without changing it, and choosing a campus. Each change
 * is checked in two places, the label on screen and the teacher's record in the server's data. The
 * sex change is also checked by opening a fresh screen that must load the saved value. The tests
 * wait for the loaded name or birthday before acting, since the rows fill only after the profile
 * arrives.
 */
package com.lormetia.teacher;

import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.school.SchoolTests;
import com.lormetia.teacher.activity.SelectCampusActivity;
import com.lormetia.teacher.activity.TeacherInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeacherInfoActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    @Test
    public void showsTheProfileAndSavesASexChange() {
        TeacherTests.loginTeacher(true);
        TeacherInfoActivity info = TeacherTests.start(TeacherInfoActivity.class, null);
        TextView name = info.findViewById(R.id.tv_name);
        TextView sex = info.findViewById(R.id.tv_sex);
        TestServer.waitFor(() -> "林老师".equals(name.getText().toString()));
        assertEquals("女", sex.getText().toString());
        assertEquals("1990-05-01", ((TextView) info.findViewById(R.id.tv_birthday)).getText().toString());
        assertEquals("2016-09-01", ((TextView) info.findViewById(R.id.tv_join_date)).getText().toString());

        // The idle lets the choice dialog appear before its option is tapped.
        info.findViewById(R.id.ll_sex).performClick();
        TestServer.idleFor(100);
        SchoolTests.tapInLatestDialog("男");
        TestServer.waitFor(() -> "男".equals(sex.getText().toString()));
        // Choosing the male option stores sex 0 on t1.
        assertEquals(0, TestServer.get().db.find("teachers", "id", "t1").getIntValue("sex"));

        // A second screen loads the profile from the server again, so the new value there shows
        // the change was saved, not only drawn on the first screen.
        TeacherInfoActivity again = TeacherTests.start(TeacherInfoActivity.class, null);
        TextView sex2 = again.findViewById(R.id.tv_sex);
        TestServer.waitFor(() -> "男".equals(sex2.getText().toString()));
    }

    @Test
    public void confirmingTheBirthdayPickerKeepsABirthdayBefore1990() {
        // Logs in as account 103, whose record t2 has a birthday in an earlier year than the first
        // teacher's; this test uses no other teacher setup.
        SchoolTests.loginAs("103", "13900000103");
        TeacherInfoActivity info = TeacherTests.start(TeacherInfoActivity.class, null);
        TextView birthday = info.findViewById(R.id.tv_birthday);
        TestServer.waitFor(() -> "1988-11-12".equals(birthday.getText().toString()));

        // Confirming the picker without moving it must keep the loaded date: the label is
        // unchanged, and the stored birthday still starts with that date, whatever time part
        // follows it.
        info.findViewById(R.id.ll_birthday).performClick();
        SchoolTests.tapInLatestDialog("确定");
        TestServer.waitFor(() -> "出生日期修改成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1988-11-12", birthday.getText().toString());
        assertTrue(TestServer.get().db.find("teachers", "id", "t2").getString("birthday").startsWith("1988-11-12"));
    }

    @Test
    public void theCampusRowOpensTheChooserAndSavesTheChosenCampus() {
        TeacherTests.loginTeacher(true);
        TeacherInfoActivity info = TeacherTests.start(TeacherInfoActivity.class, null);
        TextView campus = info.findViewById(R.id.tv_campus_name);
        TestServer.waitFor(() -> "林老师".equals(((TextView) info.findViewById(R.id.tv_name)).getText().toString()));

        info.findViewById(R.id.ll_campus_name).performClick();
        // The chooser is started for a result, so its intent comes from the result queue and is
        // launched by hand.
        ShadowActivity.IntentForResult pick = shadowOf(info).getNextStartedActivityForResult();
        SelectCampusActivity campuses = TeacherTests.start(SelectCampusActivity.class, pick.intent);
        TeacherTests.tap(TeacherTests.rows(campuses.findViewById(R.id.rv_train_location_list), 2), 1);
        // The chooser's result is handed back with receiveResult; row 1 is expected to be campus
        // c2, whose name then shows on the profile.
        shadowOf(info).receiveResult(pick.intent, shadowOf(campuses).getResultCode(), shadowOf(campuses).getResultIntent());
        TestServer.waitFor(() -> "海淀校区".equals(campus.getText().toString()));
        assertEquals("c2", TestServer.get().db.find("teachers", "id", "t1").getString("campusId"));
    }
}
