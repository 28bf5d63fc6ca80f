/*
 * Shows the user's collections under one custom tab and hosts a DanceCollectionFragment in the
 * content container. initView sets up the top bar and then calls initTabLayout. That method
 * attaches the tab listener, loads the fragment through switchFragment, and then builds and adds
 * the tab view. The top bar's right text toggles the fragment's edit mode and relabels itself from
 * the fragment's isEdit flag.
 */
package com.lormetia.dancer.activity.account

import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.fragment.DanceCollectionFragment

class CollectionActivity : BaseActivity() {

    /**
     * Holds the fragment most recently created by switchFragment, and the edit button always talks
     * to this instance. While it is null, the edit button does nothing.
     */
    var danceCollectionFragment:DanceCollectionFragment?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collection)
        initView()
    }

    private fun initView() {
        topbar.title.text = "我的收藏"
        topbar.setRightText("编辑")
        // isEdit is read after doEdit, so the label matches the state doEdit just produced: the
        // save label while editing and the edit label otherwise. Only tab position 0 reacts.
        topbar.setRightTextListener {
            val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
            if ( tabLayout.selectedTabPosition == 0){
                if (danceCollectionFragment != null){
                    danceCollectionFragment!!.doEdit()
                    if (danceCollectionFragment!!.isEdit) {
                        topbar.setRightText("保存")
                    }else{
                        topbar.setRightText("编辑")
                    }
                }
            }
        }
        topbar.setLeftImageListener { this.onBackPressed() }
        initTabLayout(resources.getColor(R.color.colorDark), resources.getColor(R.color.colorTextGray),
                Color.parseColor("#FFFFB63E"), 0)
    }


    /**
     * Assumes every tab has a custom view with tab_title and tab_indicator, as getTabView
     * provides. Selected tabs get 18sp text in textColor and a visible indicator. Other tabs get
     * 14sp text in unCheckedTextColor and an INVISIBLE indicator, which still takes up its space.
     */
    private fun refreshTab(textColor: Int, unCheckedTextColor: Int, checkIndicatorColor: Int) {
        val tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        for (i in 0 until tabLayout.tabCount) {
            val tab = findViewById<TabLayout>(R.id.tabLayout).getTabAt(i)!!
            val tabView = tab.customView!!
            val title = tabView.findViewById<TextView>(R.id.tab_title)
            val indicator = tabView.findViewById<View>(R.id.tab_indicator)
            indicator.setBackgroundColor(checkIndicatorColor)
            if (tab.isSelected) {
                title.textSize = 18f
                title.setTextColor(textColor)
                indicator.visibility = View.VISIBLE
            } else {
                title.textSize = 14f
                title.setTextColor(unCheckedTextColor)
                indicator.visibility = View.INVISIBLE
            }
        }
    }


    private fun initTabLayout(checkTextColor: Int, unCheckTextColor: Int, checkIndicatorColor: Int,
                              checkTabIndex: Int) {
        findViewById<TabLayout>(R.id.tabLayout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            // Reselecting restyles the tabs with the same colors that initView passes. It then
            // runs switchFragment again, which builds a fresh fragment in place of the old one.
            override fun onTabReselected(tab: TabLayout.Tab?) {
                refreshTab(resources.getColor(R.color.colorDark), resources.getColor(R.color.colorTextGray), Color.parseColor("#FFFFB63E"))
                switchFragment(tab!!.position)
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {

            }

        })

        switchFragment(0)

        val tabView = getTabView()
        val tabTitle = tabView.findViewById<TextView>(R.id.tab_title)

        val tabIndicator = tabView.findViewById<View>(R.id.tab_indicator)
        tabIndicator.setBackgroundColor(checkIndicatorColor)

        tabTitle.setTextColor(checkTextColor);

        tabTitle.text = "视频"

        // The tab is added only when checkTabIndex is 0. For any other value the view is styled
        // but never attached.
        if (checkTabIndex == 0) {
            tabTitle.textSize = 18f
            tabTitle.setTextColor(checkTextColor)
            tabIndicator.visibility = View.VISIBLE
            tabIndicator.setBackgroundColor(checkIndicatorColor)
            findViewById<TabLayout>(R.id.tabLayout)
                    .addTab(findViewById<TabLayout>(R.id.tabLayout).newTab().setCustomView(tabView))
        }

    }

    /**
     * Each call with index 0 creates a new fragment, replaces whatever is in R.id.content, and
     * updates danceCollectionFragment. Other indices are ignored.
     */
    fun switchFragment(index:Int){
        when (index) {
            0 -> {
                val ft = supportFragmentManager.beginTransaction()
                danceCollectionFragment = DanceCollectionFragment()
                ft.replace(R.id.content, danceCollectionFragment)
                ft.commit()
            }
        }
    }

    fun getTabView(): View {
        val view = LayoutInflater.from(this).inflate(R.layout.item_main_tab, null)
        return view
    }
}
