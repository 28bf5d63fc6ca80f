/*
 * Checks the student overview of school s1 for account 101. Students are sorted into outstanding,
 * finished, computing and not-started counts. The outstanding category opens a list of its
 * students, and a student opens a paged homework history. The second test draws the outstanding
 * ring onto a bitmap canvas and reads back the text it drew. Rows added straight into TestServer's
 * homeworkResults table between screens feed the history's second page.
 */
package com.lormetia.school;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.school.activity.SchoolStudentActivity;
import com.lormetia.school.activity.SchoolStudentWorkRecordActivity;
import com.lormetia.school.activity.StudentCategoryActivity;
import com.lormetia.school.model.response.StudentCategoryResponse;
import com.lormetia.school.views.CirclePercentView;
import com.lormetia.student.model.response.HistoryWorkReportResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchoolStudentActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
        SchoolTests.loginAs("101", "13900000101");
    }

    @Test
    public void studentsAreCountedByTheirLatestHomeworkAndListedPerCategory() {
        SchoolStudentActivity a = Robolectric.buildActivity(SchoolStudentActivity.class,
                new Intent(BaseApplication.getContext(), SchoolStudentActivity.class).putExtra("schoolId", "s1")).setup().get();
        TextView outstanding = a.findViewById(R.id.tv_outstanding_num);
        // Only the outstanding count is awaited; the other three are then read directly.
        TestServer.waitFor(() -> "2".equals(outstanding.getText().toString()));
        assertEquals("4", ((TextView) a.findViewById(R.id.tv_finish_num)).getText().toString());
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_computing)).getText().toString());
        assertEquals("1", ((TextView) a.findViewById(R.id.tv_not_start)).getText().toString());

        a.findViewById(R.id.ll_outstanding).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        StudentCategoryActivity category = Robolectric.buildActivity(StudentCategoryActivity.class, next).setup().get();
        BaseQuickAdapter list = (BaseQuickAdapter) ((RecyclerView) category.findViewById(R.id.rv_student_list)).getAdapter();
        // The outstanding category lists the same two students counted on the overview.
        TestServer.waitFor(() -> list.getData().size() == 2);
        StudentCategoryResponse.ListBean first = (StudentCategoryResponse.ListBean) list.getData().get(0);
        assertEquals("小雨", first.getStudentName());
        assertEquals("林老师", first.getTeachName());

        // Nine extra results for student p1 in class k1 are added before the record screen opens,
        // one per day, each with status 2 and score 70.
        for (int day = 1; day <= 9; day++) {
            TestServer.get().db.table("homeworkResults").add(JSON.parseObject("{\"homeworkId\": \"h0\", \"classId\": \"k1\", "
                    + "\"studentId\": \"p1\", \"status\": 2, \"score\": 70, \"finshTime\": \"2026-10-0" + day + " 19:00:00\"}"));
        }
        // onItemClick is called on the category activity itself to open the first student's
        // record.
        category.onItemClick(list, null, 0);
        SchoolStudentWorkRecordActivity record = Robolectric.buildActivity(SchoolStudentWorkRecordActivity.class,
                shadowOf(category).getNextStartedActivity()).setup().get();
        BaseQuickAdapter history = (BaseQuickAdapter) ((RecyclerView) record.findViewById(R.id.rv_work_record)).getAdapter();
        // The first page holds ten rows even though more exist. Its first row shows 92, not one of
        // the added 70s.
        TestServer.waitFor(() -> history.getData().size() == 10);
        assertEquals("92", ((HistoryWorkReportResponse.ListBean) history.getData().get(0)).getShowScore());
        // The title joins the student's name with the record suffix.
        assertEquals("小雨作业记录", record.getTopbar().getTitle().getText().toString());
        // Asking for more loads the next page; with one row left, the count goes from 10 to 11.
        record.onLoadMoreRequested();
        TestServer.waitFor(() -> history.getData().size() == 11);
    }

    @Test
    public void outstandingRingDrawsItsPercentWithoutATipImage() {
        SchoolStudentActivity a = Robolectric.buildActivity(SchoolStudentActivity.class,
                new Intent(BaseApplication.getContext(), SchoolStudentActivity.class).putExtra("schoolId", "s1")).setup().get();
        TextView outstanding = a.findViewById(R.id.tv_outstanding_num);
        TestServer.waitFor(() -> "2".equals(outstanding.getText().toString()));
        TestServer.idleFor(2000);
        CirclePercentView ring = a.findViewById(R.id.cpv_outstanding);
        // The bitmap takes the ring's laid-out size. Drawing onto a shadowed canvas records text
        // calls, so they can be read back.
        Canvas canvas = new Canvas(Bitmap.createBitmap(ring.getWidth(), ring.getHeight(), Bitmap.Config.ARGB_8888));
        ring.draw(canvas);
        // The first recorded text event is the percentage, formatted with one decimal.
        assertEquals("28.6%", shadowOf(canvas).getDrawnTextEvent(0).text);
    }
}
