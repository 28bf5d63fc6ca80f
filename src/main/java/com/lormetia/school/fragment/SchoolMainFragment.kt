/*
 * Shows a school's home dashboard: teacher and student counts, gender ratios in circular percent
 * views, the school name and logo, and rows leading to training locations, teachers and students.
 * Data arrives asynchronously. onHiddenChanged asks SchoolRequestCenter.homePage for it, and
 * doSuccess parses the reply into mSchoolInfo and fills the views. The teacher and student rows
 * read the school id from that shared field, so they do nothing until a home-page reply has been
 * parsed. A reply without a business scope also opens the scope chooser.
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
import com.lormetia.dancer.base.BaseFragment
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.http.HttpCallBack
import com.lormetia.dancer.http.HttpTrowable
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.utils.ImageUtils
import com.lormetia.school.activity.ChooseBusinessScopeActivity
import com.lormetia.school.activity.SchoolStudentActivity
import com.lormetia.school.activity.SchoolTeacherListActivity
import com.lormetia.school.activity.TrainLocationListActivity
import com.lormetia.school.http.SchoolRequestCenter
import com.lormetia.school.model.response.SchoolMainResponse
import com.lormetia.school.utils.ResHelper
import com.lormetia.school.views.CirclePercentView

/**
 * 首页
 */
class SchoolMainFragment : BaseFragment(), View.OnClickListener, HttpCallBack {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The layout is inflated with no parent, so the root's XML layout parameters are not
        // resolved against the container.
        return inflater.inflate(R.layout.fragment_school_main, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are wired before data so the click listeners are in place; no request is made on
        // this creation path.
        initView()
        initData()
    }

    private fun initView() {
        // All three rows share this fragment as their listener, and onClick tells them apart by
        // id.
        requireView().findViewById<LinearLayout>(R.id.ll_train_location).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_teacher).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.ll_student).setOnClickListener(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The home page is fetched only when the fragment becomes visible after being hidden, so
        // each show refreshes the counts and mSchoolInfo.
        if (!hidden) {
            SchoolRequestCenter.homePage(this)
        }
    }

    private fun initData() {

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ll_train_location -> {
                val intent = Intent()
                // The locations list is started without a school id, so this row works before any
                // data has loaded.
                intent.setClass(context, TrainLocationListActivity::class.java)
                startActivity(intent)
            }
            R.id.ll_teacher -> {
                // A null mSchoolInfo and an empty id both drop the tap silently; for example, a
                // reply parsed with id "" leaves this row inert.
                if (mSchoolInfo != null) {
                    if (TextUtils.isEmpty(mSchoolInfo?.id)) {
                        return
                    }
                    val intent = Intent()
                    intent.setClass(context, SchoolTeacherListActivity::class.java)
                    // The id is passed under the extra key schoolId, the same key the student row
                    // uses below.
                    intent.putExtra("schoolId", mSchoolInfo?.id)
                    startActivity(intent)
                }
            }
            R.id.ll_student -> {
                if (mSchoolInfo != null) {
                    if (TextUtils.isEmpty(mSchoolInfo?.id)) {
                        return
                    }
                    val intent = Intent()
                    intent.setClass(context, SchoolStudentActivity::class.java)
                    intent.putExtra("schoolId", mSchoolInfo?.id)
                    startActivity(intent)
                }
            }
        }
    }

    override fun httpCallBackPreFilter(result: String?, url: String?): Boolean {
        return false
    }

    /**
     * This is the last parsed home-page reply, null until the first success and read by onClick
     * for the school id; a reply that parses to null resets it.
     */
    private var mSchoolInfo: SchoolMainResponse? = null

    /**
     * Only the home-page URL is handled here, yet any other URL still returns true.
     */
    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        if (TextUtils.equals(requestUrl, "/school/homePage")) {
            mSchoolInfo = JSON.parseObject(respose!!.data, SchoolMainResponse::class.java)
            // A null parse stops here, so the views keep their previous contents while the field
            // is now cleared.
            if (mSchoolInfo == null) {
                return true
            }

            // 经营范围没有选择 就去选择
            if (TextUtils.isEmpty(mSchoolInfo!!.businessScopeId)) {
                // The chooser is started but filling continues, so the dashboard is populated
                // behind it.
                val intent = Intent(context, ChooseBusinessScopeActivity::class.java)
                intent.putExtra("type", ChooseBusinessScopeActivity.MAIN_ENTER)
                startActivity(intent)
            }

            // Each ratio goes straight to its CirclePercentView, whose own code defines the range
            // it expects.
            requireView().findViewById<CirclePercentView>(R.id.cpv_female_teacher).setCurPercent(mSchoolInfo!!.femaleTeacherRatio)
            requireView().findViewById<CirclePercentView>(R.id.cpv_male_teacher).setCurPercent(mSchoolInfo!!.maleTeacherRatio)
            requireView().findViewById<CirclePercentView>(R.id.cpv_female).setCurPercent(mSchoolInfo!!.femaleStudentRatio)
            requireView().findViewById<CirclePercentView>(R.id.cpv_male).setCurPercent(mSchoolInfo!!.maleStudentRatio)
            // An empty name leaves the label's existing text in place.
            if (!TextUtils.isEmpty(mSchoolInfo!!.name)) {
                requireView().findViewById<TextView>(R.id.tv_logo_name).text = mSchoolInfo!!.name.toString()
            }

            // Counts are converted to strings before formatting, so a campusNum of 3 fills the
            // format argument with "3".
            requireView().findViewById<TextView>(R.id.tv_train_location_num).text = ResHelper.getString(R.string.school_num_common, mSchoolInfo!!.campusNum.toString())
            requireView().findViewById<TextView>(R.id.tv_train_class_num).text = ResHelper.getString(R.string.school_num_common, mSchoolInfo!!.classNum.toString())

            requireView().findViewById<TextView>(R.id.tv_teacher_num).text = ResHelper.getString(R.string.school_people_num_common, mSchoolInfo!!.teacherNum.toString())
            requireView().findViewById<TextView>(R.id.tv_student_num).text = ResHelper.getString(R.string.school_people_num_common, mSchoolInfo!!.studentNum.toString())

            requireView().findViewById<TextView>(R.id.tv_female_teacher_num).text = ResHelper.getString(R.string.school_people_num_common, mSchoolInfo!!.femaleTeacherNum.toString())
            requireView().findViewById<TextView>(R.id.tv_female_student_num).text = ResHelper.getString(R.string.school_people_num_common, mSchoolInfo!!.femaleStudentNum.toString())
            requireView().findViewById<TextView>(R.id.tv_male_student_num).text = ResHelper.getString(R.string.school_people_num_common, mSchoolInfo!!.maleStudentNum.toString())
            requireView().findViewById<TextView>(R.id.tv_male_teacher_num).text = ResHelper.getString(R.string.school_people_num_common, mSchoolInfo!!.maleTeacherNum.toString())

            // The logo path is joined to the image base URL with a slash, and the default school
            // drawable is handed over alongside it.
            ImageUtils.loadRoundImage(context,
                    SystemConfig.ZHUXUE_IMAGE_URL + "/" + mSchoolInfo!!.logo,
                    resources.getDrawable(R.drawable.ic_school_main_default_logo)
                    , requireView().findViewById<ImageView>(R.id.iv_logo))
        }
        return true
    }

    /**
     * Failures change nothing, so the views and mSchoolInfo keep their last values.
     */
    override fun doFaild(error: HttpTrowable?, url: String?): Boolean {
        return false
    }
}
