/*
 * Binds course-scope items into rows showing a Glide-loaded icon, a name and a selection mark
 * driven by a list of selected ids. Callers toggle an id with setSelected. That call rebinds every
 * row, so convert recomputes each visible mark, and getSelected returns the current ids.
 */
package com.lormetia.teacher.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.teacher.model.response.CourseScopeResponse;

import java.util.ArrayList;
import java.util.List;

public class CourseScopeAdapter extends BaseQuickAdapter<CourseScopeResponse, BaseViewHolder> {

    /**
     * Ids of the selected items, compared with equals; toggling keeps each id at most once.
     * getSelected returns this same list, so changes made by a caller show up on the next bind.
     */
    private List<String> mSelected = new ArrayList<>();

    public CourseScopeAdapter(@Nullable List<CourseScopeResponse> data) {
        super(R.layout.item_business_scope, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CourseScopeResponse item) {

        ImageView imageView = helper.getView(R.id.iv_dance_img);
        ImageView imageView1 = helper.getView(R.id.iv_selected);

        // Both branches set the state explicitly because a recycled row view still carries the
        // selected state of the item it last showed.
        if (mSelected.contains(item.getId())){
            imageView1.setSelected(true);
        }else {
            imageView1.setSelected(false);
        }


        RequestOptions options = new RequestOptions();
        options.placeholder(R.drawable.ic_school_dance);
        options.error(R.drawable.ic_school_dance);
        Glide.with(mContext)
                .load(SystemConfig.IMAGE_URL + "/" + item.getIcon())
                .apply(options)
                .into(imageView);

        helper.setText(R.id.tv_danceName,item.getName());
    }

    /**
     * Toggles membership: an id already present is removed, otherwise it is added. Calling twice
     * with the same id therefore leaves the list as it was.
     */
    public void setSelected(String id) {
        if (mSelected.contains(id)){
            mSelected.remove(id);
        }else {
            mSelected.add(id);
        }
        notifyDataSetChanged();
    }

    public List<String> getSelected() {
        return mSelected;
    }
}
