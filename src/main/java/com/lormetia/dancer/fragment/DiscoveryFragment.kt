/*
 * Lists Discovery items in a RecyclerView and opens each one as a web page. onViewCreated attaches
 * an empty adapter, requests the list through RequestCenter with this fragment as the callback,
 * and registers the item click handler. doSuccess then loads the parsed reply into the existing
 * adapter.
 */
package com.lormetia.dancer.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lormetia.dancer.R
import com.lormetia.dancer.adapter.DiscoveryAdapter
import com.lormetia.dancer.base.BaseFragment
import com.lormetia.dancer.common.CommonWebActivity
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.response.Discovery

import java.util.ArrayList

class DiscoveryFragment : BaseFragment() {
    private var discoveryList: MutableList<Discovery>? = null
    private var discoveryAdapter: DiscoveryAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_discovery, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        discoveryList = ArrayList()
        discoveryAdapter = DiscoveryAdapter(discoveryList)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = discoveryAdapter
        // Passes 0 and 100; the reply is matched by its URL prefix in doSuccess.
        RequestCenter.getNewsList(0, 100, this)
        discoveryAdapter!!.setOnItemClickListener(object :BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The cast holds because this fragment only ever gives the adapter lists of
                // Discovery.
                var  discovery = adapter!!.getItem(position) as Discovery
                var intent = Intent(context,CommonWebActivity::class.java)
                // Joins SystemConfig.WEBBASEURL, the discover_share path and the item id; for
                // example, id 42 gives WEBBASEURL/discover_share?id=42.
                intent.putExtra("url",SystemConfig.WEBBASEURL+"/discover_share?id="+discovery.id)
                intent.putExtra("title","发现详情")
                startActivity(intent)
            }
        })
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        if (requestUrl!!.startsWith("/news/list")) {
            val mainData = respose!!.mainData
            discoveryList = JSON.parseArray(mainData.getString("DEF_KEY"), Discovery::class.java)
            // setNewData swaps the parsed list into the existing adapter. Replies for other URLs
            // skip this branch and go straight to the base class.
            discoveryAdapter!!.setNewData(discoveryList)
            discoveryAdapter!!.notifyDataSetChanged()
        }
        return super.doSuccess(respose, requestUrl)
    }
}
