/*
 * Shows one dance and plays its frames. initData sends requests for the dance details, the frame
 * list, the comments and a browse-history record, and every reply comes back through doSuccess,
 * which branches on the request path. Those replies fill the shared fields mDance,
 * mDanceFrameList, mPlayDanceFrame, mCommentList and testResult, and later clicks read these
 * fields. Playback starts only when the frame list arrives: the first frame becomes
 * mPlayDanceFrame, and setPlaySource and then initAliyunPlayerView load it into the player view.
 * Small listener classes forward player callbacks to the activity through a weak reference, and
 * the lifecycle overrides pass resume, stop and destroy on to the player view.
 */
package com.lormetia.dancer.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.alibaba.fastjson.JSON
import com.aliyun.vodplayer.media.AliyunLocalSource
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lormetia.dancer.BaseApplication
import com.lormetia.dancer.R
import com.lormetia.dancer.activity.dance.ReplyActivity
import com.lormetia.dancer.activity.photo.PhotoActivity
import com.lormetia.dancer.adapter.CommentAdapter
import com.lormetia.dancer.adapter.DanceFrameAdapter
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.common.LogGloble
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.model.request.RequestComment
import com.lormetia.dancer.model.request.RequestPersonCollection
import com.lormetia.dancer.model.request.RequestReply
import com.lormetia.dancer.model.response.Comment
import com.lormetia.dancer.model.response.Dance
import com.lormetia.dancer.model.response.DanceFrame
import com.lormetia.dancer.model.response.TestResult
import com.lormetia.dancer.model.response.TestResultDetails
import com.lormetia.dancer.service.AudioFocusManager
import com.lormetia.dancer.utils.DateUtils
import com.lormetia.dancer.utils.ImageUtils
import com.lormetia.dancer.utils.KeyboardUtils
import com.lormetia.dancer.utils.ShareManager
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.activity_player1.*
import org.jetbrains.annotations.NotNull
import renvolio.utils.ScreenUtils
import renvolio.view.choice.AlivcShowMoreDialog
import renvolio.widget.AliyunScreenMode
import renvolio.widget.AliyunRenvoLio

/**
 * Serves as the click listener for the header buttons and as the frame list's item listener, so
 * taps on those buttons reach onClick and taps on frames reach onItemClick.
 */
class PlayerActivity1 : BaseActivity(), View.OnClickListener , DanceFrameAdapter.OnItemClickListener{

    private var mAliyunRenvoLio: AliyunRenvoLio? = null
    private var audioFocusManager: AudioFocusManager? = null
    /**
     * Filled by the getDance reply. The collection and share buttons dereference it, so they need
     * that reply to have arrived.
     */
    private var mDance: Dance? = null
    /**
     * The frame now loaded in the player. It is set to the first frame when the list arrives and
     * replaced by onItemClick. New comments, the test buttons and the result dialog all read it
     * when they run.
     */
    private var mPlayDanceFrame: DanceFrame? = null
    private var mDanceFrameList: List<DanceFrame>? = null
    private var mDanceFrameAdapter:DanceFrameAdapter?= null
    private var mComentAdapter:CommentAdapter?= null
    /**
     * Holds the comments from the latest list reply. Item click positions index into it, so it is
     * replaced together with the adapter on every reload.
     */
    private var mCommentList: List<Comment>? = null
    private var danceId:String?= null
    /**
     * Tracks whether danceDesc is visible. The showDetails button flips it.
     */
    private var isShowDetails = false
    private var showMoreDialog: AlivcShowMoreDialog? = null
    /**
     * The first entry of the latest test-result reply for the playing frame. The details dialog
     * takes its title, score, level and ranks from here.
     */
    private var testResult:TestResult? = null
    /**
     * The comment whose reply button or reply link was tapped last. A send in reply mode targets
     * this comment.
     */
    private var currentComment : Comment? = null
    /**
     * Makes the send action post a reply to currentComment instead of a new comment. It is set by
     * the reply button and cleared only after a reply succeeds.
     */
    private var isReply = false
    @NotNull
    var requestComment:RequestComment = RequestComment()
    /**
     * The theme is set before setContentView so the layout inflates with it. initView runs before
     * initData so the click listeners and layout managers exist before any reply tries to fill the
     * lists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.NoActionTheme)
        setContentView(R.layout.activity_player1)
        initView()
        initData()
    }

    /**
     * Switches playback to the tapped frame. It loads the frame's source, runs player setup again
     * and asks for the user's latest test result on that frame. refreshTestLayout shows or hides
     * the test block at once, and the result reply fills it in later.
     */
    override fun onItemClick(position: Int) {
        mPlayDanceFrame = mDanceFrameList!![position]
        setPlaySource(mPlayDanceFrame!!)
        initAliyunPlayerView()
        RequestCenter.getTestresultByDanceFrame(1,1,UserInfo.getUserInfoInstance().id,mPlayDanceFrame!!.id,this)
        refreshTestLayout()

    }

    /**
     * Frames are shown in a horizontal list. Comments are shown in a vertical list with nested
     * scrolling off, so the outer layout does the scrolling. The comment box's send key posts
     * either a comment or a reply.
     */
    private fun initView(){
        mAliyunRenvoLio = findViewById(R.id.aliyunRenvoLio)
        showDetails.setOnClickListener(this)
        collection.setOnClickListener(this)
        share.setOnClickListener(this)
        val linearLayoutManager = LinearLayoutManager(this)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        layout_danceFrame.layoutManager = linearLayoutManager
        val commentLayoutManager = LinearLayoutManager(this)
        layoutComment.layoutManager = commentLayoutManager
        layoutComment.isNestedScrollingEnabled = false
        layoutComment.isFocusableInTouchMode = false
        comment.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if(actionId == EditorInfo.IME_ACTION_SEND){
                    // Text longer than 20 characters is refused with a toast and returns false.
                    // For example, 21 characters give a toast and send no request.
                    if(comment.text.toString().length>20){
                        ToastUtil.getInstance().toastInCenter(this@PlayerActivity1,"不能超过20个字")
                        return false
                    }
                    // In reply mode the reply copies the target comment's id, publisher id,
                    // publisher name and type. If no comment was chosen, the action is consumed
                    // and nothing is sent.
                    if(isReply){
                        var reply = RequestReply()
                        if(currentComment==null) return true
                        reply.commentId = currentComment!!.id
                        reply.content = comment.text.toString()
                        reply.replyToUserId = currentComment!!.publisherId
                        reply.replyToUserName = currentComment!!.publisherName
                        reply.replyType = currentComment!!.commentType
                        reply.replyUserId = UserInfo.getUserInfoInstance().id
                        RequestCenter.reply(reply,this@PlayerActivity1)
                    }else{
                        // The comment's topic is the dance id of the playing frame, so this branch
                        // needs the frame list reply to have set mPlayDanceFrame.
                        requestComment.commentType = 1
                        requestComment.content = comment.text.toString()
                        requestComment.publisherId = UserInfo.getUserInfoInstance().id
                        requestComment.topicId = mPlayDanceFrame!!.danceId
                        requestComment.publisherName = UserInfo.getUserInfoInstance().nickName
                        RequestCenter.comment(requestComment,this@PlayerActivity1)
                    }

                    // Returning true consumes the send action. The box is cleared only when the
                    // success reply reaches doSuccess.
                    return true
                }
                return false
            }
        })
    }

    /**
     * Reads the "danceId" extra and sends four requests without waiting for one another: dance
     * details, the frame list, the first 100 comments and a browse-history record. Their replies
     * can reach doSuccess in any order.
     */
    private fun initData(){
        danceId = intent.getStringExtra("danceId")
        RequestCenter.getDance(danceId,UserInfo.getUserInfoInstance().id,this)
        RequestCenter.getFramelist(danceId,this)
        RequestCenter.getcommentlist(1,100,UserInfo.getUserInfoInstance().id,danceId,this)
        //添加浏览记录
        val requestPersonCollection = RequestPersonCollection()
        requestPersonCollection.accountId = UserInfo.getUserInfoInstance().id
        requestPersonCollection.recordType = 1
        requestPersonCollection.recordId = danceId
        RequestCenter.addbrowshistory(requestPersonCollection,this)

    }

    /**
     * Returns true for a fixed set of device codenames. Because && binds tighter than ||, each
     * manufacturer check pairs only with the device name just before it. On the matched devices,
     * landscape mode skips the fullscreen flags and the margin reset.
     */
    private fun isStrangePhone(): Boolean {
        return ("mx5".equals(Build.DEVICE, ignoreCase = true)
                || "Redmi Note2".equals(Build.DEVICE, ignoreCase = true)
                || "Z00A_1".equals(Build.DEVICE, ignoreCase = true)
                || "hwH60-L02".equals(Build.DEVICE, ignoreCase = true)
                || "hermes".equals(Build.DEVICE, ignoreCase = true)
                || "V4".equals(Build.DEVICE, ignoreCase = true) && "Meitu".equals(Build.MANUFACTURER, ignoreCase = true)
                || "m1metal".equals(Build.DEVICE, ignoreCase = true) && "Meizu".equals(Build.MANUFACTURER, ignoreCase = true))
    }

    /**
     * Checks the request path prefixes in order, and the first match wins. Every branch except
     * test details falls through to the base doSuccess. The test-details branch shows its dialog
     * and returns false directly.
     */
    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        // Dance details reply: fills the title, the description and the view count with its
        // suffix, and picks the collect icon from isCollectd.
        if(requestUrl!!.startsWith("/dance/getDance")){
            val mainData = respose!!.mainData
            mDance = JSON.parseObject(mainData.getString("DEF_KEY"), Dance::class.java)
            danceName.text = mDance!!.title
            danceDesc.text = mDance!!.description
            viewQty.text = mDance!!.viewQty.toString()+"次学习"
            if(mDance!!.isCollectd){
                collection.setImageResource(R.drawable.ic_collected)
            }else{
                collection.setImageResource(R.drawable.ic_uncollected)
            }

        }else if(requestUrl.startsWith("/dance/listFrame")){
            // Frame list reply: an empty list leaves the player and the test area untouched.
            // Otherwise the first frame becomes the playing one and is recorded in the adapter's
            // checkDanceFrame map under its id. Playback and the test-result lookup then start the
            // same way as in onItemClick.
            val mainData = respose!!.mainData
            mDanceFrameList  = JSON.parseArray(mainData.getString("DEF_KEY"), DanceFrame::class.java)
            if (mDanceFrameList!!.size > 0) {
                mDanceFrameAdapter = DanceFrameAdapter(mDanceFrameList, this)
                layout_danceFrame.adapter = mDanceFrameAdapter
                mDanceFrameAdapter!!.setOnItemClickListerer(this)
                mPlayDanceFrame = mDanceFrameList!![0]
                mDanceFrameAdapter!!.checkDanceFrame.put(mPlayDanceFrame!!.id,mPlayDanceFrame!!)
                setPlaySource(mPlayDanceFrame!!)
                initAliyunPlayerView()
                refreshTestLayout()
                RequestCenter.getTestresultByDanceFrame(1,1,UserInfo.getUserInfoInstance().id,mPlayDanceFrame!!.id,this)
                // The adapter is refreshed after the first frame is marked, so that frame shows as
                // checked.
                mDanceFrameAdapter!!.notifyDataSetChanged()

            }

        }else if(requestUrl.startsWith("/dance/sendComment")){
            // After a comment is posted, the box is emptied, the keyboard is hidden and the list
            // is reloaded so the new comment appears.
            comment.setText("")
            KeyboardUtils.hideKeyboard(this)
            ToastUtil.getInstance().toastInCenter(this,"评论成功！")
            RequestCenter.getcommentlist(1,100,UserInfo.getUserInfoInstance().id,danceId,this)
        }else if(requestUrl.startsWith("/dance/comment/list")){
            // Comment list reply: DEF_KEY holds an object whose "list" field is the array. A new
            // adapter and click listener are built on every reload, so the click positions always
            // match the current mCommentList.
            val data = respose!!.mainData
            val jsonObject = data.getJSONObject("DEF_KEY")
            mCommentList = JSON.parseArray(jsonObject.getString("list"), Comment::class.java)

            mComentAdapter = CommentAdapter(mCommentList,this)
            layoutComment.adapter = mComentAdapter
            mComentAdapter!!.setOnItemViewClickListener(object :CommentAdapter.OnItemViewClickListener{
                override fun OnItemViewClick(itemView: View?, position: Int) {
                    // Both taps record the comment first. The replyNum view turns on reply mode
                    // and puts the keyboard on the comment box. The allReplly view opens
                    // ReplyActivity with the comment as its extra.
                    currentComment = mCommentList!![position]
                    when(itemView!!.id){
                        R.id.replay ->{
                            isReply = true
                            comment.requestFocus()
                            KeyboardUtils.showKeyboard(this@PlayerActivity1,comment)
                        }
                        R.id.allReplly ->{
                            var intent = Intent(this@PlayerActivity1,ReplyActivity::class.java)
                            intent.putExtra("comment",currentComment)
                            startActivity(intent)
                        }
                    }
                }

            })
        }else if(requestUrl.startsWith("/dance/reply")){
            // Leaving reply mode here means the next send posts a new comment again.
            isReply = false
            comment.setText("")
            KeyboardUtils.hideKeyboard(this)
            ToastUtil.getInstance().toastInCenter(this,"回复成功！")
            RequestCenter.getcommentlist(1,100,UserInfo.getUserInfoInstance().id,danceId,this)
        }else if(requestUrl.startsWith("/account/history/persion/add")){
            // After a collect succeeds, the dance is fetched again so that isCollectd and the icon
            // are refreshed.
            RequestCenter.getDance(danceId,UserInfo.getUserInfoInstance().id,this)
            ToastUtil.getInstance().toastInCenter(this,"收藏成功")
        }else if(requestUrl.startsWith("/account/history/browse/add")){
            LogGloble.d("history","添加浏览记录成功")
        }else if(requestUrl.startsWith("/dance/list/testResult")){
            // Test result reply: only the first item is shown. A non-empty list shows the result
            // card and hides the test entry. An empty list does the opposite and makes toTest open
            // the testing screen.
            var list = JSON.parseArray(respose!!.mainData.getString("DEF_KEY"), TestResult::class.java)
            if(list.size>0){
                layout_test_result.visibility = View.VISIBLE
                toTest.visibility = View.GONE
                testResult = list[0]
                testTitle.text = testResult!!.danceTitle
                tv_desc.text = testResult!!.danceFrameTitle
                tv_result.text = testResult!!.courseLevel
                tv_date.text = DateUtils.parseTime(testResult!!.fileCreateTime)
                // The result thumbnail path is IMAGE_URL, then "/", then the frame image path from
                // the result.
                ImageUtils.loadRoundImage(this,SystemConfig.IMAGE_URL+"/"+testResult!!.danceFrameUrl,resources.getDrawable(R.drawable.ic_placeholder),iv_result)
                testAgain.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        // Opens TestingPlayerActivity with the playing frame's url, title and id.
                        // It reads mPlayDanceFrame at click time, so it uses whichever frame is
                        // playing then.
                        var intent = Intent(this@PlayerActivity1,TestingPlayerActivity::class.java)
                        intent.putExtra("playUrl",mPlayDanceFrame!!.url)
                        intent.putExtra("name",mPlayDanceFrame!!.title)
                        intent.putExtra("frameId",mPlayDanceFrame!!.id)
                        startActivity(intent)
                    }

                })
                toDetails.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        // Fetches the details of this result by its id. The reply arrives in
                        // doSuccess's test-detail branch, which opens showDialog.
                        RequestCenter.getTestresultdetails(testResult!!.id,this@PlayerActivity1)
                    }

                })
            }else{
                layout_test_result.visibility = View.GONE
                toTest.visibility = View.VISIBLE
                toTest.setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View?) {
                        var intent = Intent(this@PlayerActivity1,TestingPlayerActivity::class.java)
                        intent.putExtra("playUrl",mPlayDanceFrame!!.url)
                        intent.putExtra("name",mPlayDanceFrame!!.title)
                        intent.putExtra("frameId",mPlayDanceFrame!!.id)
                        startActivity(intent)
                    }

                })
            }

        }else if(requestUrl.startsWith("/dance/list/testDetail")){
            var list = JSON.parseArray(respose!!.mainData.getString("DEF_KEY"), TestResultDetails::class.java)
            showDialog(list)
            return false
        }
        return super.doSuccess(respose, requestUrl)
    }

    /**
     * Inflates the details layout and shows it through DialogManager. The title, score, level and
     * ranks come from testResult, not from the list argument. The list only feeds the image viewer
     * opened by tapping the picture.
     */
    private fun showDialog(testResultDetailsList:List<TestResultDetails>){
        val view = LayoutInflater.from(this).inflate(R.layout.dailog_test_result_details,null)
        DialogManager.getInstance().showCustomDialog(this,view,true)
        val resultImage = view.findViewById<ImageView>(R.id.resultImage)
        val name = view.findViewById<TextView>(R.id.name)
        val back = view.findViewById<ImageView>(R.id.back)
        val course = view.findViewById<TextView>(R.id.course)
        val courseLevel = view.findViewById<TextView>(R.id.courseLevel)
        val allrank = view.findViewById<TextView>(R.id.allrank)
        val personrank = view.findViewById<TextView>(R.id.personrank)
        val size = view.findViewById<TextView>(R.id.size)
        val colseDialog = view.findViewById<TextView>(R.id.colseDialog)
        val viewVideo = view.findViewById<TextView>(R.id.viewVideo)
        val share = view.findViewById<TextView>(R.id.share)

        name.setText(testResult!!.danceFrameTitle)
        // The score becomes a percentage label. For example, a course value of 87 gives text
        // ending in "87%".
        course.text = "匹配度 "+testResult!!.course+"%"
        courseLevel.text = testResult!!.courseLevel
        allrank.text = "击败了全国"+testResult!!.allrank+"的选手"
        personrank.text = "个人历史成绩"+testResult!!.personrank

        colseDialog.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

            }

        })

        // 分享成绩单
        share?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                // Share first closes the dialog and then opens the share sheet with the playing
                // frame's url and the result image.
                DialogManager.getInstance().dissMissCustomDialog()
                val shareManager = ShareManager()
                shareManager.showShareDialog(this@PlayerActivity1, "这是一份有点黑科技的成绩单", mPlayDanceFrame!!.url,
                        "舞蹈与AI的完美结合，带给您全新体验，DANCESHARE只为给你喝彩！欢迎围观。",
                        SystemConfig.IMAGE_URL+"/"+testResult!!.danceFrameUrl, mPlayDanceFrame!!.url, "")
            }

        })

        back.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                DialogManager.getInstance().dissMissCustomDialog()
            }

        })

        // Glide shows the placeholder until the result image loads into resultImage.
        Glide.with(this)
                .load(SystemConfig.IMAGE_URL+"/"+testResult!!.danceFrameUrl)
                .apply(RequestOptions.placeholderOf(R.drawable.ic_placeholder))
                .into(resultImage)

        // Tapping the image collects each detail's uri in order and opens PhotoActivity with that
        // list. The size label is set to "1/" and the count, so 4 details give "1/4". An empty
        // list does nothing.
        resultImage.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                var list = ArrayList<String>()
                if(testResultDetailsList.size==0)return
                size.text = "1/"+testResultDetailsList.size
                for(deail in testResultDetailsList){
                    list.add(deail.uri)
                }
                var intent = Intent(this@PlayerActivity1,PhotoActivity::class.java)
                intent.putExtra("imageList",list)
                startActivity(intent)

            }

        })

    }

    /**
     * The test block is visible only when the playing frame has isActionai set.
     */
    private fun refreshTestLayout(){
        if(mPlayDanceFrame!!.isActionai){
            layoutTest.visibility = View.VISIBLE
        }else{
            layoutTest.visibility = View.GONE
        }
    }

    /**
     * Builds a local source from the frame's url and title and hands it to the player. Whether
     * playback starts depends on the auto-play setting made in initAliyunPlayerView.
     */
    private fun setPlaySource(danceFrame: DanceFrame) {
        val localSourceBuilder = AliyunLocalSource.AliyunLocalSourceBuilder()
        localSourceBuilder.setSource(danceFrame.url)
        localSourceBuilder.setTitle(danceFrame.title)
        val localSource = localSourceBuilder.build()
        mAliyunRenvoLio!!.setLocalSource(localSource)
    }

    /**
     * Runs after every source change and creates a new AudioFocusManager each time. The player is
     * configured and its listeners attached only when audio focus is granted.
     */
    private  fun initAliyunPlayerView() {
        audioFocusManager = AudioFocusManager(BaseApplication.getContext())
        val result = audioFocusManager!!.requestAudioFocus()
        if (result) {
            mAliyunRenvoLio!!.setKeepScreenOn(true)
            val sushiPath = Environment.getExternalStorageDirectory().absolutePath + "/test_save_cache"
            mAliyunRenvoLio!!.setPlayingCache(false, sushiPath, 60 * 60 /*时长, s */, 300 /*大小，MB*/)

            mAliyunRenvoLio!!.setTheme(AliyunRenvoLio.Theme.Blue)


            //设置自动播放
            mAliyunRenvoLio!!.setAutoPlay(true)

            //视频播放开始监听
            mAliyunRenvoLio!!.setOnPreparedListener(MyPrepareListener(this))
            // Each listener keeps only a weak reference to the activity, so the player holding a
            // listener does not keep the activity alive.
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

    private fun onChangeQualitySuccess(finalQuality: String) {
    }

    internal fun onChangeQualityFail(code: Int, msg: String) {
    }

    /**
     * Replays the same frame when it ends by reloading its source and starting it again, so a
     * frame loops until another is chosen. With no frame set, nothing happens.
     */
    private fun onCompletion() {
        if (mPlayDanceFrame != null) {
            setPlaySource(mPlayDanceFrame!!)
            mAliyunRenvoLio!!.start()
        }
    }

    private fun onStopped() {
        Toast.makeText(this, R.string.log_play_stopped, Toast.LENGTH_SHORT).show()
    }

    private fun onFirstFrameStart() {
    }

    /**
     * showDetails toggles the description. collection sends a request only while the dance is not
     * collected, using the playing frame's dance id, and its success reply fetches the dance
     * again. share builds a link and a message from the dance's id and title.
     */
    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.showDetails -> {
               if(isShowDetails){
                   isShowDetails = false
                   danceDesc.visibility = View.GONE
               }else{
                   isShowDetails =true
                   danceDesc.visibility = View.VISIBLE
               }
            }
            R.id.collection ->{
               if(mDance!!.isCollectd ==false){
                   val req = RequestPersonCollection()
                   req.accountId = UserInfo.getUserInfoInstance().id
                   req.recordType = 1
                   req.recordId = mPlayDanceFrame!!.danceId
                   RequestCenter.addpersionhistory(req,this)
               }else{
                   return
               }
            }
            R.id.share -> {
                val shareManager = ShareManager()
                val url = "http://www.dance-share.example/test/video_share.html?id=" + mDance!!.id + "?&"
                val url_log = "我刚刚学习了"+mDance!!.title
                val url_app = "http://www.dance-share.example/test/video_share.html?id=" + mDance!!.id + "?&"
                shareManager.showShare(this, mDance!!.title, url, url_log, "https://api.dance-share.example/images/WechatIMG176.png", url_app, "")
            }

        }
    }

    /**
     * get() returns null once the activity has been collected. Listeners that call back into the
     * activity guard the call with ?.
     */
    private class MyPrepareListener(skinActivity: PlayerActivity1) : IAliyunVodPlayer.OnPreparedListener {

        private val activityWeakReference: WeakReference<PlayerActivity1>

        init {
            activityWeakReference = WeakReference(skinActivity)
        }

        override fun onPrepared() {
            val activity = activityWeakReference.get()
        }
    }

    private inner class MyNetConnectedListener(activity: PlayerActivity1) : AliyunRenvoLio.NetConnectedListener {
        @NotNull
        internal var weakReference = WeakReference(activity)

        override fun onReNetConnected(isReconnect: Boolean) {
            val activity = weakReference.get()
        }

        override fun onNetUnConnected() {
            val activity = weakReference.get()
        }
    }

    /**
     * Forwards the end of playback to the activity's onCompletion, which restarts the same frame.
     */
    private class MyCompletionListener(skinActivity: PlayerActivity1) : IAliyunVodPlayer.OnCompletionListener {

        private val activityWeakReference: WeakReference<PlayerActivity1>

        init {
            activityWeakReference = WeakReference(skinActivity)
        }

        override fun onCompletion() {
            val playerActivity = activityWeakReference.get()
            playerActivity?.onCompletion()
        }
    }

    private class MyFrameInfoListener(skinActivity: PlayerActivity1) : IAliyunVodPlayer.OnFirstFrameStartListener {

        private val activityWeakReference: WeakReference<PlayerActivity1>

        init {
            activityWeakReference = WeakReference(skinActivity)
        }

        override fun onFirstFrameStart() {
            val playerActivity = activityWeakReference.get()
            playerActivity?.onFirstFrameStart()
        }
    }

    /**
     * Passes the quality change outcome to the activity's handlers.
     */
    private class MyChangeQualityListener(skinActivity: PlayerActivity1) : IAliyunVodPlayer.OnChangeQualityListener {

        private val activityWeakReference: WeakReference<PlayerActivity1>

        init {
            activityWeakReference = WeakReference(skinActivity)
        }

        override fun onChangeQualitySuccess(finalQuality: String) {
            val aliyunRenvoLioSkinActivity = activityWeakReference.get()
            aliyunRenvoLioSkinActivity?.onChangeQualitySuccess(finalQuality)
        }

        override fun onChangeQualityFail(code: Int, msg: String) {
            val aliyunRenvoLioSkinActivity = activityWeakReference.get()
            aliyunRenvoLioSkinActivity?.onChangeQualityFail(code, msg)
        }
    }

    /**
     * Passes the stop event to the activity, which shows a short toast.
     */
    private class MyStoppedListener(skinActivity: PlayerActivity1) : IAliyunVodPlayer.OnStoppedListener {

        private val activityWeakReference: WeakReference<PlayerActivity1>

        init {
            activityWeakReference = WeakReference(skinActivity)
        }

        override fun onStopped() {

            val playerActivity = activityWeakReference.get()
            playerActivity?.onStopped()
        }
    }

    private inner class MyPlayViewClickListener : AliyunRenvoLio.OnPlayerViewClickListener {

        override fun onClick(screenMode: AliyunScreenMode, viewType: AliyunRenvoLio.PlayViewType) {
        }
    }

    private class MyOrientationChangeListener(activity: PlayerActivity1) : AliyunRenvoLio.OnOrientationChangeListener {
        private val weakReference: WeakReference<PlayerActivity1>

        init {
            weakReference = WeakReference(activity)
        }

        override fun orientationChange(from: Boolean, currentMode: AliyunScreenMode) {
            val skinActivity = weakReference.get()
        }
    }

    private class MyOnUrlTimeExpiredListener(activity: PlayerActivity1) : IAliyunVodPlayer.OnUrlTimeExpiredListener {
        @NotNull
        internal var weakReference = WeakReference(activity)

        override fun onUrlTimeExpired(s: String, s1: String) {
            val activity = weakReference.get()
        }
    }

    /**
     * In portrait the player takes the full width, and its height is set from the screen width at
     * 16:9. For example, 1080 px gives 1080 * 9 / 16 = 607.5, cut to 607. In landscape it fills
     * the parent and the bottom layout is hidden. The fullscreen and immersive flags are applied
     * unless isStrangePhone is true.
     */
    private fun updatePlayerViewMode() {
        if (mAliyunRenvoLio != null) {
            val orientation = resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                //竖屏
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                mAliyunRenvoLio!!.systemUiVisibility = View.VISIBLE

                //设置view的布局，宽高
                val aliVcVideoViewLayoutParams = mAliyunRenvoLio!!.layoutParams as LinearLayout.LayoutParams
                // The player's layout params are cast to LinearLayout params, so the player view
                // must sit directly inside a LinearLayout.
                aliVcVideoViewLayoutParams.height = (ScreenUtils.getWidth(this) * 9.0f / 16).toInt()
                aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                bottomLayout.visibility = View.VISIBLE
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //横屏
                if (!isStrangePhone()) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    // Immersive sticky mode hides the status and navigation bars, and they come
                    // back only briefly after a swipe.
                    mAliyunRenvoLio!!.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                }
                //设置view的布局，宽高
                val aliVcVideoViewLayoutParams = mAliyunRenvoLio!!.layoutParams as LinearLayout.LayoutParams
                aliVcVideoViewLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                if (!isStrangePhone()) {
                    aliVcVideoViewLayoutParams.rightMargin = 0
                }
                bottomLayout.visibility = View.GONE

            }
        }
    }

    /**
     * The layout is applied again whenever the configuration changes, so rotation switches between
     * the two player layouts.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updatePlayerViewMode()
    }

    /**
     * The layout is applied again on every return to the screen, and then the player view is
     * resumed.
     */
    override fun onResume() {
        super.onResume()
        updatePlayerViewMode()
        if (mAliyunRenvoLio != null) {
            mAliyunRenvoLio!!.onResume()
        }
    }

    override fun onStop() {
        super.onStop()
        if (mAliyunRenvoLio != null) {
            mAliyunRenvoLio!!.onStop()
        }
    }

    /**
     * The player is released before super.onDestroy, and the field is set to null so the null
     * checks in the other lifecycle methods skip it afterwards.
     */
    override fun onDestroy() {
        if (mAliyunRenvoLio != null) {
            mAliyunRenvoLio!!.onDestroy()
            mAliyunRenvoLio = null
        }
        super.onDestroy()
    }

}
