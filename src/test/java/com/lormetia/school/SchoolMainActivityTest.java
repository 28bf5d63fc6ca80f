/*
 * Covers the school main screen opened for account 101: the dashboard counts, the my tab, tab
 * switching after a recreate, and back-press behaviour. The main field holds the screen built in
 * setUp. The text helper reads a view's label and returns an empty string when the current layout
 * has no such view, so waits can poll labels that appear only after a tab loads.
 */
package com.lormetia.school;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.activity.MainActivity;
import com.lormetia.school.activity.SchoolMainActivity;
import com.lormetia.teacher.activity.TeacherScoreRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchoolMainActivityTest {
    /**
     * Built fresh in setUp; the recreate test replaces it with its own instance.
     */
    private SchoolMainActivity main;

    @Before
    public void setUp() {
        TestServer.reset();
        SchoolTests.loginAs("101", "13900000101");
        main = Robolectric.buildActivity(SchoolMainActivity.class).setup().get();
    }

    private String text(int id) {
        TextView view = main.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    @Test
    public void dashboardIsComputedFromTheSchoolsData() {
        // Switching to the info tab and back means the counts are read after a tab round trip, not
        // only on first display.
        main.findViewById(R.id.tv_info).performClick();
        main.findViewById(R.id.tv_main).performClick();
        // Only the teacher count is awaited; the remaining labels are then asserted without
        // waiting.
        TestServer.waitFor(() -> "3人".equals(text(R.id.tv_teacher_num)));
        assertEquals("星光舞蹈学校", text(R.id.tv_logo_name));
        assertEquals("2个", text(R.id.tv_train_location_num));
        assertEquals("3个", text(R.id.tv_train_class_num));
        assertEquals("2人", text(R.id.tv_female_teacher_num));
        assertEquals("6人", text(R.id.tv_student_num));
        assertEquals("2人", text(R.id.tv_male_student_num));

        // The first back press does not finish the screen; only the second does.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void myTabShowsBeansAndLeadsToRecordsAndExit() {
        main.findViewById(R.id.tv_my).performClick();
        // The bean balance is shown with one decimal, 0.0 here, and the wait also needs the school
        // name to be loaded.
        TestServer.waitFor(() -> "0.0金豆".equals(text(R.id.tv_score)) && "星光舞蹈学校".equals(text(R.id.tv_school_name)));
        main.findViewById(R.id.ll_my_account).performClick();
        assertEquals(TeacherScoreRecordActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.ll_exit).performClick();
        Intent exit = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), exit.getComponent().getClassName());
        // assertEquals on the whole flag word means CLEAR_TOP is the only flag set on the exit
        // intent.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, exit.getFlags());
    }

    @Test
    public void tabsStillSwitchAfterTheScreenIsRecreated() {
        // recreate destroys and rebuilds the activity, so fragments restored from saved state must
        // still be found by their tags "0" and "1".
        main = Robolectric.buildActivity(SchoolMainActivity.class).setup().recreate().get();
        main.findViewById(R.id.tv_info).performClick();
        TestServer.idleFor(100);
        assertTrue(main.findViewById(R.id.tv_info).isSelected());
        assertFalse(main.findViewById(R.id.tv_main).isSelected());
        // Tag "1" holds the info tab's fragment. Switching shows it and hides tag "0" rather than
        // removing it.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("1").isVisible());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("0").isHidden());
        RecyclerView news = main.findViewById(R.id.rv_game);
        TestServer.waitFor(() -> ((BaseQuickAdapter) news.getAdapter()).getData().size() == 3);
    }
}
