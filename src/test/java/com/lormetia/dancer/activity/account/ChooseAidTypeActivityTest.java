/*
 * Checks ChooseAidTypeActivity. Pressing next with no identity chosen shows a toast and starts
 * nothing. Each identity option then starts InputInvitationCodeActivity with an int "type" extra.
 */
package com.lormetia.dancer.activity.account;

import android.content.Intent;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.school.activity.InputInvitationCodeActivity;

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
public class ChooseAidTypeActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    @Test
    public void chosenIdentityOpensTheInvitationCodeScreenWithItsType() {
        ChooseAidTypeActivity choose = Robolectric.buildActivity(ChooseAidTypeActivity.class).setup().get();
        choose.findViewById(R.id.next).performClick();
        assertEquals("请选择您的身份", ShadowToast.getTextOfLatestToast());
        // A null next intent proves that the toast path stops navigation.
        assertNull(shadowOf(choose).getNextStartedActivity());

        // Each pair is an option view id and the type it must send: student 2, teacher 1, school
        // 0.
        int[][] cases = {{R.id.student, 2}, {R.id.teacher, 1}, {R.id.school, 0}};
        for (int[] c : cases) {
            choose.findViewById(c[0]).performClick();
            choose.findViewById(R.id.next).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass of the loop sees
            // only the intent from its own click.
            Intent next = shadowOf(choose).getNextStartedActivity();
            assertEquals(InputInvitationCodeActivity.class.getName(), next.getComponent().getClassName());
            // The default of -1 makes a missing extra fail instead of passing for the school case,
            // whose type is 0.
            assertEquals(c[1], next.getIntExtra("type", -1));
        }
    }
}
