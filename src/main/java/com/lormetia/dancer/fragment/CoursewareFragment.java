/*
 * Lists the dances of type "STAR_DANCE" for the account id passed to newInstance and routes taps
 * to a payment-info screen or the player. onCreate reads the account id, onCreateView binds the
 * list and sends the request, and doSuccess fills the adapter and posts a VideoCountEvent with
 * type 0 and the item count. The fragment is registered on the default EventBus only between
 * onStart and onStop, and while registered each UpdateVideoEvent resends the same list request.
 */
package com.lormetia.dancer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormetia.dancer.R;
import com.lormetia.dancer.activity.PlayerActivity1;
import com.lormetia.dancer.activity.star.CoursewareExplainActivity;
import com.lormetia.dancer.adapter.CoursewareAdapter;
import com.lormetia.dancer.base.BaseFragment;
import com.lormetia.dancer.http.HttpTrowable;
import com.lormetia.dancer.http.RequestCenter;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.dancer.model.UserInfo;
import com.lormetia.dancer.model.event.UpdateVideoEvent;
import com.lormetia.dancer.model.event.VideoCountEvent;
import com.lormetia.dancer.model.request.WaitPay;
import com.lormetia.dancer.model.response.CoursewareListResponse;
import com.lormetia.school.utils.EmptyViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课件Fragment
 */
public class CoursewareFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener {
    private RecyclerView mRvCourseware;
    private CoursewareAdapter mCoursewareAdapter;
    private List<CoursewareListResponse> mCoursewareListResponse;
    /**
     * Read from the "accountId" argument in onCreate; stays null when the fragment has no
     * arguments.
     */
    private String mAccountId;
    /**
     * Compared with getIsPay in onItemClick to tell an unpaid item from a paid one.
     */
    public static final int UNPAY = 0;
    /**
     * Compared with getNeed_pay to decide whether an item is paid content at all.
     */
    public static final int NEED_PAY = 1;

    public static CoursewareFragment newInstance(String accountId) {
        CoursewareFragment coursewareFragment = new CoursewareFragment();
        Bundle bundle = new Bundle();
        bundle.putString("accountId", accountId);
        coursewareFragment.setArguments(bundle);
        return coursewareFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_courseware, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mAccountId = getArguments().getString("accountId");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with unregister in onStop, so UpdateVideoEvent is received only while the
        // fragment is started; events posted while stopped are not delivered here.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view) {
        mRvCourseware = view.findViewById(R.id.rv_courseware);
    }

    private void initData() {
        mCoursewareAdapter = new CoursewareAdapter(mCoursewareListResponse);
        mRvCourseware.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvCourseware.setAdapter(mCoursewareAdapter);
        mCoursewareAdapter.setOnItemClickListener(this);
        // A null or empty account id sends no request and shows the empty view straight away.
        if (TextUtils.isEmpty(mAccountId)) {
            EmptyViewUtil.getInstance().showEmptyView(mCoursewareAdapter, getActivity());
        } else {
            // Requires a non-null UserInfo instance, since its id is read without a check.
            RequestCenter.getDanceList("STAR_DANCE", mAccountId, UserInfo.getUserInfoInstance().getId(), this);
        }
    }

    @Override
    public boolean doSuccess(ZCResponse response, String url) {
        // Only dance-list responses are handled; any other URL goes straight to the base handler.
        if (url.startsWith("/dance/getDanceList")) {
            mCoursewareListResponse = JSON.parseArray(response.getMainData().getString("DEF_KEY"), CoursewareListResponse.class);
            // For example, four parsed items replace the adapter data and post an event with type
            // 0 and coursewareCount 4; listeners can tell it apart from ShortVideoFragment's
            // counts, which use type 1.
            if (mCoursewareListResponse != null && mCoursewareListResponse.size() > 0) {
                mCoursewareAdapter.setNewData(mCoursewareListResponse);
                //EventBus传递舞蹈课程数量
                VideoCountEvent videoCountEvent = new VideoCountEvent();
                videoCountEvent.setType(0);
                videoCountEvent.setCoursewareCount(mCoursewareListResponse.size());
                EventBus.getDefault().post(videoCountEvent);
            } else {
                // Null or empty results show the empty view without clearing rows from an earlier
                // load.
                EmptyViewUtil.getInstance().showEmptyView(mCoursewareAdapter, getActivity());
            }
        }
        return super.doSuccess(response, url);
    }

    @Override
    public boolean doFaild(HttpTrowable trowable, String url) {
        if (url.startsWith("/dance/getDanceList")) {
            // On failure the adapter keeps whatever rows it had and only the empty view is set.
            EmptyViewUtil.getInstance().showEmptyView(mCoursewareAdapter, getActivity());
        }
        return super.doFaild(trowable, url);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getNeed_pay equal to 1 with getIsPay equal to 0 leads to the fee screen; need_pay 1 with
        // any other isPay value, or need_pay not 1, opens the player.
        CoursewareListResponse coursewareListResponse = (CoursewareListResponse) adapter.getData().get(position);
        //判断是否需要付费
        if (coursewareListResponse.getNeed_pay() == NEED_PAY) {
            //判断是否已经付费
            if (coursewareListResponse.getIsPay() == UNPAY) {
                //没有付费仅仅展示费用
                ArrayList<WaitPay> waitPayList = new ArrayList<>();
                // The fee screen takes a list, so the single unpaid item is wrapped as one WaitPay
                // carrying its title, price and dance id.
                WaitPay waitPay = new WaitPay();
                waitPay.setName(coursewareListResponse.getTitle());
                waitPay.setPrice(coursewareListResponse.getPrice());
                waitPay.setDanceId(coursewareListResponse.getId());
                waitPayList.add(waitPay);
                // Passes a fixed title string and the item's description along with the one-entry
                // list.
                CoursewareExplainActivity.start(getActivity(), "费用说明", waitPayList, coursewareListResponse.getDescription());
            } else {
                //付费跳转
                jumpPlayer(coursewareListResponse);
            }
        } else {
            //不需要付费直接跳转
            jumpPlayer(coursewareListResponse);
        }
    }

    /**
     * Opens PlayerActivity1 with the item's id under "danceId", the same extra key
     * CommentMsgFragment uses.
     */
    private void jumpPlayer(CoursewareListResponse coursewareListResponse) {
        Intent intent = new Intent(getActivity(), PlayerActivity1.class);
        intent.putExtra("danceId", coursewareListResponse.getId());
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(UpdateVideoEvent updateVideoEvent) {
        // The event's contents are not read; it only resends the list request for the same account
        // and user, whose result goes through doSuccess again.
        RequestCenter.getDanceList("STAR_DANCE", mAccountId, UserInfo.getUserInfoInstance().getId(), this);
    }
}
