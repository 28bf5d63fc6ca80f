/*
 * One Robolectric test logs in as account 1, opens the me tab and waits for the single live room
 * listed there. Tapping it must start PusherActivity with room 1 and a push address from the stub
 * server.
 */
package com.lormetia.dancer.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.activity.AccountTests;
import com.lormetia.dancer.activity.MainActivity;
import com.lormetia.dancer.model.response.LiveRoom;
import com.lormetia.live.activity.PusherActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyLiveFragmentTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    @Test
    public void anchorStartsHerSoonRoomFromTheMeTab() {
        AccountTests.loginAs("1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_account).performClick();
        // The room list is checked for null first, because it exists only once the account tab's
        // content is shown and may be absent in early polls.
        TestServer.waitFor(() -> main.findViewById(R.id.liveRoomView) != null
                && ((RecyclerView) main.findViewById(R.id.liveRoomView)).getChildCount() == 1);
        RecyclerView rooms = main.findViewById(R.id.liveRoomView);
        assertTrue(((TextView) rooms.getChildAt(0).findViewById(R.id.textTitle)).getText().toString().startsWith("小安的爵士舞直播"));

        rooms.getChildAt(0).performClick();
        TestServer.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PusherActivity.class.getName(), intent.getComponent().getClassName());
        // The room travels as a serializable extra, and its id goes through String.valueOf so the
        // check holds whatever type getId returns.
        LiveRoom room = (LiveRoom) intent.getSerializableExtra("liveRoom");
        assertEquals("1", String.valueOf(room.getId()));
        assertTrue(room.getPushUrl().endsWith("/live/room1?push"));
    }
}
