/*
 * Shows the cost of an AI homework attempt as a list of courses with a summed bean total, then
 * pays for it. The intent supplies the homework data, the title and a mode. initData turns these
 * into a ConsumeBeanRequest, and the pay button sends that request to one of two endpoints. On
 * success the screen opens StudentMotionExerciseActivity with the homework data and closes itself.
 * On error code "100" it offers a dialog that opens RechargeActivity.
 */
package com.lormetia.student.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.activity.account.RechargeActivity;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.dialog.DialogManager;
import com.lormetia.dancer.http.HttpTrowable;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.student.adapter.CostExplainAdapter;
import com.lormetia.student.http.StudentRequestCenter;
import com.lormetia.student.model.request.ConsumeBeanRequest;
import com.lormetia.student.model.response.StudentTodayWorkResponse;

import java.util.List;

/**
 * function: 消费说明
 */
public class CostExplainActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView mRvMotionList;
    /**
     * Values of mType: ALL_SELECTED pays for the whole homework, and any other value redoes a
     * single courseware. The mode defaults to CANCELABLE when the intent carries no type.
     */
    public static final int ALL_SELECTED = 0;
    public static final int CANCELABLE = 1;
    private List<StudentTodayWorkResponse.HomeworkCourseResulListBean> mMotionDatas;
    private TextView mTvGoldenBeanTotal;
    private Button mBtnPay;
    private ConsumeBeanRequest mBeanRequest;
    private int mTotalNum;
    private CostExplainAdapter mCostExplainAdapter;
    private StudentTodayWorkResponse mWorkResponse;
    private int mType;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cost_explain);
        initView();
        initData();
    }

    private void initView() {
        mRvMotionList = (RecyclerView) findViewById(R.id.rv_motion_list);
        mTvGoldenBeanTotal = (TextView) findViewById(R.id.tv_golden_bean_total);
        mBtnPay = (Button) findViewById(R.id.btn_pay);
        mBtnPay.setOnClickListener(this);
    }

    private void initData() {
        mBeanRequest = new ConsumeBeanRequest();
        // Expects a serializable StudentTodayWorkResponse under "data"; its course list is both
        // displayed and summed below.
        mWorkResponse = (StudentTodayWorkResponse) getIntent().getSerializableExtra("data");
        mMotionDatas = mWorkResponse.getHomeworkCourseResulList();
        String title = getIntent().getStringExtra("title");
        mType = getIntent().getIntExtra("type", CANCELABLE);
        getTopbar().setTitle(title);
        getTopbar().setTitleColor(Color.BLACK);

        getTopbar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        boolean canSelected = true;
        // ALL_SELECTED sends only the homework id. Otherwise the request names the first item's
        // courseware and the existing result id, so this mode needs a non-empty list, and the
        // adapter is told that items cannot be selected.
        if (mType == ALL_SELECTED) {
            mBeanRequest.setHomeworkId(mWorkResponse.getHomeworkId());
        } else {
            mBeanRequest.setCoursewareId(mMotionDatas.get(0).getCoursewareId());
            mBeanRequest.setHomeworkResultId(mWorkResponse.getHomeworkResultId());
            canSelected = false;
        }
        mCostExplainAdapter = new CostExplainAdapter(mMotionDatas, canSelected);
        mRvMotionList.setAdapter(mCostExplainAdapter);
        mRvMotionList.setLayoutManager(new LinearLayoutManager(this));
        mTotalNum = 0;
        // The total is the sum of every item's bean count: items of 3 and 5 give 8, and an empty
        // list gives 0. The same total is shown and placed in the request.
        for (StudentTodayWorkResponse.HomeworkCourseResulListBean workResponse : mMotionDatas) {
            mTotalNum += workResponse.getAiBeanNumber();
        }
        mTvGoldenBeanTotal.setText(String.valueOf(mTotalNum));
        mBeanRequest.setBeanNum(mTotalNum);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pay:
                // The progress dialog stays until doSuccess or doFaild dismisses it, and mType, as
                // set in initData, picks the endpoint.
                DialogManager.getInstance().showProgressDialog(this);
                if (mType == ALL_SELECTED) {
                    StudentRequestCenter.consumeBeanToAiHomework(mBeanRequest, this);
                } else {
                    StudentRequestCenter.consumeBeanToRedoAiCourseware(mBeanRequest, this);
                }
                break;
        }
    }

    @Override
    public boolean doSuccess(ZCResponse response, String method) {
        DialogManager.getInstance().dissMissProgressDialog();
        if (TextUtils.equals(method, "/homework/consumeBeanToAiHomework")) {
            // The returned homeworkResultId is written into the same response object before it is
            // forwarded, so the next screen receives it.
            mWorkResponse.setHomeworkResultId(response.getMainData().getString("homeworkResultId"));
            Intent intent = new Intent(this, StudentMotionExerciseActivity.class);
            intent.putExtra("data", mWorkResponse);
            intent.putExtra("type", ALL_SELECTED);
            startActivity(intent);
            finish();
        }
        if (TextUtils.equals(method, "/homework/consumeBeanToRedoAiCourseware")) {
            Intent intent = new Intent(this, StudentMotionExerciseActivity.class);
            intent.putExtra("data", mWorkResponse);
            // Both branches open the exercise screen with type ALL_SELECTED.
            intent.putExtra("type", ALL_SELECTED);
            startActivity(intent);
            finish();
        }
        // Any success closes this screen, including responses for methods that neither branch
        // matches.
        finish();
        return super.doSuccess(response, method);
    }

    @Override
    public boolean doFaild(HttpTrowable httpTrowable, String method) {
        DialogManager.getInstance().dissMissProgressDialog();
        // Error code "100" from either endpoint shows a single-button prompt that opens
        // RechargeActivity; every error then goes on to the base handler.
        if (TextUtils.equals(method, "/homework/consumeBeanToAiHomework") && TextUtils.equals(httpTrowable.getErrorCode(), "100")) {
            DialogManager.getInstance().showMessageDialogWithSingleButton(this, "提示", "糖果不足，请先去加糖", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(CostExplainActivity.this, RechargeActivity.class));
                }
            }, true);
        }

        if (TextUtils.equals(method, "/homework/consumeBeanToRedoAiCourseware") && TextUtils.equals(httpTrowable.getErrorCode(), "100")) {
            DialogManager.getInstance().showMessageDialogWithSingleButton(this, "提示", "糖果不足，请先去加糖", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(CostExplainActivity.this, RechargeActivity.class));
                }
            }, true);
        }
        return super.doFaild(httpTrowable, method);
    }
}
