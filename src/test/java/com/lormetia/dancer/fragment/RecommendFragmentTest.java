/*
 * Runs MainActivity's home feed in Robolectric against TestServer, which is reset before each test
 * so every test sees the same served data. Loading is asynchronous, so each test polls with
 * TestServer.waitFor until the lists, texts or pager adapter are filled before it asserts. The
 * first test checks the served star and student texts, taps the change control to load the next
 * set of stars, then checks that the star entry starts LoginActivity. The second test builds
 * banner pages 1 and 2 from the pager adapter and checks that each banner opens the screen its
 * type calls for: a web page by URL, or a text page.
 */
package com.lormetia.dancer.fragment;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.activity.CommonTextActivity;
import com.lormetia.dancer.activity.LoginActivity;
import com.lormetia.dancer.activity.MainActivity;
import com.lormetia.dancer.common.CommonWebActivity;
import com.lormetia.dancer.views.ViewPageWithIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest {

    @Before
    public void setUp() {
        // Resetting the server gives each test fresh served data and a fresh request log, so the
        // expected counts and names do not depend on an earlier test.
        TestServer.reset();
    }

    /**
     * Reads a TextView's text by id; it throws if the id is missing from the activity or the view
     * is not a TextView.
     */
    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void feedShowsServerDataAndChangeShowsNextStars() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.waitFor(() -> {
            RecyclerView dances = main.findViewById(R.id.dance_recommend);
            RecyclerView music = main.findViewById(R.id.layout_music);
            // The counts 6 and 8 are the sizes of the lists the test server serves; the null
            // checks come first so the lambda does not throw while views and adapters are still
            // being set up.
            return dances != null && dances.getAdapter() != null && dances.getAdapter().getItemCount() == 6
                    && music.getAdapter() != null && music.getAdapter().getItemCount() == 8
                    && !text(main, R.id.tv_first_name).isEmpty() && !text(main, R.id.tv_third_student_name).isEmpty();
        });
        // These values are read only after the wait above, which guarantees the first and third
        // star blocks have been bound.
        assertEquals("林小舞", text(main, R.id.tv_first_name));
        assertEquals("小舞", text(main, R.id.tv_first_student_name));
        assertEquals("96分", text(main, R.id.tv_first_student_score));
        assertEquals("地球", text(main, R.id.tv_third_student_desc));

        // Only the first name is awaited after the tap; once it shows the next set's name, the
        // refresh response has been applied.
        main.findViewById(R.id.iv_change).performClick();
        TestServer.waitFor(() -> text(main, R.id.tv_first_name).equals("赵静"));

        // the star entry is behind the login
        main.findViewById(R.id.layout_mingxing).performClick();
        // getNextStartedActivity removes the intent from Robolectric's queue, so a later check
        // would see only newer starts.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannersOpenByType() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both the view and its pager adapter must exist, because the adapter is attached only
        // once the banner data arrives.
        TestServer.waitFor(() -> main.findViewById(R.id.vpwi_main) != null
                && ((ViewPageWithIndicator) main.findViewById(R.id.vpwi_main)).getViewPager().getAdapter() != null);
        ViewPager pager = ((ViewPageWithIndicator) main.findViewById(R.id.vpwi_main)).getViewPager();
        PagerAdapter adapter = pager.getAdapter();

        ((View) adapter.instantiateItem(pager, 1)).findViewById(R.id.iv_banner).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), web.getComponent().getClassName());
        // Only the path suffix is checked, which keeps the assertion independent of the server's
        // host and port.
        assertTrue(web.getStringExtra("url").endsWith("/web/activity/spring"));

        ((View) adapter.instantiateItem(pager, 2)).findViewById(R.id.iv_banner).performClick();
        Intent text = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonTextActivity.class.getName(), text.getComponent().getClassName());
        // Starting CommonTextActivity from the captured intent checks what that activity shows for
        // the extras the banner put there.
        CommonTextActivity page = Robolectric.buildActivity(CommonTextActivity.class, text).setup().get();
        assertEquals("本周六晚八点，明星导师直播教学，敬请期待。", ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
    }
}
