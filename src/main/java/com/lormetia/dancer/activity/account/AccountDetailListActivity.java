/*
 * Shows the signed-in user's trade records in a pull-to-refresh list and opens a detail screen for
 * a tapped row. onCreate binds the views and the refresh listener first, then builds the adapter
 * and sends the first request. That request and every pull-down both pass this activity as the
 * callback, so results come back through doSuccess or doFaild, which stop the spinner and then
 * either fill the adapter or show the empty view. A tap hands the row's record to
 * TradeDetailActivity under the "data" extra.
 */
package com.lormetia.dancer.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lormetia.dancer.R;
import com.lormetia.dancer.adapter.AccountDetailListAdapter;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.http.HttpTrowable;
import com.lormetia.dancer.http.RequestCenter;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.dancer.model.UserInfo;
import com.lormetia.dancer.model.response.AccountDetailResponse;
import com.lormetia.dancer.utils.DateUtils;
import com.lormetia.school.utils.EmptyViewUtil;

import java.util.List;

/**
 * 交易明细列表
 */

public class AccountDetailListActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener{
    /**
     * Last parsed trade list; still null when the adapter is built in initData, and replaced whole
     * by each successful trade-record response.
     */
    private List<AccountDetailResponse> mAccountDetail;
    private AccountDetailListAdapter mAdapter;
    private RecyclerView mRvAccountDetail;
    private SmartRefreshLayout mRefreshLayout;
    private ClassicsHeader mClassicsHeader;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_detail_list);
        initView();
        initData();
    }

    private void initView(){
        getTopbar().setTitle("账单明细");
        getTopbar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRvAccountDetail = findViewById(R.id.rv_account_details_list);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The request runs asynchronously, so updateTime stamps the header with the time
                // the refresh started, not the time the data arrives.
                getData();
                updateTime();
            }
        });
    }

    private void initData(){
        mAdapter = new AccountDetailListAdapter(mAccountDetail);
        mRvAccountDetail.setLayoutManager(new LinearLayoutManager(this));
        mRvAccountDetail.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
        // Sends the same request as getData, with the fixed arguments 1 and 9999. It runs only
        // after the adapter exists, so doSuccess always has an adapter to fill.
        RequestCenter.getTradRecord(UserInfo.getUserInfoInstance().getId(), 1, 9999, this);
    }

    private void getData(){
        if(UserInfo.getUserInfoInstance() != null){
            RequestCenter.getTradRecord(UserInfo.getUserInfoInstance().getId(), 1, 9999, this);
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The record comes from the adapter's data rather than mAccountDetail, so it matches the
        // tapped row. The "data" key must match the one TradeDetailActivity reads with
        // getSerializableExtra.
        AccountDetailResponse response = (AccountDetailResponse)adapter.getData().get(position);
        Intent intent = new Intent(AccountDetailListActivity.this, TradeDetailActivity.class);
        intent.putExtra("data", response);
        startActivity(intent);
    }

    private void updateTime(){
        // Requires the layout's refresh header to be a ClassicsHeader; any other header type makes
        // this cast throw ClassCastException.
        mClassicsHeader = (ClassicsHeader)mRefreshLayout.getRefreshHeader();
        mClassicsHeader.setLastUpdateText(DateUtils.getUpdateTime());
    }

    @Override
    public boolean doSuccess(ZCResponse response, String method) {
        // Runs for every response before the method check, so the spinner stops whichever request
        // completed.
        mRefreshLayout.finishRefresh();
        // Matched by prefix, so any method path that begins with the trade-record path is handled
        // here.
        if(method.startsWith("/finance/getTradRecord")){
            // The records arrive as a JSON array string under the DEF_KEY entry of the main data.
            mAccountDetail = JSON.parseArray(response.getMainData().getString("DEF_KEY"), AccountDetailResponse.class);
            if(mAccountDetail != null && mAccountDetail.size() > 0){
                mAdapter.setNewData(mAccountDetail);
            }else{
                EmptyViewUtil.getInstance().showEmptyView(mAdapter, this);
            }
        }
        return super.doSuccess(response, method);
    }

    @Override
    public boolean doFaild(HttpTrowable trowable, String method) {
        mRefreshLayout.finishRefresh();
        if(method.startsWith("/finance/getTradRecord")){
            EmptyViewUtil.getInstance().showEmptyView(mAdapter, this);
        }
        return super.doFaild(trowable, method);
    }
}
