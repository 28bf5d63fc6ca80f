/*
 * Shows courseware items for picking, each with a title, action mode, AI badge, lock or play icon
 * and selection circle, and caps the picks at three. Selection lives in a map keyed by courseware
 * id, which can be shared with the caller through the constructor or setCheckedMap. setSelected
 * toggles an entry and rebinds every row, and convert reads the map to choose each row's drawable.
 */
package com.lormetia.teacher.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.dancer.common.SystemConfig;
import com.lormetia.dancer.dialog.ToastUtil;
import com.lormetia.teacher.model.response.YoowiaLib;

import java.util.HashMap;
import java.util.List;

public class YoowiaLibAdapter extends BaseQuickAdapter<YoowiaLib, BaseViewHolder> {

    /**
     * The map passed in is kept as is rather than copied, so the caller and this adapter see the
     * same entries; a null argument gets a fresh empty map instead.
     */
    private HashMap<String, YoowiaLib> checkedMap;

    public YoowiaLibAdapter(List<YoowiaLib> mData, HashMap<String, YoowiaLib> checkedMap) {
        super(R.layout.item_teacher_yoowia_lib, mData);
        if (null != checkedMap) {
            this.checkedMap = checkedMap;
        } else {
            this.checkedMap = new HashMap<>();
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, YoowiaLib item) {
        // The title view is addressed by a literal integer id rather than an R constant.
        helper.setText(2131297042, item.getTitle());

        helper.setText(R.id.type, item.getActionModeName());

        // Only an actionai of exactly 1 shows the AI icon; any other value hides it.
        if(item.getActionai() == 1){
            helper.getView(R.id.iconAi).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.iconAi).setVisibility(View.GONE);
        }
        ImageView imageView = helper.getView(R.id.ic_teacher_courseware);

        // A needUnLock of 1 shows the lock drawable; any other value shows the play icon.
        if (item.getNeedUnLock() == 1) {
            ((ImageView) helper.getView(R.id.ic_play)).setImageResource(R.drawable.ic_lock);
        } else {
            ((ImageView) helper.getView(R.id.ic_play)).setImageResource(R.drawable.ic_teacher_play);
        }

        if (checkedMap.containsKey(item.getCoursewareId())) {
            ((ImageView) helper.getView(R.id.iv_selected)).setImageResource(R.drawable.bg_school_selected);
        } else {
            ((ImageView) helper.getView(R.id.iv_selected)).setImageResource(R.drawable.bg_school_circle);
        }

        RequestOptions options = new RequestOptions();
        options.error(R.drawable.ic_placeholder);
        options.error(R.drawable.ic_placeholder);
        // Cover images load from BASE_IMAGE_URL_PRD, unlike the other adapters here, which use
        // IMAGE_URL.
        Glide.with(mContext)
                .load(SystemConfig.BASE_IMAGE_URL_PRD + "/" + item.getImages())
                .apply(options)
                .into(imageView);
    }


    public void setSelected(String id,  YoowiaLib lib) {
        if (checkedMap.containsKey(id)) {
            checkedMap.remove(id);
        } else {
            // The cap is checked only when adding. With three entries, a fourth id shows a
            // centered toast and returns before the refresh, while removal is never blocked.
            if (checkedMap.size() >= 3) {
                ToastUtil.getInstance().toastInCenter(mContext, "最多可选择三个课件！");
                return;
            } else {
                checkedMap.put(id, lib);
            }
        }
        notifyDataSetChanged();
    }

    public HashMap<String, YoowiaLib> getSelected() {
        return checkedMap;
    }

    /**
     * Swaps in another map, for example to restore earlier picks, and rebinds all rows so their
     * circles reflect it.
     */
    public void setCheckedMap(HashMap<String, YoowiaLib> checkedMap) {
        this.checkedMap = checkedMap;
        notifyDataSetChanged();
    }
}
