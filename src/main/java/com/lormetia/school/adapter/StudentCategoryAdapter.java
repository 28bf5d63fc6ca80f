/*
 * Lists students with their name, score, campus name, teacher name and avatar. Glide loads the
 * avatar from the image host joined with the student image path, using fixed ImageUtils default
 * options.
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
import com.lormetia.dancer.utils.ImageUtils;
import com.lormetia.school.model.response.StudentCategoryResponse;

import java.util.List;

public class StudentCategoryAdapter extends BaseQuickAdapter<StudentCategoryResponse.ListBean, BaseViewHolder> {

    public StudentCategoryAdapter(@Nullable List<StudentCategoryResponse.ListBean> data) {
        super(R.layout.item_student_category, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentCategoryResponse.ListBean item) {
        helper.setText(R.id.tv_student_name, item.getStudentName());
        // The score is converted with String.valueOf so setText shows it as text rather than
        // treating a number as a resource id.
        helper.setText(2131297589, String.valueOf(item.getScore()));
        helper.setText(2131297457, item.getCampusName());
        helper.setText(R.id.tv_teacherName, item.getTeachName());
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        // The sex argument is fixed at 0 here, unlike the teacher lists that pass each item's sex,
        // so every student row gets the same default options.
        RequestOptions options = ImageUtils.getDefaultOptions(234, 0);
        Glide.with(mContext).load(SystemConfig.IMAGE_URL + "/" + item.getStudentImage()).apply(options).into(ivAvatar);
    }
}
