/*
 * Shows each student's homework state in the student-list layout. It reuses tv_phone for the
 * status or score text, and loads the student avatar through Glide with ImageUtils default
 * options.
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
import com.lormetia.dancer.utils.ImageUtils;
import com.lormetia.teacher.model.response.ClassWorkDetailsResponse;

import java.util.List;

public class TeacherWorkDetailsAdapter extends BaseQuickAdapter<ClassWorkDetailsResponse.StudentHomeworksBean, BaseViewHolder> {


    public TeacherWorkDetailsAdapter(@Nullable List<ClassWorkDetailsResponse.StudentHomeworksBean> data) {
        super(R.layout.item_teacher_class_student_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ClassWorkDetailsResponse.StudentHomeworksBean item) {
        // Rows are numbered from the adapter position plus one, so the first data row shows 1.
        helper.setText(R.id.tv_id, String.valueOf(helper.getAdapterPosition() + 1));
        helper.setText(R.id.tv_name, item.getStudentName());
        // Status 0 gives a fixed not-started text. For any other status, a score of -1 gives an
        // in-progress text and any other score is printed as a number; for example, 85 shows "85".
        if (item.getStatus() == 0) {
            helper.setText(R.id.tv_phone, "未开始");
        } else {
            if (item.getScore() == -1) {
                helper.setText(R.id.tv_phone, "进行中");
            } else {
                helper.setText(R.id.tv_phone, String.valueOf(item.getScore()));
            }
        }

        ImageView imageView = helper.getView(R.id.iv_icon);
        RequestOptions options =  ImageUtils.getDefaultOptions(234, 0);

        // The avatar URL is IMAGE_URL, a slash, then the student image path, loaded with the same
        // default options as the class student list.
        Glide.with(mContext).load(SystemConfig.IMAGE_URL + "/" + item.getStudentImage())
                .apply(options)
                .into(imageView);
    }

}
