/*
 * Drives the campus info screen for campus c1 as account 101. It waits for the campus name to
 * load, edits the name and phone through UpdateActivity, and picks an address through
 * SchoolTests.pickPlace. It then reads the c1 record from TestServer's db to check all three
 * values. setUp resets TestServer and logs in before each test.
 */
package com.lormetia.school;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.school.activity.SchoolTrainLocationInfoActivity;
import com.lormetia.school.activity.UpdateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchoolTrainLocationInfoActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
        SchoolTests.loginAs("101", "13900000101");
    }

    @Test
    public void campusNamePhoneAndAddressAreSaved() {
        SchoolTrainLocationInfoActivity info = Robolectric.buildActivity(SchoolTrainLocationInfoActivity.class,
                new Intent(BaseApplication.getContext(), SchoolTrainLocationInfoActivity.class).putExtra("campusId", "c1")).setup().get();
        // Waits until the seeded name 朝阳校区 is shown, so the edits below start from a loaded
        // screen.
        TestServer.waitFor(() -> "朝阳校区".equals(((TextView) info.findViewById(R.id.tv_campus_name)).getText().toString()));
        update(info, R.id.ll_school_name, "朝阳总校");
        update(info, R.id.ll_school_phone, "01065009999");
        SchoolTests.pickPlace(info, R.id.ll_school_address, "海淀");

        JSONObject c1 = TestServer.get().db.find("campuses", "id", "c1");
        // Only the address check polls the record, and it passes as soon as addressName contains
        // the keyword 海淀; name and phone are read once.
        TestServer.waitFor(() -> c1.getString("addressName").contains("海淀"));
        assertEquals("朝阳总校", c1.getString("name"));
        assertEquals("01065009999", c1.getString("phone"));
    }

    /**
     * Taps a row and builds the UpdateActivity named by the intent it started, types value and
     * taps the top bar's right text. It then waits for that screen to finish, so the next row is
     * edited only after this one is done.
     */
    private void update(SchoolTrainLocationInfoActivity info, int row, String value) {
        info.findViewById(row).performClick();
        UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        ((EditText) update.findViewById(R.id.et_input)).setText(value);
        update.getTopbar().findViewById(R.id.topbar_right_text).performClick();
        TestServer.waitFor(update::isFinishing);
    }
}
