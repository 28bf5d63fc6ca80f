/*
 * Binds class rows the same way as TeacherClassAdapter: it uses item_create_new_website and fills
 * tv_name with the class name, keeping no state and adding no listeners.
 */
package com.lormetia.teacher.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.teacher.model.response.TeacherClassListResponse;

import java.util.List;

public class TeacherMyClassAdapter extends BaseQuickAdapter<TeacherClassListResponse, BaseViewHolder> {

    public TeacherMyClassAdapter(@Nullable List<TeacherClassListResponse> data) {
        super(R.layout.item_create_new_website, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TeacherClassListResponse item) {
        helper.setText(R.id.tv_name,item.getName());
    }

}
