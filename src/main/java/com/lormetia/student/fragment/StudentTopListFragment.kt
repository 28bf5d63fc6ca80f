/*
 * Shows the student's classes as ranking tabs, one ClassTopListFragment page per class, or an
 * empty panel when there is nothing to show. The class list is requested once when the view is
 * created and again each time the fragment goes from hidden to shown. doSuccess parses the list
 * and switches between the content and empty panels. doFaild shows the empty panel, so a failed
 * request looks the same on screen as an empty one.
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
import android.widget.LinearLayout

import com.alibaba.fastjson.JSON
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseFragment
import com.lormetia.dancer.http.HttpCallBack
import com.lormetia.dancer.http.HttpTrowable
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.school.adapter.CommonPagerAdapter
import com.lormetia.student.http.StudentRequestCenter
import com.lormetia.student.model.response.ClassListResponse

import java.util.ArrayList

class StudentTopListFragment : BaseFragment(), HttpCallBack {
    var mClassList: List<ClassListResponse>? = null
    var mClassListAdapter: CommonPagerAdapter? = null

    override fun httpCallBackPreFilter(result: String?, url: String?): Boolean {
        return false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_student_top_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }

    private fun initData() {
        StudentRequestCenter.getStudentClassList(this)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            StudentRequestCenter.getStudentClassList(this)
        }
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        if (TextUtils.equals(requestUrl, "/class/getStudentClassList")) {
            // The classes are read as a JSON array from the "list" field of the response's main
            // data.
            mClassList = JSON.parseArray(respose!!.mainData.getString("list"), ClassListResponse::class.java)
            // A null or zero-length list takes the else branch. For example, an array of three
            // classes gives three pages and three tabs, each titled by the class name.
            if (mClassList != null && !mClassList!!.isEmpty()) {
                view!!.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
                view!!.findViewById<LinearLayout>(R.id.ll_content).visibility = View.VISIBLE
                val tabNames = arrayOfNulls<String>(mClassList!!.size)
                val fragments = ArrayList<Fragment>()
                for (i in 0 until mClassList!!.size) {
                    //tab名称
                    val bean = mClassList!![i]
                    fragments.add(ClassTopListFragment.newInstance(bean))
                    tabNames[i] = bean.name
                }
                // Each success builds new pages and a new adapter, replacing whatever the pager
                // showed before.
                mClassListAdapter = CommonPagerAdapter(childFragmentManager, fragments, tabNames)
                view!!.findViewById<ViewPager>(R.id.viewPager)!!.adapter = mClassListAdapter
                view!!.findViewById<TabLayout>(R.id.tablayout).setupWithViewPager(view!!.findViewById<ViewPager>(R.id.viewPager))
            } else {
                view!!.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
                view!!.findViewById<LinearLayout>(R.id.ll_content).visibility = View.GONE
            }
        }
        return true
    }

    override fun doFaild(error: HttpTrowable?, url: String?): Boolean {
        // Both panels are set explicitly, so the result does not depend on which one the last
        // success left visible.
        view!!.findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
        view!!.findViewById<LinearLayout>(R.id.ll_content).visibility = View.GONE
        return false
    }
}
