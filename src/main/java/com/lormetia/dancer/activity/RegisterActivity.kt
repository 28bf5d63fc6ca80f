/*
 * Phone registration screen. The code button requests an SMS code for the typed number. The
 * register button checks phone, code and matching passwords before sending the registration
 * request with this activity as callback. doSuccess tells the two requests apart by URL. The code
 * request starts a countdown on the code button. Registration stores the returned token and
 * account in shared preferences, opens ImproveUserInfoActivity and finishes. onDestroy cancels the
 * countdown.
 */
package com.lormetia.dancer.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.response.ResponseUserInfo
import com.lormetia.dancer.utils.CountDownTimerUtils
import com.lormetia.dancer.utils.SharedPreferencesUtil

/**
 * 手机号注册：验证码 + 密码；成功后保存登录信息并去完善个人信息
 */
class RegisterActivity : BaseActivity(), View.OnClickListener {

    private lateinit var phoneEt: EditText
    private lateinit var verifyCodeET: EditText
    private lateinit var passwordEt: EditText
    private lateinit var passwordAgainEt: EditText
    /**
     * Created in onCreate and started only from doSuccess, hence nullable.
     */
    private var mCountDownTimerUtils: CountDownTimerUtils? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register)
        phoneEt = findViewById(R.id.et_phone)
        verifyCodeET = findViewById(R.id.et_authCode)
        passwordEt = findViewById(R.id.et_password)
        passwordAgainEt = findViewById(R.id.et_password_again)
        val requestAuthCodeTV = findViewById<TextView>(R.id.tv_requestAuthCode)
        requestAuthCodeTV.setOnClickListener(this)
        findViewById<Button>(R.id.btn_register).setOnClickListener(this)
        // 60 000 ms in total with 1000 ms steps, started only after the code request succeeds.
        mCountDownTimerUtils = CountDownTimerUtils(requestAuthCodeTV, (60 * 1000).toLong(), 1000)
        topbar.setTitle("注册")
        topbar.setLeftImageListener { onBackPressed() }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_requestAuthCode ->
                if (TextUtils.isEmpty(phoneEt.text.toString())) {
                    ToastUtil.getInstance().toastInCenter(this, "请输入手机号！")
                } else {
                    RequestCenter.getVerifyCode(phoneEt.text.toString(), this)
                }
            R.id.btn_register -> {
                val password = passwordEt.text.toString()
                // All three fields must be non-empty before the repeat is compared; for example,
                // password "abc" with repeat "abd" shows the mismatch toast.
                if (TextUtils.isEmpty(phoneEt.text.toString()) || TextUtils.isEmpty(verifyCodeET.text.toString()) || TextUtils.isEmpty(password)) {
                    ToastUtil.getInstance().toastInCenter(this, "请将信息填写完整！")
                } else if (password != passwordAgainEt.text.toString()) {
                    ToastUtil.getInstance().toastInCenter(this, "两次输入的密码不一致")
                } else {
                    // Arguments go in the order phone, password, SMS code.
                    RequestCenter.regist(phoneEt.text.toString(), password, verifyCodeET.text.toString(), this)
                }
            }
        }
    }

    public override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        if (requestUrl == RequestCenter.GETAUTHCODE) {
            mCountDownTimerUtils!!.start()
        } else if (requestUrl == RequestCenter.REGIST) {
            // Same response shape as login: a "token" string plus an "account" JSON string parsed
            // into ResponseUserInfo.
            val mainData = respose!!.mainData
            SharedPreferencesUtil.saveValue(this, "token", mainData.getString("token"))
            val account = JSON.parseObject(mainData.getString("account"), ResponseUserInfo::class.java)
            SharedPreferencesUtil.saveObject(this, "userInfo", account)
            // The next screen starts before finish(), so going back from it does not return to
            // registration.
            startActivity(Intent(this, ImproveUserInfoActivity::class.java))
            finish()
        }
        // Base handling dismisses the progress dialog for both requests.
        return super.doSuccess(respose, requestUrl)
    }

    override fun onDestroy() {
        super.onDestroy()
        mCountDownTimerUtils?.cancel()
    }
}
