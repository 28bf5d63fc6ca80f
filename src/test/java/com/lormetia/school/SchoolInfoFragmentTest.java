/*
 * Hosts SchoolInfoFragment in a bare FragmentActivity. It checks that tapping a news item opens
 * its web page with the right title and URL, and raises the item's stored visit count. The server
 * is reset and account 101 logged in first, so the list of three items comes from the seeded data.
 */
package com.lormetia.school;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.school.activity.NewsDetailsWebViewActivity;
import com.lormetia.school.fragment.SchoolInfoFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchoolInfoFragmentTest {

    @Before
    public void setUp() {
        TestServer.reset();
        SchoolTests.loginAs("101", "13900000101");
    }

    @Test
    public void matchNewsOpenTheirPageAndCountTheVisit() {
        // The school main screen's 资讯 tab holds this fragment.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        // commitNow adds the fragment synchronously under tag "1", so its views exist before the
        // list is looked up.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SchoolInfoFragment(), "1").commitNow();
        TestServer.idleFor(100);
        BaseQuickAdapter news = (BaseQuickAdapter) ((RecyclerView) host.findViewById(R.id.rv_game)).getAdapter();
        TestServer.waitFor(() -> news.getData().size() == 3);

        // Position 0 is match m2 in the loaded order, as the title and id checks that follow show.
        news.getOnItemClickListener().onItemClick(news, null, 0);
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals("街舞公开赛赛程公布", web.getStringExtra("title"));
        // The URL carries the logged-in account id 101 and the item id.
        assertTrue(web.getStringExtra("url").endsWith("/web/match.html?aid-accountContentId=101&id=m2"));
        // The click also reports the visit; the stored count reaching 87 confirms the increment.
        TestServer.waitFor(() -> TestServer.get().db.find("matches", "id", "m2").getIntValue("viewQty") == 87);
        NewsDetailsWebViewActivity page = Robolectric.buildActivity(NewsDetailsWebViewActivity.class, web).setup().get();
        assertEquals("街舞公开赛赛程公布", ((TextView) page.findViewById(R.id.title)).getText().toString());
    }
}
