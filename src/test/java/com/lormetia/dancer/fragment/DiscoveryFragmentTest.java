/*
 * A Robolectric test of the discovery tab. It waits for the news list from the stub server and
 * opens a row in CommonWebActivity. It then checks the web view's loaded address, its script
 * bridge and its handling of outside links.
 */
package com.lormetia.dancer.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.activity.MainActivity;
import com.lormetia.dancer.common.CommonWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryFragmentTest {

    @Before
    public void setUp() {
        TestServer.reset();
    }

    @Test
    public void newsTabListsNewsAndRowOpensWebDetailWithBridge() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_discovery).performClick();
        TestServer.idleFor(0);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The wait needs both four items and attached children, since getChildAt sees only views
        // the RecyclerView has laid out.
        TestServer.waitFor(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() > 0);
        assertEquals("全国街舞大赛报名开启", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());

        // The second row opens the page for news n2, so rows keep the server's order.
        list.getChildAt(1).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CommonWebActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("url").endsWith("/web/discover_share?id=n2"));

        CommonWebActivity web = Robolectric.buildActivity(CommonWebActivity.class, intent).setup().get();
        WebView webView = web.findViewById(R.id.webView);
        assertEquals(intent.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());
        // A bridge named android is registered when the app's own page is loaded.
        assertNotNull(shadowOf(webView).getJavascriptInterface("android"));

        // A link to another site must be taken over by the web client and passed on as a view
        // intent carrying that address. A CommonWebActivity opened on such an address gets no
        // android bridge.
        String foreign = "https://example.org/page";
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, foreign));
        assertEquals(foreign, shadowOf(web).getNextStartedActivity().getDataString());
        CommonWebActivity outside = Robolectric.buildActivity(CommonWebActivity.class, new Intent(intent).putExtra("url", foreign)).setup().get();
        assertNull(shadowOf((WebView) outside.findViewById(R.id.webView)).getJavascriptInterface("android"));
    }
}
