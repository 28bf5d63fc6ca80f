/*
 * Tests deregistering a teacher of school s1 while logged in as account 101. femaleTeachers builds
 * the teacher list screen, reaches the RecyclerView of its first pager page, and waits for a given
 * number of rows. It stores the screen in the list field so tests can read the intent it starts.
 * The first test walks from the list to the teacher's details and one class, deregisters through
 * the action-bar menu and a confirm dialog, then rebuilds the list to find one teacher left. The
 * second confirms the deregistration while the detail request may still be pending.
 */
package com.lormetia.school;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.school.activity.SchoolClassDetailActivity;
import com.lormetia.school.activity.SchoolTeacherDetailActivity;
import com.lormetia.school.activity.SchoolTeacherListActivity;
import com.lormetia.school.adapter.CommonPagerAdapter;
import com.lormetia.school.model.response.ClassDetailResponse;
import com.lormetia.school.model.response.TeacherListResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchoolTeacherListActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
        SchoolTests.loginAs("101", "13900000101");
    }

    /**
     * Set by each femaleTeachers call, so it refers to the most recently built list screen; read
     * it only after that call.
     */
    private SchoolTeacherListActivity list;

    private BaseQuickAdapter femaleTeachers(int count) {
        list = Robolectric.buildActivity(SchoolTeacherListActivity.class,
                new Intent(BaseApplication.getContext(), SchoolTeacherListActivity.class).putExtra("schoolId", "s1")).setup().get();
        ViewPager pager = list.findViewById(R.id.viewPager);
        // The rows come from page 0 of the pager's adapter, taken from that fragment's own view.
        RecyclerView rv = ((CommonPagerAdapter) pager.getAdapter()).getItem(0).getView().findViewById(R.id.rv_teacher_list);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        TestServer.waitFor(() -> adapter.getData().size() == count);
        return adapter;
    }

    @Test
    public void deregisteringATeacherRemovesItFromTheList() {
        BaseQuickAdapter adapter = femaleTeachers(2);
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        SchoolTeacherDetailActivity detail = Robolectric.buildActivity(SchoolTeacherDetailActivity.class, next).setup().get();
        TextView name = detail.findViewById(R.id.tv_teacher_name);
        TestServer.waitFor(() -> "林老师".equals(name.getText().toString()));
        BaseQuickAdapter classes = (BaseQuickAdapter) ((RecyclerView) detail.findViewById(R.id.rv_class_list)).getAdapter();
        // The teacher has one class, checked without another wait once the name has shown.
        assertEquals(1, classes.getData().size());
        classes.getOnItemClickListener().onItemClick(classes, null, 0);
        SchoolClassDetailActivity cls = Robolectric.buildActivity(SchoolClassDetailActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();
        BaseQuickAdapter students = (BaseQuickAdapter) ((RecyclerView) cls.findViewById(R.id.rv_students)).getAdapter();
        TestServer.waitFor(() -> students.getData().size() == 3);
        assertEquals("少儿爵士一班", ((TextView) cls.findViewById(R.id.tv_actionBarTitle)).getText().toString());
        // The first student's score is compared as a number with a 0.01 tolerance.
        assertEquals(92, ((ClassDetailResponse.StudentHomeworksBean) students.getData().get(0)).getScore(), 0.01);

        detail.findViewById(R.id.iv_actionBarRight).performClick();
        TestServer.idleFor(100);
        // The action-bar button opens a menu dialog. tapInLatestDialog picks the deregister entry,
        // and the alert that follows is confirmed with its positive button.
        SchoolTests.tapInLatestDialog("注销该教师");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(detail::isFinishing);
        // A new list screen is built to reread the server: two teachers before, one after, and the
        // one left is the other teacher.
        assertEquals("赵老师", ((TeacherListResponse.ListBean) femaleTeachers(1).getData().get(0)).getName());
    }

    @Test
    public void deregisteringATeacherBeforeItsDetailsArriveDeregistersTheShownTeacher() {
        BaseQuickAdapter adapter = femaleTeachers(2);
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        SchoolTeacherDetailActivity detail;
        // Holding the lock of TestServer's db object makes any server code that synchronizes on it
        // wait until the block ends. The screen is built and the deregistration confirmed inside
        // the block, so no such server work runs in between.
        synchronized (TestServer.get().db) {
            detail = Robolectric.buildActivity(SchoolTeacherDetailActivity.class, next).setup().get();
            detail.findViewById(R.id.iv_actionBarRight).performClick();
            TestServer.idleFor(100);
            SchoolTests.tapInLatestDialog("注销该教师");
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        TestServer.waitFor(detail::isFinishing);
        // The row checked is the teacher named in the list's intent, so a deregistration aimed at
        // any other id would leave this status unchanged.
        assertEquals(-1, TestServer.get().db.find("teachers", "id", next.getStringExtra("teacherId")).getIntValue("status"));
    }
}
