/*
 * Shows a web page configured by a WebArguments object that start passes as a Serializable extra.
 * onCreate parses the arguments and sets the title and share visibility and optional transparency.
 * It then builds an AgentWeb view inside the container, with custom settings and its own
 * WebViewClient. An empty URL shows the failure panel instead, whose button closes the screen.
 * Pause, resume and destroy are forwarded to the AgentWeb lifecycle.
 */
package com.lormetia.dancer.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebViewClient;
import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.model.request.WebArguments;
import com.lormetia.school.utils.CustomWebSettings;

/**
 * WebView页面
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The same key is used by start to write the arguments and by parseBundle to read them back.
     */
    public static String WEBVIEW_ARGUMENTS = "arguments";

    private TextView mTvTitle;
    private ImageView mIvBack;
    private LinearLayout mLlContainer;

    private AgentWeb mAgentWeb;
    private LinearLayout mLLNormal;
    private LinearLayout mLLWebLoadFailed;
    private RelativeLayout mRLHeader;
    private Button mBtnLoadFailed;
    private ImageView mIvShare;

    private String mUrl;
    private String title;
    private boolean isShowTitle;
    private int type;
    private boolean isTransparent;
    private String h5NeedParams;
    private boolean isShowShare;
    private String postData;    //post请求的数据
    private String postUrl; //post请求的URL
    private FrameLayout mFLParentLayout;

    /**
     * Static, so it is shared by all instances and overwritten on every start call.
     */
    private static boolean isWebViewJump = false;

    /**
     * Sets isWebViewJump to true only when the caller is itself a WebViewActivity, for example a
     * page opening another page.
     */
    public static void start(Context context, WebArguments arguments) {
        // 标识本次跳转是不是发生在WebViewActivity中
        isWebViewJump = context instanceof WebViewActivity;

        Bundle bundle = new Bundle();
        bundle.putSerializable(WEBVIEW_ARGUMENTS, arguments);
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        parseBundle();
        initView();
        initData();
    }

    /**
     * 解析Bundle实体类
     */
    private void parseBundle() {
        Intent intent = getIntent();
        // Without an intent or extras, every field keeps its default (null, false, 0), so initData
        // later shows the failure panel.
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                WebArguments arguments = (WebArguments) bundle.getSerializable(WEBVIEW_ARGUMENTS);
                mUrl = arguments.getUrl();
                title = arguments.getTitle();
                isShowTitle = arguments.isShowTitle();
                type = arguments.getType();
                isTransparent = arguments.isTransparent();
                h5NeedParams = arguments.getH5NeedParams();
                isShowShare = arguments.isShowShare();
                postData = arguments.getPostData();
                postUrl = arguments.getPostUrl();
            }
        }
    }

    /**
     * 初始化页面基本控件
     */
    private void initView() {
        mTvTitle = (TextView) findViewById(R.id.title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvShare = (ImageView) findViewById(R.id.iv_share);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_container);
        mLLNormal = (LinearLayout) findViewById(R.id.ll_normal);
        mLLWebLoadFailed = (LinearLayout) findViewById(R.id.ll_web_load_failed);
        mRLHeader = (RelativeLayout) findViewById(R.id.rl_header);
        mBtnLoadFailed = (Button) findViewById(R.id.web_load_failed_btn);
        mFLParentLayout = (FrameLayout) findViewById(R.id.fl_parent_layout);

        mBtnLoadFailed.setOnClickListener(this);
        mIvShare.setOnClickListener(this);
        mIvBack.setOnClickListener(this);

        // This must run after parseBundle, because it reads the flags that parseBundle sets.
        showViewByArguments();
    }

    /**
     * 根据解析的参数显示隐藏控件
     */
    private void showViewByArguments() {
        if (isShowTitle) {
            mTvTitle.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setVisibility(View.GONE);
        }

        if (isShowShare) {
            mIvShare.setVisibility(View.VISIBLE);
        } else {
            mIvShare.setVisibility(View.GONE);
        }

        // Transparency clears both the web container and the parent background. Without it, the
        // layout's own backgrounds stay.
        if (isTransparent) {
            mLlContainer.setBackgroundColor(Color.TRANSPARENT);
            mFLParentLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    protected void onPause() {
        // The pause, resume and destroy overrides forward to AgentWeb, which exists only when
        // initData received a non-empty URL.
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) mAgentWeb.getWebLifeCycle().onDestroy();
        super.onDestroy();
    }

    private void initData() {
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }

        if (!TextUtils.isEmpty(mUrl)) {
            // LayoutParams(-1, -1) is MATCH_PARENT in both dimensions, so the web view fills
            // mLlContainer; the params type must match that LinearLayout parent.
            mAgentWeb = AgentWeb.with(this)//传入Activity or Fragment
                    .setAgentWebParent(mLlContainer, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 ，如果父控件为 RelativeLayout ， 那么第二参数需要传入 RelativeLayout.LayoutParams ,第一个参数和第二个参数应该对应。
                    .useDefaultIndicator()//使用默认进度条
                    .setAgentWebWebSettings(new CustomWebSettings())//传入IAgentWebSettings
                    .setWebViewClient(mWebViewClient)//WebViewClient ， 与 WebView 使用一致
                    .createAgentWeb()//创建AgentWeb
                    .ready()//设置 WebSettings
                    .go(mUrl);//WebView载入该url地址的页面并显示。
        } else {
            // With no URL nothing is loaded; the normal content is hidden and the failure panel
            // takes its place.
            mLLNormal.setVisibility(View.GONE);
            mLLWebLoadFailed.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_share:
                // A share tap does nothing here, even when isShowShare makes the icon visible.
                break;
            case R.id.web_load_failed_btn:
                finish();
                break;
        }
    }

    /**
     * 拦截消息处理
     */
    private void interceptUrl(String url){
    }

    /**
     * Handed to AgentWeb in initData. Every override defers to the superclass, and only
     * onPageFinished adds a step.
     */
    protected WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Called with each finished page's URL, after the superclass has handled it.
            interceptUrl(url);
        }
    };
}
