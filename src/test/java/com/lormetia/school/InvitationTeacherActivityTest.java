package com.lormetia.school;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.utils.SharedPreferencesUtil;
import com.lormetia.school.activity.AddActivity;
import com.lormetia.school.activity.InvitationActivity;
import com.lormetia.school.activity.InvitationTeacherActivity;
import com.lormetia.school.activity.SearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InvitationTeacherActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
        SchoolTests.loginAs("101", "13900000101");
        SchoolTests.account("555", "13900000555");
        SharedPreferencesUtil.saveValue(BaseApplication.getContext(), "campusId", "c1");
    }

    @Test
    public void teacherFoundByPhoneJoinsTheCampus() {
        InvitationTeacherActivity grid = Robolectric.buildActivity(InvitationTeacherActivity.class, new Intent(BaseApplication.getContext(),
                InvitationTeacherActivity.class).putExtra("type", 1).putExtra("name", "朝阳校区").putExtra("invitation", "TCH001")).setup().get();
        RecyclerView teachers = grid.findViewById(R.id.rv_invitation_list);
        TestServer.waitFor(() -> teachers.getAdapter() != null && teachers.getAdapter().getItemCount() == 2);

        grid.findViewById(R.id.rl_invitation).performClick();
        InvitationActivity invite = Robolectric.buildActivity(InvitationActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
        invite.findViewById(R.id.ll_input_phone).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, shadowOf(invite).getNextStartedActivity()).setup().get();
        EditText phone = search.findViewById(R.id.et_input_phone);
        phone.setText("13900000555");
        phone.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.waitFor(() -> shadowOf(search).peekNextStartedActivity() != null);
        AddActivity add = Robolectric.buildActivity(AddActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        add.findViewById(R.id.btn_add).performClick();
        TestServer.waitFor(add::isFinishing);
        assertEquals(InvitationTeacherActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        assertEquals("c1", TestServer.get().db.find("teachers", "accountId", "555").getString("campusId"));
    }
}
