/*
 * Shows one music set passed in through the intent: a header built from the set, its track list
 * fetched over the network, and play, download and add-to-playlist actions. onCreate starts and
 * binds DownloadService, initView wires the list adapter and the option dialogs, and initData
 * sends the track list request. Replies come back through doSuccess, which routes by request path
 * to refresh the track list, fill the playlist picker or confirm an addition. A download runs
 * through the bound binder with this activity as listener, and the track being downloaded waits in
 * downloadMusic until onSuccess stores it with its local path.
 */
package com.lormetia.dancer.activity.music

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetia.dancer.BaseApplication
import com.lormetia.dancer.R
import com.lormetia.dancer.adapter.GedanListAdapter
import com.lormetia.dancer.adapter.MusicListAdapter
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.downloadCenter.ActivityDownloadListener
import com.lormetia.dancer.downloadCenter.DownloadService
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.MusicData
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.model.response.FavoriteMusic
import com.lormetia.dancer.model.response.Music
import com.lormetia.dancer.model.response.MusicSet
import com.lormetia.dancer.service.MusicService
import com.lormetia.dancer.utils.DateUtils
import com.lormetia.dao.DownloadMusic

import kotlinx.android.synthetic.main.activity_music_set_list.*

import java.util.Date

class MusicSetListActivity : BaseActivity(), View.OnClickListener, ActivityDownloadListener {


    /**
     * Read from the "musicSet" extra in initView. initData and both play paths dereference it with
     * !!, so it must be set before they run.
     */
    var musicSet: MusicSet? = null
    /**
     * Starts as an empty list so the adapter can be built before data arrives. doSuccess replaces
     * it with the parsed list, and the click handlers cast it to ArrayList.
     */
    var mMusiList: List<Music>? = null
    /**
     * Backs the playlist picker. It is recreated empty each time showAddGedanDialog runs and
     * filled by the getFavoriteList reply.
     */
    var mFavoriteMusicList: List<FavoriteMusic>? = null
    var adapter: MusicListAdapter? = null
    var gedanListAdapter: GedanListAdapter? = null


    private val connection = object : ServiceConnection {
        override fun onServiceDisconnected(componentName: ComponentName?) {

        }

        override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder?) {
            // Set once the service is connected. The download click dereferences it with !!, so
            // binding must have completed by then.
            downloadBinder = iBinder as DownloadService.DownloadBinder

        }
    }

    private var downloadBinder: DownloadService.DownloadBinder? = null
    /**
     * Holds the most recently requested track. A second download started before the first finishes
     * replaces it, so onSuccess saves whichever record is current.
     */
    private var downloadMusic: DownloadMusic? = null

    override fun onProgress(progress: Int) {


    }


    override fun onPause() {
        super.onPause()

    }

    override fun onDestroy() {
        super.onDestroy()
        unbindService(connection)
    }

    /**
     * Called by the download service through the listener set before startDownload.
     * insertOrReplace overwrites an existing row with the same key, so downloading a track again
     * updates its stored path.
     */
    override fun onSuccess(path: String?) {
        /**存储本地路径到数据库**/
        if (downloadMusic != null) {
            downloadMusic!!.setPath(path)
            val daoSession = BaseApplication.getContext().getDaoSession()
            daoSession.getDownloadMusicDao().insertOrReplace(downloadMusic!!)
        }

    }

    override fun onFailed() {

    }

    override fun onCanceled() {

    }

    /**
     * Starting the service as well as binding it keeps it alive apart from this binding. initView
     * must run before initData, because initData reads musicSet.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_music_set_list)
        val intent = Intent(this, DownloadService::class.java)
        startService(intent) // 启动服务
        bindService(intent, connection, Context.BIND_AUTO_CREATE) // 绑定服务
        initView()
        initData()
    }

    fun initView() {
        // The non-null cast throws if the extra is absent.
        musicSet = getIntent().getSerializableExtra("musicSet") as MusicSet
        getTopbar().setBackGround(R.color.colorTransparent)
        getTopbar().setLeftImage(R.drawable.ic_back)
        getTopbar().setLeftImageListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()

            }

        })
        getTopbar().isShowLine(false)

        recyclerView.setLayoutManager(LinearLayoutManager(this))
        recyclerView.setNestedScrollingEnabled(false)
        recyclerView.setFocusableInTouchMode(false)
        mMusiList = ArrayList()
        adapter = MusicListAdapter(mMusiList)
        recyclerView.setAdapter(adapter)

        // Tapping a row plays the whole set from that row. Both lists are built from mMusiList in
        // the same order, so the adapter position is also the index into musiList: tapping the
        // third row passes 2.
        adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                val musiList = ArrayList<MusicData?>()
                for (d: Music in mMusiList as ArrayList<Music>) {
                    val musicData = MusicData()
                    musicData.setmMusicName(d.name)
                    musicData.setmMusicAuthor("未知")
                    musicData.setmMusicUrl(d.uri)
                    // Produces "categoryName/setName" as the set label shown with each track.
                    musicData.setmMusicSetName(musicSet!!.getCategoryName() + "/" + musicSet!!.getName())
                    musicData.setmMusicPicUrl(musicSet!!.getImage())
                    musicData.setId(d.id)
                    musiList.add(musicData)
                }

                // Stops any running MusicService before the player screen opens with the new list.
                stopService(Intent(this@MusicSetListActivity, MusicService::class.java))
                startMusicActivity(musiList, i)
            }
        })


        // A child click opens the option dialog. Its buttons capture the Music at the tapped
        // position.
        adapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                val customView = LayoutInflater.from(this@MusicSetListActivity).inflate(R.layout.dialog_music_option, null)
                DialogManager.getInstance()!!.showCustomDialog(this@MusicSetListActivity, customView, true)
                customView.findViewById<ImageView>(R.id.closeMusicOption).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        DialogManager.getInstance()!!.dissMissCustomDialog()

                    }
                })
                val music: Music = adapter.getItem(i) as Music
                customView.findViewById<LinearLayout>(R.id.dowloadLayout).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // checkLogin gates the download, and UserInfo is then dereferenced with !!
                        // for the user id.
                        if (checkLogin()) {
                            DialogManager.getInstance()!!.dissMissCustomDialog()

                            // Copies the track's fields into the persisted download entity. Only
                            // the path is added later, in onSuccess.
                            downloadMusic = DownloadMusic()
                            downloadMusic!!.setId(music.id)
                            downloadMusic!!.setName(music.name)
                            downloadMusic!!.setMusicSetId(music.musicSetId)
                            downloadMusic!!.setUri(music.uri)
                            downloadMusic!!.setPlaytime(music.playtime)
                            downloadMusic!!.setType(music.type)
                            downloadMusic!!.setCreateTime(music.createTime)
                            downloadMusic!!.setPlayQty(music.playQty)
                            val userInfo = UserInfo.getUserInfoInstance()
                            downloadMusic!!.setUserId(userInfo!!.getId())
                            // The listener is attached before startDownload so that progress and
                            // result callbacks reach this activity.
                            // Each download keeps its own record, so one started while another
                            // runs does not take that one's path.
                            val record = downloadMusic
                            downloadBinder!!.setDownloadListener(object : ActivityDownloadListener by this@MusicSetListActivity {
                                override fun onSuccess(path: String?) {
                                    downloadMusic = record
                                    this@MusicSetListActivity.onSuccess(path)
                                }
                            })
                            // Uris that already start with "http" (including "https") are used as
                            // is. Otherwise the uri is joined to IMAGE_URL: "a/b.mp3" becomes
                            // IMAGE_URL + "/a/b.mp3".
                            val url: String = if (music.uri.startsWith("http")) music.uri else SystemConfig.IMAGE_URL + "/" + music.uri
                            downloadBinder!!.startDownload(url)
                        }


                    }
                })
                customView.findViewById<LinearLayout>(R.id.add_gedan).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        if (checkLogin()) {
                            showAddGedanDialog(music)
                        }


                    }
                })


            }
        })

        playAll.setOnClickListener(this)
    }

    /**
     * Each call builds a fresh dialog and adapter, then requests the user's playlists. doSuccess
     * fills the adapter when the reply arrives, so the picker is empty until then.
     */
    fun showAddGedanDialog(music: Music) {
        val customView = LayoutInflater.from(this).inflate(R.layout.dialog_add_gedan, null)
        DialogManager.getInstance()!!.showCustomDialog(this, customView, true)
        customView.findViewById<ImageView>(R.id.close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                DialogManager.getInstance()!!.dissMissCustomDialog()

            }
        })
        customView.findViewById<RecyclerView>(R.id.gedanRecyclerView).setLayoutManager(LinearLayoutManager(this))
        customView.findViewById<RecyclerView>(R.id.gedanRecyclerView).setNestedScrollingEnabled(false)
        customView.findViewById<RecyclerView>(R.id.gedanRecyclerView).setFocusableInTouchMode(false)

        mFavoriteMusicList = ArrayList()
        gedanListAdapter = GedanListAdapter(mFavoriteMusicList)
        customView.findViewById<RecyclerView>(R.id.gedanRecyclerView).setAdapter(gedanListAdapter)
        gedanListAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, i: Int) {
                val item = gedanListAdapter!!.getItem(i)
                val userInfoInstance = UserInfo.getUserInfoInstance()
                // The playlist is identified by its name together with the track id. The success
                // reply closes this dialog in doSuccess.
                RequestCenter.addFavoriteMusic(userInfoInstance!!.getId(), item!!.getName(), music.id, this@MusicSetListActivity)
            }
        })

        val userInfoInstance = UserInfo.getUserInfoInstance()
        RequestCenter.getFavoriteList(userInfoInstance!!.getId(), this@MusicSetListActivity)
    }


    /**
     * Plays every loaded track starting from index 0. It builds the same MusicData list as a row
     * tap.
     */
    override fun onClick(view: View?) {
        if (view!!.id == R.id.playAll) {
            val musiList = ArrayList<MusicData?>()
            for (d: Music in mMusiList as ArrayList<Music>) {
                val musicData = MusicData()
                musicData.setmMusicName(d.name)
                musicData.setmMusicAuthor("未知")
                musicData.setmMusicSetName(musicSet!!.getCategoryName() + "/" + musicSet!!.getName())
                musicData.setmMusicUrl(d.uri)
                musicData.setId(d.id)
                musicData.setmMusicPicUrl(musicSet!!.getImage())
                musiList.add(musicData)
            }

            startMusicActivity(musiList, 0)
        }

    }


    /**
     * The list request uses the separate "setId" extra, not musicSet, and asks for the whole list
     * in one call with the paging arguments 0 and 10000.
     */
    fun initData() {
        val setId = getIntent().getStringExtra("setId")
        tvSetName.setText(musicSet!!.getName())
        // The cover image path is joined to BASE_IMAGE_URL_PRD, while downloads use IMAGE_URL.
        Glide.with(this).load(SystemConfig.BASE_IMAGE_URL_PRD + "/" + musicSet!!.getImage()).into(setImageView)
        // Shows the time the screen was opened as the update time.
        updateTime.setText(DateUtils.parseDateTime(Date()) + "更新")
        RequestCenter.getMusicList(setId, 0, 10000, this)
    }

    /**
     * Three independent prefix checks route each reply, and unmatched paths fall through. The
     * return value always comes from the base class.
     */
    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        if (requestUrl!!.startsWith("/music/lists")) {
            // The reply's main data carries the track array as a JSON string under "DEF_KEY".
            mMusiList = JSON.parseArray(respose!!.getMainData().getString("DEF_KEY"), Music::class.java)
            musicCount.text = "(共" + mMusiList!!.size + "首)"
            // Hands the same parsed list to the adapter, so the adapter and the click handlers see
            // identical data and positions.
            adapter!!.setNewData(mMusiList)
            adapter!!.notifyDataSetChanged()


        }

        if (requestUrl.startsWith("/music/his/getFavoriteList")) {
            mFavoriteMusicList = JSON.parseArray(respose!!.getMainData().getString("DEF_KEY"), FavoriteMusic::class.java)
            gedanListAdapter!!.setNewData(mFavoriteMusicList)
            gedanListAdapter!!.notifyDataSetChanged()

        }

        if (requestUrl.startsWith("/music/his/addFavoriteName")) {
            ToastUtil.getInstance().toastInCenter(this, "已添加至歌单")
            // Closes the custom dialog currently shown, which is the playlist picker.
            DialogManager.getInstance()!!.dissMissCustomDialog()


        }

        return super.doSuccess(respose, requestUrl)

    }


}
