/*
 * Shows one student's result for one homework and lets the teacher remove that student from the
 * class. initData reads homeworkId, studentName, studentId and classId from the launching Intent
 * and requests the result. The activity is the callback, so both that reply and the removal reply
 * arrive in doSuccess, told apart by request path. The result fills in the score and builds the
 * list adapter, whose cover taps come back through onItemChildClick to open a photo viewer or a
 * video player.
 */
package com.lormetia.teacher.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baoyz.actionsheet.ActionSheet;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormetia.dancer.R;
import com.lormetia.dancer.activity.photo.PhotoActivity;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.dialog.ToastUtil;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.teacher.adapter.TeacherStudentWorkAdapter;
import com.lormetia.teacher.http.TeacherRequestCenter;
import com.lormetia.teacher.model.request.RemoveStudentRequest;
import com.lormetia.teacher.model.response.StudentWorkResponse;

import java.util.ArrayList;
import java.util.List;

import renvolio.widget.BasicPlayerActivity;

/**
 * Listens for clicks on its own top bar icons and, through the adapter, for taps on the cover
 * views inside list items.
 */
public class TeacherStudentWorkActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private TextView mTvScore;
    private RecyclerView mRvWorkList;
    private TeacherStudentWorkAdapter mWorkAdapter;

    /**
     * The most recently parsed result, replaced by each reply.
     */
    private StudentWorkResponse mStudentWorkResponse;
    private ImageView mIvBack;
    private TextView mTvTitle;
    /**
     * The right top bar icon opens the sheet that removes the student.
     */
    private ImageView mIvRight;//删除


    /**
     * Set from the launching Intent. mStudentId goes into both the result request and the removal
     * request; mClassId goes only into the removal request.
     */
    private String mStudentId;
    private String mClassId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_student_work);
        initView();
        initData();
    }

    private void initView() {
        mTvScore = (TextView) findViewById(R.id.tv_test_score);
        mRvWorkList = (RecyclerView) findViewById(R.id.rv_student_work_list);
        mIvBack = (ImageView) findViewById(R.id.iv_topbar_left);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvRight = (ImageView) findViewById(R.id.iv_topbar_right);
        mIvRight.setOnClickListener(this);

    }

    private void initData() {
        // With no homeworkId no request is made, so the score and list stay empty.
        String mHomeWorkId = getIntent().getStringExtra("homeworkId");
        String mStudentName = getIntent().getStringExtra("studentName");
        mStudentId = getIntent().getStringExtra("studentId");
        mClassId = getIntent().getStringExtra("classId");
        // The title is the student's name followed by 的作业.
        mTvTitle.setText(mStudentName + "的作业");

        if (!TextUtils.isEmpty(mHomeWorkId)) {
            TeacherRequestCenter.Companion.getStudentHomeworkResult(mHomeWorkId, mStudentId, this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public boolean doSuccess(ZCResponse response, String method) {
        // Replies from both requests arrive here; each is matched to its handling by request path
        // before being passed on to BaseActivity.
        if (TextUtils.equals(method, "/homework/getStudentHomeworkResult")) {
            mStudentWorkResponse =
                    JSON.parseObject(response.getData(), StudentWorkResponse.class);
            if (mStudentWorkResponse != null) {
                // Any score other than -1 is shown as its number; for example, 85 becomes "85".
                int score = mStudentWorkResponse.getScore();
                // -1  表示计算分数中
                if (score == -1) {
                    mTvScore.setText("计算中");
                }else {
                    mTvScore.setText(String.valueOf(score));
                }

                List<StudentWorkResponse.HomeworkCourseResulListBean> homeworkCourseResulListBeanList =
                        mStudentWorkResponse.getHomeworkCourseResulList();
                // The adapter, layout manager and child-click listener are attached only for a
                // non-empty list; an empty or missing list leaves the RecyclerView without an
                // adapter.
                if (homeworkCourseResulListBeanList != null && homeworkCourseResulListBeanList.size() > 0) {
                    mWorkAdapter = new TeacherStudentWorkAdapter(homeworkCourseResulListBeanList);
                    mRvWorkList.setLayoutManager(new LinearLayoutManager(TeacherStudentWorkActivity.this));
                    mRvWorkList.setAdapter(mWorkAdapter);
                    // Registers this activity so taps on item covers reach onItemChildClick.
                    mWorkAdapter.setOnItemChildClickListener(this);
                }
            }
        }

        // On success the screen closes, since the student is no longer in the class; on failure
        // the server's message is shown in a toast.
        if (TextUtils.equals(method,"/class/removeStudentsFromClass")) {
            if (response.isSuccess()) {
                ToastUtil.getInstance().toastInCenter(this,"成功移除该学生");
                finish();
            }else {
                String toastMsg = response.getMsg();
                ToastUtil.getInstance().toastInCenter(this,toastMsg);
            }
        }
        return super.doSuccess(response, method);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_topbar_left:
                onBackPressed();
                break;
            case R.id.iv_topbar_right:
                //注销
                showActionSheet();
                break;
            default:
                break;
        }
    }


    /**
     * 弹出注销该学生
     */
    private void showActionSheet() {
        // The single button has index 0. It sends mClassId and mStudentId from the launching
        // Intent, and the reply is handled in doSuccess.
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("注销该学生")
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) { }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:
                                RemoveStudentRequest removeStudentRequest = new RemoveStudentRequest();
                                removeStudentRequest.setClassId(mClassId);
                                removeStudentRequest.setStudentId(mStudentId);
                                TeacherRequestCenter.Companion.removeStudentsFromClass(removeStudentRequest, TeacherStudentWorkActivity.this);
                                break;
                        }
                    }
                }).show();
    }

    /**
     * The bean is taken from the adapter's data at the tapped position; a null entry is ignored.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        StudentWorkResponse.HomeworkCourseResulListBean listBean =
                (StudentWorkResponse.HomeworkCourseResulListBean) adapter.getData().get(position);
        if (listBean == null) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_image_cover:
                // The list is cast to ArrayList so it can go into the Intent as a string-list
                // extra. The photo viewer opens only when there is at least one image.
                ArrayList<String> imageList = (ArrayList<String>) listBean.getAiImgUrlList();
                if (imageList != null && imageList.size() > 0 ) {
                    Intent intent = new Intent(TeacherStudentWorkActivity.this,PhotoActivity.class);
                    intent.putExtra("imageList",imageList);
                    startActivity(intent);
                }
                break;
            case R.id.iv_video_cover:
                // A null video URL ends the handler without opening the player. Otherwise the URL
                // and the item's title are passed to the player as "playUrl" and "title".
                if (listBean.getVideoUrl() == null) {
                    return;
                }
                Intent videoIntent = new Intent(TeacherStudentWorkActivity.this, BasicPlayerActivity.class);
                videoIntent.putExtra("playUrl", listBean.getVideoUrl());
                videoIntent.putExtra("title", listBean.getTitle());
                startActivity(videoIntent);
                break;
            default:
                break;
        }
    }
}
