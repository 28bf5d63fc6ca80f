/*
 * Shows each website option as one row whose only bound value is its name in tv_name.
 * BaseQuickAdapter builds and recycles the rows and calls convert for each item it shows.
 */
package com.lormetia.school.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.school.model.response.CreateNewWebsiteResponse;

import java.util.List;

public class CreateNewWebsiteAdapter extends BaseQuickAdapter<CreateNewWebsiteResponse, BaseViewHolder> {

    public CreateNewWebsiteAdapter(@Nullable List<CreateNewWebsiteResponse> data) {
        super(R.layout.item_create_new_website, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CreateNewWebsiteResponse item) {
        helper.setText(R.id.tv_name, item.getName());
    }
}
