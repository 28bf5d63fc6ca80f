/*
 * Takes an invitation code, registers the student with it, and opens the student main screen if
 * the server accepts. onClick checks the field and sends a StudentRegisterRequest through
 * StudentRequestCenter, with this activity as the callback. The base class delivers the reply to
 * doSuccess, which matches it by request path.
 */
package com.lormetia.student.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.alibaba.fastjson.JSON
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.student.http.StudentRequestCenter
import com.lormetia.student.model.request.StudentRegisterRequest
import kotlinx.android.synthetic.main.activity_student_input_invitation_code.*

class StudentInputInvitationCodeActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_input_invitation_code)
        initView()
        initData()
    }

    private fun initView() {
        topbar.setLeftImageListener {
            onBackPressed()
        }
        btn_next.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btn_next -> {
                // Emptiness is checked on the trimmed text; the trimmed value is placed in the
                // request.
                if (TextUtils.isEmpty(et_invitation_code.text.toString().trim())) {
                    ToastUtil.getInstance().toastInCenter(this, "请输入邀请码！")
                } else {
                    val request = StudentRegisterRequest()
                    request.invitationCode = et_invitation_code.text.toString().trim()
                    // Every request from this screen uses type 1.
                    request.type = 1
                    StudentRequestCenter.registerStudent(request, this)
                }
            }
        }
    }


    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        when (requestUrl) {
            "/student/registerStudent" -> {
                // Parses the data as JSON and casts it to Boolean. True opens the main screen.
                // False shows the server's message in a toast. Data that is not a boolean throws
                // ClassCastException.
                val isIn = JSON.parse(respose!!.data) as Boolean
                if (isIn) {
                    val intent = Intent(this, StudentMainActivity::class.java)
                    startActivity(intent)
                } else {
                    val message = respose.message
                    ToastUtil.getInstance().toastInCenter(this, message)
                }
            }
        }
        // Always hands the response on to the base handler after the path-specific handling.
        return super.doSuccess(respose, requestUrl)
    }

    private fun initData() {

    }

}
