/*
 * Robolectric tests of the star video player, opened for video sv1 through
 * StarPlayerActivity.Companion.start. The intent is caught from a plain host activity and used to
 * build the player. One test rewards the star: with no beans the reward leads to recharge, and
 * with 10 beans it adds a reward, leaves 9, and the reward list counts two. The other collects the
 * video, reopens it to see the collected icon, and removes the collection with a tap. The open and
 * icon helpers share the launch-and-wait steps and the icon check.
 */
package com.lormetia.dancer.activity.star;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.activity.StarPlayerActivity;
import com.lormetia.dancer.activity.account.RechargeActivity;
import com.lormetia.dancer.dialog.DialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StarPlayerActivityTest {

    @Test
    public void rewardNeedsBeansAndShowsInTheRewardList() {
        StarTestAccount.login();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric, start only records an intent on the host; the player is then built
        // from that intent so it gets the same extras.
        StarPlayerActivity.Companion.start(host, "sv1");
        Intent intent = shadowOf(host).getNextStartedActivity();
        StarPlayerActivity activity = Robolectric.buildActivity(StarPlayerActivity.class, intent).setup().get();
        TextView rewards = activity.findViewById(R.id.toRewardList);
        // The fixture already holds one reward, so the label starts at the one-reward text before
        // anything is done.
        TestServer.waitFor(() -> "共1人打赏".equals(rewards.getText().toString()));
        assertEquals("邱野", ((TextView) activity.findViewById(R.id.starName)).getText().toString());

        activity.findViewById(R.id.rewardStar).performClick();
        // The reward dialog is reached through the DialogManager singleton, not through the
        // activity's view tree.
        Dialog dialog = DialogManager.getInstance().getmCustomDialog();
        // The fresh account has no beans yet, so this tap leads to RechargeActivity instead of a
        // reward.
        dialog.findViewById(R.id.toReward).performClick();
        TestServer.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(RechargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Beans are credited straight into the server data: 10 before the second tap and 9 after
        // it, so one reward costs one bean.
        StarTestAccount.credit(10);
        dialog.findViewById(R.id.toReward).performClick();
        TestServer.waitFor(() -> "共2人打赏".equals(rewards.getText().toString()));
        assertEquals(9, TestServer.get().db.object("beans").getIntValue(StarTestAccount.ID));

        rewards.performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        RewardListActivity rewardList = Robolectric.buildActivity(RewardListActivity.class, list).setup().get();
        TextView count = rewardList.findViewById(R.id.rewardCount);
        TestServer.waitFor(() -> "2人打赏".equals(count.getText().toString()));
    }

    /**
     * Returns only after the one-reward label shows, so callers act on a screen already filled
     * from the server.
     */
    private static StarPlayerActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        StarPlayerActivity.Companion.start(host, "sv1");
        StarPlayerActivity activity = Robolectric.buildActivity(StarPlayerActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TestServer.waitFor(() -> "共1人打赏".equals(((TextView) activity.findViewById(R.id.toRewardList)).getText().toString()));
        return activity;
    }

    /**
     * Reads the resource id that Robolectric's shadow recorded for the icon's drawable, so tests
     * can compare it with R.drawable ids.
     */
    private static int icon(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.collection)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aCollectedStarShowsCollectedWhenOpenedAgainAndATapRemovesIt() {
        StarTestAccount.login();
        StarPlayerActivity first = open();
        first.findViewById(R.id.collection).performClick();
        TestServer.waitFor(() -> icon(first) == R.drawable.ic_collected);
        assertEquals(1, TestServer.get().db.where("collections", "accountId", StarTestAccount.ID).size());

        // A second player for the same video must read the collected state back from the server,
        // since the first instance's view state is not shared.
        StarPlayerActivity again = open();
        TestServer.waitFor(() -> icon(again) == R.drawable.ic_collected);
        again.findViewById(R.id.collection).performClick();
        TestServer.waitFor(() -> icon(again) == R.drawable.ic_uncollected);
        assertEquals(0, TestServer.get().db.where("collections", "accountId", StarTestAccount.ID).size());
    }
}
