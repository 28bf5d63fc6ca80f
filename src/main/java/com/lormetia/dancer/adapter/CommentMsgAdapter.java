/*
 * Binds comment notification messages into item_comment_msg rows: the commenter name, the content,
 * and the commented title and publish date through string resources, plus two Glide images. The
 * commenter avatar is circle-cropped and loaded from the server base URL, with a default teacher
 * icon shown while loading and on error. The cover is loaded from the item's image value as given.
 */
package com.lormetia.dancer.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.dancer.model.response.CommentMsgResponse;
import com.lormetia.dancer.utils.DateUtils;
import com.lormetia.school.utils.ResHelper;

import java.util.List;

public class CommentMsgAdapter extends BaseQuickAdapter<CommentMsgResponse, BaseViewHolder> {
    public CommentMsgAdapter(@Nullable List<CommentMsgResponse> data) {
        super(R.layout.item_comment_msg, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentMsgResponse item) {
        helper.setText(R.id.tv_title,item.getCommentUser());
        helper.setText(R.id.tv_content,item.getContent());
        helper.setText(R.id.tv_simple_name,ResHelper.getString(R.string.comment_title,item.getTitle()));
        helper.setText(R.id.tv_time,ResHelper.getString(R.string.comment_time,DateUtils.parseDate(item.getPublish_time())));
        RequestOptions commentUserIconOptions=new RequestOptions()
                .placeholder(R.drawable.ic_school_main_male_teacher)
                .error(R.drawable.ic_school_main_male_teacher)
                .circleCrop();
        Glide.with(mContext).load(SystemConfig.IMAGE_URL+"/"+item.getAvator()).apply(commentUserIconOptions).into((ImageView)helper.getView(R.id.iv_icon));
        RequestOptions opt=new RequestOptions().placeholder(R.drawable.ic_commen_place_hoder).error(R.drawable.ic_commen_place_hoder);
        // Unlike the avatar, the cover value is the full load target with no base URL prefix. The
        // same placeholder drawable covers both loading and failure.
        Glide.with(mContext).load(item.getImage()).apply(opt).into((ImageView)helper.getView(R.id.iv_cover));
    }
}
