/*
 * Hosts the dance news screen. It sets the action bar title, hides the bar's left icon and fills a
 * ViewPager with tabs. The pages are built in onActivityCreated, after onViewCreated has set up
 * the bar, and are owned by this fragment's child fragment manager. Only the match notice page is
 * added to the pager.
 */
package com.lormetia.school.fragment

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.lormetia.dancer.R
import com.lormetia.school.adapter.SchoolInfoAdapter
import kotlinx.android.synthetic.main.fragment_school_info.*

/***
 * 舞校快讯
 */
class SchoolInfoFragment: Fragment() {

    var mExamNoticeFragment: Fragment? = null
    var mGameAdvanceNoticeFragment: Fragment? = null
    // Page list handed to SchoolInfoAdapter.
    var mFragments: ArrayList<Fragment> = ArrayList()
    var mSchoolInfoAdapter: SchoolInfoAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_school_info, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tv_actionBarTitle!!.text = "舞蹈快讯"
        iv_actionBarLeft!!.visibility = View.GONE
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mGameAdvanceNoticeFragment = GameAdvanceNoticeFragment()
        // Clearing first keeps a repeated onActivityCreated from adding the same page twice.
        mFragments.clear()
        mFragments.add(mGameAdvanceNoticeFragment!!)

        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the fragment manager's
        // back stack.
        fragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // The child fragment manager is passed, so the pages belong to this fragment.
        mSchoolInfoAdapter = SchoolInfoAdapter(childFragmentManager, mFragments)
        viewPager!!.adapter = mSchoolInfoAdapter
        // Builds one tab per pager page and keeps the selected tab and the page in step.
        tablayout.setupWithViewPager(viewPager!!)
    }

}
