/*
 * Shows the title of the motion just finished and moves the shared play index forward, so the next
 * screen gets the advanced position. The homework object arrives serialized in the "data" extra.
 * initData reads the entry at getPlayIndex, increments the index and, once it passes the end of
 * the list, switches the screen to a finished state. onClick then either returns to
 * StudentTodayWorkActivity, clearing the activities above it, or hands the updated object to
 * StudentMotionExerciseActivity with type 1. initView must run before initData because initData
 * writes into the views.
 */
package com.lormetia.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.student.model.response.StudentTodayWorkResponse;

import java.util.List;

/**
 * 描述：  单个动作完成后的提示的界面
 */
public class MotionScoreActivity extends BaseActivity implements View.OnClickListener{

    private TextView mTvMotionName;
    private TextView mTvJump;
    private TextView mTvNext;
    private StudentTodayWorkResponse mWorkResponse;
    private List<StudentTodayWorkResponse.HomeworkCourseResulListBean> mMotionDatas;
    /**
     * True only after the last motion in the list has been shown; it decides which branch the next
     * button takes.
     */
    private boolean isSuccess;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motion_score);
        initView();
        initData();
    }

    private void initView(){
        mTvMotionName = (TextView) findViewById(R.id.tv_motion_name);
        mTvJump = (TextView) findViewById(R.id.tv_jump);
        mTvJump.setOnClickListener(this);
        mTvNext = (TextView) findViewById(R.id.tv_next);
        mTvNext.setOnClickListener(this);
        getTopbar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getTopbar().setTitle("");
    }

    private void initData(){
        mWorkResponse = (StudentTodayWorkResponse)getIntent().getSerializableExtra("data");
        mMotionDatas = mWorkResponse.getHomeworkCourseResulList();
        StudentTodayWorkResponse.HomeworkCourseResulListBean bean = mMotionDatas.get(mWorkResponse.getPlayIndex());
        mTvMotionName.setText(bean.getTitle());

        // Example: with three motions and playIndex 2, the title comes from entry 2 and index
        // becomes 3, which equals the size, so the button reads 完成 and skip is hidden. The new
        // index is written back into mWorkResponse, the same object forwarded later.
        int index = mWorkResponse.getPlayIndex()+1;
        mWorkResponse.setPlayIndex(index);
        if (index >= mMotionDatas.size()){
            mTvNext.setText("完成");
            mTvJump.setVisibility(View.GONE);
            isSuccess = true;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            case R.id.tv_jump:
                //跳过  退出当前的界面
                finish();
                break;

            case R.id.tv_next:
                //下一个  继续播放下一个视频
                if (isSuccess){
                    // Only the homework id and class id are sent back, not the advanced play
                    // index.
                    Intent intent = new Intent(MotionScoreActivity.this, StudentTodayWorkActivity.class);
                    intent.putExtra("homeworkId",mWorkResponse.getHomeworkId());
                    intent.putExtra("classId",mWorkResponse.getClassId());
                    //将目标activity之上的activity全部清空
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(MotionScoreActivity.this,StudentMotionExerciseActivity.class);
                    // The object already carries the incremented play index; finish removes this
                    // prompt from the back stack.
                    intent.putExtra("data",mWorkResponse);
                    intent.putExtra("type",1);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }
}
