/*
 * Robolectric tests of the courseware picker for teacher account 102. Each test resets the fake
 * server data through TeacherTests.loginTeacher, starts the activity and waits until its library
 * list shows five rows. It then drives the screen by calling the adapter's item-click listener and
 * clicking views directly. Two tests cover paying for the row at position 3, with and without
 * beans on the server, and one covers keyword search. Results are read from the server's tables
 * and from the intents the activity starts.
 */
package com.lormetia.teacher;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.activity.account.RechargeActivity;
import com.lormetia.dancer.dialog.DialogManager;
import com.lormetia.school.SchoolTests;
import com.lormetia.teacher.activity.PublishHomeworkActivity;
import com.lormetia.teacher.activity.TeacherSelectCoursewareActivity;
import com.lormetia.teacher.model.response.YoowiaLib;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeacherSelectCoursewareActivityTest {

    /**
     * Set only by library(), so each test must call library() before reading intents or fragments
     * from it.
     */
    private TeacherSelectCoursewareActivity select;

    /**
     * TeacherTests.start builds a plain intent when given null. The call blocks until the list
     * holds exactly count rows and then returns that list's adapter.
     */
    private BaseQuickAdapter library(int count) {
        select = TeacherTests.start(TeacherSelectCoursewareActivity.class, null);
        return TeacherTests.rows(select.findViewById(R.id.yoowiaLibRecyclerView), count);
    }

    /**
     * Taps row 3, then Pay in the dialog that tap opens. The Pay button is looked up in the latest
     * dialog shown, so no other dialog may appear in between.
     */
    private void payForLocked(BaseQuickAdapter lib) {
        TeacherTests.tap(lib, 3);
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPay).performClick();
    }

    @Test
    public void aLockedCoursewareWithNoBeansOpensRecharge() {
        TeacherTests.loginTeacher(true);
        payForLocked(library(5));
        // The pay answer arrives later, so wait until the latest dialog has a tv_confirm view
        // before tapping its "去充值" text.
        TestServer.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm) != null);
        SchoolTests.tapInLatestDialog("去充值");
        assertEquals(RechargeActivity.class.getName(), shadowOf(select).getNextStartedActivity().getComponent().getClassName());
        // With no beans set, the server's unlocks table must stay empty.
        assertTrue(TestServer.get().db.table("unlocks").isEmpty());
    }

    @Test
    public void enoughBeansUnlockAndTheSelectionGoesToPublishing() {
        TeacherTests.loginTeacher(true);
        // Account 102 starts with 25 beans, and 5 are expected afterwards, so this unlock costs
        // 20.
        TestServer.get().db.object("beans").put("102", 25);
        BaseQuickAdapter lib = library(5);
        payForLocked(lib);
        // Waiting on the row's own needUnLock flag ensures the list was refreshed from the
        // server's answer before the bean count is checked.
        TestServer.waitFor(() -> ((YoowiaLib) lib.getData().get(3)).getNeedUnLock() == 0);
        assertEquals(5, (int) TestServer.get().db.object("beans").getInteger("102"));
        // Rows 0 to 3 are tapped, four taps in all, yet the published selection is expected to
        // hold 3 entries.
        for (int i = 0; i < 4; i++) {
            TeacherTests.tap(lib, i);
        }
        // The next button is inside the activity's first fragment, not in the activity layout, so
        // it is reached through the fragment manager.
        select.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.btn_next).performClick();
        Intent publish = shadowOf(select).getNextStartedActivity();
        assertEquals(PublishHomeworkActivity.class.getName(), publish.getComponent().getClassName());
        // The selection travels as a serializable HashMap under the key yoowialib.
        assertEquals(3, ((HashMap) publish.getSerializableExtra("yoowialib")).size());
    }

    @Test
    public void searchFiltersByKeyword() {
        TeacherTests.loginTeacher(true);
        BaseQuickAdapter lib = library(5);
        select.findViewById(R.id.iv_search).performClick();
        TextView search = select.findViewById(R.id.et_search);
        search.setText("街舞");
        // Search runs from the keyboard's search action, so the editor action is sent by hand
        // after the text is set.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        // The search result replaces the adapter's data, so one row means the filtered answer has
        // arrived.
        TestServer.waitFor(() -> lib.getData().size() == 1);
        assertEquals("街舞地板动作", ((YoowiaLib) lib.getData().get(0)).getTitle());
    }
}
