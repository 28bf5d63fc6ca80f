package com.lormetia.dancer.activity.star;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Checks StarActivity, the star page. It shows the server's first star and one row per event in
 * the starActivities table. The join button routes by the account's starState: with none set it
 * opens ApplyStarActivity, and with 0 it opens ApplyStarInCheckActivity. The account object is the
 * server's row, so changing it changes what the server reports.
 */
@RunWith(RobolectricTestRunner.class)
public class StarActivityTest {

    @Test
    public void showsServersStarsAndEventsAndRoutesJoinByStarState() {
        JSONObject account = StarTestAccount.login();
        StarActivity activity = Robolectric.buildActivity(StarActivity.class).setup().get();
        JSONObject first = TestServer.get().db.table("stars").getJSONObject(0);
        TextView firstName = activity.findViewById(R.id.tv_first_name);
        RecyclerView events = activity.findViewById(R.id.rv_envent);
        // The star's name and the events adapter arrive asynchronously, so the test waits for
        // both.
        TestServer.waitFor(() -> first.getString("cnName").equals(firstName.getText().toString())
                && events.getAdapter() != null);
        // The events list has one row per entry in the server's starActivities table.
        assertEquals(TestServer.get().db.table("starActivities").size(), events.getAdapter().getItemCount());

        activity.findViewById(R.id.layout_ruzhu).performClick();
        // The screen to open is chosen after a server reply. peekNextStartedActivity waits without
        // consuming the intent, which getNextStartedActivity then reads.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ApplyStarActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Setting starState to 0 on the server's account row makes the next tap route to the
        // in-review screen.
        account.put("starState", 0);
        activity.findViewById(R.id.layout_ruzhu).performClick();
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApplyStarInCheckActivity.class.getName(), next.getComponent().getClassName());
    }
}
