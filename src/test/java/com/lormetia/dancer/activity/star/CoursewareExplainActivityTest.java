/*
 * Covers buying paid courseware. CoursewareFragment for star su2 is hosted in a bare
 * FragmentActivity, and tapping its second row opens CoursewareExplainActivity. Paying with no
 * beans shows a dialog whose confirm button leads to RechargeActivity. After 30 beans are
 * credited, paying again unlocks the dance. The screen then closes and starts PlayerActivity1 for
 * sc2, with the balance at 0 and one unlock stored.
 */
package com.lormetia.dancer.activity.star;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.activity.PlayerActivity1;
import com.lormetia.dancer.activity.account.RechargeActivity;
import com.lormetia.dancer.dialog.DialogManager;
import com.lormetia.dancer.fragment.CoursewareFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CoursewareExplainActivityTest {

    @Test
    public void paidCoursewareNeedsBeansThenUnlocksAndOpensTheDance() throws Exception {
        StarTestAccount.login();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow adds the fragment at once, so its views exist before the lookup.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, CoursewareFragment.newInstance("su2")).commitNow();
        RecyclerView list = host.findViewById(R.id.rv_courseware);
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Measuring and laying out the list makes it bind rows, so a view holder exists for
        // position 1.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent explain = shadowOf(host).getNextStartedActivity();
        assertEquals(CoursewareExplainActivity.class.getName(), explain.getComponent().getClassName());

        CoursewareExplainActivity activity = Robolectric.buildActivity(CoursewareExplainActivity.class, explain).setup().get();
        activity.findViewById(R.id.btn_pay).performClick();
        // The dialog shows only after the server reports too few beans, so the test polls until it
        // is showing.
        TestServer.waitFor(() -> DialogManager.getInstance().getmCustomDialog() != null
                && DialogManager.getInstance().getmCustomDialog().isShowing());
        DialogManager.getInstance().getmCustomDialog().findViewById(R.id.sureBtn).performClick();
        assertEquals(RechargeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Crediting 30 and ending at 0 beans shows the price here is 30 (30 − 30 = 0).
        StarTestAccount.credit(30);
        // The second pay tap comes more than a second of real time after the first.
        Thread.sleep(1100);
        activity.findViewById(R.id.btn_pay).performClick();
        TestServer.waitFor(activity::isFinishing);
        Intent dance = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerActivity1.class.getName(), dance.getComponent().getClassName());
        assertEquals("sc2", dance.getStringExtra("danceId"));
        // Bean balances are kept in one object keyed by account id.
        assertEquals(0, TestServer.get().db.object("beans").getIntValue(StarTestAccount.ID));
        assertTrue(TestServer.get().db.where("unlocks", "danceId", "sc2").size() == 1);
    }
}
