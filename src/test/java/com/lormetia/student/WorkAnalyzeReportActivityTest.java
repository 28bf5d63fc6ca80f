/*
 * Opens the student's analysis report for class k3 as account 203 and checks that the scores reach
 * the line chart and the average and best labels. The chart's data is waited for because it is set
 * only after the report loads. With a single scored entry of 88, the average and the maximum both
 * read 88.
 */
package com.lormetia.student;

import android.content.Intent;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.student.activity.WorkAnalyzeReportActivity;
import com.lormetia.teacher.TeacherTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WorkAnalyzeReportActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
        StudentTests.loginStudent("203");
    }

    @Test
    public void reportScoresGoIntoTheLineChart() {
        Intent intent = new Intent(BaseApplication.getContext(), WorkAnalyzeReportActivity.class).putExtra("classId", "k3");
        WorkAnalyzeReportActivity report = TeacherTests.start(WorkAnalyzeReportActivity.class, intent);
        LineChart chart = report.findViewById(R.id.line_chart);
        TestServer.waitFor(() -> chart.getData() != null);
        // Only the first point of the first data set is read; the entry count of 1 confirms that
        // no other point was plotted beside it.
        Entry point = ((LineData) chart.getData()).getDataSetByIndex(0).getValues().get(0);
        assertEquals(1, ((LineData) chart.getData()).getDataSetByIndex(0).getEntryCount());
        assertEquals(88f, point.getY(), 0f);
        assertEquals("88", ((TextView) report.findViewById(R.id.tv_avgscore)).getText().toString());
        assertEquals("88", ((TextView) report.findViewById(R.id.tv_maxscore)).getText().toString());
    }
}
