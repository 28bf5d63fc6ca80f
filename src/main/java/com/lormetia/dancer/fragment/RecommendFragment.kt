/*
 * Builds the home recommendation screen. Once the view exists, it wires up two lists and a set of
 * shortcut views, then initData fires six server requests that each name this fragment as the
 * callback. Every reply comes back through doSuccess, which picks a branch by the request path
 * prefix. A branch either appends to a list adapter, rebuilds one of the two looping carousels, or
 * fills a fixed row of three slots for stars or for top students. onClick pages those two rows,
 * opens other screens (most of them only for a logged-in user) or fetches user info that decides
 * the next screen. The banner carousel reports its color to an optional OnRecommendChange
 * listener, and both carousel schedulers are stopped in onStop and restarted in onResume.
 */
package com.lormetia.dancer.fragment

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.lormetia.dancer.R
import com.lormetia.dancer.activity.CommonTextActivity
import com.lormetia.dancer.activity.LoginActivity
import com.lormetia.dancer.activity.account.ChooseAidTypeActivity
import com.lormetia.dancer.activity.aitest.TestListActivity
import com.lormetia.dancer.activity.music.MusicMainActivity
import com.lormetia.dancer.activity.music.RecommendMusicActivity
import com.lormetia.dancer.activity.star.StarActivity
import com.lormetia.dancer.activity.star.StarDetailsActivity
import com.lormetia.dancer.adapter.LoopViewPagerAdapter
import com.lormetia.dancer.adapter.MusicAdapter
import com.lormetia.dancer.adapter.RecommendDanceAdapter
import com.lormetia.dancer.adapter.ViewPagerScheduler
import com.lormetia.dancer.base.BaseFragment
import com.lormetia.dancer.base.LayoutValue
import com.lormetia.dancer.common.CommonWebActivity
import com.lormetia.dancer.common.LogGloble
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.custom.GalleryTransformer
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.enums.DanceTypeEnum
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.model.response.Banner
import com.lormetia.dancer.model.response.Dance
import com.lormetia.dancer.model.response.Music
import com.lormetia.dancer.model.response.ResponseUserInfo
import com.lormetia.dancer.model.response.StarActivityInNear
import com.lormetia.dancer.model.response.StarShow
import com.lormetia.dancer.model.response.TopAccount
import com.lormetia.dancer.utils.ImageUtils
import com.lormetia.dancer.utils.NetworkUtils
import com.lormetia.dancer.utils.PackageUtils
import com.lormetia.dancer.utils.SharedPreferencesUtil
import com.lormetia.dancer.views.ViewPageWithIndicator
import com.lormetia.live.activity.ViewerActivity
import com.lormetia.school.activity.SchoolMainActivity
import com.lormetia.student.activity.StudentMainActivity
import com.lormetia.teacher.activity.TeacherMainActivity

import java.util.ArrayList

/**
 * This one instance is the server callback handed to every RequestCenter call and the click
 * listener for the shortcut views registered in onViewCreated. Per-item clicks inside the
 * carousels and rows use their own lambdas or anonymous listeners instead.
 */
class RecommendFragment : BaseFragment(), View.OnClickListener {
    /**
     * Replaced whole by each /ad/list reply. The banner click lambdas and the page listener read
     * it by index when the event fires, so they see whichever list is current at that moment.
     */
    private var mBannerList: List<Banner>? = null
    /**
     * Set from the /star/listStarActivityInNear reply and read only while initStarEnventLoopView
     * builds its pages.
     */
    private var mStarEnventList: List<StarActivityInNear>? = null
    private var loopViewPagerAdapter: LoopViewPagerAdapter? = null
    private var mStarEnventLoopViewPagerAdapter: LoopViewPagerAdapter? = null
    /**
     * This same instance is handed to RecommendDanceAdapter in onViewCreated. doSuccess appends
     * into it and notifies the adapter rather than assigning a new list.
     */
    private var mRecommendDanceList: MutableList<Dance>? = null
    /**
     * Shared with hotMusicAdapter in the same way as mRecommendDanceList: replies are appended
     * with addAll, then notifyDataSetChanged is called.
     */
    private var hotMusicList: MutableList<Music>? = null
    private var mRecommendDanceAdapter: RecommendDanceAdapter? = null
    private var hotMusicAdapter: MusicAdapter? = null
    /**
     * Stays null until setOnRecommendChangeListener is called. While it is null, every color
     * callback is skipped, and so is the initial header tint in initLoopView.
     */
    private var onRecommendScrollChange: OnRecommendChange? = null
    private var mLoopView: ViewPageWithIndicator? = null
    private var mStarEnventLoopView: ViewPageWithIndicator? = null
    private var mDanceRecommendLayout: RecyclerView? = null
    /**
     * Stays null until the first banner reply builds the carousel, which is why onStop and
     * onResume reach it with ?. calls.
     */
    private var vps: ViewPagerScheduler? = null
    private var mStarEnventVps: ViewPagerScheduler? = null
    /**
     * Star page and account page each cycle through 1 to 6 on their own counter.
     */
    private var mCurrentStarPage = 1
    private var mCurrentAccountPage = 1
    /**
     * Holds the last banner color that was applied. If the selected banner has no color,
     * onPageSelected reuses this value, so the header keeps the previous color or this starting
     * gray.
     */
    private var topColor = "#8A807F"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment host adds the returned view to the container
        // itself.
        return inflater.inflate(R.layout.fragment_recommend, container, false)
    }

    /**
     * Views are found and adapters attached before initData runs, because the doSuccess branches
     * write straight into these adapters and views when the replies arrive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mLoopView = view.findViewById(R.id.vpwi_main)
        mStarEnventLoopView = view.findViewById(R.id.vp_star_envent)
        mDanceRecommendLayout = view.findViewById(R.id.dance_recommend)
        var layoutManager = LinearLayoutManager(context)
        mDanceRecommendLayout!!.layoutManager = layoutManager
        // Turning nested scrolling off keeps this list from joining nested scrolling with its
        // parent.
        mDanceRecommendLayout!!.isNestedScrollingEnabled = false
        mDanceRecommendLayout!!.isFocusableInTouchMode = false
        mRecommendDanceList = ArrayList()
        mRecommendDanceAdapter = RecommendDanceAdapter(mRecommendDanceList, context)
        mDanceRecommendLayout!!.adapter = mRecommendDanceAdapter
        // With HORIZONTAL orientation the span count of 2 means two rows that scroll sideways, so
        // songs fill the grid column by column, two per column.
        var gridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.HORIZONTAL)
        requireView().findViewById<RecyclerView>(R.id.layout_music).layoutManager = gridLayoutManager
        hotMusicList = ArrayList()
        hotMusicAdapter = MusicAdapter(hotMusicList, context)
        requireView().findViewById<RecyclerView>(R.id.layout_music).adapter = hotMusicAdapter
        // Each of these views sends its clicks to onClick below, which branches on the view id.
        requireView().findViewById<LinearLayout>(R.id.layout_mingxing).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layout_saishi).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layout_zhaopian).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layout_yinyue).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.layout_zhuxue).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_change).setOnClickListener(this)
        requireView().findViewById<ImageView>(R.id.iv_change_student).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_moreStar).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tv_moreMusic).setOnClickListener(this)
        initData()
    }

    /**
     * To receive the first banner color, call this before the /ad/list reply arrives. initLoopView
     * checks for a listener only once, when it builds the carousel.
     */
    fun setOnRecommendChangeListener(oncRecommendChangeListener: OnRecommendChange) {
        onRecommendScrollChange = oncRecommendChangeListener
    }

    /**
     * When offline, shows a dialog whose refresh button closes it and calls initData again, so
     * each retry either shows a fresh dialog or sends the requests. When online, the six requests
     * are independent and their replies may arrive in any order.
     */
    private fun initData() {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            val view: View =
                LayoutInflater.from(context).inflate(R.layout.layout_no_network, null)
            DialogManager.getInstance()!!.showCustomDialog(context!!, view, true)
            view.findViewById<View>(R.id.toRefresh).setOnClickListener {
                DialogManager.getInstance()!!.dissMissCustomDialog()
                initData()
            }
        } else {
            RequestCenter.getBanner("home", this)
            RequestCenter.getdancetoprecomand(this)
            RequestCenter.getStarActivityinnear(this)
            // Sends the current star page, which is 1 on the first load. Later pages are requested
            // only from the iv_change branch of onClick.
            RequestCenter.getStarShow(mCurrentStarPage, this)
            RequestCenter.getHotmusic(8, this)
            // mCurrentAccountPage starts at 1. Later pages come from the change button,
            // which advances mCurrentAccountPage. The 3 matches the three account slots.
            RequestCenter.getAccoutTop(mCurrentAccountPage, 3, this)
        }
    }

    private fun initLoopView() {
        mLoopView!!.isFocusable = true
        mLoopView!!.isFocusableInTouchMode = true
        mLoopView!!.requestFocus()
        // Holds one page per banner, and the loop fills every slot, so no null is left over. An
        // empty banner list produces a carousel with zero pages.
        var views: Array<View?> = arrayOfNulls(mBannerList!!.size)
        for (i in mBannerList!!.indices) {
            var view: View = LayoutInflater.from(context).inflate(R.layout.layout_corner_image, null)
            var mBannerView: ImageView = view.findViewById(R.id.iv_banner)
            // The image address is IMAGE_URL, a slash, then the banner's relative image path. For
            // example, image "a/b.png" becomes IMAGE_URL/a/b.png.
            ImageUtils.loadRoundImage(context, SystemConfig.IMAGE_URL+"/"+  mBannerList!!.get(i).image,
                resources.getDrawable(
                    R.drawable.ic_commen_place_hoder
                ),
                mBannerView
            )
            // Copies the loop index into a val so each click lambda keeps its own position. The
            // lambda then reads mBannerList again at click time.
            val index=i
            mBannerView.setOnClickListener {
                val banner = mBannerList!![index]
                // The banner type selects the action: null or an unlisted value does nothing, 1
                // opens RecommendMusicActivity, 2 opens a web page with uri and title, 3 opens a
                // text screen with content and title, and 4 hands uri to PackageUtils.jumpTaoBao.
                // At most one of the separate ifs can match.
                if (banner.type == null) {
                    return@setOnClickListener
                }
                if (banner.type != null && banner.type == 1) {
                    var mainIntent: Intent = Intent(context, RecommendMusicActivity::class.java)
                    startActivity(mainIntent)
                }
                if (banner.type != null && banner.type == 2) {
                    var intent: Intent = Intent(context, CommonWebActivity::class.java)
                    intent.putExtra("url", banner.uri)
                    intent.putExtra("title", banner.title)
                    startActivity(intent)
                }
                if (banner.type != null && banner.type == 3) {
                    var intent: Intent = Intent(context, CommonTextActivity::class.java)
                    intent.putExtra("content", banner.content)
                    intent.putExtra("title", banner.title)
                    startActivity(intent)
                }
                if (banner.type != null && banner.type == 4) {
                    PackageUtils.jumpTaoBao(
                        activity as Context?, banner.uri)
                }
            }
            views[i] = view
        }
        // The scheduler drives the inner viewPager. It is given to the adapter, told the page
        // count, and started before the adapter is set on the view. Each banner reply builds a new
        // adapter and a new scheduler.
        loopViewPagerAdapter = LoopViewPagerAdapter(views)
        vps = ViewPagerScheduler(mLoopView!!.viewPager)
        // Applies the first banner's color right away, because onPageSelected fires only on later
        // page changes. This call is outside any try, so an unparseable color string throws here.
        if (mBannerList!!.isNotEmpty() && mBannerList!![0].color != null) {
            // the header background only follows the first banner when a listener is attached
            if (onRecommendScrollChange != null) {
                onRecommendScrollChange?.OnColorChange(mBannerList!![0].color)
                val gradientDrawable: GradientDrawable =
                    requireView().findViewById<View>(R.id.view_back).background as GradientDrawable
                gradientDrawable.setColor(Color.parseColor(mBannerList!![0].color))
            }
        }
        mLoopView!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // position indexes mBannerList directly. An out-of-range index, a missing view or a
            // bad color string throws into the catch, which prints the stack trace and leaves the
            // header as it was.
            override fun onPageSelected(position: Int) {
                try {
                    // topColor is updated before parsing. If the string later fails to parse, the
                    // bad value stays in topColor, so pages without their own color retry it.
                    if (mBannerList!![position].color != null) {
                        topColor = mBannerList!![position].color.toString()
                    }
                    if (requireView().findViewById<View>(R.id.view_back) == null) {
                        return
                    }
                    val gradientDrawable: GradientDrawable =
                        requireView().findViewById<View>(R.id.view_back).background as GradientDrawable
                    gradientDrawable.setColor(Color.parseColor(topColor))
                    if (onRecommendScrollChange != null) {
                        // The listener is called only after the color has parsed, so it never gets
                        // a string that just failed here.
                        onRecommendScrollChange!!.OnColorChange(topColor)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        loopViewPagerAdapter!!.setVps(vps)
        vps!!.updateCount(views.size)
        vps!!.restart(4000)
        mLoopView!!.setIndicatorVisibility(true, 5, 1)
        mLoopView!!.setAdapter(loopViewPagerAdapter, views.size)
        // The first argument to setPageTransformer is ViewPager's reverseDrawingOrder flag;
        // GalleryTransformer handles the per-page transform.
        mLoopView!!.viewPager.setPageTransformer(true, GalleryTransformer())
    }

    /**
     * Builds the nearby star-event carousel in the same way as the banner one, with a title and an
     * address on each page. Its page listener does nothing, so this carousel never changes the
     * header color.
     */
    private fun initStarEnventLoopView() {
        // The height is set from screen width at a 300:640 ratio, using integer division. For
        // example, a width of 1080 gives 1080*300/640 = 506.
        mStarEnventLoopView!!.layoutParams.height = LayoutValue.SCREEN_WIDTH * 300 / 640
        var views: Array<View?> = arrayOfNulls(mStarEnventList!!.size)
        for (i in mStarEnventList!!.indices) {
            // The entry is captured per page, so each click uses its own event even after
            // mStarEnventList is replaced.
            val starActivityInNear: StarActivityInNear = mStarEnventList!![i]
            val view: View = LayoutInflater.from(context).inflate(R.layout.layout_star_envent_loop, null)
            val mBannerView: ImageView = view.findViewById(R.id.iv_banner)
            val title: TextView = view.findViewById(R.id.title)
            val address: TextView = view.findViewById(R.id.tv_address)
            title.text = mStarEnventList!![i].title
            address.text = mStarEnventList!![i].address
            mBannerView.scaleType = ImageView.ScaleType.CENTER_CROP
            ImageUtils.loadRoundImage(
                context,
                SystemConfig.IMAGE_URL+"/"+starActivityInNear.image,
                resources.getDrawable(R.drawable.ic_commen_place_hoder),
                mBannerView
            )
            views[i] = view
            view.setOnClickListener {
                val intent: Intent =
                    Intent(context, CommonWebActivity::class.java)
                // Opens the star_share web page for this event id, and also passes the whole event
                // serialized as JSON under "data" for the receiving screen.
                intent.putExtra(
                    "url",
                    SystemConfig.WEBBASEURL + "/star_share?id=" + starActivityInNear.id
                )
                intent.putExtra("title", starActivityInNear.title)
                intent.putExtra("data", JSON.toJSONString(starActivityInNear))
                startActivity(intent)
            }
        }
        mStarEnventLoopViewPagerAdapter = LoopViewPagerAdapter(views)
        mStarEnventVps = ViewPagerScheduler(mStarEnventLoopView!!.viewPager)
        mStarEnventLoopView!!.setOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {

                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {}

                override fun onPageScrollStateChanged(state: Int) {}
            })
        mStarEnventLoopViewPagerAdapter!!.setVps(mStarEnventVps)
        mStarEnventVps!!.updateCount(views.size)
        mStarEnventVps!!.restart(4000)
        mStarEnventLoopView!!.setIndicatorVisibility(true, 5, 1)
        mStarEnventLoopView!!.setAdapter(mStarEnventLoopViewPagerAdapter, views.size)
        mStarEnventLoopView!!.viewPager.setPageTransformer(true, GalleryTransformer())
    }

    /**
     * Branches on the start of the request path, and every branch reads its payload from
     * mainData's "DEF_KEY" string. Whichever branch runs, or none, the result always comes from
     * super.doSuccess, which is called last.
     */
    override fun doSuccess(response: ZCResponse, requestUrl: String): Boolean {
        if (requestUrl.startsWith("/ad/list")) {
            mBannerList =
                JSON.parseArray(response.mainData.getString("DEF_KEY"), Banner::class.java)
            initLoopView()
        } else if (requestUrl.startsWith("/dance/listDanceTopRecommand")) {
            var mList: MutableList<Dance> =
                JSON.parseArray(response.mainData.getString("DEF_KEY"), Dance::class.java)
            mRecommendDanceList!!.addAll(mList)
            mRecommendDanceAdapter!!.notifyDataSetChanged()
        } else if (requestUrl.startsWith("/star/listStarActivityInNear")) {
            mStarEnventList = JSON.parseArray(response.mainData.getString("DEF_KEY"), StarActivityInNear::class.java)
            initStarEnventLoopView()
        } else if (requestUrl.startsWith("/star/getStarShow")) {
            // At most the first three entries are shown, one per fixed slot. The second and third
            // slots are made visible only when their entry exists. They are hidden again
            // if a later page returns fewer entries.
            val starShow: List<StarShow> =
                JSON.parseArray(response.mainData.getString("DEF_KEY"), StarShow::class.java)
            // The first slot has no else branch. A page with no entries leaves the previous page's
            // first star and its click target in place.
            if (starShow.size > 0) {
                requireView().findViewById<TextView>(R.id.tv_first_name).text =
                    starShow[0].cnName
                requireView().findViewById<TextView>(R.id.tv_first_desc).text =
                    starShow[0].description
                ImageUtils.loadRoundImage(
                    context, SystemConfig.IMAGE_URL+"/"+
                            starShow[0].image,
                    resources.getDrawable(
                        R.drawable.ic_commen_place_hoder
                    ), requireView().findViewById<ImageView>(R.id.iv_first)
                )

                // The type is turned into a string before the label lookup. For example, type 2
                // becomes "2" and is passed to getLable.
                requireView().findViewById<TextView>(R.id.tv_first_type).text =
                    DanceTypeEnum.getLable(starShow[0].type.toString() + "")
                // A user who is not logged in is sent to LoginActivity. Otherwise the details
                // screen opens with this entry's id as "starId".
                requireView().findViewById<LinearLayout>(R.id.layout_firstStar)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (UserInfo.getUserInfoInstance() == null) {
                                startActivity(
                                    Intent(context, LoginActivity::class.java)
                                )
                                return
                            }
                            val intent = Intent(
                                context,
                                StarDetailsActivity::class.java
                            )
                            // starShow is this reply's list, captured by the listener. A later
                            // page installs new listeners, so a click always matches the names
                            // currently shown.
                            intent.putExtra("starId", starShow[0].id)
                            startActivity(intent)
                        }
                    })
            }
            if (starShow.size > 1) {
                requireView().findViewById<LinearLayout>(R.id.layout_secondStar)
                    .setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(R.id.tv_second_name).text =
                    starShow[1].cnName
                requireView().findViewById<TextView>(R.id.tv_second_desc).text =
                    starShow[1].description
                ImageUtils.loadRoundImage(context, SystemConfig.IMAGE_URL+"/"+
                            starShow[1].image,
                    resources.getDrawable(
                        R.drawable.ic_commen_place_hoder
                    ), requireView().findViewById<ImageView>(R.id.iv_second)
                )
                requireView().findViewById<TextView>(R.id.tv_second_type).text =
                    DanceTypeEnum.getLable(starShow[1].type.toString() + "")
                requireView().findViewById<LinearLayout>(R.id.layout_secondStar)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (UserInfo.getUserInfoInstance() == null) {
                                startActivity(
                                    Intent(context, LoginActivity::class.java)
                                )
                                return
                            }
                            val intent = Intent(
                                context,
                                StarDetailsActivity::class.java
                            )
                            intent.putExtra("starId", starShow[1].id)
                            startActivity(intent)
                        }
                    })
            } else {
                requireView().findViewById<LinearLayout>(R.id.layout_secondStar)
                    .setVisibility(View.GONE)
            }
            if (starShow.size > 2) {
                requireView().findViewById<LinearLayout>(R.id.layout_thirdStar)
                    .setVisibility(View.VISIBLE)
                requireView().findViewById<TextView>(R.id.tv_third_name).text =
                    starShow[2].cnName
                requireView().findViewById<TextView>(R.id.tv_third_desc).text =
                    starShow[2].description
                ImageUtils.loadRoundImage(context, SystemConfig.IMAGE_URL+"/"+
                            starShow[2].image,
                    resources.getDrawable(
                        R.drawable.ic_commen_place_hoder
                    ), requireView().findViewById<ImageView>(R.id.iv_third)
                )
                requireView().findViewById<TextView>(R.id.tv_third_type).text =
                    DanceTypeEnum.getLable(starShow[2].type.toString() + "")
                requireView().findViewById<LinearLayout>(R.id.layout_thirdStar)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (UserInfo.getUserInfoInstance() == null) {
                                startActivity(
                                    Intent(context, LoginActivity::class.java)
                                )
                                return
                            }
                            val intent = Intent(
                                context,
                                StarDetailsActivity::class.java
                            )
                            intent.putExtra("starId", starShow[2].id)
                            startActivity(intent)
                        }
                    })
            } else {
                requireView().findViewById<LinearLayout>(R.id.layout_thirdStar)
                    .setVisibility(View.GONE)
            }
        } else if (requestUrl.startsWith("/music/list/tophit")) {
            // Hot songs are appended to the list shared with hotMusicAdapter, then the adapter is
            // refreshed.
            val hotMusics: MutableList<Music> =
                JSON.parseArray(response.mainData.getString("DEF_KEY"), Music::class.java)
            hotMusicList!!.addAll(hotMusics)
            hotMusicAdapter!!.notifyDataSetChanged()
        } else if (requestUrl.startsWith("/account/listTopAccount")) {
            // Unlike the star row, no student slot is ever hidden. A slot with no entry in this
            // reply keeps the previous page's content and click target.
            val topAccount: List<TopAccount> =
                JSON.parseArray(response.mainData.getString("DEF_KEY"), TopAccount::class.java)
            if (topAccount.size > 0) {
                requireView().findViewById<TextView>(R.id.tv_first_student_name).text =
                    topAccount[0].nickname
                requireView().findViewById<TextView>(R.id.tv_first_student_desc).text =
                    if (TextUtils.isEmpty(topAccount[0].city)) "地球" else topAccount[0].city
                val placeholder: Int =
                    if (topAccount[0].sex === 0) R.drawable.ic_woman else R.drawable.ic_man
                ImageUtils.loadRoundImage(context, SystemConfig.IMAGE_URL+"/"+
                            topAccount[0].image,
                    resources.getDrawable(
                        placeholder
                    ), requireView().findViewById<ImageView>(R.id.iv_firststudent)
                )
                requireView().findViewById<TextView>(R.id.tv_first_student_score).text =
                    topAccount[0].score.toString() + "分"
                requireView().findViewById<LinearLayout>(R.id.layout_firstStudent)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (UserInfo.getUserInfoInstance() == null) {
                                startActivity(
                                    Intent(context, LoginActivity::class.java)
                                )
                                return
                            }
                            // Opens the student's web detail page, addressed by accountId, under a
                            // fixed title.
                            val intent: Intent = Intent(context, CommonWebActivity::class.java)
                            intent.putExtra(
                                "url", SystemConfig.WEBBASEURL + "/students_detail?id="
                                        + topAccount[0].accountId
                            )
                            intent.putExtra("title", "学员明星")
                            startActivity(intent)
                        }
                    })
            }
            if (topAccount.size > 1) {
                requireView().findViewById<TextView>(R.id.tv_second_student_name).text =
                    topAccount[1].nickname
                requireView().findViewById<TextView>(R.id.tv_second_student_desc).text =
                    if (TextUtils.isEmpty(topAccount[1].city)) "地球" else topAccount[1].city
                val pl: Int =
                    if (topAccount[1].sex === 0) R.drawable.ic_woman else R.drawable.ic_man
                ImageUtils.loadRoundImage(context, SystemConfig.IMAGE_URL+"/"+
                            topAccount[1].image,
                    resources.getDrawable(
                        pl
                    ), requireView().findViewById<ImageView>(R.id.iv_second_student)
                )
                requireView().findViewById<TextView>(R.id.tv_second_student_score).text =
                    topAccount[1].score.toString() + "分"
                requireView().findViewById<LinearLayout>(R.id.layout_secondStudent)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (UserInfo.getUserInfoInstance() == null) {
                                startActivity(
                                    Intent(context, LoginActivity::class.java)
                                )
                                return
                            }
                            val intent: Intent = Intent(context, CommonWebActivity::class.java)
                            intent.putExtra(
                                "url", SystemConfig.WEBBASEURL + "/students_detail?id="
                                        + topAccount[1].accountId
                            )
                            intent.putExtra("title", "学员明星")
                            startActivity(intent)
                        }
                    })
            }
            if (topAccount.size > 2) {
                requireView().findViewById<TextView>(R.id.tv_third_student_name).text =
                    topAccount[2].nickname
                requireView().findViewById<TextView>(R.id.tv_third_student_desc).text =
                    if (TextUtils.isEmpty(topAccount[2].city)) "地球" else topAccount[2].city
                val place: Int =
                    if (topAccount[2].sex === 0) R.drawable.ic_woman else R.drawable.ic_man
                ImageUtils.loadRoundImage(context, SystemConfig.IMAGE_URL+"/"+
                            topAccount[2].image,
                    resources.getDrawable(
                        place
                    ), requireView().findViewById<ImageView>(R.id.iv_thirda_student)
                )
                requireView().findViewById<TextView>(R.id.tv_third_student_score).text =
                    topAccount[2].score.toString() + "分"
                requireView().findViewById<LinearLayout>(R.id.layout_thirdStudent)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            if (UserInfo.getUserInfoInstance() == null) {
                                startActivity(
                                    Intent(context, LoginActivity::class.java)
                                )
                                return
                            }
                            val intent: Intent = Intent(context, CommonWebActivity::class.java)
                            intent.putExtra(
                                "url", SystemConfig.WEBBASEURL + "/students_detail?id="
                                        + topAccount[2].accountId
                            )
                            intent.putExtra("title", "学员明星")
                            startActivity(intent)
                        }
                    })
            }
        } else if (requestUrl.startsWith("/account/get")) {
            // The reply is saved under "userInfo" before the branch below. The branch reads
            // aidType from UserInfo.getUserInfoInstance(), not from info, and the !! throws if no
            // instance exists.
            val info: ResponseUserInfo = JSON.parseObject(
                response.mainData.getString("DEF_KEY"),
                ResponseUserInfo::class.java
            )
            SharedPreferencesUtil.saveObject(context!!, "userInfo", info)
            var intent: Intent? = null
            // A null aidType sends the user to choose a type. Values 1, 2 and 3 open the school,
            // teacher and student home screens. Any other value leaves intent null and nothing
            // is started.
            when (UserInfo.getUserInfoInstance()!!.aidType) {
                null -> intent = Intent(context, ChooseAidTypeActivity::class.java)
                1 -> intent = Intent(context, SchoolMainActivity::class.java)
                2 -> intent = Intent(context, TeacherMainActivity::class.java)
                3 -> intent = Intent(context, StudentMainActivity::class.java)
            }
            if (intent != null) {
                startActivity(intent)
            }
        }
        return super.doSuccess(response, requestUrl)
    }

    /**
     * Both paging buttons wrap from 6 back to 1 and re-request with the new page. A reply to
     * either one updates only its own row in doSuccess.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_change -> {
                // pages cycle from 1 to 6
                if (mCurrentStarPage == 6) {
                    mCurrentStarPage = 1
                } else {
                    mCurrentStarPage += 1
                }
                RequestCenter.getStarShow(mCurrentStarPage, this)
            }
            // This uses mCurrentAccountPage, separate from the star counter. It advances its own
            // 1 to 6 cycle, and requests 3 accounts for that page.
            R.id.iv_change_student -> {
                if (mCurrentAccountPage == 6) {
                    mCurrentAccountPage = 1
                } else {
                    mCurrentAccountPage += 1
                }
                RequestCenter.getAccoutTop(mCurrentAccountPage, 3, this)
            }
            // 赛事: the AI-test hub (its lists need the user)
            R.id.layout_saishi -> {
                if (UserInfo.getUserInfoInstance() == null) {
                    startActivity(Intent(context, LoginActivity::class.java))
                    return
                }
                startActivity(Intent(context, TestListActivity::class.java))
            }
            // Star, music and test shortcuts all check for a current user first. If there is none,
            // they open LoginActivity and return without opening the target screen.
            R.id.layout_mingxing -> {
                if (UserInfo.getUserInfoInstance() == null) {
                    startActivity(Intent(context, LoginActivity::class.java))
                    return
                }
                startActivity(Intent(context, StarActivity::class.java))
            }
            R.id.layout_yinyue -> {
                if (UserInfo.getUserInfoInstance() == null) {
                    startActivity(Intent(context, LoginActivity::class.java))
                    return
                }
                startActivity(Intent(context, MusicMainActivity::class.java))
            }
            // This shortcut opens ViewerActivity with no login check.
            R.id.layout_zhaopian -> {
                startActivity(Intent(context, ViewerActivity::class.java))
            }
            // The toast and login screen appear only without a user. With a user, nothing opens
            // here: the user-info request goes out, and doSuccess's /account/get branch picks the
            // screen.
            R.id.layout_zhuxue -> {
                if (UserInfo.getUserInfoInstance() == null) {
                    ToastUtil.getInstance().toastInCenter(context, "请先登录！")
                    startActivity(Intent(context, LoginActivity::class.java))
                    return
                }
                RequestCenter.getUserInfo(UserInfo.getUserInfoInstance()!!.code, this)
            }
            // More Music opens a fixed web page with no login check.
            R.id.tv_moreMusic -> {
                val intent = Intent(context, CommonWebActivity::class.java)
                intent.putExtra("url", SystemConfig.WEBBASEURL + "/music_home")
                intent.putExtra("title", "音乐")
                startActivity(intent)
            }
            // Opens the same screen as layout_mingxing, but also shows the login toast when there
            // is no user.
            R.id.tv_moreStar -> {
                if (UserInfo.getUserInfoInstance() == null) {
                    ToastUtil.getInstance().toastInCenter(context, "请先登录！")
                    startActivity(Intent(context, LoginActivity::class.java))
                    return
                }
                startActivity(Intent(context, StarActivity::class.java))
            }
        }
    }

    /**
     * Both schedulers are stopped before super.onStop. The ?. calls cover carousels whose replies
     * have not arrived yet.
     */
    override fun onStop() {
        LogGloble.d("onStop", "onStop======")
        vps?.stop()
        mStarEnventVps?.stop()
        super.onStop()
    }

    /**
     * The restart value matches the 4000 used when the carousels were built. If the replies have
     * not arrived by the first resume, both schedulers are still null and nothing restarts.
     */
    override fun onResume() {
        super.onResume()
        vps?.restart(4000)
        mStarEnventVps?.restart(4000)
    }


    override fun onDestroy() {
        LogGloble.d("onDestroy", "onDestroy======")
        super.onDestroy()
    }

    /**
     * OnColorChange receives the banner's color string as stored in the data. It is sent once from
     * initLoopView and again from onPageSelected after the string has parsed.
     */
    interface OnRecommendChange {
        fun OnColorChange(color: String)
    }
}
