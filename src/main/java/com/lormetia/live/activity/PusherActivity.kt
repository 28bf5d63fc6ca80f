/*
 * Runs the anchor's side of a live broadcast. It reads the room from the launching intent, starts
 * the camera preview and pushes the stream through the shared MLVBLiveRoom, then keeps the screen
 * in step with room events. onCreate must call initData before initViews and startPublish, because
 * both read liveRoom and the profile fields it fills. Once pushing succeeds, a one-second timer
 * advances mSecond and the record dot blinks. Custom room messages are routed by numeric command
 * into the chat list, danmaku, audience count and reward ranking, and server replies arriving in
 * doSuccess fill the reward lists or open the end-of-broadcast summary. Leaving goes through a
 * dialog that either ends the broadcast on the server or only leaves the room briefly.
 */
package com.lormetia.live.activity

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.common.LogGloble
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.response.LiveReward
import com.lormetia.dancer.model.response.LiveRoom
import com.lormetia.dancer.utils.DeviceUtils
import com.lormetia.dancer.views.InputTextMsgDialog
import com.lormetia.live.RoomMannager
import com.lormetia.live.adapter.LiveRewardAdapter
import com.lormetia.live.adapter.ViewerRewardAdapter
import com.lormetia.teacher.http.TeacherRequestCenter
import com.tencent.liteav.demo.beauty.BeautyPanel
import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoom
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.AnchorInfo
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.AudienceInfo
import com.tencent.qcloud.xiaozhibo.anchor.FinishDetailDialogFragment
import com.tencent.qcloud.xiaozhibo.common.msg.TCChatEntity
import com.tencent.qcloud.xiaozhibo.common.msg.TCChatMsgListAdapter
import com.tencent.qcloud.xiaozhibo.common.msg.TCSimpleUserInfo
import com.tencent.qcloud.xiaozhibo.common.utils.TCUtils
import com.tencent.qcloud.xiaozhibo.common.widget.TCSwipeAnimationController
import com.tencent.qcloud.xiaozhibo.common.widget.beauty.LiveRoomBeautyKit
import com.tencent.qcloud.xiaozhibo.common.widget.danmaku.TCDanmuMgr
import com.tencent.qcloud.xiaozhibo.common.widget.video.TCVideoView
import com.tencent.qcloud.xiaozhibo.common.widget.video.TCVideoViewMgr
import com.tencent.rtmp.ui.TXCloudVideoView

import java.io.UnsupportedEncodingException
import java.util.ArrayList
import java.util.Locale
import java.util.Timer
import java.util.TimerTask

import master.flame.danmaku.controller.IDanmakuView

import org.json.JSONObject

/**
 * 直播推流（主播界面）
 */
class PusherActivity : BaseActivity(), View.OnClickListener, IMLVBLiveRoomListener, InputTextMsgDialog.OnTextSendListener {
    var TAG: String? = "PusherActivity"

    private var mCoverPicUrl = ""//直播封面，作为 startPushWithoutRoom 的房间信息参数
    private var mAvatarPicUrl = ""
    private var mNickName = ""
    private var mLocation = ""
    private var mTitle = ""
    /**
     * Non-null once startTimer has run; startTimer uses it as a guard, so a second call does not
     * schedule a second task.
     */
    private var mBroadcastTimer: Timer? = null
    private var mStartPushPts: Long = 0
    /**
     * Toggled by the jingxiang button and handed to RoomMannager.setMirror; starts false.
     */
    var isMirror = false

    /**
     * Overwritten with the size of the audience list each time getAudienceList succeeds, so it
     * follows the server's list rather than a running count.
     */
    protected var mCurrentMemberCount: Long = 0
    private var mPusherList: ArrayList<AnchorInfo>? = null//主播列表

    /**
     * Incremented only by BroadcastTimerTask on the timer thread; read on the UI thread for the
     * label and sent, formatted, to endlive.
     */
    protected var mSecond: Long = 0   //直播秒数
    private var mBroadcastTimerTask: BroadcastTimerTask? = null
    private var mObjAnim: ObjectAnimator? = null
    /**
     * Changes only after enableTorch reports success, so it tracks the torch state the room
     * accepted; onDestroy turns the torch off while it is true.
     */
    private var mFlashOn = false

    private var mPlayerVideoViewList: TCVideoViewMgr? = null//直播间可能有多个主播画面，需要用这个对象处理多个界面的显示
    private var mChatMsgListAdapter: TCChatMsgListAdapter? = null
    private var mArrayListChatEntity: ArrayList<TCChatEntity>? = null//直播间评论集合
    private var mInputTextMsgDialog: InputTextMsgDialog? = null//输入框，用于发送评论消息
    private var mLvMessage: ListView? = null//评论列表


    //房间管理
    var roomMannager: MLVBLiveRoom? = null//房间管理，推流和房间消息都通过它
    private var mDanmuMgr: TCDanmuMgr? = null
    protected var mTCSwipeAnimationController: TCSwipeAnimationController? = null
    private var mBeautyControl: BeautyPanel? = null//美颜设置

    /**
     * onDestroy removes every pending callback and message from this handler.
     */
    protected var mMainHandler: Handler = Handler(Looper.getMainLooper())//主线程handler

    private var mRecordBall: ImageView? = null
    private var mHeadIcon: ImageView? = null
    private var mMemberCount: TextView? = null
    private var mBroadcastTime: TextView? = null
    /**
     * Counts join messages only; unlike mCurrentMemberCount it is never decreased or reloaded from
     * the server.
     */
    protected var mTotalMemberCount: Long = 0
    /**
     * Set from the intent in initData; every later use dereferences it with !!, so the activity
     * needs the liveRoom extra to run.
     */
    private var liveRoom: LiveRoom? = null//房间信息
    var rewardListAdapter: LiveRewardAdapter? = null//奖励排行榜适配器
    var viewerAvatarAdapter: ViewerRewardAdapter? = null//观众头像适配器
    /**
     * Replaced, not mutated, when the reward list arrives; doSuccess hands the new list to both
     * adapters.
     */
    var rewarList: List<LiveReward> = ArrayList() //打赏/点赞榜单


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature below has to run before setContentView or the platform throws, so
        // the window setup stays ahead of the layout.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON) //点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)//应用保持常亮
        requestWindowFeature(Window.FEATURE_NO_TITLE)//不显示标题
        setContentView(R.layout.activity_pusher)
        // Must be assigned before initData, which calls setSelfProfile on it.
        roomMannager = RoomMannager.sharedInstance(this)
        mArrayListChatEntity = ArrayList()
        initData()
        initViews()
        startPublish()
    }

    override fun onResume() {
        super.onResume()
    }

    fun initViews() {
        val rl_root = findViewById<View>(R.id.rl_root) as RelativeLayout//获取屏幕根布局
        val anchor_rl_controllLayer = findViewById<View>(R.id.anchor_rl_controllLayer) as RelativeLayout//获取切换动画执行面板

        /**
         * 控件说明：
         * 1.弹幕控件（文字从屏幕右向左滚动）
         * 2.滑动控件（控制面板的切换动画）
         */
        val danmaku_view = findViewById<View>(R.id.anchor_danmaku_view) as IDanmakuView//弹幕
        mDanmuMgr = TCDanmuMgr(this)
        mDanmuMgr!!.setDanmakuView(danmaku_view)
        mTCSwipeAnimationController = TCSwipeAnimationController(this)
        mTCSwipeAnimationController!!.setAnimationView(anchor_rl_controllLayer)//设置切换动画执行面板
        mLvMessage = findViewById<View>(R.id.im_msg_listview) as ListView//评论列表

        /**
         * 控件说明：顶部展示部分，主播头像、打赏头像、观众人数、直播时长
         */
        mHeadIcon = findViewById<View>(R.id.anchor_iv_head_icon) as ImageView//主播头像
        // mAvatarPicUrl is a path joined onto SystemConfig.IMAGE_URL with a slash; CircleCrop
        // draws it as a round avatar.
        Glide.with(this).load(SystemConfig.IMAGE_URL + "/" + mAvatarPicUrl).apply(RequestOptions.bitmapTransform(CircleCrop())).into(mHeadIcon!!)
        mMemberCount = findViewById<View>(R.id.anchor_tv_member_counts) as TextView//观众人数
        // The avatar strip starts with the current rewarList, empty at this point, and is
        // refreshed when the getRewardList reply reaches doSuccess.
        viewerAvatarAdapter = ViewerRewardAdapter(rewarList)
        val rv =findViewById<RecyclerView>(R.id.anchorAvatarRecycler)
        var mLayoutManager=LinearLayoutManager(this)
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        rv.setLayoutManager(mLayoutManager)
        viewerAvatarAdapter!!.bindToRecyclerView(findViewById<RecyclerView>(R.id.anchorAvatarRecycler))
        // Asynchronous: the reply comes back to doSuccess under the reward list URL.
        TeacherRequestCenter.getRewardList(liveRoom!!.id.toString(), this)

        mBroadcastTime = findViewById<View>(R.id.anchor_tv_broadcasting_time) as TextView//直播时间
        // Shows zero elapsed time until the timer's first tick, one second after pushing succeeds.
        val duration = String.format(Locale.US, "%s", "00:00:00")
        mBroadcastTime!!.text = duration

        //评论列表设置
        mChatMsgListAdapter = TCChatMsgListAdapter(this, mLvMessage, mArrayListChatEntity)
        // The adapter wraps mArrayListChatEntity itself, so notifyMsg only has to change that list
        // and call notifyDataSetChanged.
        mLvMessage!!.adapter = mChatMsgListAdapter
        findViewById<Button>(R.id.btn_close).setOnClickListener(this)//关闭直播按钮
        findViewById<Button>(R.id.anchor_btn_flash).setOnClickListener(this)//闪光灯按钮
        findViewById<Button>(R.id.btn_message_input).setOnClickListener(this)//评论按钮
        findViewById<Button>(R.id.switch_cam).setOnClickListener(this)//切换摄像头按钮
        // Preview starts here, ahead of startPublish, so the camera image is on screen before the
        // push connects.
        roomMannager!!.startLocalPreview(true, findViewById<TXCloudVideoView>(R.id.pusherView))
        mRecordBall = findViewById(R.id.anchor_iv_record_ball)//录制红点
        mPusherList = ArrayList()
        // Constructed only for its effect on roomMannager; the instance is not kept.
        LiveRoomBeautyKit(roomMannager)

        //直播间可能有多个主播画面，需要用这个对象处理多个界面的显示
        mPlayerVideoViewList = TCVideoViewMgr(this, object : TCVideoView.OnRoomViewListener {
            override fun onKickUser(id: String?) {
                if (id != null) {
                    for (anchorInfo in mPusherList!!) {
                        if (id.equals(anchorInfo.userID, ignoreCase = true)) {
                            onAnchorExit(anchorInfo)
                            break
                        }
                    }
                    roomMannager!!.kickoutJoinAnchor(id)
                }
            }
        })

        //评论
        mInputTextMsgDialog = InputTextMsgDialog(this, R.style.InputDialog)
        mInputTextMsgDialog!!.setmOnTextSendListener(this)

        findViewById<View>(R.id.jingxiang).setOnClickListener(this)
        findViewById<View>(R.id.toTopList).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // v is taken as non-null; this listener is only registered on the buttons handled below.
        when (v!!.id) {
            R.id.btn_message_input -> showInputMsgDialog()
            R.id.btn_close -> showExitInfoDialog()//显示退出直播对话框
            R.id.switch_cam -> roomMannager!!.switchCamera()//摄像头翻转
            R.id.anchor_btn_flash -> {
                //闪光灯
                if (roomMannager != null && roomMannager!!.enableTorch(!mFlashOn)) {
                    mFlashOn = !mFlashOn
                    findViewById<Button>(R.id.anchor_btn_flash).setBackgroundDrawable(if (mFlashOn) resources.getDrawable(R.drawable.flash_on) else resources.getDrawable(R.drawable.flash_off))
                } else {
                    Toast.makeText(applicationContext, "打开闪光灯失败请检查是否使用后置摄像头", Toast.LENGTH_SHORT).show()
                }
            }
            R.id.jingxiang -> {
                //镜像
                isMirror = !isMirror
                if (isMirror) {
                    findViewById<Button>(R.id.jingxiang).background = resources.getDrawable(R.drawable.ic_jingxiang_checked)
                    ToastUtil.getInstance().toastInCenter(this, "关闭镜像")
                } else {
                    findViewById<Button>(R.id.jingxiang).background = resources.getDrawable(R.drawable.ic_jingxiang)
                    ToastUtil.getInstance().toastInCenter(this, "打开镜像");
                }
                (roomMannager as RoomMannager).setMirror(isMirror)
            }
            R.id.toTopList -> showRewardDialog()
        }
    }

    /**
     * 打赏/点赞榜单
     */
    fun showRewardDialog() {
        val rewarView = LayoutInflater.from(this).inflate(R.layout.dialog_reward_toplist, null) as View
        val topRecyclerView=rewarView.findViewById<RecyclerView>(R.id.topRecyclerView)
        topRecyclerView.setLayoutManager(LinearLayoutManager(this))
        // A new adapter is built each time the dialog opens, holding the last rewarList; the
        // request below then updates it through doSuccess.
        rewardListAdapter = LiveRewardAdapter(rewarList)
        rewardListAdapter!!.bindToRecyclerView(rewarView.findViewById<RecyclerView>(R.id.topRecyclerView))
        TeacherRequestCenter.getRewardList(liveRoom!!.id.toString(), this)
        rewarView.findViewById<ImageView>(R.id.closeDialog).setOnClickListener {
            DialogManager.getInstance()!!.dissMissCustomDialog()
        }
        DialogManager.getInstance()!!.showCustomDialog(this, rewarView, true)
        val customDialog = DialogManager.getInstance()!!.getmCustomDialog()
        // In landscape the ranking docks to the right at 400 dp wide with placeView hidden;
        // otherwise it sits at the bottom at full width with placeView shown.
        if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            rewarView.findViewById<View>(R.id.placeView).visibility = View.GONE
            customDialog.window.setGravity(Gravity.RIGHT)
            rewarView.findViewById<LinearLayout>(R.id.rootLayout) as LinearLayout//获取上级根布局
                    val layoutParams = rewarView.findViewById<LinearLayout>(R.id.rootLayout).getLayoutParams() as LinearLayout.LayoutParams
            // dp2Px converts to pixels, so the panel keeps the same physical width across screen
            // densities.
            layoutParams.width = DeviceUtils.dp2Px(this, 400f)//设置宽度
            layoutParams.gravity = Gravity.RIGHT

            rewarView.findViewById<LinearLayout>(R.id.rootLayout).setLayoutParams(layoutParams)
        } else {
            rewarView.findViewById<View>(R.id.placeView).visibility = View.VISIBLE
            customDialog.window.setGravity(Gravity.BOTTOM)
            rewarView.findViewById<LinearLayout>(R.id.rootLayout) as LinearLayout//获取上级根布局
                    val layoutParams = rewarView.findViewById<LinearLayout>(R.id.rootLayout).getLayoutParams() as LinearLayout.LayoutParams
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT//设置宽度
            rewarView.findViewById<LinearLayout>(R.id.rootLayout).setLayoutParams(layoutParams)
        }
    }


    /**
     * 直播时发表评论
     */
    private fun showInputMsgDialog() {
        val windowManager = windowManager
        val display = windowManager.defaultDisplay
        val lp = mInputTextMsgDialog!!.window!!.attributes
        // The dialog window is stretched to the display width before showing, and soft input is
        // requested visible so the keyboard opens with it.
        lp.width = display.width
        mInputTextMsgDialog!!.window!!.attributes = lp
        mInputTextMsgDialog!!.setCancelable(true)
        mInputTextMsgDialog!!.window!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        mInputTextMsgDialog!!.show()
    }


    override fun onBackPressed() {
        // Back does not finish directly; it opens the same exit dialog as the close button.
        showExitInfoDialog()
    }

    fun initData() {
        // The target type is non-null, so a missing extra makes this cast throw.
        liveRoom = intent.getSerializableExtra("liveRoom") as LiveRoom
        mNickName = liveRoom!!.accountContent.nickName
        mAvatarPicUrl = liveRoom!!.accountContent.image.toString()
        // Set before startPublish, so the profile is already on the room when pushing begins.
        roomMannager!!.setSelfProfile(mNickName, mAvatarPicUrl)
    }

    /**
     * 开始直播
     */
    protected fun startPublish() {
        // Registered first so room events during the push reach this activity; stopPublish clears
        // it again.
        roomMannager!!.setListener(this) //设置监听器，用以接收各种消息回调
        roomMannager!!.setCameraMuteImage(BitmapFactory.decodeResource(resources, R.drawable.pause_publish))//设置摄像头暂停时的画面
        var roomParam = mTitle
        try {
            val jsonObject = JSONObject()
                    .put("title", mTitle)
                    .put("frontcover", mCoverPicUrl)
                    .put("location", mLocation)
            // roomParam becomes a JSON object with the keys title, frontcover and location; if
            // building it throws, roomParam keeps the plain title.
            roomParam = jsonObject.toString()//设置房间信息（封面，标题,地址）
        } catch (e: Exception) {
            //失败时只用标题作为房间信息
        }
        // Pushes to the server-supplied pushUrl under the room id; on error a single-button dialog
        // shows the message and its button finishes the activity.
        roomMannager!!.startPushWithoutRoom(liveRoom!!.id.toString(), roomParam, liveRoom!!.pushUrl, object : IMLVBLiveRoomListener.CreateRoomCallback {
            override fun onError(p0: Int, p1: String?) {
                LogGloble.e(TAG, "startPushWithoutRoom：onError" + p1)
                DialogManager.getInstance()!!.showMessageDialogWithSingleButton(this@PusherActivity, "提示", p1, "知道了", View.OnClickListener {
                    roomMannager!!.stopLocalPreview()
                    roomMannager!!.setListener(null)
                    finish()
                }, false)
            }

            override fun onSuccess(p0: String?) {
                LogGloble.d(TAG, "startPushWithoutRoom：onError" + p0)
                // The timer, the record dot and the first audience count all start only after the
                // push succeeds.
                startTimer()//直播计时
                startRecordAnimation()//开始动画
                roomMannager!!.getAudienceList(object : IMLVBLiveRoomListener.GetAudienceListCallback {
                    override fun onError(p0: Int, p1: String?) {
                        LogGloble.d(TAG, "拉取观众列表失败" + p1)
                    }

                    override fun onSuccess(audienceInfoList: ArrayList<AudienceInfo>) {
                        // Example: three audience entries give a count of 3, shown as "3" followed
                        // by the online suffix.
                        mCurrentMemberCount = audienceInfoList.size.toLong()
                        mMemberCount!!.setText(String.format(Locale.CHINA, "%d", mCurrentMemberCount) + "人在线")

                    }

                })
            }
        })

    }

    /**
     * 停止直播
     */
    protected fun stopPublish(isFinish: Boolean) {
        // true calls exitRoom; false calls RoomMannager.shortExitRoom, which needs the cast
        // because it is not on MLVBLiveRoom. Both callbacks only log.
        if (isFinish) {
            roomMannager!!.exitRoom(object : IMLVBLiveRoomListener.ExitRoomCallback {
                override fun onSuccess() {
                    Log.i(TAG, "exitRoom Success")
                }

                override fun onError(errorCode: Int, errMessage: String) {
                    Log.e(TAG, "exitRoom failed, errorCode = $errorCode errMessage = $errMessage")
                }
            })
        } else {
            (roomMannager as RoomMannager).shortExitRoom(object : IMLVBLiveRoomListener.ExitRoomCallback {
                override fun onSuccess() {
                    Log.i(TAG, "exitRoom Success")
                }

                override fun onError(errorCode: Int, errMessage: String) {
                    Log.e(TAG, "exitRoom failed, errorCode = $errorCode errMessage = $errMessage")
                }
            })
        }
        // Detached right after the exit call so later room callbacks are not delivered here;
        // startPublish would have to set it again.
        roomMannager!!.setListener(null)
    }


    protected fun showPublishFinishDetailsDialog(time: String, totalMemberCount: String, giftCount: String, sellCount: String) {
        val dialog = FinishDetailDialogFragment()
        val bundle = Bundle()
        bundle.putString("time", time)//直播总时间
        bundle.putString("giftCount", giftCount)//礼物数
        bundle.putString("totalMemberCount", totalMemberCount)//观众人数
        bundle.putString("sellCount", sellCount)//售出课件数
        dialog.arguments = bundle
        // Marked non-cancelable, so back presses and outside taps do not dismiss the summary.
        dialog.isCancelable = false
        if (dialog.isAdded) {
            dialog.dismiss()
        } else {
            dialog.show(fragmentManager, "")
        }
    }

    fun showExitInfoDialog() {
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_close_live, null) as View
        // btn_cancle_on_dialog ends the broadcast: it exits the room and reports the elapsed time
        // to endlive, whose reply opens the summary through doSuccess; the activity is not
        // finished here.
        view.findViewById<Button>(R.id.btn_cancle_on_dialog).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                stopPublish(true)//退出房间，并通知服务器结束直播
                // mSecond goes through TCUtils.formattedTime, the same format the on-screen label
                // uses.
                TeacherRequestCenter.endlive(liveRoom!!.id.toString(), TCUtils.formattedTime(mSecond), this@PusherActivity)
            }
        })
        // btn_confirm_on_dialog leaves with shortExitRoom and finishes at once, without calling
        // endlive.
        view.findViewById<Button>(R.id.btn_confirm_on_dialog).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                stopPublish(false)//暂时退出房间，不通知服务器
                finish()
            }
        })
        view.findViewById<ImageView>(R.id.closeDialog).setOnClickListener {
            DialogManager.getInstance()!!.dissMissCustomDialog()
        }
        DialogManager.getInstance()!!.showCustomDialog(this, view)
    }




    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        // Replies are told apart by request URL; both checks run, and the base class still
        // receives every reply.
        if (requestUrl.equals(TeacherRequestCenter.ENDLIVE)) {
            val mainObj = respose!!.mainData
            // All four summary fields are read as strings and passed unchanged to the dialog.
            val time = mainObj.getString("liveTimeLong") //直播时长
            val viewers = mainObj.getString("audienceCount")
            val giftNum = mainObj.getString("giftNum")
            val sellNum = mainObj.getString("sellCoursewareNum")
            showPublishFinishDetailsDialog(time, viewers, giftNum, sellNum)
        }
        if (requestUrl.equals("/live/rewardList")) {
            // The list field is parsed into LiveReward objects that replace rewarList; the avatar
            // adapter always exists once initViews has run.
            rewarList = JSON.parseArray(respose!!.mainData.getString("list"), LiveReward::class.java)
            viewerAvatarAdapter!!.setNewData(rewarList)
            viewerAvatarAdapter!!.notifyDataSetChanged()

            //榜单对话框未打开时还没有适配器
            rewardListAdapter?.setNewData(rewarList)
            rewardListAdapter?.notifyDataSetChanged()
        }
        return super.doSuccess(respose, requestUrl)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the tick task so mSecond stops advancing after the activity is gone.
        stopTimer()
        if (mFlashOn) {
            // Turns the torch off only if it was left on.
            roomMannager!!.enableTorch(false)
        }
        stopRecordAnimation()
        // recycleVideoView runs before the manager reference is dropped.
        mPlayerVideoViewList!!.recycleVideoView()
        mPlayerVideoViewList = null
        mMainHandler.removeCallbacksAndMessages(null)
    }

    @SuppressLint("ObjectAnimatorBinding")
    internal fun startRecordAnimation() {
        // Alpha goes 1 to 0 to 1 over 1000 ms and repeats without end, so the dot blinks once a
        // second until stopRecordAnimation cancels it.
        mObjAnim = ObjectAnimator.ofFloat(mRecordBall, "alpha", 1f, 0f, 1f)//红点动画
        mObjAnim!!.duration = 1000
        mObjAnim!!.repeatCount = ValueAnimator.INFINITE
        mObjAnim!!.start()
    }

    private fun stopRecordAnimation() {
        if (mObjAnim != null) {
            mObjAnim!!.cancel()
        }
    }

    /**
     * 主播直播时长更新
     *
     * @param second
     */
    protected fun onBroadcasterTimeUpdate(second: Long) {
        // The label is skipped while the control layer is being swiped; the next tick writes the
        // current value, so the display lags by at most one second.
        if (!mTCSwipeAnimationController!!.isMoving) {
            mBroadcastTime!!.setText(TCUtils.formattedTime(second))
        }
    }

    /**
     * 直播计时
     */
    internal fun startTimer() {
        if (mBroadcastTimer == null) {
            // Timer(true) runs its thread as a daemon, so it does not keep the process alive.
            mBroadcastTimer = Timer(true)
            mBroadcastTimerTask = BroadcastTimerTask()
            // First tick after 1000 ms, then every 1000 ms; for example, after 75 ticks mSecond is
            // 75 and the label shows TCUtils.formattedTime(75).
            mBroadcastTimer!!.schedule(mBroadcastTimerTask, 1000, 1000)
        }
    }


    private fun stopTimer() {
        if (mBroadcastTimer != null) {
            // Cancels the task and the timer; mBroadcastTimer keeps its value.
            mBroadcastTimerTask!!.cancel()
            mBroadcastTimer!!.cancel()
        }
    }

    /**
     * The anchor and audience enter and exit callbacks only log; the visible audience count is
     * refreshed through the custom join and quit messages instead.
     */
    override fun onAnchorEnter(p0: AnchorInfo?) {
        LogGloble.d(TAG, "onAnchorEnter" + p0)
    }

    override fun onAnchorExit(p0: AnchorInfo?) {
        LogGloble.d(TAG, "onAnchorExit" + p0)
    }

    override fun onAudienceEnter(p0: AudienceInfo?) {
        LogGloble.d(TAG, "onAudienceEnter" + p0)
    }

    override fun onAudienceExit(p0: AudienceInfo?) {
        LogGloble.d(TAG, "onAudienceExit" + p0)
    }

    override fun onRequestJoinAnchor(p0: AnchorInfo?, p1: String?) {
    }

    override fun onKickoutJoinAnchor() {

    }

    override fun onRequestRoomPK(p0: AnchorInfo?) {

    }

    override fun onQuitRoomPK(p0: AnchorInfo?) {

    }

    override fun onRecvRoomTextMsg(roomId: String?, userId: String?, userName: String?, userAvatar: String?, message: String) {
        LogGloble.d(TAG, "onRecvRoomTextMsgrooId:$roomId;userID:$userId;message:$message")
        // Plain room text is shown as an ordinary chat line under the sender's name.
        handleTextMsg(TCSimpleUserInfo(userId, userName, userAvatar), message)//显示消息
    }

    override fun onRecvRoomCustomMsg(roomId: String, userId: String, userName: String, userAvatar: String, cmd: String, message: String) {
        LogGloble.d(TAG, "onRecvRoomTextMsg:cmd$cmd" + "rooId:$roomId;userID:$userId;message:$message")
        // userInfo is built once for every handler; cmd is parsed with toIntOrNull, so a
        // non-numeric value matches no branch and the message is ignored without an exception.
        val userInfo = TCSimpleUserInfo(userId, userName, userAvatar)
        //1:文本 2:进入 3:退出 5:弹幕 6:打赏，其它命令忽略
        when (cmd.toIntOrNull()) {
            1 -> handleTextMsg(userInfo, message)
            2 -> handleMemberJoinMsg(userInfo)
            3 -> handleMemberQuitMsg(userInfo)
            5 -> handleDanmuMsg(userInfo, message)
            6 -> handleRewardMsg(userInfo, message)
        }
    }

    override fun onRoomDestroy(p0: String?) {
    }

    override fun onError(p0: Int, p1: String?, p2: Bundle?) {
    }

    override fun onWarning(p0: Int, p1: String?, p2: Bundle?) {
    }

    override fun onDebugLog(p0: String?) {
    }


    /**
     * 显示消息
     *
     * @param userInfo
     * @param message
     */
    protected fun handleTextMsg(userInfo: TCSimpleUserInfo, message: String) {
        // The type set below selects how TCChatMsgListAdapter shows the row; this class uses 0 for
        // text, 1 for join, 2 for quit and 4 for reward.
        val entity = TCChatEntity()
        entity.senderName = userInfo.nickname//评论人的名字
        entity.content = message //评论内容
        entity.type = 0 //文本消息
        notifyMsg(entity)//显示评论
    }

    fun handleRewardMsg(userInfo: TCSimpleUserInfo, message: String) {
        // A reward changes the ranking, so the list is fetched again; the chat line is added right
        // away, before that reply.
        TeacherRequestCenter.getRewardList(liveRoom!!.id.toString(), this)
        val entity = TCChatEntity()
        entity.senderName = userInfo.nickname//评论人的名字
        entity.content = message //评论内容
        entity.type = 4 //打赏消息
        notifyMsg(entity)//显示评论
    }

    /**
     * 显示弹幕
     *
     * @param userInfo
     * @param text
     */
    protected fun handleDanmuMsg(userInfo: TCSimpleUserInfo, text: String) {
        val entity = TCChatEntity()
        entity.senderName = userInfo.nickname
        entity.content = text
        entity.type = 0 //文本消息
        // A danmaku shows both as a type-0 chat line and as scrolling text; the safe call skips
        // the scrolling part if mDanmuMgr is null.
        notifyMsg(entity)
        mDanmuMgr?.addDanmu(userInfo.avatar, userInfo.nickname, text)
    }

    /**
     * 显示加入直播间信息
     *
     * @param userInfo
     */
    protected fun handleMemberJoinMsg(userInfo: TCSimpleUserInfo) {
        mTotalMemberCount++
        val entity = TCChatEntity()
        entity.senderName = userInfo.nickname
        entity.content = "进入直播间"
        entity.type = 1 //成员进入
        notifyMsg(entity)
        // The online count is not raised locally; it is reloaded from the audience list, so the
        // shown number follows the server list rather than a count of messages.
        roomMannager!!.getAudienceList(object : IMLVBLiveRoomListener.GetAudienceListCallback {
            override fun onSuccess(data: ArrayList<AudienceInfo>) {
                mCurrentMemberCount = data.size.toLong()
                mMemberCount!!.setText(String.format(Locale.CHINA, "%d", mCurrentMemberCount) + "人在线")
            }

            override fun onError(errCode: Int, errInfo: String?) {
                LogGloble.d(TAG, "拉取观众列表失败" + errInfo)
            }
        })
    }

    /**
     * 显示成员退出直播间消息
     *
     * @param userInfo
     */
    protected fun handleMemberQuitMsg(userInfo: TCSimpleUserInfo) {
        val entity = TCChatEntity()
        entity.senderName = userInfo.nickname
        entity.content = "退出直播间"
        entity.type = 2 //成员退出
        notifyMsg(entity)
        // Reloaded the same way as on join; mTotalMemberCount is not lowered here.
        roomMannager!!.getAudienceList(object : IMLVBLiveRoomListener.GetAudienceListCallback {
            override fun onSuccess(data: ArrayList<AudienceInfo>) {
                mCurrentMemberCount = data.size.toLong()
                mMemberCount!!.setText(String.format(Locale.CHINA, "%d", mCurrentMemberCount) + "人在线")
            }

            override fun onError(errCode: Int, errInfo: String?) {
                LogGloble.d(TAG, "拉取观众列表失败" + errInfo)
            }
        })
    }

    /**
     * 发送评论时调用此方法
     * @param msg 评论信息
     * @param tanmuOpen 是否是弹幕
     */
    override fun onTextSend(msg: String, tanmuOpen: Boolean) {
        // Empty input is dropped silently.
        if (msg.length == 0)
            return
        try {
            // The limit is 160 UTF-8 bytes, not characters: 53 Chinese characters at 3 bytes each
            // give 159 and pass, while 54 give 162 and are rejected.
            if (msg.toByteArray(charset("utf8")).size > 160) {//评论过长
                Toast.makeText(this, "请输入内容", Toast.LENGTH_SHORT).show()
                return
            }
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
            return
        }

        // The local echo is added before sending, under a fixed sender name, and stays in the list
        // even if sendRoomTextMsg fails.
        val entity = TCChatEntity()
        entity.senderName = "我"
        entity.content = msg
        entity.type = 0 //文本消息
        notifyMsg(entity)
        roomMannager!!.sendRoomTextMsg(msg, object : IMLVBLiveRoomListener.SendRoomTextMsgCallback {
            override fun onSuccess() {
                Log.d(TAG, "sendRoomTextMsg success:")
            }

            override fun onError(errCode: Int, errInfo: String) {
                Log.d(TAG, "sendRoomTextMsg error:")
            }
        })
    }


    private fun notifyMsg(entity: TCChatEntity) {
        // Both the list change and notifyDataSetChanged are posted to the UI thread, because the
        // adapter reads the same list the ListView draws from.
        runOnUiThread(Runnable {
            //超过1000条时删到900条
            if (mArrayListChatEntity!!.size > 1000) {
                // Trimming starts only above 1000 entries and drops the oldest down to 900; at
                // 1001 entries, 101 are removed before the new one is added, leaving 901, so
                // removals come in batches rather than one per message.
                while (mArrayListChatEntity!!.size > 900) {
                    mArrayListChatEntity!!.removeAt(0)
                }
            }
            //添加到评论列表
            mArrayListChatEntity!!.add(entity)
            mChatMsgListAdapter!!.notifyDataSetChanged()
        })
    }


    /**
     * run executes on the timer thread: mSecond is incremented there, and only the label update is
     * posted to the UI thread.
     */
    inner class BroadcastTimerTask : TimerTask() {

        override fun run() {
            mSecond++//直播秒数加1
            runOnUiThread { onBroadcasterTimeUpdate(mSecond) }
        }
    }

}
