/*
 * Renders past homework entries, one per row. Each row shows the class name, the creation time,
 * and the titles of the entry's courseware as labels in a StackLabel view. The title list is
 * rebuilt from the item on every bind in convert.
 */
package com.lormetia.teacher.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.kongzue.stacklabelview.StackLabel;
import com.lormetia.dancer.R;
import com.lormetia.teacher.model.response.HistoryWorkResponse;

import java.util.ArrayList;
import java.util.List;

public class TeacherHistoryWorkAdapter extends BaseQuickAdapter<HistoryWorkResponse.ListBean, BaseViewHolder> {

    /**
     * Created from the context passed in and left null when that context is null; convert does not
     * read it.
     */
    private LayoutInflater mInflater;

    public TeacherHistoryWorkAdapter(@Nullable List<HistoryWorkResponse.ListBean> data, Context context) {
        super(R.layout.item_teacher_work_list, data);
        if (context != null) {
            mInflater = LayoutInflater.from(context);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final HistoryWorkResponse.ListBean item) {
        helper.setText(R.id.tv_class_name, item.getClassName());
        helper.setText(R.id.tv_publish_time, item.getCreateTime());
        StackLabel stackLabel = helper.getView(R.id.stackLabelView);

        List<HistoryWorkResponse.ListBean.CoursewareListBean> coursewareList = item.getCoursewareList();

        // The list from getCoursewareList is used without a null check. With zero entries the
        // labels are cleared, so a recycled row drops the labels of its previous item.
        if (coursewareList.size() > 0) {
            // Titles are copied in list order, so the labels appear in the order getCoursewareList
            // returns them. For example, two coursewares give exactly two labels.
            List<String> labels = new ArrayList<>();
            for (int i = 0; i < coursewareList.size(); i++) {
                labels.add(coursewareList.get(i).getTitle());
            }
            stackLabel.setLabels(labels);
        } else {
            stackLabel.setLabels(new ArrayList<String>());
        }
    }

}
