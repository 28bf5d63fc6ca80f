/*
 * Plays one dance courseware video and lets the student either download it or go on to record a
 * follow-along attempt. On creation the activity starts and binds the download service, sets up
 * the player view, and then chooses a source. With a homework payload in the intent, it asks the
 * server for courseware details, and doSuccess fills the shared URL, frame id and music fields
 * before setting the player source. Without a payload, it loads a previously downloaded record
 * from the local database by id. Listener classes forward player events to private handlers, a
 * finished download is stored as a database row built from the fetched courseware, and the start
 * button passes the shared fields to the recording screen.
 */
package com.lormetia.student.activity

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.IBinder
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.SeekBar
import com.alibaba.fastjson.JSON
import com.aliyun.vodplayer.media.AliyunLocalSource
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.lormetia.dancer.BaseApplication
import com.lormetia.dancer.R
import com.lormetia.dancer.activity.RecordActivity
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.common.LogGloble
import com.lormetia.dancer.downloadCenter.ActivityDownloadListener
import com.lormetia.dancer.downloadCenter.DownloadService
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dao.DownloadCourseware
import com.lormetia.dao.gen.DaoSession
import com.lormetia.student.http.StudentRequestCenter
import com.lormetia.student.model.response.CoursewareResponse
import com.lormetia.student.model.response.StudentTodayWorkResponse
import java.lang.ref.WeakReference
import kotlinx.android.synthetic.main.activity_student_motion_exercise.*
import renvolio.constants.PlayParameter
import renvolio.utils.ScreenUtils
import renvolio.utils.VidStsUtil
import renvolio.view.choice.AlivcShowMoreDialog
import renvolio.view.control.ControlView
import renvolio.view.more.AliyunShowMoreValue
import renvolio.view.more.ShowMoreView
import renvolio.view.more.SpeedValue
import renvolio.widget.AliyunScreenMode
import renvolio.widget.AliyunRenvoLio

/**
 * 学生 跟练
 */
class StudentMotionExerciseActivity : BaseActivity(), View.OnClickListener, ActivityDownloadListener {

    /**
     * Found in initView and set to null in onDestroy; the lifecycle callbacks check for null
     * before touching it.
     */
    private var mAliyunRenvoLio: AliyunRenvoLio? = null
    /**
     * Homework payload from the "data" extra. Null means the screen was opened for a downloaded
     * courseware, and in that case the download and start buttons are hidden.
     */
    private var mWorkResponse: StudentTodayWorkResponse? = null
    /**
     * Courseware entries of the homework; the payload's playIndex selects which entry's
     * coursewareId is requested from the server.
     */
    private var mMotionDatas: List<StudentTodayWorkResponse.HomeworkCourseResulListBean>? = null
    private var showMoreDialog: AlivcShowMoreDialog? = null
    /**
     * Video location handed to setPlaySource. It holds the server response url in the homework
     * flow or the stored localPath in the offline flow, and it is also what a download starts from
     * and what RecordActivity receives as videoUrl.
     */
    private var mUrl: String? = null
    /**
     * This and mMusicUrl start as empty strings and change only when a courseware response or
     * stored record arrives, so pressing start earlier forwards the empty values.
     */
    private var mFrameId: String? = ""
    private var mMusicUrl: String? = ""
    /**
     * Latest server courseware; the start button and onSuccess read its fields, so both depend on
     * the getFaceCoursewareFrame request having completed.
     */
    private var coursewareResponse: CoursewareResponse? = null
    /**
     * Assigned in onServiceConnected, which arrives asynchronously after bindService, so it stays
     * null until the binding completes.
     */
    private var downloadBinder: DownloadService.DownloadBinder? = null
    /**
     * Entry mode from the "type" extra; a missing extra gives 0, which equals ONE_ENTER.
     */
    private var mType: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_motion_exercise)
        // The same intent both starts and binds the service, so the service keeps running after
        // onDestroy unbinds it until something stops it.
        val intent = Intent(this, DownloadService::class.java)
        startService(intent) // 启动服务

        // connection is a property initialised during construction, so it already exists when
        // onCreate passes it here.
        bindService(intent, connection, Context.BIND_AUTO_CREATE) // 绑定服务
        isPermissionOK()
        // initView must come before initData because it reads mWorkResponse from the intent, and
        // initData branches on that value.
        initView()
        initData()
    }

    private fun initView() {
        mAliyunRenvoLio = findViewById(R.id.aliyunRenvoLio)
        tv_collect.setOnClickListener(this)
        tv_download.setOnClickListener(this)
        btn_start.setOnClickListener(this)
        // Cast to a nullable type so a missing extra gives null instead of throwing.
        mWorkResponse = intent.getSerializableExtra("data") as StudentTodayWorkResponse?
        if (mWorkResponse != null) {
            tv_download.visibility = View.VISIBLE
            btn_start.visibility = View.VISIBLE
        } else {
            tv_download.visibility = View.GONE
            btn_start.visibility = View.GONE
        }
    }


    /**
     * Chooses between the server flow and the offline flow. Either way the shared URL, frame id
     * and music fields end up set before setPlaySource runs.
     */
    private fun initData() {
        // The player is configured before any source is set, so autoplay and all listeners are in
        // place when the first source arrives.
        initAliyunPlayerView()
        if (mWorkResponse != null) {
            mMotionDatas = mWorkResponse!!.homeworkCourseResulList
            mType = intent.getIntExtra("type", 0)
            // Example: opened with type 0 (or no extra), playIndex is reset to 0 and the first
            // courseware is requested; with NEXT_MOTION (1), the index carried in the payload is
            // kept.
            if (mType == ONE_ENTER) {
                mWorkResponse!!.playIndex = 0
            }
            // Asynchronous request; the reply comes back through doSuccess, which recognises it by
            // its request path.
            StudentRequestCenter.getFaceCoursewareFrame(
                mMotionDatas!![mWorkResponse!!.playIndex].coursewareId,
                this
            )
        } else {
            // Offline flow: the id of a stored download record, defaulting to 0L. If load finds
            // nothing, no source is set and the fields keep their defaults.
            val longExtra = intent.getLongExtra("downloadCoursewarId", 0L)
            var daoSession: DaoSession = BaseApplication.getContext().daoSession
            val downloadCourseware = daoSession.downloadCoursewareDao.load(longExtra)
            if (downloadCourseware != null) {
                mUrl = downloadCourseware.localPath
                mFrameId = downloadCourseware.coursewareFrameId
                mMusicUrl = downloadCourseware.bgMusicUri
                setPlaySource()
                tv_motion_name.text = downloadCourseware.title
            }
        }
    }

    /**
     * Routes taps on the collect, download and start views; the collect branch does nothing.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_collect -> {
            }
            R.id.tv_download -> {
                if (coursewareResponse == null) return
                // The activity registers itself before each download so the service reports
                // progress and completion back to it, including onSuccess, which saves the record.
                downloadBinder!!.setDownloadListener(this)
                downloadBinder!!.startDownload(mUrl)
            }
            R.id.btn_start -> {
                if (coursewareResponse == null) return
                // Hands the video, frame id, music, homework payload and action data to the
                // recording screen with type ONE_ENTER, then finishes this screen so Back skips
                // past it.
                val intent = Intent(this, RecordActivity::class.java)
                intent.putExtra("musicUrl", mMusicUrl)
                intent.putExtra("frameId", mFrameId)
                intent.putExtra("videoUrl", mUrl)
                intent.putExtra("data", mWorkResponse)
                intent.putExtra("type", ONE_ENTER)
                // actionai is read from coursewareResponse, which only the server flow sets; the
                // start button is shown only when a homework payload exists.
                intent.putExtra("actionai", coursewareResponse!!.actionai)
                startActivity(intent)
                finish()
            }

        }
    }

    /**
     * Captures the download service binder once binding completes; a disconnect leaves the old
     * binder in place.
     */
    private val connection = object : ServiceConnection {
        override fun onServiceDisconnected(name: ComponentName?) {
        }

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            downloadBinder = service as DownloadService.DownloadBinder
        }
    }

    /**
     * Handles only the courseware request. Every other response passes straight through, and the
     * base class result is always returned.
     */
    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        if (TextUtils.equals(requestUrl, "/courseware/getFaceCoursewareFrame")) {
            coursewareResponse =
                JSON.parseObject(respose!!.data, CoursewareResponse::class.java)
            if (coursewareResponse != null) {
                mUrl = coursewareResponse!!.url
                mFrameId = coursewareResponse!!.coursewareFrameId
                mMusicUrl = coursewareResponse!!.bgMusicUri
                setPlaySource()
                tv_motion_name.text = coursewareResponse!!.title
            }
        }
        return super.doSuccess(respose, requestUrl)
    }


    /**
     * Wraps mUrl in a local source whether it holds a remote URL or a downloaded file path. It
     * runs on each load and again when playback completes.
     */
    private fun setPlaySource() {
        //设置本地播放源
        val localSourceBuilder = AliyunLocalSource.AliyunLocalSourceBuilder()
        localSourceBuilder.setSource(mUrl)
        val source = localSourceBuilder.build()
        mAliyunRenvoLio!!.setLocalSource(source)
    }

    /**
     * Because && binds tighter than ||, five device codes match on any manufacturer, while "V4"
     * and "m1metal" match only together with their listed manufacturer. A match makes landscape
     * mode skip the fullscreen flags.
     */
    private fun isStrangePhone(): Boolean {
        return (Build.DEVICE.equals("mx5", ignoreCase = true) || Build.DEVICE.equals("Redmi Note2", ignoreCase = true) || Build.DEVICE.equals(
            "Z00A_1",
            ignoreCase = true
        )
                || Build.DEVICE.equals("hwH60-L02", ignoreCase = true) || Build.DEVICE.equals(
            "hermes",
            ignoreCase = true
        ) || Build.DEVICE.equals("V4", ignoreCase = true) && Build.MANUFACTURER.equals(
            "Meitu",
            ignoreCase = true
        ) || Build.DEVICE.equals("m1metal", ignoreCase = true) && Build.MANUFACTURER.equals(
            "Meizu",
            ignoreCase = true
        ))
    }

    private fun initAliyunPlayerView() {
        //保持屏幕敞亮
        mAliyunRenvoLio!!.setKeepScreenOn(true)
        //缓存路径
        val sdDir = Environment.getExternalStorageDirectory()
        // The cache directory is a fixed folder directly under the external storage root.
        val vidPath = sdDir.absolutePath + "/test_save_cache"
        //设置缓存
        mAliyunRenvoLio!!.setPlayingCache(false, vidPath, 3600, 300)

        mAliyunRenvoLio!!.setTheme(AliyunRenvoLio.Theme.Blue)

        //设置自动播放
        mAliyunRenvoLio!!.setAutoPlay(true)

        //设置播放监听
        mAliyunRenvoLio!!.setOnPreparedListener(MyPrepareListener(this))
        // Most listeners reach the activity through a weak reference, so the player does not keep
        // a finished activity reachable; MyPlayViewClickListener is an inner class and holds the
        // activity directly.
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

    private fun onPrepared() {
    }

    /**
     * Makes the video loop by setting the same source again and starting it.
     */
    private fun onCompletion() {
        //播放结束后重新播放
        setPlaySource()
        mAliyunRenvoLio!!.start()
    }

    /**
     * Pausing on the first frame holds the video on its opening picture even though autoplay is
     * on; the debug info that is read is not kept.
     */
    private fun onFirstFrameStart() {
        //h获取当前的播放debug信息
        mAliyunRenvoLio!!.allDebugInfo
        mAliyunRenvoLio!!.pause()
    }

    internal fun onChangeQualityFail(code: Int, msg: String) {
    }

    private fun onChangeQualitySuccess(finalQuality: String) {
    }

    private fun onStopped() {
    }

    private fun onNetUnConnected() {
    }

    private fun onReNetConnected(isReconnect: Boolean) {
    }

    /**
     * Fetches fresh STS credentials for the expired vid and writes them into the global
     * PlayParameter fields, which other player code reads. This method does not itself restart
     * playback.
     */
    private fun onUrlTimeExpired(oldVid: String, oldQuality: String) {
        val vidSts = VidStsUtil.getVidSts(oldVid)
        PlayParameter.PLAY_PARAM_VID = vidSts!!.vid
        PlayParameter.PLAY_PARAM_AK_SECRE = vidSts.akSceret
        PlayParameter.PLAY_PARAM_AK_ID = vidSts.acId
        PlayParameter.PLAY_PARAM_SCU_TOKEN = vidSts.securityToken
    }

    /**
     * 显示更多对话框
     */
    private fun showMore(activity: StudentMotionExerciseActivity) {
        // The dialog is seeded with the player's current speed, volume and brightness so its
        // controls open at the live values.
        showMoreDialog = AlivcShowMoreDialog(this)
        //设置数据
        val aliyunShowMoreValue = AliyunShowMoreValue()
        aliyunShowMoreValue.speed = mAliyunRenvoLio!!.currentSpeed
        aliyunShowMoreValue.volume = mAliyunRenvoLio!!.currentVolume
        aliyunShowMoreValue.screenBrightness = mAliyunRenvoLio!!.currentScreenBrigtness
        val moreView = ShowMoreView(this, aliyunShowMoreValue)
        showMoreDialog!!.setContentView(moreView)
        showMoreDialog!!.show()

        //设置更多界面的监听
        moreView.setOnSpeedCheckedChangedListener(object :
                ShowMoreView.OnSpeedCheckedChangedListener {
            override fun onSpeedChanged(group: RadioGroup, checkedId: Int) {
                // Maps each speed radio button to a SpeedValue; any other checked id leaves the
                // speed unchanged.
                if (checkedId == R.id.rb_speed_half) {
                    mAliyunRenvoLio!!.changeSpeed(SpeedValue.Half)
                } else if (checkedId == R.id.rb_speed_normal) {
                    mAliyunRenvoLio!!.changeSpeed(SpeedValue.One)
                } else if (checkedId == R.id.rb_speed_onehalf) {
                    mAliyunRenvoLio!!.changeSpeed(SpeedValue.OneHalf)
                } else if (checkedId == R.id.rb_speed_twice) {
                    mAliyunRenvoLio!!.changeSpeed(SpeedValue.Twice)
                }
            }
        })

        moreView.setOnLightSeekChangeListener(object : ShowMoreView.OnLightSeekChangeListener {
            override fun onStart(seekBar: SeekBar) {

            }

            override fun onProgress(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Seek bar progress is written straight to the player brightness on every move,
                // including moves not made by the user.
                mAliyunRenvoLio!!.currentScreenBrigtness = progress
            }

            override fun onStop(seekBar: SeekBar) {

            }
        })

        moreView.setOnVoiceSeekChangeListener(object : ShowMoreView.OnVoiceSeekChangeListener {
            override fun onStart(seekBar: SeekBar) {

            }

            override fun onProgress(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                mAliyunRenvoLio!!.currentVolume = progress
            }

            override fun onStop(seekBar: SeekBar) {

            }
        })

    }

    private fun hideShowMoreDialog(from: Boolean, currentMode: AliyunScreenMode) {

    }

    /**
     * 屏幕播放模式变化的监听
     */
    private class MyOrientationChangeListener internal constructor(activity: StudentMotionExerciseActivity) :
        AliyunRenvoLio.OnOrientationChangeListener {
        /**
         * Forwards each orientation change to both dialog-hiding hooks on the activity.
         */
        private val weakReference: WeakReference<StudentMotionExerciseActivity> =
            WeakReference<StudentMotionExerciseActivity>(activity)

        override fun orientationChange(
            from: Boolean,
            currentMode: AliyunScreenMode
        ) {
            val activity = weakReference!!.get()!!
            activity.hideDownloadDialog(from, currentMode)
            activity.hideShowMoreDialog(from, currentMode)
        }
    }

    /**
     * 准备成功的监听
     */
    private class MyPrepareListener(skinActivity: StudentMotionExerciseActivity) :
        IAliyunVodPlayer.OnPreparedListener {
        private val activityWeakReference: WeakReference<StudentMotionExerciseActivity> =
            WeakReference<StudentMotionExerciseActivity>(skinActivity)

        /**
         * If the activity has already been collected, the event is dropped because of the safe
         * call.
         */
        override fun onPrepared() {
            val weakReference: StudentMotionExerciseActivity? = activityWeakReference.get()
            weakReference?.onPrepared()
        }
    }

    /**
     * 播放器视频播放结束监听
     */
    private class MyCompletionListener(skinActivity: StudentMotionExerciseActivity) :
        IAliyunVodPlayer.OnCompletionListener {
        private val activityWeakReference: WeakReference<StudentMotionExerciseActivity> =
            WeakReference<StudentMotionExerciseActivity>(skinActivity)

        override fun onCompletion() {
            val weakReference: StudentMotionExerciseActivity? = activityWeakReference.get()
            weakReference?.onCompletion()
        }

    }

    /**
     * 视频开始播放的监听
     */
    private class MyFrameInfoListener(skinActivity: StudentMotionExerciseActivity) :
        IAliyunVodPlayer.OnFirstFrameStartListener {
        private val activityWeakReference: WeakReference<StudentMotionExerciseActivity> =
            WeakReference<StudentMotionExerciseActivity>(skinActivity)

        override fun onFirstFrameStart() {
            val weakReference: StudentMotionExerciseActivity? = activityWeakReference.get()
            weakReference?.onFirstFrameStart()
            // The log line runs even when the activity is gone.
            LogGloble.d("onFirstFrameStart", "======onFirstFrameStart")
        }

    }

    /**
     * 切换清晰度的监听
     */
    private class MyChangeQualityListener(skinActivity: StudentMotionExerciseActivity) :
        IAliyunVodPlayer.OnChangeQualityListener {
        private val activityWeakReference: WeakReference<StudentMotionExerciseActivity> =
            WeakReference<StudentMotionExerciseActivity>(skinActivity)

        override fun onChangeQualitySuccess(finalQuality: String) {
            val weakReference: StudentMotionExerciseActivity? = activityWeakReference.get()
            weakReference?.onChangeQualitySuccess(finalQuality)
        }

        override fun onChangeQualityFail(code: Int, msg: String) {
            val weakReference: StudentMotionExerciseActivity? = activityWeakReference.get()

            weakReference?.onChangeQualityFail(code, msg)
        }
    }

    private class MyStoppedListener(skinActivity: StudentMotionExerciseActivity) :
        IAliyunVodPlayer.OnStoppedListener {
        private val activityWeakReference: WeakReference<StudentMotionExerciseActivity> =
            WeakReference<StudentMotionExerciseActivity>(skinActivity)

        override fun onStopped() {
            val weakReference: StudentMotionExerciseActivity? = activityWeakReference.get()
            weakReference?.onStopped()
        }

    }

    /**
     * 播放器界面点击的监听
     */
    private inner class MyPlayViewClickListener : AliyunRenvoLio.OnPlayerViewClickListener {
        /**
         * Screen-mode and view-type taps on the player are received here and ignored.
         */
        override fun onClick(screenMode: AliyunScreenMode, viewType: AliyunRenvoLio.PlayViewType) {
        }

    }

    /**
     * 显示更多对话框的监听
     */
    private class MyShowMoreClickLisener(activity: StudentMotionExerciseActivity) :
        ControlView.OnShowMoreClickListener {
        /**
         * Forwards a show-more tap to showMore, passing the same activity as its argument.
         */
        internal var weakReference: WeakReference<StudentMotionExerciseActivity> =
            WeakReference<StudentMotionExerciseActivity>(activity)

        override fun showMore() {
            val activity = weakReference.get()
            activity!!.showMore(activity)
        }
    }

    /**
     * url访问时间过期回调
     */
    private class MyOnUrlTimeExpiredListener(activity: StudentMotionExerciseActivity) :
        IAliyunVodPlayer.OnUrlTimeExpiredListener {

        internal var weakReference: WeakReference<StudentMotionExerciseActivity> =
            WeakReference<StudentMotionExerciseActivity>(activity)

        /**
         * Passes the expired vid and quality to the activity so it can fetch new credentials.
         */
        override fun onUrlTimeExpired(vid: String, quality: String) {
            val activity = weakReference.get()
            activity!!.onUrlTimeExpired(vid, quality)
        }
    }

    /**
     * As an inner class it already holds the activity strongly through its outer reference, in
     * addition to the weak one.
     */
    private inner class MyNetConnectedListener constructor(activity: StudentMotionExerciseActivity) :
        AliyunRenvoLio.NetConnectedListener {
        internal var weakReference: WeakReference<StudentMotionExerciseActivity>

        init {
            weakReference = WeakReference(activity)
        }

        override fun onReNetConnected(isReconnect: Boolean) {
            val activity = weakReference.get()
            activity!!.onReNetConnected(isReconnect)
        }

        override fun onNetUnConnected() {
            val activity = weakReference.get()
            activity!!.onNetUnConnected()
        }
    }

    /**
     * 隐藏下载对话框
     */
    private fun hideDownloadDialog(
        from: Boolean,
        currentMode: AliyunScreenMode
    ) {

    }


    /**
     * The layout is updated before the player resumes, so coming back in landscape reapplies
     * fullscreen sizing.
     */
    override fun onResume() {
        super.onResume()
        updatePlayerViewMode()
        if (mAliyunRenvoLio != null) {
            mAliyunRenvoLio!!.onResume()
        }
    }

    /**
     * The player is destroyed and nulled first so later null checks skip it; unbindService pairs
     * with the bindService call in onCreate.
     */
    override fun onDestroy() {
        if (mAliyunRenvoLio != null) {
            mAliyunRenvoLio!!.onDestroy()
            mAliyunRenvoLio = null
        }
        unbindService(connection)
        super.onDestroy()
    }

    public override fun onPause() {
        super.onPause()
        LogGloble.d("StudentMotionExerciseActivity", "onPause()")
        if (mAliyunRenvoLio != null) {
            mAliyunRenvoLio!!.pause()
        }
    }

    /**
     * Runs only when the manifest lets the activity handle configuration changes itself; otherwise
     * the activity is recreated and onResume applies the mode.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updatePlayerViewMode()
    }


    /**
     * Pauses playback and then forwards onStop to the player view.
     */
    override fun onStop() {
        super.onStop()
        mAliyunRenvoLio!!.pause()
        LogGloble.d("StudentMotionExerciseActivity", "onStop()")
        if (mAliyunRenvoLio != null) {
            mAliyunRenvoLio!!.onStop()
        }
    }

    /**
     * 更新播放器模式，用于横竖屏切换时，对播放器的一些组件进行隐藏显示。
     */
    private fun updatePlayerViewMode() {
        if (mAliyunRenvoLio != null) {
            val orientation = this.resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                //设置是否全屏
                this.window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                mAliyunRenvoLio!!.systemUiVisibility = 0
                // The cast requires the player's parent to be a LinearLayout.
                val layoutParams = mAliyunRenvoLio!!.layoutParams as LinearLayout.LayoutParams
                // Example: a screen 1080 px wide gives 1080 * 9 / 16 = 607.5, truncated to 607 px,
                // which makes a 16:9 box.
                layoutParams.height = (ScreenUtils.getWidth(this) * 9.0f / 16).toInt()
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // On the listed devices the fullscreen flags are skipped, but the player still
                // grows to fill the parent.
                if (!isStrangePhone()) {
                    window.setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                    )
                    // Sticky immersive mode hides the status and navigation bars; a swipe shows
                    // them only briefly.
                    mAliyunRenvoLio!!.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                }
                val layoutParams = mAliyunRenvoLio!!.layoutParams as LinearLayout.LayoutParams
                // In landscape the player fills its parent in both directions.
                layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            }
        }
    }

    /**
     * Download progress, failure and cancellation are received but change nothing on screen.
     */
    override fun onProgress(progress: Int) {

    }

    override fun onFailed() {

    }

    /**
     * Saves the finished download as a record that can later be opened offline through the
     * downloadCoursewarId extra. It copies metadata from coursewareResponse and the current user's
     * id, so it needs both to be present.
     */
    override fun onSuccess(path: String) {
        val downloadCourseware = DownloadCourseware()
        downloadCourseware.actionai = coursewareResponse!!.actionai
        downloadCourseware.bgMusicUri = coursewareResponse!!.bgMusicUri
        downloadCourseware.coursewareFrameId = coursewareResponse!!.coursewareFrameId
        downloadCourseware.createTime = coursewareResponse!!.createTime
        downloadCourseware.lastTime = coursewareResponse!!.lastTime
        downloadCourseware.level = coursewareResponse!!.level
        downloadCourseware.localPath = path
        downloadCourseware.musicId = coursewareResponse!!.musicId
        downloadCourseware.pinyin = coursewareResponse!!.pinyin
        downloadCourseware.status = coursewareResponse!!.status
        downloadCourseware.title = coursewareResponse!!.title
        downloadCourseware.url = coursewareResponse!!.url
        downloadCourseware.userId = UserInfo.getUserInfoInstance()!!.id

        val context: BaseApplication = BaseApplication.getContext()
        var daoSession: DaoSession = context.daoSession

        // Writes the new row through the application-wide DAO session.
        daoSession.downloadCoursewareDao.insert(downloadCourseware)
    }

    override fun onCanceled() {
    }

    /**
     * Values carried in the "type" extra; ONE_ENTER resets the homework play index to the first
     * courseware.
     */
    companion object {
        const val ONE_ENTER = 0 //首次进入
        const val NEXT_MOTION = 1 //进入下一个课件
    }

}
