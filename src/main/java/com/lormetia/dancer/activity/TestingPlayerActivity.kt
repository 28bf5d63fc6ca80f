/*
 * Plays one video from the "playUrl" extra in a full-featured player view, then hands off to a
 * recording screen when the "to test" button is tapped. onCreate finds the views, loads the
 * address into the player, and then configures the player only if audio focus is granted. Player
 * callbacks reach the activity through small listener classes that hold weak references, and each
 * forwards to a private method of the same name. Playback loops: completion reloads the same
 * source and starts again. Orientation changes and resumes resize the player, giving it a 16:9 box
 * in portrait and the full screen in landscape.
 */
package com.lormetia.dancer.activity

import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import com.aliyun.vodplayer.media.AliyunLocalSource
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.readystatesoftware.systembartint.SystemBarTintManager
import com.lormetia.dancer.BaseApplication
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.common.LogGloble
import com.lormetia.dancer.service.AudioFocusManager
import java.lang.ref.WeakReference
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
 * 评估播放窗口
 */
class TestingPlayerActivity : BaseActivity(), View.OnClickListener{

    /**
     * Set to null in onDestroy, which is why the lifecycle methods check it for null before
     * forwarding calls to it.
     */
    private var mAliyunRenvoLio: AliyunRenvoLio? = null
    private var mTitle: String? = null

    private var showMoreDialog: AlivcShowMoreDialog? = null
    private var audioFocusManager: AudioFocusManager? = null
    /**
     * Makes initUrl a one-shot: once set, later calls return at once and the source is not loaded
     * a second time.
     */
    private var inRequest: Boolean = false
    /**
     * Playback address read once from the launching intent. It is reused to reload the source on
     * completion and is passed to RecordActivity as "videoUrl".
     */
    private var mUrl: String? = null
    private var mWebUrl: String? = null
    private var mGoTest: TextView?=null

    /**
     * Only the tv_totest view is handled. The "musicUrl" and "frameId" extras are copied unchanged
     * from this activity's own intent, so missing extras arrive as null. finish() removes this
     * screen from the back stack.
     */
    override fun onClick(v: View?) {
        if (v!!.id == R.id.tv_totest){
            val intent = Intent(this, RecordActivity::class.java)
            val musicUrl = this.intent.getStringExtra("musicUrl")
           val frameId =  this.intent.getStringExtra("frameId")
            intent.putExtra("musicUrl",musicUrl)
            intent.putExtra("frameId",frameId)
            intent.putExtra("videoUrl",mUrl)
            this.startActivity(intent)
            this.finish()
        }
    }

    /**
     * The player view must be found before initUrl runs, because setPlaySource dereferences
     * mAliyunRenvoLio with !!. Listeners are attached afterwards in initAliyunPlayerView, so
     * the source is set before autoplay and the callbacks are configured.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.NoActionTheme)
        setContentView(R.layout.activity_testing_player)
        //设置沉浸式状态栏
        val tintManager =  SystemBarTintManager(this)
        tintManager.isStatusBarTintEnabled = true
        mGoTest = findViewById<TextView>(R.id.tv_totest)
        mAliyunRenvoLio = findViewById<AliyunRenvoLio>(R.id.video_view) as AliyunRenvoLio
        //获取播放地址
        initUrl()
        initAliyunPlayerView()
       mGoTest!!.setOnClickListener(this)
    }


    /**
     * Loads the playback address from the "playUrl" extra and hands it to the player.
     */
    private fun initUrl() {
        if (inRequest) {
            return
        }
        inRequest = true
        // Writes a shared static in PlayParameter, so the value is seen by any other code that
        // reads it, not just by this screen.
        PlayParameter.PLAY_PARAM_TYPE = "url"
        mUrl = intent.getStringExtra("playUrl")
        setPlaySource()
    }

    /**
     * Builds a new local source from the current mUrl and mTitle and replaces the player's source.
     * It is called once at start-up and again after every completion.
     */
    private fun setPlaySource() {
        LogGloble.d("playurl", mUrl)
        val localBuilder: AliyunLocalSource.AliyunLocalSourceBuilder =  AliyunLocalSource.AliyunLocalSourceBuilder()
        localBuilder.setSource(mUrl)
        //标题
        localBuilder.setTitle(mTitle)
        val aliyunLocalSource: AliyunLocalSource =  localBuilder.build()
        mAliyunRenvoLio!!.setLocalSource(aliyunLocalSource)
    }


    /**
     * All player configuration depends on requestAudioFocus returning true. If focus is refused,
     * the source set earlier stays in place but none of the listeners, autoplay, theme or cache
     * settings are applied.
     */
    private fun initAliyunPlayerView() {
        //申请音频焦点
        audioFocusManager = AudioFocusManager(BaseApplication.getContext())
        val isAudioFocus: Boolean = audioFocusManager!!.requestAudioFocus()
        if (isAudioFocus) {
            mAliyunRenvoLio!!.setKeepScreenOn(true)
            val sdDir = Environment.getExternalStorageDirectory()
            val configJson = sdDir.absolutePath + "/test_save_cache"
            // The first argument is false, and the cache directory path and the two numbers are
            // passed through as given.
            mAliyunRenvoLio!!.setPlayingCache(false, configJson, 3600, 300)
            mAliyunRenvoLio!!.setTheme(AliyunRenvoLio.Theme.Blue)
            mAliyunRenvoLio!!.setAutoPlay(true)
            // Each listener wraps this activity in a WeakReference, so the player's reference to
            // the listener does not by itself keep the activity alive.
            mAliyunRenvoLio!!.setOnPreparedListener(MyPrepareListener(this))
            mAliyunRenvoLio!!.setNetConnectedListener(MyNetConnectedListener(this))
            mAliyunRenvoLio!!.setOnCompletionListener(MyCompletionListener(this))
            mAliyunRenvoLio!!.setOnFirstFrameStartListener(MyFrameInfoListener(this))
            mAliyunRenvoLio!!.setOnChangeQualityListener(MyChangeQualityListener(this))
            mAliyunRenvoLio!!.setOnStoppedListener(MyStoppedListener(this))
            mAliyunRenvoLio!!.setmOnPlayerViewClickListener(MyPlayViewClickListener())
            mAliyunRenvoLio!!.setOrientationChangeListener(MyOrientationChangeListener(this))
            mAliyunRenvoLio!!.setOnUrlTimeExpiredListener(MyOnUrlTimeExpiredListener(this))
            mAliyunRenvoLio!!.setOnShowMoreClickListener(MyShowMoreClickLisener(this))
            mAliyunRenvoLio!!.enableNativeLog()
        }
    }

    /**
     * Forwards onPrepared only while the activity is still reachable. If it has been collected,
     * the callback is silently dropped.
     */
    private  class MyPrepareListener(skinActivity: TestingPlayerActivity) : IAliyunVodPlayer.OnPreparedListener {
        private val activityWeakReference: WeakReference<TestingPlayerActivity> = WeakReference(skinActivity)
        override fun onPrepared() {
            val skinActivity: TestingPlayerActivity? = activityWeakReference.get()
            if (skinActivity != null) {
                skinActivity.onPrepared()
            }
        }
    }

    private fun onPrepared() {

    }

    /**
     * Unlike the null-checking listeners, this one asserts get() with !!, so a network callback
     * arriving after the activity is collected throws a NullPointerException instead of being
     * ignored.
     */
    private inner class MyNetConnectedListener(activity: TestingPlayerActivity) : AliyunRenvoLio.NetConnectedListener {
        internal var weakReference: WeakReference<TestingPlayerActivity> = WeakReference(activity)
        override fun onReNetConnected(isReconnect: Boolean) {
            val skinActivity: TestingPlayerActivity = weakReference.get()!!
            skinActivity.onReNetConnected(isReconnect)
        }

        override fun onNetUnConnected() {
            val skinActivity: TestingPlayerActivity = weakReference.get()!!
            skinActivity.onNetUnConnected()
        }
    }

    private fun onNetUnConnected() {

    }

    private fun onReNetConnected(isReconnect: Boolean) {
    }

    private  class MyCompletionListener(skinActivity: TestingPlayerActivity) : IAliyunVodPlayer.OnCompletionListener {
        private val activityWeakReference: WeakReference<TestingPlayerActivity> = WeakReference(skinActivity)

        override fun onCompletion() {
            val skinActivity: TestingPlayerActivity? = activityWeakReference.get()
            if (skinActivity != null) {
                skinActivity.onCompletion()
            }
        }

    }

    /**
     * Re-setting the same source and calling start() makes playback repeat endlessly until the
     * user leaves or the player is destroyed.
     */
    private fun onCompletion() {
        setPlaySource()
        mAliyunRenvoLio!!.start()
    }

    private  class MyFrameInfoListener(skinActivity: TestingPlayerActivity) : IAliyunVodPlayer.OnFirstFrameStartListener {
        private val activityWeakReference: WeakReference<TestingPlayerActivity> = WeakReference(skinActivity)
        override fun onFirstFrameStart() {
            val skinActivity: TestingPlayerActivity? = activityWeakReference.get()
            if (skinActivity != null) {
                skinActivity.onFirstFrameStart()
            }

        }
    }

    private fun onFirstFrameStart() {

        // 读取首帧调试信息中的各项耗时
        val debugInfo = mAliyunRenvoLio!!.getAllDebugInfo()
        var create_player: Double = 0.0
        if (debugInfo["create_player"] != null) {
            create_player = debugInfo["create_player"]!!.toDouble()
        }
        // 打开流的耗时
        var open_done_time: Double = 0.0
        if (debugInfo["open-url"] != null) {
            open_done_time = debugInfo["open-url"]!!.toDouble()
        }
        // 节turl鉴权耗时
        var findstreamtime: Double = 0.0
        if (debugInfo["find-stream"] != null) {
            findstreamtime = debugInfo["find-stream"]!!.toDouble()
        }
        // 播放器打开流耗时
        var openstreamtime: Double = 0.0
        if (debugInfo["open-stream"] != null) {
            openstreamtime = debugInfo["open-stream"]!!.toDouble()
        }
    }

    private  class MyChangeQualityListener(skinActivity: TestingPlayerActivity) : IAliyunVodPlayer.OnChangeQualityListener {
        private val activityWeakReference: WeakReference<TestingPlayerActivity> = WeakReference(skinActivity)
        override fun onChangeQualityFail(code: Int, msg: String) {
            val skinActivity: TestingPlayerActivity? = activityWeakReference.get()
            if (skinActivity != null) {
                skinActivity.onChangeQualityFail(code, msg)
            }
        }

        override fun onChangeQualitySuccess(finalQuality: String) {
            val skinActivity: TestingPlayerActivity? = activityWeakReference.get()
            if (skinActivity != null) {
                skinActivity.onChangeQualitySuccess(finalQuality)
            }
        }

    }

    private fun onChangeQualitySuccess(finalQuality: String) {

    }

    internal fun onChangeQualityFail(code: Int, msg: String) {

    }

    private class MyStoppedListener(skinActivity: TestingPlayerActivity) : IAliyunVodPlayer.OnStoppedListener {
        private val activityWeakReference: WeakReference<TestingPlayerActivity> = WeakReference(skinActivity)
        override fun onStopped() {
            val skinActivity: TestingPlayerActivity? = activityWeakReference.get()
            if (skinActivity != null) {
                skinActivity.onStopped()
            }
        }
    }

    /**
     * Shows a short toast every time the player reports a stop, including stops that the
     * activity's own lifecycle forwarding causes.
     */
    private fun onStopped() {
        Toast.makeText(this, R.string.log_play_stopped, Toast.LENGTH_SHORT).show()
    }

    private inner class MyPlayViewClickListener : AliyunRenvoLio.OnPlayerViewClickListener {
        override fun onClick(screenMode: AliyunScreenMode, viewType: AliyunRenvoLio.PlayViewType) {
        }

    }

    /**
     * The weak reference is asserted with !!, so an orientation change after the activity is gone
     * throws. Both hide methods receive the same arguments, in the order download dialog first,
     * then show-more dialog.
     */
    private class MyOrientationChangeListener(activity: TestingPlayerActivity) : AliyunRenvoLio.OnOrientationChangeListener{

        private var weakReference: WeakReference<TestingPlayerActivity>? = null
        init {
            weakReference = WeakReference(activity)
        }
        override fun orientationChange(from: Boolean, currentMode: AliyunScreenMode) {
            val skinActivity: TestingPlayerActivity = weakReference!!.get()!!
            skinActivity.hideDownloadDialog(from, currentMode)
            skinActivity.hideShowMoreDialog(from, currentMode)
        }


    }

    private fun hideDownloadDialog(from: Boolean, currentMode: AliyunScreenMode) {

    }

    private fun hideShowMoreDialog(from: Boolean, currentMode: AliyunScreenMode) {

    }

    /**
     * Like the orientation listener, this asserts the weak reference non-null before forwarding
     * the expired vid and quality.
     */
    private class MyOnUrlTimeExpiredListener internal constructor(activity: TestingPlayerActivity) : IAliyunVodPlayer.OnUrlTimeExpiredListener {
        internal var weakReference: WeakReference<TestingPlayerActivity>

        override fun onUrlTimeExpired(oldVid: String, oldQuality: String) {
            val skinActivity: TestingPlayerActivity = weakReference.get()!!
            skinActivity.onUrlTimeExpired(oldVid, oldQuality)
        }

        init {
            this.weakReference = WeakReference(activity)
        }
    }

    /**
     * Fetches fresh credentials for the old vid and stores the vid, key id, secret and token in
     * PlayParameter's shared statics. It does not itself restart playback. A null result from
     * getVidSts throws at the !! on the next line.
     */
    private fun onUrlTimeExpired(oldVid: String, oldQuality: String?) {
        // sts重新获取
        val vidSts = VidStsUtil.getVidSts(oldVid)
        PlayParameter.PLAY_PARAM_VID = vidSts!!.getVid()
        PlayParameter.PLAY_PARAM_AK_SECRE = vidSts.getAkSceret()
        PlayParameter.PLAY_PARAM_AK_ID = vidSts.getAcId()
        PlayParameter.PLAY_PARAM_SCU_TOKEN = vidSts.getSecurityToken()
    }


    private class MyShowMoreClickLisener internal constructor(activity: TestingPlayerActivity) : ControlView.OnShowMoreClickListener {
        internal var weakReference: WeakReference<TestingPlayerActivity>


        override fun showMore() {
            val skinActivity: TestingPlayerActivity = weakReference.get()!!
            skinActivity.showMore(skinActivity)
        }

        init {
            this.weakReference = WeakReference(activity)
        }
    }

    /**
     * Creates a new dialog on every tap and replaces the previous showMoreDialog reference. The
     * panel is seeded with the player's current speed, volume and brightness so it opens showing
     * the live values.
     */
    private fun showMore(activity: TestingPlayerActivity) {
        //弹出显示更多界面
        showMoreDialog = AlivcShowMoreDialog(activity)
        val moreValue: AliyunShowMoreValue =  AliyunShowMoreValue()
        moreValue.setSpeed(mAliyunRenvoLio!!.getCurrentSpeed())
        moreValue.setVolume(mAliyunRenvoLio!!.getCurrentVolume())
        moreValue.setScreenBrightness(mAliyunRenvoLio!!.getCurrentScreenBrigtness())

        val moreView: ShowMoreView = ShowMoreView(activity, moreValue)
        showMoreDialog!!.setContentView(moreView)
        showMoreDialog!!.show()
        // Maps each speed radio button id to a SpeedValue. An id outside the four listed leaves
        // the speed unchanged.
        moreView.setOnSpeedCheckedChangedListener(object : ShowMoreView.OnSpeedCheckedChangedListener {
            override fun onSpeedChanged(group: RadioGroup?, checkedId: Int) {
                if (checkedId == R.id.rb_speed_half) {
                    //0.5倍速
                    mAliyunRenvoLio!!.changeSpeed(SpeedValue.Half)
                } else if (checkedId == R.id.rb_speed_normal) {
                    //正常
                    mAliyunRenvoLio!!.changeSpeed(SpeedValue.One)
                } else if (checkedId == R.id.rb_speed_onehalf) {
                    //1.5倍速
                    mAliyunRenvoLio!!.changeSpeed(SpeedValue.OneHalf)
                } else if (checkedId == R.id.rb_speed_twice) {
                    //两倍速
                    mAliyunRenvoLio!!.changeSpeed(SpeedValue.Twice)
                }
            }
        })
        moreView.setOnLightSeekChangeListener(object : ShowMoreView.OnLightSeekChangeListener {
            override fun onStart(seekBar: SeekBar) {

            }

            // The seek bar progress is passed straight to the player as the brightness value, with
            // no scaling applied here.
            override fun onProgress(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                //设置当前屏幕亮度值
                mAliyunRenvoLio!!.setCurrentScreenBrigtness(progress)
            }

            override fun onStop(seekBar: SeekBar) {

            }
        })

        moreView.setOnVoiceSeekChangeListener(object : ShowMoreView.OnVoiceSeekChangeListener {
            override fun onStart(seekBar: SeekBar) {

            }

            // Like brightness, the raw progress becomes the player volume, so the seek bar's range
            // sets the volume range.
            override fun onProgress(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                mAliyunRenvoLio!!.setCurrentVolume(progress)
            }

            override fun onStop(seekBar: SeekBar) {

            }
        })

    }

    /**
     * Recomputes the player's size after a rotation that the activity handles itself without being
     * recreated.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updatePlayerViewMode()
    }

    /**
     * Portrait example: on a screen 1080 pixels wide, the height is 1080 * 9 / 16 = 607.5,
     * truncated by toInt to 607, with the width matching the parent. Landscape makes both
     * dimensions MATCH_PARENT. Any other orientation value leaves the layout untouched.
     */
    private fun updatePlayerViewMode() {
        if (mAliyunRenvoLio != null) {
            val orientation = resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                mAliyunRenvoLio!!.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE)
                // The cast requires the player's parent to be a LinearLayout. Any other parent
                // type throws ClassCastException here. The width and height are changed on this
                // same params object.
                val params = mAliyunRenvoLio!!.getLayoutParams() as LinearLayout.LayoutParams
                //这里的宽度给的是屏幕的宽度
                params.height = (ScreenUtils.getWidth(this) * 9.0f / 16).toInt()
                params.width = FrameLayout.LayoutParams.MATCH_PARENT
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //设置为横屏的时候显示
                if (!this.isStrangePhone()) {
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    mAliyunRenvoLio!!.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                }
                val params = mAliyunRenvoLio!!.getLayoutParams() as LinearLayout.LayoutParams
                params.height = FrameLayout.LayoutParams.MATCH_PARENT
                params.width = FrameLayout.LayoutParams.MATCH_PARENT
            }
        }
    }

    /**
     * Because && binds tighter than ||, the last two device names match only together with their
     * manufacturer, while the first five match on the device name alone. All comparisons ignore
     * case.
     */
    private fun isStrangePhone(): Boolean {
        return Build.DEVICE.equals("mx5", ignoreCase = true) || Build.DEVICE.equals("Redmi Note2", ignoreCase = true)
                || Build.DEVICE.equals("Z00A_1", ignoreCase = true) || Build.DEVICE.equals("hwH60-L02", ignoreCase = true)
                || Build.DEVICE.equals("hermes", ignoreCase = true)
                || Build.DEVICE.equals("V4", ignoreCase = true) && Build.MANUFACTURER.equals("Meitu", ignoreCase = true)
                || Build.DEVICE.equals("m1metal", ignoreCase = true) && Build.MANUFACTURER.equals("Meizu", ignoreCase = true)
    }

    /**
     * Resizing runs again here, so the layout is correct even if the orientation changed while the
     * activity was not in the foreground, before the player view resumes.
     */
    override fun onResume() {
        super.onResume()
        updatePlayerViewMode()
        if (mAliyunRenvoLio != null) {
            mAliyunRenvoLio!!.onResume()
        }

    }


    /**
     * The player is released and the field nulled before super.onDestroy, so the null checks in
     * the other lifecycle methods skip any later calls.
     */
    override fun onDestroy() {
        if (mAliyunRenvoLio != null) {
            mAliyunRenvoLio!!.onDestroy()
            mAliyunRenvoLio = null
        }
        super.onDestroy()
    }

    /**
     * Forwards the stop to the player view after the framework's own handling, as long as the view
     * has not been destroyed.
     */
    override fun onStop() {
        super.onStop()
        if (mAliyunRenvoLio != null) {
            mAliyunRenvoLio!!.onStop()
        }

    }
}
