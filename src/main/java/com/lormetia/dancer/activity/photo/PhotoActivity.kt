/*
 * Shows a swipeable gallery of the images passed in the "imageList" intent extra, with a page
 * counter above it. onCreate makes one ImageViewFragment per entry and hands them to
 * MyPagerAdapter. It also registers the activity as the pager's page listener, so onPageSelected
 * can rewrite the counter. Because of that, imageList must stay filled after onCreate.
 */
package com.lormetia.dancer.activity.photo

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView

import com.lormetia.dancer.R
import com.lormetia.dancer.adapter.MyPagerAdapter
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.fragment.ImageViewFragment
import com.lormetia.school.utils.ResHelper

class PhotoActivity : BaseActivity(), ViewPager.OnPageChangeListener {

    /**
     * Holds image names rather than full URLs, and its size is the total shown in the counter.
     */
    var imageList: ArrayList<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_photo_viewpage)
        topbar.setTitle("图片详情")
        topbar.setLeftImageListener(View.OnClickListener {
            onBackPressed()
        })

        imageList = intent.getSerializableExtra("imageList") as? ArrayList<String>
        if (imageList != null) {
            // The counter starts at page 1 because the pager opens on its first fragment.
            findViewById<TextView>(R.id.tv_page_num).text = ResHelper.getString(R.string.photo_page_num,1,imageList!!.size)
            val fragmentList = ArrayList<Fragment>()
            imageList!!.forEach {
                val imageViewFragment = ImageViewFragment()
                val bundle = Bundle()
                // Each fragment gets a full address, so an entry "a.jpg" becomes IMAGE_URL +
                // "/a.jpg".
                bundle.putString("imageUrl", SystemConfig.IMAGE_URL + "/" + it)
                imageViewFragment.arguments = bundle
                fragmentList.add(imageViewFragment)
            }
            val pagerAdapter = MyPagerAdapter(supportFragmentManager, fragmentList)
            findViewById<ViewPager>(R.id.viewPager).adapter = pagerAdapter
            findViewById<ViewPager>(R.id.viewPager).addOnPageChangeListener(this)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // position starts at zero, so the third page (position 2) shows 3 out of the list size.
        findViewById<TextView>(R.id.tv_page_num).text = ResHelper.getString(R.string.photo_page_num,position+1,imageList!!.size)
    }
}
