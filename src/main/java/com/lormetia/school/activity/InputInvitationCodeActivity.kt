/*
 * Collects an invitation code and sends it as a school verification, teacher registration or
 * student registration, chosen by the "type" extra. A click on the next button checks the field,
 * shows a progress dialog and sends the request with this activity as callback. doSuccess or
 * doFaild closes the dialog, and doSuccess matches the URL to open the next screen on a
 * server-side success or show the server message otherwise. Every successful HTTP callback then
 * finishes this activity.
 */
package com.lormetia.school.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.HttpTrowable
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.school.http.SchoolRequestCenter
import com.lormetia.student.activity.StudentMainActivity
import com.lormetia.student.http.StudentRequestCenter
import com.lormetia.student.model.request.StudentRegisterRequest
import com.lormetia.teacher.activity.TeacherChooseCourseScopeActivity
import com.lormetia.teacher.http.TeacherRequestCenter
import com.lormetia.teacher.model.request.RegisterTeacherRequest

/**
 * 输入邀请码
 */
class InputInvitationCodeActivity : BaseActivity(), View.OnClickListener {

    /**
     * These values are compared against the "type" extra read in initData.
     */
    companion object {
        const val SCHOOL = 0
        const val TEACHER = 1
        const val STUDENT = 2
    }

    var mType = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_input_invitation_code)

        initView()
        initData()
    }

    private fun initView() {
        (findViewById(R.id.btn_next) as Button).setOnClickListener(this)
        (findViewById(R.id.iv_back) as ImageView).setOnClickListener { onBackPressed() }
        (findViewById(R.id.iv_right) as ImageView).visibility = View.GONE
    }

    private fun initData() {
        // A missing extra defaults to SCHOOL, so the school path is used.
        mType = intent.getIntExtra("type", 0)
        when (mType) {
            SCHOOL -> (findViewById(R.id.tv_title) as TextView).text = "加入校管端"
            TEACHER -> (findViewById(R.id.tv_title) as TextView).text = "加入校区"
            STUDENT -> (findViewById(R.id.tv_title) as TextView).text = "加入班级"
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_actionBarLeft -> onBackPressed()
            R.id.btn_next -> {
                // Only an empty or blank field is rejected here; the field is read again for each
                // request below.
                if (TextUtils.isEmpty((findViewById(R.id.et_invitation_code) as EditText).text.toString().trim())) {
                    ToastUtil.getInstance().toastInCenter(this, "请输入邀请码！")
                    return
                }
                // The dialog stays up until doSuccess or doFaild dismisses it.
                DialogManager.getInstance()!!.showProgressDialog(this)
                when (mType) {
                    SCHOOL -> {
                        // The school code is sent as typed, while the teacher and student codes
                        // below are trimmed first.
                        SchoolRequestCenter.verifyInvitationCode((findViewById(R.id.et_invitation_code) as EditText).text.toString(), this)
                    }
                    TEACHER -> {
                        val request = RegisterTeacherRequest()
                        request.invitationCode = (findViewById(R.id.et_invitation_code) as EditText).text.toString().trim()
                        request.type = 1
                        TeacherRequestCenter.registerTeacher(request, this)
                    }
                    STUDENT -> {
                        val request = StudentRegisterRequest()
                        request.invitationCode = (findViewById(R.id.et_invitation_code) as EditText).text.toString().trim()
                        request.type = 1
                        StudentRequestCenter.registerStudent(request, this)
                    }
                }
            }
        }
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        // The dialog is dismissed before any branch, so it closes whatever the URL or result is.
        DialogManager.getInstance()!!.dissMissProgressDialog()
        if (TextUtils.equals(requestUrl, "/student/registerStudent")){
            // isSuccess is the server's own verdict; on false the server message is shown as a
            // toast instead of navigating.
            if (respose!!.isSuccess) {
                val intent = Intent(this, StudentMainActivity::class.java)
                startActivity(intent)
            } else {
                val message = respose.message
                ToastUtil.getInstance().toastInCenter(this, message)
            }
        }
        if (TextUtils.equals(requestUrl, TeacherRequestCenter.REGISTERTEACHER)){
            if (respose!!.isSuccess) {
                val intent = Intent(this, TeacherChooseCourseScopeActivity::class.java)
                intent.putExtra("type",1)
                startActivity(intent)
            } else {
                val message = respose.message
                ToastUtil.getInstance().toastInCenter(this, message)
            }
        }
        if (TextUtils.equals(requestUrl, "/school/verifyInvitationCode")){
            if (respose!!.isSuccess) {
                val intent = Intent(this, ChooseBusinessScopeActivity::class.java)
                // The target screen gets the ChooseBusinessScopeActivity.YOOWIA_ENTER constant as
                // its "type".
                intent.putExtra("type", ChooseBusinessScopeActivity.YOOWIA_ENTER)
                startActivity(intent)
            } else {
                val message = respose.message
                ToastUtil.getInstance().toastInCenter(this, message)
            }
        }
        // This runs for every successful callback, including isSuccess false, so after an error
        // toast the user is returned to the previous screen.
        finish()
        return super.doSuccess(respose, requestUrl)
    }

    /**
     * A failed request only closes the dialog; the activity stays open with the typed code so the
     * user can try again.
     */
    override fun doFaild(error: HttpTrowable?, url: String?): Boolean {
        DialogManager.getInstance()!!.dissMissProgressDialog()
        return super.doFaild(error, url)
    }
}
