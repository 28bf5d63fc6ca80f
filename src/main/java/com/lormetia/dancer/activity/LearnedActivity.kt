/*
 * Records that the user finished learning a dance frame and lets them share it. onCreate reads the
 * frame title and id from the intent and builds a three-stop difficulty slider; the 完成 tap posts
 * learncompleted with the chosen difficulty. doSuccess shows a toast and closes the screen when
 * that call returns. If no user is cached, onCreate opens LoginActivity instead.
 */
package com.lormetia.dancer.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.View
import android.widget.TextView
import com.readystatesoftware.systembartint.SystemBarTintManager
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.utils.DateUtils
import com.lormetia.dancer.utils.ShareManager
import com.zhouyou.view.seekbar.SignSeekBar
import java.util.Date

class LearnedActivity : BaseActivity(), View.OnClickListener {

    private var mName: TextView? = null
    private var mshare: TextView? = null
    private var mCancle: TextView? = null
    private var time: TextView? = null
    private var mDanceFrameId: String? = null
    /**
     * Starts at the easy label, matching slider progress 0; only the slider listener changes it.
     */
    private var difficulty = "简单"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_learned)
        val tintManager = SystemBarTintManager(this)
// 激活状态栏设置
        tintManager.setStatusBarTintEnabled(true)
        mName = findViewById(R.id.tv_frameName)
        mshare = findViewById(R.id.tv_share)
        mCancle = findViewById(R.id.tv_cancle)
        time = findViewById(R.id.time)

        initSeekBar()
        mName!!.text = intent.getStringExtra("title")
        mDanceFrameId = intent.getStringExtra("frameId")
        mshare!!.setOnClickListener(this)
        mCancle!!.setOnClickListener(this)
        // Returning here skips the date label; this activity is not finished, so it stays beneath
        // the login screen.
        if (UserInfo.getUserInfoInstance() == null) {
            startActivity(Intent(this, LoginActivity::class.java))
            return
        }
        time!!.setText(DateUtils.parseMonthDay(Date().time))
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_cancle -> {
                if (checkLogin()) RequestCenter.learncompleted(UserInfo.getUserInfoInstance()!!.id, mDanceFrameId, difficulty, this)
            }
            R.id.tv_share -> {
                // Shares the title and url taken from the launching intent, with a message that
                // prefixes a "just learned" phrase to the title.
                ShareManager().showShare(this, intent.getStringExtra("title"), intent.getStringExtra("url"), "我刚刚学习了" + intent.getStringExtra("title"), "https://api.app.example/images/WechatIMG176.png", intent.getStringExtra("url"), "")
            }
        }
    }

    private fun initSeekBar() {
        val seekbar = findViewById<View>(R.id.view_seekbar) as SignSeekBar
        // A range of 0 to 4 split into 2 sections gives marks at 0, 2 and 4, the three progress
        // values the listener maps to difficulty labels.
        seekbar.getConfigBuilder().min(0f).max(4f).progress(0f).sectionCount(2).thumbColor(ContextCompat.getColor(this, R.color.colorGOLD)).sectionTextColor(ContextCompat.getColor(this, R.color.colorPrimary)).sectionTextSize(16
        ).sectionTextPosition(2).build()
        //设置滑动监听
        seekbar.setOnProgressChangedListener(object : SignSeekBar.OnProgressChangedListener {
            override fun onProgressChanged(signSeekBar: SignSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {
                // Intermediate values such as 1 or 3 leave difficulty unchanged, so a drag that
                // stops at 1 keeps the previous label.
                if (progress == 0) {
                    difficulty = "简单"
                } else if (progress == 2) {
                    difficulty = "中等"
                } else if (progress == 4) {
                    difficulty = "难"
                }
            }

            override fun getProgressOnActionUp(signSeekBar: SignSeekBar, progress: Int, progressFloat: Float) {

            }

            override fun getProgressOnFinally(signSeekBar: SignSeekBar, progress: Int, progressFloat: Float, fromUser: Boolean) {

            }
        })
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        // Matches the URL exactly, unlike the prefix checks elsewhere; on success it shows a toast
        // and closes the screen.
        if (requestUrl!!.startsWith("/dance/learnCompleted")) {
            ToastUtil.getInstance().toastInCenter(this, "打卡完成")
            finish()
        }
        return super.doSuccess(respose, requestUrl)
    }
}
