/*
 * Builds the account screen: it shows the cached user's nickname, signature, avatar, and
 * subscription and fan counts, a red dot for new messages, and a three-tab strip that swaps child
 * fragments into the content container. onResume reads the cached user, paints it and asks the
 * server for fresh user info. onViewCreated requests the live-room list and makes pull-to-refresh
 * repeat that request. Both replies come back through doSuccess, which branches on the request
 * URL: it saves the user info and recolours the counts, or it pushes the room list into the single
 * kept live child fragment. The red dot follows a "newMessage" preference flag, plus EventBus
 * events received while the fragment is started.
 */
package com.lormetia.dancer.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lormetia.dancer.R
import com.lormetia.dancer.activity.account.CollectionActivity
import com.lormetia.dancer.activity.account.FansListActivity
import com.lormetia.dancer.activity.account.HistoryActivity
import com.lormetia.dancer.activity.account.MessageListActivity
import com.lormetia.dancer.activity.account.RechargeActivity
import com.lormetia.dancer.activity.account.SubscriptionListActivity
import com.lormetia.dancer.activity.account.UserInfoActivity
import com.lormetia.dancer.base.BaseFragment
import com.lormetia.dancer.common.CommonWebActivity
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.model.event.NewMessageEvent
import com.lormetia.dancer.model.response.LiveRoom
import com.lormetia.dancer.model.response.ResponseUserInfo
import com.lormetia.dancer.utils.SharedPreferencesUtil
import com.lormetia.school.utils.ResHelper
import com.lormetia.teacher.http.TeacherRequestCenter

import kotlinx.android.synthetic.main.fragment_account.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Every clickable view wired in onViewCreated sends its clicks to this class's onClick.
 */
class AccountFragment : BaseFragment(), View.OnClickListener {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_account, null, false)
    }

    /**
     * Show/hide transactions do not run onResume, so the red dot is checked again here when the
     * fragment becomes visible.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            isShowRedDot()
        }
    }


    override fun onStart() {
        super.onStart()
        // The fragment receives events only between onStart and onStop, so a NewMessageEvent
        // posted while it is stopped never reaches it; the dot then depends only on the flag that
        // isShowRedDot reads.
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    /**
     * 判断是否展示消息小红点
     */
    fun isShowRedDot() {
        // If the flag was never saved, the default of false hides the dot; the iv_message click
        // resets the flag to false.
        if (SharedPreferencesUtil.getBooleanValue(context!!, "newMessage", false)) {//有新消息，展示小红点
            iv_red_dot.visibility = View.VISIBLE
        } else {
            iv_red_dot.visibility = View.GONE
        }
    }

    /**
     * MAIN thread mode lets this touch the view whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun receiveMessage(event: NewMessageEvent) {
        iv_red_dot.visibility = View.VISIBLE
    }


    override fun onResume() {
        super.onResume()
        isShowRedDot()
        // The cached user is read again on every resume, and these values are painted before the
        // server reply arrives.
        userInfo = UserInfo.getUserInfoInstance()
        name.text = userInfo!!.nickName
        sign.text = userInfo!!.sign
        // Both counts are force-unwrapped, so a cached user with a null count throws here.
        setTextByColor(userInfo?.subscriptionNum!!, userInfo?.fansNum!!)
        val requestOptions = RequestOptions()
        // A sex of 0 picks ic_man; any other value, including null, picks ic_woman. The chosen
        // drawable is used both while the image loads and if loading fails.
        val drawable = if (userInfo?.sex == 0) {
            resources.getDrawable(R.drawable.ic_man)
        } else {
            resources.getDrawable(R.drawable.ic_woman)
        }
        requestOptions.placeholder(drawable).error(drawable)

        // The avatar URL is IMAGE_URL, then "/", then the image field, e.g. base + "/" + "a.png".
        Glide.with(this).load(SystemConfig.IMAGE_URL + "/" + userInfo?.image).apply(requestOptions).into(headIcon)

        // The reply reaches doSuccess, which updates the stored user and the counts.
        RequestCenter.getUserInfo(userInfo!!.code, this)
    }

    /**
     * Filled in onResume; the views painted there read only this copy.
     */
    private var userInfo: ResponseUserInfo? = null
    /**
     * One instance is kept so that doSuccess can hand room lists to the same fragment the live tab
     * shows; the other two tabs get a new fragment on each click.
     */
    val liveFragment = MyLiveFragment()
    /**
     * Sent unchanged as the status argument of every room-list request.
     */
    val statusList = "1,2"
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        layoutLive.setOnClickListener(this)
        layoutMyTest.setOnClickListener(this)
        layoutMyProduct.setOnClickListener(this)
        layoutCollection.setOnClickListener(this)//我的收藏
        layoutHistory.setOnClickListener(this)//我的历史
        setting.setOnClickListener(this)
        qrCode.setOnClickListener(this)//我的二维码
        myProfile.setOnClickListener(this)
        layout_wallet.setOnClickListener(this)
        iv_message.setOnClickListener(this)
        tv_subscriptionNum.setOnClickListener(this)
        tv_fansNum.setOnClickListener(this)


        // Selects the live tab at start-up; performClick runs onClick right away, before the
        // room-list request is sent.
        layoutLive.performClick()

        //获取直播间列表
        var uid = UserInfo.getUserInfoInstance()!!.id
        TeacherRequestCenter.getliveroomlist(uid, statusList, this)
        // doSuccess turns the refresh spinner off when the room-list reply arrives.
        swipeRefreshLayout.setOnRefreshListener {
            //下拉刷新
            var uid = UserInfo.getUserInfoInstance()!!.id
            TeacherRequestCenter.getliveroomlist(uid, statusList, this)
        }
    }

    /**
     * Clears all three tabs so that only the tab chosen next is marked as selected.
     */
    private fun setSelect() {
        live.isSelected = false
        myTest.isSelected = false
        myProduct.isSelected = false
        viewLive.visibility = View.INVISIBLE
        viewTest.visibility = View.INVISIBLE
        viewProduct.visibility = View.INVISIBLE
    }

    override fun onClick(v: View?) {
        // v is assumed non-null, and ids not listed here are ignored.
        when (v!!.id) {
            R.id.setting -> {
                var intent = Intent(context, CommonWebActivity::class.java)
                intent.putExtra("url", SystemConfig.WEBBASEURL + "/my_settings")
                intent.putExtra("title", "我的设置")
                startActivity(intent)
            }
            R.id.myProfile -> {
                var intent = Intent(context, UserInfoActivity::class.java)
                intent.putExtra("url", SystemConfig.WEBBASEURL + "/my_profile")
                intent.putExtra("title", "我的账号")
                startActivity(intent)
            }
            R.id.qrCode -> {
                context!!.startActivity(Intent(context, CommonWebActivity::class.java).putExtra("url", SystemConfig.WEBBASEURL + "/myQr").putExtra("title", "我的账号"))
            }
            R.id.layoutCollection -> {
                startActivity(Intent(context, CollectionActivity::class.java))
            }
            R.id.layoutHistory -> {
                startActivity(Intent(context, HistoryActivity::class.java))
            }
            R.id.layoutLive -> {//我的直播
                setSelect()
                live.isSelected = true
                viewLive.visibility = View.VISIBLE
                val fragmentTransaction = childFragmentManager.beginTransaction()
                // replace removes whatever child the content container holds; commit applies the
                // change asynchronously.
                fragmentTransaction.replace(R.id.content, liveFragment)
                fragmentTransaction.commit()
            }
            R.id.layoutMyTest -> {//我的舞测
                setSelect()
                myTest.isSelected = true
                viewTest.visibility = View.VISIBLE
                val fragmentTransaction = childFragmentManager.beginTransaction()
                // A new instance is built on every click, so this tab keeps no state between
                // switches.
                fragmentTransaction.replace(R.id.content, MyTestFragment())
                fragmentTransaction.commit()
            }
            R.id.layoutMyProduct -> {//我的作品
                setSelect()
                myProduct.isSelected = true
                viewProduct.visibility = View.VISIBLE
                val fragmentTransaction = childFragmentManager.beginTransaction()
                fragmentTransaction.replace(R.id.content, MyProductFragment())
                fragmentTransaction.commit()
            }
            R.id.layout_wallet -> {//我的钱包
                startActivity(Intent(context, RechargeActivity::class.java))
            }
            R.id.iv_message -> {//消息
                startActivity(Intent(context, MessageListActivity::class.java))
                // Clearing the saved flag keeps the dot hidden on later resumes until the flag is
                // set again or an event arrives.
                SharedPreferencesUtil.saveValue(context!!, "newMessage", false)//去除小红点
                iv_red_dot.visibility = View.GONE
            }
            R.id.tv_subscriptionNum -> {//订阅
                startActivity(Intent(context, SubscriptionListActivity::class.java))
            }
            R.id.tv_fansNum -> {//粉丝
                startActivity(Intent(context, FansListActivity::class.java))
            }
        }
    }

    /**
     * 不同颜色显示TextView
     */
    fun setTextByColor(subscriptionNum: Int, fansNum: Int) {
        //设置订阅 和 粉丝的数字颜色不一致
        val text1 = ResHelper.getString(R.string.my_subscription, subscriptionNum)
        // Everything except the last two characters gets #FF8D00 and the last two get white; for a
        // 7-character text, indices 0–5 are coloured and 5–7 are white. The text needs at least
        // two characters.
        val builder1 = SpannableStringBuilder(text1)
        val colorSpan1 = ForegroundColorSpan(Color.parseColor("#FF8D00"))
        // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge from picking up the span.
        builder1.setSpan(colorSpan1, 0, text1.length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        val colorSpan2 = ForegroundColorSpan(Color.parseColor("#FFFFFF"))
        builder1.setSpan(colorSpan2, text1.length - 2, text1.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_subscriptionNum.text = builder1

        // The fan text gets the same split: colour up to the last two characters, white after.
        val text2 = ResHelper.getString(R.string.my_fans, fansNum)
        val builder2 = SpannableStringBuilder(text2)
        val colorSpan3 = ForegroundColorSpan(Color.parseColor("#FF8D00"))
        builder2.setSpan(colorSpan3, 0, text2.length - 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        val colorSpan4 = ForegroundColorSpan(Color.parseColor("#FFFFFF"))
        builder2.setSpan(colorSpan4, text2.length - 2, text2.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_fansNum.text = builder2
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        // The URL is asserted non-null, which smart-casts it for the checks below.
        requestUrl!!
        // This branch matches by prefix, unlike the exact match for the room list below.
        if (requestUrl.startsWith("/account/get")) {//更新粉丝和订阅数量
            val mainData = respose!!.mainData!!
            // Reads the JSON string stored under "DEF_KEY" in mainData; if parsing gives null, the
            // saved user and the counts stay as they were.
            val parseObject = JSON.parseObject(mainData.getString("DEF_KEY"), ResponseUserInfo::class.java)
            if (parseObject != null) {
                SharedPreferencesUtil.saveObject(context!!, "userInfo", parseObject)
                setTextByColor(parseObject.subscriptionNum, parseObject.fansNum)
            }
        }
        if (requestUrl == TeacherRequestCenter.GETLIVEROOMLIST) {
            // Stops the spinner for both the first load and pull-to-refresh.
            swipeRefreshLayout.isRefreshing = false
            // This reply is parsed from data rather than mainData, and its "list" field holds the
            // room array.
            val mainData = JSON.parseObject(respose!!.data)
            val list = JSON.parseArray(mainData.getString("list"), LiveRoom::class.java) as List<LiveRoom>
            // The list goes to the kept live fragment even when another tab is showing.
            liveFragment.refreshData(list)
        }
        // The return value comes from the base class after the handling above.
        return super.doSuccess(respose, requestUrl)
    }
}
