/*
 * Shows a failure screen whose only control is an OK button that goes back to the previous screen.
 */
package com.lormetia.dancer.activity

import android.os.Bundle
import android.view.View
import android.widget.Button

import com.readystatesoftware.systembartint.SystemBarTintManager
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity

class ResultFailActivity : BaseActivity(), View.OnClickListener {

    var okButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result_fail)
        // 创建状态栏的管理实例
        val mTintManager = SystemBarTintManager(this)
        // 设置状态栏可用
        mTintManager.isStatusBarTintEnabled = true
        okButton = findViewById(R.id.btn_ok)
        okButton!!.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        val id = v!!.id
        when (id) {
            // OK acts like the system back key, so whatever onBackPressed does also applies here.
            R.id.btn_ok -> onBackPressed()
        }
    }
}
