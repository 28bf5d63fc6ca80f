/*
 * Binds follower entries into item_fans_list rows showing the name, a circle-cropped avatar, and
 * the follow time wrapped in the fans_time string resource.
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
import com.lormetia.dancer.model.response.FansListResponse;
import com.lormetia.dancer.utils.DateUtils;
import com.lormetia.school.utils.ResHelper;

import java.util.List;

public class FansListAdapter  extends BaseQuickAdapter<FansListResponse,BaseViewHolder> {
    public FansListAdapter(@Nullable List<FansListResponse> data) {
        super(R.layout.item_fans_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FansListResponse item) {
        helper.setText(R.id.tv_title,item.getName());
        ImageView imageView= helper.getView(R.id.iv_icon);
        // The default teacher icon stands in while the avatar loads and when loading fails, and
        // circleCrop makes the avatar round.
        RequestOptions commentUserIconOptions=new RequestOptions()
                .placeholder(R.drawable.ic_school_main_male_teacher)
                .error(R.drawable.ic_school_main_male_teacher)
                .circleCrop();
        Glide.with(mContext).load(SystemConfig.IMAGE_URL+"/"+item.getAvatar()).apply(commentUserIconOptions).into(imageView);
        // The time is formatted by DateUtils.parseTime first and then inserted into the fans_time
        // format.
        helper.setText(R.id.tv_time, ResHelper.getString(R.string.fans_time,DateUtils.parseTime(item.getTime())));
    }
}
