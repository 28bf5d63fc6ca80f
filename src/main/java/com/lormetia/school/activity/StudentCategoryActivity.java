/*
 * Lists a school's students in one homework category, page by page, and opens a student's homework
 * record when a row is tapped. The category code and school id come from the "type" and "schoolId"
 * Intent extras. The first page is requested only when both are present. Each successful response
 * updates the paging fields and appends rows. No data, zero pages or a failed request removes the
 * header and shows the empty layout. Load-more asks for the server's next page until the last
 * loaded page reaches the page count.
 */
package com.lormetia.school.activity;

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
import com.lormetia.school.adapter.StudentCategoryAdapter;
import com.lormetia.school.http.SchoolRequestCenter;
import com.lormetia.school.model.response.StudentCategoryResponse;
import com.lormetia.school.utils.ResHelper;

import java.util.ArrayList;
import java.util.List;

public class StudentCategoryActivity extends BaseActivity implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    //1优秀, 2合格, 3不合格, 4未完成, 5统计中, 6未开始, 7完成
    public final static int OUTSTANDING = 1;
    public final static int PASS = 2;
    public final static int FAIL = 3;
    public final static int NOFINISH = 4;
    public final static int COMPUTING = 5;
    public final static int NOTSTART = 6;
    public final static int FINISH = 7;
    private RecyclerView mRvStudentList;
    private StudentCategoryAdapter mStudentCategoryAdapter;
    /**
     * Total page count from the last response. onLoadMoreRequested compares it with mCurrentPage.
     */
    private int mPageSise = 0;
    /**
     * Page number of the last loaded response; it starts at 0 and is used only for the first
     * request.
     */
    private int mCurrentPage = 0;
    /**
     * Next page number reported by the server; it is the page sent by load-more.
     */
    private int mNextPage = 0;
    /**
     * Backing list shared with the adapter, so addData appends into it.
     */
    private List<StudentCategoryResponse.ListBean> mStudentDatas;
    private StudentCategoryResponse mResponseDatas;
    /**
     * Category code from the "type" extra, -1 when it is missing. A value of -1 blocks the first
     * request.
     */
    private int mType;
    private String mSchoolId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_student_category);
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
        mRvStudentList = (RecyclerView) findViewById(R.id.rv_student_list);
    }

    private void initData() {
        String title = getIntent().getStringExtra("title");
        // The "title" extra fills a format string resource, so a missing extra is passed to it as
        // null.
        getTopbar().setTitle(ResHelper.getString(R.string.school_student_category, title));

        mType = getIntent().getIntExtra("type", -1);
        mSchoolId = getIntent().getStringExtra("schoolId");
        mStudentDatas = new ArrayList<>();
        mStudentCategoryAdapter = new StudentCategoryAdapter(mStudentDatas);
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_student_category_header, null, false);
        // With false, the adapter does not show the header together with the empty view. The empty
        // paths below also remove the header outright.
        mStudentCategoryAdapter.setHeaderAndEmpty(false);
        mStudentCategoryAdapter.addHeaderView(headerView);

        mRvStudentList.setAdapter(mStudentCategoryAdapter);
        mRvStudentList.setLayoutManager(new LinearLayoutManager(this));

        mStudentCategoryAdapter.setOnLoadMoreListener(this);
        // Without a valid type and school id, no request is sent. The list then shows only the
        // header, with no empty view set.
        if (mType != -1 && !TextUtils.isEmpty(mSchoolId)) {
            SchoolRequestCenter.getStudentHomeworkListBySchool(mType, mSchoolId, mCurrentPage, 10, this);
        }
        mStudentCategoryAdapter.setOnItemClickListener(this);
    }

    @Override
    public boolean doSuccess(ZCResponse response, String method) {

        if (TextUtils.equals(method, "/homework/getStudentHomeworkListBySchool")) {

            mResponseDatas = JSON.parseObject(response.getData(), StudentCategoryResponse.class);
            if (mResponseDatas != null) {
                mPageSise = mResponseDatas.getPages();
                mCurrentPage = mResponseDatas.getPageNum();
                mNextPage = mResponseDatas.getNextPage();
                // This local shadows the mResponseDatas field with the row list;
                // this.mResponseDatas still refers to the parsed response.
                List<StudentCategoryResponse.ListBean> mResponseDatas = this.mResponseDatas.getList();
                if (mResponseDatas != null && mResponseDatas.size() > 0) {
                    mStudentCategoryAdapter.addData(mResponseDatas);
                    // Ends the current load-more cycle so the adapter can request the next page on
                    // a later scroll.
                    mStudentCategoryAdapter.loadMoreComplete();
                }
                // Zero pages means no students in this category. For example, pages 0 removes the
                // header and shows the empty layout, while pages 2 keeps the rows.
                if (mPageSise < 1) {
                    mStudentCategoryAdapter.removeAllHeaderView();
                    View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false);
                    mStudentCategoryAdapter.setEmptyView(emptyView);
                }
            } else {
                // A null parse result is handled like zero pages.
                mStudentCategoryAdapter.removeAllHeaderView();
                View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false);
                mStudentCategoryAdapter.setEmptyView(emptyView);
            }
        }

        return super.doSuccess(response, method);
    }

    @Override
    public boolean doFaild(HttpTrowable trowable, String method) {
        // A failed load-more after rows are shown ends the load-more cycle and keeps the rows.
        // Otherwise a failed request removes the header and sets the empty view.
        if (TextUtils.equals(method, "/homework/getStudentHomeworkListBySchool") && !mStudentDatas.isEmpty()) {
            mStudentCategoryAdapter.loadMoreFail();
            return super.doFaild(trowable, method);
        }
        mStudentCategoryAdapter.removeAllHeaderView();
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false);
        mStudentCategoryAdapter.setEmptyView(emptyView);
        return super.doFaild(trowable, method);
    }

    //上拉加载更多
    @Override
    public void onLoadMoreRequested() {
        // Example: with pages 4, pageNum 2 and nextPage 3, page 3 is requested. With pageNum 4,
        // loadMoreEnd is posted to run after this callback returns.
        if (mCurrentPage >= mPageSise) {
            mRvStudentList.post(new Runnable() {
                @Override
                public void run() {
                    mStudentCategoryAdapter.loadMoreEnd();
                }
            });
        } else {
            // Uses the same type, school id and page size of 10 as the first request, so pages
            // follow one numbering.
            SchoolRequestCenter.getStudentHomeworkListBySchool(mType, mSchoolId, mNextPage, 10, this);
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The row is taken from adapter.getData() at the clicked position. Its three fields become
        // the "studentId", "classId" and "studentName" extras that SchoolStudentWorkRecordActivity
        // reads.
        List<StudentCategoryResponse.ListBean> mData = adapter.getData();
        StudentCategoryResponse.ListBean studentInfo = mData.get(position);
        Intent intent = new Intent(this, SchoolStudentWorkRecordActivity.class);
        intent.putExtra("studentId",studentInfo.getStudentId());
        intent.putExtra("classId",studentInfo.getClassId());
        intent.putExtra("studentName",studentInfo.getStudentName());
        startActivity(intent);
    }

}
