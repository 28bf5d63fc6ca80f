/*
 * Checks that a stored "testResult" push drives TestResultActivity. payload builds the push JSON
 * from the test server's testResults row and that result's testDetails rows. The test logs in,
 * parses that JSON into a PushData and saves it under "pushData" in shared preferences. It then
 * starts the activity with no intent, reads the title, frame and grade labels, and closes the
 * screen. The preference has to be saved before buildActivity runs so it is already in place
 * during setup, and setUp resets the server first so row "r1" is in its seeded state.
 */
package com.lormetia.dancer.activity;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lormetia.dancer.DanceTests;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.model.response.PushData;
import com.lormetia.dancer.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TestResultActivityTest {
    /**
     * The StubServer returned by the reset in setUp, handed to payload so the push reads this
     * test's own store.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestServer.reset();
    }

    /** The "testResult" push for a result of the server stand-in, as its data field carries it. */
    public static String payload(StubServer server, String resultId, double mean) {
        // Looks up the testResults row whose id is resultId; its title and level fields are copied
        // into the push below.
        com.alibaba.fastjson.JSONObject result = server.db.find("testResults", "id", resultId);
        // The true argument makes fastjson keep insertion order, so the keys are written in the
        // order they are put.
        com.alibaba.fastjson.JSONObject data = new com.alibaba.fastjson.JSONObject(true);
        data.put("danceFrame", result.getString("danceFrameTitle"));
        data.put("dance", result.getString("danceTitle"));
        data.put("course", result.getString("courseLevel"));
        // details is stored as JSON text listing every testDetails row with this resultId, not as
        // a nested array.
        data.put("details", server.db.where("testDetails", "resultId", resultId).toJSONString());
        // mean comes from the caller rather than the row, so each test picks the score; the test
        // below passes 86.
        data.put("mean", mean);
        com.alibaba.fastjson.JSONObject push = new com.alibaba.fastjson.JSONObject(true);
        push.put("option", "testResult");
        // data is added as a string, so the push's data field is JSON text nested inside the outer
        // JSON.
        push.put("data", data.toJSONString());
        return push.toJSONString();
    }

    @Test
    public void storedPushDataShowsTheScore() {
        Context context = DanceTests.login();
        // GeTuiIntentService keeps the push under "pushData" before it opens this screen
        SharedPreferencesUtil.saveObject(context, "pushData", JSON.parseObject(payload(server, "r1", 86), PushData.class));
        TestResultActivity activity = Robolectric.buildActivity(TestResultActivity.class).setup().get();
        assertEquals("AI爵士测评组合", ((TextView) activity.findViewById(R.id.tv_danceName)).getText().toString());
        assertEquals("第一段 热身律动", ((TextView) activity.findViewById(R.id.tv_frameName)).getText().toString());
        // The grade label is checked against the mean of 86 passed to payload above.
        assertEquals("优秀", ((TextView) activity.findViewById(R.id.tv_result)).getText().toString());
        // Tapping tv_cloce must finish the screen, which isFinishing confirms.
        activity.findViewById(R.id.tv_cloce).performClick();
        assertTrue(activity.isFinishing());
    }
}
