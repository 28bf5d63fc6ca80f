/*
 * Binds business-scope entries to a list. Each row shows a logo loaded by Glide from the image
 * host, the entry name, and a selection mark taken from the ids held in mSelected. setSelected
 * replaces that set with a single id and rebinds every row, so convert marks at most the one row
 * whose id matches, and a later call moves the mark.
 */
package com.lormetia.school.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.school.model.response.BusinessScopeResponse;

import java.util.ArrayList;
import java.util.List;

public class ChooseBusinessScopeAdapter extends BaseQuickAdapter<BusinessScopeResponse, BaseViewHolder> {

    /**
     * Ids of selected entries. It starts empty, so no row is marked at first, and after any
     * setSelected call it holds exactly one id.
     */
    private List<String> mSelected;

    public ChooseBusinessScopeAdapter(@Nullable List<BusinessScopeResponse> data) {
        super(R.layout.item_business_scope, data);
        mSelected = new ArrayList<>();
    }

    @Override
    protected void convert(BaseViewHolder helper, BusinessScopeResponse item) {
        ImageView ivDanceImg = helper.getView(R.id.iv_dance_img);
        ImageView ivSelected = helper.getView(R.id.iv_selected);
        // The selected state is set in both branches because holders are recycled, and a reused
        // row would otherwise keep the mark of the row it last showed.
        if (mSelected.contains(item.getId())) {
            ivSelected.setSelected(true);
        } else {
            ivSelected.setSelected(false);
        }
        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_school_dance).error(R.drawable.ic_school_dance);
        Glide.with(mContext).load(SystemConfig.IMAGE_URL + "/" + item.getLogo()).apply(options).into(ivDanceImg);
        helper.setText(R.id.tv_danceName, item.getName());
    }

    /**
     * Clearing before adding keeps the selection to a single id. notifyDataSetChanged rebinds all
     * rows so that the previously marked row is unmarked too.
     */
    public void setSelected(String id) {
        mSelected.clear();
        mSelected.add(id);
        notifyDataSetChanged();
    }
}
