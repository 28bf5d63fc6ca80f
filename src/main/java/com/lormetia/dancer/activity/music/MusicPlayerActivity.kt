/*
 * Shows the playback screen for the track that MusicService currently points at, and drives
 * playback only by sending broadcasts that MusicService handles. Play, pause, next, previous, seek
 * and speed changes go out as action broadcasts. The service reports state back through the
 * MusicReceiver, which updates the play icon, title, cover and seek bar. The screen reads and
 * writes MusicService's static fields (mMusicDatas, mCurrentMusicIndex, mIsMusicPause, playModel)
 * directly. It also starts and binds DownloadService so tracks can be downloaded and saved with
 * greenDAO, and it lets a logged-in user add the track to one of their song lists through
 * RequestCenter calls answered in doSuccess.
 */
package com.lormetia.dancer.activity.music

import android.app.ActivityManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetia.dancer.BaseApplication
import com.lormetia.dancer.R
import com.lormetia.dancer.adapter.GedanListAdapter
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.common.LogGloble
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.custom.BackgourndAnimationRelativeLayout
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.downloadCenter.ActivityDownloadListener
import com.lormetia.dancer.downloadCenter.DownloadService
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.MusicData
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.model.response.FavoriteMusic
import com.lormetia.dancer.service.MusicService
import com.lormetia.dancer.utils.ShareManager
import com.lormetia.dancer.views.ArcProgress
import com.lormetia.dao.DownloadMusic

class MusicPlayerActivity : BaseActivity(), View.OnClickListener, ActivityDownloadListener {
    /**
     * Registered in onCreate and unregistered in onDestroy, so status broadcasts only reach this
     * screen while it exists.
     */
    private val mMusicReceiver = MusicReceiver()

    private var mIvPlayOrPause: ImageView? = null
    private var mIvNext: ImageView? = null
    private var mIvLast: ImageView? = null
    private var mIvBack: ImageView? = null
    private var mRootLayout: BackgourndAnimationRelativeLayout? = null
    private var mLayoutMusic: RelativeLayout? = null
    private var mTitle: TextView? = null
    private var mSpeedSlow: TextView? = null
    private var mSpeedFast: TextView? = null
    private var mTvMusicDuration: TextView? = null
    private var mTvTotalMusicDuration: TextView? = null
    private var mSeekBar: SeekBar? = null
    private var mAnimation: Animation? = null

    /**
     * Stays null until onServiceConnected runs, so the download handler depends on the bind having
     * completed first.
     */
    private var downloadBinder: DownloadService.DownloadBinder? = null
    /**
     * Starts empty each time the add-to-list dialog opens and is replaced by the parsed server
     * list in doSuccess.
     */
    private var mFavoriteMusicList: MutableList<FavoriteMusic>? = null
    private var gedanListAdapter: GedanListAdapter? = null
    /**
     * Holds the record of the download in progress so that onSuccess can attach the saved file
     * path and persist it.
     */
    private var downloadMusic: DownloadMusic? = null
    private var mMusicCover: ImageView? = null
    private var more: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_player_music)
        initViews()
        initMusicReceiver()
        initAnimation()
        // Only a launch marked with from="Activity" starts playback. If MusicService is already
        // running, a play broadcast resumes it; otherwise the service is started instead of sent a
        // broadcast.
        if ("Activity" == intent.getStringExtra("from")) {
            if (isServiceRunning(this, MusicService::class.java.simpleName)) {
                play()
            } else {
                startService(Intent(this, MusicService::class.java as Class<*>))
            }
        }
        // DownloadService is started before it is bound, so it keeps running after unbindService
        // in onDestroy.
        val intent = Intent(this, DownloadService::class.java)
        startService(intent) // 启动服务
        try {
            bindService(intent, connection, Context.BIND_AUTO_CREATE) // 绑定服务
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun initViews() {
        // Reads the current track from MusicService's static list, so that list must be non-empty
        // and mCurrentMusicIndex valid before this screen opens.
        val data = MusicService.mMusicDatas.get(MusicService.mCurrentMusicIndex)
        mRootLayout = findViewById<View>(R.id.root) as BackgourndAnimationRelativeLayout
        mLayoutMusic = findViewById<View>(R.id.layoutMusic) as RelativeLayout
        mIvBack = findViewById<View>(R.id.backIcon) as ImageView
        mTitle = findViewById<View>(R.id.title) as TextView
        more = findViewById<View>(R.id.more) as ImageView
        mTitle!!.text = data.getmMusicName()
        mIvNext = findViewById<View>(R.id.ivNext) as ImageView
        mIvLast = findViewById<View>(R.id.ivLast) as ImageView
        mIvPlayOrPause = findViewById<View>(R.id.ivPlayOrPause) as ImageView
        mTvMusicDuration = findViewById<View>(R.id.musicDuration) as TextView
        mTvTotalMusicDuration = findViewById<View>(R.id.totalMusicDuration) as TextView
        mSpeedFast = findViewById<View>(R.id.tv_speedfast) as TextView
        mSpeedSlow = findViewById<View>(R.id.tv_speedslow) as TextView
        mSeekBar = findViewById<View>(R.id.musicSeekBar) as SeekBar
        mMusicCover = findViewById<View>(R.id.iv_music) as ImageView
        // The cover is requested only when a picture path exists; otherwise the layout's default
        // image stays.
        if (!TextUtils.isEmpty(data.getmMusicPicUrl())) {
            val options = RequestOptions()
            Glide.with(this)
                    .asBitmap()
                    .load(SystemConfig.IMAGE_URL + "/" + data.getmMusicPicUrl())
                    .apply(options)
                    .into(mMusicCover!!)
        }
        mSpeedFast!!.setOnClickListener(this)
        mSpeedSlow!!.setOnClickListener(this)
        mIvLast!!.setOnClickListener(this)
        mIvNext!!.setOnClickListener(this)
        mIvPlayOrPause!!.setOnClickListener(this)
        findViewById<View>(R.id.playModel).setOnClickListener(this)
        mIvBack!!.setOnClickListener(this)
        more!!.setOnClickListener(this)
        mSeekBar!!.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {

            // Fires both for user drags and for progress set by updateMusicDurationInfo, so the
            // elapsed label follows either source.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                mTvMusicDuration!!.text = duration2Time(progress.toLong())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            // Seeks once, when the drag ends, rather than on every progress change during the
            // drag.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seekTo(seekBar.progress)
            }

        })
        val seekArc = findViewById<View>(R.id.seekArc) as ArcProgress
        seekArc.setOnProgressChangeListener(object : ArcProgress.OnProgressChangeListener {
            // Every change of the arc is turned into a speed broadcast; for example, progress 20
            // becomes speed 1.2.
            override fun onProgressChange(progress: Int) {
                setSpeed(progress.toFloat())
            }
        })
        findViewById<View>(R.id.iv_actionBarRight).setOnClickListener(this)
    }

    /**
     * Broadcasts the playback speed derived from the arc progress (1 + progress / 100).
     */
    private fun setSpeed(progress: Float) {
        // Progress 10 gives 1 + 10/100 = 1.1, and progress 0 gives normal speed 1.0.
        val score = (1 + progress / 100).toFloat()
        val intent = Intent("ACTION_OPT_MUSIC_SPEED")
        intent.putExtra("speed", score)
        sendBroadcast(intent)
    }

    /**
     * The three speed actions are also in this filter, but MusicReceiver has no branch for them,
     * so they are only logged.
     */
    private fun initMusicReceiver() {
        val filter = IntentFilter()
        filter.addAction("ACTION_STATUS_MUSIC_PLAY")
        filter.addAction("ACTION_STATUS_MUSIC_PAUSE")
        filter.addAction("ACTION_STATUS_MUSIC_DURATION")
        filter.addAction("ACTION_STATUS_MUSIC_COMPLETE")
        filter.addAction("ACTION_OPT_MUSIC_SPEEDSLOW")
        filter.addAction("ACTION_OPT_MUSIC_SPEED")
        filter.addAction("ACTION_OPT_MUSIC_SPEEDFAST")
        registerReceiver(mMusicReceiver, filter)
    }

    /**
     * Clears both speed labels so that the one selected next is the only one highlighted.
     */
    private fun setSelected() {
        mSpeedSlow!!.isSelected = false
        mSpeedFast!!.isSelected = false
    }

    private fun initAnimation() {
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate_anim)
        mLayoutMusic!!.startAnimation(mAnimation)
    }

    override fun onPause() {
        super.onPause()

    }

    /**
     * stop only resets the on-screen time and seek bar and sends nothing to the service. The
     * receiver and service binding made in onCreate are released here.
     */
    override fun onDestroy() {
        super.onDestroy()
        stop()
        unbindService(connection)
        unregisterReceiver(mMusicReceiver)
        mAnimation!!.cancel()
    }

    /**
     * Converts milliseconds to a zero-padded "mm:ss". For example, 125000 gives 125 s, so "02:05".
     * Minutes are not wrapped into hours, so 3725000 gives "62:05".
     */
    private fun duration2Time(duration: Long): String {
        var duration = duration
        duration /= 1000
        val minute = duration / 60
        val second = duration % 60
        return ((if (minute < 10) "0" + minute.toString() + "" else minute.toString() + "")
                + ":"
                + if (second < 10) "0$second" else "" + second.toString())
    }

    /**
     * 更新音乐播放的总时长信息
     */
    private fun updateMusicDurationInfo(currentPosition: Long, musicDuration: Long) {
        // Both values come from the duration broadcast in milliseconds and are cast to Int for the
        // SeekBar.
        mSeekBar!!.progress = currentPosition.toInt()
        mSeekBar!!.max = musicDuration.toInt()
        mTvTotalMusicDuration!!.text = duration2Time(musicDuration)
        mTvMusicDuration!!.text = duration2Time(currentPosition)
    }

    /**
     * Every playback command leaves this screen as a broadcast with no extras; MusicService
     * decides what each action does.
     */
    private fun optMusic(action: String) {
        sendBroadcast(Intent(action))
    }

    private fun seekTo(progress: Int) {
        // Progress is the SeekBar position, which uses the same millisecond scale as the duration
        // broadcast.
        val intent = Intent("ACTION_OPT_MUSIC_SEEK_TO")
        intent.putExtra("PARAM_MUSIC_SEEK_TO", progress)
        sendBroadcast(intent)
    }

    override fun onClick(view: View) {
        // Play/pause, next and previous are matched by view identity here, and the when below
        // handles the remaining views by id.
        if (view === mIvPlayOrPause) {
            // The choice is made from MusicService's flag; the icon changes only when the service
            // answers with a status broadcast.
            if (MusicService.mIsMusicPause) {
                play()
            } else {
                pause()
            }
        } else if (view === mIvNext) {
            next()
        } else if (view === mIvLast) {
            last()
        }

        when (view.id) {
            R.id.backIcon -> onBackPressed()
            R.id.iv_actionBarRight -> {
                val shareManager = ShareManager()
                val musicUrl = MusicService.mMusicDatas.get(MusicService.mCurrentMusicIndex).getmMusicUrl()
                var musicSetName = MusicService.mMusicDatas.get(MusicService.mCurrentMusicIndex).getmMusicSetName()
                val mMusicPicUrl = MusicService.mMusicDatas.get(MusicService.mCurrentMusicIndex).getmMusicPicUrl()
                // The album name falls back to a fixed label when empty, so the share description
                // is never left blank.
                if (TextUtils.isEmpty(musicSetName))
                    musicSetName = "SAMPLEAPP"
                val targetUrl: String
                // A relative track path gets the server prefix; one already starting with "http"
                // is shared unchanged.
                if (!musicUrl.startsWith("http"))
                    targetUrl = SystemConfig.IMAGE_URL + "/" + musicUrl
                else
                    targetUrl = musicUrl
                val imageUrl: String
                if (TextUtils.isEmpty(mMusicPicUrl))
                    imageUrl = "https://api.sample-app.example/images/WechatIMG176.png"
                else
                    imageUrl = SystemConfig.IMAGE_URL + "/" + mMusicPicUrl
                shareManager.showShare(this@MusicPlayerActivity, mTitle!!.text.toString(), targetUrl, "来自【$musicSetName】音乐专辑", imageUrl, targetUrl, "")
            }

            R.id.more -> {
                // Click listeners are wired on the inflated view, and the dialog itself is owned
                // and dismissed by DialogManager.
                val more = LayoutInflater.from(this).inflate(R.layout.dialog_music_option, null as ViewGroup?)
                more.findViewById<View>(R.id.closeMusicOption).setOnClickListener { DialogManager.getInstance()!!.dissMissCustomDialog() }
                DialogManager.getInstance()!!.showCustomDialog(this, more, true)
                // Captured once when the menu opens, so the download and add-to-list actions
                // target that track even if playback moves on.
                val musicData = MusicService.mMusicDatas[MusicService.mCurrentMusicIndex]
                more.findViewById<View>(R.id.dowloadLayout).setOnClickListener {
                    // Requires a logged-in user because both the stored record and the request use
                    // the user id.
                    if (checkLogin()) {
                        DialogManager.getInstance()!!.dissMissCustomDialog()
                        downloadMusic = DownloadMusic()
                        downloadMusic!!.id = musicData!!.id
                        downloadMusic!!.name = musicData.musicName
                        downloadMusic!!.uri = musicData.getmMusicUrl()
                        downloadMusic!!.userId = UserInfo.getUserInfoInstance()!!.id
                        // The listener is set on each download so that onSuccess on this activity
                        // receives the saved path.
                        // Each download keeps its own record, so one started while another
                        // runs does not take that one's path.
                        val record = downloadMusic
                        downloadBinder!!.setDownloadListener(object : ActivityDownloadListener by this@MusicPlayerActivity {
                            override fun onSuccess(path: String?) {
                                downloadMusic = record
                                this@MusicPlayerActivity.onSuccess(path)
                            }
                        })
                        var downloadUrl: String? = null
                        // Uses the same rule as sharing: absolute URLs are kept, and relative
                        // paths are prefixed with the server address.
                        if (musicData.getmMusicUrl().startsWith("http"))
                            downloadUrl = musicData.getmMusicUrl()
                        else
                            downloadUrl = SystemConfig.IMAGE_URL + "/" + musicData.getmMusicUrl()
                        downloadBinder!!.startDownload(downloadUrl)
                    }
                }
                more.findViewById<View>(R.id.add_gedan).setOnClickListener {
                    if (checkLogin()) {
                        showAddGedanDialog(musicData!!)
                    }
                }

            }
            // Toggles the service's play mode between 0 and 1 and shows the matching icon; the
            // service reads this static field directly.
            R.id.playModel -> if (MusicService.playModel == 0) {
                MusicService.playModel = 1
                (findViewById<View>(R.id.playModel) as ImageView).setImageResource(R.drawable.ic_danqu)
            } else {
                MusicService.playModel = 0
                (findViewById<View>(R.id.playModel) as ImageView).setImageResource(R.drawable.ic_xunhuan)
            }
            R.id.tv_speedfast -> {
                setSelected()
                mSpeedFast!!.isSelected = true
                val mProgress = (findViewById<View>(R.id.seekArc) as ArcProgress).progress
                (findViewById<View>(R.id.seekArc) as ArcProgress).progress = mProgress + 50 / 5
                LogGloble.d("poogress", "" + (findViewById<View>(R.id.seekArc) as ArcProgress).progress)
                setSpeed((findViewById<View>(R.id.seekArc) as ArcProgress).progress.toFloat())
            }
            R.id.tv_speedslow -> {
                setSelected()
                mSpeedSlow!!.isSelected = true
                val sProgress = (findViewById<View>(R.id.seekArc) as ArcProgress).progress
                (findViewById<View>(R.id.seekArc) as ArcProgress).progress = sProgress - 50 / 5
                LogGloble.d("poogress", "" + (findViewById<View>(R.id.seekArc) as ArcProgress).progress)
                setSpeed((findViewById<View>(R.id.seekArc) as ArcProgress).progress.toFloat())
            }
        }
    }

    /**
     * The dialog opens with an empty list, and getFavoriteList fills it asynchronously through
     * doSuccess. Tapping a list sends addFavoriteMusic with that list's name and the track id, and
     * the success response then closes the dialog with a toast.
     */
    fun showAddGedanDialog(music: MusicData) {
        val content = LayoutInflater.from(this).inflate(R.layout.dialog_add_gedan, null as ViewGroup?)
        DialogManager.getInstance()!!.showCustomDialog(this, content, true)
        content.findViewById<View>(R.id.close).setOnClickListener { DialogManager.getInstance()!!.dissMissCustomDialog() }
        val gedanRecyclerView = content.findViewById<View>(R.id.gedanRecyclerView) as RecyclerView
        gedanRecyclerView.layoutManager = LinearLayoutManager(this)
        gedanRecyclerView.isNestedScrollingEnabled = false
        gedanRecyclerView.isFocusableInTouchMode = false
        // A fresh list and adapter are created on every open; doSuccess uses gedanListAdapter, so
        // the list response must arrive after this assignment.
        mFavoriteMusicList = ArrayList()
        gedanListAdapter = GedanListAdapter(mFavoriteMusicList)
        gedanRecyclerView.adapter = gedanListAdapter
        gedanListAdapter!!.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                val favoriteMusic = gedanListAdapter!!.getItem(position)
                val userId = UserInfo.getUserInfoInstance()!!.id
                RequestCenter.addFavoriteMusic(userId, favoriteMusic!!.name, music.id, this@MusicPlayerActivity)
            }
        }
        RequestCenter.getFavoriteList(UserInfo.getUserInfoInstance()!!.id, this)
    }

    /**
     * Responses are routed by request path prefix. Handled results are still passed to the base
     * class, whose return value is returned.
     */
    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        if (requestUrl!!.startsWith("/music/his/addFavoriteName")) {
            ToastUtil.getInstance().toastInCenter(this, "已添加至歌单")
            DialogManager.getInstance()!!.dissMissCustomDialog()
        }
        if (requestUrl.startsWith("/music/his/getFavoriteList")) {
            // The song lists arrive as a JSON array string under the DEF_KEY field of mainData and
            // replace the adapter's data.
            mFavoriteMusicList = JSON.parseArray(respose!!.mainData.getString("DEF_KEY"), FavoriteMusic::class.java)
            gedanListAdapter!!.setNewData(mFavoriteMusicList)
            gedanListAdapter!!.notifyDataSetChanged()
        }
        return super.doSuccess(respose, requestUrl)
    }

    /**
     * play and pause only send requests; the button icon is updated later by MusicReceiver.
     */
    private fun play() {
        optMusic("ACTION_OPT_MUSIC_PLAY")
    }

    private fun pause() {
        optMusic("ACTION_OPT_MUSIC_PAUSE")
    }

    /**
     * Only resets the visible state: play icon, "00:00" labels and zero progress.
     */
    private fun stop() {
        mIvPlayOrPause!!.setBackgroundResource(R.drawable.ic_play)
        mTvMusicDuration!!.text = duration2Time(0)
        mTvTotalMusicDuration!!.text = duration2Time(0)
        mSeekBar!!.progress = 0
    }

    private fun next() {
        // The next-track command goes out after 500 ms while the time labels reset at once; the
        // new title and cover arrive with the play status broadcast.
        mRootLayout!!.postDelayed({ optMusic("ACTION_OPT_MUSIC_NEXT") }, 500)

        mTvMusicDuration!!.text = duration2Time(0)
        mTvTotalMusicDuration!!.text = duration2Time(0)
    }

    private fun last() {
        mRootLayout!!.postDelayed({ optMusic("ACTION_OPT_MUSIC_LAST") }, 500)
        mTvMusicDuration!!.text = duration2Time(0)
        mTvTotalMusicDuration!!.text = duration2Time(0)
    }

    /**
     * Mirrors the service's state on screen. A play status refreshes the icon, title and cover
     * from the current track, a pause status swaps the icon, and duration updates move the seek
     * bar.
     */
    inner class MusicReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            LogGloble.d("onReceive", action)
            if (action == "ACTION_STATUS_MUSIC_PLAY") {
                mIvPlayOrPause!!.setBackgroundResource(R.drawable.ic_pause)
                val data = MusicService.mMusicDatas[MusicService.mCurrentMusicIndex]
                if (data != null) {
                    mTitle!!.text = data.musicName
                    if (!TextUtils.isEmpty(data.getmMusicPicUrl())) {
                        val options = RequestOptions()
                        // Unlike the cover loaded in initViews, this load shows a default music
                        // image while loading and on error.
                        options.placeholder(R.drawable.ic_music1).error(R.drawable.ic_music1)
                        Glide.with(context)
                                .asBitmap()
                                .load(SystemConfig.IMAGE_URL + "/" + data.getmMusicPicUrl())
                                .apply(options)
                                .into(mMusicCover!!)
                    }

                }
            } else if (action == "ACTION_STATUS_MUSIC_PAUSE") {
                mIvPlayOrPause!!.setBackgroundResource(R.drawable.ic_play)
            } else if (action == "ACTION_STATUS_MUSIC_DURATION") {
                // Missing extras default to 0, which shows "00:00" and an empty bar.
                val duration = intent.getLongExtra("PARAM_MUSIC_DURATION", 0)
                val currentPosition = intent.getLongExtra("PARAM_MUSIC_CURRENT_POSITION", 0)
                LogGloble.d("ACTION_STATUS_MUSIC_DURATION", "duration:$duration;currentPosition$currentPosition")
                updateMusicDurationInfo(currentPosition, duration)
            } else if (action == "ACTION_STATUS_MUSIC_COMPLETE") {

            }

        }
    }

    /**
     * Runs when DownloadService finishes. The pending record gets the file path and is inserted or
     * replaced in the local database, and nothing is stored if no download was set up from this
     * screen.
     */
    override fun onSuccess(path: String?) {
        if (downloadMusic != null) {
            downloadMusic!!.path = path
            val daoSession = BaseApplication.getContext().daoSession
            daoSession.downloadMusicDao.insertOrReplace(downloadMusic)
        }
    }

    override fun onFailed() {

    }

    override fun onProgress(progress: Int) {

    }

    override fun onCanceled() {

    }

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The cast assumes the bound DownloadService returns its DownloadBinder.
            downloadBinder = service as DownloadService.DownloadBinder
        }

        override fun onServiceDisconnected(name: ComponentName?) {

        }
    }

    companion object {
        val PARAM_MUSIC_LIST = "PARAM_MUSIC_LIST"
        val MUSIC_MESSAGE = 0


        /**
         * Checks up to 30 running services and matches when a service's full class name contains
         * the given text. onCreate passes the simple name, for example "MusicService".
         */
        fun isServiceRunning(mContext: Context, className: String): Boolean {
            var isRunning = false
            val activityManager = mContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val serviceList = activityManager.getRunningServices(30)
            // An empty list means no service is running and returns false before any name is
            // logged.
            if (serviceList.size <= 0) {
                return false
            }
            Log.e("OnlineService：", className)
            for (i in serviceList.indices) {
                Log.e("serviceName：", serviceList[i].service.className)
                if (serviceList[i].service.className.contains(className) == true) {
                    isRunning = true
                    break
                }
            }
            return isRunning
        }
    }
}
