/*
 * Shows a star's profile page and keeps its three tab titles updated with item counts. Every
 * resume requests the star's details, and all responses come back through doSuccess, which
 * branches on the request URL. The first successful details response builds the live, courseware
 * and short-video fragments in a ViewPager. Each details response fills the header views and sends
 * three list requests whose sizes are written into the tab titles. Follow and unfollow clicks send
 * a request whose success re-fetches the details, and VideoCountEvents posted on the EventBus can
 * overwrite the courseware and short-video counts.
 */
package com.lormetia.dancer.activity.star

import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import android.support.v4.widget.NestedScrollView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.flyco.tablayout.SlidingTabLayout
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.base.LayoutValue
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.fragment.CoursewareFragment
import com.lormetia.dancer.fragment.ShortVideoFragment
import com.lormetia.dancer.fragment.StarLiveFragment
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.model.event.UpdateVideoEvent
import com.lormetia.dancer.model.event.VideoCountEvent
import com.lormetia.dancer.model.response.CoursewareListResponse
import com.lormetia.dancer.model.response.LiveRoom
import com.lormetia.dancer.model.response.StarDetails
import com.lormetia.dancer.model.response.UserVideo
import com.lormetia.school.utils.ResHelper
import com.lormetia.teacher.http.TeacherRequestCenter
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

class StarDetailsActivity : BaseActivity(), View.OnClickListener {

    /**
     * Ordered live, courseware, short video, so each fragment's position matches the title at the
     * same index in mWorkTitle.
     */
    var mFragments: ArrayList<Fragment>? = null

    /**
     * Null until the first details response arrives; the follow and description click handlers
     * dereference it with !!, so they rely on that response having been parsed.
     */
    private var mStar: StarDetails? = null

    /**
     * Stays true until a non-null details response has built the tabs, so later resumes and follow
     * refreshes never recreate the fragments.
     */
    var firstUpdate = true
    /**
     * Index 0 is live, 1 is courseware and 2 is short video; entries are replaced in place and the
     * tab layout is notified, so this same array must stay the one passed to setViewPager.
     */
    var mWorkTitle = arrayOfNulls<String>(3)

    /**
     * Replaced by each live room list response; only its size is read here.
     */
    var liveList: List<LiveRoom> = ArrayList()
    /**
     * Sent unchanged as the status filter of the live room list request.
     */
    val statusList = "1,2,3"


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_star_details)

        initViews()

    }

    /**
     * Registering in onStart and unregistering in onStop means getVideoCount only receives events
     * while the page is visible.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this@StarDetailsActivity)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this@StarDetailsActivity)
    }

    /**
     * Runs on every resume, so coming back from the description page or any other screen reloads
     * the star's details.
     */
    override fun onResume() {
        super.onResume()

        initData()
    }

    private fun initViews() {
        // Gives the title bar the initial focus, so no view inside the scrolling content is
        // focused when the page opens.
        findViewById<RelativeLayout>(R.id.topOpen).isFocusable = true
        findViewById<RelativeLayout>(R.id.topOpen).isFocusableInTouchMode = true
        findViewById<RelativeLayout>(R.id.topOpen).requestFocus()

        // Switch the title bar to its opaque style once the content scrolls past it
        findViewById<NestedScrollView>(R.id.scrollView).setOnScrollChangeListener { v, scrollX, scrollY, oldScrollX, oldScrollY ->
            if (scrollY <= findViewById<RelativeLayout>(R.id.topOpen).height) {
                // The comparison includes equality: with a 150px bar, a scrollY of 150 keeps the
                // transparent style and 151 switches to the white one.
                findViewById<RelativeLayout>(R.id.topOpen).setBackgroundColor(resources.getColor(R.color.colorTransparent))
                findViewById<ImageView>(R.id.imgBack).setImageResource(R.drawable.ic_fanhui)
                findViewById<TextView>(R.id.tvTitle).setTextColor(resources.getColor(R.color.colorTransparent))
                findViewById<LinearLayout>(R.id.toDesc).background = resources.getDrawable(R.drawable.ic_jianjie)
            } else {
                findViewById<RelativeLayout>(R.id.topOpen).setBackgroundColor(resources.getColor(R.color.colorWhite))
                findViewById<ImageView>(R.id.imgBack).setImageResource(R.drawable.ic_left_black)
                findViewById<TextView>(R.id.tvTitle).setTextColor(resources.getColor(R.color.colorDark))
                findViewById<LinearLayout>(R.id.toDesc).background = resources.getDrawable(R.drawable.ic_jianjie_dark)

            }
        }

        findViewById<ImageView>(R.id.imgBack).setOnClickListener(this)
        findViewById<TextView>(R.id.btnFollow).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.toDesc).setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        // Only back, follow and description are registered for clicks, and the when ignores any
        // other id.
        when (v!!.id) {

            R.id.btnFollow -> {
                // The choice uses isFollow from the last details response, and the button label
                // changes only after the follow request succeeds and the details are fetched
                // again.
                if (mStar == null) return
                if (mStar!!.isFollow) {
                    RequestCenter.unfollowstar(intent.getStringExtra("starId"), UserInfo.getUserInfoInstance()!!.id, this)
                } else {

                    RequestCenter.followstar(intent.getStringExtra("starId"), UserInfo.getUserInfoInstance()!!.id, this)
                }
            }

            R.id.imgBack -> onBackPressed()

            R.id.toDesc -> {
                // Passes the whole StarDetails object as an extra, which compiles only because the
                // type is Serializable or Parcelable.
                var intent = Intent(this, StarDescActivity::class.java)
                intent.putExtra("starDetails", mStar)

                startActivity(intent)
            }
        }
    }

    private fun initData() {
        // The result arrives in doSuccess under the "/star/getDetail" prefix.
        RequestCenter.getStarDetails(intent.getStringExtra("starId"), UserInfo.getUserInfoInstance()!!.id, this)

        // Skipped until the tabs exist; on later resumes it tells other subscribers to reload
        // their video data.
        if (!firstUpdate) EventBus.getDefault().post(UpdateVideoEvent())
    }


    /**
     * Each response passes through every check below, with prefix matches for most URLs and exact
     * matches for the live room list and remind URLs, and then the result of super.doSuccess is
     * returned.
     */
    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        if (requestUrl!!.startsWith("/star/getDetail")) {
            mStar = JSON.parseObject(respose!!.mainData!!.getString("DEF_KEY"), StarDetails::class.java)

            // The fragments and pager are built only once; if parsing returns null, firstUpdate
            // stays true and the next details response tries again.
            if (mStar != null && firstUpdate) {


                mFragments = ArrayList()

                // Created courseware-first but added live-first, and the list order is what
                // decides the tab positions.
                val firstFragment = CoursewareFragment.newInstance(mStar!!.userId)
                val workFragment = StarLiveFragment.newInstance(mStar!!.userId)
                val videoFragment = ShortVideoFragment.newInstance(mStar)
                mFragments?.add(workFragment)
                mFragments?.add(firstFragment)
                mFragments?.add(videoFragment)

                // The empty argument leaves the count blank until each list response fills its own
                // index.
                mWorkTitle[0] = ResHelper.getString(R.string.live_count, "")
                mWorkTitle[1] = ResHelper.getString(R.string.courseware_count, "")
                mWorkTitle[2] = ResHelper.getString(R.string.short_video_count, "")

                findViewById<SlidingTabLayout>(R.id.tabLayout)
                        .setViewPager(findViewById(R.id.viewPager), mWorkTitle, this, mFragments)
                // Posted so that it runs after layout, when the tab height has been measured; with
                // a 1920px screen, a 150px title bar and a 120px tab bar the pager gets
                // 1920 - 150 - 120 + 1 = 1651px.
                findViewById<SlidingTabLayout>(R.id.tabLayout).post(object : Runnable {
                    override fun run() {
                        val actionBarHeight = findViewById<RelativeLayout>(R.id.topOpen).height
                        val params = findViewById<ViewPager>(R.id.viewPager).layoutParams
                        params.height = LayoutValue.SCREEN_HEIGHT - actionBarHeight - findViewById<SlidingTabLayout>(R.id.tabLayout).height + 1
                        findViewById<ViewPager>(R.id.viewPager).layoutParams = params
                    }
                })


                firstUpdate = false


            }
            if (mStar == null) return super.doSuccess(respose, requestUrl)
            // This runs for every details response that parses, including the re-fetch after a
            // follow or unfollow, so the header always shows the latest counts.
            findViewById<TextView>(R.id.name).text = mStar!!.name
            Glide.with(this)
                    .load("${SystemConfig.IMAGE_URL}/${mStar!!.image}")
                    .apply(RequestOptions()
                            .placeholder(R.drawable.ic_school_main_male_teacher)
                            .error(R.drawable.ic_school_main_male_teacher)
                            .circleCrop())
                    .into(findViewById<ImageView>(R.id.headIcon))
            val builder = StringBuilder()

            // Empty nationality or sign values fall back to fixed placeholder text, and the two
            // parts are joined with "|", so an empty nationality and a sign of "hi" give
            // "<placeholder>|hi".
            if (TextUtils.isEmpty(mStar!!.nationality)) {
                builder.append("地区")
            } else {
                builder.append(mStar!!.nationality)
            }

            builder.append("|")
            if (TextUtils.isEmpty(mStar!!.sign)) {
                builder.append("签名")
            } else {
                builder.append(mStar!!.sign)
            }

            findViewById<TextView>(R.id.StarSign).text = builder.toString()
            findViewById<TextView>(R.id.commentCount).text = mStar!!.commentCount.toString()
            findViewById<TextView>(R.id.browseCount).text = mStar!!.browseCount.toString()
            findViewById<TextView>(R.id.followCount).text = mStar!!.followCount.toString()

            // Uses videoCount from the details response, which can differ from the short-video tab
            // count that comes from the list request.
            findViewById<TextView>(R.id.productNumber).text = StringBuilder()
                    .append(mStar!!.videoCount.toString())
                    .append("个作品")
                    .toString()


            Glide.with(this@StarDetailsActivity)
                    .load("${SystemConfig.IMAGE_URL}/${mStar!!.wallpaper}")
                    .apply(RequestOptions()
                            .placeholder(R.drawable.img_star_apply))
                    .into(findViewById<ImageView>(R.id.starWallpaper))


            // The label is driven only by server state, which is why both follow and unfollow
            // success re-fetch the details.
            if (mStar!!.isFollow) {
                findViewById<TextView>(R.id.btnFollow).text = "已关注"
            } else {
                findViewById<TextView>(R.id.btnFollow).text = "+ 关注"
            }

            // These three requests are sent again after every details response, so the tab counts
            // are refreshed together with the header.
            TeacherRequestCenter.getliveroomlist(mStar!!.userId, statusList, this)
            RequestCenter.getUservideo(mStar!!.userId, 1, 100, this)
            RequestCenter.getDanceList("STAR_DANCE", mStar!!.userId, UserInfo.getUserInfoInstance()!!.id, this)


        } else if (requestUrl!!.startsWith("/star/follow")) {
            // Re-fetches the details so that isFollow, the button label and followCount reflect
            // the new state.
            RequestCenter.getStarDetails(intent.getStringExtra("starId"), UserInfo.getUserInfoInstance()!!.id, this)

        } else if (requestUrl!!.startsWith("/star/unfollow")) {
            RequestCenter.getStarDetails(intent.getStringExtra("starId"), UserInfo.getUserInfoInstance()!!.id, this)
        }

        if (requestUrl == TeacherRequestCenter.GETLIVEROOMLIST) {

            // Unlike the other branches, this reads the response's data field, not the "DEF_KEY"
            // entry of mainData.
            val jsonObject = JSON.parseObject(respose!!.data)
            val temp = JSON.parseArray(jsonObject.getString("list"), LiveRoom::class.java)
            liveList = temp

            // The count is the number of rooms returned for the statuses in statusList.
            mWorkTitle[0] = ResHelper.getString(R.string.live_count, liveList.size.toString())
            findViewById<SlidingTabLayout>(R.id.tabLayout).notifyDataSetChanged()
        }

        if(requestUrl!!.startsWith("/dance/getDanceList")) {
            val list = JSON.parseArray(respose!!.mainData!!.getString("DEF_KEY"), CoursewareListResponse::class.java)

            // This overwrites any courseware count set earlier by a VideoCountEvent, and whichever
            // arrives last wins.
            mWorkTitle[1] = ResHelper.getString(R.string.courseware_count, list.size.toString())
            findViewById<SlidingTabLayout>(R.id.tabLayout).notifyDataSetChanged()
        }

        if (requestUrl!!.startsWith("/user/video/list")) {

            val list = JSON.parseArray(respose!!.mainData!!.getString("DEF_KEY"), UserVideo::class.java)


            // The request asked for page 1 with size 100, and the title shows the size of the list
            // that came back.
            mWorkTitle[2] = ResHelper.getString(R.string.short_video_count, list.size.toString())
            findViewById<SlidingTabLayout>(R.id.tabLayout).notifyDataSetChanged()
        }

        if (requestUrl == "/live/remind") {
            // Shows a centered toast on success.
            ToastUtil.getInstance().toastInCenter(this@StarDetailsActivity, "设置提醒成功")
        }

        return super.doSuccess(respose, requestUrl)
    }


    /**
     * A type of 0 updates the courseware title and 1 updates the short-video title, while counts
     * of zero or less are ignored so they never blank out a count already shown; for type 1 with a
     * count of 5, index 2 becomes short_video_count formatted with "5". The tab layout is notified
     * in every case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getVideoCount(countEvent: VideoCountEvent) {
        if (0 == countEvent.type) {
            if (countEvent.coursewareCount > 0) {
                mWorkTitle[1] = ResHelper.getString(R.string.courseware_count, countEvent.coursewareCount.toString())
            }
        } else if (1 == countEvent.type) {
            if (countEvent.shortVideoCount > 0) {
                mWorkTitle[2] = ResHelper.getString(R.string.short_video_count, countEvent.shortVideoCount.toString())
            }
        }
        findViewById<SlidingTabLayout>(R.id.tabLayout).notifyDataSetChanged()
    }

}
