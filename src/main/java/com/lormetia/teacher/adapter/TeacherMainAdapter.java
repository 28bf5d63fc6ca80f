/*
 * Shows per-class homework completion as one formatted line. The teacher_work_finish_status string
 * receives the class name, the finished count and the student count, with both counts turned into
 * strings first.
 */
package com.lormetia.teacher.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.school.utils.ResHelper;
import com.lormetia.teacher.model.response.WorkCompleteBean;

import java.util.List;

public class TeacherMainAdapter extends BaseQuickAdapter<WorkCompleteBean, BaseViewHolder> {

    public TeacherMainAdapter(@Nullable List<WorkCompleteBean> data) {
        super(R.layout.item_teacher_work_complete, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final WorkCompleteBean item) {
        // For example, with 12 finished out of 30 students, the format string gets "12" and "30"
        // as its second and third arguments after the class name.
        helper.setText(R.id.tv_class_name, ResHelper.getString(R.string.teacher_work_finish_status, item.getClassName(), String.valueOf(item.getFinshedNum()), String.valueOf(item.getStudentNum())));
    }

}
