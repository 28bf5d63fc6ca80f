/*
 * Shows the campuses returned for the current teacher as a vertical list and hands the tapped
 * campus back to the caller as an activity result. onCreate binds the RecyclerView and then sends
 * the campus-list request. The list and its adapter are only built when doSuccess receives that
 * action's reply. A tap finishes the screen with the campus id and name as extras.
 */
package com.lormetia.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.school.adapter.TrainLocationListAdapter;
import com.lormetia.school.model.response.TrainLocationResponse;
import com.lormetia.teacher.http.TeacherRequestCenter;

import java.util.List;

/**
 * 选择校区
 */
public class SelectCampusActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener {

    private TrainLocationListAdapter mTrainLocationAdapter;
    private List<TrainLocationResponse> mTrainLocationData;
    private RecyclerView mRvTrainLocationList;
    private String schoolId;
    /**
     * The class-info screens compare requestCode against this value before they read the campusId
     * extra.
     */
    public static final int SELECT_CAMPUS_REQUEST = 0xC8;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_location_list);
        // initView must run before initData so that mRvTrainLocationList is bound before doSuccess
        // can attach an adapter to it.
        initView();
        initData();

    }


    private void initView() {
        getTopbar().setTitle("校区");
        getTopbar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mRvTrainLocationList = (RecyclerView) findViewById(R.id.rv_train_location_list);
    }

    private void initData() {
        TeacherRequestCenter.Companion.getCampusListByTeacher(this);
    }

    @Override
    public boolean doSuccess(ZCResponse response, String action) {
        if (TextUtils.equals(action, "/campus/getCampusListByTeacher")) {
            // The main data carries a JSON array under "list", and each element becomes a
            // TrainLocationResponse; if parsing gives null, no adapter is attached and the list
            // stays blank.
            mTrainLocationData = JSON.parseArray(response.getMainData().getString("list"), TrainLocationResponse.class);
            if (mTrainLocationData != null) {
                mTrainLocationAdapter = new TrainLocationListAdapter(mTrainLocationData);
                mRvTrainLocationList.setAdapter(mTrainLocationAdapter);
                mRvTrainLocationList.setLayoutManager(new LinearLayoutManager(this));
                mTrainLocationAdapter.setOnItemClickListener(this);
            }
        }
        // Every action is still passed to the base class, and its return value is returned
        // unchanged.
        return super.doSuccess(response, action);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from the adapter's own data, which is the list the adapter is showing
        // at that moment.
        TrainLocationResponse response = (TrainLocationResponse) adapter.getData().get(position);
        Intent data = new Intent();
        data.putExtra("campusId", response.getId());
        data.putExtra("campusName", response.getName());
        // RESULT_OK plus the campusId and campusName extras is what callers read; leaving with
        // back gives the default cancelled result with no extras.
        setResult(RESULT_OK, data);
        finish();
    }
}
