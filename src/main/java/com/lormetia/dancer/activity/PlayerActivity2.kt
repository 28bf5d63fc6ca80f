/*
 * Video learning screen built on the AliyunRenvoLio view. It loads the intent's playUrl as a local
 * source, then enables autoplay, keep-screen-on and restart-on-completion only if audio focus is
 * granted. tv_learned opens LearnedActivity with the name, web URL and a segment id. Lifecycle
 * calls are forwarded to the player view, and onDestroy releases it, clears the field and gives up
 * audio focus.
 */
package com.lormetia.dancer.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.aliyun.vodplayer.media.AliyunLocalSource
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.lormetia.dancer.BaseApplication
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.service.AudioFocusManager
import renvolio.widget.AliyunRenvoLio

/**
 * 学习播放窗口：循环播放 playUrl，学会后去打卡（LearnedActivity）
 * 由网页 startVideoPlayer 打开：name、webUrl、playUrl、musicUrl；舞段 id 取 frameId，没有时取 webUrl 的 id 参数
 */
class PlayerActivity2 : BaseActivity(), View.OnClickListener {

    private var mAliyunRenvoLio: AliyunRenvoLio? = null
    private var audioFocusManager: AudioFocusManager? = null
    private var mUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.NoActionTheme)
        setContentView(R.layout.activity_player2)
        mAliyunRenvoLio = findViewById(R.id.video_view)
        findViewById<View>(R.id.tv_learned).setOnClickListener(this)
        mUrl = intent.getStringExtra("playUrl")
        setPlaySource()
        audioFocusManager = AudioFocusManager(BaseApplication.getContext())
        // If focus is refused, the source is still loaded but autoplay, keep-screen-on and looping
        // are never set.
        if (audioFocusManager!!.requestAudioFocus()) {
            mAliyunRenvoLio!!.setKeepScreenOn(true)
            mAliyunRenvoLio!!.setAutoPlay(true)
            // 播放完成后从头再放
            mAliyunRenvoLio!!.setOnCompletionListener(IAliyunVodPlayer.OnCompletionListener {
                // onDestroy nulls the field, so a completion arriving after destruction does
                // nothing.
                if (mAliyunRenvoLio != null) {
                    // The source is rebuilt from mUrl and the name extra before each restart.
                    setPlaySource()
                    mAliyunRenvoLio!!.start()
                }
            })
        }
    }

    /**
     * Must run after mUrl is read in onCreate; a null playUrl is passed to the builder unchanged.
     */
    private fun setPlaySource() {
        val builder = AliyunLocalSource.AliyunLocalSourceBuilder()
        builder.setSource(mUrl)
        builder.setTitle(intent.getStringExtra("name"))
        mAliyunRenvoLio!!.setLocalSource(builder.build())
    }

    override fun onClick(v: View?) {
        if (v!!.id == R.id.tv_learned) {
            val webUrl = intent.getStringExtra("webUrl")
            var frameId = intent.getStringExtra("frameId")
            // Example: with no frameId extra, a webUrl ending in "?id=42" gives frameId "42"; with
            // neither present, frameId stays null.
            if (frameId == null && webUrl != null) {
                frameId = Uri.parse(webUrl).getQueryParameter("id")
            }
            val learned = Intent(this, LearnedActivity::class.java)
            learned.putExtra("title", intent.getStringExtra("name"))
            learned.putExtra("frameId", frameId)
            learned.putExtra("url", webUrl)
            startActivity(learned)
        }
    }

    override fun onResume() {
        super.onResume()
        mAliyunRenvoLio?.onResume()
    }

    override fun onStop() {
        super.onStop()
        mAliyunRenvoLio?.onStop()
    }

    override fun onDestroy() {
        // The player is destroyed before super.onDestroy, and the field is nulled so the
        // completion listener stops restarting it.
        mAliyunRenvoLio?.onDestroy()
        mAliyunRenvoLio = null
        audioFocusManager?.abandonAudioFocus()
        super.onDestroy()
    }
}
