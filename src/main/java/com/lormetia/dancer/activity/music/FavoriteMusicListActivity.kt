/*
 * Shows the songs of one named favorite list. onCreate builds the list view over an empty list,
 * then requests the list's songs, and doSuccess puts the parsed songs into mMusiList and the
 * adapter. A tap turns the current list into MusicData and starts playback at the tapped row.
 */
package com.lormetia.dancer.activity.music

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager

import com.alibaba.fastjson.JSON
import com.lormetia.dancer.R
import com.lormetia.dancer.adapter.MusicListAdapter
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.MusicData
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.model.response.Music

import kotlinx.android.synthetic.main.activity_favorite_music_list.*

class FavoriteMusicListActivity : BaseActivity() {


    var mMusiList: List<Music>? = null
    var adapter: MusicListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favorite_music_list)
        initView()
        initData()
    }

    fun initView() {
        topbar.title.text = "我的歌单"
        topbar.setLeftImageListener { onBackPressed() }

        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.isFocusableInTouchMode = false
        mMusiList = ArrayList()
        // The adapter is built here over an empty list so it already exists when doSuccess uses it
        // with !!.
        adapter = MusicListAdapter(mMusiList)
        recyclerView.adapter = adapter
        adapter!!.setOnItemClickListener { _, _, position ->
            // Play the whole list, starting at the clicked item
            val data = ArrayList<MusicData>()
            // The list is rebuilt in adapter order, so tapping row 2 starts playback at index 2 of
            // the same songs.
            for (music in mMusiList as ArrayList<Music>) {
                val musicData = MusicData()
                musicData.id = music.id
                musicData.mMusicName = music.name
                musicData.mMusicAuthor = "未知"
                musicData.mMusicUrl = music.uri
                data.add(musicData)
            }
            startMusicActivity(data, position)
        }
    }

    fun initData() {
        // The extra picks which list is fetched. The reply arrives later through doSuccess, with
        // this activity as the callback.
        val name = intent.getStringExtra("favoriteHistoryName")
        // The !! throws if no user info is held.
        val userInfo = UserInfo.getUserInfoInstance()!!
        RequestCenter.getFavoriteDetails(userInfo.id, name,this)
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        run {
            // Only replies whose URL starts with this path update the list. Other replies go
            // straight to the base handler.
            if (requestUrl!!.startsWith("/music/his/musicforall")) {
                // The songs are read from the DEF_KEY field of mainData. With 12 songs the count
                // label shows 12.
                mMusiList = JSON.parseArray(respose!!.mainData.getString("DEF_KEY"), Music::class.java)
                number.text = "(共${mMusiList!!.size}首)"
                adapter!!.setNewData(mMusiList)
                adapter!!.notifyDataSetChanged()

            }
        }
        return super.doSuccess(respose, requestUrl)
    }
}
