/*
 * Shows the student home screen: name, bean count and avatar, plus one tab page per class the
 * student belongs to. The home page request is sent from onHiddenChanged when the fragment turns
 * visible. Nothing is requested when the view is first created, because initData has no body. The
 * reply comes back through doSuccess. It parses the response, stores the student id in the shared
 * user info, fills the header views and rebuilds the class pager.
 */
package com.lormetia.student.fragment

import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseFragment
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.http.HttpTrowable
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.utils.ImageUtils
import com.lormetia.dancer.utils.SharedPreferencesUtil
import com.lormetia.school.adapter.CommonPagerAdapter
import com.lormetia.student.http.StudentRequestCenter
import com.lormetia.student.model.response.StudentMainResponse

import java.util.ArrayList

class StudentMainFragment : BaseFragment() {
    var mMainResponse: StudentMainResponse? = null
    var mTeacherListAdapter: CommonPagerAdapter? = null

    override fun httpCallBackPreFilter(result: String?, url: String?): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_student_main, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    private fun initData() {}

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Runs on every switch from hidden to shown, so each time the tab is shown again the
            // header and pages are rebuilt from a fresh response.
            StudentRequestCenter.studentHomePage(this)
        }
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        if (TextUtils.equals(requestUrl, "/student/studentHomePage")) {
            mMainResponse = JSON.parseObject(respose!!.data, StudentMainResponse::class.java)
            //保存studentId
            val userInfo = UserInfo.getUserInfoInstance()!!
            // The id is set on the shared user info object and then written to preferences under
            // the key "userInfo", so it is kept after this fragment goes away.
            userInfo.studentId = mMainResponse!!.studentId
            SharedPreferencesUtil.saveObject(context!!, "userInfo", userInfo)

            //个人信息
            if (mMainResponse != null) {
                view!!.findViewById<TextView>(R.id.tv_name).text = mMainResponse!!.name
                view!!.findViewById<TextView>(R.id.tv_golden_bean_num).text = mMainResponse!!.beanNum
                val options = ImageUtils.getDefaultOptions(234, mMainResponse!!.sex)
                // The avatar address is the configured image base, a slash, then the image name;
                // for example, base "B" and image "a.jpg" give "B/a.jpg".
                Glide.with(this).load(SystemConfig.IMAGE_URL + "/" + mMainResponse!!.image)
                        .apply(options).into(view!!.findViewById<ImageView>(R.id.iv_avatar))

                val classes = mMainResponse!!.classes as List<StudentMainResponse.ClassesBean>
                val tabNames = arrayOfNulls<String>(classes.size)
                val fragments = ArrayList<Fragment>()
                // Pages and titles are filled at the same index, so tab i always names page i.
                // Titles join school name and class name with no separator; for example, "North"
                // and "Class 2" give "NorthClass 2".
                for (i in classes.indices) {
                    val bean = classes[i]
                    fragments.add(WorkFragment.newInstance(bean))
                    tabNames[i] = bean.schoolName + bean.name
                }
                // Uses childFragmentManager, so the pages are added to this fragment's own
                // manager.
                mTeacherListAdapter = CommonPagerAdapter(childFragmentManager, fragments, tabNames)
                view!!.findViewById<ViewPager>(R.id.viewPager)!!.adapter = mTeacherListAdapter
                // TabLayout takes its tabs from the pager's adapter, so this call has to come
                // after the adapter is set.
                view!!.findViewById<TabLayout>(R.id.tablayout).setupWithViewPager(view!!.findViewById<ViewPager>(R.id.viewPager))
            }
        }
        // Returns true for every URL, including ones this method does not handle.
        return true
    }

    override fun doFaild(error: HttpTrowable?, url: String?): Boolean {
        return false
    }
}
