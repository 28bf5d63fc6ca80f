/*
 * Shows the current student's homework: onResume fetches it by the "homeworkId" extra, and
 * doSuccess fills the deadline, description, status label, button text and the list of course
 * items. doSuccess also keeps the parsed response in mWorkResponse and its status in mWorkStatus.
 * The button, row clicks and row child buttons read that shared state to choose which screen to
 * open. Clicking a scored row sends a second request, and its answer comes back through the same
 * doSuccess. That answer opens either an invalid-result screen or a single-score screen.
 */
package com.lormetia.student.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.dialog.ToastUtil;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.dancer.utils.DateUtils;
import com.lormetia.school.utils.ResHelper;
import com.lormetia.student.adapter.StudentTodayWorkAdapter;
import com.lormetia.student.http.StudentRequestCenter;
import com.lormetia.student.model.response.SingleMotionScoreResponse;
import com.lormetia.student.model.response.StudentTodayWorkResponse;
import com.lormetia.student.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

import renvolio.widget.BasicPlayerActivity;

/**
 * 学生今日作业
 */
public class StudentTodayWorkActivity extends BaseActivity implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    private RecyclerView mRvWorkList;
    private Button mBtnNext;
    private TextView mTvDate;
    private TextView mTvWorkStatus;
    private ImageView mIvBack;
    private TextView mTvTitle;
    private ImageView mIvRight;
    private StudentTodayWorkAdapter mStudentTodayWorkAdapter;
    private String mHomeworkId;
    private String mClassId;
    private StudentTodayWorkResponse mWorkResponse;
    /**
     * Copied from the response in doSuccess; it stays 0 until the first load, so early clicks take
     * the not-started path.
     */
    private int mWorkStatus;//0未开始，1进行中，2已完成（未开始，进行中，已完成）
    private ArrayList<StudentTodayWorkResponse.HomeworkCourseResulListBean> mMotionDatas;
    private TextView homeworkDesc;
    /**
     * Set just before the detail request so that doSuccess can pick the same item out of
     * mWorkResponse's course list when the answer arrives.
     */
    private int clickPosition;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_today_work);
        initView();
        initData();
    }

    private void initView() {
        mTvDate = (TextView) findViewById(R.id.tv_date);
        mTvWorkStatus = (TextView) findViewById(R.id.tv_work_status);
        mRvWorkList = (RecyclerView) findViewById(R.id.rv_work_list);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        homeworkDesc = (TextView) findViewById(R.id.homeworkDesc);
        mBtnNext.setOnClickListener(this);
        homeworkDesc.setMovementMethod(ScrollingMovementMethod.getInstance());

        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvBack.setOnClickListener(this);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mIvRight = (ImageView) findViewById(R.id.iv_right);
        mIvRight.setVisibility(View.GONE);

        mTvTitle.setText("今日作业");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs on every resume, not only in onCreate. So returning from an exercise or
        // redo screen reloads the fresh status and course list, and replaces any list that a click
        // had shortened.
        StudentRequestCenter.getcurstudenthomeworkresult(mHomeworkId, this);
    }

    private void initData() {
        mHomeworkId = getIntent().getStringExtra("homeworkId");
        mClassId = getIntent().getStringExtra("classId");
        mMotionDatas = new ArrayList<>();
        // The adapter starts with an empty list; doSuccess later swaps in the server's course list
        // through replaceData.
        mStudentTodayWorkAdapter = new StudentTodayWorkAdapter(mMotionDatas);
        mRvWorkList.setAdapter(mStudentTodayWorkAdapter);
        mRvWorkList.setLayoutManager(new LinearLayoutManager(this));
        mStudentTodayWorkAdapter.setOnItemClickListener(this);
        mStudentTodayWorkAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public boolean doSuccess(ZCResponse response, String url) {
        if (TextUtils.equals(url, "/homework/getCurStudentHomeworkResult")) {
            mWorkResponse = JSON.parseObject(response.getData(), StudentTodayWorkResponse.class);
            if (mWorkResponse != null) {
                // The class id comes from the launching intent, not from the server. It is
                // attached here so every screen that receives this response object also gets it.
                mWorkResponse.setClassId(mClassId);
                mTvDate.setText("截止日期" + DateUtils.parseDate(mWorkResponse.getHomeworkEndTime()));
                homeworkDesc.setText(mWorkResponse.getHomeworkDescripe());
                int status = mWorkResponse.getStatus();
                switch (status) {
                    case 0://未开始
                        mTvWorkStatus.setText("未开始");
                        mBtnNext.setText("开始学习");
                        break;
                    case 1://进行中
                        mTvWorkStatus.setText("进行中");
                        // In progress but with no item whose aiStatus is 0: every item has been
                        // attempted, so the button offers the homework sheet instead of
                        // continuing.
                        if (getUnFinishMotion().size() > 0) {
                            mBtnNext.setText("继续学习");
                        } else {
                            mBtnNext.setText("查看我的作业单");
                        }
                        break;
                    case 2://已完成
                        int score = mWorkResponse.getScore();
                        // A score of -1 marks a finished homework whose score is still being
                        // computed, so the label shows that instead of a number.
                        if (score == -1) {
                            mTvWorkStatus.setText("计算中");
                        } else {
                            mTvWorkStatus.setText(ResHelper.getString(R.string.student_work_score, String.valueOf(score)));
                        }
                        mBtnNext.setText("查看我的作业单");
                        break;
                }
                // The status is stored after the list is shown; the click handlers branch on this
                // copy.
                mStudentTodayWorkAdapter.replaceData(mWorkResponse.getHomeworkCourseResulList());
                mWorkStatus = mWorkResponse.getStatus();
            }
        }
        if (TextUtils.equals(url, "/homework/getHomeworkResultsDetail")) {
            SingleMotionScoreResponse testResult = JSON.parseObject(response.getData(), SingleMotionScoreResponse.class);
            if (testResult != null) {
                // An invalid result is one where log is present and either positive, or nonzero
                // with a score of 0. For example, log 3 is invalid, log -1 with score 0 is
                // invalid, log -1 with score 80 is valid, and a missing log is always valid.
                if ((testResult.getLog() != null && testResult.getLog() > 0)
                        || (testResult.getLog() != null && testResult.getLog() != 0 && testResult.getScore() == 0)) {//无效得分
                    Intent intent = new Intent(this, InvalidResultActivity.class);
                    intent.putExtra("testResult", testResult);
                    mWorkResponse.setAgain(true);
                    mWorkResponse.setClassId(mClassId);
                    // The redo screen gets a response object built from mWorkResponse, with again
                    // set and its course list reduced to the single clicked item at clickPosition.
                    List<StudentTodayWorkResponse.HomeworkCourseResulListBean> newList = new ArrayList<>();
                    newList.add(mStudentTodayWorkAdapter.getData().get(clickPosition));
                    StudentTodayWorkResponse bean = new StudentTodayWorkResponse();
                    StudentTodayWorkResponse coverBean = (StudentTodayWorkResponse) ObjectUtils.coverBean2Bean(mWorkResponse, bean);
                    coverBean.setHomeworkCourseResulList(newList);
                    coverBean.setAgain(mWorkResponse.isAgain());
                    intent.putExtra("fromType", 1);
                    intent.putExtra("data", coverBean);
                    startActivity(intent);
                    // Returns false without passing the response on to the base class doSuccess.
                    // The valid-score branch, in contrast, falls through to it.
                    return false;
                } else {//有效得分
                    Intent intent = new Intent(this, SingleMotionScoreActivity.class);
                    intent.putExtra("data", testResult);
                    startActivity(intent);
                }

            }
        }
        return super.doSuccess(response, url);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            // Status 0 opens the cost explanation, status 1 opens the exercise or the sheet
            // depending on what is left, and status 2 always opens the sheet (type 1).
            switch (mWorkStatus) {
                case 0:
                    Intent intent1 = new Intent(this, CostExplainActivity.class);
                    intent1.putExtra("data", mWorkResponse);
                    intent1.putExtra("title", "费用说明");
                    intent1.putExtra("type", 0);
                    startActivity(intent1);
                    break;
                case 1:
                    Intent intent = new Intent(this, StudentMotionExerciseActivity.class);
                    // Only items with aiStatus 0 are sent to the exercise, and they replace the
                    // course list on mWorkResponse itself. The next onResume load restores the
                    // full list.
                    List<StudentTodayWorkResponse.HomeworkCourseResulListBean> unFinishMotion = getUnFinishMotion();
                    if (unFinishMotion.size() == 0) {
                        Intent intent2 = new Intent(this, StudentWorkTranscriptActivity.class);
                        intent2.putExtra("data", mWorkResponse);
                        intent2.putExtra("classId", mClassId);
                        intent2.putExtra("type", 1);
                        startActivity(intent2);
                    } else {
                        mWorkResponse.setHomeworkCourseResulList(unFinishMotion);
                        intent.putExtra("data", mWorkResponse);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                    }

                    break;
                case 2:
                    Intent transcriptIntent = new Intent(this, StudentWorkTranscriptActivity.class);
                    transcriptIntent.putExtra("data", mWorkResponse);
                    transcriptIntent.putExtra("classId", mClassId);
                    transcriptIntent.putExtra("type", 1);
                    startActivity(transcriptIntent);
                    break;
            }
        }
        if (v.getId() == R.id.iv_back) {
            onBackPressed();
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Row clicks follow the same status split as the button. In progress or finished, a row
        // that already has a result (aiStatus 2 and aiScore at least 0) asks for its score detail
        // instead of opening an exercise.
        switch (mWorkStatus) {
            case 0:
                Intent intent1 = new Intent(this, CostExplainActivity.class);
                intent1.putExtra("data", mWorkResponse);
                intent1.putExtra("title", "费用说明");
                intent1.putExtra("type", 0);
                startActivity(intent1);
                break;
            case 1:
                StudentTodayWorkResponse.HomeworkCourseResulListBean dataView1 = (StudentTodayWorkResponse.HomeworkCourseResulListBean) adapter.getData().get(position);
                if (dataView1.getAiStatus() == 2 && dataView1.getAiScore() >= 0) {
                    clickPosition = position;
                    StudentRequestCenter.getHomeworkResultsDetail(dataView1.getHomeworkResultDetailId(), mClassId, this);
                } else {
                    Intent intent = new Intent(this, StudentMotionExerciseActivity.class);
                    List<StudentTodayWorkResponse.HomeworkCourseResulListBean> unFinishMotion = getUnFinishMotion();

                    // With nothing unstarted left, the exercise gets the clicked row and every row
                    // after it. For example, clicking position 2 of 5 sends items 2, 3 and 4.
                    // Otherwise it gets all unstarted items, whichever row was clicked.
                    if (unFinishMotion.size() == 0) {
                        List<StudentTodayWorkResponse.HomeworkCourseResulListBean> homeworkCourseResulList = mStudentTodayWorkAdapter.getData();
                        mWorkResponse.setHomeworkCourseResulList(homeworkCourseResulList.subList(position, homeworkCourseResulList.size()));
                    } else {
                        mWorkResponse.setHomeworkCourseResulList(unFinishMotion);
                    }
                    intent.putExtra("data", mWorkResponse);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                }

                break;
            case 2:
                StudentTodayWorkResponse.HomeworkCourseResulListBean dataView = (StudentTodayWorkResponse.HomeworkCourseResulListBean) adapter.getData().get(position);
                // Rows with actionai equal to 2 do nothing when the homework is finished.
                if (dataView.getActionai() != null && dataView.getActionai() == 2)
                    return;
                // An item score of -1 means it is still being computed, so a toast is shown and no
                // request is made.
                if (dataView.getAiScore() == -1) {
                    ToastUtil.getInstance().toastInCenter(this, "作业计算中");
                    return;
                }
                if (dataView.getAiStatus() == 2 && dataView.getAiScore() >= 0) {
                    clickPosition = position;
                    StudentRequestCenter.getHomeworkResultsDetail(dataView.getHomeworkResultDetailId(), mClassId, this);
                }
                break;
        }
    }

    /**
     * 获取未完成的动作
     */
    private List<StudentTodayWorkResponse.HomeworkCourseResulListBean> getUnFinishMotion() {
        // Walks the current course list of mWorkResponse and keeps only items whose aiStatus is 0.
        // An empty result means every item has at least been attempted.
        List<StudentTodayWorkResponse.HomeworkCourseResulListBean> homeworkCourseResulList = mWorkResponse.getHomeworkCourseResulList();
        List<StudentTodayWorkResponse.HomeworkCourseResulListBean> unFinishMotionList = new ArrayList<>();
        for (StudentTodayWorkResponse.HomeworkCourseResulListBean dataBean : homeworkCourseResulList) {
            if (dataBean.getAiStatus() == 0) {
                unFinishMotionList.add(dataBean);
            }
        }
        return unFinishMotionList;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Handles the per-row buttons: tv_offline starts a redo of that one item, and tv_replay
        // plays the item's video.
        StudentTodayWorkResponse.HomeworkCourseResulListBean item = (StudentTodayWorkResponse.HomeworkCourseResulListBean) adapter.getItem(position);
        if (null == item) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_offline:
                // The again flag is set on the shared mWorkResponse as well as on the copy. The
                // copy holds only the clicked item.
                mWorkResponse.setAgain(true);
                List<StudentTodayWorkResponse.HomeworkCourseResulListBean> newList = new ArrayList<>();
                newList.add(item);
                StudentTodayWorkResponse bean = new StudentTodayWorkResponse();
                StudentTodayWorkResponse coverBean = (StudentTodayWorkResponse) ObjectUtils.coverBean2Bean(mWorkResponse, bean);
                coverBean.setHomeworkCourseResulList(newList);
                coverBean.setAgain(mWorkResponse.isAgain());
                // A redoNeedConsume of 0 starts the redo at once, and 1 first shows the redo cost
                // explanation (type 1). Any other value opens nothing.
                if (item.getRedoNeedConsume() == 0) {
                    Intent intent = new Intent(this, StudentMotionExerciseActivity.class);
                    intent.putExtra("data", coverBean);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                } else if (item.getRedoNeedConsume() == 1) {
                    Intent intent = new Intent(this, CostExplainActivity.class);
                    intent.putExtra("data", coverBean);
                    intent.putExtra("title", "重做费用说明");
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
                break;
            case R.id.tv_replay:
                // The player receives only the item's video address and title.
                Intent intent = new Intent(this, BasicPlayerActivity.class);
                intent.putExtra("playUrl", item.getVideoUrl());
                intent.putExtra("title", item.getTitle());
                startActivity(intent);
                break;
        }
    }
}
