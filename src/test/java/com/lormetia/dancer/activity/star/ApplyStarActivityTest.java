/*
 * Tests the flow for applying to be a star. An ID number in the wrong format is refused locally. A
 * valid one sends the application, and the server's account row records the real name and a
 * starState of 0. Cancelling from ApplyStarInCheckActivity clears starState again and reopens
 * ApplyStarActivity. The account object from StarTestAccount.login() is read again after each
 * step, so the test relies on it being the server's stored row.
 */
package com.lormetia.dancer.activity.star;

import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplyStarActivityTest {

    @Test
    public void badIdCardIsRefusedGoodOneWaitsForReview() {
        JSONObject account = StarTestAccount.login();
        ApplyStarActivity activity = Robolectric.buildActivity(ApplyStarActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_name)).setText("王小舞");
        ((EditText) activity.findViewById(R.id.et_id_number)).setText("110105194912310021");
        activity.findViewById(R.id.tv_commit).performClick();
        // Waiting 200 ms gives a request time to appear in the log if one were sent.
        TestServer.idleFor(200);
        // The refusal shows as a toast, no POST to becomeStar is logged, and starState stays
        // unset.
        assertEquals("身份证号格式不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(TestServer.get().log.contains("POST /api/star/becomeStar"));
        assertNull(account.get("starState"));

        ((EditText) activity.findViewById(R.id.et_id_number)).setText("11010519491231002X");
        activity.findViewById(R.id.tv_commit).performClick();
        // The activity finishes once the server accepts the application.
        TestServer.waitFor(activity::isFinishing);
        assertEquals(0, account.getIntValue("starState"));
        assertEquals("王小舞", account.getString("realName"));

        ApplyStarInCheckActivity inCheck = Robolectric.buildActivity(ApplyStarInCheckActivity.class).setup().get();
        inCheck.findViewById(R.id.cancelApply).performClick();
        TestServer.waitFor(inCheck::isFinishing);
        // Cancelling finishes the in-check screen, opens ApplyStarActivity again and removes
        // starState on the server.
        assertEquals(ApplyStarActivity.class.getName(), shadowOf(inCheck).getNextStartedActivity().getComponent().getClassName());
        assertNull(account.get("starState"));
    }
}
