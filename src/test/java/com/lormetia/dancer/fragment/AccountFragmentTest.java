/*
 * A Robolectric test of the me tab in MainActivity, run against a stub server reset before each
 * test. It logs in as account 1 and flags a new message. It then checks the profile fetched from
 * the server, the red dot, and the message, fans and settings screens. The settings screen's
 * script bridge logout clears the stored user and returns to the main screen.
 */
package com.lormetia.dancer.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.activity.AccountTests;
import com.lormetia.dancer.activity.MainActivity;
import com.lormetia.dancer.activity.account.FansListActivity;
import com.lormetia.dancer.activity.account.MessageListActivity;
import com.lormetia.dancer.common.CommonWebActivity;
import com.lormetia.dancer.jsapi.JavaScriptinterface;
import com.lormetia.dancer.model.UserInfo;
import com.lormetia.dancer.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    @Test
    public void meTabShowsTheServersProfileAndOpensTheAccountScreens() {
        AccountTests.loginAs("1");
        // The newMessage preference is set before the activity is built so the red dot starts
        // visible; opening the message list must hide it again.
        SharedPreferencesUtil.saveValue(org.robolectric.RuntimeEnvironment.getApplication(), "newMessage", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_account).performClick();
        TestServer.idleFor(100);
        TextView fans = main.findViewById(R.id.tv_fansNum);
        // The wait covers both the log entry for the profile request and the fans text, so the
        // asserts below read the fetched profile rather than what was stored at login.
        TestServer.waitFor(() -> TestServer.get().log.contains("GET /api/account/get/D1") && fans.getText().toString().equals("1 粉丝"));
        assertEquals("小安", ((TextView) main.findViewById(R.id.name)).getText().toString());
        assertEquals("爱跳舞的小安", ((TextView) main.findViewById(R.id.sign)).getText().toString());
        assertEquals("0 关注", ((TextView) main.findViewById(R.id.tv_subscriptionNum)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_red_dot).getVisibility());

        // These starts are read without waiting, so the message, fans and settings taps must start
        // their screens without a server round trip.
        main.findViewById(R.id.iv_message).performClick();
        assertEquals(MessageListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.GONE, main.findViewById(R.id.iv_red_dot).getVisibility());
        fans.performClick();
        assertEquals(FansListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        main.findViewById(R.id.setting).performClick();
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getStringExtra("url").endsWith("/web/my_settings"));
        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, settings).setup().get();
        // logout is called on the bridge directly, as the page's script would call it. It must
        // clear the stored user and start MainActivity from the web screen.
        new JavaScriptinterface(web).logout();
        assertNull(UserInfo.getUserInfoInstance());
        assertEquals(MainActivity.class.getName(), shadowOf(web).getNextStartedActivity().getComponent().getClassName());
    }
}
