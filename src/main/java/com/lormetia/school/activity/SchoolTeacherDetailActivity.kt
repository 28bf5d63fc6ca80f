/*
 * Shows one teacher's profile and per-class homework statistics, and lets the user deregister that
 * teacher. Setup reads the "teacherId" extra, sends the statistics request and attaches an empty
 * list adapter. Replies come back through doSuccess, which tells requests apart by URL. The
 * statistics reply fills mTeacherResponse, and both the screen and the deregister flow read from
 * it, so deregistering depends on that reply having arrived. Tapping a class row opens the class
 * detail screen for that class's most recent homework.
 */
package com.lormetia.school.activity

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSON
import com.baoyz.actionsheet.ActionSheet
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.utils.ImageUtils
import com.lormetia.school.adapter.SchoolTeacherDetailAdapter
import com.lormetia.school.http.SchoolRequestCenter
import com.lormetia.school.model.response.TeacherListResponse
import com.lormetia.school.utils.EmptyViewUtil
import com.lormetia.school.utils.ResHelper
import com.lormetia.teacher.model.request.UpdateTeacherRequest
import kotlinx.android.synthetic.main.activity_school_teacher_detail.*

class SchoolTeacherDetailActivity : BaseActivity(), BaseQuickAdapter.OnItemClickListener, View.OnClickListener {

    // Filled from the "teacherId" intent extra and sent as the key of the statistics request.
    var mTeacherId: String? = ""
    // Parsed teacher record from the statistics reply. It stays null until that reply succeeds,
    // and the deregister confirmation takes its id from here.
    var mTeacherResponse: TeacherListResponse.ListBean? = null
    var mTeacherDetailAdapter: SchoolTeacherDetailAdapter? = null
    // The adapter gets this list when it is built, and setNewData later replaces the adapter's
    // data with the reply's class list.
    var mTeacherDetailData: ArrayList<TeacherListResponse.ListBean.ClassHomeStatisBean>? = null
    // Sex code shown with the male icon; any other value, including unexpected ones, gets the
    // female icon.
    val MALE = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_teacher_detail)
        initView()
        initData()
    }

    private fun initView() {
        tv_actionBarTitle.text = "教师详情"
        iv_actionBarLeft.setOnClickListener(this)
        iv_actionBarRight.setImageResource(R.drawable.ic_school_more)
        iv_actionBarRight.setOnClickListener(this)
    }

    private fun initData() {
        mTeacherId = intent.getStringExtra("teacherId")
        // The reply is handled in doSuccess under the URL "/teacher/getTeacherHomeworkStatis".
        SchoolRequestCenter.getTeacherHomeworkStatis(mTeacherId, this)

        mTeacherDetailData = ArrayList()
        mTeacherDetailAdapter = SchoolTeacherDetailAdapter(mTeacherDetailData)
        rv_class_list.layoutManager = LinearLayoutManager(this)
        rv_class_list.adapter = mTeacherDetailAdapter
        mTeacherDetailAdapter!!.onItemClickListener = this
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Reads from the adapter's current data, so after setNewData the position indexes the
        // reply's classHomeStatis list.
        val item = adapter!!.data[position] as TeacherListResponse.ListBean.ClassHomeStatisBean
        val intent = Intent(this, SchoolClassDetailActivity::class.java)
        // Passes recentHomeworkId so the class detail screen opens on that class's latest
        // homework, together with the class name.
        intent.putExtra("homeworkId", item.recentHomeworkId)
        intent.putExtra("calssName", item.className)
        startActivity(intent)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_actionBarLeft -> onBackPressed()
            R.id.iv_actionBarRight -> showActionSheet()
        }
    }

    private fun showActionSheet() {
        ActionSheet.createBuilder(this, supportFragmentManager)
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("注销该教师")
                .setListener(object : ActionSheet.ActionSheetListener {
                    // The sheet has only one extra button, so the index is not checked.
                    override fun onOtherButtonClick(actionSheet: ActionSheet, index: Int) {
                        AlertDialog.Builder(this@SchoolTeacherDetailActivity)
                                .setMessage("确定注销该教师？")
                                .setPositiveButton("确定", { di, i ->
                                    val request = UpdateTeacherRequest()
                                    // Status -1 is sent with the teacher's id. Success comes back
                                    // through doSuccess under "/teacher/updatedTeacher".
                                    request.status = -1
                                    request.teacherId = mTeacherId
                                    SchoolRequestCenter.updatedTeacher(request, this@SchoolTeacherDetailActivity)
                                })
                                .setNegativeButton("取消", null)
                                .show()
                    }

                    override fun onDismiss(actionSheet: ActionSheet, isCancel: Boolean) {
                    }
                })
                .show()
    }

    // All requests from this activity report here, so each branch matches its own URL. The two
    // checks are independent, and the base implementation's result is always returned.
    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        if (TextUtils.equals(requestUrl, "/teacher/getTeacherHomeworkStatis")) {
            mTeacherResponse = JSON.parseObject(respose!!.data, TeacherListResponse.ListBean::class.java)
            if (mTeacherResponse != null) {
                tv_teacher_name.text = mTeacherResponse!!.name
                if (mTeacherResponse!!.sex == MALE) {
                    val drawable = resources.getDrawable(R.drawable.ic_teacher_male)
                    // setCompoundDrawables draws nothing useful without bounds, so the icon is
                    // sized to its minimum dimensions and placed to the right of the name.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    tv_teacher_name.setCompoundDrawables(null, null, drawable, null)
                } else {
                    val drawable = resources.getDrawable(R.drawable.ic_teacher_female)
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    tv_teacher_name.setCompoundDrawables(null, null, drawable, null)
                }
                tv_golden_bean_num.text = ResHelper.getString(R.string.school_bean_num, mTeacherResponse!!.beanNum)
                tv_age.text = ResHelper.getString(R.string.school_age, mTeacherResponse!!.age)
                // Keeps only the text before the first space: a joinTime of "a b" shows "a". A
                // value with no space is shown whole.
                if (mTeacherResponse!!.joinTime.contains(" ")) {
                    val dates = mTeacherResponse!!.joinTime.split(" ".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                    tv_entry_date.text = ResHelper.getString(R.string.school_entry, dates[0])
                } else {
                    tv_entry_date.text = ResHelper.getString(R.string.school_entry, mTeacherResponse!!.joinTime)
                }
                // Only a null list shows the empty view. An empty but non-null list goes through
                // setNewData.
                if (mTeacherResponse!!.classHomeStatis != null) {
                    mTeacherDetailAdapter!!.setNewData(mTeacherResponse!!.classHomeStatis)
                } else {
                    EmptyViewUtil.getInstance().showEmptyView(mTeacherDetailAdapter, this)
                }
                //头像
                val defaultOptions = ImageUtils.getDefaultOptions(123,mTeacherResponse!!.sex)
                // The image URL joins the configured base URL and the record's image path with a
                // slash.
                Glide.with(this).load(SystemConfig.IMAGE_URL + "/" + mTeacherResponse!!.image).apply(defaultOptions).into(iv_avatar)

            }
        }
        if (TextUtils.equals(requestUrl, "/teacher/updatedTeacher")) {
            ToastUtil.getInstance().toastInCenter(this, "注销成功！")
            // Closing the screen after success returns to the previous screen.
            finish()
        }
        return super.doSuccess(respose, requestUrl)
    }
}
