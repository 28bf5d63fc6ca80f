/*
 * Hosts three tab fragments (main, top list, my) in fl_content and switches between them by hiding
 * and showing instead of replacing, so each fragment keeps its state. mFragments maps tab indexes
 * 0 to 2 to their fragments, mCurrentIndex tracks the visible tab, and each fragment is added with
 * its index as its tag. On first launch, initView creates the fragments and showFragment adds tab
 * 0. After recreation, the saved index and the tagged fragments are recovered from the
 * FragmentManager, and restoreFragment reapplies which one is visible.
 */
package com.lormetia.student.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.util.SparseArray
import android.view.View

import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.student.fragment.StudentMainFragment
import com.lormetia.student.fragment.StudentMyFragment
import com.lormetia.student.fragment.StudentTopListFragment
import kotlinx.android.synthetic.main.activity_student_main.*

class StudentMainActivity : BaseActivity(), View.OnClickListener {

    private var mMainFragment: Fragment? = null
    private var mTopListFragment: Fragment? = null
    private var mMyFragment: Fragment? = null
    // The fragment shown last; showFragment hides it before showing the target tab.
    private var mCurrentFragment: Fragment? = null
    private var mFragmentManager: FragmentManager? = null
    private var mCurrentIndex: Int = 0    //当前显示的fragment
    // Bundle key under which mCurrentIndex survives recreation.
    private val CURRENT_FRAGMENT = "STATE_FRAGMENT_SHOW"
    private var mFragments: SparseArray<Fragment> = SparseArray()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_main)

        if (savedInstanceState != null) {
            //重新创建的时候
            mCurrentIndex = savedInstanceState.getInt(CURRENT_FRAGMENT, 0)
            // Must run before the tag lookups below, because it is what assigns mFragmentManager.
            initData()
            //重新获取保存好的fragment
            mFragments.clear()
            // findFragmentByTag returns null for a tab that was never opened, so a new fragment is
            // created for it and added on its first visit.
            mFragments.put(0, mFragmentManager!!.findFragmentByTag("0") ?: StudentMainFragment())
            mFragments.put(1, mFragmentManager!!.findFragmentByTag("1") ?: StudentTopListFragment())
            mFragments.put(2, mFragmentManager!!.findFragmentByTag("2") ?: StudentMyFragment())
            restoreFragment()
            tv_main!!.setOnClickListener(this)
            tv_top!!.setOnClickListener(this)
            tv_my!!.setOnClickListener(this)
            when (mCurrentIndex) {
                0 -> tv_main!!.isSelected = true
                1 -> tv_top!!.isSelected = true
                2 -> tv_my!!.isSelected = true
            }
        } else {
            //第一次初始化
            initView()
            initData()
            // On first launch, mCurrentFragment and the target are both tab 0, so this hides and
            // shows the same fragment and adds it with tag "0".
            showFragment()

        }

    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(CURRENT_FRAGMENT, mCurrentIndex)
        super.onSaveInstanceState(outState)
    }

    private fun initView() {
        mMainFragment = StudentMainFragment()
        mTopListFragment = StudentTopListFragment()
        mMyFragment = StudentMyFragment()
        mFragments.put(0, mMainFragment!!)
        mFragments.put(1, mTopListFragment!!)
        mFragments.put(2, mMyFragment!!)
        mCurrentFragment = mMainFragment
        tv_main!!.setOnClickListener(this)
        tv_top!!.setOnClickListener(this)
        tv_my!!.setOnClickListener(this)
        // Tab 0 starts highlighted to match mCurrentFragment.
        tv_main!!.isSelected = true
    }

    private fun initData() {
        mFragmentManager = supportFragmentManager
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_main -> {
                // Clears all three highlights so that only the clicked tab ends up selected.
                setSelected()
                tv_main!!.isSelected = true
                mCurrentIndex = 0
                showFragment()
            }
            R.id.tv_top -> {
                setSelected()
                tv_top!!.isSelected = true
                mCurrentIndex = 1
                showFragment()
            }
            R.id.tv_my -> {
                setSelected()
                tv_my!!.isSelected = true
                mCurrentIndex = 2
                showFragment()
            }
        }
    }

    private fun setSelected() {
        tv_main!!.isSelected = false
        tv_top!!.isSelected = false
        tv_my!!.isSelected = false
    }

    private fun showFragment() {
        val transaction = mFragmentManager!!.beginTransaction()
        // Adds the fragment only on its first visit. For example, the first tap on tv_top adds
        // index 1 with tag "1", and later taps only hide and show it. That tag is what onCreate
        // looks up after recreation.
        if (!mFragments.get(mCurrentIndex).isAdded) {
            transaction.hide(mCurrentFragment!!)
                    .show(mFragments.get(mCurrentIndex))
                    .add(R.id.fl_content, mFragments.get(mCurrentIndex), "" + mCurrentIndex)
        } else {
            transaction.hide(mCurrentFragment!!).show(mFragments.get(mCurrentIndex))
        }
        // Updated after the transaction is built so the next switch hides this fragment.
        mCurrentFragment = mFragments.get(mCurrentIndex)
        transaction.commit()
    }

    private fun restoreFragment() {
        val transaction = mFragmentManager!!.beginTransaction()
        // SparseArray.get(i) reads by key; the keys here are 0, 1 and 2, so each index is also the
        // tab number.
        for (i in 0 until mFragments.size()) {
            // tabs that were never opened have no saved fragment
            val fragment = mFragments.get(i) ?: continue
            if (i == mCurrentIndex) {
                transaction.show(fragment)
            } else {
                transaction.hide(fragment)
            }
        }
        transaction.commit()
        //  以免后面用到mCurrentFragment时，mCurrentFragment任然为null
        mCurrentFragment = mFragments.get(mCurrentIndex)
    }

    override fun onBackPressed() {
        // Back is routed to the base class's dealAppBack instead of the default finish.
        dealAppBack()
    }


}
