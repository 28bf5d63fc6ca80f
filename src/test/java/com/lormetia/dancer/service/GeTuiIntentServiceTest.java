/*
 * Delivers push payloads to GeTuiIntentService through the push SDK and checks where each one
 * routes. The service class is looked up by name, and every test is skipped when it is absent from
 * the build. push registers the service, wraps the payload in an SDK intent, runs the service
 * once, and returns the first activity it starts other than the service itself. The tests cover a
 * scored result, a zero score, storing and sending a client id, and a comment push that waits
 * behind login until the user logs in and the pending call runs.
 */
package com.lormetia.dancer.service;

import android.app.Application;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.lormetia.dancer.DanceTests;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.activity.LoginActivity;
import com.lormetia.dancer.activity.ResultFailActivity;
import com.lormetia.dancer.activity.TestResultActivity;
import com.lormetia.dancer.activity.TestResultActivityTest;
import com.lormetia.dancer.model.response.PushData;
import com.lormetia.dancer.prevalid.PreValidUtil;
import com.lormetia.dancer.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Runs once GeTuiIntentService is in the build (it waits for the star, account and student screens it routes to). */
@RunWith(RobolectricTestRunner.class)
public class GeTuiIntentServiceTest {
    private StubServer server;
    /**
     * Null when the named class is not in the build, in which case assumeNotNull in setUp skips
     * the test instead of failing it.
     */
    private Class<GTIntentService> service;

    @Before
    public void setUp() {
        server = TestServer.reset();
        service = DanceTests.built("com.lormetia.dancer.service.GeTuiIntentService");
        assumeNotNull(service);
        // Each test starts logged in; the comment test logs out on its own.
        DanceTests.login();
    }

    private Intent push(String payload) {
        Application app = RuntimeEnvironment.getApplication();
        // The service must be registered before transmitIntent so the SDK intent it builds is
        // addressed to this service class.
        PushManager.getInstance().registerPushIntentService(app, service);
        Intent intent = PushManager.getInstance().transmitIntent(app, "task1", "msg1", payload.getBytes(StandardCharsets.UTF_8));
        Robolectric.buildService((Class<? extends Service>) service, intent).create().startCommand(0, 1);
        Intent next;
        // Starts of the push service itself are drained from the queue, so the caller gets the
        // first started screen, or null once the queue is empty.
        do {
            next = shadowOf(app).getNextStartedActivity();
        } while (next != null && next.getComponent().getClassName().equals(service.getName()));
        return next;
    }

    @Test
    public void scoredPushIsStoredAndOpensTheResult() {
        // A result payload for id "r2" with score 64 routes to TestResultActivity.
        Intent shown = push(TestResultActivityTest.payload(server, "r2", 64));
        assertEquals(TestResultActivity.class.getName(), shown.getComponent().getClassName());
        // The push is also saved under "pushData", and its option names the result route.
        PushData stored = (PushData) SharedPreferencesUtil.readObject(RuntimeEnvironment.getApplication(), "pushData");
        assertEquals("testResult", stored.getOption());
    }

    @Test
    public void zeroMeanOpensTheFailScreen() {
        // The same payload with score 0 routes to ResultFailActivity instead.
        Intent shown = push(TestResultActivityTest.payload(server, "r2", 0));
        assertEquals(ResultFailActivity.class.getName(), shown.getComponent().getClassName());
    }

    @Test
    public void clientIdIsKeptAndSentForTheUser() {
        Application app = RuntimeEnvironment.getApplication();
        // A client-id intent with the extra "clientid" set to "cid42" goes straight to the
        // registered service class.
        Intent intent = new Intent(app, service).setAction(GTIntentService.ACTION_CLIENT_ID).putExtra("clientid", "cid42");
        Robolectric.buildService((Class<? extends Service>) service, intent).create().startCommand(0, 1);
        assertEquals("cid42", SharedPreferencesUtil.getStringValue(app, "cid", ""));
        // The logged request path carries user id 1 and the client id, which shows the id was sent
        // for the logged-in user.
        TestServer.waitFor(() -> server.log.contains("GET /api/account/updateForCID/1/cid42"));
    }

    @Test
    public void commentPushWhileLoggedOutOpensLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // Saving a null user under "userInfo" logs the user out.
        SharedPreferencesUtil.saveObject(app, "userInfo", null);
        Intent shown = push("{\"option\":\"comment\",\"data\":\"{\\\"title\\\":\\\"新评论\\\",\\\"content\\\":\\\"跳得真好\\\"}\"}");
        assertEquals(LoginActivity.class.getName(), shown.getComponent().getClassName());

        DanceTests.login();
        // Once logged in, doCall runs the pending action the push queued, and the test expects
        // exactly one notification.
        PreValidUtil.getInstance().doCall();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());
    }
}
