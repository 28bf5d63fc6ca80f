/*
 * Lists teachers with their name, points, entry year, class count and avatar. Glide loads the
 * avatar from the image host joined with the teacher's image path, using ImageUtils default
 * options chosen from the teacher's sex.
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
import com.lormetia.school.model.response.TeacherListResponse;

import java.util.List;

public class SchoolTeacherListAdapter extends BaseQuickAdapter<TeacherListResponse.ListBean, BaseViewHolder> {

    public SchoolTeacherListAdapter(@Nullable List<TeacherListResponse.ListBean> data) {
        super(R.layout.item_school_teacher_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherListResponse.ListBean item) {
        helper.setText(R.id.tv_teacherName, item.getName());
        // Numeric values go through String.valueOf because an int passed to setText would be read
        // as a resource id rather than shown as a number.
        helper.setText(R.id.tv_points, String.valueOf(item.getBeanNum()));
        helper.setText(R.id.tv_period, item.getEntryYear());
        helper.setText(R.id.tv_classNum, String.valueOf(item.getClassNum()));
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        // The first argument matches the one InvitationAdapter uses for types 0 and 1, and the
        // second is the item's sex.
        RequestOptions options = ImageUtils.getDefaultOptions(123, item.getSex());
        Glide.with(mContext).load(SystemConfig.IMAGE_URL + "/" + item.getImage()).apply(options).into(ivAvatar);
    }
}
