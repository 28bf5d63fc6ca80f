/*
 * Opens the teacher's bean record screen with no launch extras and checks the balance the test
 * sets for account 102. The record list is expected to be empty. The balance is waited for,
 * because it fills only once the screen's data arrives.
 */
package com.lormetia.teacher;

import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.teacher.activity.TeacherScoreRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TeacherScoreRecordActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    @Test
    public void showsTheBeanBalanceAndTheSeededRecords() {
        TeacherTests.loginTeacher(true);
        // Account 102 is given 30 beans before the screen opens, so the balance label has a known
        // value to wait for.
        TestServer.get().db.object("beans").put("102", 30);
        // TeacherMyFragment opens it with no extras
        TeacherScoreRecordActivity screen = TeacherTests.start(TeacherScoreRecordActivity.class, null);
        TextView balance = screen.findViewById(R.id.beanBalance);
        TestServer.waitFor(() -> "30".equals(balance.getText().toString()));
        // the stand-in seeds no transactions
        assertEquals(0, TeacherTests.rows(screen.findViewById(R.id.rv_points_detail), 0).getData().size());
    }
}
