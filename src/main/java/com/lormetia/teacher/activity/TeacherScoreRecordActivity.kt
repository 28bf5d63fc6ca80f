/*
 * Shows the teacher's account: initData starts two requests, the transaction record with the fixed
 * arguments 1 and 999 and the finance account info, and binds an empty adapter to
 * rv_points_detail. doSuccess checks the request URL of each response, refilling the record list
 * from one and setting the three balance texts from the other.
 */
package com.lormetia.teacher.activity

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View

import com.alibaba.fastjson.JSON
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.school.model.response.TeacherScoreResponse
import com.lormetia.teacher.adapter.TeacherScoreAdapter
import com.lormetia.teacher.http.TeacherRequestCenter
import kotlinx.android.synthetic.main.activity_teacher_score_record.*

//老师个人学豆
class TeacherScoreRecordActivity : BaseActivity(), View.OnClickListener {
    var teacherScoreResponseData: ArrayList<TeacherScoreResponse>? = null
    var teacherScoreAdapter: TeacherScoreAdapter? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teacher_score_record)
        initView()
        initData()
    }

    private fun initView() {
        tv_actionBarTitle.text = "我的账户"
        iv_actionBarLeft.setOnClickListener(this)
    }

    private fun initData() {
        TeacherRequestCenter.getTransactionRecord(1, 999, this)
        TeacherRequestCenter.getFinanceAccountinfo(this)
        //积分明细数据
        teacherScoreResponseData = arrayListOf()
        teacherScoreAdapter = TeacherScoreAdapter(teacherScoreResponseData)
        rv_points_detail.layoutManager = LinearLayoutManager(this)
        rv_points_detail.adapter = teacherScoreAdapter
        //添加分割线
        rv_points_detail.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        // These are two separate checks rather than a when, and a null requestUrl matches neither,
        // since String?.equals returns false for it.
        if (requestUrl.equals(TeacherRequestCenter.GETTRANSACTIONRECORD)) {
            // This is a local that shadows the field; the parsed list reaches the adapter only
            // through setNewData.
            var teacherScoreResponseData =
                JSON.parseArray(respose!!.mainData.getString("list"), TeacherScoreResponse::class.java)
            teacherScoreAdapter!!.setNewData(teacherScoreResponseData)
            teacherScoreAdapter!!.notifyDataSetChanged()
        }
        if (requestUrl.equals(TeacherRequestCenter.GETFINANCEACCOUNTINFO)) { //老师个人学豆
            // Each value is shown exactly as the string in mainData, with no formatting.
            beanBalance.text = respose!!.mainData.getString("beanBalance")
            accountMoney.text = respose!!.mainData.getString("accountMoney")
            beanBalanceFrozen.text = respose!!.mainData.getString("beanBalanceFrozen")
        }
        return super.doSuccess(respose, requestUrl)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_actionBarLeft ->
                onBackPressed()
        }
    }
}
