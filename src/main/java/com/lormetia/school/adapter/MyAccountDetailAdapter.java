/*
 * Shows one row per account detail entry, with its date, event description and points each passed
 * to setText as returned, with no formatting.
 */
package com.lormetia.school.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.school.model.response.MyAccountDetailResponse;

import java.util.List;

public class MyAccountDetailAdapter extends BaseQuickAdapter<MyAccountDetailResponse, BaseViewHolder> {

    public MyAccountDetailAdapter(@Nullable List<MyAccountDetailResponse> data) {
        super(R.layout.item_my_account_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyAccountDetailResponse item) {
        helper.setText(R.id.tv_date, item.getDate());
        helper.setText(R.id.tv_eventDes, item.getEventDes());
        helper.setText(R.id.tv_points, item.getPoints());
    }
}
