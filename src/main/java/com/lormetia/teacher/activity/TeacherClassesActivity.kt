/*
 * Lists the teacher's classes. onCreate sets up an empty adapter, and each onResume requests the
 * class list so the screen refreshes after returning, for instance from creating a class.
 * doSuccess replaces the adapter's data with the parsed list, and tapping a row opens the class
 * info screen for that row's class id.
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

class TeacherClassesActivity : BaseActivity(), View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    var mMyClassData: List<TeacherClassListResponse>? = null
    var teacherChooseClassAdapter: TeacherMyClassAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teacher_class_create_list)
        initView()
        initData()
    }

    override fun onResume() {
        super.onResume()
        TeacherRequestCenter.getTeacherClassList(this)
    }

    private fun initView() {
        tv_actionBarTitle.text = "我的班级"
        iv_actionBarLeft.setOnClickListener(this)
        rl_add_class.setOnClickListener(this)
    }


    // The adapter starts on an empty list so the RecyclerView has something to show before the
    // first reply. It must exist before onResume, because doSuccess dereferences it.
    private fun initData() {
        mMyClassData = mutableListOf()
        teacherChooseClassAdapter = TeacherMyClassAdapter(mMyClassData)
        rv_class.layoutManager = LinearLayoutManager(this)
        rv_class.adapter = teacherChooseClassAdapter
        teacherChooseClassAdapter!!.setOnItemClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_actionBarLeft -> onBackPressed()
            R.id.rl_add_class -> {
                startActivity(Intent(this, TeacherCreateNewClassActivity::class.java))
            }
        }
    }


    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        if (TextUtils.equals(requestUrl, TeacherRequestCenter.GETTEACHERCLASSLIST)) {
            // The classes come from the list field of the reply's main data, not from its plain
            // data.
            mMyClassData = JSON.parseArray(respose!!.mainData.getString("list"), TeacherClassListResponse::class.java)
            // setNewData swaps in the whole list, so repeated resumes replace the rows rather than
            // append to them.
            teacherChooseClassAdapter!!.setNewData(mMyClassData)
        }
        return super.doSuccess(respose, requestUrl)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // getItem reads the adapter's current data, which is the list from the latest reply.
        val item = adapter!!.getItem(position) as TeacherClassListResponse
        val intent = Intent(this, ShowTeacherClassInfoActivity::class.java)
        intent.putExtra("classId", item.classId)
        startActivity(intent)
    }

}
