/*
 * Shows the teacher's past homework in a paged list that loads more items as the user scrolls.
 * initData binds TeacherHistoryWorkAdapter to mWorkList, registers this activity as the load-more
 * listener and requests page 0 with 10 items. Each reply updates the paging fields from the server
 * and appends the rows. An empty view is shown when the server reports no pages, when parsing
 * fails or when the request fails. onLoadMoreRequested uses those fields to either end loading or
 * fetch mNextPage.
 */
package com.lormetia.teacher.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.http.HttpTrowable
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.teacher.adapter.TeacherHistoryWorkAdapter
import com.lormetia.teacher.http.TeacherRequestCenter
import com.lormetia.teacher.model.response.HistoryWorkResponse
import kotlinx.android.synthetic.main.activity_teacher_history_work.*

class TeacherHistoryWorkActivity : BaseActivity(), BaseQuickAdapter.RequestLoadMoreListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teacher_history_work)
        initView()
        initData()
    }

    private fun initView() {
        topbar.setTitle("历史作业")
        topbar.setTitleColor(R.color.c333333)
        topbar.setLeftImageListener {
            onBackPressed()
        }
    }

    // mPageSise holds the server's total page count (getPages), not a page size; mCurrentPage and
    // mNextPage mirror the server's pageNum and nextPage.
    var mCurrentPage = 0
    var mPageSise = 0
    var mNextPage = 0
    var mWorkAdapter: TeacherHistoryWorkAdapter? = null
    var mWorkList: ArrayList<HistoryWorkResponse.ListBean> = ArrayList()
    private fun initData() {
        // The adapter is built on this list instance, so rows added later through the adapter land
        // in it.
        mWorkList = ArrayList()

        mWorkAdapter = TeacherHistoryWorkAdapter(mWorkList, this)
        rv_work_list.layoutManager = LinearLayoutManager(this)
        rv_work_list.adapter = mWorkAdapter

        mWorkAdapter!!.setOnLoadMoreListener(this)
        TeacherRequestCenter.getTeacherHomeworkList(mCurrentPage, 10, this)
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        if (TextUtils.equals(requestUrl, TeacherRequestCenter.GETTEACHERHOMEWORKLIST)) {
            val historyWorkResponse = JSON.parseObject(respose!!.getData(), HistoryWorkResponse::class.java)
            if (historyWorkResponse != null) {
                mPageSise = historyWorkResponse.getPages()
                mCurrentPage = historyWorkResponse.getPageNum()
                mNextPage = historyWorkResponse.getNextPage()
                val list = historyWorkResponse.list
                // Only a non-empty page is appended and closes the load-more spinner; an empty
                // page leaves the load-more state as it is.
                if (list != null && list.size > 0) {
                    mWorkAdapter!!.addData(list)
                    mWorkAdapter!!.loadMoreComplete()
                }
                // A total below 1 means the server holds no homework at all, so the empty view
                // replaces the list.
                if (mPageSise < 1) {
                    val empty = LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false)
                    mWorkAdapter!!.setEmptyView(empty)
                }

            } else {
                // The data could not be parsed into a response, so the empty view is shown.
                val empty = LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false)
                mWorkAdapter!!.setEmptyView(empty)
            }
        }
        return super.doSuccess(respose, requestUrl)
    }

    override fun doFaild(error: HttpTrowable?, url: String?): Boolean {
        // Only a failed list request swaps in the empty view; failures of other URLs go straight
        // to the base handler.
        if (TextUtils.equals(url, TeacherRequestCenter.GETTEACHERHOMEWORKLIST)) {
            val empty = LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false)
            mWorkAdapter!!.setEmptyView(empty)
            mWorkAdapter!!.loadMoreFail()
        }
        return super.doFaild(error, url)
    }

    override fun onLoadMoreRequested() {
        // With pages = 3 and pageNum = 3, loading ends; with pageNum = 1 and nextPage = 2, page 2
        // is requested.
        if (mCurrentPage >= mPageSise) {
            // loadMoreEnd is posted to the RecyclerView's queue, so it runs after the current
            // load-more callback has returned.
            rv_work_list.post {
                mWorkAdapter!!.loadMoreEnd()
            }
        } else {
            TeacherRequestCenter.getTeacherHomeworkList(mNextPage, 10, this)

        }
    }
}
