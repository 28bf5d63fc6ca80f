/*
 * Shows the music home screen: a looping, auto-scrolling banner carousel on top, and below it one
 * grid section per music-set category. initData shows a progress dialog and starts two requests
 * with this activity as the callback. doSuccess sorts the replies by URL prefix. The banner reply
 * fills mBannerList and calls initLoopView. The category reply calls initMusicSetView once per
 * category, in array order. Clicks on the header links, banners and grid items each start another
 * activity, except banner type 4, which calls PackageUtils.jumpTaoBao.
 */
package com.lormetia.dancer.activity.music

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.lormetia.dancer.R
import com.lormetia.dancer.activity.CommonTextActivity
import com.lormetia.dancer.adapter.LoopViewPagerAdapter
import com.lormetia.dancer.adapter.MusicSetAdapter
import com.lormetia.dancer.adapter.ViewPagerScheduler
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.common.CommonWebActivity
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.custom.GalleryTransformer
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.response.Banner
import com.lormetia.dancer.model.response.MusicSet
import com.lormetia.dancer.model.response.MusicSetCategory
import com.lormetia.dancer.utils.ImageUtils
import com.lormetia.dancer.utils.PackageUtils
import com.lormetia.dancer.views.ViewPageWithIndicator

import java.io.Serializable

class MusicMainActivity: BaseActivity(), View.OnClickListener {

    /**
     * Auto-scroll scheduler for the banner pager, created in initLoopView and also handed to the
     * adapter.
     */
    private var vps: ViewPagerScheduler? = null

    /**
     * Set from the "/ad/list" reply; the banner click handlers read it by index at click time.
     */
    var mBannerList: List<Banner>? = null

    private var loopViewPagerAdapter : LoopViewPagerAdapter? = null

    override fun onClick(v: View?) {

        // Only the four views registered in initView send clicks here; any other id falls through
        // and does nothing.
        when (v!!.id) {
            R.id.back -> {
                onBackPressed()
            }
            R.id.jinrituijian -> {
                startActivity(Intent(this, RecommendMusicActivity::class.java))
            }
            R.id.zuireyinyue -> {
                startActivity(Intent(this, HotMusicActivity::class.java))
            }
            R.id.wodeyinyue -> {
                // MyMusicActivity opens only when checkLogin() returns true.
                if (checkLogin()) {
                    startActivity(Intent(this, MyMusicActivity::class.java))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_music_main)
        initView()
        initData()
    }

    fun initView() {
        findViewById<ImageView>(R.id.back).setOnClickListener(this)
        findViewById<TextView>(R.id.jinrituijian).setOnClickListener(this)
        findViewById<TextView>(R.id.zuireyinyue).setOnClickListener(this)
        findViewById<TextView>(R.id.wodeyinyue).setOnClickListener(this)
    }

    fun initData() {
        // The dialog is dismissed at the start of every doSuccess call, so the first successful
        // reply closes it whichever request finishes first.
        DialogManager.getInstance().showProgressDialog(this)
        RequestCenter.getBanner("music", this)
        RequestCenter.getMusicSetCategory(this)
    }

    private fun initLoopView() {

        findViewById<ViewPageWithIndicator>(R.id.vp_viewpage).setFocusable(true)
        findViewById<ViewPageWithIndicator>(R.id.vp_viewpage).setFocusableInTouchMode(true)
        findViewById<ViewPageWithIndicator>(R.id.vp_viewpage).requestFocus()


        // Holds one inflated page per banner, in list order, so page i belongs to mBannerList[i].
        val views = arrayOfNulls<View>(mBannerList!!.size)

        for (i in mBannerList!!.indices) {
            val layout = LayoutInflater.from(this).inflate(R.layout.layout_corner_image, null)
            val iv_banner = layout.findViewById<ImageView>(R.id.iv_banner)
            // Builds the image URL from the base and the banner's image field, e.g. image "a.png"
            // gives IMAGE_URL + "/a.png".
            ImageUtils.loadRoundImage(this, SystemConfig.IMAGE_URL + "/" + mBannerList!![i].image,
                    resources.getDrawable(R.drawable.ic_commen_place_hoder), iv_banner)

            val position = i
            // Banner type: 1 recommended music, 2 web page, 3 text content, 4 Taobao
            iv_banner.setOnClickListener {
                val banner = mBannerList!![position]
                // A banner with no type ignores taps, and so does any type other than 1 to 4,
                // because no branch matches.
                if (banner.type == null) return@setOnClickListener
                if (banner.type == 1) {
                    val recommendIntent = Intent(this@MusicMainActivity, RecommendMusicActivity::class.java)
                    startActivity(recommendIntent)
                }

                if (banner.type == 2) {
                    val intent = Intent(this@MusicMainActivity, CommonWebActivity::class.java)
                    intent.putExtra("url", banner.uri)
                    intent.putExtra("title", banner.title)
                    startActivity(intent)
                }

                if (banner.type == 3) {
                    val intent = Intent(this@MusicMainActivity, CommonTextActivity::class.java)
                    intent.putExtra("content", banner.content)
                    intent.putExtra("title", banner.title)
                    startActivity(intent)
                }

                if (banner.type == 4) {
                    PackageUtils.jumpTaoBao(this@MusicMainActivity,banner.uri)
                }
            }
            views[i] = layout
        }
        //初始化数据适配器
        loopViewPagerAdapter = LoopViewPagerAdapter(views)
        //初始化滚动管理器
        vps = ViewPagerScheduler( findViewById<ViewPageWithIndicator>(R.id.vp_viewpage).viewPager)
        //设置循环管理器
        loopViewPagerAdapter!!.setVps(vps!!)
        //更新ViewPageWithIndicator里面ViewPager的数据总量
        vps!!.updateCount(views.size)
        //开启自动滚动，间隔为4000毫秒
        vps!!.restart(4000)
        //设置指示器状态
        findViewById<ViewPageWithIndicator>(R.id.vp_viewpage).setIndicatorVisibility(true,5,1)
        //添加适配器
        findViewById<ViewPageWithIndicator>(R.id.vp_viewpage).setAdapter(loopViewPagerAdapter!!,views.size)
        findViewById<ViewPageWithIndicator>(R.id.vp_viewpage).viewPager.setPageTransformer(true, GalleryTransformer())
    }

    fun initMusicSetView(musicSetCategory: MusicSetCategory) {
        val view = LayoutInflater.from(this).inflate(R.layout.layout_music_home_list, null)
        // Each category gets its own inflated section whose header shows categoryName.
        view.findViewById<TextView>(R.id.name).text = musicSetCategory.categoryName

        // Three columns, so a category with 7 sets shows rows of 3, 3 and 1.
        view.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = GridLayoutManager(this, 3)
        // Nested scrolling is turned off, so the grid does not scroll on its own inside the page.
        view.findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        view.findViewById<RecyclerView>(R.id.recyclerView).isFocusableInTouchMode = false


        val adapter = MusicSetAdapter(musicSetCategory.musicSets)
        view.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter.setOnItemClickListener { adapter, view, position ->
            val intent = Intent(this, MusicSetListActivity::class.java)
            // The lambda's adapter and view parameters shadow the outer ones, so the item is read
            // from the adapter that was clicked.
            val musicSet = adapter.getItem(position) as MusicSet
            intent.putExtra("setId",musicSet.id)
            // The cast requires MusicSet to be Serializable, or it throws ClassCastException when
            // the item is tapped.
            intent.putExtra("musicSet",musicSet as Serializable)
            intent.putExtra("setImage",musicSet.image)
            startActivity(intent)
        }

        // Sections are appended, so categories appear in the order the reply lists them.
        findViewById<LinearLayout>(R.id.musicLayout).addView(view)

        findViewById<LinearLayout>(R.id.musicLayout).visibility = View.VISIBLE
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        DialogManager.getInstance().dissMissProgressDialog()
        // The two prefix checks are independent, and a URL matching neither only reaches the super
        // call.
        if (requestUrl!!.startsWith("/ad/list")) {
            // The reply's mainData is read under "DEF_KEY" and parsed as a JSON array of Banner.
            mBannerList = JSON.parseArray(respose!!.mainData.getString("DEF_KEY"), Banner::class.java)
            initLoopView()
        }

        if (requestUrl.startsWith("/music/list/musicSetCategory")) {
            val array =  JSON.parseArray(respose!!.mainData.getString("DEF_KEY"), MusicSetCategory::class.java)
            for (item in array){
                initMusicSetView(item)
            }
        }
        // Whatever the branches did, the result comes from the base class.
        return super.doSuccess(respose, requestUrl)
    }

}
