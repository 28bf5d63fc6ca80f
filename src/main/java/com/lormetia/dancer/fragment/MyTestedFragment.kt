/*
 * Lists the dance frames the current user has been tested on and opens the player for a tapped
 * frame if its evaluation is enabled. onViewCreated attaches an empty adapter, wires the item
 * click and requests the list with this fragment as callback. doSuccess then swaps the parsed
 * frames into the adapter.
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
import com.lormetia.dancer.activity.PlayerActivity1
import com.lormetia.dancer.adapter.MytestedAdapter
import com.lormetia.dancer.base.BaseFragment
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.model.response.DanceFrame

class MyTestedFragment : BaseFragment() {

    /**
     * Both are sent unchanged with each request. Page stays 0 in the shown code.
     */
    var page = 0
    var size = 100
    private var adapter: MytestedAdapter? = null
    /**
     * Starts empty so the adapter can be attached before any data arrives. Responses replace the
     * adapter's data, not this field.
     */
    private var danceFrameList: ArrayList<DanceFrame>? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_my_tested, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        danceFrameList = ArrayList()
        adapter = MytestedAdapter(danceFrameList)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // The item is read from the adapter's current data, so it reflects the latest
                // response rather than danceFrameList.
                val danceFrame = adapter!!.getItem(position) as DanceFrame
                // Frames with isActionai false only show a centred toast and do not open the
                // player.
                if(!danceFrame.isActionai ){
                    ToastUtil.getInstance().toastInCenter(context,"该课件已关闭测评！")
                    return
                }
                val intent = Intent(context, PlayerActivity1::class.java)
                // Only danceId is passed to the player.
                intent.putExtra("danceId", danceFrame.danceId)
                startActivity(intent)
            }

        })
        initData()
    }

    private fun initData() {
        RequestCenter.getDanceTestedList(UserInfo.getUserInfoInstance()!!.id, page, size, this)
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        if(requestUrl!!.startsWith("/dance/dance/getTestedList")){
            // This local shadows the field of the same name, which keeps its empty list.
            var danceFrameList = JSON.parseArray(respose!!.mainData.getString("DEF_KEY"),DanceFrame::class.java)
            adapter!!.setNewData(danceFrameList)
            adapter!!.notifyDataSetChanged()
        }
        // Every response, matched or not, goes on to the base class handling.
        return super.doSuccess(respose, requestUrl)
    }
}
