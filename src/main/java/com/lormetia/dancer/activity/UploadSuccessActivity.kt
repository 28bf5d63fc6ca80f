/*
 * Shows an upload-success screen. Its single OK button returns to the previous screen through the
 * normal back handling.
 */
package com.lormetia.dancer.activity

import android.os.Bundle
import android.view.View
import android.widget.Button

import com.readystatesoftware.systembartint.SystemBarTintManager
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity

class UploadSuccessActivity : BaseActivity(), View.OnClickListener {

    private lateinit var okButton: Button

    override fun onClick(v: View?) {
        val id = v!!.id
        when (id) {
            // Returning uses onBackPressed, not finish, so any back-key handling also runs.
            R.id.btn_ok -> onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_upload_success)
        // 创建状态栏的管理实例
        val mTintManager = SystemBarTintManager(this)
        // 设置状态栏可用
        mTintManager.isStatusBarTintEnabled = true
        okButton = findViewById(R.id.btn_ok)
        okButton.setOnClickListener(this)
    }
}
