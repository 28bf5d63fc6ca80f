/*
 * Robolectric tests of the home screen in MainActivity, whose five tabs come from the stub server.
 * The first test stores a user, waits for the tabs and selects the second. It finds the matching
 * DanceFragment among the home fragment's children by its category argument, then opens the first
 * video in PlayerActivity1. The second test starts with no active network and expects no tabs and
 * a retry dialog. It then restores the network, retries, and checks that search opens the web
 * search page.
 */
package com.lormetia.dancer.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.activity.MainActivity;
import com.lormetia.dancer.activity.PlayerActivity1;
import com.lormetia.dancer.common.CommonWebActivity;
import com.lormetia.dancer.model.response.DanceCategory;
import com.lormetia.dancer.model.response.ResponseUserInfo;
import com.lormetia.dancer.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    /**
     * Titles are read from each tab's custom view under tab_title; a tab without a custom view
     * would throw here.
     */
    private static String tabTitle(TabLayout tabs, int i) {
        return ((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tab_title)).getText().toString();
    }

    @Test
    public void homeTabsAreServerCategoriesAndCategoryPageOpensPlayer() {
        ResponseUserInfo user = new ResponseUserInfo();
        user.setId("acc1");
        // The user is saved before the activity is built, so it is in place when the screen
        // starts; only the id is set.
        SharedPreferencesUtil.saveObject(RuntimeEnvironment.getApplication(), "userInfo", user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        TestServer.waitFor(() -> tabs.getTabCount() == 5);
        assertEquals("推荐", tabTitle(tabs, 0));
        assertEquals("爵士", tabTitle(tabs, 1));
        assertEquals("芭蕾", tabTitle(tabs, 4));
        tabs.getTabAt(1).select();
        TestServer.waitFor(() -> ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem() == 1);
        View page = null;
        // The home fragment is taken as the activity's first fragment. Its child manager holds a
        // DanceFragment per page, and the one whose category matches the second tab is kept.
        for (Fragment f : main.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (f instanceof DanceFragment && ((DanceCategory) f.getArguments().getSerializable("category")).getName().equals("爵士")) {
                page = f.getView();
            }
        }
        RecyclerView list = page.findViewById(R.id.hot_video);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Measuring and laying out at 1080 by 1920 makes the list create child views, which
        // getChildAt needs because no real layout pass runs here.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("爵士", ((TextView) page.findViewById(R.id.tv_category)).getText().toString());
        assertEquals("爵士基础律动", ((TextView) list.getChildAt(0).findViewById(R.id.title)).getText().toString());

        list.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayerActivity1.class.getName(), intent.getComponent().getClassName());
        assertEquals("d1", intent.getStringExtra("danceId"));
    }

    @Test
    public void noNetworkDialogRetriesAndSearchOpensWebPage() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The original network info is kept so it can be put back before the retry.
        android.net.NetworkInfo active = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestServer.idleFor(500);
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        // With no network, the home screen loads no tabs and shows a dialog whose toRefresh button
        // retries.
        assertEquals(0, tabs.getTabCount());
        View retry = ShadowDialog.getLatestDialog().findViewById(R.id.toRefresh);

        shadowOf(cm).setActiveNetworkInfo(active);
        retry.performClick();
        TestServer.waitFor(() -> tabs.getTabCount() == 5);

        main.findViewById(R.id.layout_search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url").endsWith("/web/search"));
    }
}
