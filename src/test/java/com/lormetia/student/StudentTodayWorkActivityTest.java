/*
 * Drives the student's homework screen for homework h3 in class k3 under two accounts, one with a
 * scored result and one without. The first test follows a scored row to the score screen and on to
 * its video player. The second follows the start button through the cost screen. Its first payment
 * fails for lack of beans; the test then tops up the balance and pays. Each test logs in before
 * opening the screen, and the login helper resets the test server's data first.
 */
package com.lormetia.student;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.activity.account.RechargeActivity;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.student.activity.CostExplainActivity;
import com.lormetia.student.activity.SingleMotionScoreActivity;
import com.lormetia.student.activity.StudentMotionExerciseActivity;
import com.lormetia.student.activity.StudentTodayWorkActivity;
import com.lormetia.teacher.TeacherTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class StudentTodayWorkActivityTest {

    /**
     * Builds the launch intent with the homeworkId and classId extras and starts the screen
     * through TeacherTests.start, so both tests open the same homework the same way.
     */
    static StudentTodayWorkActivity open(String homeworkId, String classId) {
        Intent intent = new Intent(BaseApplication.getContext(), StudentTodayWorkActivity.class)
                .putExtra("homeworkId", homeworkId).putExtra("classId", classId);
        return TeacherTests.start(StudentTodayWorkActivity.class, intent);
    }

    @Test
    public void scoredRowOpensTheServersScoreAndVideo() {
        StudentTests.loginStudent("203");
        StudentTodayWorkActivity work = open("h3", "k3");
        // Passes the expected count of 1 to TeacherTests.rows before the status label is read, so
        // the label is checked only after the list has its row.
        TeacherTests.rows(work.findViewById(R.id.rv_work_list), 1);
        assertEquals("88分", ((TextView) work.findViewById(R.id.tv_work_status)).getText().toString());
        // Tapping row 0 of the work list's adapter should open the score screen; StudentTests.next
        // waits until the activity has started a screen and returns that intent.
        TeacherTests.tap((com.chad.library.adapter.base.BaseQuickAdapter) ((RecyclerView) work.findViewById(R.id.rv_work_list)).getAdapter(), 0);
        Intent score = StudentTests.next(work);
        assertEquals(SingleMotionScoreActivity.class.getName(), score.getComponent().getClassName());

        SingleMotionScoreActivity single = TeacherTests.start(SingleMotionScoreActivity.class, score);
        assertEquals("88", ((TextView) single.findViewById(R.id.tv_score)).getText().toString());
        assertEquals("手位组合动作成绩", ((TextView) single.findViewById(R.id.tv_title)).getText().toString());
        single.findViewById(R.id.myVideo).performClick();
        // The expected play URL is SystemConfig.IMAGE_URL joined with the result's video path, so
        // a change to the base URL changes this expectation with it.
        assertEquals(SystemConfig.IMAGE_URL + "/video/r6-2.mp4", StudentTests.next(single).getStringExtra("playUrl"));
    }

    @Test
    public void payingNeedsBeansThenStartsTheExercise() {
        StudentTests.loginStudent("206");
        StudentTodayWorkActivity work = open("h3", "k3");
        TeacherTests.rows(work.findViewById(R.id.rv_work_list), 1);
        assertEquals("未开始", ((TextView) work.findViewById(R.id.tv_work_status)).getText().toString());
        // The row reads not started for this account, so the button leads to the cost screen
        // instead of a score.
        work.findViewById(R.id.btn_next).performClick();
        Intent pay = StudentTests.next(work);
        CostExplainActivity cost = TeacherTests.start(CostExplainActivity.class, pay);
        // The cost screen is expected to show 2 golden beans for this homework.
        assertEquals("2", ((TextView) cost.findViewById(R.id.tv_golden_bean_total)).getText().toString());

        cost.findViewById(R.id.btn_pay).performClick();
        // Confirming with too few beans must lead to the recharge screen and leave no result row
        // for student p6, so a refused payment creates no submission.
        StudentTests.clickInDialog("确定");
        assertEquals(RechargeActivity.class.getName(), StudentTests.next(cost).getComponent().getClassName());
        assertEquals(0, TestServer.get().db.where("homeworkResults", "studentId", "p6").size());

        // Account 206 now has 5 beans, so the second tap pays: the balance drops to 5 minus the
        // cost of 2, which is 3, the exercise screen opens and a result row for p6 exists.
        TestServer.get().db.object("beans").put("206", 5);
        cost.findViewById(R.id.btn_pay).performClick();
        Intent exercise = StudentTests.next(cost);
        assertEquals(StudentMotionExerciseActivity.class.getName(), exercise.getComponent().getClassName());
        assertEquals(3, TestServer.get().db.object("beans").getIntValue("206"));
        assertNotNull(TestServer.get().db.find("homeworkResults", "studentId", "p6"));
    }
}
