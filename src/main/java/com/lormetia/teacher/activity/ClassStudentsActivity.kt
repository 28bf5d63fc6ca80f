/*
 * Shows a teacher the students of one class as a tappable list. onCreate takes the class id from
 * the launching intent before initView sets up the top bar, list and adapter. Each onResume
 * requests the class's students, and doSuccess swaps the parsed "list" array into the adapter.
 * Tapping a row opens ShowStudentInfoActivity with that student and the class id.
 */
package com.lormetia.teacher.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.school.http.SchoolRequestCenter
import com.lormetia.student.model.response.StudentInfoResponse
import com.lormetia.teacher.adapter.TeacherStudentsAdapter

//老师列出班上所有的学生
class ClassStudentsActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_class_students)
        // classId must be set here, before onResume sends the request that uses it.
        classId=intent.getStringExtra("classId")
        initView()
    }

    fun initView() {
        topbar.setTitle(intent.getStringExtra("className"))
        topbar.setLeftImageListener {
            onBackPressed()
        }
        var studentView = findViewById<RecyclerView>(R.id.studentView) as RecyclerView
        studentView.layoutManager = LinearLayoutManager(this)
        studentsList = ArrayList<StudentInfoResponse>()
        // The adapter starts on an empty list, so the RecyclerView has data to bind before the
        // server replies.
        teacherStudentsAdapter = TeacherStudentsAdapter(studentsList)
        studentView = findViewById<RecyclerView>(R.id.studentView) as RecyclerView
        studentView.adapter = teacherStudentsAdapter
        teacherStudentsAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The item comes from the adapter, so it matches the data last passed to
                // setNewData.
                var info= adapter!!.getItem(position) as StudentInfoResponse
                var intent= Intent(this@ClassStudentsActivity,ShowStudentInfoActivity::class.java)
                intent.putExtra("studentInfo",info)
                intent.putExtra("classId",classId)
                startActivity(intent)
            }
        })

    }

    var teacherStudentsAdapter: TeacherStudentsAdapter? = null
    var classId: String? = null
    var studentsList: List<StudentInfoResponse>? = null

    override fun onResume() {
        super.onResume()
        // This runs on every return to the screen, including after the detail screen closes, so
        // the list is fetched again each time; the reply arrives in doSuccess.
        SchoolRequestCenter.getStudentListByClass(classId, this)
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        var result = respose!!.mainData
        // mainData must hold a "list" field containing a JSON array of students; if mainData is
        // null, the !! throws.
        var str = result!!.getString("list")
        // Each response replaces the whole list rather than adding to it.
        studentsList = JSON.parseArray(str, StudentInfoResponse::class.java)
        teacherStudentsAdapter!!.setNewData(studentsList)
        teacherStudentsAdapter!!.notifyDataSetChanged()
        return super.doSuccess(respose, requestUrl)
    }

}
