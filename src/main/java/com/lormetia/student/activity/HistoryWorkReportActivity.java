/*
 * Lists a student's past homework reports in a class, ten per page, with infinite scrolling.
 * initData requests the first page. doSuccess parses each page, stores the server's paging numbers
 * and appends the items, and onLoadMoreRequested uses those numbers to either fetch the next page
 * or end loading. An empty layout replaces the list when there are no pages, when parsing gives
 * nothing or when a request fails. Tapping a finished item opens its transcript.
 */
package com.lormetia.student.activity;

import android.content.Intent;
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
import com.lormetia.student.adapter.HistoryWorkReportAdapter;
import com.lormetia.student.http.StudentRequestCenter;
import com.lormetia.student.model.response.HistoryWorkReportResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * function: 历史作业报告
 */
public class HistoryWorkReportActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    private RecyclerView mRvWorkList;
    private List<HistoryWorkReportResponse.ListBean> mListBeans;
    private HistoryWorkReportAdapter mHistoryWorkReportAdapter;
    private String mClassId;
    /**
     * Paging state copied from each response: the total page count, the page just returned and the
     * page to request next.
     */
    private int mPageSise = 0;
    private int mCurrentPage = 0;
    private int mNextPage = 0;
    private HistoryWorkReportResponse mHistoryWorkReportResponse;
    private String mStudentId;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_work_report);
        initView();
        initData();
    }

    private void initView() {
        getTopbar().setTitle("历史作业报告");
        getTopbar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        getTopbar().setRightText("分析报告");
        getTopbar().setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HistoryWorkReportActivity.this, WorkAnalyzeReportActivity.class);
                intent.putExtra("classId", mClassId);
                startActivity(intent);
            }
        });
        // The analysis-report action opens WorkAnalyzeReportActivity with the class id, but it
        // starts hidden.
        getTopbar().setRightTextVisibility(View.GONE);
        mRvWorkList = (RecyclerView) findViewById(R.id.rv_work_list);
    }

    private void initData() {
        mClassId = getIntent().getStringExtra("classId");
        mStudentId = getIntent().getStringExtra("studentId");
        mListBeans = new ArrayList<>();
        mHistoryWorkReportAdapter = new HistoryWorkReportAdapter(mListBeans);
        mRvWorkList.setAdapter(mHistoryWorkReportAdapter);
        mRvWorkList.setLayoutManager(new LinearLayoutManager(this));
        mHistoryWorkReportAdapter.setOnLoadMoreListener(this);
        mHistoryWorkReportAdapter.setOnItemClickListener(this);
        // The first request asks for page mCurrentPage, which is still 0 here, with 10 items per
        // page.
        StudentRequestCenter.getCurrentStudHistoryHomeworkResultList(mClassId, mStudentId, mCurrentPage, 10, this);
    }

    @Override
    public boolean doSuccess(ZCResponse response, String method) {
        if (TextUtils.equals(method, "/homework/getCurrentStudHistoryHomeworkResultList")) {
            // Items are appended to the adapter's data, so each later page extends what is already
            // shown; loadMoreComplete is signalled only when the page had items.
            mHistoryWorkReportResponse = JSON.parseObject(response.getData(), HistoryWorkReportResponse.class);
            if (mHistoryWorkReportResponse != null) {
                mPageSise = mHistoryWorkReportResponse.getPages();
                mCurrentPage = mHistoryWorkReportResponse.getPageNum();
                mNextPage = mHistoryWorkReportResponse.getNextPage();
                List<HistoryWorkReportResponse.ListBean> list = mHistoryWorkReportResponse.getList();
                if (list != null && list.size() > 0) {
                    mHistoryWorkReportAdapter.addData(list);
                    mHistoryWorkReportAdapter.loadMoreComplete();
                }

                // A page count below 1 means no results, so the empty layout is shown.
                if (mPageSise < 1) {
                    View inflate = LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false);
                    mHistoryWorkReportAdapter.setEmptyView(inflate);
                }
            } else {
                View inflate = LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false);
                mHistoryWorkReportAdapter.setEmptyView(inflate);
            }
        }

        return super.doSuccess(response, method);
    }

    @Override
    public boolean doFaild(HttpTrowable httpTrowable, String method) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false);
        mHistoryWorkReportAdapter.setEmptyView(inflate);
        mHistoryWorkReportAdapter.loadMoreFail();
        return super.doFaild(httpTrowable, method);
    }

    @Override
    public void onLoadMoreRequested() {
        // Loading ends once the last returned page has reached the page count: pageNum 3 of 3
        // pages ends it. Otherwise the next request asks for the server's nextPage, such as 2
        // after page 1.
        if (mCurrentPage >= mPageSise) {
            // loadMoreEnd is posted to the list's message queue rather than called inside this
            // callback.
            mRvWorkList.post(new Runnable() {
                @Override
                public void run() {
                    mHistoryWorkReportAdapter.loadMoreEnd();
                }
            });
        } else {
            StudentRequestCenter.getCurrentStudHistoryHomeworkResultList(mClassId, mStudentId, mNextPage, 10, this);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        HistoryWorkReportResponse.ListBean item = (HistoryWorkReportResponse.ListBean) adapter.getData().get(position);
        // Items whose score reads "未完成" open nothing; the others open the transcript screen with
        // type 2 for that homework and class.
        if (item.getShowScore().equals("未完成")) {
            return;
        }
        Intent intent = new Intent(this, StudentWorkTranscriptActivity.class);
        intent.putExtra("homeworkId", item.getHomeworkId());
        intent.putExtra("classId", mClassId);
        intent.putExtra("type", 2);
        startActivity(intent);
    }
}
