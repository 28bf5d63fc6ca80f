/*
 * Shows each homework item's title and score cell on a transcript row. For action type 2, the
 * score cell gets a listener that opens the player with the item's video. Otherwise the listener
 * is cleared and the cell shows either the computing text or the numeric score.
 */
package com.lormetia.student.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.student.model.response.StudentTodayWorkResponse;

import java.util.List;

import renvolio.widget.BasicPlayerActivity;

public class StudentWorkTranscriptAdapter extends BaseQuickAdapter<StudentTodayWorkResponse.HomeworkCourseResulListBean, BaseViewHolder> {

    public StudentWorkTranscriptAdapter(@Nullable List<StudentTodayWorkResponse.HomeworkCourseResulListBean> data) {
        super(R.layout.item_student_work_transcript, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final StudentTodayWorkResponse.HomeworkCourseResulListBean item) {
        helper.setText(R.id.tv_motion_name, item.getTitle());
        if (item.getActionai()!=null && item.getActionai() == 2) {
            helper.setText(R.id.tv_motion_score, "观看我的视频");
            helper.getView(R.id.tv_motion_score).setVisibility(View.GONE);
            helper.getView(R.id.tv_motion_score).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mContext is the adapter's context from BaseQuickAdapter. The item's video
                    // URL and title go in under the keys playUrl and title.
                    Intent intent = new Intent(mContext, BasicPlayerActivity.class);
                    intent.putExtra("playUrl", item.getVideoUrl());
                    intent.putExtra("title", item.getTitle());
                    mContext.startActivity(intent);
                }
            });
        } else {
            // A recycled row drops the video link it may carry from a type 2 item.
            helper.getView(R.id.tv_motion_score).setOnClickListener(null);
            helper.getView(R.id.tv_motion_score).setClickable(false);
            // A score of -1 marks one still being computed. For example, a score of 85 sets the
            // text "85" and leaves the cell gone.
            if (item.getAiScore() == -1) {
                helper.getView(R.id.tv_motion_score).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_motion_score, "计算中");
            } else {
                helper.getView(R.id.tv_motion_score).setVisibility(View.GONE);
                helper.setText(R.id.tv_motion_score, String.valueOf(item.getAiScore()));
            }
        }
    }
}
