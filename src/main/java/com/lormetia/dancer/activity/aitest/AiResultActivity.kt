/*
 * Fetches the details of one test result, using the resultId passed in the intent. Each returned
 * entry becomes an ImageViewFragment page in a ViewPager. A counter text is set once, to page 1 of
 * the entry count. The activity registers itself as the page change listener, but its callbacks
 * are empty.
 */
package com.lormetia.dancer.activity.aitest

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.lormetia.dancer.R
import com.lormetia.dancer.adapter.MyPagerAdapter
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.fragment.ImageViewFragment
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.response.TestResultDetails
import com.lormetia.school.utils.ResHelper

class AiResultActivity : BaseActivity(), ViewPager.OnPageChangeListener {


    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ai_result)
        initView()
        initData()
    }

    fun initData() {
        // Passed through unchanged even when the extra is absent.
        val resultId = intent.getStringExtra("resultId")
        RequestCenter.getTestresultdetails(resultId, this)
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        if (requestUrl!!.startsWith("/dance/list/testDetail")) {
            var extras: List<TestResultDetails>? = JSON.parseArray(respose!!.getMainData().getString("DEF_KEY"), TestResultDetails::class.java);


            // When parsing gives null, no pager or counter is set up.
            if (extras != null) {
                findViewById<TextView>(R.id.tv_page_num).setText(ResHelper.getString(R.string.photo_page_num,1,extras.size))
                var list: ArrayList<Fragment> = ArrayList();
                for (mutableEntry in extras) {
                    var imageViewFragment = ImageViewFragment();
                    var bundle = Bundle()
                    // The image address is IMAGE_URL, a slash, then the entry's uri. For example,
                    // uri "x/1.jpg" becomes IMAGE_URL/x/1.jpg.
                    bundle.putString("imageUrl",  SystemConfig.IMAGE_URL + "/" + mutableEntry.uri);
                    imageViewFragment.arguments = bundle
                    list.add(imageViewFragment as Fragment)
                }
                // Uses one fragment per entry, in response order.
                var myPagerAdapter: MyPagerAdapter = MyPagerAdapter(supportFragmentManager, list)
                findViewById<ViewPager>(R.id.viewPager).setAdapter(myPagerAdapter)
                findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener( this)
            }
            // Returns false for this URL without calling the base class, unlike every other URL.
            return false
        }
        return super.doSuccess(respose, requestUrl)
    }

    fun initView() {

    }
}
