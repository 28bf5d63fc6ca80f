/*
 * Drives the code-login path: from the login screen to PhoneLoginActivity, request a code for seed
 * account 2's number, then try a wrong code and the real one. The real code is read from the
 * server's smsCodes object, and the nickname of the logged-in user confirms which account
 * answered.
 */
package com.lormetia.dancer.activity;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    @Test
    public void smsCodeFromServerLogsIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_phone_login).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        // The phone screen is built from the Intent the login screen started, so it gets whatever
        // extras that tap passed.
        PhoneLoginActivity phone = Robolectric.buildActivity(PhoneLoginActivity.class, next).setup().get();
        ((EditText) phone.findViewById(R.id.et_phone)).setText("13800000002");
        TextView requestCode = phone.findViewById(R.id.tv_requestAuthCode);
        requestCode.performClick();
        TestServer.waitFor(() -> TestServer.get().db.object("smsCodes").containsKey("13800000002"));
        // After the request the button text must change from 获取验证码; the test only checks that it
        // changed, not to what.
        TestServer.waitFor(() -> !requestCode.getText().toString().equals("获取验证码"));

        ((EditText) phone.findViewById(R.id.et_authCode)).setText("000000x");
        phone.findViewById(R.id.btn_login).performClick();
        TestServer.waitFor(() -> "验证码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertNull(UserInfo.getUserInfoInstance());

        ((EditText) phone.findViewById(R.id.et_authCode)).setText(TestServer.get().db.object("smsCodes").getString("13800000002"));
        phone.findViewById(R.id.btn_login).performClick();
        TestServer.waitFor(phone::isFinishing);
        assertEquals("阿杰", UserInfo.getUserInfoInstance().getNickName());
    }
}
