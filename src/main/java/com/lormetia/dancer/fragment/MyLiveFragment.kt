/*
 * Shows the user's live rooms in a list, with a placeholder when there are none, and starts a live
 * push for a tapped room. Room data comes in from outside through refreshData, which swaps the
 * adapter's contents and toggles the empty layout. Tapping a room stores it in liveRoom and,
 * inside the allowed time window, calls TeacherRequestCenter.startLive. The reply comes back
 * through doSuccess, which fills that same stored room's pushUrl and opens PusherActivity with it.
 * So onItemClick must set liveRoom before the start-live reply is handled.
 */
package com.lormetia.dancer.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lormetia.dancer.R
import com.lormetia.dancer.adapter.AnchorRoomAdapter
import com.lormetia.dancer.base.BaseFragment
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.response.LiveRoom
import com.lormetia.dancer.utils.DateUtils
import com.lormetia.live.activity.PusherActivity
import com.lormetia.teacher.http.TeacherRequestCenter

import java.io.Serializable
import java.util.Date

import kotlinx.android.synthetic.main.fragment_mylive.*

class MyLiveFragment : BaseFragment(), BaseQuickAdapter.OnItemClickListener {
    var anchorRoomAdapter: AnchorRoomAdapter? = null
    // Starts empty so initView can build the adapter before any data arrives; refreshData replaces
    // it with the caller's list.
    var roomList: List<LiveRoom> = ArrayList()
    // The room tapped last; doSuccess reads it when the start-live reply arrives, so it is what
    // links the click to the response.
    var liveRoom:LiveRoom?=null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_mylive, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        val options: RequestOptions
        options = RequestOptions()
        options.placeholder(R.drawable.ic_commen_place_hoder)
            .error(R.drawable.ic_commen_place_hoder)
        // Loads the image at SystemConfig.SERVICEURL into serviceImage, showing the placeholder
        // drawable while loading and on failure.
        Glide.with(context).load(SystemConfig.SERVICEURL).apply(options).into(serviceImage)
    }

    private fun initView() {
        val manager=LinearLayoutManager(context)
        liveRoomView.layoutManager = manager
        liveRoomView.isNestedScrollingEnabled = false
        liveRoomView.isFocusableInTouchMode = false
        anchorRoomAdapter = AnchorRoomAdapter(roomList)
        // refreshData uses anchorRoomAdapter with !!, so this setup, run from onViewCreated, must
        // come before any refreshData call.
        anchorRoomAdapter!!.bindToRecyclerView(liveRoomView)
        anchorRoomAdapter!!.onItemClickListener=this
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        liveRoom = anchorRoomAdapter!!.getItem(position) as LiveRoom
        var date= DateUtils.formatDate(liveRoom!!.plainStartTime)
        // 600000 ms is 10 minutes: a gap of 540000 ms (9 minutes) calls startLive, while 720000 ms
        // (12 minutes) shows the reminder dialog instead.
        var millis= DateUtils.calculateMillisBetween(Date(),date)
        // entry is only allowed shortly before the start time
        if (millis< 600000){
            TeacherRequestCenter.startLive(liveRoom!!.id.toString(),this)
        }else{
            // The dialog's single button only dismisses it; no request is made.
            DialogManager.getInstance()!!.showMessageDialogWithSingleButton(context!!,"提醒","现在时间还早呢，提前10分钟才能入场。","知道啦",object :
                View.OnClickListener {
                override fun onClick(v: View?) {
                    DialogManager.getInstance()!!.dissMissCustomDialog()
                }
            },true)
        }
    }

    override fun onResume() {
        super.onResume()
        initData()

    }

    private fun initData() {
    }
    public fun refreshData(roomList:List<LiveRoom>){
        this.roomList=roomList
        // An empty list shows layoutNoLive and hides the list; any other size does the reverse.
        if (roomList.size==0){
            layoutNoLive.visibility=View.VISIBLE
            liveRoomView.visibility=View.GONE
        }else{
            layoutNoLive.visibility=View.GONE
            liveRoomView.visibility=View.VISIBLE
        }
        anchorRoomAdapter!!.setNewData(roomList)
        anchorRoomAdapter!!.notifyDataSetChanged()
    }
    override fun onPause() {
        super.onPause()
    }
    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        // Only the start-live reply is handled here; every reply, this one included, is then
        // passed to the base class.
        if (requestUrl.equals(TeacherRequestCenter.STARTLIVE)){
            var obj=JSON.parseObject(respose!!.data)
            // The reply's data is parsed as JSON and its pushUrl is copied onto the stored room.
            // The room is then handed to PusherActivity as a Serializable extra under "liveRoom".
            liveRoom!!.pushUrl=obj.getString("pushUrl")
            val intent = Intent(context, PusherActivity::class.java)
            intent.putExtra("liveRoom", liveRoom as Serializable?)
            startActivity(intent)

        }
        return super.doSuccess(respose, requestUrl)
    }
}
