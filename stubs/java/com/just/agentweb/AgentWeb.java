/*
 * Stand-in for AgentWeb 4.x (com.just.agentweb), which no registry here serves: the builder
 * chain the project calls, handing on to the platform WebView.
 */
package com.just.agentweb;

import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class AgentWeb {
    private final Activity mActivity;
    private ViewGroup mParent;
    private ViewGroup.LayoutParams mLayoutParams;
    private IAgentWebSettings mSettings;
    private android.webkit.WebViewClient mWebViewClient;
    private boolean mIndicator;
    private WebView mWebView;
    private final WebLifeCycle mWebLifeCycle = new WebLifeCycle();

    private AgentWeb(Activity activity) {
        mActivity = activity;
    }

    public static AgentWeb with(Activity activity) {
        return new AgentWeb(activity);
    }

    public AgentWeb setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams lp) {
        mParent = parent;
        mLayoutParams = lp;
        return this;
    }

    public AgentWeb useDefaultIndicator() {
        mIndicator = true;
        return this;
    }

    public AgentWeb setAgentWebWebSettings(IAgentWebSettings settings) {
        mSettings = settings;
        return this;
    }

    public AgentWeb setWebViewClient(android.webkit.WebViewClient client) {
        mWebViewClient = client;
        return this;
    }

    public AgentWeb createAgentWeb() {
        mWebView = new WebView(mActivity);
        if (mIndicator) {
            // The bar is added, but nothing updates it with page progress, unlike the library's
            // indicator, which tracks loading.
            ProgressBar bar = new ProgressBar(mActivity, null, android.R.attr.progressBarStyleHorizontal);
            mParent.addView(bar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6));
        }
        mParent.addView(mWebView, mLayoutParams);
        mWebView.setWebViewClient(mWebViewClient != null ? mWebViewClient : new android.webkit.WebViewClient());
        return this;
    }

    public AgentWeb ready() {
        // Without settings nothing is applied, so JavaScript stays at the WebView's default, which
        // is off; the library falls back to its own default settings, which turn it on.
        if (mSettings != null) {
            mSettings.toSetting(mWebView);
            if (mSettings instanceof AbsAgentWebSettings) {
                ((AbsAgentWebSettings) mSettings).bindAgentWebSupport(this);
            }
        }
        return this;
    }

    public AgentWeb go(String url) {
        mWebView.loadUrl(url);
        return this;
    }

    public WebView getWebView() {
        return mWebView;
    }

    public WebLifeCycle getWebLifeCycle() {
        return mWebLifeCycle;
    }

    public class WebLifeCycle {
        public void onPause() {
            if (mWebView != null) {
                mWebView.onPause();
            }
        }

        public void onResume() {
            if (mWebView != null) {
                mWebView.onResume();
            }
        }

        public void onDestroy() {
            if (mWebView != null) {
                mWebView.destroy();
            }
        }
    }
}
