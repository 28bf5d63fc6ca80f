/*
 * Shows the signed-in user's fans in a pull-to-refresh list. The first load and every pull-down
 * both go through getData, which sends the request only when a user instance exists. The response
 * comes back to doSuccess or doFaild on this activity; both end the refresh, and then either load
 * the parsed list into the adapter or show the empty view. Rows have no click handling here.
 */
package com.lormetia.dancer.activity.account;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lormetia.dancer.R;
import com.lormetia.dancer.adapter.FansListAdapter;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.http.HttpTrowable;
import com.lormetia.dancer.http.RequestCenter;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.dancer.model.UserInfo;
import com.lormetia.dancer.model.response.FansListResponse;
import com.lormetia.dancer.utils.DateUtils;
import com.lormetia.school.utils.EmptyViewUtil;

import java.util.List;

/**
 * 粉丝列表
 */

public class FansListActivity extends BaseActivity {
    private RecyclerView mRvFansList;
    /**
     * Null until the first successful fans response; the adapter is built with this null value and
     * gets rows only through setNewData.
     */
    private List<FansListResponse> mFansList;
    private FansListAdapter mFansAdapter;
    private SmartRefreshLayout mRefreshLayout;
    private ClassicsHeader mClassicsHeader;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fans_list);
        initView();
        initData();
    }

    private void initView(){
        getTopbar().setTitle("粉丝");
        getTopbar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
                updateTime();
            }
        });
        // initData uses this view, so initView must run before it, as onCreate does.
        mRvFansList = findViewById(R.id.rv_fans_list);
    }

    private void initData(){
        mFansAdapter = new FansListAdapter(mFansList);
        mRvFansList.setAdapter(mFansAdapter);
        mRvFansList.setLayoutManager(new LinearLayoutManager(this));
        // The first load uses the same path as a pull-down, including its user check.
        getData();
    }

    private void getData(){
        if(UserInfo.getUserInfoInstance() != null){
            RequestCenter.getFansList(UserInfo.getUserInfoInstance().getId(), this);
        } else {
            // Nothing is sent without a user, so the refresh spinner is stopped here.
            mRefreshLayout.finishRefresh();
        }
    }

    private void updateTime(){
        mClassicsHeader = (ClassicsHeader)mRefreshLayout.getRefreshHeader();
        // Requires the refresh header to be a ClassicsHeader, or the cast throws
        // ClassCastException.
        mClassicsHeader.setLastUpdateText(DateUtils.getUpdateTime());
    }

    @Override
    public boolean doSuccess(ZCResponse response, String method) {
        mRefreshLayout.finishRefresh();
        // Exact path match. The list arrives as a JSON array string under DEF_KEY, and a null or
        // empty result clears the rows and shows the empty view.
        if(TextUtils.equals(method, "/star/getFansList")){
            mFansList = JSON.parseArray(response.getMainData().getString("DEF_KEY"), FansListResponse.class);
            if(mFansList != null && mFansList.size() > 0){
                mFansAdapter.setNewData(mFansList);
            }else{
                mFansAdapter.setNewData(null);
                EmptyViewUtil.getInstance().showEmptyView(mFansAdapter, this);
            }
        }
        return super.doSuccess(response, method);
    }

    @Override
    public boolean doFaild(HttpTrowable trowable, String method) {
        // Stops the spinner for any failed request, but shows the empty view only when the fans
        // request fails.
        mRefreshLayout.finishRefresh();
        if(TextUtils.equals(method, "/star/getFansList")){
            EmptyViewUtil.getInstance().showEmptyView(mFansAdapter, this);
        }
        return super.doFaild(trowable, method);
    }
}
