/*
 * Shows homework status statistics for the students of one school and lets the user open the
 * student list for any status category. On creation the activity wires the seven category rows and
 * the top bar. It then reads the "schoolId" extra and asks SchoolRequestCenter for statistics,
 * passing itself as the callback. The reply arrives in doSuccess, which parses it into mStatistics
 * and fills a count label and a CirclePercentView for each category. Tapping a row opens
 * StudentCategoryActivity with a numeric type, the same school id and a title.
 */
package com.lormetia.school.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.school.http.SchoolRequestCenter
import com.lormetia.school.model.response.StudentStatisticsResponse
import com.lormetia.school.views.CirclePercentView

class SchoolStudentActivity: BaseActivity(), View.OnClickListener {
    /**
     * Holds the last parsed statistics; stays null until doSuccess parses a reply for the status
     * URL.
     */
    var mStatistics:StudentStatisticsResponse? = null
    /**
     * Starts empty, is replaced by the intent extra in initData (null if the extra is absent), and
     * is forwarded unchanged to every category screen.
     */
    var mSchoolId: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_student)
        // initView must follow setContentView because it looks views up in that layout; initData
        // runs last so the request starts only after the listeners are in place.
        initView()
        initData()
    }

    private fun initView() {
        // All seven rows share this activity as their listener, and onClick tells them apart by
        // view id.
        findViewById<LinearLayout>(R.id.ll_outstanding).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_pass).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_fail).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_finish).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_not_finish).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_computing).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_not_start).setOnClickListener(this)
        topbar.setLeftImageListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                onBackPressed()
            }
        })
        topbar.setTitle("在校学生")
    }

    private fun initData() {
        mSchoolId = intent.getStringExtra("schoolId")
        // Passing the activity makes the reply come back through doSuccess rather than a separate
        // callback.
        SchoolRequestCenter.getHomeworkStatusBySchool(mSchoolId, this)
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        // doSuccess gets replies for every request made with this activity as callback, so only
        // the status URL is parsed here; other URLs go straight to the base class.
        if (TextUtils.equals(requestUrl, "/homework/getHomeworkStatusBySchool")) {
            mStatistics = JSON.parseObject(respose!!.data, StudentStatisticsResponse::class.java)
            // Drawing happens only when parsing yields an object; otherwise the views keep their
            // layout defaults.
            if (null != mStatistics) {
                findViewById<TextView>(R.id.tv_outstanding_num).text = mStatistics!!.outstandingNum.toString()
                findViewById<CirclePercentView>(R.id.cpv_outstanding).setCurPercent(mStatistics!!.outstandingPercent)
                findViewById<TextView>(R.id.tv_pass_num).text = mStatistics!!.passNum.toString()
                findViewById<CirclePercentView>(R.id.cpv_pass).setCurPercent(mStatistics!!.passPercent)
                findViewById<TextView>(R.id.tv_fail_num).text = mStatistics!!.failNum.toString()
                findViewById<CirclePercentView>(R.id.cpv_fail).setCurPercent(mStatistics!!.failPercent)
                // The finished row has no field of its own: its count is the sum of the
                // outstanding, pass and fail counts, e.g. 3 + 5 + 2 shows 10, and its percent on
                // the next line is summed the same way.
                findViewById<TextView>(R.id.tv_finish_num).text = (mStatistics!!.outstandingNum + mStatistics!!.passNum + mStatistics!!.failNum).toString()
                findViewById<CirclePercentView>(R.id.cpv_finish).setCurPercent(mStatistics!!.outstandingPercent + mStatistics!!.passPercent + mStatistics!!.failPercent)
                findViewById<TextView>(R.id.tv_not_finish_num).text = mStatistics!!.notFinshNum.toString()
                findViewById<CirclePercentView>(R.id.cpv_not_finish).setCurPercent(mStatistics!!.notFinshercent)
                findViewById<TextView>(R.id.tv_computing).text = mStatistics!!.calculateNum.toString()
                findViewById<CirclePercentView>(R.id.cpv_computing).setCurPercent(mStatistics!!.calculatePercent)
                findViewById<TextView>(R.id.tv_not_start).text = mStatistics!!.notBeginNum.toString()
                findViewById<CirclePercentView>(R.id.cpv_not_start).setCurPercent(mStatistics!!.notBeginPercent)
            }
        }

        // The base class handling always runs, whatever the URL and whether or not parsing
        // succeeded.
        return super.doSuccess(respose, requestUrl)
    }

    override fun onClick(view: View?) {
        // Only the ids listed here react; a click on any other view does nothing.
        when (view!!.id) {
            R.id.ll_outstanding -> {
                var intent = Intent(this, StudentCategoryActivity::class.java)
                intent.putExtra("type", 1)
                intent.putExtra("schoolId", mSchoolId)
                intent.putExtra("title", "优秀")
                startActivity(intent)
            }
            R.id.ll_pass -> {
                var intent = Intent(this, StudentCategoryActivity::class.java)
                intent.putExtra("type", 2)
                intent.putExtra("schoolId", mSchoolId)
                intent.putExtra("title", "合格")
                startActivity(intent)
            }
            R.id.ll_fail -> {
                var intent = Intent(this, StudentCategoryActivity::class.java)
                intent.putExtra("type", 3)
                intent.putExtra("schoolId", mSchoolId)
                intent.putExtra("title", "不及格")
                startActivity(intent)
            }
            R.id.ll_finish -> {
                var intent = Intent(this, StudentCategoryActivity::class.java)
                // The rows differ only in type code and title; the finished row sends 7, while the
                // others use 1 to 6 in a different order from the screen.
                intent.putExtra("type", 7)
                intent.putExtra("schoolId", mSchoolId)
                intent.putExtra("title", "已完成")
                startActivity(intent)
            }
            R.id.ll_not_finish -> {
                var intent = Intent(this, StudentCategoryActivity::class.java)
                intent.putExtra("type", 4)
                intent.putExtra("schoolId", mSchoolId)
                intent.putExtra("title", "未完成")
                startActivity(intent)
            }
            R.id.ll_computing -> {
                var intent = Intent(this, StudentCategoryActivity::class.java)
                intent.putExtra("type", 5)
                intent.putExtra("schoolId", mSchoolId)
                intent.putExtra("title", "计算中")
                startActivity(intent)
            }
            R.id.ll_not_start -> {
                var intent = Intent(this, StudentCategoryActivity::class.java)
                intent.putExtra("type", 6)
                intent.putExtra("schoolId", mSchoolId)
                intent.putExtra("title", "未开始")
                startActivity(intent)
            }
        }
    }
}
