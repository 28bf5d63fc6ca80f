package com.lormetia.school;

import android.content.Intent;
import android.os.Parcelable;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.school.activity.UpdateActivity;
import com.lormetia.school.model.response.CampusDetailsInfoResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
        SchoolTests.loginAs("101", "13900000101");
    }

    /** Opens the editor as the campus info screen does (its name and phone rows) and confirms value. */
    private void edit(int type, String shown, String value) {
        JSONObject c1 = TestServer.get().db.find("campuses", "id", "c1");
        Intent intent = new Intent(BaseApplication.getContext(), UpdateActivity.class).putExtra("title", "设置校区")
                .putExtra("type", type).putExtra("data", (Parcelable) JSON.parseObject(c1.toJSONString(), CampusDetailsInfoResponse.class));
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, intent).setup().get();
        EditText input = update.findViewById(R.id.et_input);
        assertEquals(shown, input.getText().toString());
        input.setText(value);
        update.getTopbar().findViewById(R.id.topbar_right_text).performClick();
        TestServer.waitFor(update::isFinishing);
    }

    @Test
    public void campusNameAndPhoneAreSaved() {
        edit(UpdateActivity.SET_CAMPUS_NAME, "朝阳校区", "朝阳总校");
        edit(UpdateActivity.SET_CAMPUS_PHONE, "01065000001", "01065009999");
        JSONObject c1 = TestServer.get().db.find("campuses", "id", "c1");
        assertEquals("朝阳总校", c1.getString("name"));
        assertEquals("01065009999", c1.getString("phone"));
    }
}
