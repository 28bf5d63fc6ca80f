/*
 * Shows a tabbed home screen: a locally built first category followed by categories fetched from
 * the server, each tab backed by one page of a ViewPager. onViewCreated seeds the category list
 * and calls initData, which checks the network and requests the categories; doSuccess appends
 * them, builds the custom tabs and then the pages. Tab selection and page selection drive each
 * other, and checkTabIndex keeps them in step. The app bar offset listener and the recommend
 * page's color callback share backcolor and needChangeColor to tint the app bar only on the first
 * tab.
 */
package com.lormetia.dancer.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.lormetia.dancer.R
import com.lormetia.dancer.adapter.MyPagerAdapter
import com.lormetia.dancer.base.BaseFragment
import com.lormetia.dancer.common.CommonWebActivity
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.response.DanceCategory
import com.lormetia.dancer.utils.NetworkUtils
import kotlinx.android.synthetic.main.fragment_main.*

class MainFragment : BaseFragment(), View.OnClickListener {
    // Only a click on layout_search acts: it opens CommonWebActivity with the URL built from
    // SystemConfig.WEBBASEURL plus "/search" and a title extra. A null view throws at v!!.
    override fun onClick(v: View?) {
        when(v!!.id) {
            R.id.layout_search -> {
                var intent = Intent(context, CommonWebActivity::class.java)
                intent.putExtra("url", SystemConfig.WEBBASEURL + "/search")
                intent.putExtra("title","热门搜索")
                startActivity(intent)
            }
            else -> {

            }
        }
    }

    // Looked up in onViewCreated and used with !! everywhere, so every tab method must run after
    // that.
    private var mTabLayout : TabLayout? = null
    // Index 0 is always the locally built entry and server categories follow, so list index, tab
    // position and pager page line up one to one.
    private var mDanceCategoryList : ArrayList<DanceCategory>? = null
    // Last selected tab position. The offset listener and the page listener read it to choose
    // colors and to skip reselecting the current tab.
    private var checkTabIndex : Int = 0
    // App bar color on the first tab while the search bar is in view. It is replaced by each color
    // the recommend page reports.
    private var backcolor = Color.parseColor("#8A807F")
    private var fragmentList : ArrayList<Fragment>? = null
    private var mPagerAdapter : MyPagerAdapter? = null
    // True only while the first tab is shown and the search bar is still in view. It gates the
    // recommend callback so it never repaints a bar that is meant to be white.
    private var needChangeColor = false
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_main, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mTabLayout = view.findViewById(com.tencent.qcloud.xiaozhibo.R.id.tab_layout)
        // The list is rebuilt whenever the view is created, so the local entry is always first
        // before any server data is added.
        mDanceCategoryList = ArrayList<DanceCategory>()
        var dancecatory1 = DanceCategory()
        dancecatory1.name = "推荐"
        mDanceCategoryList!!.add(dancecatory1)



        initData()

        // Tab 0 gets white text and a white indicator. Any other tab gets dark text, an orange
        // indicator and a white app bar.
        mTabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                checkTabIndex = tab.position
                if (checkTabIndex == 0) {
                    refreshTab(resources.getColor(R.color.colorWhite), resources.getColor(R.color.colorWhite))
                } else {
                    refreshTab(resources.getColor(R.color.colorDark), Color.parseColor("#FFFF8D00"))
                    view.findViewById<AppBarLayout>(com.lormetia.dancer.R.id.appbarLayout).setBackgroundColor(resources.getColor(R.color.colorWhite))
                }
                // The pager moves only when it is not already on that page. This ends the loop
                // with onPageSelected, which selects the tab in turn.
                if (viewPager.currentItem == checkTabIndex) {
                    return
                } else {
                    viewPager.currentItem = checkTabIndex
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // On the first tab the app bar takes the banner color until the search bar scrolls out of sight
        view.findViewById<AppBarLayout>(com.lormetia.dancer.R.id.appbarLayout).addOnOffsetChangedListener { appBarLayout, verticalOffset ->

            val verticalOffset = Math.abs(verticalOffset)
            // With a search bar 120px tall, an offset of 150 gives a white bar, dark tabs and
            // needChangeColor false. An offset of 80 gives backcolor, white tabs and
            // needChangeColor true.
            if(checkTabIndex == 0) {
                if (verticalOffset > view.findViewById<LinearLayout>(com.lormetia.dancer.R.id.layout_search).height) {
                    view.findViewById<AppBarLayout>(com.lormetia.dancer.R.id.appbarLayout).setBackgroundColor(resources.getColor(R.color.colorWhite))
                    refreshTab(resources.getColor(R.color.colorDark), Color.parseColor("#FFFF8D00"))
                    needChangeColor = false

                } else {
                    needChangeColor = true
                    view.findViewById<AppBarLayout>(com.lormetia.dancer.R.id.appbarLayout).setBackgroundColor(backcolor)
                    refreshTab(resources.getColor(R.color.colorWhite), resources.getColor(R.color.colorWhite))

                }
            } else {
                // The bar color is not touched here; selecting a non-first tab has already made it
                // white.
                needChangeColor = false
                refreshTab(resources.getColor(R.color.colorDark), Color.parseColor("#FFFF8D00"))

            }
        }
        view.findViewById<LinearLayout>(R.id.layout_search).setOnClickListener(this)
    }
    // Adds one custom tab per list entry, in list order. The entry at checkTabIndex gets tickcolor
    // and a visible indicator in indicatorColor, and the rest get unTickcolor with a hidden
    // indicator.
    private fun initTabLayout( tickcolor:Int, unTickcolor:Int, indicatorColor:Int) {
        for (i in 0 until mDanceCategoryList!!.size) {
            var view = getTabView(i)
            val tvTitle = view.findViewById(R.id.tab_title) as TextView
            val tvIndicator = view.findViewById(R.id.tab_indicator) as View
            tvTitle.text = mDanceCategoryList!!.get(i).name
            if (checkTabIndex == i) {
                tvTitle.setTextColor(tickcolor)
                tvIndicator.visibility = View.VISIBLE
                tvIndicator.setBackgroundColor(indicatorColor)
            } else {
                tvTitle.setTextColor(unTickcolor)
                tvIndicator.visibility = View.INVISIBLE
            }
            mTabLayout!!.addTab(mTabLayout!!.newTab().setCustomView(view))
        }
    }

    // Gives every tab the same text and indicator colors. Only the selected tab shows its
    // indicator, and its title is 18sp against 14sp for the others, so a call after a selection
    // change also updates the emphasis.
    private fun refreshTab(checkcolor:Int, indicatorColor:Int) {
        for (index in 0 until mTabLayout!!.tabCount) {
            val tab = mTabLayout!!.getTabAt(index)!!
            val view = tab.customView
            val tvTitle = view!!.findViewById(R.id.tab_title) as TextView
            val tvIndicator = view.findViewById(R.id.tab_indicator) as View
               tvTitle.setTextColor(checkcolor)
               tvIndicator.setBackgroundColor(indicatorColor)
               if (tab.isSelected) {
                   tvIndicator.visibility = View.VISIBLE
                   tvTitle.textSize = 18f

               } else {
                   tvIndicator.visibility = View.INVISIBLE
                   tvTitle.textSize = 14f
               }
        }
    }
    // With no network, a dialog offers a refresh button that dismisses it and calls initData
    // again, repeating until the network is up. Otherwise the category request goes out with this
    // fragment passed in, and the result is handled in doSuccess.
    private fun initData() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            var v = LayoutInflater.from(context).inflate(R.layout.layout_no_network, null)
            DialogManager.getInstance()!!.showCustomDialog(context!!, v, true)
            v.findViewById<View>(R.id.toRefresh).setOnClickListener(object : View.OnClickListener {
                override fun onClick(clicked: View?) {
                    DialogManager.getInstance()!!.dissMissCustomDialog()
                    initData()
                }
            })
            return

        }

        RequestCenter.getdancecategory(this)

    }

    // Inflates one tab item with its category name and a white indicator. initTabLayout then
    // overwrites the colors and visibility.
    fun getTabView(position : Int) : View {
        var v = LayoutInflater.from(context).inflate(R.layout.item_main_tab, null)
        var tvTitle = v.findViewById<TextView>(R.id.tab_title)
        tvTitle.setText(mDanceCategoryList!!.get(position).name)


        var tvIndicator = v.findViewById<View>(R.id.tab_indicator)
        tvIndicator.setBackgroundColor(resources.getColor(R.color.colorWhite))

        return v
    }
    // Only responses whose URL starts with the category path are handled here. The array under
    // DEF_KEY is parsed into DanceCategory items and appended after the local entry, then tabs and
    // pages are built in that order so both match the list. Every response still passes to super.
    override fun doSuccess(respose: ZCResponse, requestUrl: String): Boolean {
        if (requestUrl.startsWith("/dance/list/category")) {
            var dancecategorylist = JSON.parseArray(respose.getMainData().getString("DEF_KEY"), DanceCategory::class.java)

            mDanceCategoryList!!.addAll(dancecategorylist)
            initTabLayout(resources.getColor(R.color.colorWhite), resources.getColor(R.color.colorWhite), resources.getColor(R.color.colorWhite))
            initFragment()
        }
        return super.doSuccess(respose, requestUrl)
    }

    // Page 0 is a RecommendFragment and every later page is a DanceFragment that gets its category
    // under the "category" argument. Pages are created in list order to match the tabs.
    private fun initFragment() {
        fragmentList = ArrayList<Fragment>()
        var fm = childFragmentManager

         for (i in 0 until mDanceCategoryList!!.size) {
             if (i == 0) {

                 var recommendFragment = RecommendFragment()
                 fragmentList!!.add(recommendFragment)
                 recommendFragment.setOnRecommendChangeListener(object : RecommendFragment.OnRecommendChange {
                     override fun OnColorChange(color: String) {
                         // The reported color is always stored. The bar is repainted only when the
                         // first tab is shown and the search bar is in view, and nothing happens
                         // if the fragment's view is gone.
                         backcolor = Color.parseColor(color)
                         if(checkTabIndex == 0 && needChangeColor){
                             backcolor = Color.parseColor(color)
                             view?.findViewById<AppBarLayout>(R.id.appbarLayout)?.setBackgroundColor(backcolor)
                         }
                     }
                 })
             } else {
                 var danceFragment = DanceFragment()
                 var danceCategory = mDanceCategoryList!!.get(i)
                 var bundle = Bundle()
                 bundle.putSerializable("category", danceCategory)
                 danceFragment.setArguments(bundle)
                 fragmentList!!.add(danceFragment)
             }

        }


          mPagerAdapter =  MyPagerAdapter(fm, fragmentList!!)
          viewPager.adapter = mPagerAdapter
          viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
              override fun onPageScrollStateChanged(state: Int) {

              }

              override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
              }

              // This keeps the tab strip indicator under a swiped page. Selecting the tab fires
              // onTabSelected, which updates checkTabIndex and finds the pager already on that
              // page.
              override fun onPageSelected(position: Int) {
                  tab_layout.setScrollPosition(position, 0f, true)
                  if (position == checkTabIndex) return
                  val tab = tab_layout.getTabAt(position)
                  tab!!.select()
              }
          })



    }

    // Swaps a single fragment into the content container instead of using the pager. Index 0 shows
    // a RecommendFragment with the same color callback, and any other index whitens the bar and
    // shows a DanceFragment for that category.
    private fun showFragment (index : Int) {
        fragmentList = ArrayList<Fragment>()
        var fm = childFragmentManager

        var recommendFragment = RecommendFragment()
        var transaction = fm.beginTransaction()
        if (index == 0) {
          var  recommendFragment = RecommendFragment()
            transaction.replace(R.id.content, recommendFragment)
            transaction.commit()
            recommendFragment.setOnRecommendChangeListener(object : RecommendFragment.OnRecommendChange {
                override fun OnColorChange(color: String) {
                    backcolor = Color.parseColor(color)
                    if(index == 0 && needChangeColor){
                        backcolor = Color.parseColor(color)
                        view!!.findViewById<AppBarLayout>(R.id.appbarLayout).setBackgroundColor(backcolor)
                    }
                }
            })
        }else {
            view!!.findViewById<AppBarLayout>(R.id.appbarLayout).setBackgroundColor(resources.getColor(R.color.colorWhite))
            var danceFragment = DanceFragment()
            var danceCategory = mDanceCategoryList!!.get(index)
            var bundle = Bundle()
            bundle.putSerializable("category", danceCategory)
            danceFragment.setArguments(bundle)
            transaction.replace(R.id.content, danceFragment)
            transaction.commit()
        }
    }
}
