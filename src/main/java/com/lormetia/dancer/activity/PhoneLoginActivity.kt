/*
 * Runs phone-number login with an SMS-style verification code. Taps on the login button and the
 * request-code label are checked locally and then sent through RequestCenter, with this activity
 * as the callback. Server replies come back through doSuccess and are told apart by request path.
 * A reply to "/valid" starts a countdown on the request-code label. A login reply stores the token
 * and the account, optionally uploads the stored "cid", and then closes the screen. The views and
 * the timer are set in initView from onCreate, so clicks and replies must arrive after that.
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
import com.readystatesoftware.systembartint.SystemBarTintManager
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.response.ResponseUserInfo
import com.lormetia.dancer.utils.CountDownTimerUtils
import com.lormetia.dancer.utils.SharedPreferencesUtil

class PhoneLoginActivity : BaseActivity(), View.OnClickListener {

    private lateinit var phoneEt: EditText
    private lateinit var verifyCodeET: EditText
    private lateinit var loginBtn: Button
    private lateinit var requestAuthCodeTV: TextView

    /**
     * The timer is built in initView. It is read with !! in doSuccess, so a "/valid" reply before
     * initView runs would throw.
     */
    private var mCountDownTimerUtils: CountDownTimerUtils? = null

    override fun onClick(v: View?) {
        // A null view makes the !! throw rather than being ignored.
        when(v!!.id){
            // Only emptiness is checked here. The phone number format and the code length are left
            // to the server.
            R.id.btn_login ->
                if (TextUtils.isEmpty(phoneEt.text.toString()) || TextUtils.isEmpty(verifyCodeET.text.toString())){
                    ToastUtil.getInstance().toastInCenter(this, "请将信息填写完整！")
                } else {
                    RequestCenter.phoneLogin(phoneEt.text.toString(), verifyCodeET.text.toString(), this)
                }
            // Requesting a code needs only the phone number. The countdown starts only when the
            // server answers "/valid" successfully, not on the tap.
            R.id.tv_requestAuthCode ->
                if (TextUtils.isEmpty(phoneEt.text.toString())){
                    ToastUtil.getInstance().toastInCenter(this, "请输入手机号！")
                } else {
                    RequestCenter.getVerifyCode(phoneEt.text.toString(), this)
                }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_pone_login)
        val mTintManager = SystemBarTintManager(this)
        // 设置状态栏可用
        mTintManager.isStatusBarTintEnabled = true
        isPermissionOK()
        initView()
    }

    private fun initView() {
        phoneEt = findViewById(R.id.et_phone)
        verifyCodeET = findViewById(R.id.et_authCode)
        loginBtn = findViewById(R.id.btn_login)
        requestAuthCodeTV = findViewById(R.id.tv_requestAuthCode)
        topbar.setTitle("登录")
        topbar.rightText = "注册"
        topbar.setLeftImageListener {
            onBackPressed()
        }
        topbar.setRightTextListener {
            startActivity(Intent(this, RegisterActivity::class.java))
        }
        loginBtn.setOnClickListener(this)
        requestAuthCodeTV.setOnClickListener(this)
        // The total is 60 * 1000 = 60000 ms with a 1000 ms step, so the label counts through 60
        // one-second ticks.
        mCountDownTimerUtils = CountDownTimerUtils(requestAuthCodeTV, (60 * 1000).toLong(), 1000)

    }

    public override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        // This is an exact path match, unlike the prefix test used for login below.
        if (requestUrl == "/valid") {
            mCountDownTimerUtils!!.start()
        }

        // A prefix match, so any path beginning with "/login" takes this branch. A null path
        // throws here through !!.
        if (requestUrl!!.startsWith("/login")) {
            val mainData = respose!!.mainData
            val token = mainData.getString("token")
            SharedPreferencesUtil.saveValue(this, "token", token)
            // The "account" value is JSON text nested inside mainData. It is parsed into
            // ResponseUserInfo and stored whole under "userInfo".
            val acotunt = JSON.parseObject<ResponseUserInfo>(mainData.getString("account"), ResponseUserInfo::class.java)
            SharedPreferencesUtil.saveObject(this, "userInfo", acotunt)
            val cid = SharedPreferencesUtil.getStringValue(this, "cid", "")
            // The "cid" value defaults to empty when it has not been stored, and in that case the
            // upload is skipped.
            if (!TextUtils.isEmpty(cid)) {
                RequestCenter.uploadAppid(acotunt.id, cid, this)
            }
            // The activity closes only after the token and user info have been written.
            finish()
        }
        return super.doSuccess(respose, requestUrl)
    }
}
