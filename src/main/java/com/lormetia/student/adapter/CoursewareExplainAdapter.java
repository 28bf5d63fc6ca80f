/*
 * Fills evaluation rows with pending-payment items, each showing its name and its price converted
 * to text, plus a selection icon. One flag shared by all rows decides whether that icon can be
 * tapped.
 */
package com.lormetia.student.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.dancer.model.request.WaitPay;

import java.util.List;

public class CoursewareExplainAdapter extends BaseQuickAdapter<WaitPay, BaseViewHolder> {

    /**
     * There is no setter, so changing this means building a new adapter.
     */
    private boolean isALLSelected;


    public CoursewareExplainAdapter(@Nullable List<WaitPay> data,boolean isAll) {
        super(R.layout.item_student_work_evaluation, data);
        this.isALLSelected=isAll;
    }

    @Override
    protected void convert(BaseViewHolder helper, WaitPay item) {
        helper.setText(R.id.tv_motion,item.getName());
        helper.setText(R.id.tv_live_combo_cost,String.valueOf(item.getPrice()));
        // Both branches mark the icon selected, and isAll true turns off taps on it.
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
