/*
 * Shows each class as a single row in item_create_new_website, writing only the class name into
 * tv_name; it keeps no state and adds no click handling of its own.
 */
package com.lormetia.teacher.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.teacher.model.response.TeacherClassListResponse;

import java.util.List;

public class TeacherClassAdapter extends BaseQuickAdapter<TeacherClassListResponse, BaseViewHolder> {

    public TeacherClassAdapter(@Nullable List<TeacherClassListResponse> data) {
        super(R.layout.item_create_new_website, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TeacherClassListResponse item) {
        helper.setText(R.id.tv_name,item.getName());
    }

}
