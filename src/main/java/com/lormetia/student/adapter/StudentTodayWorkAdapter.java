/*
 * Builds today's homework rows and decides per item whether the button, the sign icon and the
 * status text are shown. convert first resets these because rows are recycled. It then either
 * takes the early branch for action type 2 or decides from the AI status and score.
 */
package com.lormetia.student.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.student.model.response.StudentTodayWorkResponse;

import java.util.List;

public class StudentTodayWorkAdapter extends BaseQuickAdapter<StudentTodayWorkResponse.HomeworkCourseResulListBean, BaseViewHolder> {

    public StudentTodayWorkAdapter(@Nullable List<StudentTodayWorkResponse.HomeworkCourseResulListBean> data) {
        super(R.layout.item_today_work, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentTodayWorkResponse.HomeworkCourseResulListBean item) {
        helper.setText(R.id.tv_motion, item.getTitle());

        // The button is shown only when a result detail id exists, and later branches may hide it
        // again.
        if (item.getHomeworkResultDetailId() == null) {
            helper.setVisible(R.id.btn, false);
        } else {
            helper.setVisible(R.id.btn, true);
        }
        // Resetting visibility and clearing listeners keeps a recycled row from carrying over
        // another item's state or its child-click hookup.
        helper.setVisible(R.id.iv_sign, false);
        helper.setVisible(R.id.tv_status, false);
        helper.getView(R.id.btn).setOnClickListener(null);
        helper.getView(R.id.btn).setClickable(false);
        helper.getView(R.id.tv_status).setOnClickListener(null);
        helper.getView(R.id.tv_status).setClickable(false);
        // Action type 2 always shows the view-my-video link with both child clicks and then
        // returns, ignoring the AI status and score.
        if (item.getActionai()!=null && item.getActionai()==2){
            helper.setVisible(R.id.iv_sign, true);
            helper.setVisible(R.id.tv_status, true);
            helper.setText(R.id.tv_status, "查看我的视频");
            helper.addOnClickListener(R.id.btn);
            helper.addOnClickListener(R.id.tv_status);
            return;
        }
        // Status 1 with score -1 shows the computing text, and any other score hides all three
        // views. Status 2 with a score of 0 or above shows all three with the video link, while a
        // score of -1 keeps the reset state. Any other status keeps only the button choice made
        // above.
        int i = item.getAiStatus();

        int aiScore = item.getAiScore();
        if (i == 1) {
            if(aiScore==-1){
                helper.setVisible(R.id.tv_status, true);
                helper.setText(R.id.tv_status, "计算中");
            }else{
                helper.setVisible(R.id.iv_sign, false);
                helper.setVisible(R.id.tv_status, false);
                helper.setVisible(R.id.btn, false);
            }
        } else if (i == 2) {
            //完成显示icon和状态
            if (aiScore >= 0) {
                helper.setVisible(R.id.iv_sign, true);
                helper.setVisible(R.id.tv_status, true);
                helper.setVisible(R.id.btn, true);
                helper.setText(R.id.tv_status, "查看我的视频");
                helper.addOnClickListener(R.id.btn);
                helper.addOnClickListener(R.id.tv_status);
            }
        }
    }
}
