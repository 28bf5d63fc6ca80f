/*
 * Lists a class's students with a running number, name, mobile number and avatar. The avatar loads
 * from IMAGE_URL joined to the item's image path, using options from ImageUtils.getDefaultOptions.
 */
package com.lormetia.teacher.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.dancer.utils.ImageUtils;
import com.lormetia.student.model.response.StudentInfoResponse;

import java.util.List;

public class TeacherStudentsAdapter extends BaseQuickAdapter<StudentInfoResponse, BaseViewHolder> {

    public TeacherStudentsAdapter(@Nullable List<StudentInfoResponse> data) {
        super(R.layout.item_teacher_class_student_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final StudentInfoResponse item) {
        // Numbering is the adapter position plus one, so the first row shows 1. Header views added
        // to the adapter count toward this position and would shift the numbers.
        helper.setText(R.id.tv_id,String.valueOf(helper.getAdapterPosition()+1));
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_phone, item.getMobile());

        ImageView imageView = helper.getView(R.id.iv_icon);
        RequestOptions options = ImageUtils.getDefaultOptions(234, 0);

        Glide.with(mContext).load(SystemConfig.IMAGE_URL + "/" + item.getImage())
                .apply(options)
                .into(imageView);
    }
}
