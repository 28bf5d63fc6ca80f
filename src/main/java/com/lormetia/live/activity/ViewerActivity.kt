/*
 * Plays a live room's stream for a viewer and runs the room's chat, danmaku, gifts, viewer count
 * and paid courseware around it. onCreate reads the LiveRoom from the intent, builds the views and
 * tabs, then enters the room through the shared RoomMannager with this activity as its listener.
 * Incoming room custom messages are routed by their numeric cmd (1 text, 2 join, 3 quit, 5
 * danmaku, 6 reward) into chat entries that the ViewersFragment displays. HTTP replies from
 * TeacherRequestCenter come back through doSuccess and doFaild, which pick a branch by request URL
 * and refill the matching adapter. Leaving runs through a confirm dialog, finish, and then
 * stopPlay in onDestroy, which announces the quit and exits the room.
 */
package com.lormetia.live.activity

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.flyco.tablayout.SlidingTabLayout
import com.lormetia.dancer.R
import com.lormetia.dancer.activity.account.RechargeActivity
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.common.LogGloble
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.http.HttpTrowable
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.model.response.Gift
import com.lormetia.dancer.model.response.LiveReward
import com.lormetia.dancer.model.response.LiveRoom
import com.lormetia.dancer.model.response.LiveShopping
import com.lormetia.dancer.utils.DeviceUtils
import com.lormetia.dancer.utils.ScreenUtils
import com.lormetia.dancer.utils.ShareManager
import com.lormetia.dancer.views.InputTextMsgDialog
import com.lormetia.live.RoomMannager
import com.lormetia.live.adapter.GiftAdapter
import com.lormetia.live.adapter.LiveRewardAdapter
import com.lormetia.live.adapter.LiveShoppingAdapter
import com.lormetia.live.adapter.ViewerRewardAdapter
import com.lormetia.live.fragment.AnchorDescriptionFragment
import com.lormetia.live.fragment.EmptyFragment
import com.lormetia.live.fragment.ShoppingFragment
import com.lormetia.live.fragment.ViewersFragment
import com.lormetia.teacher.http.TeacherRequestCenter
import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.AnchorInfo
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.AudienceInfo
import com.tencent.qcloud.xiaozhibo.common.msg.TCChatEntity
import com.tencent.qcloud.xiaozhibo.common.msg.TCSimpleUserInfo
import com.tencent.qcloud.xiaozhibo.common.widget.beauty.LiveRoomBeautyKit
import com.tencent.qcloud.xiaozhibo.common.widget.danmaku.TCDanmuMgr
import com.tencent.rtmp.TXLog

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_viewer.*
import kotlinx.android.synthetic.main.activity_daihuo_dialog.view.recyclerView
import kotlinx.android.synthetic.main.dialog_reward_view.view.*

import master.flame.danmaku.controller.IDanmakuView

/**
 * Acts as its own click handler, room event listener, HTTP callback target and input-dialog send
 * listener, so every reply and event lands on this one instance and shares its fields.
 */
class ViewerActivity: BaseActivity(), View.OnClickListener, IMLVBLiveRoomListener,
    RoomMannager.StandardCallback, InputTextMsgDialog.OnTextSendListener {

    var TAG: String = "ViewerActivity"

    /**
     * Created once in initListener and reused each time the input box is tapped.
     */
    private var mInputTextMsgDialog: InputTextMsgDialog? = null

    /**
     * Wall-clock time in milliseconds taken at the start of onCreate.
     */
    private var mStartPlayPts: Long = 0

    private var mDanmuView: IDanmakuView? = null

    /**
     * Pages for the tab strip, in the same order as mWorkTitle: viewers, shopping, then
     * description or empty.
     */
    var mFragments: java.util.ArrayList<Fragment> = ArrayList()

    /**
     * Tab titles by page index. Index 0 holds the viewer count and is rewritten by the
     * audience-list callbacks, e.g. 12 viewers gives "12人".
     */
    var mWorkTitle: Array<String?> = arrayOfNulls(3)
    private var mDanmuMgr: TCDanmuMgr? = null

    /**
     * Set by initData from the launching intent. Nearly every method dereferences it with !!, so
     * it must be set before initViews and startPlay run.
     */
    internal var mLiveRoom: LiveRoom? = null
    /**
     * Gates startPlay and stopPlay. stopPlay does nothing while this is false and sets it back to
     * false after exiting.
     */
    internal var mPlaying: Boolean = false

    internal var roomMannager: RoomMannager? = null
    /**
     * Kept apart from mFragments so that chat entries can be pushed to it directly through
     * notifyMsg.
     */
    var mViewersFragment: ViewersFragment? = null

    /**
     * 方法概述 . 当activity创建时被调用
     * @param bundle
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        mStartPlayPts = System.currentTimeMillis()
        setTheme(R.style.BeautyTheme)
        // The window flags and requestWindowFeature must come before setContentView; Android
        // rejects a window feature requested after content has been set.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        requestWindowFeature(Window.FEATURE_NO_TITLE)

        setContentView(R.layout.activity_viewer)

        // Must be assigned before initViews and startPlay, which both use it through !!.
        roomMannager = RoomMannager.sharedInstance(this) as RoomMannager

        // initData has to run first because initViews reads mLiveRoom for the fragments and the
        // reward request.
        initData()

        initViews()

        LiveRoomBeautyKit(roomMannager)

        // startPlay registers this activity as the room listener and then enters the room, so room
        // messages start arriving only after the views exist.
        startPlay()


        try {
            Thread.sleep(500)
        } catch (e: InterruptedException) {
            e.printStackTrace()
        }
    }

    fun initViews() {

        mDanmuView = findViewById<View>(R.id.anchor_danmaku_view) as IDanmakuView
        mDanmuView!!.setVisibility(View.VISIBLE)

        mDanmuMgr = TCDanmuMgr(this)
        mDanmuMgr!!.setDanmakuView(mDanmuView)

        // The horizontal avatar strip shows the reward ranking. doSuccess fills it with the same
        // list the reward dialog uses.
        viewerAvatarAdapter = ViewerRewardAdapter(avatarList)
        var manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        anchorAvatarRecycler.layoutManager = manager
        viewerAvatarAdapter!!.bindToRecyclerView(anchorAvatarRecycler)

        mWorkTitle[0] = "1人"
        mWorkTitle[1] = "带货"
        mWorkTitle[2] = "介绍"

        mViewersFragment = ViewersFragment.newInstance()
        mFragments.add(mViewersFragment!!)
        // The shopping page gets the room id as a string. The description page needs the room's
        // star, so a room without one gets an empty page instead.
        mFragments.add(ShoppingFragment.newInstance(mLiveRoom!!.id.toString()))
        if (mLiveRoom!!.star == null) {
            mFragments.add(EmptyFragment.newInstance())
        } else {
            mFragments.add(AnchorDescriptionFragment.newInstance(mLiveRoom!!.star, mLiveRoom!!.title, mLiveRoom!!.plainStartTime))
        }


        // Titles and fragments are matched by index. Both hold three entries here.
        tabLayout.setViewPager(viewPager, mWorkTitle, this, mFragments)

        initListener()

        // Fetches the reward ranking at startup. Its reply fills the avatar strip before any
        // reward dialog exists, which is why doSuccess null-checks rewardListAdapter.
        TeacherRequestCenter.getRewardList(mLiveRoom!!.id.toString(), this)
    }

    private fun initListener() {
        // Typed text comes back through onTextSend, which this activity implements.
        mInputTextMsgDialog = InputTextMsgDialog(this, R.style.InputDialog)
        mInputTextMsgDialog!!.setmOnTextSendListener(this)

        inputText.setOnClickListener(this)
        inputLarge.setOnClickListener(this)
        changeScreen.setOnClickListener(this)
        back.setOnClickListener(this)
        liwu.setOnClickListener(this)
        danmu.setOnClickListener(this)
        topLit.setOnClickListener(this)
        layoutDaihuo.setOnClickListener(this)
        share.setOnClickListener(this)
    }

    /**
     * Runs from onDestroy. It announces the quit to the room first, then exits, then detaches the
     * listener.
     */
    private fun stopPlay() {
        if (mPlaying) {
            if (null == roomMannager)
                return

            // Custom cmd 3 is the quit code that onRecvRoomCustomMsg on other clients maps to
            // handleAudienceQuitMsg. It is sent before exitRoom so it goes out while still in the
            // room.
            roomMannager!!.sendRoomCustomMsg(
                3.toString(),
                "退出直播间",
                null
            )

            roomMannager!!.exitRoom(object : IMLVBLiveRoomListener.ExitRoomCallback {
                override fun onError(errCode: Int, errInfo: String) {
                    TXLog.w(TAG, "exit room error : $errInfo")
                }

                override fun onSuccess() {
                    TXLog.d(TAG, "exit room success ")
                }
            })

            mPlaying = false

            // Clearing the listener detaches this activity from further room events once it has
            // left.
            roomMannager!!.setListener(null)
        }
    }

    /**
     * Does nothing when mPlaying is already true. Otherwise it sets the profile from the logged-in
     * user, registers the listener and joins with the room id and pull URL.
     */
    fun startPlay() {
        if (mPlaying) {
            return
        }

        roomMannager!!.setSelfProfile(UserInfo.getUserInfoInstance()!!.nickName, UserInfo.getUserInfoInstance()!!.image)
        // The listener is set before enterRoom so that events raised during entry reach this
        // activity. The entry outcome goes to EnterRoomCallback.
        roomMannager!!.setListener(this)
        roomMannager!!.enterRoom(
            mLiveRoom!!.id.toString(),
            mLiveRoom!!.getPullUrl(),
            videoView,
            EnterRoomCallback(this)
        )
    }

    /**
     * Stretches the input dialog to the full display width and asks for the soft keyboard to open
     * with it.
     */
    private fun showInputMsgDialog() {
        val wm1 = this.getWindowManager()
        val width1 = wm1.getDefaultDisplay().getWidth()
        val lp = mInputTextMsgDialog!!.getWindow()!!.getAttributes()
        lp.width = width1
        mInputTextMsgDialog!!.getWindow()!!.setAttributes(lp)
        mInputTextMsgDialog!!.setCancelable(true)
        mInputTextMsgDialog!!.getWindow()!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        mInputTextMsgDialog!!.show()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {

            // The small and the landscape input bars open the same dialog.
            R.id.inputText, R.id.inputLarge -> showInputMsgDialog()

            R.id.topLit -> showRewardDialog("topList")

            R.id.liwu -> showRewardDialog("reward")

            // Builds the share card. The image URL is used as-is when it starts with "http" and is
            // otherwise prefixed with SystemConfig.IMAGE_URL plus "/", e.g. "a.jpg" becomes
            // IMAGE_URL + "/a.jpg". The name is the star's cnName when the room has a star, else
            // the account nickname.
            R.id.share -> {
                var sharemanager = ShareManager()
                var imageUrl = ""
                if (mLiveRoom!!.imageUrl.startsWith("http")) {
                    imageUrl = mLiveRoom!!.imageUrl
                }else {
                    imageUrl = SystemConfig.IMAGE_URL + "/" + mLiveRoom!!.imageUrl
                }
                var nickName = ""
                if (mLiveRoom!!.star == null) {
                  nickName = mLiveRoom!!.accountContent.nickName
                }else {
                    nickName = mLiveRoom!!.star.cnName
                }

                sharemanager.showShare(this, mLiveRoom!!.title, SystemConfig.DOWNLOAD_APP, "我正在观看" + nickName + "的直播", imageUrl, SystemConfig.DOWNLOAD_APP,"")
            }

            // Only flips the flag and the icon. onTextSend reads danmuOpen to choose between a
            // danmaku custom message and a plain text message.
            R.id.danmu -> {
                danmuOpen = !danmuOpen
                if (danmuOpen) {
                    danmu.setImageResource(R.drawable.barrage_slider_on)
                }else {
                    danmu.setImageResource(R.drawable.barrage_slider_off)
                }
            }

            R.id.layoutDaihuo -> {
                showDaihuoDialog()
            }

            R.id.back -> onBackPressed()

            // Only requests the new orientation. The layout is rearranged later, when
            // onConfigurationChanged passes the new orientation to changeScreen.
            R.id.changeScreen -> {
                if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                }else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                }
            }
        }
    }

    var liveShoppingAdapter: LiveShoppingAdapter? = null

    /**
     * Replaced by each courseware reply in doSuccess and handed to the adapter when the shopping
     * dialog is built.
     */
    private var shoppingList: List<LiveShopping> = ArrayList()

    /**
     * Requests the room's courseware and then builds a top-aligned dialog. A reply for
     * GETCOURSEWAREBYROOMID refills liveShoppingAdapter through doSuccess.
     */
    fun showDaihuoDialog() {
        TeacherRequestCenter.getCourseWareByRoomId(mLiveRoom!!.id.toString(), this)

        var view = LayoutInflater.from(this).inflate(R.layout.activity_daihuo_dialog, null)
        view.findViewById<ImageView>(R.id.closeDialog).setOnClickListener(CloseDaihuoDialogClickListener())

        DialogManager.getInstance()!!.showCustomDialog(this, view, true)

        // Fetches the dialog that showCustomDialog has just shown, so its gravity can be set.
        var dialog = DialogManager.getInstance()!!.getmCustomDialog()

        dialog.window.setGravity(Gravity.TOP)


        // A new adapter is made on each opening over the last fetched shoppingList.
        liveShoppingAdapter = LiveShoppingAdapter(shoppingList)
        view.recyclerView.layoutManager = LinearLayoutManager(this)
        liveShoppingAdapter!!.bindToRecyclerView(view.recyclerView)

        liveShoppingAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                liveShopping = adapter!!.getItem(position) as LiveShopping

                // Only items with needUnLock equal to 1 react to a tap. They open LiveCostActivity
                // with the bean price, room, cost type, courseware id and title, and use request
                // code 2.
                if (liveShopping!!.needUnLock == 1) {
                    var intent = Intent(this@ViewerActivity, LiveCostActivity::class.java)
                    intent.putExtra("totalBean", liveShopping!!.liveUnlockBeanNumber.toString())
                    intent.putExtra("roomId", mLiveRoom!!.id.toString())
                    intent.putExtra("costType", "liveShopping")
                    intent.putExtra("coursewareId", liveShopping!!.coursewareId)
                    intent.putExtra("title", liveShopping!!.title)

                    startActivityForResult(intent, 2)
                }

            }

        })
    }

    /**
     * Request code 2 with RESULT_OK means an unlock through LiveCostActivity succeeded, so the
     * courseware list is fetched again to show the new state.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == 2) {
            TeacherRequestCenter.getCourseWareByRoomId(mLiveRoom!!.id.toString(), this)
        }
    }


    /**
     * Back never closes the screen directly. Only the confirm button finishes it, and finishing
     * leads to onDestroy and stopPlay.
     */
    override fun onBackPressed() {
        DialogManager.getInstance()!!
            .showMessageDialogWithDoubleButton(this, "提示", "确定离开直播间吗？", object : View.OnClickListener {
                override fun onClick(v: View?) {
                    when (v!!.id) {
                        R.id.cancelBtn -> {
                            DialogManager.getInstance()!!.dissMissCustomDialog()
                        }
                        R.id.sureBtn -> {
                            DialogManager.getInstance()!!.dissMissCustomDialog()
                            this@ViewerActivity.finish()
                        }
                    }
                }
            }, "狠心离开", "继续观看")
    }


    /**
     * Placeholder list for the avatar strip. The adapter later gets rewarList through setNewData.
     */
    var avatarList: List<LiveReward> = ArrayList()

    var viewerAvatarAdapter: ViewerRewardAdapter? = null

    var giftAdapter: GiftAdapter? = null

    var rewardListAdapter: LiveRewardAdapter? = null

    /**
     * giftList and rewarList are replaced wholesale by doSuccess and are reused when the reward
     * dialog is built again.
     */
    var giftList: MutableList<Gift> = ArrayList()
    var rewarList: MutableList<LiveReward> = ArrayList()

    /**
     * Read by the "/live/reward" branch of doSuccess to name the gift sent. It must be non-null
     * when that reply arrives.
     */
    var gifItem: Gift? = null

    /**
     * The last tapped shopping item. Its fields fill the unlock intent.
     */
    var liveShopping: LiveShopping? = null

    /**
     * Builds a two-tab dialog: a 4-column gift grid and a vertical ranking list. type "reward"
     * opens on the gifts, and any other value opens on the ranking.
     */
    fun showRewardDialog(type: String) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_reward_view, null)

        dialogView.rewardRecyclerView.layoutManager = GridLayoutManager(this, 4)
        dialogView.topRecyclerView.layoutManager = LinearLayoutManager(this)

        // Both adapters are recreated on every call over the current lists, so the newest adapters
        // are the ones doSuccess updates.
        giftAdapter = GiftAdapter(giftList)
        giftAdapter!!.bindToRecyclerView(dialogView.rewardRecyclerView)

        giftAdapter!!.setOnItemClickListener(GiftItemClickListener(this))

        rewardListAdapter = LiveRewardAdapter(rewarList)
        rewardListAdapter!!.bindToRecyclerView(dialogView.topRecyclerView)


        // Each tab click toggles its underline and list and then refetches its data, so the lists
        // refresh every time a tab is selected.
        dialogView.rewardTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialogView.rewardLine.visibility = View.VISIBLE
                dialogView.topLineView.visibility = View.GONE
                dialogView.topRecyclerView.visibility = View.GONE
                dialogView.rewardRecyclerView.visibility = View.VISIBLE
                TeacherRequestCenter.getGiftList(this@ViewerActivity)
            }
        })

        dialogView.topTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialogView.rewardLine.visibility = View.GONE
                dialogView.topLineView.visibility = View.VISIBLE
                dialogView.rewardRecyclerView.visibility = View.GONE
                dialogView.topRecyclerView.visibility = View.VISIBLE
                TeacherRequestCenter.getRewardList(mLiveRoom!!.id.toString(), this@ViewerActivity)
            }
        })

        dialogView.closeDialog.setOnClickListener(CloseRewardDialogClickListener())

        DialogManager.getInstance()!!.showCustomDialog(this, dialogView, true)

        var dialog = DialogManager.getInstance()!!.getmCustomDialog()

        // Orientation is judged from requestedOrientation. Landscape docks a 400dp panel on the
        // right without the spacer view. Otherwise the dialog sits at the bottom at full width.
        if (this.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            dialogView.placeView.visibility = View.GONE

            dialog!!.window.setGravity(Gravity.RIGHT)
            var layoutParams = dialogView.rootLayout.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = DeviceUtils.dp2Px(this, 400f)
            layoutParams.gravity = Gravity.RIGHT
            dialogView.rootLayout.layoutParams = layoutParams
        }else {
            dialogView.placeView.visibility = View.VISIBLE

            dialog!!.window.setGravity(Gravity.BOTTOM)
            var layoutParams = dialogView.rootLayout.layoutParams as LinearLayout.LayoutParams
            layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT
            dialogView.rootLayout.layoutParams = layoutParams
        }

        // performClick selects the first tab through its listener, which also starts that tab's
        // fetch.
        if (type == "reward") {
            dialogView.rewardTv.performClick()
        }else {
            dialogView.topTv.performClick()
        }
    }



    /**
     * Dispatches by request URL, and more than one branch can match only if the URLs repeat. Every
     * path ends in the base class handler.
     */
    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        if (requestUrl.equals(TeacherRequestCenter.GETGIFTLIST, false)) {
            var mainData = respose!!.mainData
            giftList = JSON.parseArray(mainData.getString("list"), Gift::class.java)
            giftAdapter!!.setNewData(giftList)
            giftAdapter!!.notifyDataSetChanged()
        }

        // The reward ranking feeds both the dialog list (when one exists) and the always-present
        // avatar strip, which is made visible on the first reply.
        if (requestUrl.equals("/live/rewardList", false)) {
            var mainData = respose!!.mainData
            rewarList = JSON.parseArray(mainData.getString("list"), LiveReward::class.java)
            if (rewardListAdapter != null) {
                rewardListAdapter!!.setNewData(rewarList)
                rewardListAdapter!!.notifyDataSetChanged()
            }

            anchorAvatarRecycler.visibility = View.VISIBLE
            LogGloble.d(TAG, "rewarList" + rewarList.size)
            viewerAvatarAdapter!!.setNewData(rewarList)
            viewerAvatarAdapter!!.notifyDataSetChanged()

        }
        // A successful gift send refreshes the ranking, closes the dialog, echoes the gift into
        // local chat as type 4, and broadcasts it with custom cmd 6, which other clients route to
        // handleRewardMsg.
        if (requestUrl.equals("/live/reward", false)) {
            TeacherRequestCenter.getRewardList(mLiveRoom!!.id.toString(), this)
            DialogManager.getInstance()!!.dissMissCustomDialog()
            val entity = TCChatEntity()
            entity.senderName = "我"
            entity.content = "送出" + gifItem!!.name + "X" + "1"
            entity.type = 4
            notifyMsg(entity)
            var msg =  "送出" + gifItem!!.name + "X " + "1"
            roomMannager!!.sendRoomCustomMsg(6.toString(), msg, GiftSendCallback())
        }

        if (requestUrl.equals(TeacherRequestCenter.GETCOURSEWAREBYROOMID, false)) {
            var mainData = respose!!.mainData
            shoppingList = JSON.parseArray(mainData.getString("list"), LiveShopping::class.java)
            liveShoppingAdapter!!.setNewData(shoppingList)
            liveShoppingAdapter!!.notifyDataSetChanged()
        }

        return super.doSuccess(respose, requestUrl)
    }

    /**
     * For a failed "/live/reward" call, error code "100" opens the recharge prompt. All failures
     * still reach the base handler.
     */
    override fun doFaild(error: HttpTrowable?, requestUrl: String?): Boolean {
        if (requestUrl.equals("/live/reward", false)) {
            if (error!!.errorCode == "100") {
                jumpRecharge()
            }
        }
        return super.doFaild(error, requestUrl)
    }


    /**
     * Single-button prompt whose button opens RechargeActivity.
     */
    private fun jumpRecharge() {
        DialogManager.getInstance()!!.showMessageDialogWithSingleButton(this, "提示", "糖果不足，请先去加糖", object : View.OnClickListener {
            override fun onClick(v: View?) {
                startActivity(Intent(this@ViewerActivity, RechargeActivity::class.java))
            }
        }, true)
    }

    /**
     * Starts true, so sent messages go out as danmaku until the user switches it off.
     */
    var danmuOpen: Boolean = true

    /**
     * Called from onConfigurationChanged. Portrait shows the small input bar and content tabs with
     * a 200dp video and hides the shopping entry. Landscape does the reverse with a full-height
     * video. Any other orientation value changes nothing.
     */
    fun changeScreen(orientation: Int) {
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutInpuLarge.visibility = View.INVISIBLE
            layoutInpuMin.visibility = View.VISIBLE
            window.addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            layoutContent.visibility = View.VISIBLE
            var layoutParams = videoLayout.layoutParams
            layoutParams.height = ScreenUtils.dp2px(200f)
            videoLayout.layoutParams = layoutParams
            layoutDaihuo.visibility = View.GONE
            changeScreen.setImageResource(R.drawable.ic_full)
        }else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutInpuLarge.visibility = View.VISIBLE
            layoutInpuMin.visibility = View.GONE
            window.addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
            layoutContent.visibility = View.GONE
            var layoutParams = videoLayout.layoutParams
            layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT
            videoLayout.layoutParams = layoutParams
            layoutDaihuo.visibility = View.VISIBLE
            changeScreen.setImageResource(R.drawable.ic_small)
        }

    }

    /**
     * 方法概述 . 从上一个页面传递过来的参数
     */
    fun initData() {
        // Expects a serializable "liveRoom" extra. The non-null cast throws if it is missing.
        val intent = intent

        mLiveRoom = intent.getSerializableExtra("liveRoom") as LiveRoom

    }

    /**
     * 方法概述 . 当activity被暂停时调用
     */
    override fun onPause() {
        super.onPause()
    }

    /**
     * 方法概述 . 当activity恢复时调用
     */
    override fun onResume() {
        super.onResume()
    }

    /**
     * 方法概述 . 当activity被销毁时调用
     */
    override fun onDestroy() {
        // stopPlay runs on every destruction, so the room is exited even when finish was not
        // triggered through the back dialog.
        super.onDestroy()
        stopPlay()
    }

    /**
     * Only reached when this activity handles orientation changes itself. It forwards the new
     * orientation to changeScreen.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        LogGloble.d(TAG, newConfig!!.orientation.toString())
        var orientation = newConfig.orientation
        changeScreen(orientation)
    }

    override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
        LogGloble.e(TAG, errCode.toString() + ";" + errMsg)
    }

    override fun onError(errCode: Int, errInfo: String?) {

    }

    override fun onWarning(warningCode: Int, warningMsg: String?, extraInfo: Bundle?) {

    }

    override fun onSuccess() {

    }

    /////////////////////////////////////////////////////////////////////////////////
    //
    //                      消息通知
    //
    /////////////////////////////////////////////////////////////////////////////////
    override fun onDebugLog(content: String?) {

    }

    /**
     * Plain room text is shown as a type 0 chat entry under the sender's name.
     */
    override fun onRecvRoomTextMsg(roomID: String?, userID: String?, userName: String?, userAvatar: String?, message: String?) {
        LogGloble.d(TAG, "onRecvRoomTextMsg:roomID" + roomID +
                "userId" + userID + "userName" + userName + "userName" + userAvatar
                + "message:" + message)
        val entity = TCChatEntity()
        entity.senderName = userName
        entity.content = message
        entity.type = 0

        mViewersFragment!!.notifyMsg(entity)
    }

    override fun onRecvRoomCustomMsg(roomID: String?,
                                     userID: String?, userName: String, userAvatar: String?, cmd: String?, message: String?) {

        LogGloble.d(TAG,
            "onRecvRoomCustomMsg:"
                    + roomID + "message:" + message)
        val userInfo = TCSimpleUserInfo(userID, userName, userAvatar)
        // The command is trimmed and parsed, e.g. " 5 " becomes 5. A null, non-numeric or unlisted
        // command matches no branch and is ignored.
        when (cmd?.trim()?.toIntOrNull()) {
            2 -> handleAudienceJoinMsg(userInfo)
            3 -> handleAudienceQuitMsg(userInfo)
            1 -> handleTextMsg(userInfo, message!!)
            5 -> handleDanmuMsg(userInfo, message!!)
            6 -> handleRewardMsg(userInfo, message!!)
        }
    }

    /**
     * A danmaku also appears in the chat list. The flying comment is added whenever mDanmuMgr
     * exists, whatever danmuOpen holds. Avatar URLs follow the same "http" prefix rule as the
     * share image.
     */
    fun handleDanmuMsg(userInfo: TCSimpleUserInfo, text: String) {
        handleTextMsg(userInfo, text)

        if (null != mDanmuMgr) {
            var avatar = ""
            if (userInfo.avatar.startsWith("http")) {
                avatar = userInfo.avatar
            }else {
                avatar = SystemConfig.IMAGE_URL + "/" + userInfo.avatar
            }
            mDanmuMgr!!.addDanmu(avatar, userInfo.nickname, text)
        }
    }

    /**
     * Another viewer's gift refetches the ranking so the avatar strip and the open dialog list
     * update, and shows the text as a type 4 entry.
     */
    fun handleRewardMsg(userInfo: TCSimpleUserInfo, text: String) {
        TeacherRequestCenter.getRewardList(mLiveRoom!!.id.toString(), this)
        val entity = TCChatEntity()
        entity.senderName = userInfo.nickname
        entity.content = text
        entity.type = 4
        notifyMsg(entity)
    }

    fun handleTextMsg(userInfo: TCSimpleUserInfo, text: String) {
        val entity = TCChatEntity()
        entity.senderName = userInfo.nickname
        entity.content = text
        entity.type = 0
        notifyMsg(entity)
    }

    /**
     * An empty message is dropped. A message over 160 bytes in UTF-8 shows a toast and is not
     * sent, e.g. 54 three-byte Chinese characters make 162 bytes.
     */
    override fun onTextSend(msg: String?, tanmuOpen: Boolean) {
        var msg = msg
        if (msg!!.length == 0)
            return
        try {
            val utf8 = Charset.forName("utf8")
            val bytes = msg.toByteArray(utf8)
            if (bytes.size > 160) {
                Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show()
                return
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            return
        }

        // The message is echoed locally under "我" before sending, so it shows up whether or not
        // the send succeeds.
        val entity = TCChatEntity()
        entity.senderName = "我"
        entity.content = msg
        entity.type = 0
        notifyMsg(entity)

        // With danmuOpen the message is drawn as a local danmaku and sent as custom cmd 5.
        // Otherwise it goes out as plain room text, which others receive through
        // onRecvRoomTextMsg.
        if (danmuOpen) {
            if (null != mDanmuMgr) {
                var nickName = UserInfo.getUserInfoInstance()!!.nickName
                mDanmuMgr!!.addDanmu(SystemConfig.IMAGE_URL+"/"+UserInfo.getUserInfoInstance()!!.image.toString(), nickName, msg)
            }
            roomMannager!!.sendRoomCustomMsg(5.toString(), msg, object : IMLVBLiveRoomListener.SendRoomCustomMsgCallback{
                override fun onError(errCode: Int, errInfo: String) {
                    Log.w(TAG,"sendRoomDanmuMsg error: $errInfo")
                }

                override fun onSuccess() {
                    Log.d(TAG,"sendRoomDanmuMsg success")
                }
            })
        }else {
            roomMannager!!.sendRoomTextMsg(msg, object : IMLVBLiveRoomListener.SendRoomTextMsgCallback{
                override fun onError(errCode: Int, errInfo: String) {
                    Log.d(TAG, "sendRoomTextMsg error:")
                }

                override fun onSuccess() {
                    Log.d(TAG, "sendRoomTextMsg success:")
                }

            })
        }
    }

    /**
     * 在消息列表中显示消息
     */
    private fun notifyMsg(entity: TCChatEntity) {
        // All chat entries go to the viewers page. mViewersFragment is set in initViews, so this
        // needs initViews to have run.
        mViewersFragment!!.notifyMsg(entity)
    }



    /**
     * Shows a type 1 join entry, then fetches the audience list and writes its size into tab 0's
     * title and the online counter. notifyDataSetChanged makes the tab strip redraw the changed
     * title.
     */
    fun handleAudienceJoinMsg(userInfo: TCSimpleUserInfo) {
        val entity = TCChatEntity()
        entity.senderName = userInfo.nickname
        entity.content = "进入直播间"
        entity.type = 1
        notifyMsg(entity)

        roomMannager!!.getAudienceList(object : IMLVBLiveRoomListener.GetAudienceListCallback {
            override fun onError(errCode: Int, errInfo: String?) {
                LogGloble.d(TAG, "拉取观众列表失败" + errInfo)
            }

            override fun onSuccess(audienceInfoList: java.util.ArrayList<AudienceInfo>?) {
                mWorkTitle[0] = audienceInfoList!!.size.toString() + "人"
                viewerNumber.text = audienceInfoList.size.toString() + "人在线"
                findViewById<SlidingTabLayout>(R.id.tabLayout).notifyDataSetChanged()
            }

        })
    }

    /**
     * Mirrors the join handler with a type 2 entry. The count again comes from a fresh audience
     * list rather than from decrementing.
     */
    fun handleAudienceQuitMsg(userInfo: TCSimpleUserInfo) {
        val entity = TCChatEntity()
        entity.senderName = userInfo.nickname
        entity.content = "退出直播间"
        entity.type = 2
        notifyMsg(entity)

        roomMannager!!.getAudienceList(object : IMLVBLiveRoomListener.GetAudienceListCallback {
            override fun onError(errCode: Int, errInfo: String?) {
                LogGloble.d(TAG, "拉取观众列表失败" + errInfo)
            }

            override fun onSuccess(audienceInfoList: java.util.ArrayList<AudienceInfo>?) {
                mWorkTitle[0] = audienceInfoList!!.size.toString() + "人"
                viewerNumber.text = audienceInfoList.size.toString() + "人在线"
                findViewById<SlidingTabLayout>(R.id.tabLayout).notifyDataSetChanged()
            }

        })
    }

    /**
     * Room, anchor and audience events reach this activity but cause no action. Joins and quits
     * are tracked through custom messages 2 and 3 instead.
     */
    override fun onRoomDestroy(roomID: String?) {

    }

    override fun onAnchorEnter(anchorInfo: AnchorInfo?) {

    }

    override fun onAnchorExit(anchorInfo: AnchorInfo?) {

    }

    override fun onAudienceEnter(audienceInfo: AudienceInfo?) {

    }

    override fun onAudienceExit(audienceInfo: AudienceInfo?) {

    }

    override fun onRequestJoinAnchor(anchorInfo: AnchorInfo?, reason: String?) {

    }

    override fun onKickoutJoinAnchor() {

    }

    override fun onRequestRoomPK(anchorInfo: AnchorInfo?) {

    }

    override fun onQuitRoomPK(anchorInfo: AnchorInfo?) {

    }


}
