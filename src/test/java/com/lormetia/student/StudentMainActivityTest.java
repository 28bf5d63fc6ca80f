/*
 * Exercises the student home StudentMainActivity in three tests. Joining a class with code STU002
 * as account 301 lands on the home screen, shows that class's title and stores the new student id
 * in UserInfo. The home's do-work and report buttons open homework h3 and the history report for
 * that id. The ranking tab lists each class with its students ordered by score, and tab switching
 * still works after the activity is recreated. Tab fragments are looked up by the tags 1 and 2.
 */
package com.lormetia.student;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.model.UserInfo;
import com.lormetia.school.activity.InputInvitationCodeActivity;
import com.lormetia.student.activity.HistoryWorkReportActivity;
import com.lormetia.student.activity.StudentMainActivity;
import com.lormetia.student.activity.StudentTodayWorkActivity;
import com.lormetia.student.fragment.ClassTopListFragment;
import com.lormetia.student.fragment.StudentTopListFragment;
import com.lormetia.teacher.TeacherTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StudentMainActivityTest {

    @Test
    public void joiningWithCodeOpensHomeWithServerClassesAndStoresStudentId() {
        StudentTests.loginStudent("301");
        Intent join = new Intent(BaseApplication.getContext(), InputInvitationCodeActivity.class).putExtra("type", 2);
        InputInvitationCodeActivity code = TeacherTests.start(InputInvitationCodeActivity.class, join);
        ((EditText) code.findViewById(R.id.et_invitation_code)).setText("STU002");
        code.findViewById(R.id.btn_next).performClick();
        Intent home = StudentTests.next(code);
        assertEquals(StudentMainActivity.class.getName(), home.getComponent().getClassName());

        StudentMainActivity main = TeacherTests.start(StudentMainActivity.class, home);
        main.findViewById(R.id.tv_top).performClick();
        main.findViewById(R.id.tv_main).performClick();
        ViewPager pager = main.findViewById(R.id.viewPager);
        TestServer.waitFor(() -> pager.getAdapter() != null);
        assertEquals("星光舞蹈学校中国舞启蒙班", pager.getAdapter().getPageTitle(0));
        // The student record for account 301 is looked up in the db, and its id must also be what
        // UserInfo now returns.
        String studentId = TestServer.get().db.find("students", "accountId", "301").getString("id");
        assertEquals(studentId, UserInfo.getUserInfoInstance().getStudentId());

        // Idles 100 ms before tapping the home buttons that start the next screens.
        TestServer.idleFor(100);
        main.findViewById(R.id.tv_do_work).performClick();
        Intent work = StudentTests.next(main);
        assertEquals(StudentTodayWorkActivity.class.getName(), work.getComponent().getClassName());
        assertEquals("h3", work.getStringExtra("homeworkId"));
        main.findViewById(R.id.tv_report).performClick();
        Intent report = StudentTests.next(main);
        assertEquals(HistoryWorkReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(studentId, report.getStringExtra("studentId"));
    }

    @Test
    public void topListShowsEachClassRankedByScore() {
        StudentTests.loginStudent("203");
        StudentMainActivity main = TeacherTests.start(StudentMainActivity.class, null);
        main.findViewById(R.id.tv_top).performClick();
        // The ranking fragment, tag 1, may not exist right after the click, so it is polled for
        // before its pager is read.
        TestServer.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("1") != null);
        StudentTopListFragment top = (StudentTopListFragment) main.getSupportFragmentManager().findFragmentByTag("1");
        TestServer.waitFor(() -> top.getView() != null && ((ViewPager) top.getView().findViewById(R.id.viewPager)).getAdapter() != null);
        ViewPager pager = top.getView().findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("少儿爵士一班", pager.getAdapter().getPageTitle(0));
        // A one-element array lets the lambda hand out the matching RecyclerView, because a lambda
        // can only capture effectively final locals.
        RecyclerView[] ranked = new RecyclerView[1];
        TestServer.waitFor(() -> {
            // Scans the pager's child fragments until one ClassTopListFragment has a list with
            // exactly three rows.
            for (Fragment f : top.getChildFragmentManager().getFragments()) {
                if (f instanceof ClassTopListFragment && f.getView() != null) {
                    RecyclerView rv = f.getView().findViewById(R.id.rv_top_list);
                    if (rv.getAdapter() != null && ((BaseQuickAdapter) rv.getAdapter()).getData().size() == 3) {
                        ranked[0] = rv;
                        return true;
                    }
                }
            }
            return false;
        });
        BaseQuickAdapter ranks = (BaseQuickAdapter) ranked[0].getAdapter();
        assertEquals(3, ranks.getData().size());
        // Row 0 holds the top score: 小雨 with 92.
        assertEquals("小雨", ((com.lormetia.student.model.response.TopListResponse) ranks.getData().get(0)).getStudentName());
        assertEquals("92", ((com.lormetia.student.model.response.TopListResponse) ranks.getData().get(0)).getShowScore());
    }

    @Test
    public void tabsStillSwitchAfterTheScreenIsRecreated() {
        StudentTests.loginStudent("203");
        ActivityController<StudentMainActivity> controller = Robolectric.buildActivity(StudentMainActivity.class,
                new Intent(BaseApplication.getContext(), StudentMainActivity.class)).setup();
        // recreate destroys and rebuilds the activity, so main is taken from the controller
        // afterwards, not before.
        controller.recreate();
        StudentMainActivity main = controller.get();
        TextView my = main.findViewById(R.id.tv_my);
        my.performClick();
        assertTrue(my.isSelected());
        // Tag 2 is the fragment of the tv_my tab; a non-empty tv_name shows that the tab loaded
        // after recreation.
        TestServer.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("2") != null
                && ((TextView) main.getSupportFragmentManager().findFragmentByTag("2").getView().findViewById(R.id.tv_name)).getText().length() > 0);
    }
}
