/*
 * Shows a two-tab screen that swaps between two fragments in the `R.id.content` container.
 * `initView` wires the top bar and creates both fragments once. It commits the first fragment,
 * builds the custom tab views, attaches the selection listener and finally selects tab 0. Each
 * selection restyles every tab through `refreshTab` and replaces the container with the same
 * fragment instance chosen by position. `initTabLayout` and `refreshTab` both depend on
 * `item_main_tab` providing `tab_title` and `tab_indicator`.
 */
package com.lormetia.dancer.activity.aitest

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.fragment.CanTestFragment
import com.lormetia.dancer.fragment.MyTestedFragment

import kotlinx.android.synthetic.main.activity_test_list.*

class TestListActivity : BaseActivity() {
    // Holds the most recent transaction only; it is reassigned before every commit and never
    // reused after one.
    var transaction : FragmentTransaction? = null
    var canTestFragment :Fragment ? = null
    var myTestFragment :Fragment ? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_list)
        initView()
    }

    fun initView() {
        getTopbar().setBackGround(R.color.colorTransparent)
        getTopbar().setLeftImageListener(object :View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        getTopbar().setRightImage(R.drawable.ic_search_white)
        getTopbar().setRightImageListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                var act = Intent(this@TestListActivity,DanceSearchActivity::class.java)
                startActivity(act)
            }
        })
        getTopbar().isShowLine(false)
        canTestFragment = CanTestFragment()
        myTestFragment = MyTestedFragment()
        // Commits the first fragment before any tab exists, so content is visible even before the
        // listener is attached.
        transaction = supportFragmentManager.beginTransaction()
        transaction!!.replace(R.id.content, canTestFragment)
        transaction!!.commit()
        // Passing index 0 styles the first tab as selected, matching the fragment just committed.
        this@TestListActivity.initTabLayout(this@TestListActivity.resources.getColor(R.color.colorDark), this@TestListActivity.resources.getColor(R.color.colorTextGray), Color.parseColor("#FFFFB63E"), 0)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                refreshTab(this@TestListActivity.resources.getColor(R.color.colorDark), resources.getColor(R.color.colorTextGray), Color.parseColor("#FFFFB63E"))
                // A fresh transaction is needed each time, because a FragmentTransaction can be
                // committed only once.
                transaction = supportFragmentManager.beginTransaction()
                // Position 0 maps to canTestFragment and every other position to myTestFragment,
                // so a third tab would also show myTestFragment.
                if(tab.position == 0){
                    transaction!!.replace(R.id.content,canTestFragment)
                }else{
                    transaction!!.replace(R.id.content,myTestFragment)
                }
                transaction!!.commit()
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

        })
        tabLayout.getTabAt(0)!!.select()

    }
    // Inflates with no parent, so each call returns a new detached view that the caller hands to a
    // tab as its custom view.
    fun getTabView(): View {
        val v = LayoutInflater.from(this).inflate(R.layout.item_main_tab, null)
        return v
    }


    // Builds exactly two tabs, labelled by index. The tab whose index equals checkTabIndex gets
    // 16f text, checkTextColor and a visible indicator. The other gets 14f text, unCheckTextColor
    // and an INVISIBLE indicator that still keeps its space. For example, checkTabIndex 0 gives
    // tab 0 large dark text with a bar and tab 1 small gray text without one.
    private fun initTabLayout(checkTextColor: Int, unCheckTextColor: Int, checkIndicatorColor: Int, checkTabIndex: Int) {
        for (i in 0..1) {
            val tabView = getTabView()
            val textView = tabView.findViewById(R.id.tab_title) as TextView
            val tabLine = tabView.findViewById(R.id.tab_indicator) as View
            tabLine.setBackgroundColor(checkIndicatorColor)

            // This colour is provisional, because the branch below always overwrites it.
            textView.setTextColor(checkTextColor)
            if (i == 0) {
                textView.text = "可匹配动作"
            } else if (i == 1) {
                textView.text = "我的动作"
            }
            if (i == checkTabIndex) {
                //选中的tab
                textView.setTextSize(16f)
                textView.setTextColor(checkTextColor)
                tabLine.setVisibility(View.VISIBLE)
                tabLine.setBackgroundColor(checkIndicatorColor)
            } else {
                textView.setTextSize(14f)
                textView.setTextColor(unCheckTextColor)
                tabLine.setVisibility(View.INVISIBLE)
            }

            tabLayout.addTab(tabLayout.newTab().setCustomView(tabView))
        }
    }

    // Restyles every tab from its current isSelected state, using the same sizes and visibility
    // rules as initTabLayout. Any tab without a custom view containing both ids throws on the `!!`
    // or cast.
    private fun refreshTab(textColor: Int,unCheckedTextColor: Int,checkIndicatorColor: Int)
    {
        var count = tabLayout.getTabCount();
        for (i in 0..count-1) {
            val tabView = tabLayout.getTabAt(i)
            val tabParentView = tabView!!.customView
            val textView = tabParentView!!.findViewById(R.id.tab_title) as TextView
            val tabLine = tabParentView.findViewById(R.id.tab_indicator) as View
            tabLine.setBackgroundColor(checkIndicatorColor)
            if (tabView.isSelected) {
                textView.setTextSize(16f)
                textView.setTextColor(textColor)
                tabLine.setVisibility(View.VISIBLE)
            } else {
                textView.setTextSize(14f)
                textView.setTextColor(unCheckedTextColor)
                tabLine.setVisibility(View.INVISIBLE)
            }
        }
    }
}
