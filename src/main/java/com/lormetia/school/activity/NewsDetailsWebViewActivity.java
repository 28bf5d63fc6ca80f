/*
 * Shows a news page in an AgentWeb view and offers two share actions. The page URL, title and
 * share image come from the launching Intent's "url", "title" and "image" extras. initView must
 * run before initData, because initData writes the title into the TextView and attaches the web
 * view to mLlContainer. Both the share icon and the sponsor button open the same share dialog with
 * the on-screen title and the URL. They differ only in the fixed description text.
 */
package com.lormetia.school.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.just.agentweb.AgentWeb;
import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.utils.ShareManager;
import com.lormetia.school.utils.CustomWebSettings;

public class NewsDetailsWebViewActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvBack;
    private TextView mTitle;
    private ImageView mIvShare;
    private LinearLayout mLlContainer;
    private AgentWeb mAgentWeb;
    private ShareManager mShareManager;
    /**
     * Image URL for the share dialog, taken from the "image" extra; it may be null when the extra
     * is absent.
     */
    private String mImageUrl;
    private Button mBtnSponsor;
    private String mUrl;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_details_webview);
        initView();
        initData();
    }

    private void initView() {
        mTitle = (TextView) findViewById(R.id.title);
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mIvShare = (ImageView) findViewById(R.id.iv_share);
        mIvShare.setOnClickListener(this);
        mLlContainer = (LinearLayout) findViewById(R.id.ll_container);
        mBtnSponsor = (Button) findViewById(R.id.btn_sponsor);
        mBtnSponsor.setOnClickListener(this);
    }

    private void initData() {
        // When "url" is missing or empty, no web view is created and the container stays blank.
        // The title and both share buttons still work, with a null URL.
        mUrl = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        mTitle.setText(title);

        mImageUrl = getIntent().getStringExtra("image");


        mShareManager = new ShareManager();

        if (!TextUtils.isEmpty(mUrl)) {
            // LayoutParams(-1, -1) is MATCH_PARENT in both directions, so the web view fills the
            // container.
            mAgentWeb = AgentWeb.with(this)
                    .setAgentWebParent(mLlContainer, new LinearLayout.LayoutParams(-1, -1))//传入AgentWeb 的父控件 。
                    .useDefaultIndicator()// 使用默认进度条
                    .setAgentWebWebSettings(new CustomWebSettings())//设置自定义AgentWebSettings。
                    .createAgentWeb()//创建AgentWeb。
                    .ready()//设置 WebSettings。
                    .go(mUrl); //WebView载入该url地址的页面并显示。
        }
    }

    @Override
    protected void onPause() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_share:
                // The title is read back from the TextView, so the dialog matches what the screen
                // shows. The URL is passed both as the link and again in a later argument.
                mShareManager.showShareDialog(NewsDetailsWebViewActivity.this, mTitle.getText().toString(), mUrl,
                        "终于等到你，这场赛事不容错过，快来看看", mImageUrl, mUrl, "");
                break;
            case R.id.btn_sponsor:
                mShareManager.showShareDialog(NewsDetailsWebViewActivity.this, mTitle.getText().toString(), mUrl,
                        "整装待发，只为这场震撼来袭，即日起开始报名，请学员向班主任报名。", mImageUrl, mUrl, "");

                break;
        }
    }
}
