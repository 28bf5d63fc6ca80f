/*
 * Shows one school's teachers in two tabs. Each tab is a SchoolTeacherListCategoryFragment built
 * from the "schoolId" intent extra. Fragments are added in the same order as mTitles, so
 * setupWithViewPager gives each tab the matching title from the pager adapter.
 */
package com.lormetia.school.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.school.adapter.CommonPagerAdapter
import com.lormetia.school.fragment.SchoolTeacherListCategoryFragment
import kotlinx.android.synthetic.main.activity_school_teacher_list.*

class SchoolTeacherListActivity : BaseActivity(), View.OnClickListener {

    // Title i labels mFragments[i], so reordering one list requires reordering the other.
    var mTitles: Array<String> = arrayOf("女教师", "男教师")
    var mTeacherListAdapter: CommonPagerAdapter? = null
    var mFragments = ArrayList<Fragment>()
    var mFamaleTeacherFragment: Fragment? = null
    var mMaleTeacherFragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_teacher_list)
        initView()
        initdata()
    }

    private fun initView() {
        tv_actionBarTitle.text = "教师"
        iv_actionBarLeft.setOnClickListener(this)
    }

    private fun initdata() {
        var schoolId = intent.getStringExtra("schoolId")
        // The first argument selects the category: 0 for the male list, 1 for the female list.
        mMaleTeacherFragment = SchoolTeacherListCategoryFragment.newInstance(0, schoolId)
        mFamaleTeacherFragment = SchoolTeacherListCategoryFragment.newInstance(1, schoolId)
        mFragments.add(mFamaleTeacherFragment!!)
        mFragments.add(mMaleTeacherFragment!!)
        mTeacherListAdapter = CommonPagerAdapter(supportFragmentManager, mFragments, mTitles)
        viewPager!!.adapter = mTeacherListAdapter
        tablayout!!.setupWithViewPager(viewPager!!)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            // Only the back arrow has this listener registered.
            R.id.iv_actionBarLeft -> onBackPressed()
        }
    }

}
