/*
 * Plays one local video with the Aliyun VOD player, using the path and title passed in the
 * launching intent. onCreate builds the player, then initDataSource prepares the source only if
 * audio focus is granted. initPlayerView styles the top bar and binds the player to the
 * SurfaceView through holder callbacks. The single player instance is shared by the lifecycle
 * methods and the surface callbacks: it is paused in onPause, started again in onResume, and
 * stopped and released in onDestroy.
 */
package renvolio.widget

import android.content.Context
import android.os.Bundle
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View

import com.aliyun.vodplayer.media.AliyunLocalSource
import com.aliyun.vodplayer.media.AliyunVodPlayer
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.lormetia.dancer.BaseApplication
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.service.AudioFocusManager

/**
 * 播放本地视频
 */
class BasicPlayerActivity : BaseActivity(), View.OnClickListener {

    var mTitle: String? = null
    //播放地址
    var mUrl: String? = null

    var aliyunVodPlayer: AliyunVodPlayer? = null

    //音频焦点管理
    private lateinit var audioFocusManager: AudioFocusManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_basic_player)
        // Created before initDataSource, which dereferences it with !! and would throw if it were
        // still null.
        aliyunVodPlayer = AliyunVodPlayer(applicationContext)
        mUrl = intent.getStringExtra("playUrl")
        mTitle = intent.getStringExtra("title")
        initDataSource()
        initPlayerView()
    }

    /**
     * 初始化TopBar
     */
    private fun initPlayerView() {
        topbar!!.setBackGround(R.color.colorTransparent)
        topbar!!.setLeftImage(R.drawable.ic_back)
        topbar!!.setLeftText(mTitle)
        topbar!!.isShowLine(false)
        topbar!!.leftTextView.setTextColor(resources.getColor(R.color.white))
        topbar!!.setLeftImageListener { onBackPressed() }
        val sv = findViewById(R.id.surfaceView) as SurfaceView
        sv.holder.addCallback(object : SurfaceHolder.Callback{
            override fun surfaceChanged(holder: SurfaceHolder?, format: Int, width: Int, height: Int) {
                aliyunVodPlayer!!.surfaceChanged()
            }

            override fun surfaceDestroyed(holder: SurfaceHolder?) {
                // The player outlives its surface and is given the new one in surfaceCreated; it
                // is released in onDestroy.
                aliyunVodPlayer!!.setDisplay(null)
            }

            override fun surfaceCreated(holder: SurfaceHolder?) {
                // The player can only render after it is given this holder, which is ready once
                // surfaceCreated fires.
                aliyunVodPlayer!!.setDisplay(holder)
            }
        })
    }

    /**
     * 初始化播放源
     */
    fun initDataSource() {
        //音频焦点管理
        audioFocusManager = AudioFocusManager(BaseApplication.getContext() as Context)
        // If audio focus is refused, no source is prepared and nothing plays.
        if (audioFocusManager.requestAudioFocus()) {
            var builder = AliyunLocalSource.AliyunLocalSourceBuilder()
            builder.setSource(mUrl)
            builder.setTitle(mTitle)
            val source = builder.build()
            // With auto-play on, playback starts as soon as prepareAsync finishes, and circle play
            // makes the video loop.
            aliyunVodPlayer!!.setAutoPlay(true)
            aliyunVodPlayer!!.setCirclePlay(true)
            aliyunVodPlayer!!.prepareAsync(source)
        }

    }

    override fun onPause() {
        super.onPause()
        // Pauses only while playback is running, so a player that is not yet prepared or is
        // already paused is left alone.
        if (aliyunVodPlayer!!.playerState == IAliyunVodPlayer.PlayerState.Started
                || aliyunVodPlayer!!.isPlaying) {
            aliyunVodPlayer!!.pause()
        }
    }

    override fun onResume() {
        super.onResume()
        if (aliyunVodPlayer!!.playerState == IAliyunVodPlayer.PlayerState.Paused) {
            aliyunVodPlayer!!.start()
        }
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        aliyunVodPlayer!!.stop()
        aliyunVodPlayer!!.release()
    }

    override fun onClick(v: View?) {

    }
}
