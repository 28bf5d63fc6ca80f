/*
 * Logs in as student account 203 and opens the history report for class k3 and student p3. It taps
 * the one history row and follows the started intent into the transcript. The transcript must show
 * the average 88 from TestServer. Activities are started and rows tapped through the TeacherTests
 * helpers.
 */
package com.lormetia.student;

import android.content.Intent;
import android.widget.TextView;

import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.student.activity.HistoryWorkReportActivity;
import com.lormetia.student.activity.StudentWorkTranscriptActivity;
import com.lormetia.teacher.TeacherTests;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HistoryWorkReportActivityTest {

    @Test
    public void historyRowOpensTheTranscriptWithTheServersScore() {
        StudentTests.loginStudent("203");
        Intent intent = new Intent(BaseApplication.getContext(), HistoryWorkReportActivity.class)
                .putExtra("classId", "k3").putExtra("studentId", "p3");
        HistoryWorkReportActivity history = TeacherTests.start(HistoryWorkReportActivity.class, intent);
        // rows returns the list's adapter, which is expected to hold one row, and tap clicks
        // position 0 of it.
        TeacherTests.tap(TeacherTests.rows(history.findViewById(R.id.rv_work_list), 1), 0);
        StudentWorkTranscriptActivity transcript = TeacherTests.start(StudentWorkTranscriptActivity.class, StudentTests.next(history));
        TextView average = transcript.findViewById(R.id.tv_average);
        TestServer.waitFor(() -> "88".equals(average.getText().toString()));
    }
}
