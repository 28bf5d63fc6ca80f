/*
 * Shows a screen of recommended music, with a banner carousel on top and a song list below. Both
 * are filled from asynchronous requests whose replies all arrive in doSuccess, where they are told
 * apart by the prefix of the request path. On creation the activity starts and binds a download
 * service, then builds its views before sending requests, so the adapters exist when replies come
 * back. Tapping a song or the play-all button turns the current Music list into MusicData and
 * opens the player at a position. A per-song option dialog either downloads the song through the
 * bound service, saving the finished file's path to the local database, or adds the song to a song
 * list chosen in a second dialog.
 */
package com.lormetia.dancer.activity.music

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.support.v4.view.PagerAdapter
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.alibaba.fastjson.JSON
import com.lormetia.dancer.BaseApplication
import com.lormetia.dancer.R
import com.lormetia.dancer.activity.CommonTextActivity
import com.lormetia.dancer.adapter.GedanListAdapter
import com.lormetia.dancer.adapter.LoopViewPagerAdapter
import com.lormetia.dancer.adapter.MusicListAdapter
import com.lormetia.dancer.adapter.ViewPagerScheduler
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.common.CommonWebActivity
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.custom.GalleryTransformer
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.downloadCenter.ActivityDownloadListener
import com.lormetia.dancer.downloadCenter.DownloadService
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.MusicData
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.model.response.Banner
import com.lormetia.dancer.model.response.FavoriteMusic
import com.lormetia.dancer.model.response.Music
import com.lormetia.dancer.utils.ImageUtils
import com.lormetia.dancer.utils.PackageUtils
import com.lormetia.dao.DownloadMusic
import kotlinx.android.synthetic.main.activity_recommend_music.*

class RecommendMusicActivity : BaseActivity() ,View.OnClickListener,ActivityDownloadListener{


    // Set to an empty list in initView so the song adapter can be built before any data arrives,
    // then replaced by the parsed reply in doSuccess; both play paths read it.
    var mMusiList: List<Music>? = null
    var adapter: MusicListAdapter?=null
    // Filled from the ad list reply just before initLoopView runs, which reads it and its size.
    var mBannerList: List<Banner>? = null
    // Reset to an empty list every time the add dialog opens, then replaced when the song-list
    // reply arrives.
    var mFavoriteMusicList: List<FavoriteMusic>? = null
    var gedanListAdapter:GedanListAdapter?=null
    private var loopViewPagerAdapter: LoopViewPagerAdapter? = null
    private var vps: ViewPagerScheduler? = null

    // Null until onServiceConnected runs, since binding completes asynchronously after onCreate.
    var downloadBinder :DownloadService.DownloadBinder?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommend_music)

        //启动服务
        val service = Intent(this, DownloadService::class.java)
        // Starting the service as well as binding it means, by Android's service rules, it keeps
        // running once this activity unbinds.
        startService(service)
        bindService(service, connection, Context.BIND_AUTO_CREATE)

        // Views and adapters must exist before initData sends requests, because doSuccess writes
        // straight into adapter and vp_viewpage.
        initView()
        initData()
    }

    override fun onPause() {
        super.onPause()
    }
    /**
     *服务通信
     **/
    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // The binder handed to this client is cast to the service's own binder type, which
            // exposes setDownloadListener and startDownload.
            downloadBinder = service as DownloadService.DownloadBinder
        }

        override fun onServiceDisconnected(name: ComponentName?) {

        }
    }
    // Metadata of the song being downloaded, kept in one shared field; starting a second download
    // before the first finishes overwrites it, so onSuccess saves whichever song was set last.
    var downloadMusic:DownloadMusic?=null
    // Called through ActivityDownloadListener when a download finishes; it attaches the local path
    // and uses insertOrReplace, so downloading the same id again overwrites its row.
    override fun onSuccess(path:String?) {
        if(downloadMusic!=null){
            downloadMusic!!.path=path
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

    fun initView(){
        topbar.title.text = "今日推荐"
        topbar.setLeftImageListener{
            onBackPressed()
        }
        playAll.setOnClickListener(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.isNestedScrollingEnabled=false
        recyclerView.isFocusableInTouchMode=false
        mMusiList =ArrayList()
        adapter = MusicListAdapter(mMusiList)
        recyclerView.adapter = adapter
        // Builds the full playlist from every loaded song and passes the tapped position, so
        // playback starts at that song; every author is set to a fixed placeholder.
        adapter!!.setOnItemClickListener { adapter, view, position ->
            val musiDataList = ArrayList<MusicData>()
            for (music in mMusiList as ArrayList<Music>){
                val data = MusicData()
                data.setId(music.id)
                data.setmMusicName(music.name)
                data.setmMusicAuthor("未知")
                data.setmMusicUrl(music.uri)
                musiDataList.add(data)
            }
            startMusicActivity(musiDataList,position)
        }
        // A child view in a row opens the per-song option menu as a custom dialog; i is the row
        // position used to look up the song.
        adapter!!.setOnItemChildClickListener { adapter, view, i ->
            val viewMenu = LayoutInflater.from(this@RecommendMusicActivity).inflate(R.layout.dialog_music_option, null)
            DialogManager.getInstance()!!.showCustomDialog(this@RecommendMusicActivity, viewMenu, true)

            viewMenu!!.findViewById<ImageView>(R.id.closeMusicOption).setOnClickListener {
                DialogManager.getInstance()!!.dissMissCustomDialog()
            }
            // Captured once and shared by both the download and the add-to-list buttons below.
            val musicItem = adapter.getItem(i) as Music


            viewMenu.findViewById<LinearLayout>(R.id.dowloadLayout).setOnClickListener {
                // Both menu actions do nothing unless checkLogin returns true.
                if(checkLogin()){
                    DialogManager.getInstance()!!.dissMissCustomDialog()
                    //单曲下载
                    downloadMusic = DownloadMusic()
                    downloadMusic!!.id = musicItem.id
                    downloadMusic!!.name = musicItem.name
                    downloadMusic!!.musicSetId = musicItem.musicSetId

                    downloadMusic!!.uri = musicItem.uri
                    downloadMusic!!.playtime = musicItem.playtime
                    downloadMusic!!.type = musicItem.type
                    downloadMusic!!.createTime = musicItem.createTime
                    downloadMusic!!.playQty = musicItem.playQty
                    // Ties the saved download row to the logged-in user's id.
                    downloadMusic!!.userId = UserInfo.getUserInfoInstance()!!.id

                    // The listener is set right before each download, so the progress and result
                    // callbacks come back to this activity.
                    // Each download keeps its own record, so one started while another
                    // runs does not take that one's path.
                    val record = downloadMusic
                    downloadBinder!!.setDownloadListener(object : ActivityDownloadListener by this@RecommendMusicActivity {
                        override fun onSuccess(path: String?) {
                            downloadMusic = record
                            this@RecommendMusicActivity.onSuccess(path)
                        }
                    })
                    // Absolute URIs starting with "http" (which also covers "https") are used as
                    // they are; a relative one such as "songs/a.mp3" becomes
                    // SystemConfig.IMAGE_URL + "/songs/a.mp3".
                    val musicUri = if(musicItem.uri.startsWith("http")){
                        musicItem.uri
                    }else{
                        SystemConfig.IMAGE_URL+"/"+musicItem.uri
                    }
                    downloadBinder!!.startDownload(musicUri)
                }
            }
            viewMenu.findViewById<LinearLayout>(R.id.add_gedan).setOnClickListener {
                if(checkLogin()){
                    showAddGedanDialog(musicItem)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            // Plays the whole loaded list starting at index 0, built the same way as the
            // item-click handler.
            R.id.playAll->{
                //播放列表
                val musiDataList = ArrayList<MusicData>()
                for (music in mMusiList as ArrayList<Music>){
                    val data = MusicData()
                    data.setId(music.id)
                    data.setmMusicName(music.name)
                    data.setmMusicAuthor("未知")
                    data.setmMusicUrl(music.uri)
                    musiDataList.add(data)
                }
                startMusicActivity(musiDataList,0)
            }
        }
    }
    // Opens a dialog listing the user's song lists; tapping one adds the given song to it.
    fun showAddGedanDialog(music:Music){
        val viewDialog = LayoutInflater.from(this).inflate(R.layout.dialog_add_gedan, null)
        DialogManager.getInstance()!!.showCustomDialog(this,viewDialog,true)
        viewDialog.findViewById<ImageView>(R.id.close).setOnClickListener {
            DialogManager.getInstance()!!.dissMissCustomDialog()
        }
        viewDialog.findViewById<RecyclerView>(R.id.gedanRecyclerView).layoutManager = LinearLayoutManager(this)
        viewDialog.findViewById<RecyclerView>(R.id.gedanRecyclerView).isNestedScrollingEnabled=false
        viewDialog.findViewById<RecyclerView>(R.id.gedanRecyclerView).isFocusableInTouchMode=false
        mFavoriteMusicList =ArrayList()
        // A fresh adapter is created on each opening, and doSuccess fills whichever one was
        // created last.
        gedanListAdapter = GedanListAdapter(mFavoriteMusicList)
        viewDialog.findViewById<RecyclerView>(R.id.gedanRecyclerView).adapter = gedanListAdapter
        gedanListAdapter!!.setOnItemClickListener { adapter, v, position ->
            val item = gedanListAdapter!!.getItem(position)
            // Sends the chosen list's name and the song id; the reply is handled by the
            // addFavoriteName branch of doSuccess, which shows a toast and closes the dialog.
            RequestCenter.addFavoriteMusic(UserInfo.getUserInfoInstance()!!.id,item!!.name,music.id,this)
        }
        // Requested only after the adapter is attached, so the reply has an adapter to fill.
        RequestCenter.getFavoriteList(UserInfo.getUserInfoInstance()!!.id,this)
    }

    fun initData(){
        // Two requests share one progress dialog, and doSuccess dismisses it on the first reply
        // that arrives.
        DialogManager.getInstance()!!.showProgressDialog(this)
        RequestCenter.getBanner("music",this)
        RequestCenter.getMusicRecommandlist(100,this)
    }
    private fun initLoopView() {

        vp_viewpage!!.isFocusable = true
        vp_viewpage!!.isFocusableInTouchMode = true
        vp_viewpage!!.requestFocus()
        // Creates one page per banner; an empty banner list gives zero pages.
        val size = mBannerList!!.size
        val views = arrayOfNulls<View>(size)

        for (i in 0 until size) {
            val view = LayoutInflater.from(this).inflate(R.layout.layout_corner_image, null)
            val viewImage = view.findViewById<ImageView>(R.id.iv_banner)
            // Banner image paths are always treated as relative and prefixed with
            // SystemConfig.IMAGE_URL.
            ImageUtils.loadRoundImage(this,SystemConfig.IMAGE_URL+"/"+ mBannerList!![i].image,
                    resources.getDrawable(R.drawable.ic_commen_place_hoder),
                    viewImage)
            // Behaviour depends on banner.type: null returns at once, 2 opens a web page with uri
            // and title, 3 opens a text page with content and title, and 4 passes the uri to
            // PackageUtils; any other value does nothing.
            viewImage.setOnClickListener{
                val banner = mBannerList!![i]
                if (banner.type==null){
                    return@setOnClickListener
                }
                if (banner.type!=null && banner.type==1) {
                    val context: Context = this
                    if (context is RecommendMusicActivity){
                        return@setOnClickListener
                    }
                    val intent = Intent(context, RecommendMusicActivity::class.java)
                    startActivity(intent)
                }
                if (banner.type!=null && banner.type==2) {
                    val mIntent = Intent(this, CommonWebActivity::class.java)
                    mIntent.putExtra("url", banner.uri)
                    mIntent.putExtra("title", banner.title)
                    startActivity(mIntent)
                }
                if (banner.type!=null && banner.type==3) {
                    val mIntent = Intent(this, CommonTextActivity::class.java)
                    mIntent.putExtra("content", banner.content)
                    mIntent.putExtra("title", banner.title)
                    startActivity(mIntent)
                }
                if (banner.type!=null && banner.type==4) {
                    PackageUtils.jumpTaoBao(this,banner.uri)
                }
            }
            views[i] = view
        }

        // The adapter and scheduler are linked, and the scheduler is given the page count before
        // it is restarted so it cycles through the right number of pages.
        loopViewPagerAdapter = LoopViewPagerAdapter(views)
        vps = ViewPagerScheduler(vp_viewpage!!.viewPager)
        loopViewPagerAdapter!!.setVps(vps)
        vps!!.updateCount(views.size)
        vps!!.restart(4000)

        vp_viewpage!!.setIndicatorVisibility(true, 5, 1)
        vp_viewpage!!.setAdapter(loopViewPagerAdapter as PagerAdapter, views.size)
        vp_viewpage!!.viewPager.setPageTransformer(true, GalleryTransformer())
    }
    // Every branch is a separate if tested against the request path, and the progress dialog is
    // dismissed on every successful reply whichever request it answers.
    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        DialogManager.getInstance()!!.dissMissProgressDialog()
        if (requestUrl!!.startsWith("/ad/list")){
            // Each list reply is read from the DEF_KEY field of mainData and parsed by fastjson
            // into the target class.
            mBannerList = JSON.parseArray(respose!!.mainData.getString("DEF_KEY"),Banner::class.java)
            initLoopView()
        }
        if (requestUrl.startsWith("/music/list/recommand")){
            mMusiList = JSON.parseArray(respose!!.mainData.getString("DEF_KEY"),Music::class.java)
            // setNewData swaps in the new list, and the explicit notifyDataSetChanged redraws it.
            adapter!!.setNewData(mMusiList)
            adapter!!.notifyDataSetChanged()
        }

        if (requestUrl.startsWith("/music/his/getFavoriteList")){
            mFavoriteMusicList = JSON.parseArray(respose!!.mainData.getString("DEF_KEY"),FavoriteMusic::class.java)
            gedanListAdapter!!.setNewData(mFavoriteMusicList )
            gedanListAdapter!!.notifyDataSetChanged()
        }

        // Confirms the add and closes the song-list dialog, which DialogManager tracks as its
        // current custom dialog.
        if (requestUrl.startsWith("/music/his/addFavoriteName")){
            ToastUtil.getInstance().toastInCenter(this,"已添加至歌单")
            DialogManager.getInstance()!!.dissMissCustomDialog()
        }
        // Returns whatever the base class decides about the reply after this activity's own
        // handling.
        return super.doSuccess(respose, requestUrl)
    }
}
