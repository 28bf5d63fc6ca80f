/*
 * Plays one user video and shows its star's profile, comments, rewards, follow and collection
 * controls, all driven by network responses. The "id" extra from the launching intent starts a
 * chain in which the video response requests the star details, and the first non-null details
 * response builds the player and the rest of the screen. Every later request result returns
 * through doSuccess or doFaild, which dispatch on the request path's prefix and update fields and
 * views. The player view stays null until that chain finishes, so the lifecycle and orientation
 * handlers check it before use. Player callbacks come through small listener classes that forward
 * events back into the activity.
 */
package com.lormetia.dancer.activity

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Environment
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.alibaba.fastjson.JSON
import com.aliyun.vodplayer.media.AliyunLocalSource
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.bumptech.glide.Glide
import com.lormetia.dancer.BaseApplication
import com.lormetia.dancer.R
import com.lormetia.dancer.activity.account.RechargeActivity
import com.lormetia.dancer.activity.dance.ReplyActivity
import com.lormetia.dancer.activity.star.RewardListActivity
import com.lormetia.dancer.adapter.CommentAdapter
import com.lormetia.dancer.adapter.DanceFrameAdapter
import com.lormetia.dancer.adapter.DialogRewardAdapter
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.HttpTrowable
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.model.request.RequestComment
import com.lormetia.dancer.model.request.RequestPersonCollection
import com.lormetia.dancer.model.request.RequestReply
import com.lormetia.dancer.model.response.Coin
import com.lormetia.dancer.model.response.Comment
import com.lormetia.dancer.model.response.Dance
import com.lormetia.dancer.model.response.DanceCollection
import com.lormetia.dancer.model.response.RewardList
import com.lormetia.dancer.model.response.StarDetails
import com.lormetia.dancer.model.response.UserVideoInfo
import com.lormetia.dancer.service.AudioFocusManager
import com.lormetia.dancer.utils.KeyboardUtils
import com.lormetia.dancer.utils.ShareManager

import java.io.Serializable
import java.lang.ref.WeakReference

import renvolio.utils.ScreenUtils
import renvolio.widget.AliyunScreenMode
import renvolio.widget.AliyunRenvoLio

/**
 * Acts as the click listener for its own header views and as a DanceFrameAdapter item listener,
 * whose callback does nothing.
 */
class StarPlayerActivity : BaseActivity(), View.OnClickListener, DanceFrameAdapter.OnItemClickListener {
    override fun onItemClick(position: Int) {

    }

    private var mAliyunRenvoLio: AliyunRenvoLio? = null
    private var audioFocusManager: AudioFocusManager? = null
    /**
     * Parsed from the getUserVideoById response; it provides the play URL, the title, the share
     * fields and the starId used to load starDetails.
     */
    private var userVideoInfo: UserVideoInfo? = null
    /**
     * Null until the getDetail response arrives, and replaced by every later getDetail response,
     * including the reload that follows a follow or unfollow.
     */
    private var starDetails: StarDetails? = null
    private var mComentAdapter: CommentAdapter? = null
    /**
     * Replaced on each comment-list response; replies and the all-replies screen look comments up
     * in it by adapter position.
     */
    private var mCommentList: kotlin.collections.List<Comment>? = null
    /**
     * Set when a comment row's button is tapped, and read later when a reply is sent or the full
     * reply thread is opened.
     */
    private var currentComment: Comment? = null
    private var dialogRewardAdapter: DialogRewardAdapter? = null
    private var rewardList: RewardList? = null
    /**
     * Loaded with the user's collection records once the star details arrive, and flipped after
     * an add or delete collection request succeeds, so the icon and the next action stay in step
     * with the server.
     */
    private var isCollection: Boolean = false
    /** The id of the user's collection record for this star, which a delete names. */
    private var collectionId: String? = null
    private var mDance: Dance? = null
    /**
     * Chooses between a reply and a new comment when the comment box is submitted; a reply button
     * sets it and a successful reply clears it.
     */
    private var isReply: Boolean = false
    /**
     * One instance is reused for every new comment, and each send overwrites its fields.
     */
    var requestComment: RequestComment = RequestComment()
    /**
     * The video id from the intent extras; it is also the topic id for comments and the key for
     * loading the comment list.
     */
    private var id_2: String? = null
    /**
     * Only the layout is inflated here; the views are bound later, in initView, once the star
     * details have loaded.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.NoActionTheme)
        setContentView(R.layout.activity_player)
        parseBundle()
    }

    /**
     * With no extras or an empty "id", no request is made, so the screen stays blank and the
     * player is never created.
     */
    private fun parseBundle() {
        val bundle = intent.extras
        if (bundle != null) {
            id_2 = bundle.getString("id")
            if (!id_2.isNullOrEmpty()) {
                RequestCenter.getUserVideoById(id_2, this)
            }
        }
    }

    /**
     * Rebuilt each time the reward dialog opens.
     */
    private var coinList: ArrayList<Coin>? = null
    /**
     * Must run only after userVideoInfo is set, because setPlaySource dereferences it; doSuccess
     * calls it on the first star-details response for that reason.
     */
    private fun initView() {
        mAliyunRenvoLio = findViewById(R.id.aliyunRenvoLio) as AliyunRenvoLio
        initAliyunPlayerView()
        setPlaySource()
        val linearLayoutManager = LinearLayoutManager(this)
        val mRecyclerView = findViewById(R.id.layoutComment) as RecyclerView
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.isNestedScrollingEnabled = false
        // The list sits inside a scrolling parent, so nested scrolling and touch focus are turned
        // off here.
        mRecyclerView.isFocusableInTouchMode = false
        (findViewById(R.id.comment) as EditText).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(p0: TextView?, p1: Int, p2: KeyEvent?): Boolean {
                // Only the keyboard's send action is handled; any other action returns false so
                // the system can handle it.
                if (p1 == EditorInfo.IME_ACTION_SEND) {
                    val edt = findViewById(R.id.comment) as EditText
                    // Text longer than 20 characters is not sent; returning false leaves the text
                    // in the box so it can be edited.
                    if (edt.text.toString().length > 20) {
                        ToastUtil.getInstance()!!.toastInCenter(this@StarPlayerActivity, "不能超过20个字")
                        return false
                    }
                    // A reply needs currentComment; if it is null, nothing is sent, yet the action
                    // still counts as handled.
                    if (isReply) {
                        var requestReply = RequestReply()
                        if (currentComment != null) {
                            requestReply.commentId = currentComment!!.id
                            requestReply.content = (findViewById(R.id.comment) as EditText).text.toString()
                            requestReply.replyToUserId = currentComment!!.publisherId
                            requestReply.replyToUserName = currentComment!!.publisherName
                            requestReply.replyType = currentComment!!.commentType
                            requestReply.replyUserId = UserInfo.getUserInfoInstance()!!.id
                            RequestCenter.reply(requestReply, this@StarPlayerActivity)
                        }
                    } else {
                        // Comment type 2 with the video id as the topic; the same id_2 is used to
                        // reload the list once the comment succeeds.
                        requestComment.commentType = 2
                        requestComment.content = (findViewById(R.id.comment) as EditText).text.toString()
                        requestComment.publisherId = UserInfo.getUserInfoInstance()!!.id
                        requestComment.topicId = id_2
                        requestComment.publisherName = UserInfo.getUserInfoInstance()!!.nickName
                        RequestCenter.comment(requestComment, this@StarPlayerActivity)
                    }
                    // Returning true consumes the send action, so the keyboard does not handle it
                    // a second time.
                    return true
                } else
                    return false
            }
        })
        (findViewById(R.id.collection) as ImageView).setOnClickListener(this)
        (findViewById(R.id.share) as ImageView).setOnClickListener(this)
        (findViewById(R.id.rewardStar) as TextView).setOnClickListener(this)
        (findViewById(R.id.toRewardList) as TextView).setOnClickListener(this)
        (findViewById(R.id.btnFollow) as TextView).setOnClickListener(this)
    }

    /**
     * Called once, straight after initView, on the first star-details response.
     */
    private fun initData() {
        if (starDetails != null) {
            (findViewById(R.id.starName) as TextView).text = starDetails!!.name
            // The avatar URL is the configured image base, a slash and the star's image path.
            Glide.with(this).load(SystemConfig.IMAGE_URL + "/" + starDetails!!.image)
                    .into(findViewById(R.id.headIcon) as ImageView)
            (findViewById(R.id.sign) as TextView).text = userVideoInfo?.description
            (findViewById(R.id.layoutStarInfo) as LinearLayout).visibility = View.VISIBLE
            if (starDetails!!.isFollow) {
                (findViewById(R.id.btnFollow) as TextView).text = "已关注"
            } else {
                (findViewById(R.id.btnFollow) as TextView).text = "+ 关注"
            }
            // Asks for page 1 with a page size of 999, so one request should cover every reward;
            // the response fills the count label.
            RequestCenter.getRewardList(starDetails!!.userId, 1, 999, this)
            RequestCenter.getPersonhistory(1, 100, UserInfo.getUserInfoInstance()!!.id, this)
        } else {
            (findViewById(R.id.layoutStarInfo) as LinearLayout).visibility = View.GONE
        }
        // The first load asks for up to 1000 comments; the reloads after a comment or reply ask
        // for 100.
        RequestCenter.getcommentlist(1, 1000, UserInfo.getUserInfoInstance()!!.id, id_2, this)
    }

    /**
     * 判断是不是奇葩设备，这样的设备横屏时不设置全屏
     */
    private fun isStrangePhone(): Boolean {
        // Compares Build.DEVICE, ignoring case, with a fixed set of device codes; two of them also
        // need a matching Build.MANUFACTURER. A match makes updatePlayerViewMode skip the
        // fullscreen flags in landscape.
        return "mx5".equals(android.os.Build.DEVICE, true)
                || "Redmi Note2".equals(android.os.Build.DEVICE, true)
                || "Z00A_1".equals(android.os.Build.DEVICE, true)
                || "hwH60-L02".equals(android.os.Build.DEVICE, true)
                || "hermes".equals(android.os.Build.DEVICE, true)
                || "V4".equals(android.os.Build.DEVICE, true)
                && "Meitu".equals(android.os.Build.MANUFACTURER, true)
                || "m1metal".equals(android.os.Build.DEVICE, true)
                && "Meizu".equals(android.os.Build.MANUFACTURER, true)
    }

    /**
     * 设置播放源
     */
    private fun setPlaySource() {
        // Plays the video's URL directly as a local source, titled with the video title;
        // onCompletion calls this again to replay.
        val aliyunLocalSourceBuilder = AliyunLocalSource.AliyunLocalSourceBuilder()
        aliyunLocalSourceBuilder.setSource(userVideoInfo!!.url)
        aliyunLocalSourceBuilder.setTitle(userVideoInfo!!.title)
        // 播放本地视频
        val aliyunLocalSource = aliyunLocalSourceBuilder.build()
        mAliyunRenvoLio!!.setLocalSource(aliyunLocalSource)
    }

    /**
     * 初始化阿里云播放器
     */
    private fun initAliyunPlayerView() {
        //获取焦点
        audioFocusManager = AudioFocusManager(BaseApplication.getContext())
        // The player is only configured when audio focus is granted; if it is refused, no
        // listeners or autoplay are set, but setPlaySource still gives the view a source.
        if (audioFocusManager!!.requestAudioFocus()) {
            mAliyunRenvoLio!!.setKeepScreenOn(true)
            val path = Environment.getExternalStorageDirectory().absolutePath
            val cachePath = path + "/test_save_cache"
            // The cache directory path is built, but the first argument turns caching off.
            mAliyunRenvoLio!!.setPlayingCache(false /* 是否开启缓存 */,
                    cachePath /* 缓存目录 */, 60 * 60 /*缓存时长*/, 300 /*缓存大小*/)
            //设置播放器的主题
            mAliyunRenvoLio!!.setTheme(AliyunRenvoLio.Theme.Blue)
            // With autoplay on, playback starts as soon as setPlaySource supplies a source, with
            // no separate start call.
            mAliyunRenvoLio!!.setAutoPlay(true)
            // Most listeners get the activity through a WeakReference, so the player does not keep
            // a destroyed activity reachable.
            mAliyunRenvoLio!!.setOnPreparedListener(MyPrepareListener(this))
            mAliyunRenvoLio!!.setNetConnectedListener(MyNetConnectedListener(this))
            mAliyunRenvoLio!!.setOnCompletionListener(MyCompletionListener(this))
            mAliyunRenvoLio!!.setOnFirstFrameStartListener(MyFrameInfoListener(this))
            mAliyunRenvoLio!!.setOnChangeQualityListener(MyChangeQualityListener(this))
            mAliyunRenvoLio!!.setOnStoppedListener(MyStoppedListener(this))
            mAliyunRenvoLio!!.setmOnPlayerViewClickListener(MyPlayViewClickListener())
            mAliyunRenvoLio!!.setOrientationChangeListener(MyOrientationChangeListener(this))
            mAliyunRenvoLio!!.setOnUrlTimeExpiredListener(MyOnUrlTimeExpiredListener(this))
            mAliyunRenvoLio!!.disableNativeLog()
        }
    }

    /**
     * Every branch except share and rewardStar dereferences starDetails, which is always set by
     * the time these views have listeners, because initView runs only when it is non-null.
     */
    override fun onClick(p0: View?) {
        when (p0!!.id) {
            R.id.collection -> {
                // Deleting sends a one-item list holding the collection record's id; adding sends
                // the current account id, record type 1 and the star id. The icon changes only
                // when the response arrives.
                if (isCollection) {
                    var s = ArrayList<String?>()
                    s.add(collectionId)
                    RequestCenter.deletePersionHistory(s, this)
                } else {
                    var collection = RequestPersonCollection()
                    collection.accountId = UserInfo.getUserInfoInstance()!!.id
                    collection.recordType = 1
                    collection.recordId = starDetails!!.id
                    RequestCenter.addpersionhistory(collection, this)
                }
            }
            R.id.share -> {
                // The video's URL and title fill the share parameters; the star name falls back to
                // an empty string when starDetails or its name is null.
                var shareManager = ShareManager()
                shareManager.showShare(this, userVideoInfo!!.title,
                        SystemConfig.WEBBASEURL + "/test/userVideo_share.html?url=" + userVideoInfo!!.url + "?&",
                        if (starDetails?.name!=null) starDetails?.name!! else "",
                        SystemConfig.IMAGE_URL + "/images/WechatIMG176.png",
                        SystemConfig.WEBBASEURL + "/test/userVideo_share.html?url=" + userVideoInfo!!.url + "?&",
                        "")
            }
            // The reward dialog is rebuilt from scratch on every tap.
            R.id.rewardStar -> {
                showRewardDialog()
            }
            R.id.toRewardList -> {
                // Passes the star's userId, not its id, matching the field that getRewardList
                // queries.
                var intent = Intent(this, RewardListActivity::class.java)
                intent.putExtra("id", starDetails!!.userId)
                startActivity(intent)
            }
            R.id.btnFollow -> {
                // 关注
                if (starDetails!!.isFollow) {
                    // Follow state is read from the last star-details response; the success
                    // handler reloads details so the next tap sees the new state.
                    RequestCenter.unfollowstar(starDetails!!.id, UserInfo.getUserInfoInstance()!!.id, this)
                } else {
                    RequestCenter.followstar(starDetails!!.id, UserInfo.getUserInfoInstance()!!.id, this)
                }
            }
        }
    }

    /**
     * The dialog is shown before its list and buttons are wired, which works because they belong
     * to the same inflated view the dialog holds.
     */
    fun showRewardDialog() {
        var inflate = LayoutInflater.from(this).inflate(R.layout.dialog_reward, null, false)
        DialogManager.getInstance()!!.showCustomDialog(this, inflate, true)
        var rewardView = inflate.findViewById(R.id.rewardView) as RecyclerView
        var toReward = inflate.findViewById(R.id.toReward) as TextView
        var close = inflate.findViewById(R.id.close) as ImageView
        // Six coins in three columns make two rows.
        rewardView.layoutManager = GridLayoutManager(this, 3)
        // Fixed coin choices with ids "1" to "6" and bean amounts 1, 2, 3, 5, 8 and 10.
        coinList = ArrayList(6)
        var c1 = Coin()
        c1.id = "1"
        c1.beanNumber = 1;
        var c2 = Coin()
        c2.id = "2"
        c2.beanNumber = 2;
        var c3 = Coin()
        c3.id = "3"
        c3.beanNumber = 3;
        var c4 = Coin()
        c4.id = "4"
        c4.beanNumber = 5;
        var c5 = Coin()
        c5.id = "5"
        c5.beanNumber = 8;
        var c6 = Coin()
        c6.id = "6"
        c6.beanNumber = 10;
        coinList!!.add(c1)
        coinList!!.add(c2)
        coinList!!.add(c3)
        coinList!!.add(c4)
        coinList!!.add(c5)
        coinList!!.add(c6)
        // The adapter records the chosen coins in checkMap, which the reward button reads.
        dialogRewardAdapter = DialogRewardAdapter(coinList, this)
        rewardView.adapter = (dialogRewardAdapter)
        toReward.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (dialogRewardAdapter!!.checkMap == null && dialogRewardAdapter!!.checkMap.size == 0) {
                    return
                }
                // Sends one reward request for each selected entry with that coin's beanNumber;
                // each success dismisses the dialog and reloads the reward count.
                for (mutableEntry in dialogRewardAdapter!!.checkMap.entries) {
                    RequestCenter.toReward(UserInfo.getUserInfoInstance()!!.id, starDetails!!.id, mutableEntry.value.beanNumber.toString(), this@StarPlayerActivity)
                }
            }
        })
        // Closes the dialog through the shared DialogManager, the same call a successful reward
        // makes.
        close.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                DialogManager.getInstance()!!.dissMissCustomDialog()
            }
        })
    }

    /**
     * Reads its WeakReference on prepare but takes no action.
     */
    private class MyPrepareListener(skinActivity: StarPlayerActivity) : IAliyunVodPlayer.OnPreparedListener {
        private val activityWeakReference: WeakReference<StarPlayerActivity> = WeakReference(skinActivity)

        override fun onPrepared() {
            val skinActivity = activityWeakReference.get()
            if (skinActivity != null) {
            }
        }

    }

    /**
     * Declared inner, unlike its siblings, and both callbacks only check the reference.
     */
    private inner class MyNetConnectedListener(activity: StarPlayerActivity) : AliyunRenvoLio.NetConnectedListener {
        internal var weakReference: WeakReference<StarPlayerActivity> = WeakReference(activity)

        override fun onReNetConnected(isReconnect: Boolean) {
            if (weakReference.get() != null) {
            }
        }

        override fun onNetUnConnected() {
            val playeractivity = weakReference.get()
            if (playeractivity != null) {
            }
        }
    }

    private fun onChangeQualitySuccess(finalQuality: String) {
    }

    private fun onFirstFrameStart() {
    }

    internal fun onChangeQualityFail(code: Int, msg: String) {
    }

    /**
     * On completion, forwards to the activity if it is still reachable, which restarts playback.
     */
    private class MyCompletionListener(skinActivity: StarPlayerActivity) : IAliyunVodPlayer.OnCompletionListener {
        private val activityWeakReference: WeakReference<StarPlayerActivity> = WeakReference(skinActivity)

        override fun onCompletion() {
            val skinActivity = activityWeakReference.get()
            if (skinActivity != null) {
                skinActivity.onCompletion()
            }
        }
    }

    /**
     * Sets the same source again and starts it, so the video loops.
     */
    private fun onCompletion() {
        setPlaySource()
        mAliyunRenvoLio!!.start()
    }

    /**
     * Forwards the first-frame event to the activity's empty handler.
     */
    private class MyFrameInfoListener(skinActivity: StarPlayerActivity) : IAliyunVodPlayer.OnFirstFrameStartListener {
        private val activityWeakReference: WeakReference<StarPlayerActivity> = WeakReference(skinActivity)

        override fun onFirstFrameStart() {
            val skinActivity = activityWeakReference.get()
            if (skinActivity != null) {
                skinActivity.onFirstFrameStart()
            }
        }
    }

    /**
     * Forwards quality-change success and failure to the activity's empty handlers.
     */
    private class MyChangeQualityListener(skinActivity: StarPlayerActivity) : IAliyunVodPlayer.OnChangeQualityListener {
        private val activityWeakReference: WeakReference<StarPlayerActivity> = WeakReference(skinActivity)
        override fun onChangeQualitySuccess(finalQuality: String) {
            val skinActivity = activityWeakReference.get()
            if (skinActivity != null) {
                skinActivity.onChangeQualitySuccess(finalQuality)
            }
        }

        override fun onChangeQualityFail(code: Int, msg: String) {
            val skinActivity = activityWeakReference.get()
            if (skinActivity != null) {
                skinActivity.onChangeQualityFail(code, msg)
            }
        }
    }

    /**
     * Returns early when the activity has been collected; otherwise it shows a short stopped
     * toast.
     */
    private class MyStoppedListener(skinActivity: StarPlayerActivity) : IAliyunVodPlayer.OnStoppedListener {
        private val activityWeakReference: WeakReference<StarPlayerActivity> = WeakReference(skinActivity)
        override fun onStopped() {
            val skinActivity = activityWeakReference.get() ?: return
            skinActivity.onStopped()
        }
    }

    private fun onStopped() {
        Toast.makeText(this, R.string.log_play_stopped, Toast.LENGTH_SHORT).show()
    }

    private inner class MyPlayViewClickListener : AliyunRenvoLio.OnPlayerViewClickListener {
        override fun onClick(screenMode: AliyunScreenMode, viewType: AliyunRenvoLio.PlayViewType) {
        }

    }

    /**
     * 横竖屏切换回调
     */
    private class MyOrientationChangeListener(activity: StarPlayerActivity) : AliyunRenvoLio.OnOrientationChangeListener {
        private val weakReference: WeakReference<StarPlayerActivity> = WeakReference(activity)

        override fun orientationChange(from: Boolean, currentMode: AliyunScreenMode) {
            val aliyunplayeractivity = weakReference.get()
            if (aliyunplayeractivity != null) {
            }
        }
    }

    private class MyOnUrlTimeExpiredListener(activity: StarPlayerActivity) : IAliyunVodPlayer.OnUrlTimeExpiredListener {
        internal var weakReference: WeakReference<StarPlayerActivity> = WeakReference(activity)
        override fun onUrlTimeExpired(first: String, second: String) {
            val aliyunplayeractivity = weakReference.get()
            if (aliyunplayeractivity != null) {
            }
        }
    }

    /**
     * Results are matched by prefix of the request path, so each branch handles one endpoint;
     * every path then goes on to the base class, whose return value is passed back.
     */
    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        when {
            // First step of the load chain: the video's starId and the current user id request the
            // star details.
            requestUrl!!.startsWith("/user/video/getUserVideoById") -> {
                userVideoInfo = JSON.parseObject(respose!!.mainData.toJSONString(), UserVideoInfo::class.java)
                if (userVideoInfo != null) {
                    RequestCenter.getStarDetails(userVideoInfo!!.starId, UserInfo.getUserInfoInstance()!!.id, this)
                }
            }
            requestUrl.startsWith("/star/getDetail") -> {
                // The star object is read from mainData's "DEF_KEY" string; the reward-list and
                // comment-list responses use the same key.
                starDetails = JSON.parseObject(respose!!.mainData.getString("DEF_KEY"), StarDetails::class.java)
                // firstGetData lets the views be built only once; details reloaded after follow or
                // unfollow just replace starDetails.
                if (starDetails != null && firstGetData) {
                    initView()
                    initData()
                    firstGetData = false
                }
            }
        // 评论
            requestUrl.startsWith("/dance/sendComment") -> {
                (findViewById(R.id.comment) as EditText).setText("")
                KeyboardUtils.hideKeyboard(this)
                ToastUtil.getInstance()!!.toastInCenter(this, "评论成功！")
                // Reloads the comments so the new one appears; the box is cleared and the keyboard
                // hidden first.
                RequestCenter.getcommentlist(1, 100, UserInfo.getUserInfoInstance()!!.id, id_2, this)
            }
            requestUrl.startsWith("/dance/comment/list") -> {
                // Each response creates a new adapter and attaches it, and the click listener must
                // be set again on that adapter.
                var jsonObject = respose!!.mainData.getJSONObject("DEF_KEY")
                mCommentList = JSON.parseArray(jsonObject.getString("list"), Comment::class.java)
                mComentAdapter = CommentAdapter(mCommentList, this)
                (findViewById(R.id.layoutComment) as RecyclerView).adapter = mComentAdapter
                mComentAdapter!!.setOnItemViewClickListener(object : CommentAdapter.OnItemViewClickListener {
                    override fun OnItemViewClick(view: View?, position: Int) {
                        // currentComment is set for any tapped view in the row, before the switch
                        // picks the action.
                        currentComment = mCommentList!!.get(position)
                        when (view!!.id) {
                            R.id.allReplly -> {
                                var it = Intent(this@StarPlayerActivity, ReplyActivity::class.java)
                                it.putExtra("comment", currentComment as Serializable?)
                                startActivity(it)
                            }
                            R.id.replay -> {
                                // Only the flag changes and the keyboard opens; the reply is sent
                                // from the editor's send action using currentComment.
                                isReply = true
                                (findViewById(R.id.comment) as EditText).requestFocus()
                                KeyboardUtils.showKeyboard(this@StarPlayerActivity, findViewById(R.id.comment) as EditText)
                            }
                        }
                    }
                })
            }
        //回复
            requestUrl.startsWith("/dance/reply") -> {
                // Clearing the flag sends the next submission as a new comment again.
                isReply = false
                (findViewById(R.id.comment) as EditText).setText("")
                KeyboardUtils.hideKeyboard(this)
                ToastUtil.getInstance()!!.toastInCenter(this, "回复成功！")
                RequestCenter.getcommentlist(1, 100, UserInfo.getUserInfoInstance()!!.id, id_2, this)
            }
        //打赏
            requestUrl.startsWith("/star/rewardStar") -> {
                ToastUtil.getInstance()!!.toastInCenter(this, "打赏成功")
                DialogManager.getInstance()!!.dissMissCustomDialog()
                // Refreshes the reward count after a successful reward.
                RequestCenter.getRewardList(starDetails!!.userId, 1, 999, this)
            }
        //打赏列表
            requestUrl.startsWith("/star/rewardList") -> {
                // Only the count is shown, as a label on the reward-list link.
                rewardList = JSON.parseObject(respose!!.mainData.getString("DEF_KEY"), RewardList::class.java)
                (findViewById(R.id.toRewardList) as TextView).text = "共" + rewardList!!.count + "人打赏"
            }
        //添加收藏
            requestUrl.startsWith("/account/history/persion/add") -> {
                (findViewById(R.id.collection) as ImageView).setImageResource(R.drawable.ic_collected)
                // The icon and flag change together so the next tap sends the opposite request.
                isCollection = true
                // The records are loaded again for the new record's id.
                RequestCenter.getPersonhistory(1, 100, UserInfo.getUserInfoInstance()!!.id, this)
            }
            requestUrl.startsWith("/account/history/persion/list") -> {
                collectionId = JSON.parseArray(respose!!.mainData.getString("DEF_KEY"), DanceCollection::class.java)
                        .firstOrNull { it.recordId == starDetails!!.id }?.id
                isCollection = collectionId != null
                (findViewById(R.id.collection) as ImageView).setImageResource(
                        if (isCollection) R.drawable.ic_collected else R.drawable.ic_uncollected)
            }
            requestUrl.startsWith("/account/history/persion/delete") -> {
                (findViewById(R.id.collection) as ImageView).setImageResource(R.drawable.ic_uncollected)
                isCollection = false
            }
        // 关注
            requestUrl.startsWith("/star/follow") -> {
                (findViewById(R.id.btnFollow) as TextView).text = "已关注"
                // The label is set at once, and the details are reloaded so starDetails.isFollow
                // matches for the next tap.
                RequestCenter.getStarDetails(starDetails!!.id, UserInfo.getUserInfoInstance()!!.id, this)

            }
            requestUrl.startsWith("/star/unfollow") -> {
                (findViewById(R.id.btnFollow) as TextView).text = "+ 关注"
                RequestCenter.getStarDetails(starDetails!!.id, UserInfo.getUserInfoInstance()!!.id, this)
            }
        }
        return super.doSuccess(respose, requestUrl)
    }

    /**
     * Only reward failures get special handling; every failure then goes on to the base class.
     */
    override fun doFaild(error: HttpTrowable?, url: String?): Boolean {
        when {
            url!!.startsWith("/star/rewardStar") -> {
                // Opens the recharge screen only when the error code is "-1" and the message
                // equals this exact text.
                if (TextUtils.equals(error!!.errorCode, "-1") && TextUtils.equals("糖果不足，请先购买糖果", error.message)) {
                    startActivity(Intent(this, RechargeActivity::class.java))
                }
            }
        }
        return super.doFaild(error, url)
    }

    /**
     * Cleared after the first successful star-details response.
     */
    private var firstGetData = true

    /**
     * Reapplies the player's size and system UI flags whenever the orientation changes.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updatePlayerViewMode()
    }

    /**
     * Does nothing until initView has set the player view; the layout params are cast to
     * LinearLayout.LayoutParams, which the view's parent is expected to provide.
     */
    private fun updatePlayerViewMode() {
        if (mAliyunRenvoLio != null) {
            val orientation = this.resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                mAliyunRenvoLio!!.systemUiVisibility = View.VISIBLE
                val params = mAliyunRenvoLio!!.layoutParams as LinearLayout.LayoutParams

                // Keeps a 16:9 box at full width; a 1080-pixel width gives 1080 × 9 / 16 = 607.5,
                // which is stored as 607.
                params.height = (ScreenUtils.getWidth(this) * 9.0f / 16).toInt()
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // On the listed devices, landscape keeps the status and navigation bars, but the
                // player is still stretched to fill the window.
                if (!isStrangePhone()) {
                    this.window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    mAliyunRenvoLio!!.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                            View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                            View.SYSTEM_UI_FLAG_FULLSCREEN or
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                }
                val params = mAliyunRenvoLio!!.layoutParams as LinearLayout.LayoutParams
                params.height = ViewGroup.LayoutParams.MATCH_PARENT
                params.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

    }

    /**
     * Also called on first show, before the player exists, so the null checks in both calls are
     * needed.
     */
    override fun onResume() {
        super.onResume()
        updatePlayerViewMode()
        if (mAliyunRenvoLio != null) {
            mAliyunRenvoLio!!.onResume()
        }

    }

    /**
     * The player is released and its reference cleared before the base class tears the activity
     * down.
     */
    override fun onDestroy() {
        if (mAliyunRenvoLio != null) {
            mAliyunRenvoLio!!.onDestroy()
            mAliyunRenvoLio = null
        }
        super.onDestroy()
    }


    /**
     * Passes the stop event on to the player, which onResume later resumes.
     */
    override fun onStop() {
        super.onStop()
        if (mAliyunRenvoLio != null) {
            mAliyunRenvoLio!!.onStop()
        }
    }

    /**
     * The "id" key written here must match the one parseBundle reads; without it the screen loads
     * nothing.
     */
    companion object {
        fun start(context: Context, id: String) {
            var it = Intent(context, StarPlayerActivity::class.java)
            var bundle = Bundle()
            bundle.putString("id", id)
            it.putExtras(bundle)
            context.startActivity(it)
        }
    }
}
