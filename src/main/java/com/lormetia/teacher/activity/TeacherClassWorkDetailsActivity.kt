/*
 * Shows one homework's results for a class. On each resume it reads the homework id, class name
 * and class id from the launching intent and requests the class homework result. doSuccess then
 * fills the score and completion counters and rebuilds the student list from the reply. Tapping a
 * student opens that student's work with the homework, class and student ids. The top-right action
 * sheet either opens the class info screen or sends an update setting the class status to -1, and
 * that update's success reply closes the screen.
 */
package com.lormetia.teacher.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.alibaba.fastjson.JSON
import com.baoyz.actionsheet.ActionSheet
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.teacher.adapter.TeacherWorkDetailsAdapter
import com.lormetia.teacher.http.TeacherRequestCenter
import com.lormetia.teacher.model.request.UpdateClassRequest
import com.lormetia.teacher.model.response.ClassWorkDetailsResponse
import kotlinx.android.synthetic.main.activity_teacher_class_work_details.*

class TeacherClassWorkDetailsActivity : BaseActivity(), View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    // Holds the last parsed result. onItemClick reads its homework and class ids, and it can only
    // be reached once a reply has filled the list.
    var mClassWorkWorkResponse: ClassWorkDetailsResponse? = null
    var mWorkDetailsAdapter: TeacherWorkDetailsAdapter? = null
    var mWorkDetailsListData: List<ClassWorkDetailsResponse.StudentHomeworksBean>? = null
    var mHomeWorkId: String? = ""
    // Starts as the intent's class id and is replaced by the class id the server returns, so the
    // action sheet uses whichever was set last.
    var mClassId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teacher_class_work_details)
        initView()
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    private fun initView() {
        iv_back.setOnClickListener { onBackPressed() }
        iv_right.setOnClickListener { showActionSheet() }
    }

    // Runs from onResume, so the extras are re-read and the result is requested again each time
    // the screen comes back to the front, for example after returning from a student's work
    // screen. With an empty or missing homework id no request is sent and the counters keep their
    // layout values.
    private fun initData() {
        mHomeWorkId = intent.getStringExtra("homeworkId")
        val className = intent.getStringExtra("className")
        val classId = intent.getStringExtra("classId")
        mClassId = classId
        tv_title.text = className
        if (!TextUtils.isEmpty(mHomeWorkId)) {
            TeacherRequestCenter.getClassHomeworkResult(mHomeWorkId!!, this)
        }
    }

    // Clicks are handled by the listeners set in initView()
    override fun onClick(v: View?) {
        when (v!!.id) {
        }
    }


    private fun showActionSheet() {
        ActionSheet.createBuilder(this, supportFragmentManager)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("管理班级", "注销班级")
                .setListener(object : ActionSheet.ActionSheetListener {
                    override fun onDismiss(actionSheet: ActionSheet, isCancel: Boolean) {
                    }

                    // The index counts only the other buttons, in the order given to
                    // setOtherButtonTitles: 0 opens class management and 1 deregisters the class.
                    // The cancel button does not lead here.
                    override fun onOtherButtonClick(actionSheet: ActionSheet, index: Int) {
                        when (index) {
                            0 -> {
                                val intent = Intent(this@TeacherClassWorkDetailsActivity, TeacherClassInfoActivity::class.java)
                                intent.putExtra("classId", mClassId)
                                startActivity(intent)
                            }
                            1 -> {
                                val request = UpdateClassRequest()
                                request.classId = mClassId
                                // Status -1 is the value this screen sends to deregister the
                                // class. The matching branch in doSuccess then shows a toast and
                                // finishes.
                                request.status = -1
                                TeacherRequestCenter.updateClass(request, this@TeacherClassWorkDetailsActivity)
                            }
                        }

                    }

                }).show()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The position indexes the adapter's own data, which is the studentHomeworks list from the
        // latest reply.
        val item = adapter!!.data[position] as ClassWorkDetailsResponse.StudentHomeworksBean
        val intent = Intent(this, TeacherStudentWorkActivity::class.java)
        intent.putExtra("homeworkId", mClassWorkWorkResponse!!.homeworkId)
        intent.putExtra("studentName", item.studentName)
        intent.putExtra("classId", mClassWorkWorkResponse!!.classId)
        intent.putExtra("studentId", item.studentId)
        startActivity(intent)
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        // Matched by prefix, so the path is recognised even if more text follows it, while the
        // class update below must match exactly.
        if (requestUrl!!.startsWith("/homework/getClassHomeworkResult")) {
            mClassWorkWorkResponse = JSON.parseObject(respose!!.data, ClassWorkDetailsResponse::class.java)
            if (null != mClassWorkWorkResponse) {
                val avgScore = mClassWorkWorkResponse!!.avgScore
                // An average of -1 is shown as the in-progress text instead of a number. Any other
                // value, including 0, is printed as it is.
                if (-1 == avgScore) {
                    tv_score.text = "进行中"
                } else {
                    tv_score.text = avgScore.toString()
                }
                tv_not_finish_num.text = mClassWorkWorkResponse!!.notFinshNum.toString()
                tv_not_beging_num.text = mClassWorkWorkResponse!!.notBeginNum.toString()
                tv_finish.text = mClassWorkWorkResponse!!.finshNum.toString()
                // Percentages are the server's numbers with a % appended and nothing is computed
                // here, so 75 is shown as 75%.
                tv_finish_percent.text = mClassWorkWorkResponse!!.finshPercent.toString() + "%"
                tv_not_beging_percent.text = mClassWorkWorkResponse!!.notBeginPercent.toString() + "%"
                tv_not_finish_percent.text = mClassWorkWorkResponse!!.notFinshPercent.toString() + "%"
                mWorkDetailsListData = mClassWorkWorkResponse!!.studentHomeworks
                // A new adapter and layout manager are set on every reply, so each resume replaces
                // the whole list and attaches the click listener again.
                mWorkDetailsAdapter = TeacherWorkDetailsAdapter(mWorkDetailsListData!!)
                rv_student_list.adapter = mWorkDetailsAdapter
                rv_student_list.layoutManager = LinearLayoutManager(this)
                mWorkDetailsAdapter!!.setOnItemClickListener(this)
                mClassId = mClassWorkWorkResponse!!.classId
            }
        }
        if (TextUtils.equals(requestUrl, "/class/updateClass")) {
            ToastUtil.getInstance().toastInCenter(this, "注销成功")
            finish()
        }
        // Both branches fall through to the base handling, and its return value is passed on.
        return super.doSuccess(respose, requestUrl)
    }
}
