/*
 * Covers publishing homework and reading it back from the history list. The first test hands the
 * screen three courseware entries built from the server's courseware table and picks the first
 * class. A deadline of yesterday is refused with a toast and leaves no deadline. A deadline a week
 * ahead lets the publish go through and return to the teacher main screen. The new homework then
 * heads the history list with its class name and three courseware items. The second test checks
 * that a history row rebound to homework without courseware clears the labels from its earlier
 * binding.
 */
package com.lormetia.teacher;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.teacher.activity.PublishHomeworkActivity;
import com.lormetia.teacher.activity.TeacherHistoryWorkActivity;
import com.lormetia.teacher.activity.TeacherMainActivity;
import com.lormetia.teacher.model.response.HistoryWorkResponse;
import com.lormetia.teacher.model.response.YoowiaLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishHomeworkActivityTest {

    /**
     * Opens the date picker from the deadline row, sets it to today shifted by daysFromNow and
     * confirms. Calendar.add rolls over month and year, so -1 on the first of a month gives the
     * last day of the month before. DatePicker months are zero-based like Calendar.MONTH, so the
     * values pass through unchanged. The short idle gives the screen time to handle the chosen
     * date before the caller checks the toast.
     */
    private void pickDate(PublishHomeworkActivity publish, int daysFromNow) {
        publish.findViewById(R.id.layoutPickDate).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromNow);
        ((DatePicker) shadowOf(dialog).getView()).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestServer.idleFor(50);
    }

    @Test
    public void aPastDeadlineIsRefusedAndAValidHomeworkAppearsInHistory() {
        TeacherTests.loginTeacher(true);
        HashMap<String, YoowiaLib> picked = new HashMap<>();
        // Each picked entry carries only an id and the title read from the courseware table; the
        // map, keyed by id, goes into the intent as the yoowialib extra.
        for (String id : new String[]{"1", "2", "3"}) {
            YoowiaLib lib = new YoowiaLib();
            lib.setCoursewareId(id);
            lib.setTitle(TestServer.get().db.find("courseware", "coursewareId", id).getString("title"));
            picked.put(id, lib);
        }
        PublishHomeworkActivity publish = TeacherTests.start(PublishHomeworkActivity.class,
                new Intent(BaseApplication.getContext(), PublishHomeworkActivity.class).putExtra("yoowialib", picked));
        TeacherTests.tap(TeacherTests.rows(publish.findViewById(R.id.teacherClass), 1), 0);
        ((EditText) publish.findViewById(R.id.EtDesc)).setText("每天练习十分钟");

        // Yesterday is refused with a toast, and since no date was kept, publishing right away
        // asks for a deadline instead of sending anything.
        pickDate(publish, -1);
        assertEquals("所选择日期不能小于当前日期！", ShadowToast.getTextOfLatestToast());
        publish.findViewById(R.id.btnPublish).performClick();
        assertEquals("请选择最后截止日期！", ShadowToast.getTextOfLatestToast());

        pickDate(publish, 7);
        publish.findViewById(R.id.btnPublish).performClick();
        // Waiting for the publish screen to finish orders the next-screen and history checks after
        // the server has taken the homework.
        TestServer.waitFor(publish::isFinishing);
        assertEquals(TeacherMainActivity.class.getName(), shadowOf(publish).getNextStartedActivity().getComponent().getClassName());

        TeacherHistoryWorkActivity history = TeacherTests.start(TeacherHistoryWorkActivity.class, null);
        // The new homework must be the first of three history rows, with the class chosen above
        // and all three picked courseware items.
        HistoryWorkResponse.ListBean first = (HistoryWorkResponse.ListBean) TeacherTests.rows(history.findViewById(R.id.rv_work_list), 3).getData().get(0);
        assertEquals("少儿爵士一班", first.getClassName());
        assertEquals(3, first.getCoursewareList().size());
    }

    @Test
    public void aRowReusedForHomeworkWithoutCoursewareDropsTheOldLabels() {
        TeacherTests.loginTeacher(true);
        // h0's courseware has since left the library, so it is listed without any
        TestServer.get().db.find("homework", "id", "h0").put("coursewareIds", new JSONArray());
        TeacherHistoryWorkActivity history = TeacherTests.start(TeacherHistoryWorkActivity.class, null);
        RecyclerView list = history.findViewById(R.id.rv_work_list);
        // TeacherTests.rows is given the expected count of 2, so both homework rows exist before
        // the list is laid out.
        BaseQuickAdapter adapter = TeacherTests.rows(list, 2);
        // Measuring and laying out the list creates and binds its view holders; without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        BaseViewHolder row = (BaseViewHolder) list.findViewHolderForAdapterPosition(0);
        ViewGroup labels = row.getView(R.id.stackLabelView);
        // Row 0 starts with two labels; rebinding the same holder to position 1, whose homework h0
        // now has an empty coursewareIds array, must leave zero labels, not the two from before.
        assertEquals(2, labels.getChildCount());
        adapter.onBindViewHolder(row, 1); // the row is recycled for h0
        assertEquals(0, labels.getChildCount());
    }
}
