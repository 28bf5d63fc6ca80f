/*
 * Shows a payment order that arrives as a serialized WXOrder under the "wxOrder" extra. When the
 * pay view is tapped, every field of that order goes into WXPayUtils' builder and the screen
 * closes. initData fills mWXOrder before any click can read it, and every later read uses !!, so
 * the extra must be present or the screen throws.
 */
package com.lormetia.dancer.activity.account

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.model.response.WXOrder
import com.lormetia.dancer.utils.WXPayUtils

class PayActivity : BaseActivity(),View.OnClickListener {

    var mWXOrder: WXOrder? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_order_pay)
        topbar.setTitle("支付")
        topbar.setLeftImageListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                onBackPressed()
            }
        })
        initView()
        initData()
    }

    fun initView(){
        val pay = findViewById<TextView>(R.id.pay)
        pay.setOnClickListener(this)
    }

    fun initData(){
        mWXOrder = intent.getSerializableExtra("wxOrder") as WXOrder?
        findViewById<TextView>(R.id.tvOrderCode).text = mWXOrder!!.outTradeNo
        // The price is totalFee's string form with the yuan suffix added, e.g. a totalFee of 10
        // shows as 10元.
        findViewById<TextView>(R.id.tvOrderPrice).text = mWXOrder!!.totalFee.toString()+"元"
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.pay ->{
                WXPayUtils
                        .WXPayBuilder()
                        .setAppId(mWXOrder!!.appId)
                        .setPartnerId(mWXOrder!!.partnerId)
                        .setPrepayId(mWXOrder!!.prepayId)
                        .setPackageValue(mWXOrder!!.packageValue)
                        .setNonceStr(mWXOrder!!.nonceStr)
                        .setTimeStamp(mWXOrder!!.timeStamp)
                        .setSign(mWXOrder!!.sign)
                        .build()
                        .toWXPayNotSign(this)
                // The activity finishes right after handing the order off and does not wait for a
                // payment outcome.
                finish()
            }
        }
    }
}
