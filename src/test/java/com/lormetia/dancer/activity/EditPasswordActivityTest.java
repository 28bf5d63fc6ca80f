package com.lormetia.dancer.activity;

import android.widget.EditText;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EditPasswordActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    private static void type(EditPasswordActivity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void changeWithOldPasswordThenResetByPhoneCode() {
        // Account 1 is seeded with password 123456, which the login tests also use.
        AccountTests.loginAs("1");
        // the settings page's bridge starts it with a plain Intent
        EditPasswordActivity edit = Robolectric.buildActivity(EditPasswordActivity.class).setup().get();
        // A wrong old password must bring back the server's "原密码错误" message as a toast while the
        // screen stays open for a retry.
        type(edit, R.id.et_old_password, "000000");
        type(edit, R.id.et_new_password, "newpass1");
        type(edit, R.id.et_new_password_again, "newpass1");
        edit.findViewById(R.id.btn_confirm).performClick();
        TestServer.waitFor(() -> "原密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Only the old password is retyped; the new-password fields keep newpass1 from the first
        // try.
        type(edit, R.id.et_old_password, "123456");
        edit.findViewById(R.id.btn_confirm).performClick();
        TestServer.waitFor(edit::isFinishing);
        assertEquals("newpass1", TestServer.get().db.object("passwords").getString("1"));

        EditPasswordActivity reset = Robolectric.buildActivity(EditPasswordActivity.class).setup().get();
        // Switching to code mode fills the phone field from the logged-in account's mobile number,
        // which is why it is asserted before any typing.
        reset.findViewById(R.id.tv_switch).performClick();
        assertEquals("13800000001", ((EditText) reset.findViewById(R.id.et_phone)).getText().toString());
        reset.findViewById(R.id.tv_requestAuthCode).performClick();
        // The code is read from the server's smsCodes object once the request has stored it, not
        // guessed.
        TestServer.waitFor(() -> TestServer.get().db.object("smsCodes").containsKey("13800000001"));
        type(reset, R.id.et_authCode, TestServer.get().db.object("smsCodes").getString("13800000001"));
        type(reset, R.id.et_new_password, "again22");
        type(reset, R.id.et_new_password_again, "again22");
        reset.findViewById(R.id.btn_confirm).performClick();
        TestServer.waitFor(reset::isFinishing);
        assertEquals("again22", TestServer.get().db.object("passwords").getString("1"));
    }
}
