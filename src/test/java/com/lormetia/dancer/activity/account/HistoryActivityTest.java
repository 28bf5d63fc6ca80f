/*
 * Tests HistoryActivity's edit mode in two ways. With the server running, checking the first of
 * two browse records and deleting it must leave one record, both in the server's browses table and
 * on screen. With the server stopped the list never loads, but edit mode still opens, and pressing
 * delete with nothing checked must show a toast.
 */
package com.lormetia.dancer.activity.account;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.activity.AccountTests;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HistoryActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    @Test
    public void editModeDeletesTheCheckedRecord() {
        AccountTests.loginAs("1");
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        RecyclerView rows = history.findViewById(R.id.historyLayout);
        // User "1" has two browse records, so the test waits for both rows before reading the
        // first title.
        TestServer.waitFor(() -> rows.getChildCount() == 2);
        assertEquals("AI爵士测评组合", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());

        history.getTopbar().getRightTextView().performClick();
        // In edit mode this click marks the first record for deletion.
        rows.getChildAt(0).performClick();
        history.findViewById(R.id.delete).performClick();
        // Both conditions must hold: the server row is gone and the adapter now holds one item.
        TestServer.waitFor(() -> TestServer.get().db.table("browses").size() == 1 && rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // Idling lets the RecyclerView lay out the new data, so child 0 is the remaining record
        // rather than a stale view.
        TestServer.idleFor(100);
        assertEquals("街舞Breaking入门", ((TextView) rows.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void editAndDeleteTappedWithoutTheListStayOnScreen() {
        AccountTests.loginAs("1");
        // With the server stopped the list stays empty, which is the case this test covers.
        TestServer.stop();
        try {
            HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
            history.getTopbar().getRightTextView().performClick();
            assertEquals("保存", history.getTopbar().getRightTextView().getText().toString());
            assertEquals(View.VISIBLE, history.findViewById(R.id.layoutOpreation).getVisibility());
            history.findViewById(R.id.delete).performClick();
            assertEquals("请至少选择一条记录", ShadowToast.getTextOfLatestToast());
        } finally {
            // TestServer.get() runs in finally even when an assertion fails, so the server stopped
            // above is fetched again for later tests.
            TestServer.get();
        }
    }
}
