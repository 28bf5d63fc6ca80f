/*
 * Plays back a recorded video whose URL and room data arrive in the launching Intent, showing the
 * host's name, avatar and audience count over a full-screen Tencent VOD player. onCreate sets the
 * window flags, reads the extras and creates the player, then builds the views, starts playback
 * and registers a call-state listener; onDestroy undoes this. Player progress events drive the
 * SeekBar and the time label, and releasing the SeekBar seeks the player; mStartSeek and
 * mTrackingTouchTS keep the two from fighting. Together, mPlaying and mVideoPause decide what the
 * play button and onResume do.
 */
package com.lormetia.live.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.model.response.LiveRoom
import com.tencent.qcloud.xiaozhibo.common.utils.TCUtils
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayConfig
import com.tencent.rtmp.TXVodPlayer
import com.tencent.rtmp.ui.TXCloudVideoView
import java.lang.ref.WeakReference
import java.util.Locale

class ReviewActivity : BaseActivity(), ITXVodPlayListener {

    override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
        if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            // While the user is dragging, progress events are dropped so the thumb stays under the
            // finger.
            if (mStartSeek) {
                return
            }
            // param is forced non-null, so a progress event without a Bundle throws. Values are
            // treated as whole seconds: 3725 is shown as 01:02:05.
            val progress = param!!.getInt(TXLiveConstants.EVT_PLAY_PROGRESS)
            val duration = param.getInt(TXLiveConstants.EVT_PLAY_DURATION)
            val curTS = System.currentTimeMillis()
            // 避免滑动进度条松开的瞬间可能出现的跳动
            if (Math.abs(curTS - mTrackingTouchTS) < 500) {
                return
            }
            // The stamp is updated on every handled event as well as on seek release, so the label
            // and thumb refresh at most about once every 500 ms.
            mTrackingTouchTS = curTS
            mSbProgress?.progress = progress
            if (mTvProgress != null) {
                mTvProgress?.text = String.format(Locale.CHINA, "%02d:%02d:%02d/%02d:%02d:%02d",
                        progress / 3600, (progress % 3600) / 60, progress % 60, duration / 3600,
                        (duration % 3600) / 60, duration % 60)
            }
            mSbProgress?.max = duration
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            // stopPlay(false) keeps the last frame on screen, detaches the listener and clears
            // mPlaying, so the next play-button tap goes through startPlay again.
            stopPlay(false)
            // Clears any user pause so onResume and the play button treat the video as stopped
            // rather than paused.
            mVideoPause = false
            if (mTvProgress != null) {
                mTvProgress?.text = String.format(Locale.CHINA, "%s", "00:00:00/00:00:00")
            }
            mSbProgress?.progress = 0
            mIvPlay?.setBackgroundResource(R.drawable.play_start)
        }
    }

    override fun onNetStatus(player: TXVodPlayer?, status: Bundle?) {}

    var TAG: String = "ReviewActivity"

    private var mTXVodPlayer: TXVodPlayer? = null                                //点播SDK Player
    private var mTXCloudVideoView: TXCloudVideoView? = null                      //视频画面渲染控件
    private val mTXConfig: TXVodPlayConfig = TXVodPlayConfig()                 //点播配置文件
    /**
     * True only after the user pauses through the play button. onResume reads it so that a user
     * pause survives leaving and returning to the screen.
     */
    private var mVideoPause = false;
    private var mPhoneListener: PhoneStateListener? = null;                      //来电时静音播放器
    /**
     * Wall-clock milliseconds of the last handled progress event or seek release; onPlayEvent uses
     * it as its 500 ms gate.
     */
    private var mTrackingTouchTS = 0L
    private var mStartSeek = false

    private var mLiveRoom: LiveRoom? = null

    private var mPlaying: Boolean = false                                        //是否正在播放
    private var mPlayUrl: String = ""                                            //播放参数
    private var mStartPlayPts: Long = 0                                          //起始播放时间戳

    //UI
    private var mIvAvatar: ImageView? = null                    /////主播头像///////////
    private var mTxtPusherName: TextView? = null             /////主播昵称/////////
    private var mIvPlay: ImageView? = null                  ////播放视频//
    private var mTvProgress: TextView? = null
    private var mTxtMembers: TextView? = null               /////主播观众/////////
    private var mSbProgress: SeekBar? = null

    //监听相应事件
    fun onClick(view: View?) {
        val id = view!!.id
        if (id == R.id.play_btn) {
            /**
             * 点击播放按钮
             */
            if (mPlaying) {
                // While a video is loaded, the button toggles between resume and pause. The
                // play_pause icon is shown while the video runs and play_start while it is paused.
                if (mVideoPause) {
                    mTXVodPlayer!!.resume()
                    mIvPlay?.setBackgroundResource(R.drawable.play_pause)
                } else {
                    mTXVodPlayer!!.pause()
                    mIvPlay?.setBackgroundResource(R.drawable.play_start)
                }
                mVideoPause = !mVideoPause
            } else {
                // Not playing, either never started or ended, so playback restarts from scratch
                // through startPlay.
                mIvPlay?.setBackgroundResource(R.drawable.play_pause)
                startPlay()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mStartPlayPts = System.currentTimeMillis()

        //全屏模式
        //亮屏并保持屏幕常亮
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // requestWindowFeature must come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.activity_review)

        //获取传过来的参数
        mPlayUrl = intent.getStringExtra("videoUrl")

        // A missing extra makes this cast throw, and initView later forces accountContent non-null
        // as well.
        mLiveRoom = intent.getSerializableExtra("liveRoom") as LiveRoom

        // The player must exist before initView, whose seek listener uses it, and before startPlay
        // and initPhoneListener, which force it non-null.
        mTXVodPlayer = TXVodPlayer(this)      //创建player对象

        // initView runs before startPlay because startPlay hands mTXCloudVideoView to the player.
        initView()
        startPlay()
        initPhoneListener()
    }

    fun initView() {
        findViewById<View>(R.id.btn_vod_back).setOnClickListener { onBackPressed() }
        mIvPlay = findViewById(R.id.play_btn)                           //播放视频
        mTXCloudVideoView = findViewById(R.id.anchor_video_view)        //视频画面渲染控件
        mTvProgress = findViewById<View>(R.id.progress_time) as TextView                  //播放控制的播放点
        mIvAvatar = findViewById(R.id.anchor_iv_head_icon)              //主播图像/////////////
        mTxtPusherName = findViewById<View>(R.id.anchor_tv_broadcasting_time) as TextView       //主播名称///////////////
        mTxtPusherName!!.text = TCUtils.getLimitString(mLiveRoom!!.accountContent!!.nickName, 10)
        mTxtMembers = findViewById<View>(R.id.anchor_tv_member_counts) as TextView           //主播人数
        mTxtMembers!!.text = mLiveRoom!!.audienceCount.toString()


        //加载主播头像
        var accountImg = mLiveRoom!!.accountContent!!.image.toString()
        // Relative paths get SystemConfig.IMAGE_URL as a prefix, so "a/b.png" becomes IMAGE_URL +
        // "/a/b.png". Anything starting with "http", https included, is used unchanged.
        if (!accountImg.startsWith("http")) {
            accountImg = SystemConfig.IMAGE_URL + "/" + accountImg
        }
        Glide.with(this)
            .load(accountImg)
            .apply(RequestOptions.bitmapTransform(CircleCrop()).placeholder(R.drawable.ic_commen_place_hoder))
            .into(mIvAvatar!!)

        mSbProgress = findViewById<View>(R.id.seekbar) as SeekBar
        mSbProgress!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (mTvProgress != null) {
                    // While dragging, the label follows the thumb. seekBar.max % 3600 % 60 equals
                    // max % 60 because 3600 is a multiple of 60.
                    mTvProgress?.text = String.format(Locale.CHINA, "%02d:%02d:%02d/%02d:%02d:%02d",
                            progress / 3600, (progress % 3600) / 60, progress % 60, seekBar.max / 3600,
                            (seekBar.max % 3600) / 60, seekBar.max % 3600 % 60)
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                mStartSeek = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                // The seek position is the SeekBar progress, in the same seconds that onPlayEvent
                // writes into it.
                mTXVodPlayer!!.seek(seekBar.progress)
                // Stamping the release time makes onPlayEvent skip progress events for the next
                // 500 ms. Those events can still carry the position from before the seek and would
                // snap the thumb back.
                mTrackingTouchTS = System.currentTimeMillis()
                mStartSeek = false
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // A user pause is kept, while onPause always pauses, so only system-caused pauses are
        // undone here.
        if (!mVideoPause) {
            mTXVodPlayer!!.resume()
        }
    }

    override fun onPause() {
        super.onPause()
        mTXVodPlayer!!.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The last frame is cleared, then the player is nulled, so any later stopPlay call does
        // nothing.
        stopPlay(true)
        mTXVodPlayer = null
        unInitPhoneListener()
    }

    //播放器初始化、设置事件监听器、启动播放
    private fun startPlay() {

        //设置缓存目录，开启边播边缓冲，播放 hls 等视频流时，将预加载的数据缓存到该目录。
        val sdcardPath = getExternalFilesDir(null)
        // getExternalFilesDir returns null when shared storage is unavailable; the cache folder is
        // then simply left unset.
        if (sdcardPath != null) {
            mTXConfig.setCacheFolderPath(sdcardPath.absolutePath + "/xzbcache")
        }
        mTXConfig.setMaxCacheItems(3)                //设置缓存文件的个数，最多可以缓存 3 个文件
        //设置视频画面渲染控件
        mTXVodPlayer!!.setPlayerView(mTXCloudVideoView)
        mTXVodPlayer!!.setRenderRotation(0)
        mTXVodPlayer!!.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN)

        // The listener is set again on every start because stopPlay detaches it.
        mTXVodPlayer!!.setVodListener(this)                            //设置监听回调
        mTXVodPlayer!!.setConfig(mTXConfig)

        mTXVodPlayer!!.setAutoPlay(true)                                //是否自动播放

        // 开始播放
        val ret = mTXVodPlayer!!.startPlay(mPlayUrl)         //mPlayUrl 是视频播放地址
        // Any non-zero return ends the screen: the player is stopped, result code 100 with an
        // "activity_result" extra goes back to the caller, and the activity finishes. The extra
        // names the same cause as the log line.
        if (ret != 0) {
            val intent = Intent()
            if (-1 == ret) {
                Log.d(TAG, "非腾讯云链接，若要放开限制请联系腾讯云商务团队")
                intent.putExtra("activity_result", "非腾讯云链接，若要放开限制请联系腾讯云商务团队")
            } else {
                Log.d(TAG, "视频流播放失败，Error:")
                intent.putExtra("activity_result", "视频流播放失败，Error:$ret")
            }
            stopPlay(true)
            setResult(100, intent)
            finish()
            return
        }
        // Reached only when startPlay returned 0, so mPlaying means the player accepted the URL.
        mPlaying = true                                           //设置播放状态
    }

    //停止播放
    private fun stopPlay(clearLastFrame: Boolean) {
        // The null check makes stopPlay a no-op once onDestroy has dropped the player.
        if (mTXVodPlayer != null) {
            mTXVodPlayer?.setVodListener(null)
            mTXVodPlayer?.stopPlay(clearLastFrame)
            mPlaying = false
        }
    }

    //注册来电监听，来电时静音播放器
    private fun initPhoneListener() {
        // The listener holds only a WeakReference to the player, so callbacks after the player is
        // collected do nothing.
        mPhoneListener = TXPhoneStateListener(mTXVodPlayer!!)
        val tm = applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_CALL_STATE)
    }

    //取消来电监听
    private fun unInitPhoneListener() {
        val tm = applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        // LISTEN_NONE stops all callbacks to this listener before the reference is dropped.
        tm.listen(mPhoneListener, PhoneStateListener.LISTEN_NONE)
        mPhoneListener = null
    }

    private class TXPhoneStateListener(player: TXVodPlayer) : PhoneStateListener() {
        internal var mPlayer: WeakReference<TXVodPlayer>

        init {
            mPlayer = WeakReference(player)
        }

        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            super.onCallStateChanged(state, incomingNumber)
            val player = mPlayer.get()
            // Ringing and off-hook mute the player, and idle unmutes it. Playback keeps running
            // throughout, and other states are ignored.
            when (state) {
                TelephonyManager.CALL_STATE_IDLE -> if (player != null) player.setMute(false)
                TelephonyManager.CALL_STATE_RINGING -> if (player != null) player.setMute(true)
                TelephonyManager.CALL_STATE_OFFHOOK -> if (player != null) player.setMute(true)
            }
        }
    }

}
