package com.lormetia.dancer.activity;

import android.widget.EditText;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.model.UserInfo;
import com.lormetia.dancer.prevalid.PreValidUtil;
import com.lormetia.dancer.prevalid.valid.LoginValid;
import com.lormetia.dancer.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    /**
     * Package-visible so RegisterActivityTest can log in the same way; it fills both fields and
     * taps login, and does not wait for the answer.
     */
    static void login(LoginActivity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    @Test
    public void passwordLoginSavesTokenAndUserThenReturns() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Seed account 1 has mobile 13800000001, password 123456 and nickname 小安.
        login(login, "13800000001", "123456");
        TestServer.waitFor(login::isFinishing);
        assertEquals("1", UserInfo.getUserInfoInstance().getId());
        assertEquals("小安", UserInfo.getUserInfoInstance().getNickName());
        // Only checks that some token was stored, not its value, since the server chooses it.
        assertFalse(SharedPreferencesUtil.getStringValue(login, "token", "").isEmpty());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStaysLoggedOut() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login(login, "13800000001", "654321");
        // Waits for any toast, then checks that its text is the server's error message.
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        // A wrong password must leave no UserInfo instance and the login screen open.
        assertNull(UserInfo.getUserInfoInstance());
        assertTrue(!login.isFinishing());
    }

    @Test
    public void gateOpensLoginAndLoginGoesOnWithTheGatedAction() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no user logged in, the account tab opens LoginActivity instead of its page.
        main.findViewById(R.id.tab_account).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        AtomicInteger runs = new AtomicInteger();
        // The gated action only counts its runs, so the test can see both that it waited and that
        // it ran once.
        PreValidUtil.getInstance().addValid(new LoginValid(main)).addAction(runs::incrementAndGet).doCall();
        // Builds the login screen from the Intent that the gate just started, so the login
        // continues with the gated action.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The action must not run before a login succeeds.
        assertEquals(0, runs.get());
        login(login, "13800000001", "123456");
        TestServer.waitFor(login::isFinishing);
        assertEquals(1, runs.get());
    }
}
