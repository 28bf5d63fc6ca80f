/*
 * Shows the teacher's classes in rv_class: initData starts the class-list request and binds an
 * adapter over an empty list, and doSuccess replaces that list when the response for
 * GETTEACHERCLASSLIST arrives. Tapping a class opens TeacherClassWorkDetailsActivity with that
 * class's recent homework id, name and class id, and rl_add_class opens
 * TeacherCreateNewClassActivity.
 */
package com.lormetia.teacher.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.teacher.adapter.TeacherMyClassAdapter
import com.lormetia.teacher.http.TeacherRequestCenter
import com.lormetia.teacher.model.response.TeacherClassListResponse
import kotlinx.android.synthetic.main.activity_teacher_class_create_list.*

/**
 * 老师端我的班级
 */
class TeacherMyClassActivity : BaseActivity(), View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    var teacherChooseClassAdapter: TeacherMyClassAdapter? = null
    var mMyClassData: List<TeacherClassListResponse>? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teacher_class_create_list)
        initView()
        initData()
    }

    private fun initView() {
        tv_actionBarTitle.text = "我的班级"
        iv_actionBarLeft.setOnClickListener(this)
        rl_add_class.setOnClickListener(this)
    }

    private fun initData() {
        TeacherRequestCenter.getTeacherClassList(this)

        //初始化我的班级列表
        mMyClassData = arrayListOf()
        teacherChooseClassAdapter = TeacherMyClassAdapter(mMyClassData)
        rv_class.layoutManager = LinearLayoutManager(this)
        rv_class.adapter = teacherChooseClassAdapter

        teacherChooseClassAdapter!!.setOnItemClickListener(this)

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.rl_add_class -> { //添加班级
                startActivity(Intent(this, TeacherCreateNewClassActivity::class.java))
            }
            R.id.iv_actionBarLeft ->
                onBackPressed()
        }
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        // Only the class-list response is handled here; every response, matched or not, is still
        // passed to the base class and its result is returned.
        if (TextUtils.equals(requestUrl, TeacherRequestCenter.GETTEACHERCLASSLIST)) {
            // The classes come from the "list" field of mainData, parsed into
            // TeacherClassListResponse objects, and setNewData swaps them in whole.
            mMyClassData = JSON.parseArray(respose!!.mainData.getString("list"), TeacherClassListResponse::class.java)
            teacherChooseClassAdapter!!.setNewData(mMyClassData)
        }
        return super.doSuccess(respose, requestUrl)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        var intent = Intent(this, TeacherClassWorkDetailsActivity::class.java)
        // The item is read from the adapter, so it reflects the list last given to setNewData.
        var data = adapter!!.getItem(position) as TeacherClassListResponse
        intent.putExtra("homeworkId", data.recentHomeworkId)
        intent.putExtra("className", data.name)
        intent.putExtra("classId", data.classId)

        startActivity(intent)

    }
}
