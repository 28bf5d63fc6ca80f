/*
 * Binds courseware list entries into item_courseware rows showing title, description, view count
 * and a cover image from the server base URL. A lock icon marks content that needs payment and has
 * not been paid.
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
import com.lormetia.dancer.model.response.CoursewareListResponse;

import java.util.List;

public class CoursewareAdapter extends BaseQuickAdapter<CoursewareListResponse,BaseViewHolder>{

    public CoursewareAdapter(@Nullable List<CoursewareListResponse> data) {
        super(R.layout.item_courseware, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CoursewareListResponse item) {
        helper.setText(R.id.tv_simple_name,item.getTitle());
        helper.setText(R.id.tv_desc,item.getDescription());
        helper.setText(R.id.tv_view_number,String.valueOf(item.getView_qty()));
        RequestOptions options=new RequestOptions().placeholder(R.drawable.ic_commen_place_hoder);
        Glide.with(mContext).load(SystemConfig.IMAGE_URL+"/"+item.getImages()).apply(options).into((ImageView) helper.getView(R.id.iv_dance));
        // The lock shows only when need_pay is 1 and isPay is 0. For example, need_pay 1 with
        // isPay 1, or need_pay 0, hides it. The else branch resets recycled rows.
        if(item.getNeed_pay()==1&&item.getIsPay()==0){
            helper.setVisible(R.id.iv_lock,true);
        }else {
            helper.setVisible(R.id.iv_lock,false);
        }

    }
}
