/*
 * Shows a pending star application with the user's real name and identity, and lets the user
 * withdraw it. Withdrawing sends canclebecomestar with this activity as the callback. When the
 * cancelBecomeStar request succeeds, doSuccess sets starState to 0 and saves the user object under
 * "userInfo". It then replaces this screen with ApplyStarActivity.
 */
package com.lormetia.dancer.activity.star

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.utils.SharedPreferencesUtil

class ApplyStarInCheckActivity : BaseActivity(),View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_star_in_check)
        initView()
        initData()
    }
    private fun initView(){
        findViewById<TextView>(R.id.cancelApply).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_actionBarLeft).setOnClickListener(this)
    }

    private fun initData(){
        // Both fields come from the UserInfo singleton, which must already be set when this screen
        // opens, or the non-null assertion throws.
        findViewById<TextView>(R.id.userName).text = UserInfo.getUserInfoInstance()!!.realName
        findViewById<TextView>(R.id.identity).text = UserInfo.getUserInfoInstance()!!.identity
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.cancelApply ->
                RequestCenter.canclebecomestar(this)
            R.id.iv_actionBarLeft ->
                onBackPressed()
        }
    }

    override fun doSuccess(respose: ZCResponse, requestUrl: String): Boolean {
        // The match is on the URL prefix, so a request URL with extra parameters still counts.
        if (requestUrl.startsWith("/star/cancelBecomeStar")){
            ToastUtil.getInstance().toastInCenter(this,"已撤销申请")
            val userInfoInstance = UserInfo.getUserInfoInstance()
            userInfoInstance!!.starState = 0
            // Saving the changed object keeps the stored copy in step with the in-memory one.
            SharedPreferencesUtil.saveObject(this, "userInfo",userInfoInstance)
            startActivity(Intent(this,ApplyStarActivity::class.java))
            finish()
        }
        // The base class still handles every response, including this one.
        return super.doSuccess(respose, requestUrl)
    }
}
