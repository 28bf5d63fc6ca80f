/*
 * Lists the dances of one category. onViewCreated reads the "category" argument, shows its name,
 * sets up the list and starts a request; doSuccess fills the list when the response arrives.
 */
package com.lormetia.dancer.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSON
import com.lormetia.dancer.adapter.RecommendDanceAdapter
import com.lormetia.dancer.base.BaseFragment
import com.lormetia.dancer.databinding.FragmentDanceBinding
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.response.Dance
import com.lormetia.dancer.model.response.DanceCategory

/**
 * 首页的分类页：参数 category，列出该分类的舞蹈（按学习热度排行），点击打开舞蹈播放页
 */
class DanceFragment : BaseFragment() {
    private var binding: FragmentDanceBinding? = null
    private var category: DanceCategory? = null
    private val danceList: MutableList<Dance> = ArrayList()
    private var danceAdapter: RecommendDanceAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDanceBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing argument leaves category null: the name then shows blank, but category!! below
        // throws.
        category = arguments?.getSerializable("category") as DanceCategory?
        binding!!.tvCategory.text = category?.name
        binding!!.hotVideo.layoutManager = LinearLayoutManager(context)
        binding!!.hotVideo.isNestedScrollingEnabled = false
        danceAdapter = RecommendDanceAdapter(danceList, context)
        binding!!.hotVideo.adapter = danceAdapter
        RequestCenter.getlisttoplearns(category!!.id, 1, 100, 1, this)
    }

    override fun doSuccess(response: ZCResponse, requestUrl: String): Boolean {
        // Only responses whose URL starts with the top-learns endpoint refill the list; all others
        // go straight to the base class.
        if (requestUrl.startsWith(RequestCenter.GETLISTTOPLEARNS)) {
            // The same list object, which the adapter was built with, is cleared and refilled
            // rather than replaced, and the adapter is then notified.
            danceList.clear()
            // The items come from the JSON array text under the "DEF_KEY" field of mainData.
            danceList.addAll(JSON.parseArray(response.mainData.getString("DEF_KEY"), Dance::class.java))
            danceAdapter!!.notifyDataSetChanged()
        }
        // The base class's result is returned in every case.
        return super.doSuccess(response, requestUrl)
    }
}
