/*
 * Lists account transactions, each with its time, its description and a signed amount followed by
 * a fixed character and the text_mony_unit string.
 */
package com.lormetia.teacher.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.school.model.response.TeacherScoreResponse;

import java.util.List;

public class TeacherScoreAdapter extends BaseQuickAdapter<TeacherScoreResponse, BaseViewHolder> {

    public TeacherScoreAdapter(@Nullable List<TeacherScoreResponse> data) {
        super(R.layout.item_my_account_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final TeacherScoreResponse item) {

        helper.setText(R.id.tv_publish_time, item.getCreateTime());
        helper.setText(R.id.tv_eventDes, item.getDescription());

        // Only a role type of exactly -1 gets a minus sign; any other value, including 0, is shown
        // with a plus. For example, amount 5 with role -1 shows "-5" followed by the unit text.
        if (item.getRoleType() == -1) {
            helper.setText(R.id.tv_points, "-" + item.getTradeAmount() + "个" + mContext.getString(R.string.text_mony_unit));
        } else {
            helper.setText(R.id.tv_points, "+" + item.getTradeAmount() + "个" + mContext.getString(R.string.text_mony_unit));
        }
    }
}
