/*
 * Hosts the teacher home screen: the home and "my" fragments share fl_content and are switched by
 * the tv_main and tv_my tabs, while teacher_publish opens TeacherSelectCoursewareActivity with
 * type 0. Switching hides mCurrentFragment and shows the fragment at mCurrentIndex, adding it on
 * first use under the tag "0" or "1". Only mCurrentIndex survives recreation; onCreate then finds
 * the fragments again by those tags, and restoreFragment shows the saved one. initData must run
 * before any lookup or transaction, since it is what sets mFragmentManager.
 */
package com.lormetia.teacher.activity

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction
import android.util.SparseArray
import android.view.View

import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.teacher.fragment.TeacherMainFragment
import com.lormetia.teacher.fragment.TeacherMyFragment
import kotlinx.android.synthetic.main.activity_teacher_main.*

//老师端首页
class TeacherMainActivity : BaseActivity(), View.OnClickListener {
    // Bundle key under which onSaveInstanceState stores mCurrentIndex and onCreate reads it back.
    private val CURRENT_FRAGMENT = "STATE_FRAGMENT_SHOW"    //标记当前fragment
    private var mCurrentIndex = 0     //当前展示Fragment位置(默认首页)

    // Index-to-fragment map whose keys 0 and 1 match both mCurrentIndex and the fragment tags "0"
    // and "1".
    private val mFragments = SparseArray<Fragment>()   //临时存储Fragment,方便取用
    private var mMainFragment: Fragment? = null  //首页
    private var mMyFragment: Fragment? = null    //我的
    private var mCurrentFragment: Fragment? = null  //当前显示fragment

    private var mFragmentManager: FragmentManager? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teacher_main)

        //获取当前界面的fragment并设置默认
        if (savedInstanceState != null) {   //非第一次进入
            this.mCurrentIndex = savedInstanceState.getInt(CURRENT_FRAGMENT, 0)
            initView()
            initData()
            //恢复fragment
            mFragments.clear()
            // The tags are the index strings that showFragment gave each fragment when adding it,
            // so a fragment never opened before recreation is not found here.
            this.mFragments.put(0, mFragmentManager!!.findFragmentByTag(0.toString()) ?: mMainFragment)
            this.mFragments.put(1, mFragmentManager!!.findFragmentByTag(1.toString()) ?: mMyFragment)

            restoreFragment()
            setSelected()
            if (mCurrentIndex == 1) tv_my!!.isSelected = true else tv_main!!.isSelected = true
        } else {  //第一次进入
            initView()
            initData()
            showFragment()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt(CURRENT_FRAGMENT, mCurrentIndex)
        super.onSaveInstanceState(outState)
    }

    private fun initView() {
        // 初始化 Fragment
        mMainFragment = TeacherMainFragment()
        mMyFragment = TeacherMyFragment()
        mFragments.put(0, mMainFragment)
        mFragments.put(1, mMyFragment)

        // Starting value for the first hide in showFragment, which therefore hides and shows the
        // home fragment in the same transaction that adds it.
        mCurrentFragment = mMainFragment  // 首页先显示

        tv_main!!.setOnClickListener(this)  //首页
        tv_my!!.setOnClickListener(this)  //我的
        tv_main!!.isSelected = true
        teacher_publish.setOnClickListener(this)  //发布作业
    }

    private fun initData() {
        mFragmentManager = supportFragmentManager
    }

    override fun onClick(view: View?) {  //设置fragment切换逻辑
        when (view!!.id) {
            R.id.tv_main -> {//首页
                setSelected()
                tv_main!!.isSelected = true
                mCurrentIndex = 0
                showFragment()
            }
            R.id.tv_my -> { //我的
                setSelected()
                tv_my!!.isSelected = true
                mCurrentIndex = 1
                showFragment()
            }
            R.id.teacher_publish -> {//发出作业
                var intent = Intent(this, TeacherSelectCoursewareActivity::class.java)
                intent.putExtra("type", 0)
                startActivity(intent)

            }
        }
    }

    private fun setSelected() {   //底部选中变化
        tv_main!!.isSelected = false
        tv_my!!.isSelected = false
    }

    private fun showFragment() {     //跳转Fragment
        //开启事务
        val transaction = mFragmentManager!!.beginTransaction()
        // Example: the first tap on tv_my sets mCurrentIndex to 1, so the "my" fragment is added
        // under tag "1" while the home fragment is hidden; later taps take the else branch and
        // only hide and show.
        if (mFragments[mCurrentIndex].isAdded == false) {
            transaction.hide(mCurrentFragment).show(mFragments[mCurrentIndex]).
                add(R.id.fl_content, mFragments[mCurrentIndex], mCurrentIndex.toString() + "")
        } else {
            transaction.hide(mCurrentFragment).show(mFragments[mCurrentIndex])
        }
        mCurrentFragment = mFragments[mCurrentIndex]
        transaction.commit()      //结束事务
    }

    private fun restoreFragment() {
        var transaction: FragmentTransaction = mFragmentManager!!.beginTransaction()
        // Shows only the entry at mCurrentIndex and hides the other one.
        for (i in 0 until mFragments.size()) {
            if (i == mCurrentIndex) {
                transaction.show(mFragments[i])
            } else if (mFragments[i].isAdded) {
                transaction.hide(mFragments[i])
            }
        }
        transaction.commit()
        mCurrentFragment = mFragments[mCurrentIndex]
    }

    // super.onBackPressed is never called, so back handling is left wholly to dealAppBack.
    override fun onBackPressed() {
        dealAppBack()
    }
}
