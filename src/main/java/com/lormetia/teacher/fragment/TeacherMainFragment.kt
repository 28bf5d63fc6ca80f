/*
 * Shows the teacher's home dashboard: profile, score, homework progress counts and recent class
 * homework. onViewCreated shows a progress dialog, attaches the list's layout manager and sends
 * getTeacherHome. onHiddenChanged sends the same request again each time the fragment becomes
 * visible. doSuccess recognises that response by URL prefix, dismisses the dialog, parses a
 * TeacherInfoBean and fills the labels. It then builds a new TeacherMainAdapter over
 * classRecentHomework, with this fragment as click listener. Tapping a row opens the homework
 * detail screen with that row's homework and class ids.
 */
package com.lormetia.teacher.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseFragment
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.utils.ImageUtils
import com.lormetia.school.utils.ResHelper
import com.lormetia.teacher.activity.TeacherChooseCourseScopeActivity
import com.lormetia.teacher.activity.TeacherClassWorkDetailsActivity
import com.lormetia.teacher.adapter.TeacherMainAdapter
import com.lormetia.teacher.http.TeacherRequestCenter
import com.lormetia.teacher.model.response.TeacherInfoBean
import com.lormetia.teacher.model.response.WorkCompleteBean

import kotlinx.android.synthetic.main.fragment_teacher_main.*

class TeacherMainFragment : BaseFragment(), BaseQuickAdapter.OnItemClickListener {
    var mWorkCompleteListData: ArrayList<WorkCompleteBean> = ArrayList<WorkCompleteBean>()
    // A fresh adapter is created on every successful home response rather than updating this one
    // in place.
    var mWorkCompleteAdapter: TeacherMainAdapter? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_teacher_main, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTestDate()
    }

    private fun initTestDate() {
        // The dialog is dismissed in doSuccess when the home response arrives; the refresh in
        // onHiddenChanged sends the request without showing it.
        DialogManager.getInstance()!!.showProgressDialog(context!!)
        val userId = UserInfo.getUserInfoInstance()!!.id
        TeacherRequestCenter.getTeacherHome(userId, this)

        // Only the layout manager is set here; the adapter is attached later, once data arrives in
        // doSuccess.
        rv_work_complete_list.layoutManager = LinearLayoutManager(context)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Called when a transaction shows or hides this fragment, so the dashboard reloads each
        // time it is shown again.
        if(!hidden){
            //刷新界面
            val userId = UserInfo.getUserInfoInstance()!!.id
            TeacherRequestCenter.getTeacherHome(userId,this)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Reads from the adapter's own data, so the position indexes the classRecentHomework list
        // of the latest response.
        val w = adapter!!.data[position] as WorkCompleteBean
        var intent = Intent()
        intent.setClass(context, TeacherClassWorkDetailsActivity::class.java)
        intent.putExtra("homeworkId", w.homeworkId)
        intent.putExtra("className", w.className)
        intent.putExtra("classId", w.classId)
        startActivity(intent)
    }


    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        // Matched by prefix; responses to any other request skip this block and go straight to the
        // base class.
        if(requestUrl!!.startsWith(TeacherRequestCenter.GETTEACHEHOME)){
            DialogManager.getInstance()!!.dissMissProgressDialog()
            val bean = JSON.parseObject(respose!!.data, TeacherInfoBean::class.java)
            // A body that parses to null leaves the views unchanged.
            if(bean==null)return super.doSuccess(respose,requestUrl)
            // A null or empty teachingScope opens the scope-selection screen, shows a centred
            // toast and finishes the host activity. The lines below still run and fill the views.
            if(TextUtils.isEmpty(bean!!.teachingScope)){
                startActivity(Intent(context, TeacherChooseCourseScopeActivity::class.java))
                ToastUtil.getInstance().toastInCenter(context,"请选择授课范围！")
                activity!!.finish()
            }
            name.text = bean!!.teacherName
            Glide.with(context).load(SystemConfig.IMAGE_URL+"/"+bean.teacherImage)
                .apply(ImageUtils.getDefaultOptions(123,bean.sex))
                .into(teacherHead)
            score.text = bean.avgScore.toString()
            notFinishNum.text = bean.notFinsh.toString()
            notBeginNum.text = bean!!.notBeginNum.toString()
            // Each percentage is formatted through the teacher_percent string resource instead of
            // being concatenated here.
            tv_not_start_percent.text = ResHelper.getString(R.string.teacher_percent,bean!!.notBeginPercent)
            tv_not_finish_percent.text = ResHelper.getString(R.string.teacher_percent,bean!!.notFinshPercent)
            tv_finish_percent.text = ResHelper.getString(R.string.teacher_percent,bean!!.finishPercent)
            finishNum.text = bean!!.finishNum.toString()
            mWorkCompleteAdapter = TeacherMainAdapter(bean!!.classRecentHomework)
            rv_work_complete_list.adapter = mWorkCompleteAdapter
            mWorkCompleteAdapter!!.setOnItemClickListener(this)
        }
        // The base result is returned for every URL, including the home request handled above.
        return super.doSuccess(respose,requestUrl)
    }
}
