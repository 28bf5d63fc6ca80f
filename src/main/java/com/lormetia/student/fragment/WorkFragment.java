/*
 * Shows one class's online homework card, with the teacher name, the recent homework end time or a
 * no-homework notice, and buttons to do the work, open local downloads or view history reports.
 * The class bean arrives as a serializable argument via newInstance and is read in onCreate.
 * onCreate runs before onCreateView, where initView and initData use it. onClick starts the
 * matching activity with the needed ids.
 */
package com.lormetia.student.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseFragment;
import com.lormetia.dancer.model.UserInfo;
import com.lormetia.student.activity.HistoryWorkReportActivity;
import com.lormetia.student.activity.LocalDownloadActivity;
import com.lormetia.student.activity.StudentTodayWorkActivity;
import com.lormetia.student.model.response.StudentMainResponse;

public class WorkFragment extends BaseFragment implements View.OnClickListener {

    private TextView mTvWork;

    private TextView mTvDate;

    private TextView mTvDoWork;

    /**
     * Read from the arguments in onCreate. initView and initData dereference it with no null
     * check, so the fragment needs to be created via newInstance.
     */
    private StudentMainResponse.ClassesBean mWork;

    private LinearLayout mLlWork;

    private TextView mTvNoneWork;

    private TextView mTvDownload;

    private TextView mTvReport;

    /**
     * Stores the bean as Serializable under "work", the same key onCreate reads back.
     */
    public static WorkFragment newInstance(StudentMainResponse.ClassesBean work) {
        WorkFragment fragment = new WorkFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("work", work);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_work, container, false);
        initView(view);
        // Runs after initView has bound the views that initData touches.
        initData();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mWork = (StudentMainResponse.ClassesBean) getArguments().getSerializable("work");
        }
    }

    private void initView(View view) {
        mTvWork = view.findViewById(R.id.tv_work);
        mTvDate = view.findViewById(R.id.tv_date);
        mTvDoWork = view.findViewById(R.id.tv_do_work);
        mLlWork = view.findViewById(R.id.ll_work);
        mTvNoneWork = view.findViewById(R.id.tv_none_work);
        mTvDownload = view.findViewById(R.id.tv_download);
        mTvReport = view.findViewById(R.id.tv_report);

        mTvDoWork.setOnClickListener(this);
        mTvDownload.setOnClickListener(this);
        mTvReport.setOnClickListener(this);
        mTvWork.setText("线上作业（" + mWork.getTeacherName() + "）");
    }

    private void initData() {
        // A null or empty recent homework id hides the work panel and shows the no-homework text.
        // Otherwise only the date is filled, and the default visibility stays.
        if (TextUtils.isEmpty(mWork.getRecentHomeworkId())) {
            mLlWork.setVisibility(View.GONE);
            mTvNoneWork.setVisibility(View.VISIBLE);
        } else {
            mTvDate.setText(mWork.getRecentHomeworkEndTime());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_do_work:
                // Passes the recent homework id and the class id as homeworkId and classId extras.
                Intent intent = new Intent(getActivity(), StudentTodayWorkActivity.class);
                intent.putExtra("homeworkId", mWork.getRecentHomeworkId());
                intent.putExtra("classId", mWork.getClassId());
                startActivity(intent);
                break;
            case R.id.tv_download:
                // Local downloads need no extras.
                startActivity(new Intent(getContext(), LocalDownloadActivity.class));
                break;
            case R.id.tv_report:
                Intent intent1 = new Intent(getActivity(), HistoryWorkReportActivity.class);
                intent1.putExtra("classId", mWork.getClassId());
                // The student id comes from the shared user info instance, not from the class
                // bean.
                intent1.putExtra("studentId", UserInfo.getUserInfoInstance().getStudentId());
                startActivity(intent1);
                break;
            default:
                break;
        }
    }
}
