/*
 * Shows the signed-in user's favorite music entries in a list, opens the local music screen, and
 * lets the user create or remove an entry. onCreate wires the views and an empty adapter, then
 * asks the server for the list. Every server reply comes back through doSuccess, which tells
 * requests apart by URL prefix. Creating or removing never edits the adapter directly; each
 * success triggers a fresh fetch, and that reply replaces the adapter data and the count label.
 * Every request reads the user id from UserInfo with !!, so a signed-in user is required.
 */
package com.lormetia.dancer.activity.music

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lormetia.dancer.R
import com.lormetia.dancer.adapter.FavoriteMusicAdapter
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.model.response.FavoriteMusic

import kotlinx.android.synthetic.main.activity_my_music.*

class MyMusicActivity : BaseActivity(), View.OnClickListener {
    // Bound to the RecyclerView in initView; doSuccess dereferences it with !!, so it must exist
    // before any reply arrives.
    var adapter: FavoriteMusicAdapter? = null
    // Starts as an empty list handed to the adapter; each fetch reply replaces it with a newly
    // parsed list rather than appending.
    var mFavoriteMusicList: List<FavoriteMusic>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_music)

        // initView must run before initData, because the fetch reply uses the adapter set up here.
        initView()
        initData()
    }

    fun initView() {
        topbar.title.text = "我的音乐"
        topbar.setLeftImageListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                onBackPressed()
            }

        })
        findViewById<LinearLayout>(R.id.localMusicLayout).setOnClickListener(this)

        // 创建布局管理
        recyclerView.layoutManager = LinearLayoutManager(this)
        // 设置RecyclerView 是否有嵌套滑动（嵌套滑动的意思就是 像NestedScrollView 能响应子view的滑动事件，并且和子view一起滑动。
        // 在这里先关闭掉。
        // Sets whether the RecyclerView has nested scrolling
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.isFocusableInTouchMode = false

        mFavoriteMusicList = ArrayList<FavoriteMusic>()
        adapter = FavoriteMusicAdapter(mFavoriteMusicList)
        adapter!!.bindToRecyclerView(recyclerView)
        adapter!!.setEmptyView(R.layout.layout_empty)
        // Dispatches on the clicked child's id: the delete area sends a remove request keyed by
        // the entry name, and the row body opens the detail screen for that entry.
        adapter!!.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                val randomItem: FavoriteMusic =
                    adapter!!.data.get(position) as FavoriteMusic
                when (view!!.id) {
                    R.id.ll_del -> {
                        val userInfoInstance = UserInfo.getUserInfoInstance()
                        // The row stays visible until the remove reply triggers a refetch in
                        // doSuccess.
                        RequestCenter.removeMusicHis(
                            userInfoInstance!!.id,
                            randomItem.name,
                            this@MyMusicActivity
                        )
                    }

                    R.id.parenItemView -> {
                        val intent = Intent(this@MyMusicActivity, FavoriteMusicListActivity::class.java)
                        // The name travels under the "favoriteHistoryName" extra key.
                        intent.putExtra("favoriteHistoryName", (adapter.getItem(position) as FavoriteMusic).name)
                        startActivity(intent)
                    }
                }
            }
        }

        findViewById<TextView>(R.id.create).setOnClickListener(this)
    }

    fun initData() {
        val userInfoInstance = UserInfo.getUserInfoInstance()
        RequestCenter.getFavoriteList(userInfoInstance!!.id, this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.localMusicLayout -> {
                startActivity(Intent(this, LocalMusicActivity::class.java))
            }
            R.id.create -> {
                // Inflated anew on every tap, so each dialog starts with an empty name field and
                // fresh listeners.
                val contentView = LayoutInflater.from(this).inflate(R.layout.dialog_create_gedan, null)
                DialogManager.getInstance()!!.showCustomDialog(this, contentView)
                contentView.findViewById<ImageView>(R.id.closeDialog).setOnClickListener {
                    DialogManager.getInstance()!!.dissMissCustomDialog()
                }
                contentView.findViewById<EditText>(R.id.gedanName).addTextChangedListener(object : TextWatcher {
                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        // Shows the current length against 10, e.g. four typed characters show
                        // "4/10"; this code only displays the count and does not cap input.
                        contentView.findViewById<TextView>(R.id.textNumber)
                            .text = "${p0.toString().length}/10"
                    }

                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    }

                    override fun afterTextChanged(p0: Editable?) {
                    }

                })
                contentView.findViewById<ImageView>(R.id.confirm).setOnClickListener {
                    val name = contentView.findViewById<EditText>(R.id.gedanName).text.toString()
                    // Only a fully empty name is rejected; the text is not trimmed, so a name of
                    // spaces passes.
                    if (name.isEmpty()) {
                        ToastUtil.getInstance()
                            .toastInCenter(this@MyMusicActivity, "请输入歌单名称")
                        return@setOnClickListener
                    }
                    val userInfoInstance = UserInfo.getUserInfoInstance()
                    // The dialog stays open until the buildFavorite reply closes it in doSuccess.
                    RequestCenter.createFavoriteMusic(userInfoInstance!!.id, name, this@MyMusicActivity)
                }
            }
        }
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        // The prefix checks are separate ifs, not else-if, so each reply is tested against all
        // three.
        if (requestUrl!!.startsWith("/music/his/getFavoriteList")) {
            // The reply's DEF_KEY string is parsed as a JSON array; e.g. three entries set the
            // label to "3个歌单".
            mFavoriteMusicList = JSON.parseArray(
                respose!!.mainData.getString("DEF_KEY"),
                FavoriteMusic::class.java
            )
            number.text = "${mFavoriteMusicList!!.size}个歌单"
            adapter!!.setNewData(mFavoriteMusicList)
            adapter!!.notifyDataSetChanged()
        }

        // After a successful create, closes the dialog and refetches instead of inserting the new
        // entry locally.
        if (requestUrl.startsWith("/music/his/buildFavorite")) {
            DialogManager.getInstance()!!.dissMissCustomDialog()
            val userInfoInstance = UserInfo.getUserInfoInstance()
            RequestCenter.getFavoriteList(userInfoInstance!!.id, this)
        }

        // A successful remove reuses initData for the same refetch.
        if (requestUrl.startsWith("/music/his/remove")) {
            initData()
        }
        // The base class decides the return value whichever branch ran.
        return super.doSuccess(respose, requestUrl)
    }


}
