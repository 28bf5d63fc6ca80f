/*
 * Binds a star's videos into product cards showing a Glide-loaded cover, title, description and
 * formatted creation time. Unlike the user's own product list, it registers no child views for
 * clicks.
 */
package com.lormetia.dancer.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.dancer.model.response.UserVideo;
import com.lormetia.dancer.utils.DateUtils;

import java.util.List;

public class StarProductAdapter extends BaseQuickAdapter<UserVideo, BaseViewHolder> {

    public StarProductAdapter(@Nullable List<UserVideo> data) {
        super(R.layout.item_star_product, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserVideo item) {
        // The image address is used as the item gives it, without the image server base that the
        // other star adapters add in front.
        Glide.with(mContext).load(item.getImage())
                .apply(new RequestOptions().placeholder(R.drawable.ic_commen_place_hoder))
                .into((ImageView) helper.getView(R.id.iv_product));

        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.desc, item.getDescription());
        // The creation time is turned into a Long first, then DateUtils.parseTime formats it for
        // display.
        helper.setText(R.id.creteTime, DateUtils.parseTime(Long.valueOf(item.getCreateTime())));
    }
}
