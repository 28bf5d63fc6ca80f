/*
 * Shows the short videos of the StarDetails passed to newInstance and opens StarPlayerActivity for
 * a tapped video. onCreate restores the star from the arguments, and onCreateView binds the list
 * and requests that star's videos. doSuccess fills the adapter and posts a VideoCountEvent with
 * type 1 and the video count. Between onStart and onStop the fragment is registered on the default
 * EventBus, and each UpdateVideoEvent resends the request when a star is present.
 */
package com.lormetia.dancer.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormetia.dancer.R;
import com.lormetia.dancer.activity.StarPlayerActivity;
import com.lormetia.dancer.adapter.StarProductAdapter;
import com.lormetia.dancer.base.BaseFragment;
import com.lormetia.dancer.http.HttpTrowable;
import com.lormetia.dancer.http.RequestCenter;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.dancer.model.event.UpdateVideoEvent;
import com.lormetia.dancer.model.event.VideoCountEvent;
import com.lormetia.dancer.model.response.StarDetails;
import com.lormetia.dancer.model.response.UserVideo;
import com.lormetia.school.utils.EmptyViewUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 短视频fragment
 */
public class ShortVideoFragment extends BaseFragment implements BaseQuickAdapter.OnItemClickListener{

    /**
     * Created in initData; null until the view has been built.
     */
    private StarProductAdapter myProductAdapter = null;
    /**
     * Set from the "data" argument in onCreate; null when no arguments were supplied, which makes
     * initData show the empty view instead of requesting.
     */
    private StarDetails mStar = null;
    /**
     * Null until the first successful response, so the adapter starts empty.
     */
    private List<UserVideo> productList = null;
    private RecyclerView mRvVideo;


    public static ShortVideoFragment newInstance(StarDetails starDetails) {
        ShortVideoFragment shortVideoFragment = new ShortVideoFragment();
        Bundle args = new Bundle();
        // putSerializable requires StarDetails to be Serializable; the same "data" key is read
        // back in onCreate.
        args.putSerializable("data",starDetails);
        shortVideoFragment.setArguments(args);
        return shortVideoFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_short_video, container,false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null){
            mStar = (StarDetails) getArguments().getSerializable("data");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration is paired with onStop, so updateEvent runs only while the fragment is
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void initView(View view) {
        mRvVideo = view.findViewById(R.id.rv_short_video);
    }

    private void initData() {
        myProductAdapter = new StarProductAdapter(productList);
        mRvVideo.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRvVideo.setAdapter(myProductAdapter);
        myProductAdapter.setOnItemClickListener(this);
        if(mStar != null){
            // Requests the videos for the star's user id with the fixed arguments 1 and 100; the
            // fragment is passed as the callback and the result is handled in doSuccess.
            RequestCenter.getUservideo(mStar.getUserId(),1,100, this);
        }else{
            EmptyViewUtil.getInstance().showEmptyView(myProductAdapter,getActivity());
        }
    }

    @Override
    public boolean doSuccess(ZCResponse response, String url) {
        // Only video-list responses are handled here; other URLs fall through to the base handler.
        if (url.startsWith("/user/video/list")) {
            productList = JSON.parseArray(response.getMainData().getString("DEF_KEY"), UserVideo.class);
            // A null or empty result clears the list and shows the empty view; no count is posted.
            if (productList != null && productList.size() > 0) {
                myProductAdapter.setNewData(productList);
                VideoCountEvent videoCountEvent = new VideoCountEvent();
                // For example, seven parsed videos post an event with type 1 and shortVideoCount
                // 7, while CoursewareFragment uses type 0 for its count.
                videoCountEvent.setType(1);
                videoCountEvent.setShortVideoCount(productList.size());
                EventBus.getDefault().post(videoCountEvent);
            } else {
                myProductAdapter.setNewData(null);
                EmptyViewUtil.getInstance().showEmptyView(myProductAdapter,getActivity());
            }
        }
        return super.doSuccess(response, url);
    }

    @Override
    public boolean doFaild(HttpTrowable trowable, String url) {
        if(url.startsWith("/user/video/list")){
            // Unlike a null or empty success, a failure does not clear the adapter, so earlier
            // rows stay listed.
            EmptyViewUtil.getInstance().showEmptyView(myProductAdapter,getActivity());
        }
        return super.doFaild(trowable, url);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem returns the adapter's item at this position, so the row tapped maps to the video
        // whose id is passed on.
        UserVideo userVideo = (UserVideo) adapter.getItem(position);
        StarPlayerActivity.Companion.start(getActivity(),userVideo.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateEvent(UpdateVideoEvent updateVideoEvent) {
        // Without a star there is no user id to ask for, so the event is ignored.
        if (mStar != null) {
            RequestCenter.getUservideo(mStar.getUserId(),1,100, this);
        }
    }
}
