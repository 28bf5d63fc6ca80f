/*
 * Lists classes by name with a check image and tracks the chosen classes in a map keyed by class
 * id. setSelected toggles an entry and refreshes all rows. convert picks the selected or circle
 * drawable from map membership, and getClassList hands the map itself to callers.
 */
package com.lormetia.teacher.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.teacher.model.response.TeacherClassListResponse;

import java.util.HashMap;
import java.util.List;

public class TeacherChooseClassAdapter extends BaseQuickAdapter<TeacherClassListResponse, BaseViewHolder> {

    /**
     * Keyed by class id, so two item objects with the same id count as one selection; the values
     * keep the full item for the caller.
     */
    private HashMap<String, TeacherClassListResponse> mClassList = new HashMap<>();

    public TeacherChooseClassAdapter(@Nullable List<TeacherClassListResponse> data) {
        super(R.layout.item_teacher_class, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TeacherClassListResponse item) {
        helper.setText(R.id.tv_name, item.getName());
        if (mClassList.containsKey(item.getClassId())) {
            helper.setImageResource(R.id.checkImage,R.drawable.bg_school_selected);
        } else {
            helper.setImageResource(R.id.checkImage,R.drawable.bg_school_circle);
        }
    }

    /**
     * Adds the item when its class id is absent and removes it otherwise, then rebinds every row
     * so the check images match the map.
     */
    public void setSelected(TeacherClassListResponse item) {
        if(null == mClassList){
            return;
        }
        if (mClassList.containsKey(item.getClassId())) {
            mClassList.remove(item.getClassId());
        } else {
            mClassList.put(item.getClassId(), item);
        }
        notifyDataSetChanged();
    }

    public HashMap<String, TeacherClassListResponse> getClassList() {
        return mClassList;
    }
}
