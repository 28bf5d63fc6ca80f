/*
 * Lets a teacher choose a course scope from a list the server supplies, and saves the choice to
 * the teacher's profile. onCreate requests the category list. A successful answer builds a
 * CourseScopeAdapter in a two-column grid, and tapping an item marks its id as selected. The next
 * button shows a progress dialog and sends the adapter's selected items in an
 * UpdateTeacherRequest. A parsed NewTeacherInfoResponse then opens CreateNewWebsiteActivity with
 * registerType 3, and both the success and failure callbacks dismiss the progress dialog.
 */
package com.lormetia.teacher.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.ImageView

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lormetia.dancer.R
import com.lormetia.dancer.activity.MainActivity
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.HttpTrowable
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.school.activity.CreateNewWebsiteActivity
import com.lormetia.teacher.adapter.CourseScopeAdapter
import com.lormetia.teacher.http.TeacherRequestCenter
import com.lormetia.teacher.model.request.UpdateTeacherRequest
import com.lormetia.teacher.model.response.CourseScopeResponse
import com.lormetia.teacher.model.response.NewTeacherInfoResponse

class TeacherChooseCourseScopeActivity : BaseActivity(), View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    companion object {
        /**
         * This is the "type" extra value for an entry the screen can simply go back from. Any
         * other value, including the default -1 when the extra is missing, sends the user to
         * MainActivity instead.
         */
        const val ONE_ENTRY = 1
    }

    var mScopeList: List<CourseScopeResponse>? = null
    var mScopeAdapter: CourseScopeAdapter? = null
    /**
     * Holds the id of the most recently tapped scope.
     */
    var mScopeId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teacher_choose_course_scope)
        initView()
        initData()
    }

    private fun initView() {
        findViewById<Button>(R.id.btn_next).setOnClickListener(this)
        topbar.setTitle("选择授课范围")
        findViewById<ImageView>(R.id.iv_actionBarLeft).setOnClickListener(this)
    }

    private fun initData() {
        TeacherRequestCenter.getCoursewareCategoryList(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_actionBarLeft -> {
                if (intent.getIntExtra("type", -1) == ONE_ENTRY) {
                    onBackPressed()
                } else {
                    val intent = Intent(this, MainActivity::class.java)
                    // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task has the
                    // activities above it finished, so the back stack collapses to it.
                    intent.flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                }
            }
            R.id.btn_next -> {
                // mScopeAdapter is set only after the category list arrives with at least one
                // entry; until then nothing counts as selected.
                val checkedList = mScopeAdapter?.getSelected()
                if (checkedList == null || checkedList.size <= 0) {
                    ToastUtil.getInstance().toastInCenter(this, "请选择授课范围!")
                } else {
                    DialogManager.getInstance().showProgressDialog(this)
                    val request = UpdateTeacherRequest()
                    request.setTeachingScopeList(checkedList)
                    TeacherRequestCenter.updatedTeacher(request, this)
                }
            }
        }
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        // This runs for every path, so the dialog opened by btn_next is closed whichever request
        // answered.
        DialogManager.getInstance().dissMissProgressDialog()
        if (TextUtils.equals(requestUrl, TeacherRequestCenter.GETCOURSEWARECATEGORYLIST)) {
            // The categories are read from the "list" key of the main data. An empty or missing
            // list leaves the grid with no adapter.
            mScopeList = JSON.parseArray(respose!!.getMainData()!!.getString("list"), CourseScopeResponse::class.java)
            if (null != mScopeList && !mScopeList!!.isEmpty()) {
                mScopeAdapter = CourseScopeAdapter(mScopeList)
                findViewById<RecyclerView>(R.id.rv_business_scope).adapter = mScopeAdapter
                findViewById<RecyclerView>(R.id.rv_business_scope).layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
                mScopeAdapter!!.setOnItemClickListener(this)
            }
        }
        if (TextUtils.equals(requestUrl, "/teacher/updatedTeacher")) {
            // A null parse result counts as failure: it only shows a toast and the screen stays
            // open.
            val data = JSON.parseObject(respose!!.getData(), NewTeacherInfoResponse::class.java)
            if (data != null) {
                val intent = Intent(this, CreateNewWebsiteActivity::class.java)
                intent.putExtra("registerType", 3)
                startActivity(intent)
            } else {
                ToastUtil.getInstance().toastInCenter(this, "经营范围选择失败！")
            }
        }

        return super.doSuccess(respose, requestUrl)
    }

    override fun doFaild(error: HttpTrowable?, url: String?): Boolean {
        DialogManager.getInstance().dissMissProgressDialog()
        return super.doFaild(error, url)
    }

    /**
     * The item is taken from the adapter that raised the click and cast to CourseScopeResponse.
     * Its id goes both to mScopeId and to the adapter's setSelected.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val item = adapter!!.getData()[position]
        val courseScopeResponse = item as CourseScopeResponse
        mScopeId = courseScopeResponse.id
        mScopeAdapter!!.setSelected(courseScopeResponse.id)
    }
}
