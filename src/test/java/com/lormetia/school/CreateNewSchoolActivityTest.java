/*
 * Walks the first-campus registration path end to end: a website screen built in register mode
 * with scope "1", its add-school button, the campus form, and the invitation screen it leads to.
 * Each screen is built from the intent the previous one started, so the extras passed between them
 * are exercised as the app passes them. The final checks read TestServer's rows to confirm that
 * the campus name, its invitation code and the school's scope were stored, not just shown.
 */
package com.lormetia.school;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.utils.SharedPreferencesUtil;
import com.lormetia.school.activity.CreateNewSchoolActivity;
import com.lormetia.school.activity.CreateNewWebsiteActivity;
import com.lormetia.school.activity.InvitationTeacherActivity;
import com.lormetia.school.model.request.SchoolRegisterRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateNewSchoolActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
        SchoolTests.loginAs("301", "13900000301");
    }

    @Test
    public void registeringTheSchoolStoresItsFirstCampus() {
        SchoolRegisterRequest rq = new SchoolRegisterRequest();
        rq.setBusinessScopeId("1");
        // registerType 1 plus a request carrying only the scope id matches what the scope picker
        // hands over in registration mode.
        CreateNewWebsiteActivity web = Robolectric.buildActivity(CreateNewWebsiteActivity.class, new Intent(BaseApplication.getContext(),
                CreateNewWebsiteActivity.class).putExtra("registerType", 1).putExtra("campusRequest", rq)).setup().get();
        web.findViewById(R.id.rl_add_school).performClick();
        CreateNewSchoolActivity create = Robolectric.buildActivity(CreateNewSchoolActivity.class, shadowOf(web).getNextStartedActivity()).setup().get();
        ((EditText) create.findViewById(R.id.et_school_name)).setText("望京校区");

        // The place picker is fed the keyword, and the test expects the chosen result's full name
        // in the address field.
        SchoolTests.pickPlace(create, R.id.ll_school_address, "朝阳");
        assertEquals("北京朝阳公园", ((TextView) create.findViewById(R.id.tv_school_address)).getText().toString());

        create.findViewById(R.id.btn_next).performClick();
        // Waiting for finish makes sure the server call has completed before the database is read.
        TestServer.waitFor(create::isFinishing);
        Intent invite = shadowOf(create).getNextStartedActivity();
        assertEquals(InvitationTeacherActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(4, invite.getIntExtra("type", 0));
        // The campus id comes from shared preferences, where the create screen stores the new
        // campus, so this lookup fails if that save is skipped.
        JSONObject campus = TestServer.get().db.find("campuses", "id", SharedPreferencesUtil.getStringValue(create, "campusId", ""));
        assertEquals("望京校区", campus.getString("name"));
        assertEquals(invite.getStringExtra("invitation"), campus.getString("invitationCode"));
        // The school created alongside the campus keeps the scope passed in at the start of the
        // flow.
        assertEquals("1", TestServer.get().db.find("schools", "id", campus.getString("schoolId")).getString("businessScopeId"));
    }
}
