/*
 * Checks a few utility rules, using a bare Robolectric Activity as the context and ShadowToast to
 * read the messages shown. The ID-number test feeds one valid number, a number with a wrong check
 * digit and an empty string, and compares the toast for each. The countdown test drives the main
 * looper through simulated time. Two tests check that PreValidUtil holds actions behind LoginValid
 * until a user is saved and the pending call is run again.
 */
package com.lormetia.dancer.utils;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.DanceTests;
import com.lormetia.dancer.activity.LoginActivity;
import com.lormetia.dancer.model.response.ResponseUserInfo;
import com.lormetia.dancer.prevalid.PreValidUtil;
import com.lormetia.dancer.prevalid.valid.LoginValid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UtilsRulesTest {

    /** The star application accepts only an 18-digit ID number whose check digit fits. */
    @Test
    public void idCardNeedsFormatAndCheckDigit() {
        // A plain Activity supplies the context the validator uses for its toasts.
        Activity activity = Robolectric.setupActivity(Activity.class);
        EditText et = new EditText(activity);
        et.setText("11010519491231002X");
        assertTrue(RegexpUtils.regexEdttext(activity, et));
        // Same 17 leading digits as the accepted number but a different last character, so only
        // the check-digit rule can reject it.
        et.setText("110105194912310021");
        assertFalse(RegexpUtils.regexEdttext(activity, et));
        assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());
        // Empty input is rejected with its own toast, separate from the format message.
        et.setText("");
        assertFalse(RegexpUtils.regexEdttext(activity, et));
        assertEquals("身份证号不能为空", ShadowToast.getTextOfLatestToast());
    }

    /** The SMS-code button is locked for 60 s, showing the seconds left, then comes back. */
    @Test
    public void authCodeButtonCountsDownSixtySeconds() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TextView tv = new TextView(activity);
        tv.setText("获取验证码");
        new CountDownTimerUtils(tv, 60 * 1000, 1000).start();
        // Idling once runs the first tick, which disables the button and shows 60 seconds left.
        shadowOf(activity.getMainLooper()).idle();
        assertFalse(tv.isEnabled());
        assertEquals("60秒后重新获取", tv.getText().toString());
        // After 30 seconds the timer is still running, so the button stays disabled.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(tv.isEnabled());
        // A total of 61 seconds passes the 60 s run, so the finish step restores the original text
        // and enables the button.
        shadowOf(activity.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(tv.isEnabled());
        assertEquals("获取验证码", tv.getText().toString());
    }

    /** An action behind the login check opens login first and runs only once logged in. */
    @Test
    public void actionWaitsForLogin() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AtomicInteger runs = new AtomicInteger();
        // The valid check fails because no user is saved, so LoginActivity starts and the action
        // does not run.
        PreValidUtil.getInstance().addAction(runs::incrementAndGet).addValid(new LoginValid(activity)).doCall();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, runs.get());

        ResponseUserInfo user = new ResponseUserInfo();
        user.setId("1");
        SharedPreferencesUtil.saveObject(BaseApplication.getContext(), "userInfo", user);
        // With a user saved under "userInfo" the check passes and the pending action runs once.
        PreValidUtil.getInstance().doCall();
        assertEquals(1, runs.get());
        // A further doCall does not run it again, so an action runs at most once after it passes.
        PreValidUtil.getInstance().doCall();
        assertEquals(1, runs.get());
    }

    /** A second gated action arriving while login is still pending waits for login too. */
    @Test
    public void secondActionWhileLoginPendingAlsoWaitsForLogin() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AtomicInteger runs = new AtomicInteger();
        // Valid and action are added in the opposite order from the test above, and a second gated
        // call is made while the first is still waiting.
        PreValidUtil.getInstance().addValid(new LoginValid(activity)).addAction(runs::incrementAndGet).doCall();
        PreValidUtil.getInstance().addValid(new LoginValid(activity)).addAction(runs::incrementAndGet).doCall();
        assertEquals(0, runs.get());

        DanceTests.login();
        PreValidUtil.getInstance().doCall();
        // After login a single doCall leaves the count at 1.
        assertEquals(1, runs.get());
    }
}
