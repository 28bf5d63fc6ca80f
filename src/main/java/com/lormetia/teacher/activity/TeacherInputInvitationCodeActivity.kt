/*
 * A screen, marked deprecated, where a teacher enters an invitation code to join a class. A
 * non-empty code is sent as a RegisterTeacherRequest through TeacherRequestCenter.registerTeacher.
 * doSuccess reads the reply's data as a Boolean: true opens TeacherChooseCourseScopeActivity, and
 * false shows the server's message.
 */
package com.lormetia.teacher.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.alibaba.fastjson.JSON
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.teacher.http.TeacherRequestCenter
import com.lormetia.teacher.model.request.RegisterTeacherRequest
import kotlinx.android.synthetic.main.activity_teacher_input_invitation_code.*

@Deprecated("此类已经废弃，改用School包下的InputInvitationCodeActivity")
class TeacherInputInvitationCodeActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teacher_input_invitation_code)
        initView()
    }

    private fun initView() {
        tv_title.text = "加入班级"
        topbar.setLeftImageListener {
            onBackPressed()
        }
        btn_next.setOnClickListener(this)
    }


    override fun onClick(p0: View?) {
        when (p0!!.id) {
            R.id.btn_next -> {
                // The emptiness check uses the trimmed text, as does the request built below.
                if (TextUtils.isEmpty(et_invitation_code.text.toString().trim())) {
                    ToastUtil.getInstance().toastInCenter(this, "请输入邀请码！")
                } else {
                    val teacherRequest = RegisterTeacherRequest()
                    teacherRequest.setInvitationCode(et_invitation_code!!.text.toString().trim())
                    teacherRequest.setType(1)
                    TeacherRequestCenter.registerTeacher(teacherRequest, this)
                }

            }
        }
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        // Replies to other URLs pass straight to the base handler.
        if (TextUtils.equals(requestUrl, TeacherRequestCenter.REGISTERTEACHER)) {
            // fastjson parses the data string, and the cast requires a JSON boolean; any other
            // payload throws ClassCastException here.
            val result = JSON.parse(respose!!.data) as Boolean
            if (result) {
                startActivity(Intent(this, TeacherChooseCourseScopeActivity::class.java))
            } else {
                ToastUtil.getInstance().toastInCenter(this, respose.message)
            }
        }
        return super.doSuccess(respose, requestUrl)
    }

}
