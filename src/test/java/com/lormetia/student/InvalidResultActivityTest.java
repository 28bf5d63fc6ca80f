/*
 * Follows a paid redo for student p3 in homework h3 and class k3. The tapped work row opens
 * InvalidResultActivity, and its renew button opens CostExplainActivity titled 重做费用说明. Paying and
 * confirming then leads to RechargeActivity. The homeworkResults count for p3 is taken before and
 * compared after, so this path must not add a result.
 */
package com.lormetia.student;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.activity.account.RechargeActivity;
import com.lormetia.student.activity.CostExplainActivity;
import com.lormetia.student.activity.InvalidResultActivity;
import com.lormetia.student.activity.StudentTodayWorkActivity;
import com.lormetia.teacher.TeacherTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InvalidResultActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
        StudentTests.loginStudent("203");
    }

    @Test
    public void paidRedoWithoutBeansOpensRecharge() {
        // With log set to 3 on result detail d6, the tapped work row must open
        // InvalidResultActivity, as asserted below.
        TestServer.get().db.find("homeworkResultDetails", "id", "d6").put("log", 3);
        // Counted up front so the last assertion can show that no result was created.
        int results = TestServer.get().db.where("homeworkResults", "studentId", "p3").size();
        Intent open = new Intent(BaseApplication.getContext(), StudentTodayWorkActivity.class)
                .putExtra("homeworkId", "h3").putExtra("classId", "k3");
        StudentTodayWorkActivity work = TeacherTests.start(StudentTodayWorkActivity.class, open);
        TeacherTests.rows(work.findViewById(R.id.rv_work_list), 1);
        TeacherTests.tap((BaseQuickAdapter) ((RecyclerView) work.findViewById(R.id.rv_work_list)).getAdapter(), 0);
        Intent invalid = StudentTests.next(work);
        assertEquals(InvalidResultActivity.class.getName(), invalid.getComponent().getClassName());

        InvalidResultActivity result = TeacherTests.start(InvalidResultActivity.class, invalid);
        result.findViewById(R.id.tv_renew).performClick();
        Intent pay = StudentTests.next(result);
        assertEquals(CostExplainActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("重做费用说明", pay.getStringExtra("title"));

        CostExplainActivity cost = TeacherTests.start(CostExplainActivity.class, pay);
        cost.findViewById(R.id.btn_pay).performClick();
        // Confirms the payment dialog; the next screen must be RechargeActivity rather than the
        // exercise.
        StudentTests.clickInDialog("确定");
        assertEquals(RechargeActivity.class.getName(), StudentTests.next(cost).getComponent().getClassName());
        assertEquals(results, TestServer.get().db.where("homeworkResults", "studentId", "p3").size());
    }
}
