/*
 * Shows the user's bean balance and a grid of recharge options, and starts a payment for the
 * chosen option. onCreate calls initData, which requests the option list. When doSuccess receives
 * that list it builds the RechargeAdapter, and toPay relies on that adapter for the selection.
 * Each onResume asks for the balance again. A recharge success dismisses the progress dialog,
 * turns the pay button back on and opens PayActivity with the parsed WXOrder.
 */
package com.lormetia.dancer.activity.account

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.lormetia.dancer.R
import com.lormetia.dancer.adapter.RechargeAdapter
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.common.LogGloble
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.http.HttpTrowable
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.model.response.Coin
import com.lormetia.dancer.model.response.ResponseUserInfo
import com.lormetia.dancer.model.response.WXOrder
import com.lormetia.dancer.utils.DeviceUtils

class RechargeActivity : BaseActivity(), View.OnClickListener {

    /**
     * Stays null until the option list response arrives, so a pay tap before then returns without
     * doing anything.
     */
    private var rechargeAdapter: RechargeAdapter? = null
    private var coinList: List<Coin>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recharge)

        topbar!!.title.text = "我的账户"
        topbar!!.rightTextView.text = "账单"
        topbar!!.setLeftImageListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        // The right-hand text opens AccountDetailListActivity.
        topbar!!.setRightTextListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                var intent: Intent = Intent()
                intent.setClass(this@RechargeActivity, AccountDetailListActivity::class.java)
                startActivity(intent)
            }
        })
        initView()
        initData()
    }

    fun initView() {
        // Lays the recharge options out in three columns.
        var manager: GridLayoutManager = GridLayoutManager(this, 3)
        var rechargeView = findViewById<RecyclerView>(R.id.rechargeView)
        rechargeView.layoutManager = manager
        findViewById<TextView>(R.id.toPay).setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Throws if no user info is stored; otherwise the balance request is sent on every resume,
        // including when returning from PayActivity.
        var  userInfo:ResponseUserInfo = UserInfo.getUserInfoInstance()!!
        RequestCenter.getBeanInfo(userInfo.getId(),this)

    }
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.toPay -> {
                toPay()
            }
            else -> {
            }
        }
    }

    /**
     * Works from the adapter's checkMap. For each entry it shows the progress dialog, disables the
     * pay button and sends one request. The beanRecharge reply turns the button back on, whether it
     * succeeds or fails.
     */
    fun toPay() {
        LogGloble.d("http:", "toPay..........................................................")
        var ip: String = DeviceUtils.getIPAddress(this)
        if (rechargeAdapter == null) {
            return
        }
        if (rechargeAdapter!!.checkMap == null || rechargeAdapter!!.checkMap.size == 0) {
            return
        }
        var checkMap:Map<String,Coin> = rechargeAdapter!!.checkMap
        for (mutableEntry in checkMap) {
            var key:String = mutableEntry.key
            var coin:Coin = mutableEntry.value
            DialogManager.getInstance()!!.showProgressDialog(this)
            findViewById<TextView>(R.id.toPay).setEnabled(false)

            // The amount is coin.money as text, and the request carries the coin id along with the
            // user id and ip.
            RequestCenter.wxpay(getString(R.string.text_mony_unit) + "充值", coin.money.toString(),
                    ip, UserInfo.getUserInfoInstance()!!.id, coin.id, "1",this)

        }
    }

    fun initData() {
        RequestCenter.getBeanMapList(this)
    }

    /**
     * The option list is matched by exact URL and the other two by prefix. Every branch then falls
     * through to the base class.
     */
    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        if (requestUrl!!.equals("/finance/getBeanMapList")) {
            coinList = JSON.parseArray(respose!!.getMainData().getString("DEF_KEY"), Coin::class.java)

            // A new adapter replaces any earlier one, so earlier selections in checkMap are
            // dropped.
            rechargeAdapter = RechargeAdapter(coinList, this)
            findViewById<RecyclerView>(R.id.rechargeView).adapter = rechargeAdapter
        }else if(requestUrl.startsWith("/pay/beanRecharge")){

            DialogManager.getInstance()!!.dissMissProgressDialog()
            val wxOrder:WXOrder = JSON.parseObject(respose!!.getMainData().getString("DEF_KEY"), WXOrder::class.java)

            var intent:Intent =Intent(this,PayActivity::class.java)
            intent.putExtra("wxOrder",wxOrder)
            findViewById<TextView>(R.id.toPay).setEnabled(true)
            startActivity(intent)

        }else if(requestUrl.startsWith(  "/finance/getBeanInfo")){

            var jsonObject:JSONObject=respose!!.getMainData().getJSONObject("DEF_KEY");
            // Shows the beanBalance field of the DEF_KEY object as the balance text.
            findViewById<TextView>(R.id.accountBean).text=jsonObject.getString("beanBalance")

        }
        return super.doSuccess(respose, requestUrl)
    }

    override fun doFaild(error: HttpTrowable?, url: String?): Boolean {
        if (url!!.startsWith("/pay/beanRecharge")) {
            findViewById<TextView>(R.id.toPay).setEnabled(true)
        }
        return super.doFaild(error, url)
    }
}
