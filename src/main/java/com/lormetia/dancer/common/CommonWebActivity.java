/*
 * Shows the page from the "url" extra under the "title" extra and can pass a "data" extra into it.
 * Whether the start url lies under SystemConfig.SERVER decides two things: whether the JavaScript
 * bridge is added, and whether links that leave the server open outside the WebView.
 */
package com.lormetia.dancer.common;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.jsapi.JavaScriptinterface;

/**
 * 网页：打开 url，标题 title；页面通过 android 对象调用 JavaScriptinterface，data 在页面加载完后交给页面的 setData
 * 只有打开本应用服务器（SystemConfig.SERVER）上的网页时才有 android 对象，这时去别的网站的链接交给系统浏览器打开
 */
public class CommonWebActivity extends BaseActivity {

    private WebView mWebView;
    private String data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        getTopbar().setTitle(getIntent().getStringExtra("title"));
        data = getIntent().getStringExtra("data");
        mWebView = findViewById(R.id.webView);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        final String url = getIntent().getStringExtra("url");
        if (isAppPage(url)) {
            mWebView.addJavascriptInterface(new JavaScriptinterface(this), "android");
        }
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                // Links stay in the WebView when the start page is not an app page, or when the
                // link itself is one; only app pages linking elsewhere hand the link to the
                // system.
                if (!isAppPage(url) || isAppPage(link)) {
                    return false;
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!TextUtils.isEmpty(data)) {
                    // data is inserted as script text, so it must be a JavaScript expression such
                    // as JSON. Pages without window.setData are skipped, and this runs after every
                    // page load, not only the first.
                    view.evaluateJavascript("window.setData&&setData(" + data + ")", null);
                }
            }
        });
        mWebView.loadUrl(url);
    }

    private static boolean isAppPage(String url) {
        // The trailing slash stops a longer host or port that begins with the same text from
        // matching. A null url gives false.
        return url != null && url.startsWith(SystemConfig.SERVER + "/");
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
