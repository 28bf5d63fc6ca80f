/*
 * Fills ranking rows with position, student name, displayed score and avatar.
 */
package com.lormetia.student.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.dancer.utils.ImageUtils;
import com.lormetia.student.model.response.TopListResponse;

import java.util.List;

public class TopListAdapter extends BaseQuickAdapter<TopListResponse, BaseViewHolder> {

    public TopListAdapter(@Nullable List<TopListResponse> data) {
        super(R.layout.item_student_top_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopListResponse item) {
        // Rank comes from the row's adapter position, so the data list's order is the ranking;
        // position 0 shows "1".
        helper.setText(R.id.tv_ranking, String.valueOf(helper.getAdapterPosition() + 1));
        helper.setText(R.id.tv_title, item.getStudentName());
        helper.setText(R.id.tv_status, item.getShowScore());
        ImageView ivUser = helper.getView(R.id.iv_user);
        // Avatar options come from ImageUtils, and the URL is the image base, a slash, then the
        // student's image name.
        RequestOptions options = ImageUtils.getDefaultOptions(234, 0);
        Glide.with(mContext).load(SystemConfig.IMAGE_URL+"/"+item.getStudentImage()).apply(options).into(ivUser);
    }

}
