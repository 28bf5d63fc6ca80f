/*
 * Renders system messages with a title, content, publish time and a fixed bundled icon.
 */
package com.lormetia.dancer.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.dancer.model.response.SystemMsgResponse;
import com.lormetia.dancer.utils.DateUtils;

import java.util.List;

public class SystemMsgAdapter extends BaseQuickAdapter<SystemMsgResponse, BaseViewHolder> {

    public SystemMsgAdapter(@Nullable List<SystemMsgResponse> data) {
        super(R.layout.item_system_msg,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMsgResponse item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_content,item.getContent());
        // A publish time of 0 is treated as absent and clears the time text. Setting the text to
        // empty, rather than skipping it, keeps a recycled row from showing the previous message's
        // time.
        if (item.getPublish_time() != 0){
            helper.setText(R.id.tv_time, DateUtils.parseTime(item.getPublish_time()));
        }else {
            helper.setText(R.id.tv_time,"");
        }

        // The head image is always the same bundled drawable, loaded through Glide like the remote
        // images elsewhere.
        Glide.with(mContext).load(R.drawable.ic_system_msg_img).into((ImageView) helper.getView(R.id.iv_system_head));
    }
}
