/*
 * Shows training locations with their name, phone and address, and gives these views and two label
 * views transition names for shared-element transitions. The names of the three value views embed
 * the item's data, so rows with different values get distinct names. The two label views get fixed
 * names shared by every row.
 */
package com.lormetia.school.adapter;

import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.school.model.response.TrainLocationResponse;

import java.util.List;

public class TrainLocationListAdapter extends BaseQuickAdapter<TrainLocationResponse, BaseViewHolder> {

    public TrainLocationListAdapter(@Nullable List<TrainLocationResponse> data) {
        super(R.layout.item_train_lcoation, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TrainLocationResponse item) {
        helper.setText(R.id.tv_train_location_name, item.getName());
        helper.setText(R.id.tv_phone, item.getPhone());
        helper.setText(R.id.tv_address, item.getAddressName());
        // For example, a location named North Hall gets the transition name "locationName:North
        // Hall", and the destination view needs that same string for the transition to match it.
        ViewCompat.setTransitionName(helper.getView(R.id.tv_train_location_name), "locationName:" + item.getName());
        ViewCompat.setTransitionName(helper.getView(R.id.tv_phone), "phone:" + item.getPhone());
        ViewCompat.setTransitionName(helper.getView(R.id.tv_address), "address:" + item.getAddressName());
        ViewCompat.setTransitionName(helper.getView(R.id.tv_address_tip), "tvAddressTip");
        ViewCompat.setTransitionName(helper.getView(R.id.tv_phone_tip), "tvPhoneTip");
    }
}
