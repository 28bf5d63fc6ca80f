package com.lormetia.dancer.activity;

import android.content.Intent;
import android.widget.EditText;

import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.model.UserInfo;
import com.lormetia.dancer.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    @Test
    public void registerWithServerCodeThenCompleteProfileThenLogIn() {
        PhoneLoginActivity phone = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        // The top bar's right text opens registration, and the next started Intent builds it.
        phone.getTopbar().getRightTextView().performClick();
        Intent next = shadowOf(phone).getNextStartedActivity();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        ((EditText) register.findViewById(R.id.et_phone)).setText("13900000009");
        register.findViewById(R.id.tv_requestAuthCode).performClick();
        // 13900000009 is not a seeded account, so the code request is for a new user.
        TestServer.waitFor(() -> TestServer.get().db.object("smsCodes").containsKey("13900000009"));
        ((EditText) register.findViewById(R.id.et_authCode)).setText(TestServer.get().db.object("smsCodes").getString("13900000009"));
        ((EditText) register.findViewById(R.id.et_password)).setText("secret9");
        ((EditText) register.findViewById(R.id.et_password_again)).setText("secret9");
        register.findViewById(R.id.btn_register).performClick();
        // Registering finishes the screen and starts ImproveUserInfoActivity rather than the main
        // page.
        TestServer.waitFor(register::isFinishing);
        assertEquals(ImproveUserInfoActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13900000009", UserInfo.getUserInfoInstance().getMobile());

        // Overwrites the userInfo entry that registration left with null before logging in with
        // the new credentials.
        SharedPreferencesUtil.saveObject(BaseApplication.getContext(), "userInfo", null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Reuses the login helper, so this checks that the server kept password secret9 for the
        // new number.
        LoginActivityTest.login(login, "13900000009", "secret9");
        TestServer.waitFor(login::isFinishing);
        assertEquals("13900000009", UserInfo.getUserInfoInstance().getMobile());
    }
}
