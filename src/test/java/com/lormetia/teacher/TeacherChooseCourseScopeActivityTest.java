/*
 * Tests the teaching-scope picker for a teacher logged in with an empty scope. Choosing the first
 * and third of four grid items and pressing next should save those scopes on the teacher record
 * and open the website-creation screen. Pressing next with nothing chosen must start no screen and
 * must not call the teacher update endpoint.
 */
package com.lormetia.teacher;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.school.activity.CreateNewWebsiteActivity;
import com.lormetia.teacher.activity.TeacherChooseCourseScopeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeacherChooseCourseScopeActivityTest {

    @Test
    public void chosenScopesAreSavedToTheTeacherAndTheClassListOpens() {
        // loginTeacher(false) returns the teacher's JSON record, so the scope list the screen
        // saves can be read straight from t1 once it appears.
        JSONObject t1 = TeacherTests.loginTeacher(false);
        TeacherChooseCourseScopeActivity scope = TeacherTests.start(TeacherChooseCourseScopeActivity.class,
                new Intent(BaseApplication.getContext(), TeacherChooseCourseScopeActivity.class).putExtra("type", 1));
        // Passes the expected count of 4 to TeacherTests.rows; the taps select positions 0 and 2.
        BaseQuickAdapter grid = TeacherTests.rows(scope.findViewById(R.id.rv_business_scope), 4);
        TeacherTests.tap(grid, 0);
        TeacherTests.tap(grid, 2);
        scope.findViewById(R.id.btn_next).performClick();
        TestServer.waitFor(() -> t1.get("teachingScopeList") != null);
        // Positions 0 and 2 are saved as ids 1 and 3, so in this grid each stored id is the
        // position plus one, kept in tap order.
        assertEquals("[\"1\",\"3\"]", t1.getJSONArray("teachingScopeList").toJSONString());
        TestServer.waitFor(() -> shadowOf(scope).peekNextStartedActivity() != null);
        Intent next = shadowOf(scope).getNextStartedActivity();
        assertEquals(CreateNewWebsiteActivity.class.getName(), next.getComponent().getClassName());
        // The intent must carry registerType 3; the 0 passed here is only the default for a
        // missing extra.
        assertEquals(3, next.getIntExtra("registerType", 0));
    }

    @Test
    public void nothingChosenSendsNothing() {
        TeacherTests.loginTeacher(false);
        // Starts with a null intent, so this screen gets no type extra, unlike the first test.
        TeacherChooseCourseScopeActivity scope = TeacherTests.start(TeacherChooseCourseScopeActivity.class, null);
        TeacherTests.rows(scope.findViewById(R.id.rv_business_scope), 4);
        scope.findViewById(R.id.btn_next).performClick();
        // After idling 300 ms, no screen may have started, and the server log must hold no request
        // ending in /teacher/updatedTeacher.
        TestServer.idleFor(300);
        assertNull(shadowOf(scope).getNextStartedActivity());
        assertEquals(0, TestServer.get().log.stream().filter(l -> l.endsWith("/teacher/updatedTeacher")).count());
    }
}
