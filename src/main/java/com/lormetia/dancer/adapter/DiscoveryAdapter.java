/*
 * Binds discovery items into item_discovery rows: an image loaded from the server base URL, the
 * title, the author and a formatted creation date. BaseQuickAdapter supplies the context and calls
 * convert once per item.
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
import com.lormetia.dancer.model.response.Discovery;
import com.lormetia.dancer.utils.DateUtils;

import java.util.List;

public class DiscoveryAdapter  extends BaseQuickAdapter<Discovery,BaseViewHolder>{

    public DiscoveryAdapter(@Nullable List<Discovery> data) {
        super(R.layout.item_discovery, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Discovery item) {
        ImageView imageView= helper.getView(R.id.iv_discovery);
        RequestOptions opt=new RequestOptions();
        // The image path is joined to the base URL with a slash. These default request options set
        // no placeholder or error drawable.
        Glide.with(mContext).load(SystemConfig.IMAGE_URL+"/"+item.getImage()).apply(opt).into(imageView);
        helper.setText(R.id.tv_title,item.getTitle());
        helper.setText(R.id.tv_auther,item.getAuthor());
        // creation date view
        helper.setText(R.id.tv_create_time,DateUtils.parseDate(item.getCreateTime()));
    }
}
