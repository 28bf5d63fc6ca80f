/*
 * Lists one student's past homework results for a class, page by page. The student id, class id
 * and display name come from Intent extras. initData sends the first page request, and the
 * adapter's load-more callback asks for later pages. Each successful response, matched by its
 * method path in doSuccess, updates the paging fields and appends its rows to the adapter. No data
 * or a failed request puts the shared empty layout into the adapter.
 */
package com.lormetia.school.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormetia.dancer.R;
import com.lormetia.dancer.base.BaseActivity;
import com.lormetia.dancer.http.HttpTrowable;
import com.lormetia.dancer.http.ZCResponse;
import com.lormetia.school.http.SchoolRequestCenter;
import com.lormetia.student.adapter.HistoryWorkReportAdapter;
import com.lormetia.student.http.StudentRequestCenter;
import com.lormetia.student.model.response.HistoryWorkReportResponse;

import java.util.ArrayList;
import java.util.List;

public class SchoolStudentWorkRecordActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    private RecyclerView mRvWorkRecord;
    private HistoryWorkReportAdapter mHistoryWorkReportAdapter;
    private String mClassId;
    private String mStudentId;
    /**
     * Total page count from the last response (getPages), despite the name. onLoadMoreRequested
     * compares it with mCurrentPage to decide whether more pages exist.
     */
    private int mPageSise = 0;
    /**
     * Page number of the last loaded response; it starts at 0 for the first request.
     */
    private int mCurrentPage = 0;
    /**
     * Page number the server reports as next; it is sent as the page argument of the next
     * load-more request.
     */
    private int mNextPage = 0;
    private HistoryWorkReportResponse mHistoryWorkReportResponse;
    private List<HistoryWorkReportResponse.ListBean> mListBeans;
    private String mStudentName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_student_work_record);
        initView();
        initData();
    }

    private void initView() {
        getTopbar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        mRvWorkRecord = (RecyclerView) findViewById(R.id.rv_work_record);
    }

    private void initData() {

        mClassId = getIntent().getStringExtra("classId");
        mStudentId = getIntent().getStringExtra("studentId");
        mStudentName = getIntent().getStringExtra("studentName");

        // String concatenation makes a missing "studentName" extra appear as "null" in front of
        // the fixed suffix.
        getTopbar().setTitle(mStudentName + "作业记录");
        getTopbar().setTitleColor(R.color.c333333);
        mListBeans = new ArrayList<>();
        // The adapter is built around mListBeans, so rows added through addData land in this list.
        mHistoryWorkReportAdapter = new HistoryWorkReportAdapter(mListBeans);
        mRvWorkRecord.setAdapter(mHistoryWorkReportAdapter);
        mRvWorkRecord.setLayoutManager(new LinearLayoutManager(this));

        mHistoryWorkReportAdapter.setOnLoadMoreListener(this);
        // Requests page mCurrentPage (0 at this point) with 10 rows per page, the same size the
        // load-more request uses.
        SchoolRequestCenter.getStudentHistoryHomeworkResultList(mStudentId, mClassId, mCurrentPage, 10, this);
    }

    @Override
    public boolean doSuccess(ZCResponse response, String method) {

        if (TextUtils.equals(method, "/homework/getStudentHistoryHomeworkResultList")) {
            mHistoryWorkReportResponse = JSON.parseObject(response.getData(), HistoryWorkReportResponse.class);

            if (mHistoryWorkReportResponse != null) {
                mPageSise = mHistoryWorkReportResponse.getPages();
                mCurrentPage = mHistoryWorkReportResponse.getPageNum();
                mNextPage = mHistoryWorkReportResponse.getNextPage();

                // This local shadows the field; addData appends these rows to the list the adapter
                // was built with.
                List<HistoryWorkReportResponse.ListBean> mListBeans = mHistoryWorkReportResponse.getList();
                if (mListBeans != null && mListBeans.size() > 0) {
                    mHistoryWorkReportAdapter.addData(mListBeans);
                    // loadMoreComplete tells the adapter this page has finished loading, so
                    // scrolling to the end can trigger another load-more.
                    mHistoryWorkReportAdapter.loadMoreComplete();
                }
                // Zero total pages means the student has no records, so the empty layout is set.
                // For example, pages 0 shows it, while pages 2 leaves the rows as they are.
                if (mPageSise < 1) {
                    setEmtpy();
                }
            } else {
                setEmtpy();
            }
        }
        return super.doSuccess(response, method);
    }

    @Override
    public boolean doFaild(HttpTrowable trowable, String method) {
        setEmtpy();
        mHistoryWorkReportAdapter.loadMoreFail();
        return super.doFaild(trowable, method);
    }

    private void setEmtpy() {
        // A new empty view is inflated with no parent on every call and handed to the adapter,
        // which shows it when its data list is empty.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false);
        mHistoryWorkReportAdapter.setEmptyView(view);
    }

    //上拉加载更多
    @Override
    public void onLoadMoreRequested() {
        // Example: with pages 3 and pageNum 3, loading ends. With pageNum 1 and nextPage 2, page 2
        // is requested. Posting loadMoreEnd to the RecyclerView defers it to a later message
        // instead of changing adapter state inside this callback.
        if (mCurrentPage >= mPageSise) {
            mRvWorkRecord.post(new Runnable() {
                @Override
                public void run() {
                    mHistoryWorkReportAdapter.loadMoreEnd();
                }
            });
        } else {
            SchoolRequestCenter.getStudentHistoryHomeworkResultList(mStudentId, mClassId, mNextPage, 10, this);
        }
    }
}
