/*
 * Checks the school profile screen for account 101. It waits for the stored motto and scope to
 * appear, opens the motto editor, and feeds a new motto back as the editor's result. It then
 * expects both the stored school row and the on-screen text to change. Each step waits on its own
 * condition because the loads and the save complete asynchronously.
 */
package com.lormetia.school;

import android.content.Intent;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.school.activity.SchoolDetailInfoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchoolDetailInfoActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
        SchoolTests.loginAs("101", "13900000101");
    }

    @Test
    public void profileShowsTheSchoolAndSavesANewMotto() {
        SchoolDetailInfoActivity a = Robolectric.buildActivity(SchoolDetailInfoActivity.class).setup().get();
        TextView motto = a.findViewById(R.id.tv_motto);
        TestServer.waitFor(() -> "以舞育人".equals(motto.getText().toString()));
        assertEquals("少儿舞蹈", ((TextView) a.findViewById(R.id.tv_scope)).getText().toString());

        a.findViewById(R.id.ll_motto).performClick();
        ShadowActivity.IntentForResult input = shadowOf(a).getNextStartedActivityForResult();
        // The editor is seeded with the current motto.
        assertEquals("以舞育人", input.intent.getStringExtra("inputText"));
        shadowOf(a).receiveResult(input.intent, 200, new Intent().putExtra("inputText", "舞动青春"));
        // The database is checked before the label, so the test fails here if the save never
        // reached the server, even if the label changed.
        TestServer.waitFor(() -> "舞动青春".equals(TestServer.get().db.find("schools", "id", "s1").getString("motto")));
        TestServer.waitFor(() -> "舞动青春".equals(motto.getText().toString()));
    }
}
