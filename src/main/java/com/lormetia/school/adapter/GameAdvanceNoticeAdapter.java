/*
 * Binds game notice entries to rows showing the title, the activity time, a formatted view count
 * and a picture that Glide loads from the image host joined with the entry's photo path.
 */
package com.lormetia.school.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.school.model.response.GameAdvanceNoticeResponse;
import com.lormetia.school.utils.ResHelper;

import java.util.List;

public class GameAdvanceNoticeAdapter extends BaseQuickAdapter<GameAdvanceNoticeResponse.ListBean, BaseViewHolder> {

    public GameAdvanceNoticeAdapter(@Nullable List<GameAdvanceNoticeResponse.ListBean> data) {
        super(R.layout.item_game_advance_notice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GameAdvanceNoticeResponse.ListBean item) {
        helper.setText(R.id.tv_game_title, item.getTitle());
        helper.setText(R.id.tv_game_date, item.getActiveTime());
        // The view quantity is the argument to the school_info_reading_quantity format string, so
        // that string resource decides how the count is worded.
        helper.setText(R.id.tv_reading_quantity,
                ResHelper.getString(R.string.school_info_reading_quantity, item.getViewQty()));
        ImageView ivPicture = helper.getView(R.id.iv_picture);
        // The URL is the image host, a slash, then the photo path; for example, a path of a.jpg
        // loads IMAGE_URL/a.jpg.
        Glide.with(mContext).load(SystemConfig.IMAGE_URL + "/" + item.getPhotoUri()).into(ivPicture);
    }
}
