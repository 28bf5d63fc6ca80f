/*
 * Shows the logged-in user's comment messages in a pull-to-refresh list and opens the commented
 * item on tap. In onCreateView, initView binds the list and refresh layout, then initData attaches
 * an adapter and sends the first request, passing the fragment itself as the request's callback.
 * Pull-to-refresh resends that request and stamps the header's update time. doSuccess and doFaild
 * stop the refresh spinner and, for the message-list URL only, swap in the parsed list or show the
 * empty view.
 */
package com.lormetia.dancer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lormetia.dancer.R;
import com.lormetia.dancer.activity.PlayerActivity1;
import com.lormetia.dancer.activity.StarPlayerActivity;
import com.lormetia.dancer.activity.account.MessageListActivity;
import com.lormetia.dancer.adapter.CommentMsgAdapter;
import com.lormetia.dancer.base.BaseFragment;
import com.lormetia.dancer.http.HttpTrowable;
import com.lormetia.dancer.http.RequestCenter;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.dancer.model.UserInfo;
import com.lormetia.dancer.model.response.CommentMsgResponse;
import com.lormetia.dancer.utils.DateUtils;
import com.lormetia.school.utils.EmptyViewUtil;

import java.util.List;

/**
 * 评论消息fragment
 */
public class CommentMsgFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {

    private RecyclerView mRvComment;
    private CommentMsgAdapter mCommentMsgAdapter;
    /**
     * Null until the first successful response; afterwards it holds the last parsed list handed to
     * the adapter.
     */
    private List<CommentMsgResponse> mCommentMsgResponse;
    private SmartRefreshLayout mRefreshLayout;
    //数据来源为舞蹈
    private static final int SOURCE_COURSEWARE = 1;
    //数据来源为明星短视频
    private static final int SOURCE_STAR_VIDEO = 2;
    //数据来源为明星舞蹈
    private static final int SOURCE_STAR_COURSEWARE = 3;
    /**
     * Fetched again on each refresh in updateTime; the cast requires the refresh layout's header
     * to be a ClassicsHeader, otherwise a ClassCastException is thrown.
     */
    private ClassicsHeader mClassicsHeader;

    public static CommentMsgFragment newInstance() {
        CommentMsgFragment commentMsgFragment = new CommentMsgFragment();
        Bundle bundle = new Bundle();
        commentMsgFragment.setArguments(bundle);
        return commentMsgFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comment_msg, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
    }

    private void initView(View view) {
        mRvComment = view.findViewById(R.id.rv_comment_message_list);
        mRefreshLayout = view.findViewById(R.id.refreshLayout);
        // A pull sends a new request and updates the header text right away, so the shown time is
        // when the request went out, not when it came back.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
                updateTime();
            }
        });
    }

    private void initData() {
        // The list is still null here, so the adapter starts empty and rows appear only once
        // doSuccess calls setNewData.
        mCommentMsgAdapter = new CommentMsgAdapter(mCommentMsgResponse);
        mRvComment.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvComment.setAdapter(mCommentMsgAdapter);
        mCommentMsgAdapter.setOnItemClickListener(this);
        // The first request is sent only after the adapter is attached, so a response always finds
        // mCommentMsgAdapter set.
        getData();
    }

    private void updateTime(){
        mClassicsHeader = (ClassicsHeader) mRefreshLayout.getRefreshHeader();
        mClassicsHeader.setLastUpdateText(DateUtils.getUpdateTime());
    }

    private void getData() {
        // With no logged-in user, no request is sent, the list stays as it is and the refresh
        // spinner is stopped.
        if (UserInfo.getUserInfoInstance() != null) {
            RequestCenter.getMessageList(UserInfo.getUserInfoInstance().getId(), MessageListActivity.COMMENT_MESSAGE, this);
        } else {
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public boolean doSuccess(ZCResponse response, String url) {
        // Runs before the URL check, so the spinner stops whichever request completed.
        mRefreshLayout.finishRefresh();
        if (url.startsWith("/message/getMessageList")) {
            // Parses the string stored under "DEF_KEY" in the main data as a JSON array. An empty
            // array gives a non-null empty list, which takes the setNewData branch rather than the
            // empty view.
            mCommentMsgResponse = JSON.parseArray(response.getMainData().getString("DEF_KEY"), CommentMsgResponse.class);
            if (mCommentMsgResponse != null) {
                mCommentMsgAdapter.setNewData(mCommentMsgResponse);
            } else {
                // Only a null parse result lands here; the rows already in the adapter are left in
                // place.
                EmptyViewUtil.getInstance().showEmptyView(mCommentMsgAdapter, getActivity());
            }
        }
        return super.doSuccess(response, url);
    }

    @Override
    public boolean doFaild(HttpTrowable trowable, String url) {
        mRefreshLayout.finishRefresh();
        if (url.startsWith("/message/getMessageList")) {
            EmptyViewUtil.getInstance().showEmptyView(mCommentMsgAdapter, getActivity());
        }
        return super.doFaild(trowable, url);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // position indexes the adapter's current data, which is the last list passed to
        // setNewData.
        CommentMsgResponse commentMsgResponse = (CommentMsgResponse) adapter.getData().get(position);
        // Source types 1 and 3 open PlayerActivity1 with the topic id as "danceId", and type 2
        // opens StarPlayerActivity; for example, a row with source_type 3 opens PlayerActivity1.
        // Any other value does nothing.
        if (commentMsgResponse.getSource_type() == SOURCE_COURSEWARE|| commentMsgResponse.getSource_type() == SOURCE_STAR_COURSEWARE) {
            Intent intent = new Intent(getActivity(), PlayerActivity1.class);
            intent.putExtra("danceId",commentMsgResponse.getTopic_id());
            startActivity(intent);
        } else if (commentMsgResponse.getSource_type() == SOURCE_STAR_VIDEO) {
            StarPlayerActivity.Companion.start(getActivity(), commentMsgResponse.getTopic_id());
        }
    }
}
