/*
 * Shows a banner carousel and a list of up to 100 hot tracks fetched from the server, and lets the
 * user play them or open a per-track options dialog to download the track or add it to a gedan.
 * onCreate builds the views, sends the banner and track requests, and starts and binds
 * DownloadService. All replies come back through doSuccess, which picks a branch by request URL
 * prefix and fills the matching adapter. A download keeps its pending DownloadMusic record in a
 * field until the service reports success through this activity's listener methods, which then
 * write the record to the DAO.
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
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lormetia.dancer.BaseApplication
import com.lormetia.dancer.R
import com.lormetia.dancer.adapter.GedanListAdapter
import com.lormetia.dancer.adapter.LoopViewPagerAdapter
import com.lormetia.dancer.adapter.MusicListAdapter
import com.lormetia.dancer.adapter.ViewPagerScheduler
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.custom.GalleryTransformer
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.downloadCenter.ActivityDownloadListener
import com.lormetia.dancer.downloadCenter.DownloadService
import com.lormetia.dancer.downloadCenter.DownloadService.DownloadBinder
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.MusicData
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.model.response.Banner
import com.lormetia.dancer.model.response.FavoriteMusic
import com.lormetia.dancer.model.response.Music
import com.lormetia.dancer.utils.ImageUtils
import com.lormetia.dancer.views.ViewPageWithIndicator
import com.lormetia.dao.DownloadMusic

class HotMusicActivity : BaseActivity(), View.OnClickListener, ActivityDownloadListener {
    var adapter: MusicListAdapter? = null
    /**
     * Replaced with a fresh empty list each time the add dialog opens, then with the parsed
     * getFavoriteList reply.
     */
    var mFavoriteMusicList: List<FavoriteMusic>? = null
    var gedanListAdapter: GedanListAdapter? = null
    /**
     * Starts as an empty ArrayList in initView and is replaced by the parsed top-hit reply; both
     * play handlers iterate it as an ArrayList.
     */
    var mMusiList: List<Music>? = null
    var mBannerList: List<Banner>? = null
    private var loopViewPagerAdapter: LoopViewPagerAdapter? = null
    private var vps: ViewPagerScheduler? = null
    var downloadBinder: DownloadBinder? = null
    /**
     * Holds only the most recently started download record; onSuccess completes and saves
     * whichever record is here at that moment.
     */
    var downloadMusic: DownloadMusic? = null

    /**
     * Download clicks call downloadBinder!!, so they depend on this callback having run after the
     * bind in onCreate.
     */
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            downloadBinder = service as DownloadBinder
        }

        override fun onServiceDisconnected(name: ComponentName?) {

        }
    }

    override fun onProgress(progress: Int) {

    }

    /**
     * Completes the pending record with the file path and saves it; insertOrReplace overwrites an
     * existing row with the same key instead of adding a second one.
     */
    override fun onSuccess(path: String?) {
        if (downloadMusic != null) {
            downloadMusic!!.path = path
            var context = BaseApplication.getContext()
            var daoSession = context.daoSession
            daoSession.downloadMusicDao.insertOrReplace(downloadMusic)

        }
    }

    override fun onCanceled() {
    }

    override fun onFailed() {
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Matches the bindService in onCreate; the service was also started with startService, so
     * unbinding alone does not stop it.
     */
    override fun onDestroy() {
        super.onDestroy()
        unbindService(connection)
    }

    /**
     * Converts every loaded track to MusicData with a fixed author string and starts playback at
     * index 0, so three loaded tracks give a three-entry queue that begins with the first.
     */
    override fun onClick(v: View?) {
        if (v!!.id == R.id.playAll) {
            var musicDataList = mutableListOf<MusicData>()
            for (item in mMusiList as ArrayList<Music>) {
                var musicData = MusicData()
                musicData.id = item.id
                musicData.setmMusicName(item.name)
                musicData.setmMusicAuthor("未知")
                musicData.setmMusicUrl(item.uri)
                musicDataList.add(musicData)
            }

            startMusicActivity(musicDataList!!, 0)
        }
    }

    /**
     * initView must run before initData, because doSuccess uses the adapter that initView creates.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_hot_music)
        initView()
        initData()
        
        // The service is started and also bound, so it outlives the binding, while the binding
        // supplies downloadBinder.
        var intent = Intent(this, DownloadService::class.java)
        startService(intent)
        bindService(intent, connection, Context.BIND_AUTO_CREATE)
        
    }

    fun initView() {
        topbar.title.text = "最热音乐"
        topbar.setLeftImageListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })
        // Routes the play-all row to this activity's onClick.
        findViewById<LinearLayout>(R.id.playAll).setOnClickListener(this)
        var recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Nested scrolling is turned off so the list scrolls with its parent layout instead of on
        // its own.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.isFocusableInTouchMode = false
        mMusiList = ArrayList()
        adapter = MusicListAdapter(mMusiList)
        recyclerView.adapter = adapter
        // Builds the same queue as play-all but starts at the tapped row, so tapping the third row
        // starts playback at position 2.
        adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                var musicDataList = mutableListOf<MusicData>()
                for (item in mMusiList as ArrayList<Music>) {
                    var musicData = MusicData()
                    musicData.id = item.id
                    musicData.setmMusicName(item.name)
                    musicData.setmMusicAuthor("未知")
                    musicData.setmMusicUrl(item.uri)
                    musicDataList.add(musicData)

                }

                startMusicActivity(musicDataList!!, position)

            }

        })

        // A child-view tap opens the options dialog for that row.
        adapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View?, i: Int) {
                var view = LayoutInflater.from(this@HotMusicActivity).inflate(R.layout.dialog_music_option, null)
                DialogManager.getInstance()!!.showCustomDialog(this@HotMusicActivity, view, true)
                view.findViewById<ImageView>(R.id.closeMusicOption).setOnClickListener {
                    DialogManager.getInstance()!!.dissMissCustomDialog()
                }
                // The row's Music is captured once and used by both the download handler and the
                // gedan handler.
                var item = adapter.getItem(i) as Music
                view.findViewById<LinearLayout>(R.id.dowloadLayout).setOnClickListener {
                    // Only logged-in users can download; the user id written into the record comes
                    // from the UserInfo singleton.
                    if (checkLogin()) {
                        DialogManager.getInstance()!!.dissMissCustomDialog()

                        downloadMusic = DownloadMusic()
                        downloadMusic!!.id = item.id
                        downloadMusic!!.name = item.name
                        downloadMusic!!.musicSetId = item.musicSetId
                        downloadMusic!!.uri = item.uri
                        downloadMusic!!.playtime = item.playtime
                        downloadMusic!!.type = item.type
                        downloadMusic!!.createTime = item.createTime
                        downloadMusic!!.playQty = item.playQty
                        downloadMusic!!.userId = UserInfo.getUserInfoInstance()!!.id
                        // The listener is set before startDownload so that progress and result
                        // callbacks reach this activity.
                        // Each download keeps its own record, so one started while another
                        // runs does not take that one's path.
                        val record = downloadMusic
                        downloadBinder!!.setDownloadListener(object : ActivityDownloadListener by this@HotMusicActivity {
                            override fun onSuccess(path: String?) {
                                downloadMusic = record
                                this@HotMusicActivity.onSuccess(path)
                            }
                        })
                        // An absolute uri is used as is; otherwise it is joined to IMAGE_URL, so
                        // "a/b.mp3" becomes IMAGE_URL + "/a/b.mp3".
                        var url = if (item.uri.startsWith("http")) item.uri else "${SystemConfig.IMAGE_URL}/${item.uri}"
                        downloadBinder!!.startDownload(url)
                    }


                }

                view.findViewById<LinearLayout>(R.id.add_gedan).setOnClickListener {
                    if (checkLogin()) {
                        showAddGedanDialog(item)
                    }

                }
            }
        })
    }


    /**
     * Opens the gedan picker with an empty list and requests the user's lists, which doSuccess
     * then loads into gedanListAdapter. Tapping a row sends addFavoriteMusic with that row's name
     * and this track's id, and the addFavoriteName reply closes the dialog.
     */
    fun showAddGedanDialog(music: Music) {
        var view = LayoutInflater.from(this).inflate(R.layout.dialog_add_gedan, null)
        DialogManager.getInstance()!!.showCustomDialog(this, view, true)
        var recyclerView = view.findViewById<RecyclerView>(R.id.gedanRecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this@HotMusicActivity)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.isFocusableInTouchMode = false

        view.findViewById<ImageView>(R.id.close).setOnClickListener {
            DialogManager.getInstance()!!.dissMissCustomDialog()
        }

        mFavoriteMusicList = ArrayList()
        gedanListAdapter = GedanListAdapter(mFavoriteMusicList)
        recyclerView.adapter = gedanListAdapter
        gedanListAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, i: Int) {
                var gedan = gedanListAdapter!!.getItem(i)
                var id = UserInfo.getUserInfoInstance()!!.id
                RequestCenter.addFavoriteMusic(id, gedan!!.name, music.id, this@HotMusicActivity)
            }
        })
        var id = UserInfo.getUserInfoInstance()!!.id
        RequestCenter.getFavoriteList(id, this)
    }


    /**
     * The progress dialog shown here is closed by the first success reply of any kind, so it may
     * close before the second request returns.
     */
    fun initData() {
        DialogManager.getInstance()!!.showProgressDialog(this)
        RequestCenter.getBanner("music", this)
        RequestCenter.getMusicHotList(100, this)
    }

    /**
     * Needs mBannerList to be set, so it runs only from the banner branch of doSuccess. It builds
     * one rounded image view per banner and has the scheduler advance pages every 4000 ms.
     */
    private fun initLoopView() {
        var viewPager = findViewById<ViewPageWithIndicator>(R.id.vp_viewpage)
        viewPager.isFocusable = true
        viewPager.isFocusableInTouchMode = true
        viewPager.requestFocus()

        // An empty banner list gives a zero-length view array, and the scheduler count is set to
        // 0.
        var views = arrayOfNulls<View>(mBannerList!!.size)
        for (i in 0..mBannerList!!.size - 1) {
            var view = LayoutInflater.from(this).inflate(R.layout.layout_corner_image, null)
            var image = view.findViewById<ImageView>(R.id.iv_banner)
            ImageUtils.loadRoundImage(this, SystemConfig.IMAGE_URL + "/" + mBannerList!![i].image, resources.getDrawable(R.drawable.ic_commen_place_hoder), image)
            views[i] = view
        }
        loopViewPagerAdapter = LoopViewPagerAdapter(views)
        vps = ViewPagerScheduler(viewPager.viewPager)
        loopViewPagerAdapter!!.vps = vps
        // The scheduler is given the page count before restart, so it knows how many pages it
        // cycles through.
        vps!!.updateCount(views.size)
        vps!!.restart(4000)
        viewPager.setIndicatorVisibility(true, 5, 1)
        viewPager.setAdapter(loopViewPagerAdapter, views.size)
        viewPager.viewPager.setPageTransformer(true, GalleryTransformer())
    }


    /**
     * Replies are matched by URL prefix in separate checks, so each reply fills only its own list.
     * Every reply first closes the progress dialog and then goes on to the base class.
     */
    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        DialogManager.getInstance()!!.dissMissProgressDialog()
        if (requestUrl!!.startsWith("/ad/list")) {
            // The payload array is read from the "DEF_KEY" entry of the main data and parsed into
            // Banner objects.
            mBannerList = JSON.parseArray(respose!!.getMainData().getString("DEF_KEY"), Banner::class.java)
            initLoopView()
        }

        if (requestUrl.startsWith("/music/list/tophit")) {
            mMusiList = JSON.parseArray(respose!!.getMainData().getString("DEF_KEY"), Music::class.java)
            // setNewData swaps in the parsed list, so the click handlers and the adapter use the
            // same list.
            adapter!!.setNewData(mMusiList)
            adapter!!.notifyDataSetChanged()
        }

        if (requestUrl.startsWith("/music/his/getFavoriteList")) {
            mFavoriteMusicList = JSON.parseArray(respose!!.getMainData().getString("DEF_KEY"), FavoriteMusic::class.java)
            // gedanListAdapter exists only after showAddGedanDialog has run, and that is the only
            // place that sends this request.
            gedanListAdapter!!.setNewData(mFavoriteMusicList)
            gedanListAdapter!!.notifyDataSetChanged()
        }

        // A confirmed add shows a toast and closes the gedan dialog.
        if (requestUrl.startsWith("/music/his/addFavoriteName")) {
            ToastUtil.getInstance().toastInCenter(this, "已添加至歌单")
            DialogManager.getInstance()!!.dissMissCustomDialog()

        }
        return super.doSuccess(respose, requestUrl)
    }

}
