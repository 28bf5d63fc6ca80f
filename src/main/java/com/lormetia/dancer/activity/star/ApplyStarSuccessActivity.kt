/*
 * Confirms an approved star application by showing the current user's real name from UserInfo. The
 * only action is the top-left back arrow. initData is empty, so all view setup happens in
 * initView.
 */
package com.lormetia.dancer.activity.star

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.model.UserInfo

class ApplyStarSuccessActivity : BaseActivity(),View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_apply_star_success)
        initView()
        initData()

    }

    private fun initView(){
        // If no UserInfo instance exists, the non-null assertion throws here.
        findViewById<TextView>(R.id.userName).text = UserInfo.getUserInfoInstance()!!.realName
        findViewById<ImageView>(R.id.iv_actionBarLeft).setOnClickListener(this)
    }

    private fun initData(){
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_actionBarLeft ->
                onBackPressed()
        }
    }

}
