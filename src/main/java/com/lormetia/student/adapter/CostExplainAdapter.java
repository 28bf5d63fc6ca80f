/*
 * Binds homework course beans into evaluation rows that show each title and its cost as a number,
 * plus a selection icon per row. The one flag given at construction applies to every row alike.
 */
package com.lormetia.student.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.student.model.response.StudentTodayWorkResponse;

import java.util.List;

public class CostExplainAdapter extends BaseQuickAdapter<StudentTodayWorkResponse.HomeworkCourseResulListBean, BaseViewHolder> {

    /**
     * Set only in the constructor; when true, every row's icon is made non-clickable.
     */
    private boolean isALLSelected;


    public CostExplainAdapter(@Nullable List<StudentTodayWorkResponse.HomeworkCourseResulListBean> data, boolean isAll) {
        super(R.layout.item_student_work_evaluation, data);
        this.isALLSelected=isAll;
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentTodayWorkResponse.HomeworkCourseResulListBean item) {
        helper.setText(R.id.tv_motion, item.getTitle());
        helper.setText(R.id.tv_live_combo_cost, String.valueOf(item.getAiBeanNumber()));
        // The icon is marked selected in both branches. Only its clickability follows the flag, so
        // with isAll true no row's icon accepts taps.
        ImageView view = helper.getView(R.id.iv_selected);
        if (isALLSelected){
            view.setSelected(true);
            view.setClickable(false);
        }else {
            view.setSelected(true);
            view.setClickable(true);
        }

    }

}
