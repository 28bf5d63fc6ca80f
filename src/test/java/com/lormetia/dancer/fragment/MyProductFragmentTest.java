/*
 * Tests the works list of the me tab by hosting a fresh MyProductFragment in a bare
 * FragmentActivity for each login. Account 2 gets only the not-authorized panel. Account 1 sees
 * its one work and deletes it, and the empty panel shows once the server's userVideos table has no
 * row with publisher 1.
 */
package com.lormetia.dancer.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.activity.AccountTests;
import android.support.v4.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MyProductFragmentTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    /** The "me" tab hosts it; here it sits in the main screen's container. */
    public static MyProductFragment show() {
        // commitNow attaches the fragment at once, so getView is ready when this returns; each
        // call builds a new activity, so the fragment reads whatever login is current then.
        FragmentActivity main = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MyProductFragment fragment = new MyProductFragment();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void onlyStarsSeeTheirWorksAndCanDeleteThem() {
        AccountTests.loginAs("2");
        // Account 2 gets the no-auth panel, so for it the works list is not shown.
        assertEquals(View.VISIBLE, show().getView().findViewById(R.id.layout_noauth).getVisibility());

        AccountTests.loginAs("1");
        View view = show().getView();
        assertEquals(View.GONE, view.findViewById(R.id.layout_noauth).getVisibility());
        RecyclerView works = view.findViewById(R.id.myProduct);
        TestServer.waitFor(() -> works.getChildCount() == 1);
        assertEquals("周末练习", ((TextView) works.getChildAt(0).findViewById(R.id.title)).getText().toString());
        works.getChildAt(0).findViewById(R.id.ll_del).performClick();
        TestServer.waitFor(() -> view.findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        assertTrue(TestServer.get().db.where("userVideos", "publisher", "1").isEmpty());
    }
}
