/*
 * Binds a user's uploaded videos into product cards showing a Glide-loaded cover, title,
 * description and formatted creation time. Each card also registers its delete and play areas as
 * child views whose clicks BaseQuickAdapter passes to the owner's child-click listener.
 * setStarDetails only stores a value for later use.
 */
package com.lormetia.dancer.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.dancer.model.response.StarDetails;
import com.lormetia.dancer.model.response.UserVideo;
import com.lormetia.dancer.utils.DateUtils;

import java.util.List;

public class MyProductAdapter extends BaseQuickAdapter<UserVideo, BaseViewHolder> {

    private StarDetails starDetails;

    public MyProductAdapter(@Nullable List<UserVideo> data) {
        super(R.layout.item_my_product, data);
    }

    public void setStarDetails(StarDetails starDetails) {
        this.starDetails = starDetails;
    }

    @Override
    protected void convert(BaseViewHolder helper, UserVideo item) {
        Glide.with(mContext).load(item.getImage())
                .apply(new RequestOptions().placeholder(R.drawable.ic_commen_place_hoder))
                .into((ImageView) helper.getView(R.id.iv_product));

        helper.setText(R.id.title, item.getTitle());
        helper.setText(R.id.desc, item.getDescription());
        // The creation time goes through Long.valueOf before DateUtils.parseTime turns it into
        // display text.
        helper.setText(R.id.creteTime, DateUtils.parseTime(Long.valueOf(item.getCreateTime())));

        // Registering the ids only marks these views as clickable children; what delete and play
        // do is decided by the listener set on the adapter.
        helper.addOnClickListener(R.id.ll_del);
        helper.addOnClickListener(R.id.toPlay);
    }
}
