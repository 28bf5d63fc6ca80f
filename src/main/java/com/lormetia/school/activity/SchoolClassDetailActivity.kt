/*
 * Shows one class's per-student results for a homework. initDatas reads the homework id and class
 * name from the launching intent, sends the result request, and builds the student list adapter
 * with an empty list, a header row and an empty-state layout. When the request succeeds, doSuccess
 * parses the response and replaces the adapter's data with the student entries.
 */
package com.lormetia.school.activity

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View

import com.alibaba.fastjson.JSON
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.school.adapter.SchoolClassDetailAdapter
import com.lormetia.school.model.response.ClassDetailResponse
import com.lormetia.teacher.http.TeacherRequestCenter

import kotlinx.android.synthetic.main.activity_school_class_detail.*

import java.util.ArrayList

class SchoolClassDetailActivity : BaseActivity(), View.OnClickListener {

    var mClassStudentList: List<ClassDetailResponse.StudentHomeworksBean>? = null
    var mClassDetailData: ClassDetailResponse? = null
    var mClassDetailAdapter: SchoolClassDetailAdapter? = null
    /**
     * Filled from the "homeworkId" intent extra; when it is null or empty, no request is sent and
     * the list keeps showing its empty view.
     */
    var mHomeworkId: String? = ""
    var mClassName: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_class_detail)
        initView()
        initDatas()
    }

    private fun initView() {
        iv_actionBarLeft.setOnClickListener(this)
    }

    private fun initDatas() {
        mHomeworkId = intent.getStringExtra("homeworkId")
        // The extra key is read exactly as spelled, "calssName"; a caller using any other key
        // leaves the title blank.
        mClassName = intent.getStringExtra("calssName")
        tv_actionBarTitle.text = mClassName
        if (!mHomeworkId.isNullOrEmpty()) {
            TeacherRequestCenter.getClassHomeworkResult(mHomeworkId!!, this@SchoolClassDetailActivity)
        }
        mClassStudentList = ArrayList()
        val headerView = LayoutInflater.from(this).inflate(R.layout.item_school_class_detail_header, null, false)
        mClassDetailAdapter = SchoolClassDetailAdapter(mClassStudentList)
        mClassDetailAdapter!!.addHeaderView(headerView)
        rv_students.layoutManager = LinearLayoutManager(this)
        mClassDetailAdapter!!.bindToRecyclerView(rv_students)
        rv_students.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
        // The empty layout shows until doSuccess supplies student entries.
        mClassDetailAdapter!!.setEmptyView(R.layout.layout_empty)
    }


    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.iv_actionBarLeft -> onBackPressed()
            else -> {
            }
        }
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        // Only the class-result URL is handled here; every other response goes straight to the
        // base implementation, which also supplies the return value.
        if (TextUtils.equals(requestUrl, "/homework/getClassHomeworkResult")) {
            mClassDetailData = JSON.parseObject(respose!!.getData(), ClassDetailResponse::class.java)
            if (mClassDetailData != null){
                mClassStudentList = mClassDetailData!!.getStudentHomeworks()
                // If the parsed response has no student list, the adapter keeps its earlier data,
                // which at first is the empty list.
                if (mClassStudentList != null) {
                    mClassDetailAdapter!!.setNewData(mClassStudentList)
                }
            }
        }
        return super.doSuccess(respose, requestUrl)
    }
}
