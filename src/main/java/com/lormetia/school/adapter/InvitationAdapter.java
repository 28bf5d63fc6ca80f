/*
 * Lists invitees with an avatar and a name. A type fixed at construction chooses which ImageUtils
 * default options apply, combined with each item's sex, and Glide loads the avatar from the image
 * host with those options.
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
import com.lormetia.school.model.response.InvitationBean;

import java.util.List;

public class InvitationAdapter extends BaseQuickAdapter<InvitationBean, BaseViewHolder> {
    /**
     * Read on every bind: types 0 and 1 share one first argument to getDefaultOptions, and types 2
     * and 3 share another.
     */
    private int mType;

    public InvitationAdapter(@Nullable List<InvitationBean> data, int type) {
        super(R.layout.item_invitation_teacher, data);
        mType = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, InvitationBean item) {
        ImageView ivAvatar = helper.getView(R.id.iv_avatar);
        RequestOptions options = new RequestOptions();
        // Any other type value leaves the plain RequestOptions built above, so the avatar loads
        // without ImageUtils defaults.
        switch (mType) {
            case 0:
            case 1:
                options = ImageUtils.getDefaultOptions(123, item.getSex());
                break;
            case 2:
            case 3:
                options = ImageUtils.getDefaultOptions(234, item.getSex());
                break;
        }
        Glide.with(mContext).load(SystemConfig.IMAGE_URL + "/" + item.getImage()).apply(options).into(ivAvatar);
        helper.setText(R.id.tv_name, item.getName());
    }
}
