/*
 * Shows subscribed stars in the same item_star layout as the star rows of the search results. Each
 * row gets the name, the first description line, the product count, the heat and a rounded image,
 * and the adapter sets no click handling of its own.
 */
package com.lormetia.dancer.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.dancer.model.response.SubscriptionListResponse;
import com.lormetia.dancer.utils.ImageUtils;

import java.util.List;

public class SubscriptionListAdapter extends BaseQuickAdapter<SubscriptionListResponse, BaseViewHolder> {

    public SubscriptionListAdapter(@Nullable List<SubscriptionListResponse> data) {
        super(R.layout.item_star, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscriptionListResponse item) {
        helper.setText(R.id.tv_result_type, item.getCn_name());
        // As in the search adapter, "\\n" matches a literal backslash followed by n, so only the
        // text before the first such pair is shown; a description without it appears in full.
        if (!TextUtils.isEmpty(item.getDescription()) && item.getDescription().contains("\\n")) {
            helper.setText(R.id.tv_desc, item.getDescription().substring(0, item.getDescription().indexOf("\\n")));
        } else {
            helper.setText(R.id.tv_desc, item.getDescription());
        }
        // String.valueOf keeps these numbers from being taken as string resource ids by setText.
        helper.setText(R.id.tv_prouduct, String.valueOf(item.getProducCount()));
        helper.setText(R.id.tv_view_number, String.valueOf(item.getHeat()));

        ImageView star = helper.getView(R.id.iv_star);
        ImageUtils.loadRoundImage(mContext, SystemConfig.IMAGE_URL + "/" + item.getImage(),
                mContext.getResources().getDrawable(R.drawable.ic_commen_place_hoder), star);
    }
}
