/*
 * Checks the page counters of two pager screens. AiResultActivity loads result r1's details from
 * the server and must show two pages labelled "1/2". PhotoActivity, given two image paths, must
 * show "2/2" after moving to the second page.
 */
package com.lormetia.dancer.activity.aitest;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.lormetia.dancer.DanceTests;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.activity.photo.PhotoActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AiResultActivityTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    @Test
    public void resultPagesComeFromTheServersDetails() {
        // login returns the Context that builds the intent, and the resultId extra tells the
        // screen which result to load.
        Intent intent = new Intent(DanceTests.login(), AiResultActivity.class).putExtra("resultId", "r1");
        AiResultActivity activity = Robolectric.buildActivity(AiResultActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // The adapter is set only after the details arrive, so the test waits for it before
        // counting pages.
        TestServer.waitFor(() -> pager.getAdapter() != null);
        // r1 has two detail entries, giving two pages.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("1/2", ((TextView) activity.findViewById(R.id.tv_page_num)).getText().toString());
    }

    @Test
    public void photoPagerCountsThePageShown() {
        Intent intent = new Intent(DanceTests.login(), PhotoActivity.class)
                .putExtra("imageList", new ArrayList<>(Arrays.asList("results/r1-1.png", "results/r1-2.png")));
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Item index 1 is the second page, and the label counts from 1, so it reads "2/2".
        pager.setCurrentItem(1);
        assertEquals("2/2", ((TextView) activity.findViewById(R.id.tv_page_num)).getText().toString());
    }
}
