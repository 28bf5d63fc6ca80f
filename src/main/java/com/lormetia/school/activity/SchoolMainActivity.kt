/*
 * Hosts three tab fragments (main, info, my) in one container and switches between them by hiding
 * the current one and showing the chosen one, so each keeps its state instead of being rebuilt. On
 * first creation, initView builds the fragments and click listeners, initData takes the support
 * fragment manager, and showFragment adds the first tab. Every fragment is added with its index as
 * its tag. onSaveInstanceState stores the selected index, and after recreation onCreate looks the
 * fragments up by those tags and restoreFragment re-applies visibility. initData must run before
 * any transaction, because the manager field is null until then.
 */
package com.lormetia.school.activity

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.util.SparseArray
import android.view.View
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.school.fragment.SchoolInfoFragment
import com.lormetia.school.fragment.SchoolMainFragment
import com.lormetia.school.fragment.SchoolMyFragment
import kotlinx.android.synthetic.main.activity_school_main.*

class SchoolMainActivity : BaseActivity(), View.OnClickListener {
    /**
     * currentFragment表示当前显示的fragment
     */
    private var mCurrentFragment: Fragment? = null
    private var mMainFragment: Fragment? = null
    private var mInfoFragment: Fragment? = null
    private var mMyFragment: Fragment? = null
    /**
     * 当前选中的Fragment的index
     */
    private var mCurrentIndex: Int = 0
    /**
     * 管理我们的Fragment
     */
    private var mFragmentManager: android.support.v4.app.FragmentManager? = null
    /**
     * 按index保存各个Fragment
     */
    private var mFragments = SparseArray<Fragment>()

    /**
     * 保存当前显示的fragment的key
     */
    private val CURRENT_FRAGMENT = "STATE_FRAGMENT_SHOW"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_main)

        // A non-null bundle means the framework has already re-attached the fragments, so they are
        // looked up by tag rather than created again as new instances.
        if (savedInstanceState != null) {
            // 获取被选中的Fragment的状态，也就是获取当前显示的Fragment
            mCurrentIndex = savedInstanceState.getInt(CURRENT_FRAGMENT, 0)

            // 根据TAG重新获取Fragment实例
            mFragments.clear()
            initData()
            // The tags "0", "1" and "2" are the same strings that showFragment builds with "" +
            // index.
            mFragments.put(0, mFragmentManager!!.findFragmentByTag("0") ?: SchoolMainFragment())
            mFragments.put(1, mFragmentManager!!.findFragmentByTag("1") ?: SchoolInfoFragment())
            mFragments.put(2, mFragmentManager!!.findFragmentByTag("2") ?: SchoolMyFragment())
            restoreFragment()
            tv_main.setOnClickListener(this)
            tv_info.setOnClickListener(this)
            tv_my.setOnClickListener(this)
            when (mCurrentIndex) {
                0 -> tv_main.isSelected = true
                1 -> tv_info.isSelected = true
                2 -> tv_my.isSelected = true
            }
        } else {
            initView()
            initData()
            showFragment()
        }
    }

    // Stores the selected tab under the key that onCreate reads back after recreation.
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(CURRENT_FRAGMENT, mCurrentIndex)
        super.onSaveInstanceState(outState)
    }

    private fun initView() {
        mMainFragment = SchoolMainFragment()
        mInfoFragment = SchoolInfoFragment()
        mMyFragment = SchoolMyFragment()

        mFragments.put(0, mMainFragment)
        mFragments.put(1, mInfoFragment)
        mFragments.put(2, mMyFragment)

        // The main fragment starts as current, so the first showFragment call hides and shows the
        // same fragment while adding it under tag "0".
        mCurrentFragment = mMainFragment
        tv_main.setOnClickListener(this)
        tv_info.setOnClickListener(this)
        tv_my.setOnClickListener(this)
        tv_main.isSelected = true
    }

    private fun initData() {
        mFragmentManager = supportFragmentManager
    }

    // Each tab clears all three selection flags, marks itself, records its index from 0 to 2, and
    // switches; this index is what onSaveInstanceState persists.
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_main -> {
                setSelected()
                tv_main.isSelected = true
                mCurrentIndex = 0
                showFragment()
            }
            R.id.tv_info -> {
                setSelected()
                tv_info.isSelected = true
                mCurrentIndex = 1
                showFragment()
            }
            R.id.tv_my -> {
                setSelected()
                tv_my.isSelected = true
                mCurrentIndex = 2
                showFragment()
            }
        }
    }


    private fun setSelected() {
        tv_main.isSelected = false
        tv_info.isSelected = false
        tv_my.isSelected = false
    }

    // Adds the target only the first time it is shown, tagging it with its index; later switches
    // just hide and show. Example: the first tap on info while main is current hides main, then
    // shows info and adds it under tag "1".
    private fun showFragment() {
        val ft = mFragmentManager!!.beginTransaction()
        if (!mFragments.get(mCurrentIndex).isAdded) {  // 先判断是否被add过
            ft.hide(mCurrentFragment).show(mFragments.get(mCurrentIndex))// 隐藏当前的fragment，显示下一个
                    .add(R.id.fl_content, mFragments.get(mCurrentIndex), "" + mCurrentIndex)//以index作为TAG添加Fragment
        } else {
            ft.hide(mCurrentFragment)
                    .show(mFragments.get(mCurrentIndex))
        }
        // Recorded here so the next switch knows which fragment to hide.
        mCurrentFragment = mFragments.get(mCurrentIndex)
        ft.commit()
    }

    // Shows only the fragment at the saved index and hides the rest in one transaction, then
    // records it as current so the next tab switch hides it.
    private fun restoreFragment() {
        val mBeginTreansaction = mFragmentManager!!.beginTransaction()
        for (i in 0 until mFragments.size()) {
            if (i == mCurrentIndex) {
                mBeginTreansaction.show(mFragments.get(i))
            } else if (mFragments.get(i).isAdded) {
                mBeginTreansaction.hide(mFragments.get(i))
            }
        }
        mBeginTreansaction.commit()
        mCurrentFragment = mFragments.get(mCurrentIndex)
    }

    // Back presses go to dealAppBack from BaseActivity instead of the default handling.
    override fun onBackPressed() {
        dealAppBack()
    }
}
