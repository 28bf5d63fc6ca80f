/*
 * Shows the logged-in user's system notice messages in a pull-to-refresh list. onCreateView
 * inflates the layout, wires the views and adapter, then starts the first load. Each pull gesture
 * reloads the list and sets the header's last-update text. getData sends the request with this
 * fragment as the callback, and doSuccess or doFaild then stop the spinner and either fill the
 * adapter or show an empty view, chosen by the request tag.
 */
package com.lormetia.dancer.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lormetia.dancer.R;
import com.lormetia.dancer.activity.account.MessageListActivity;
import com.lormetia.dancer.adapter.SystemMsgAdapter;
import com.lormetia.dancer.base.BaseFragment;
import com.lormetia.dancer.http.HttpTrowable;
import com.lormetia.dancer.http.RequestCenter;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.dancer.model.UserInfo;
import com.lormetia.dancer.model.response.SystemMsgResponse;
import com.lormetia.dancer.utils.DateUtils;
import com.lormetia.school.utils.EmptyViewUtil;

import java.util.List;

public class SystemMsgFragment extends BaseFragment {

    private RecyclerView mRvMsg;
    //下拉布局
    private RefreshLayout mRefreshLayout;
    // 下拉刷新
    private ClassicsHeader mClassicsHeader;
    /**
     * Last list parsed from the server; it is replaced on every successful list response, so it
     * can become null again.
     */
    private List<SystemMsgResponse> mMsgResponse;
    private SystemMsgAdapter mMsgAdapter;

    /**
     * Attaches an empty Bundle as arguments, since no parameters are passed.
     */
    public static SystemMsgFragment newInstance() {
        SystemMsgFragment fragment = new SystemMsgFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstantState) {

        View view = inflater.inflate(R.layout.fragment_system_msg, container, false);

        // initView must run first: initData and getData use mRvMsg and mRefreshLayout, which stay
        // null until initView assigns them.
        initView(view);

        initData();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getArguments();
    }

    private void initView(View view) {

        mRvMsg = (RecyclerView) view.findViewById(R.id.rv_system_message_list);

        mRefreshLayout = (RefreshLayout) view.findViewById(R.id.refreshLayout);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData(); // 刷新数据
                updateTime(); // 显示最后更新时间
            }
        });
    }


    private void initData() {

        // mMsgResponse is still null at this point; rows arrive later through setNewData in
        // doSuccess.
        mMsgAdapter = new SystemMsgAdapter(mMsgResponse);
        mRvMsg.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvMsg.setAdapter(mMsgAdapter);
        getData();


    }

    /**
     * Casts the current refresh header, so the layout's header must be a ClassicsHeader or this
     * throws ClassCastException.
     */
    private void updateTime() {
        // 更新刷新时间
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        // 下拉刷新上次刷新的时间
        mClassicsHeader.setLastUpdateText(DateUtils.getUpdateTime());

    }

    /**
     * Sends no request when no user is logged in, and then stops the refresh spinner directly.
     */
    private void getData(){

        // 获取系统通知消息
        if (UserInfo.getUserInfoInstance() != null){


            // Passes this fragment as the callback; the refresh for this request is ended in
            // doSuccess or doFaild, not here.
            RequestCenter.getMessageList(UserInfo.getUserInfoInstance().getId(),MessageListActivity.NOTICE,this);


        } else {
            mRefreshLayout.finishRefresh();
        }
    }


    /**
     * The spinner is stopped before the tag check, so a reply to any request ends it, not only the
     * message list.
     */
    @Override
    public boolean doSuccess(ZCResponse data, String requestTag) {

        // 下拉刷新结束
        mRefreshLayout.finishRefresh();

        if (requestTag.startsWith("/message/getMessageList")) {
            // Reads the list as a JSON string under the DEF_KEY field of the main data and parses
            // it into SystemMsgResponse objects.
            mMsgResponse = JSON.parseArray(data.getMainData().getString("DEF_KEY"), SystemMsgResponse.class);
            // Only a null parse result shows the empty view; an empty array still goes to
            // setNewData.
            if (mMsgResponse != null) {

                mMsgAdapter.setNewData(mMsgResponse);

            } else {
                EmptyViewUtil emptyViewUtil = EmptyViewUtil.getInstance();
                emptyViewUtil.showEmptyView(mMsgAdapter, getActivity());
            }

        }

        return super.doSuccess(data, requestTag);
    }

    @Override
    public boolean doFaild(HttpTrowable data, String requestTag) {

        // 下拉刷新结束
        mRefreshLayout.finishRefresh();

        // A failed list request shows the empty view; failures with other tags only stop the
        // spinner.
        if (requestTag.startsWith("/message/getMessageList")) {
            EmptyViewUtil emptyViewUtil = EmptyViewUtil.getInstance();
            emptyViewUtil.showEmptyView(mMsgAdapter, getActivity());
        }
        return super.doFaild(data, requestTag);
    }
}
