/*
 * Shows the items to pay for, passed in through start(), as a list with their summed price and an
 * optional description, and unlocks the first item when the pay button is tapped. A tap only asks
 * for the bean balance; doSuccess then either opens a recharge prompt (balance zero or below) or
 * sends the unlock request for the first item's danceId. An unlock success opens PlayerActivity1
 * with that danceId and closes this screen. In doFaild, an unlock failure with code -1001 also
 * opens the recharge prompt, and a failed balance lookup still goes on to the unlock request.
 * onCreate must run parseBundle before initView and initData, since both read the fields it fills.
 */
package com.lormetia.dancer.activity.star;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding3.view.RxView;
import com.lormetia.dancer.R;
import com.lormetia.dancer.activity.PlayerActivity1;
import com.lormetia.dancer.activity.account.RechargeActivity;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.dialog.DialogManager;
import com.lormetia.dancer.http.HttpTrowable;
import com.lormetia.dancer.http.RequestCenter;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.dancer.model.UserInfo;
import com.lormetia.dancer.model.request.WaitPay;
import com.lormetia.student.adapter.CoursewareExplainAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 课程讲解
 */
public class CoursewareExplainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Compared with the error code of a failed unlock request to decide whether to show the
     * recharge prompt.
     */
    private static String BALANCE_NOT_ENOUGH="-1001";

    private String mTitle;

    private RecyclerView mRvMotionList;
    private CoursewareExplainAdapter mCourseExplainAdapter;
    /**
     * Filled from the intent and possibly null when no extras arrive; only the first entry's
     * danceId is ever used for unlocking and playback.
     */
    private ArrayList<WaitPay> mWaitPayList;
    private TextView mTvGoldenBeanTotal;
    private Button mBtnPay;

    private LinearLayout mLlCoursewareDesc;
    private TextView mTvCoursewareDesc;
    private String mDesc;

    /**
     * The keys "title", "payList" and "desc" must match the ones read back in parseBundle.
     */
    public static void start(Context context, String title, ArrayList<WaitPay> payList, String desc) {
        Intent intent = new Intent();
        intent.setClass(context, CoursewareExplainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putSerializable("payList", payList);
        bundle.putString("desc",desc);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_courseware_explain);
        parseBundle();
        initView();
        initData();
    }

    private void parseBundle() {
        Bundle bundle = getIntent().getExtras();
        // Without extras every field stays null: the title is set to null, no description panel
        // appears and the total reads 0.0.
        if (bundle != null) {
            mTitle = bundle.getString("title");
            mDesc = bundle.getString("desc");
            mWaitPayList = (ArrayList<WaitPay>) bundle.getSerializable("payList");
        }
    }

    @Override
    public void onClick(View v) {

    }

    private void initView() {
        getTopbar().setTitle(mTitle);
        getTopbar().setTitleColor(Color.BLACK);
        getTopbar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mRvMotionList = findViewById(R.id.rv_motion_list);
        mTvGoldenBeanTotal = findViewById(R.id.tv_golden_bean_total);
        mBtnPay = findViewById(R.id.btn_pay);
        mLlCoursewareDesc = findViewById(R.id.ll_courseware_desc);
        mTvCoursewareDesc = findViewById(R.id.tv_courseware_desc);

        // throttleFirst lets the first tap through and drops further taps within 1000 ms, so quick
        // repeat taps send only one balance request.
        addDisposable(RxView.clicks(mBtnPay).throttleFirst(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Unit>() {
                    @Override
                    public void accept(Unit unit) throws Exception {
                        RequestCenter.getBeanInfo(UserInfo.getUserInfoInstance().getId(),CoursewareExplainActivity.this);
                    }
                }));
    }

    private void initData() {
        mCourseExplainAdapter = new CoursewareExplainAdapter(mWaitPayList, true);
        mRvMotionList.setLayoutManager(new LinearLayoutManager(this));
        mRvMotionList.setAdapter(mCourseExplainAdapter);

        // The description panel is made visible only for a non-empty text; otherwise it keeps the
        // visibility set in the layout.
        if(!TextUtils.isEmpty(mDesc)){
            mLlCoursewareDesc.setVisibility(View.VISIBLE);
            mTvCoursewareDesc.setText(mDesc);
        }

        // The total is a double turned into text, so prices 3 and 2.5 show "5.5", and 3 and 2 show
        // "5.0".
        mTvGoldenBeanTotal.setText(String.valueOf(getTotalBean()));
    }

    /**
     * 获取总的价格
     */
    private double getTotalBean() {
        double totalPrice = 0.0;
        // A null list gives a total of 0.0; an empty list gives the same.
        if (mWaitPayList != null) {
            for (WaitPay waitPay : mWaitPayList) {
                totalPrice += waitPay.getPrice();
            }
        }
        return totalPrice;
    }

    @Override
    public boolean doSuccess(ZCResponse response, String url) {
        // The unlock path is matched exactly, while the balance path below is matched as a prefix.
        if(TextUtils.equals(url, "/dance/unlockDance")) {
            // The unlock request is sent only when the list is non-empty, so index 0 exists when
            // its success arrives here.
            String danceId = mWaitPayList.get(0).getDanceId();
            Intent intent = new Intent(this, PlayerActivity1.class);
            intent.putExtra("danceId", danceId);
            startActivity(intent);
            finish();
        } else if(url.startsWith("/finance/getBeanInfo")){
            double money=response.getMainData().getJSONObject("DEF_KEY").getDoubleValue("beanBalance");
            // Only a balance of zero or below stops the flow here. A positive balance lower than
            // the total still sends the unlock request, and a -1001 failure of that request is
            // handled in doFaild.
            if(money <= 0){
                jumpRecharge();
            }else{
                if(mWaitPayList != null && !mWaitPayList.isEmpty()){
                    RequestCenter.unlockDance(UserInfo.getUserInfoInstance().getId(), mWaitPayList.get(0).getDanceId(),CoursewareExplainActivity.this);
                }
            }

        }

        return super.doSuccess(response, url);
    }

    private void jumpRecharge(){
        // The button opens RechargeActivity without finishing this screen, so the user returns
        // here after recharging.
        DialogManager.getInstance().showMessageDialogWithSingleButton(CoursewareExplainActivity.this, "提示", "糖果不足，请先去加糖", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(CoursewareExplainActivity.this, RechargeActivity.class));
            }
        }, true);
    }

    @Override
    public boolean doFaild(HttpTrowable throwable, String url) {
        if(TextUtils.equals(url, "/dance/unlockDance")) {
            // Unlock failures with any other code get no handling here beyond the base class.
            if(TextUtils.equals(throwable.getErrorCode(), BALANCE_NOT_ENOUGH)){
                jumpRecharge();
            }
        } else if(url.startsWith("/finance/getBeanInfo")){
            // A failed balance lookup does not block payment: the unlock request is still sent,
            // and its own failure handling above then applies.
            if(mWaitPayList != null && !mWaitPayList.isEmpty()){
                RequestCenter.unlockDance(UserInfo.getUserInfoInstance().getId(), mWaitPayList.get(0).getDanceId(),CoursewareExplainActivity.this);
            }
        }
        return super.doFaild(throwable, url);
    }
}
