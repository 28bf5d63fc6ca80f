/*
 * Shows a class's homework ranking. newInstance stores the class as a parcelable argument, and
 * onCreate reads it and requests the ranking list. doSuccess then parses the reply into
 * TopListResponse items and attaches an adapter to the RecyclerView. Without class data nothing is
 * requested, and an empty or missing list leaves the RecyclerView with no adapter.
 */
package com.lormetia.student.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseFragment;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.student.adapter.TopListAdapter;
import com.lormetia.student.http.StudentRequestCenter;
import com.lormetia.student.model.response.ClassListResponse;
import com.lormetia.student.model.response.TopListResponse;

import java.util.List;

public class ClassTopListFragment extends BaseFragment {

    private RecyclerView mRvTopList;

    private List<TopListResponse> mTopListResponses;

    /**
     * Null when the fragment is created without the classData argument.
     */
    private ClassListResponse mClassInfo;

    private TopListAdapter mTopListAdapter;

    /**
     * Passes the class through arguments, which the fragment framework keeps when the fragment is
     * re-created.
     */
    public static ClassTopListFragment newInstance(ClassListResponse classInfo) {
        ClassTopListFragment fragment = new ClassTopListFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("classData", classInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_class_top_list, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        mRvTopList = view.findViewById(R.id.rv_top_list);

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mClassInfo = getArguments().getParcelable("classData");
        }
        // The request starts here, before onCreateView, and its reply is what sets up mRvTopList.
        initData();
    }

    private void initData() {
        if (mClassInfo != null) {
            // this is passed as the callback, so the reply arrives in doSuccess.
            StudentRequestCenter.getHomeworkRankingList(mClassInfo.getClassId(), this);
        }
    }

    @Override
    public boolean doSuccess(ZCResponse response, String url) {
        // Any other url skips this block and gets only the base handling.
        if (TextUtils.equals(url, "/homework/getHomeworkRankingList")) {
            // Parses the list field of the main data as a JSON array of rankings.
            mTopListResponses = JSON.parseArray(response.getMainData().getString("list"), TopListResponse.class);
            if (mTopListResponses != null && mTopListResponses.size() > 0) {
                mTopListAdapter = new TopListAdapter(mTopListResponses);
                mRvTopList.setAdapter(mTopListAdapter);
                mRvTopList.setLayoutManager(new LinearLayoutManager(getActivity()));
            }
        }
        // The base handling runs for every url, including the ranking one.
        return super.doSuccess(response, url);
    }
}
