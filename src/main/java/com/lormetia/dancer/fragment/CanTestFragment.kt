/*
 * Shows dances from one search request in a list and opens the player for the dance the user taps.
 * onViewCreated binds an empty adapter to the recycler view with an empty-state layout, then sends
 * searchDances with keywords, page and size. doSuccess replaces the adapter's data with the parsed
 * reply. These three fields are read only once, so they must be set before the view is created.
 */
package com.lormetia.dancer.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lormetia.dancer.R
import com.lormetia.dancer.activity.PlayerActivity1
import com.lormetia.dancer.adapter.AiCantestAdapter
import com.lormetia.dancer.base.BaseFragment
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.response.Dance

import kotlinx.android.synthetic.main.fragment_can_test.*

class CanTestFragment : BaseFragment() {

    /**搜索关键字*/
    var keywords: String? = null
    // Page and size are passed to searchDances unchanged, and no other page is ever requested.
    var page: Int = 0
    var size: Int = 100


    // This is only the starting list; setNewData in doSuccess replaces the adapter's data.
    private lateinit var danceList: ArrayList<Dance>
    private var adapter: AiCantestAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_can_test, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        danceList = ArrayList()
        adapter = AiCantestAdapter(danceList)
        recyclerView.layoutManager = LinearLayoutManager(context)
        adapter!!.bindToRecyclerView(recyclerView)
        adapter!!.setEmptyView(R.layout.layout_empty)
        initData()

        adapter!!.onItemClickListener = object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Takes the item at the tapped position and passes its id to the player as
                // "danceId".
                var dance = adapter!!.getItem(position) as Dance
                startActivity(Intent(context, PlayerActivity1::class.java).putExtra("danceId", dance.id))
            }
        }


    }

    private fun initData() {
        RequestCenter.searchDances(page, size, keywords, this)
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        when {
            // The reply is matched by URL prefix; any other URL falls through to the base class.
            requestUrl!!.startsWith("/dance/list/searchDances") -> {
                // Parses the array stored under "DEF_KEY" in mainData.
                val parseArray = JSON.parseArray(respose!!.mainData.getString("DEF_KEY"), Dance::class.java)
                adapter!!.setNewData(parseArray)
                adapter!!.notifyDataSetChanged()
            }
        }
        return super.doSuccess(respose, requestUrl)
    }
}
