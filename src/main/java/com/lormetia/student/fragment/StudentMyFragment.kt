/*
 * Shows the student's own profile header (avatar, name, bean count) and three menu rows that open
 * other screens. Click listeners are attached once in onViewCreated. The profile request is sent
 * in onResume, so the header is fetched again every time the fragment resumes, including on return
 * from the screens it opens. The reply arrives in doSuccess, which fills the header only for the
 * getStudent URL.
 */
package com.lormetia.student.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.lormetia.dancer.R
import com.lormetia.dancer.activity.MainActivity
import com.lormetia.dancer.base.BaseFragment
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.http.HttpCallBack
import com.lormetia.dancer.http.HttpTrowable
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.utils.ImageUtils
import com.lormetia.student.activity.StudentInfoActivity
import com.lormetia.student.http.StudentRequestCenter
import com.lormetia.student.model.response.StudentInfoResponse
import com.lormetia.teacher.activity.TeacherScoreRecordActivity

class StudentMyFragment : BaseFragment(), HttpCallBack, View.OnClickListener {
    var mStudentInfo: StudentInfoResponse? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_student_my, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This fragment is the listener for all three rows, and onClick tells them apart by view
        // id.
        view.findViewById<LinearLayout>(R.id.ll_school_info).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_exit).setOnClickListener(this)
        view.findViewById<LinearLayout>(R.id.ll_my_account).setOnClickListener(this)
    }

    private fun initData() {
        StudentRequestCenter.getStudent(this)
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        if (TextUtils.equals(requestUrl, "/student/getStudent")) {
            mStudentInfo = JSON.parseObject(respose!!.data, StudentInfoResponse::class.java)
            if (mStudentInfo != null) {
                val options = ImageUtils.getDefaultOptions(234, mStudentInfo!!.sex)
                Glide.with(this).load(SystemConfig.IMAGE_URL + "/" + mStudentInfo!!.image)
                        .apply(options).into(view!!.findViewById<ImageView>(R.id.iv_avatar))
                view!!.findViewById<TextView>(R.id.tv_name).text = mStudentInfo!!.name
                // beanNum is converted with toString because the text property takes a
                // CharSequence.
                view!!.findViewById<TextView>(R.id.tv_golden_bean_num).text = mStudentInfo!!.beanNum.toString()
            }
        }
        // Returns false for every URL, unlike the home and ranking fragments, which return true.
        return false
    }

    /**
     * An id matching none of the three rows falls through the when and does nothing.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.ll_school_info -> {
                //学校信息
                val clazz = Intent(context, StudentInfoActivity::class.java)
                startActivity(clazz)
            }
            R.id.ll_exit -> {
                //退出
                val mainActivity = Intent(context, MainActivity::class.java)
                // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the
                // activities above it are finished and it comes to the front; otherwise a new one
                // is started.
                mainActivity.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(mainActivity)
            }
            R.id.ll_my_account -> {
                //我的账户
                val clazz = Intent(context, TeacherScoreRecordActivity::class.java)
                startActivity(clazz)
            }

        }
    }

    /**
     * A failed request changes nothing, so the header keeps whatever the last successful response
     * put there.
     */
    override fun doFaild(error: HttpTrowable?, url: String?): Boolean {
        return false
    }

    override fun httpCallBackPreFilter(result: String?, url: String?): Boolean {
        return false
    }

}
