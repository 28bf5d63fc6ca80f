/*
 * Lists a class's student homework entries: a row number, the student name, the score, and an
 * avatar that Glide loads from the image host joined with the student's image path.
 */
package com.lormetia.school.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.school.model.response.ClassDetailResponse;

import java.util.List;

public class SchoolClassDetailAdapter extends BaseQuickAdapter<ClassDetailResponse.StudentHomeworksBean, BaseViewHolder> {

    public SchoolClassDetailAdapter(@Nullable List<ClassDetailResponse.StudentHomeworksBean> data) {
        super(R.layout.item_school_class_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassDetailResponse.StudentHomeworksBean item) {
        // getAdapterPosition is zero-based and counts any header rows the base adapter adds, so
        // with no header the first data row shows 0.
        helper.setText(R.id.tv_id, String.valueOf(helper.getAdapterPosition()));
        helper.setText(R.id.tv_name, item.getStudentName());
        String score = String.valueOf(item.getScore());
        if (!TextUtils.isEmpty(score)) {
            helper.setText(2131297589, score);
        }
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        // The URL is the image host, a slash, then the student image path.
        Glide.with(mContext).load(SystemConfig.IMAGE_URL + "/" + item.getStudentImage()).into(ivAvatar);
    }
}
