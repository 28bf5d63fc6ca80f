/*
 * Password login screen that also links to SMS login and to password reset. When the login request
 * succeeds, the token and parsed account go into shared preferences. The stored push client id is
 * uploaded if present, and then backToGate closes the page and replays the held action. onResume
 * also calls backToGate whenever a user is already present.
 */
package com.lormetia.dancer.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText

import com.alibaba.fastjson.JSON
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.model.response.ResponseUserInfo
import com.lormetia.dancer.prevalid.PreValidUtil
import com.lormetia.dancer.utils.SharedPreferencesUtil

/**
 * 账号密码登录（可转短信验证码登录、忘记密码）；成功后保存 token 和 userInfo 并回到原页面
 */
class LoginActivity : BaseActivity(), View.OnClickListener {

    private lateinit var phoneEt: EditText
    private lateinit var passwordEt: EditText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        phoneEt = findViewById(R.id.et_phone)
        passwordEt = findViewById(R.id.et_password)
        findViewById<Button>(R.id.btn_login).setOnClickListener(this)
        findViewById<View>(R.id.tv_phone_login).setOnClickListener(this)
        findViewById<View>(R.id.tv_forget_password).setOnClickListener(this)
        topbar.setTitle("登录")
        topbar.setLeftImageListener { onBackPressed() }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.btn_login ->
                if (TextUtils.isEmpty(phoneEt.text.toString()) || TextUtils.isEmpty(passwordEt.text.toString())) {
                    ToastUtil.getInstance().toastInCenter(this, "请将信息填写完整！")
                } else {
                    RequestCenter.login(phoneEt.text.toString(), passwordEt.text.toString(), this)
                }
            R.id.tv_phone_login -> startActivity(Intent(this, PhoneLoginActivity::class.java))
            R.id.tv_forget_password -> startActivity(Intent(this, EditPasswordActivity::class.java))
        }
    }

    /**
     * 短信登录或注册成功后回到这里时，直接回到原页面
     */
    override fun onResume() {
        super.onResume()
        if (UserInfo.getUserInfoInstance() != null) {
            backToGate()
        }
    }

    /**
     * 继续登录前被拦下的操作（PreValidUtil），然后关闭
     */
    private fun backToGate() {
        // finish() only schedules the close, so doCall() still runs within this call while the
        // activity is on top.
        finish()
        PreValidUtil.getInstance().doCall()
    }

    public override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        if (requestUrl == RequestCenter.LOGIN) {
            // mainData carries a "token" string and an "account" JSON string, which is parsed
            // again into ResponseUserInfo.
            val mainData = respose!!.mainData
            SharedPreferencesUtil.saveValue(this, "token", mainData.getString("token"))
            val account = JSON.parseObject<ResponseUserInfo>(mainData.getString("account"), ResponseUserInfo::class.java)
            SharedPreferencesUtil.saveObject(this, "userInfo", account)
            // "cid" is read with an empty default, so the upload is skipped when no value has been
            // stored.
            val cid = SharedPreferencesUtil.getStringValue(this, "cid", "")
            if (!TextUtils.isEmpty(cid)) {
                RequestCenter.uploadAppid(account.id, cid, this)
            }
            backToGate()
        }
        // Base handling dismisses the progress dialog for every request, not only login.
        return super.doSuccess(respose, requestUrl)
    }
}
