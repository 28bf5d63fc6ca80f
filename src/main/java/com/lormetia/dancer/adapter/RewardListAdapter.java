/*
 * Shows a reward ranking in which each row gets its 1-based rank and the giver's nickname.
 */
package com.lormetia.dancer.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.dancer.model.response.RewardListItem;

import java.util.List;

public class RewardListAdapter extends BaseQuickAdapter<RewardListItem, BaseViewHolder> {

    public RewardListAdapter(@Nullable List<RewardListItem> data) {
        super(R.layout.item_rewarlist, data);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, RewardListItem item) {
        // The rank comes from the holder's layout position, not from the item, so the first row
        // reads "1" and the numbers follow display order.
        helper.setText(R.id.title, String.valueOf(helper.getLayoutPosition() + 1));
        helper.setText(R.id.desc, item.getNickName());
    }
}
