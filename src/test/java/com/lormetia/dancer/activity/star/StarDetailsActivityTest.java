/*
 * Robolectric tests drive the star details screen against the stub server that TestServer resets,
 * with the star-test account logged in. Each test builds the activity with a starId extra of st2,
 * then polls with TestServer.waitFor until the server's answers reach the views. The tests cover
 * loading, follow and unfollow counting, a follow tap made before the data arrives, and opening a
 * paid live room once it is unlocked. TestServer's db is both the store the server reads and, in
 * the second test, the monitor a synchronized block holds.
 */
package com.lormetia.dancer.activity.star;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.fragment.StarLiveFragment;
import com.lormetia.live.activity.ViewerActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StarDetailsActivityTest {

    @Test
    public void showsTheStarAndFollowingChangesTheCount() {
        StarTestAccount.login();
        Intent intent = new Intent(BaseApplication.getContext(), StarDetailsActivity.class).putExtra("starId", "st2");
        StarDetailsActivity activity = Robolectric.buildActivity(StarDetailsActivity.class, intent).setup().get();
        TextView follow = activity.findViewById(R.id.btnFollow);
        TextView followCount = activity.findViewById(R.id.followCount);
        // The wait needs the name and both work titles at once, so the asserts below never read a
        // half-filled screen; the title array is read by index, with slot 1 expected to hold the
        // courseware and slot 2 the short video.
        TestServer.waitFor(() -> "邱野".equals(((TextView) activity.findViewById(R.id.name)).getText().toString())
                && "小视频2".equals(activity.getMWorkTitle()[2]) && "课件2".equals(activity.getMWorkTitle()[1]));
        assertEquals("0", followCount.getText().toString());
        assertEquals("+ 关注", follow.getText().toString());

        // Each click toggles the state: the first follows and the count goes from 0 to 1, the
        // second unfollows and it returns to 0. The count is polled after each click because it
        // changes only when the server replies.
        follow.performClick();
        TestServer.waitFor(() -> "1".equals(followCount.getText().toString()));
        assertEquals("已关注", follow.getText().toString());
        follow.performClick();
        TestServer.waitFor(() -> "0".equals(followCount.getText().toString()));
    }

    @Test
    public void tappingFollowBeforeTheStarHasLoadedDoesNothing() {
        StarTestAccount.login();
        Intent intent = new Intent(BaseApplication.getContext(), StarDetailsActivity.class).putExtra("starId", "st2");
        StarDetailsActivity activity;
        synchronized (TestServer.get().db) { // the server answers nothing until the block ends
            activity = Robolectric.buildActivity(StarDetailsActivity.class, intent).setup().get();
            // The click lands while the star request is held back, so there is no loaded star to
            // follow yet; after release, the count stays at 0 and the label is unchanged.
            activity.findViewById(R.id.btnFollow).performClick();
        }
        TextView follow = activity.findViewById(R.id.btnFollow);
        TextView followCount = activity.findViewById(R.id.followCount);
        TestServer.waitFor(() -> "邱野".equals(((TextView) activity.findViewById(R.id.name)).getText().toString()));
        assertEquals("0", followCount.getText().toString());
        assertEquals("+ 关注", follow.getText().toString());
    }

    @Test
    public void anUnlockedPaidRoomOfTheStarOpensTheViewerOnce() {
        StarTestAccount.login();
        // Room 4 is moved to account su2 and unlocked for the test account before the screen
        // opens, so the star's live list waited for below already holds exactly one room.
        TestServer.get().db.find("liveRooms", "id", "4").put("accountId", "su2");
        JSONObject unlock = new JSONObject();
        unlock.put("accountId", StarTestAccount.ID);
        unlock.put("roomId", "4");
        TestServer.get().db.table("liveUnlocks").add(unlock);
        Intent intent = new Intent(BaseApplication.getContext(), StarDetailsActivity.class).putExtra("starId", "st2");
        StarDetailsActivity activity = Robolectric.buildActivity(StarDetailsActivity.class, intent).setup().get();
        // A one-element array lets the lambda, which can only capture effectively final locals,
        // hand the found fragment back out.
        StarLiveFragment[] live = new StarLiveFragment[1];
        TestServer.waitFor(() -> {
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof StarLiveFragment && ((StarLiveFragment) f).getLiveList().size() == 1) {
                    live[0] = (StarLiveFragment) f;
                }
            }
            return live[0] != null;
        });

        // The click passes a null view and position 0, the only row in the list.
        live[0].onItemClick(live[0].getLiveAdapter(), null, 0);
        // Waiting until the HTTP dispatcher has no running calls, then idling the main looper,
        // lets any late second start surface before the reads below. getNextStartedActivity
        // consumes the entry, so the null shows the viewer was started once.
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null
                && OkHttpUtils.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ViewerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
