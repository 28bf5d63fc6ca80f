/*
 * Shows one trade record that AccountDetailListActivity passes in as a serializable "data" extra:
 * signed amount, formatted time, trade number and payment channel. All text is set once in
 * intiData. Without the extra, the views keep their layout defaults.
 */
package com.lormetia.dancer.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.model.response.AccountDetailResponse;
import com.lormetia.dancer.utils.DateUtils;
import com.lormetia.school.utils.ResHelper;

/**
 * 交易详情
 */

public class TradeDetailActivity extends BaseActivity{
    private AccountDetailResponse mTradeData;
    private TextView mTradeAmount;
    private TextView mTradeTime;
    private TextView mTradeNo;
    private TextView mPayChannel;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_detail);
        initView();
        intiData();
    }

    private void initView(){
        getTopbar().setTitle("交易详情");
        getTopbar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTradeAmount = findViewById(R.id.tv_amount);
        mTradeTime = findViewById(R.id.tv_trade_time);
        mTradeNo = findViewById(R.id.tv_trade_no);
        mPayChannel = findViewById(R.id.tv_pay_channel);

    }

    private void intiData(){
        Intent intent = getIntent();
        if(intent != null) {
            // The "data" key matches the extra AccountDetailListActivity puts for a tapped row.
            mTradeData = (AccountDetailResponse) intent.getSerializableExtra("data");
            if(mTradeData != null){
                StringBuilder builder = new StringBuilder();
                // Only role type 1 gets a plus sign; -1 and every other value get a minus. For
                // example, role type 1 with amount 20 gives "+20" and role type 0 gives "-20", and
                // that text is then filled into the trade_amount string resource.
                if(mTradeData.getRole_type() == 1){
                    builder.append("+");
                }else if(mTradeData.getRole_type() == -1) {
                    builder.append("-");
                }else{
                    builder.append("-");
                }
                builder.append(mTradeData.getTrade_amount());
                mTradeAmount.setText(ResHelper.getString(R.string.trade_amount, builder.toString()));
                // create_time is shown through DateUtils.parseTime rather than raw.
                mTradeTime.setText(DateUtils.parseTime(mTradeData.getCreate_time()));
                mTradeNo.setText(mTradeData.getTradeNo());
                // A null or empty channel shows a fixed balance label instead of a blank.
                if(TextUtils.isEmpty(mTradeData.getPayChannel())){
                    mPayChannel.setText("糖果余额");
                }else{
                    mPayChannel.setText(mTradeData.getPayChannel());
                }
            }
        }
    }
}
