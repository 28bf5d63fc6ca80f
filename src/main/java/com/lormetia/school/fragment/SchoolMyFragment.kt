/*
 * Shows the school's "my" page: the bean balance, the school name and logo, and rows leading to
 * school details, the account record and exit. Every onResume fires two requests, one for the
 * finance account and one for the school detail. doSuccess tells the replies apart by request URL,
 * so they may arrive in either order. Nothing is stored between replies, because each one writes
 * straight into its own views.
 */
package com.lormetia.school.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.lormetia.dancer.R
import com.lormetia.dancer.activity.MainActivity
import com.lormetia.dancer.base.BaseFragment
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.http.HttpCallBack
import com.lormetia.dancer.http.HttpTrowable
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.utils.ImageUtils
import com.lormetia.school.activity.SchoolDetailInfoActivity
import com.lormetia.school.http.SchoolRequestCenter
import com.lormetia.school.model.response.SchoolDetailResponse
import com.lormetia.school.utils.ResHelper
import com.lormetia.teacher.activity.TeacherScoreRecordActivity
import com.lormetia.teacher.http.TeacherRequestCenter

/**
 * 我的
 */
class SchoolMyFragment : BaseFragment(), View.OnClickListener, HttpCallBack {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Like the home fragment, the layout is inflated with no parent.
        return inflater.inflate(R.layout.fragment_school_my, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Listeners are set here, while data loading waits for onResume, so the views already
        // exist when any reply writes to them.
        requireView().findViewById<LinearLayout>(R.id.ll_school_info).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_my_account).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_exit).setOnClickListener(this)
    }

    override fun httpCallBackPreFilter(result: String?, url: String?): Boolean {
        return false
    }

    override fun onResume() {
        super.onResume()
        // Both requests repeat on every resume, so coming back from the details or record page
        // refreshes the balance and the school info.
        TeacherRequestCenter.getFinanceAccountinfo(this)
        SchoolRequestCenter.getSchoolDetail(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ll_school_info -> {
                startActivity(Intent(context, SchoolDetailInfoActivity::class.java))
            }
            R.id.ll_my_account -> {
                startActivity(Intent(context, TeacherScoreRecordActivity::class.java))
            }

            R.id.ll_exit -> {
                val intent = Intent(context, MainActivity::class.java)
                // With CLEAR_TOP, if a MainActivity instance is already in the task, the
                // activities above it are finished and that instance is brought forward.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
            }

        }
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        if (TextUtils.equals(requestUrl, TeacherRequestCenter.GETFINANCEACCOUNTINFO)) {
            // The balance is read as a float under beanBalance from mainData and is passed
            // unconverted to the school_bean_num format.
            val num = respose!!.mainData.getFloat("beanBalance")
            requireView().findViewById<TextView>(R.id.tv_score).text = ResHelper.getString(R.string.school_bean_num, num)
        }

        if (TextUtils.equals(requestUrl, "/school/getSchoolDetail")) {
            val schoolDetailResponse = JSON.parseObject(respose!!.data, SchoolDetailResponse::class.java)
            // A null parse leaves the name and logo as they were.
            if (schoolDetailResponse != null) {
                requireView().findViewById<TextView>(R.id.tv_school_name).text = schoolDetailResponse.name

                ImageUtils.loadRoundImage(context,
                        SystemConfig.ZHUXUE_IMAGE_URL + "/" + schoolDetailResponse.logo,
                        resources.getDrawable(R.drawable.ic_school_main_default_logo)
                        , requireView().findViewById<ImageView>(R.id.iv_school_logo))
            }
        }
        // Both handled URLs, and any other URL, return false here, unlike the home fragment, which
        // returns true.
        return false
    }

    override fun doFaild(error: HttpTrowable?, url: String?): Boolean {
        return false
    }
}
