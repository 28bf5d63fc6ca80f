/*
 * Exercises the AI-test dance hub and DanceSearchActivity. The hub is loaded by class name through
 * DanceTests.built, and its test is skipped by assumeNotNull when that class is absent. The first
 * test checks that the all-dances tab, the tested-frames tab and search each start the expected
 * dance. The second holds the server's db lock so that the answer for an older search text is
 * handled after a newer text was typed, and checks that this older answer does not fill the list.
 * rows and list read the BaseQuickAdapter's data after forcing a layout.
 */
package com.lormetia.dancer.activity.aitest;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormetia.dancer.DanceTests;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.model.response.Dance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assume.assumeNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Runs once the hub is in the build (its lists open the dance player, which waits for the student screens). */
@RunWith(RobolectricTestRunner.class)
public class TestListActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
        // Every test needs a logged-in user, so setUp logs in right after the reset.
        DanceTests.login();
    }

    private static int rows(Activity activity) {
        // Counts the adapter's data rather than laid-out children, so it also counts items below
        // the visible area.
        return ((BaseQuickAdapter<?, ?>) list(activity).getAdapter()).getData().size();
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Measuring and laying out in a 1080x1920 frame binds view holders, so
        // findViewHolderForAdapterPosition can return one.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void testableDancesMyTestedFramesAndSearch() {
        Class<Activity> hub = DanceTests.built("com.lormetia.dancer.activity.aitest.TestListActivity");
        // assumeNotNull marks the test skipped rather than failed when the hub class is absent.
        assumeNotNull(hub);
        Activity activity = Robolectric.buildActivity(hub).setup().get();
        // dances with a frame open for AI tests: t1, t2 (and the home data's d1 when it is seeded)
        TestServer.waitFor(() -> rows(activity) >= 2);
        // The first dance's row must start the player screen, checked by class name.
        list(activity).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.lormetia.dancer.activity.PlayerActivity1", player.getComponent().getClassName());

        ((TabLayout) activity.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // Without this idle the wait could pass on the first tab's rows before the tab's new
        // request went out.
        TestServer.idleFor(100);
        TestServer.waitFor(() -> rows(activity) == 2);
        // Position 1 on the tested-frames tab is dance t1.
        list(activity).findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("t1", shadowOf(activity).getNextStartedActivity().getStringExtra("danceId"));

        activity.findViewById(R.id.topbar_right_image).performClick();
        Intent searchIntent = shadowOf(activity).getNextStartedActivity();
        // The search screen's class is resolved from the started intent's class name.
        Class<Activity> searchType = DanceTests.built(searchIntent.getComponent().getClassName());
        Activity search = Robolectric.buildActivity(searchType, searchIntent).setup().get();
        ((EditText) search.findViewById(R.id.search)).setText("街舞");
        // Typing starts a search, and only dance t2 matches, so the wait ends at one row.
        TestServer.waitFor(() -> rows(search) == 1);
        list(search).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("t2", shadowOf(search).getNextStartedActivity().getStringExtra("danceId"));
    }

    @Test
    public void anAnswerForEarlierSearchTextDoesNotReplaceTheList() throws InterruptedException {
        DanceSearchActivity search = Robolectric.buildActivity(DanceSearchActivity.class).setup().get();
        EditText box = search.findViewById(R.id.search);
        // Idling first finishes setup work, so the loop below detects only the posted search
        // answer.
        shadowOf(Looper.getMainLooper()).idle();
        box.setText("爵士");
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) { // until the 爵士 answer waits on the main thread
            Thread.sleep(20);
        }
        // A busy main looper shows the older search answer is queued and not yet handled.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        synchronized (TestServer.get().db) { // the 街舞 answer comes after the 爵士 one has been handled
            // With the db lock held, the server cannot answer the newer search text yet.
            box.setText("街舞");
            // Idling handles the queued older answer, and zero rows shows it was dropped because
            // the search text had changed.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(0, rows(search));
        }
        // Once the lock is released, the newer answer arrives with the single match t2.
        TestServer.waitFor(() -> rows(search) == 1);
        assertEquals("t2", ((Dance) ((BaseQuickAdapter<?, ?>) list(search).getAdapter()).getData().get(0)).getId());
    }
}
