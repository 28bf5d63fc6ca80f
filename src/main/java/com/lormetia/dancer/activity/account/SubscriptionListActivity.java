/*
 * Lists the stars the signed-in user follows, with pull-to-refresh, and opens a star's details
 * when a row is tapped. getData sends the request for both the first load and each refresh, with
 * this activity as the callback. doSuccess and doFaild end the refresh and then either fill the
 * adapter or show the empty view. A tap goes through a login-check chain before
 * StarDetailsActivity is started with the row's star id.
 */
package com.lormetia.dancer.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lormetia.dancer.R;
import com.lormetia.dancer.activity.star.StarDetailsActivity;
import com.lormetia.dancer.adapter.SubscriptionListAdapter;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.http.HttpTrowable;
import com.lormetia.dancer.http.RequestCenter;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.dancer.model.UserInfo;
import com.lormetia.dancer.model.response.SubscriptionListResponse;
import com.lormetia.dancer.prevalid.PreValidUtil;
import com.lormetia.dancer.prevalid.interf.Action;
import com.lormetia.dancer.prevalid.valid.LoginValid;
import com.lormetia.dancer.utils.DateUtils;
import com.lormetia.school.utils.EmptyViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注列表
 */

public class SubscriptionListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{
    private RecyclerView mRvSubscription;
    /**
     * Null until the first successful response; the adapter starts with this null value and gets
     * rows only through setNewData.
     */
    private List<SubscriptionListResponse> mSubscriptionListResponse;
    private SubscriptionListAdapter mSubscriptionAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private ClassicsHeader mClassicsHeader;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscription_list);
        initView();
        initData();
    }

    private void initView(){
        getTopbar().setTitle("关注");
        getTopbar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRvSubscription= findViewById(R.id.rv_subscription_list);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
                // Stamps the header when the refresh starts, since the request completes later.
                updateTime();
            }
        });
    }

    private void initData(){
        mSubscriptionAdapter = new SubscriptionListAdapter(mSubscriptionListResponse);
        mRvSubscription.setAdapter(mSubscriptionAdapter);
        mRvSubscription.setLayoutManager(new LinearLayoutManager(this));
        // The click listener is this activity, so onItemClick gets an adapter whose data holds
        // SubscriptionListResponse rows.
        mSubscriptionAdapter.setOnItemClickListener(this);
        getData();
    }

    private void getData(){
        if(UserInfo.getUserInfoInstance() != null){
            // With no user instance nothing is sent, and neither callback runs for that attempt.
            RequestCenter.getSubscriptionList(UserInfo.getUserInfoInstance().getId(), this);
        }
    }

    private void updateTime(){
        // Requires the refresh header to be a ClassicsHeader, or the cast throws
        // ClassCastException.
        mClassicsHeader = (ClassicsHeader)mRefreshLayout.getRefreshHeader();
        mClassicsHeader.setLastUpdateText(DateUtils.getUpdateTime());
    }

    @Override
    public boolean doSuccess(ZCResponse response, String method) {
        // Runs for every response before the method check, so any finished request stops the
        // spinner.
        mRefreshLayout.finishRefresh();
        if(TextUtils.equals(method, "/star/getSubscriptionList")){
            // Exact path match above; the list arrives as a JSON array string under DEF_KEY in the
            // main data.
            mSubscriptionListResponse = JSON.parseArray(response.getMainData().getString("DEF_KEY"), SubscriptionListResponse.class);
            if(mSubscriptionListResponse != null && mSubscriptionListResponse.size() > 0){
                mSubscriptionAdapter.setNewData(mSubscriptionListResponse);
            }else{
                // A null or empty result clears the adapter's rows so the empty view can show.
                mSubscriptionAdapter.setNewData(new ArrayList<SubscriptionListResponse>());
                EmptyViewUtil.getInstance().showEmptyView(mSubscriptionAdapter, this);
            }
        }
        return super.doSuccess(response, method);
    }

    @Override
    public boolean doFaild(HttpTrowable trowable, String method) {
        // Ends the refresh for any failure, but shows the empty view only for the subscription
        // request.
        mRefreshLayout.finishRefresh();
        if(TextUtils.equals(method, "/star/getSubscriptionList")){
            EmptyViewUtil.getInstance().showEmptyView(mSubscriptionAdapter, this);
        }
        return super.doFaild(trowable, method);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Declared final because the anonymous Action captures it; it is read from the adapter so
        // it matches the tapped row.
        final SubscriptionListResponse response = (SubscriptionListResponse)adapter.getData().get(position);
        // Adds a LoginValid for this activity, registers the navigation as the Action, and then
        // doCall runs the chain, so StarDetailsActivity is started through that chain rather than
        // directly.
        PreValidUtil.getInstance()
                .addValid(new LoginValid(this))
                .addAction(new Action() {
                    @Override
                    public void call() {
                        Intent intent = new Intent(SubscriptionListActivity.this, StarDetailsActivity.class);
                        // StarDetailsActivity receives only the star id, under the starId key, not
                        // the whole record.
                        intent.putExtra("starId", response.getStar_id());
                        startActivity(intent);
                    }
                }).doCall();
    }
}
