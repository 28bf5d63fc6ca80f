/*
 * Shows per-class homework statistics for a teacher: the class name, the homework count, the
 * finish ratio and a score breakdown. Each value except the class name is wrapped in a string
 * resource through ResHelper.getString, so the wording and number format come from those
 * resources.
 */
package com.lormetia.school.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.school.model.response.TeacherListResponse;
import com.lormetia.school.utils.ResHelper;

import java.util.List;

public class SchoolTeacherDetailAdapter extends BaseQuickAdapter<TeacherListResponse.ListBean.ClassHomeStatisBean,
        BaseViewHolder> {

    public SchoolTeacherDetailAdapter(@Nullable List<TeacherListResponse.ListBean.ClassHomeStatisBean> data) {
        super(R.layout.item_school_teacher_detail, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeacherListResponse.ListBean.ClassHomeStatisBean item) {
        helper.setText(R.id.tv_className, item.getClassName());
        helper.setText(R.id.tv_work_num,
                ResHelper.getString(R.string.school_work, item.getHomeworkNum()));
        helper.setText(R.id.tv_work_complete_rate,
                ResHelper.getString(R.string.school_work_finish_ratio, item.getFinishPercent()));
        // The three percentages are passed in the order outstanding, pass, fail, so the
        // school_work_score placeholders must expect them in that order.
        helper.setText(R.id.tv_work_score,
                ResHelper.getString(R.string.school_work_score,
                        item.getOutstandingPercent(),
                        item.getPassPercent(),
                        item.getFailPercent()));
    }
}
