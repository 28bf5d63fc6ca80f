/*
 * Shows a test result that was stored earlier as a PushData object under "pushData". Its data
 * string is parsed into TestResultData to fill three text views. The first image listed in its
 * details array is loaded with Glide into the result image. A close label finishes the screen.
 */
package com.lormetia.dancer.activity

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.readystatesoftware.systembartint.SystemBarTintManager
import com.lormetia.dancer.R
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.model.TestResultData
import com.lormetia.dancer.model.response.PushData
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.utils.SharedPreferencesUtil

class TestResultActivity : BaseActivity(), View.OnClickListener {

    private lateinit var frameName: TextView
    private lateinit var danceName: TextView
    private lateinit var result: TextView
    private lateinit var close: TextView

    private lateinit var mResultImage: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_result)
        // 创建状态栏的管理实例
        val mTintManager = SystemBarTintManager(this)
        // 设置状态栏可用
        mTintManager.isStatusBarTintEnabled = true
        frameName = findViewById(R.id.tv_frameName)
        danceName = findViewById(R.id.tv_danceName)
        result = findViewById(R.id.tv_result)
        close = findViewById(R.id.tv_cloce)
        mResultImage = findViewById(R.id.iv_resultImg)
        close.setOnClickListener(this)
        initData()
    }

    fun initData(){
        // This is a non-null cast, so a missing or differently typed stored object throws and
        // onCreate fails.
        val pushObject = SharedPreferencesUtil.readObject(this, "pushData") as PushData
        val data = JSON.parseObject(pushObject.data, TestResultData::class.java)
        frameName.text = data.danceFrame
        danceName.text = data.dance
        result.text = data.course
        // The details field is itself JSON array text. Only its first element is used.
        val jsonArray = JSON.parseArray(data.details)
        // With no details or an empty array, no load starts and the image view keeps its layout
        // default.
        if (jsonArray!=null && jsonArray.size > 0){
            val jsonObj = jsonArray[0] as JSONObject
            try {
                Glide.with(this)
                        .asBitmap()
                        .load(SystemConfig.IMAGE_URL + "/" + jsonObj.getString("uri"))
                        .into(object : SimpleTarget<Bitmap>(){
                            override fun onResourceReady(resource: Bitmap?, transition: Transition<in Bitmap>?) {
                                mResultImage.setImageBitmap(resource)
                            }

                        })
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }

    override fun onClick(v: View?) {
        val id = v!!.id
        when (id) {
            R.id.tv_cloce -> finish()
        }
    }
}
