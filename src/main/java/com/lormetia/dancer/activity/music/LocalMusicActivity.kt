/*
 * Shows the current user's downloaded songs from the local database in a list and lets them play
 * one song or all of them, delete a song, or add a song to a remote playlist. The list is
 * re-queried from the DAO on every resume and after each delete, and the adapter's data is
 * replaced each time. Tapping a row's child view opens an option dialog. After a login check, its
 * add option opens a second dialog, whose playlists are filled in by doSuccess when the
 * favorite-list request returns. initView must run before initData, because initData dereferences
 * adapter with !!.
 */
package com.lormetia.dancer.activity.music

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetia.dancer.BaseApplication
import com.lormetia.dancer.R
import com.lormetia.dancer.adapter.DownloadMusicListAdapter
import com.lormetia.dancer.adapter.GedanListAdapter
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.MusicData
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.model.response.FavoriteMusic
import com.lormetia.dao.DownloadMusic
import com.lormetia.dao.gen.DownloadMusicDao
import kotlinx.android.synthetic.main.activity_local_music.*

class LocalMusicActivity: BaseActivity(), View.OnClickListener {
    // Created in initView. initData and the dialog handlers use it with !!, so it must exist
    // before any data load.
    var adapter: DownloadMusicListAdapter? = null

    // Replaced by the query result in initData. Both play paths cast it to ArrayList before
    // converting it.
    var mMusiList: List<DownloadMusic>? = null

    var gedanListAdapter: GedanListAdapter? = null

    // Reset to an empty list each time the playlist dialog opens, then replaced by the parsed
    // response in doSuccess.
    var mFavoriteMusicList: List<FavoriteMusic>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_local_music)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Reloading here makes the list match the database every time the screen comes back to the
        // front, not only on creation.
        initData()
    }

    fun initView() {
        getTopbar().title.setText("本地歌曲")
        getTopbar().setLeftImageListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                onBackPressed()
            }

        })
        playAll.setOnClickListener(this)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // Starts empty so the adapter has a list before the first query in onResume replaces it.
        mMusiList = ArrayList()
        adapter = DownloadMusicListAdapter(mMusiList)
        recyclerView.adapter = adapter
        adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Converts every downloaded song, not just the tapped one, so the player gets the
                // whole list and position picks where to start. For example, tapping row 2 of 5
                // passes all 5 songs with index 2. Each song's author is set to a fixed text.
                var list = ArrayList<MusicData>()
                (mMusiList as ArrayList<DownloadMusic>).forEach {
                    var item = MusicData()
                    item.id = it.id
                    item.mMusicName = it.name
                    item.mMusicAuthor = "未知"
                    item.mMusicUrl = it.uri
                    list.add(item)
                }
                startMusicActivity(list, position)
            }

        })
        adapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // A fresh option view is inflated on every click, and its handlers are bound to
                // the song at the tapped position.
                var musicOptionView = LayoutInflater.from(this@LocalMusicActivity).inflate(R.layout.dialog_download_music_option, null)
                DialogManager.getInstance().showCustomDialog(this@LocalMusicActivity, musicOptionView, true)
                musicOptionView.findViewById<ImageView>(R.id.closeMusicOption).setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        DialogManager.getInstance().dissMissCustomDialog()
                    }

                })
                val music = adapter.getItem(position) as DownloadMusic
                musicOptionView.findViewById<LinearLayout>(R.id.deleteLayout).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View) {
                        var instance = BaseApplication.getContext()
                        // Deletes the database row, closes the dialog, then re-queries so the
                        // removed song drops out of the list.
                        instance.daoSession.downloadMusicDao.delete(music)
                        DialogManager.getInstance().dissMissCustomDialog()
                        initData()
                    }

                })

                musicOptionView.findViewById<LinearLayout>(R.id.add_gedan).setOnClickListener(object : View.OnClickListener{
                    override fun onClick(v: View) {
                        // Continues only when checkLogin returns true.
                        if (checkLogin()) {
                            showAddGedanDialog(music);
                        }

                    }

                })
            }

        })
    }

    fun showAddGedanDialog(music: DownloadMusic) {
        var gedanView = LayoutInflater.from(this).inflate(R.layout.dialog_add_gedan, null)
        DialogManager.getInstance().showCustomDialog(this, gedanView, true)
        gedanView.findViewById<RecyclerView>(R.id.gedanRecyclerView).layoutManager = LinearLayoutManager(this);
        gedanView.findViewById<RecyclerView>(R.id.gedanRecyclerView).isNestedScrollingEnabled = false
        gedanView.findViewById<RecyclerView>(R.id.gedanRecyclerView).isFocusableInTouchMode = false
        gedanView.findViewById<ImageView>(R.id.close).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                DialogManager.getInstance().dissMissCustomDialog()
            }

        })
        // A new empty list and adapter are made each time the dialog opens. Rows appear only after
        // getFavoriteList succeeds and doSuccess fills gedanListAdapter.
        mFavoriteMusicList = ArrayList()
        gedanListAdapter = GedanListAdapter(mFavoriteMusicList)
        gedanView.findViewById<RecyclerView>(R.id.gedanRecyclerView).adapter = gedanListAdapter
        gedanListAdapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                var item = gedanListAdapter!!.getItem(position)
                // Sends the current user id, the chosen playlist's name and the song id. The reply
                // is handled in doSuccess.
                RequestCenter.addFavoriteMusic(UserInfo.getUserInfoInstance()!!.id, item!!.name, music.id, this@LocalMusicActivity)
            }

        })


        // Requires a logged-in user instance, because the id is read with !!.
        RequestCenter.getFavoriteList(UserInfo.getUserInfoInstance()!!.id, this)
    }

    // Keeps only rows whose UserId equals the current user's id, so songs stored for other
    // accounts on the device are not listed.
    fun initData() {
        var instance = BaseApplication.getContext()
        mMusiList = instance.daoSession.downloadMusicDao.queryBuilder()
                .where(DownloadMusicDao.Properties.UserId.eq(UserInfo.getUserInfoInstance()!!.id)).list()
        adapter!!.setNewData(mMusiList)
        adapter!!.notifyDataSetChanged()
    }

    // Branches on the request URL prefix. Each branch handles one request type, and both fall
    // through to the superclass result.
    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        if (requestUrl!!.startsWith("/music/his/getFavoriteList")) {
            // The playlist array is parsed from the string under DEF_KEY in mainData.
            mFavoriteMusicList = JSON.parseArray(respose!!.mainData.getString("DEF_KEY"), FavoriteMusic::class.java)
            gedanListAdapter!!.setNewData(mFavoriteMusicList)
            gedanListAdapter!!.notifyDataSetChanged()
        }

        // A response whose URL starts with this prefix shows a toast and closes the current custom
        // dialog.
        if (requestUrl.startsWith("/music/his/addFavoriteName")) {
            ToastUtil.getInstance().toastInCenter(this, "已添加至歌单")
            DialogManager.getInstance().dissMissCustomDialog()
        }
        return super.doSuccess(respose, requestUrl)
    }

    override fun onClick(v: View?) {
        // playAll is the only view registered with this listener. It builds the same song list as
        // a row tap but always starts at index 0.
        when (v!!.id) {
            R.id.playAll -> {
                var list = ArrayList<MusicData>()
                (mMusiList as ArrayList<DownloadMusic>).forEach {
                    var item = MusicData()
                    item.id = it.id
                    item.mMusicName = it.name
                    item.mMusicAuthor = "未知"
                    item.mMusicUrl = it.uri
                    list.add(item)
                }
                startMusicActivity(list, 0)
            }
        }
    }

}
