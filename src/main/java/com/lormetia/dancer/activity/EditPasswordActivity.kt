/*
 * Password screen with two modes held in byMobile: old-password mode and SMS-code reset mode.
 * Reset mode is entered when no user exists at creation or when tv_switch is tapped. Clicks
 * validate the fields and send one of three RequestCenter requests with this activity as callback.
 * doSuccess then starts the code countdown or closes the page, and onDestroy cancels the
 * countdown.
 */
package com.lormetia.dancer.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import android.widget.TextView

import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.utils.CountDownTimerUtils

/**
 * 修改密码：登录后用原密码修改；忘记原密码（或未登录）时用手机验证码重置
 */
class EditPasswordActivity : BaseActivity(), View.OnClickListener {

    private var byMobile = false
    private var mCountDownTimerUtils: CountDownTimerUtils? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_password)
        topbar.setLeftImageListener { onBackPressed() }
        val requestAuthCodeTV = findViewById<TextView>(R.id.tv_requestAuthCode)
        // Countdown of 60 000 ms in 1000 ms steps on the code button, started only from doSuccess
        // once the code request succeeds.
        mCountDownTimerUtils = CountDownTimerUtils(requestAuthCodeTV, (60 * 1000).toLong(), 1000)
        requestAuthCodeTV.setOnClickListener(this)
        findViewById<View>(R.id.btn_confirm).setOnClickListener(this)
        findViewById<View>(R.id.tv_switch).setOnClickListener(this)
        // With no logged-in user there is no old password to check, so the screen starts in reset
        // mode.
        setMode(UserInfo.getUserInfoInstance() == null)
    }

    private fun setMode(mobile: Boolean) {
        byMobile = mobile
        topbar.setTitle(if (mobile) "重置密码" else "修改密码")
        findViewById<View>(R.id.layout_old).visibility = if (mobile) View.GONE else View.VISIBLE
        findViewById<View>(R.id.layout_mobile).visibility = if (mobile) View.VISIBLE else View.GONE
        findViewById<View>(R.id.tv_switch).visibility = if (mobile) View.GONE else View.VISIBLE
        val user = UserInfo.getUserInfoInstance()
        // On switching from old-password mode, the phone field is pre-filled with the account's
        // mobile; with no user it keeps what was typed.
        if (mobile && user != null) {
            findViewById<EditText>(R.id.et_phone).setText(user.mobile)
        }
    }

    private fun text(id: Int) = findViewById<EditText>(id).text.toString()

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_switch -> setMode(true)
            R.id.tv_requestAuthCode ->
                if (TextUtils.isEmpty(text(R.id.et_phone))) {
                    ToastUtil.getInstance().toastInCenter(this, "请输入手机号！")
                } else {
                    RequestCenter.getVerifyCode(text(R.id.et_phone), this)
                }
            R.id.btn_confirm -> {
                val newPwd = text(R.id.et_new_password)
                // The first credential is the SMS code in reset mode and the old password
                // otherwise; both modes share the new-password fields.
                val first = if (byMobile) text(R.id.et_authCode) else text(R.id.et_old_password)
                // The phone is required only in reset mode; in old-password mode the hidden phone
                // field is ignored.
                if (TextUtils.isEmpty(first) || TextUtils.isEmpty(newPwd) || (byMobile && TextUtils.isEmpty(text(R.id.et_phone)))) {
                    ToastUtil.getInstance().toastInCenter(this, "请将信息填写完整！")
                } else if (newPwd != text(R.id.et_new_password_again)) {
                    ToastUtil.getInstance().toastInCenter(this, "两次输入的密码不一致")
                } else if (byMobile) {
                    RequestCenter.forgetPassword(text(R.id.et_phone), newPwd, first, this)
                } else {
                    // Old-password mode is set only when a user existed at onCreate, so a user id
                    // is expected here.
                    RequestCenter.editPassword(UserInfo.getUserInfoInstance()!!.id, first, newPwd, this)
                }
            }
        }
    }

    public override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        // Requests are told apart by the URL they were sent to.
        if (requestUrl == RequestCenter.GETAUTHCODE) {
            mCountDownTimerUtils!!.start()
        } else if (requestUrl == RequestCenter.EDITPASSWORD || requestUrl == RequestCenter.FORGETPASSWORD) {
            ToastUtil.getInstance().toastInCenter(this, "密码修改成功")
            finish()
        }
        // Base handling runs for every reply and dismisses the progress dialog.
        return super.doSuccess(respose, requestUrl)
    }

    override fun onDestroy() {
        super.onDestroy()
        mCountDownTimerUtils?.cancel()
    }
}
