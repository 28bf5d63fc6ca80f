/*
 * Confirms and pays the bean cost for unlocking either a live room or one courseware item.
 * initView fills in the price and title from intent extras. The pay button first queries the
 * user's bean balance, and doSuccess then either prompts a recharge or sends the matching unlock
 * request. When either unlock request succeeds, the activity finishes with RESULT_OK, which lets
 * the caller reload its data.
 */
package com.lormetia.live.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.jakewharton.rxbinding3.view.clicks
import com.lormetia.dancer.R
import com.lormetia.dancer.activity.account.RechargeActivity
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.http.HttpCallBack
import com.lormetia.dancer.http.HttpTrowable
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.UserInfo
import com.lormetia.teacher.http.TeacherRequestCenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit

class LiveCostActivity : BaseActivity(), View.OnClickListener {

    var totalBean = ""
    /**
     * Selects which unlock request is sent: liveRoom unlocks the room, and any other value unlocks
     * the courseware. initView replaces this default with the costType extra.
     */
    var costType = "liveRoom"  //liveRoom   liveShopping
    var roomID: String? = null
    var coursewareId: String? = null
    var title: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_live_cost)

        initView()
    }

    private fun initView() {
        topbar!!.title!!.text = "支付明细"
        topbar!!.title!!.setTextColor(resources.getColor(R.color.white))
        topbar!!.setLeftImageListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                onBackPressed()
            }

        })
        totalBean = intent.getStringExtra("totalBean")
        roomID = intent.getStringExtra("roomId")
        coursewareId = intent.getStringExtra("coursewareId")
        costType = intent.getStringExtra("costType")
        title = intent.getStringExtra("title")

        findViewById<TextView>(R.id.beanTotal).text = totalBean

        findViewById<TextView>(R.id.itemBean).text = totalBean
        findViewById<TextView>(R.id.itemText).text = title

        val button = findViewById<Button>(R.id.btn_pay)
        // throttleFirst lets only the first tap in each one-second window through, so quick
        // repeated taps send one balance query. addDisposable hands the subscription to the base
        // class.
        addDisposable(button.clicks().throttleFirst(1000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Unit> {
            override fun accept(it: Unit) {
                val userInfoInstance = UserInfo.getUserInfoInstance()!!
                RequestCenter.getBeanInfo(userInfoInstance.getId(), this@LiveCostActivity)
            }
        }))
    }

    override fun onClick(v: View) {

    }

    override fun doSuccess(respose: ZCResponse, requestUrl: String): Boolean {
        if (TextUtils.equals(requestUrl, TeacherRequestCenter.UNLOCKLIVE)) {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        } else if (requestUrl.equals(TeacherRequestCenter.LIVE_UNLOCKCOURSEWARE)) {
            setResult(Activity.RESULT_OK, Intent())
            finish()
        } else if (requestUrl.startsWith("/finance/getBeanInfo")) {
            val beanBalance = respose.getMainData().getJSONObject("DEF_KEY").getDoubleValue("beanBalance")
            // Example: a balance of 30.0 with totalBean "50" gives 30 < 50, so the recharge dialog
            // shows. A balance of exactly 50 is enough, and the unlock goes ahead.
            if (beanBalance < totalBean.toDouble()) {
                jumpRecharge()
            } else {
                if (costType.equals("liveRoom")) {
                    // Both unlock calls report back to this activity, where the first two branches
                    // above finish it.
                    TeacherRequestCenter.unlocklive(roomID!!, totalBean, this)
                } else {
                    TeacherRequestCenter.unlockcourseware(roomID!!, totalBean, coursewareId!!, this)
                }

            }
        }
        return true
    }

    private fun jumpRecharge() {
        // Only opens RechargeActivity and leaves this screen open, so after recharging the user
        // taps pay again to re-check the balance.
        DialogManager.getInstance()!!.showMessageDialogWithSingleButton(this, "提示", "糖果不足，请先去加糖",
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        startActivity(Intent(this@LiveCostActivity, RechargeActivity::class.java))
                    }
                }, true)
    }

    /**
     * On a failed request nothing happens: no result is set and the screen stays open.
     */
    override fun doFaild(error: HttpTrowable, requestUrl: String): Boolean {
        return true
    }
}
