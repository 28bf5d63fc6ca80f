/*
 * Plays a single video whose address and title come from the launching intent's "playUrl" and
 * "title" extras, using an AliyunRenvoLio found in the layout. onCreate looks up the view,
 * builds a local source from the extras and then configures the view and registers its callbacks.
 * Each player callback goes through a small listener object that reaches the activity through a
 * WeakReference and forwards to a private handler here. Orientation changes and onResume resize
 * the view to 16:9 in portrait or full size in landscape, and the "more" button opens a dialog
 * whose speed, brightness and volume controls write straight to the player view. Lifecycle calls
 * are passed on to the view, which is dropped after onDestroy.
 */
package com.lormetia

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.Toast

import com.aliyun.vodplayer.media.AliyunLocalSource
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.readystatesoftware.systembartint.SystemBarTintManager
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.common.LogGloble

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

class CommonPlayerActivity : BaseActivity(), View.OnClickListener {


    /**
     * Assigned in onCreate and set back to null in onDestroy; the many !! uses below assume they
     * run between those two points, while the lifecycle methods check for null instead.
     */
    private var mAliyunRenvoLio: AliyunRenvoLio? = null
    private var mUrl: String? = null
    private var mTitle: String? = null


    /**
     * Set on the first initUrl call and never cleared anywhere in this class, so the intent extras
     * are read and the source is set at most once per activity instance.
     */
    private var inRequest: Boolean = false


    override fun onClick(v: View?) {
        v!!.id
    }


    /**
     * True when Build.DEVICE equals one of the listed names (case ignored), or for the last two
     * names only when Build.MANUFACTURER matches too. Because && binds tighter than ||, the final
     * unparenthesised pair still groups as DEVICE and MANUFACTURER together. Landscape mode uses
     * this to skip the fullscreen window and system UI flags.
     */
    private fun isStrangePhone(): Boolean {
        return ("mx5".equals(Build.DEVICE, ignoreCase = true)
                || "Redmi Note2".equals(Build.DEVICE, ignoreCase = true)
                || "Z00A_1".equals(Build.DEVICE, ignoreCase = true)
                || "hwH60-L02".equals(Build.DEVICE, ignoreCase = true)
                || "hermes".equals(Build.DEVICE, ignoreCase = true)
                || ("V4".equals(Build.DEVICE, ignoreCase = true) && "Meitu".equals(Build.MANUFACTURER, ignoreCase = true))
                || "m1metal".equals(Build.DEVICE, ignoreCase = true) && "Meizu".equals(Build.MANUFACTURER, ignoreCase = true))
    }


    /**
     * The theme is applied before setContentView so the inflated layout uses it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.NoActionTheme)
        setContentView(R.layout.activity_common_player)
        SystemBarTintManager(this).setStatusBarTintEnabled(true)


        // The view must be found before initUrl, because setPlaySource dereferences it with !!.
        mAliyunRenvoLio = findViewById<View>(R.id.video_view) as AliyunRenvoLio

        initUrl()

        // Runs after the source is set, so the cache, theme, listeners and scaling mode are
        // configured on a view that already holds its source.
        initAliyunPlayerView()


    }


    private fun initUrl() {

        if (inRequest) {
            return
        }

        inRequest = true

        // A field shared through the PlayParameter class, not held by this activity, so it is
        // visible to any other code that reads PlayParameter.
        PlayParameter.PLAY_PARAM_TYPE = "url"
        // getStringExtra returns null when the extra is absent; a null URL or title is passed on
        // to the source builder unchanged.
        mUrl = intent.getStringExtra("playUrl")
        mTitle = intent.getStringExtra("title")

        setPlaySource()
    }

    /**
     * Builds a fresh AliyunLocalSource from the current mUrl and mTitle each time; called once
     * during start-up and again from onCompletion to reload the same video.
     */
    private fun setPlaySource() {
        LogGloble.d("playurl", mUrl)
        val aliyunLocalSourceBuilder = AliyunLocalSource.AliyunLocalSourceBuilder()
        aliyunLocalSourceBuilder.setSource(mUrl)
        aliyunLocalSourceBuilder.setTitle(mTitle)
        val aliyunLocalSource = aliyunLocalSourceBuilder.build()
        mAliyunRenvoLio!!.setLocalSource(aliyunLocalSource)
    }

    /**
     * 初始化AliyunRenvoLio
     */
    private fun initAliyunPlayerView() {
        //保持屏幕敞亮
        mAliyunRenvoLio!!.setKeepScreenOn(true)

        //设置缓存
        val path = Environment.getExternalStorageDirectory().absolutePath
        // Built from the external storage root, e.g. a root of /storage/emulated/0 gives
        // /storage/emulated/0/test_save_cache.
        val savePath = "$path/test_save_cache"//保存路径

        // 60 * 60 gives 3600.
        val maxDuration = 60 * 60//缓存最大时长
        val maxSize = 300L//缓存最大的占用内存
        var enable = false//是否允许缓存

        // enable is false here, so caching is requested as off; the path, duration and size are
        // still passed along.
        mAliyunRenvoLio!!.setPlayingCache(enable, savePath, maxDuration, maxSize)

        //设置皮肤
        mAliyunRenvoLio!!.setTheme(AliyunRenvoLio.Theme.Blue)
        //自动播放
        mAliyunRenvoLio!!.setAutoPlay(true)
        // Every listener gets the activity itself; the nested classes keep only a WeakReference,
        // while the inner classes (network and view-click) also carry the implicit outer
        // reference.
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
        // Only the height of the inner playerView is changed; assigning layoutParams back makes
        // Android re-layout the view with the new height.
        val view = mAliyunRenvoLio!!.playerView
        val layoutParams = view.layoutParams
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        view.layoutParams = layoutParams
        // Scale-to-fit-with-cropping fills the view and crops whatever overflows the aspect ratio.
        mAliyunRenvoLio!!
            .setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)

    }

    /**
     * 准备成功事件
     */
    private fun onPrepared() {

    }


    /**
     * 当前视频播放结束
     */
    private fun onCompletion() {
        // Resets the same URL and title and starts again, so a finished video plays again from the
        // beginning.
        setPlaySource()
        mAliyunRenvoLio!!.start()
    }

    /**
     * 首帧显示
     */
    private fun onFirstFrameStart() {
        // allDebugInfo!! throws if the view returns no map. Each key is checked for null first
        // because parseDouble throws on null, and a value that is not a number would throw
        // NumberFormatException.
        val debugInfo = mAliyunRenvoLio!!.allDebugInfo!!
        // 测试代码: 通过传入key 获取相应descriptio打点的时间
        if (debugInfo["create_player"] != null) {
            java.lang.Double.parseDouble(debugInfo["create_player"])
        }
        if (debugInfo["open-url"] != null) {
            java.lang.Double.parseDouble(debugInfo["open-url"])
        }
        if (debugInfo["find-stream"] != null) {
            java.lang.Double.parseDouble(debugInfo["find-stream"])
        }
        if (debugInfo["open-stream"] != null) {
            java.lang.Double.parseDouble(debugInfo["open-stream"])
        }
    }

    /**
     * 切换清晰度成功事件
     *
     * @param finalQuality 清晰度
     */
    private fun onChangeQualitySuccess(finalQuality: String) {
    }

    /**
     * 切换清晰度失败事件
     *
     * @param code 错误码
     * @param msg  错误信息
     */
    internal fun onChangeQualityFail(code: Int, msg: String) {

    }

    /**
     * 播放器停止事件
     */
    private fun onStopped() {
        // Shows a short toast whenever the player reports it has stopped.
        Toast.makeText(this, R.string.log_play_stopped, Toast.LENGTH_SHORT).show()
    }

    //准备成功监听
    private class MyPrepareListener(skinActivity: CommonPlayerActivity) : IAliyunVodPlayer.OnPreparedListener {

        /**
         * The player view holds this listener, so only a weak link back is kept; once the activity
         * is collected get() returns null and ?. skips the call.
         */
        private val activityWeakReference: WeakReference<CommonPlayerActivity>

        init {
            activityWeakReference = WeakReference(skinActivity)
        }

        override fun onPrepared() {
            val skinActivity = activityWeakReference.get()
            skinActivity?.onPrepared()
        }
    }

    //网络变化监听
    private inner class MyNetConnectedListener(activity: CommonPlayerActivity) : AliyunRenvoLio.NetConnectedListener {

        /**
         * Unlike the nested listeners, this class uses get()!!, so a cleared reference throws
         * instead of being skipped.
         */
        internal var weakReference: WeakReference<CommonPlayerActivity>

        init {
            weakReference = WeakReference(activity)
        }

        override fun onReNetConnected(isReconnect: Boolean) {
            val skinActivity = weakReference.get()!!
            skinActivity.onReNetConnected(isReconnect)
        }

        override fun onNetUnConnected() {
            val skinActivity = weakReference.get()!!
            skinActivity.onNetUnConnected()
        }
    }


    //播放完成监听
    private class MyCompletionListener(skinActivity: CommonPlayerActivity) : IAliyunVodPlayer.OnCompletionListener {

        /**
         * Same weak-reference forwarding as the prepare listener; a cleared reference means a
         * finished video is not replayed.
         */
        private val activityWeakReference: WeakReference<CommonPlayerActivity>

        init {
            activityWeakReference = WeakReference(skinActivity)
        }

        override fun onCompletion() {
            val skinActivity = activityWeakReference.get()
            skinActivity?.onCompletion()
        }
    }


    //首帧显示监听
    private class MyFrameInfoListener(skinActivity: CommonPlayerActivity) : IAliyunVodPlayer.OnFirstFrameStartListener {

        /**
         * Forwards the first-frame event to onFirstFrameStart, which reads the debug timing map.
         */
        private val activityWeakReference: WeakReference<CommonPlayerActivity>

        init {
            activityWeakReference = WeakReference(skinActivity)
        }


        override fun onFirstFrameStart() {
            val skinActivity = activityWeakReference.get()
            skinActivity?.onFirstFrameStart()
        }
    }


    //切换清晰度监听
    private class MyChangeQualityListener(skinActivity: CommonPlayerActivity) : IAliyunVodPlayer.OnChangeQualityListener {

        /**
         * Forwards both quality outcomes; success and failure go to separate handlers with the
         * same arguments the player supplied.
         */
        private val activityWeakReference: WeakReference<CommonPlayerActivity>

        init {
            activityWeakReference = WeakReference(skinActivity)
        }

        override fun onChangeQualitySuccess(finalQuality: String) {
            val skinActivity = activityWeakReference.get()
            skinActivity?.onChangeQualitySuccess(finalQuality)
        }

        override fun onChangeQualityFail(code: Int, msg: String) {
            val skinActivity = activityWeakReference.get()
            skinActivity?.onChangeQualityFail(code, msg)
        }
    }


    //播放停止监听
    private class MyStoppedListener(skinActivity: CommonPlayerActivity) : IAliyunVodPlayer.OnStoppedListener {

        /**
         * A cleared reference means no stop toast is shown.
         */
        private val activityWeakReference: WeakReference<CommonPlayerActivity>

        init {
            activityWeakReference = WeakReference(skinActivity)
        }

        override fun onStopped() {
            val skinActivity = activityWeakReference.get()
            skinActivity?.onStopped()
        }
    }


    //UI界面的监听，是否全屏等
    private inner class MyPlayViewClickListener : AliyunRenvoLio.OnPlayerViewClickListener {
        override fun onClick(screenMode: AliyunScreenMode, viewType: AliyunRenvoLio.PlayViewType) {

        }

    }


    //手动横竖屏监听
    private class MyOrientationChangeListener(activity: CommonPlayerActivity) : AliyunRenvoLio.OnOrientationChangeListener {

        private val weakReference: WeakReference<CommonPlayerActivity>

        init {
            weakReference = WeakReference(activity)
        }

        /**
         * Forwards the previous orientation flag and the new screen mode to both hide handlers,
         * download first and then show-more.
         */
        override fun orientationChange(from: Boolean, currentMode: AliyunScreenMode) {
            val activity = weakReference.get()!!
            activity.hideDownloadDialog(from, currentMode)
            activity.hideShowMoreDialog(from, currentMode)
        }

    }

    private fun hideDownloadDialog(from: Boolean, currentMode: AliyunScreenMode) {

    }

    private fun hideShowMoreDialog(from: Boolean, currentMode: AliyunScreenMode) {

    }


    //sts地址过期监听
    private class MyOnUrlTimeExpiredListener(activity: CommonPlayerActivity) : IAliyunVodPlayer.OnUrlTimeExpiredListener {
        internal var weakReference: WeakReference<CommonPlayerActivity>

        init {
            weakReference = WeakReference(activity)
        }

        /**
         * The expired vid is passed on; get()!! throws if the activity has already been collected.
         */
        override fun onUrlTimeExpired(oldVid: String, oldQuality: String) {
            val activity = weakReference.get()!!
            activity.onUrlTimeExpired(oldVid, oldQuality)
        }
    }

    /**
     * Fetches new credentials for the old vid and copies vid, akSceret, acId and securityToken
     * into the shared PlayParameter fields; getVidSts(...)!! throws if it returns null.
     */
    private fun onUrlTimeExpired(oldVid: String, oldQuality: String) {
        val vidSts = VidStsUtil.getVidSts(oldVid)!!
        PlayParameter.PLAY_PARAM_VID = vidSts.vid
        PlayParameter.PLAY_PARAM_AK_SECRE = vidSts.akSceret
        PlayParameter.PLAY_PARAM_AK_ID = vidSts.acId
        PlayParameter.PLAY_PARAM_SCU_TOKEN = vidSts.securityToken

    }

    /**
     * Forwards the control bar's "more" tap to showMore, passing the activity as the dialog's
     * context.
     */
    private class MyShowMoreClickLisener(activity: CommonPlayerActivity) : ControlView.OnShowMoreClickListener {
        internal var weakReference: WeakReference<CommonPlayerActivity>

        init {
            weakReference = WeakReference(activity)
        }

        override fun showMore() {
            val activity = weakReference.get()!!
            activity.showMore(activity)
        }
    }

    /**
     * Replaced with a new dialog on every showMore call; only the latest one is referenced.
     */
    private var showMoreDialog: AlivcShowMoreDialog? = null

    /**
     * Seeds the panel with the view's current speed, volume and brightness so its controls open at
     * the live settings, shows the dialog, then attaches listeners that write every change
     * straight back to the player view.
     */
    private fun showMore(activity: CommonPlayerActivity?) {
        this.showMoreDialog = AlivcShowMoreDialog(activity!!)
        val moreValue = AliyunShowMoreValue()
        moreValue.speed = mAliyunRenvoLio!!.currentSpeed
        moreValue.volume = mAliyunRenvoLio!!.currentVolume
        moreValue.screenBrightness = mAliyunRenvoLio!!.currentScreenBrigtness
        val moreView = ShowMoreView(activity, moreValue)

        showMoreDialog!!.setContentView(moreView)
        showMoreDialog!!.show()


        // Maps the four speed radio ids to SpeedValue half, normal, one-and-a-half and double; any
        // other checked id leaves the speed unchanged.
        moreView.setOnSpeedCheckedChangedListener(object : ShowMoreView.OnSpeedCheckedChangedListener {

            override fun onSpeedChanged(group: RadioGroup, checkedId: Int) {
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
                // The seek bar progress is used directly as the brightness value, so both share
                // the same range.
                mAliyunRenvoLio!!.currentScreenBrigtness = progress
            }

            override fun onStop(seekBar: SeekBar) {

            }
        })

        moreView.setOnVoiceSeekChangeListener(object : ShowMoreView.OnVoiceSeekChangeListener {
            override fun onStart(seekBar: SeekBar) {}

            override fun onProgress(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // As with brightness, the raw progress becomes the volume value.
                mAliyunRenvoLio!!.currentVolume = progress
            }

            override fun onStop(seekBar: SeekBar) {}
        })
    }

    private fun onNetUnConnected() {}

    private fun onReNetConnected(isReconnect: Boolean) {}

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Re-applies the portrait or landscape layout whenever the configuration reaches the
        // activity.
        updatePlayerViewMode()
    }

    /**
     * Reads the current orientation and edits the view's layout params in place. Portrait clears
     * fullscreen and sets a 16:9 height from the screen width: a 1080-pixel width gives 1080 * 9 /
     * 16 = 607.5, truncated to 607. Landscape makes the view fill both dimensions. The params are
     * cast to LinearLayout.LayoutParams, so the view's parent must be a LinearLayout or the cast
     * throws.
     */
    private fun updatePlayerViewMode() {
        if (mAliyunRenvoLio != null) {
            val orientation = this.resources.configuration.orientation
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                //设置为竖屏
                window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                mAliyunRenvoLio!!.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE)
                //设置view的布局，宽高
                val aliVcVideoViewLayoutParams = mAliyunRenvoLio!!.layoutParams as LinearLayout.LayoutParams
                aliVcVideoViewLayoutParams.height = (ScreenUtils.getWidth(this) * 9.0f / 16).toInt()
                aliVcVideoViewLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                //设置为横屏
                if (!isStrangePhone()) {
                    // Skipped when isStrangePhone is true: those devices keep the window and
                    // system bars, but the view still gets MATCH_PARENT in both directions below.
                    window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
                    mAliyunRenvoLio!!.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_FULLSCREEN)
                }
                //设置view的布局，宽高
                val aliVcVideoViewLayoutParams2 = mAliyunRenvoLio!!.layoutParams as LinearLayout.LayoutParams
                aliVcVideoViewLayoutParams2.height = ViewGroup.LayoutParams.MATCH_PARENT
                aliVcVideoViewLayoutParams2.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Also runs on first show, so the size matches the orientation the activity starts in, not
        // only after a change.
        updatePlayerViewMode()
        if (mAliyunRenvoLio != null) {
            mAliyunRenvoLio!!.onResume()
        }
    }

    override fun onStop() {
        super.onStop()
        if (mAliyunRenvoLio != null) {
            // Passed on after super.onStop, while the null check covers a view already released by
            // onDestroy.
            mAliyunRenvoLio!!.onStop()
        }
    }

    override fun onDestroy() {
        if (mAliyunRenvoLio != null) {
            // The view is released before super.onDestroy and then nulled, so the null checks
            // elsewhere skip it from then on.
            mAliyunRenvoLio!!.onDestroy()
            mAliyunRenvoLio = null
        }


        super.onDestroy()

    }
}
