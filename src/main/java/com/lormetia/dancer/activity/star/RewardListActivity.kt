/*
 * Lists the people who tipped a star, who is identified by the "id" intent extra. initView
 * attaches an empty RewardListAdapter, and initData then requests the data in one call. On
 * success, doSuccess parses the "DEF_KEY" field of mainData into a RewardList and fills the
 * adapter and the count label. On failure, doFaild sets the label to zero. Both callbacks match
 * the request by its URL prefix and then pass it on to the base class.
 */
package com.lormetia.dancer.activity.star

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.lormetia.dancer.R
import com.lormetia.dancer.adapter.RewardListAdapter
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.http.HttpTrowable
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.response.RewardList

class RewardListActivity : BaseActivity() {
    private var rewardList: RewardList?=null
    private var rewardListAdapter: RewardListAdapter ?= null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_reward_list)

        topbar.title.text = "打赏的人"

        topbar.setLeftImageListener(View.OnClickListener {
            onBackPressed()
        })

        initView()
        initData()
    }

    private fun initView() {
        val layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.rewarListView).layoutManager = layoutManager
        // The adapter starts with null data, and setNewData replaces it when the response arrives.
        rewardListAdapter = RewardListAdapter(null)
        findViewById<RecyclerView>(R.id.rewarListView).adapter = rewardListAdapter
    }

    private fun initData() {
        if (intent != null) {
            // Page 1 with a size of 999 asks for up to 999 entries in one page, so this screen
            // does no paging.
            RequestCenter.getRewardList(intent.getStringExtra("id"),1,999, this)
        }
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        if (requestUrl!!.startsWith("/star/rewardList")) {
            val mainData = respose!!.mainData
            // If parsing gives null, the else branch below shows a count of zero.
            rewardList = JSON.parseObject(mainData!!.getString("DEF_KEY"), RewardList::class.java)
            if (rewardList != null) {
                // The label uses the count from the server, not the size of items, so a count of 5
                // shows "5人打赏".
                findViewById<TextView>(R.id.rewardCount).text = "${rewardList!!.count}人打赏"
                rewardListAdapter!!.setNewData(rewardList!!.items)

            }else{
                findViewById<TextView>(R.id.rewardCount).text = "0人打赏"
            }
        }
        return super.doSuccess(respose, requestUrl)
    }

    override fun doFaild(error: HttpTrowable?, url: String?): Boolean {
        if (url!!.startsWith("/star/rewardList")){
            // On failure only the label resets, and the list keeps whatever it already showed.
            findViewById<TextView>(R.id.rewardCount).text = "0人打赏"
        }
        return super.doFaild(error, url)
    }
}
