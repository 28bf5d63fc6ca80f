/*
 * Shows the live rooms of one account and routes each tap to replay, a broadcast or an entry
 * request. The list is requested with statuses "1,2,3" on every resume and on pull-to-refresh, and
 * the results come back through doSuccess, which branches on the request URL. The tapped room is
 * kept in item, which doSuccess and onActivityResult read later, after their requests or child
 * activities finish. Rooms with a price go through LiveCostActivity, and its OK result resumes the
 * flow using request code 1 for live rooms or 3 for replays.
 */
package com.lormetia.dancer.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.hb.dialog.myDialog.MyPwdInputDialog
import com.lormetia.dancer.R
import com.lormetia.dancer.adapter.LiveAdapter
import com.lormetia.dancer.base.BaseFragment
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.enums.LiveStatusEnum
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.model.response.LiveRoom
import com.lormetia.dancer.utils.DateUtils
import com.lormetia.live.activity.LiveCostActivity
import com.lormetia.live.activity.PusherActivity
import com.lormetia.live.activity.ReviewActivity
import com.lormetia.live.activity.ViewerActivity
import com.lormetia.teacher.http.TeacherRequestCenter
import kotlinx.android.synthetic.main.fragmet_live.*

import java.util.ArrayList
import java.util.Date

class LiveFragment : BaseFragment(),View.OnClickListener, BaseQuickAdapter.OnItemClickListener{

    /**
     * Last tapped room; it must be set before any request or activity whose result later reads it.
     */
    var item: LiveRoom? = null
    var liveAdapter: LiveAdapter? = null
    /**
     * Replaced as a whole by each list response, not appended to.
     */
    var liveList: List<LiveRoom> = ArrayList()
    /**
     * Passed unchanged as the status filter of every list request.
     */
    val statusList: String = "1,2,3"
    /**
     * Stays empty unless the "accountId" argument is present.
     */
    var accountId: String = ""

    override fun onClick(v: View?) {

        // Throws if called with a null view.
        when(v!!.id){
            R.id.toService -> { showServiceDialog() }
            R.id.contactTv -> { showServiceDialog() }
        }
    }


    companion object {
        /**
         * Stores the id under the same "accountId" key that onViewCreated reads back.
         */
        fun newInstance(accountId: String): LiveFragment {
            val fragment = LiveFragment()
            val bundle = Bundle()
            bundle.putString("accountId",accountId)
            fragment.arguments = bundle
            return fragment
        }
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragmet_live, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.getString("accountId")?.let { accountId = it }
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Reloads the list every time the fragment resumes, including on return from the viewer,
        // pusher or replay screens.
        initData()
    }

    fun initView(){

        contactTv.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        contactTv.paint.isAntiAlias = true

        toService.setOnClickListener(this)
        contactTv.setOnClickListener(this)

        val layoutManager =  LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.isFocusableInTouchMode = false
        liveAdapter = LiveAdapter(liveList)
        // Binding comes before setEmptyView with a layout id, because the adapter inflates that
        // layout against the bound RecyclerView.
        liveAdapter!!.bindToRecyclerView(recyclerView)
        liveAdapter!!.setEmptyView(R.layout.layout_empty)
        liveAdapter!!.onItemClickListener = this
        liveAdapter!!.setOnItemChildClickListener(object : BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                // A child click sends a reminder request for that row's room; its success is
                // handled by the "/live/remind" branch of doSuccess.
                val room =  adapter!!.getItem(position) as LiveRoom
                TeacherRequestCenter.liveRemind(room.id.toString(),this@LiveFragment)
            }
        })


        // Only the list response clears the refreshing spinner, so a failed reload leaves it
        // spinning.
        swipeRefreshLayout.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                initData()
            }
        })



    }

    fun initData(){

        TeacherRequestCenter.getliveroomlist(accountId,statusList,this)
    }

    /**
     * Compares the URL against each known request in turn, and at most one branch matches; the
     * base class result is returned in every case.
     */
    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {

        if(requestUrl == TeacherRequestCenter.GETLIVEROOMLIST){
            swipeRefreshLayout.isRefreshing = false
            // The response data is parsed as an object whose "list" field holds the rooms; a null
            // data or object throws through the !! operators.
            val jsonObject = JSON.parseObject(respose!!.data)
            liveList = JSON.parseArray(jsonObject!!.getString("list"),LiveRoom::class.java)
            liveAdapter!!.setNewData(liveList)
            liveAdapter!!.notifyDataSetChanged()
        }

        if(requestUrl == "/live/remind"){
            ToastUtil.getInstance().toastInCenter(context,"设置提醒成功")
        }

        // Reached after a progress dialog was shown in onItemClick or onActivityResult, so that
        // dialog is dismissed before the viewer opens.
        if(requestUrl == TeacherRequestCenter.AUDIENCEGETINTOROOM){
            DialogManager.getInstance()!!.dissMissProgressDialog()
            val intent = Intent(context, ViewerActivity::class.java)
            intent.putExtra("liveRoom", item)
            startActivity(intent)
        }

        if(requestUrl == TeacherRequestCenter.STARTLIVE){
            // The push address from the response is copied onto item before item is handed to
            // PusherActivity.
            val jsonObject = JSON.parseObject(respose!!.data)
            val pushUrl = jsonObject.getString("pushUrl")
            item!!.pushUrl = pushUrl
            val intent = Intent(context,PusherActivity::class.java)
            intent.putExtra("liveRoom",item)
            startActivity(intent)

        }

        return super.doSuccess(respose, requestUrl)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        item = adapter!!.getItem(position) as LiveRoom
        // When the current user owns the room, it either opens the replay or starts broadcasting,
        // and never enters as a viewer.
        if(item!!.accountId == UserInfo.getUserInfoInstance()!!.id){
            // Status is compared as a string against the enum's code.
            if(item!!.status.toString() == LiveStatusEnum.LIVED.code){
                val intent = Intent(context, ReviewActivity::class.java)
                intent.putExtra("liveRoom",item)
                intent.putExtra("videoUrl",item!!.videoUrl)
                startActivity(intent)
            }else{
                val startDate = DateUtils.formatDate(item!!.plainStartTime)
                // Starts the broadcast when the gap is under 600000 ms, which is ten minutes. A
                // gap of 300000 starts it; a gap of 900000 shows the "too early" dialog instead.
                val millis = DateUtils.calculateMillisBetween(Date(),startDate)
                if( millis < 10 * 60 * 1000){
                    TeacherRequestCenter.startLive(item!!.id.toString(), this)
                }else{
                    DialogManager.getInstance()!!.showMessageDialogWithSingleButton(context!!,"提醒","现在时间还早呢，提前10分钟才能入场。","知道啦",
                        View.OnClickListener { DialogManager.getInstance()!!.dissMissCustomDialog() },true)
                }
            }
            return
        }

        // Viewers of a room that has not started get a toast and go no further.
        if(LiveStatusEnum.NOTLIVE.code == item!!.status.toString()){ ToastUtil.getInstance().toastInCenter(context,"主播正在赶来的路上") ; return;}
        if(LiveStatusEnum.LIVED.code == item!!.status.toString()){

            // A finished room with no video address cannot be replayed.
            if(TextUtils.isEmpty(item!!.videoUrl)){
                ToastUtil.getInstance().toastInCenter(context,"回放地址异常")
                return
            }
            val intentReview = Intent(context, ReviewActivity::class.java)
            intentReview.putExtra("liveRoom",item)
            intentReview.putExtra("videoUrl",item!!.videoUrl)

            // Type 0 opens the replay directly.
            if(item!!.type == 0){
                startActivity(intentReview)
            }else if(item!!.type == 1){
                val pwdDialog = MyPwdInputDialog(context).builder()
                    .setTitle("请输入解锁码")
                pwdDialog.setPasswordListener(object : MyPwdInputDialog.OnPasswordResultListener {
                    override fun onPasswordResult(password: String) {
                        pwdDialog.dismiss()
                        // For a replay, the entered code is checked on the device against the
                        // room's verificationCode.
                        if(password == item!!.verificationCode){
                            startActivity(intentReview)
                        }else{
                            ToastUtil.getInstance().toastInCenter(context,"解锁码错误")
                        }
                    }
                })
                pwdDialog.show()
                ToastUtil.getInstance().toastInCenter(context,"请输入解锁码")
            } else if(item!!.type == 2){
                // Type 2 opens directly when needUnLock is 0; otherwise it goes to the cost
                // screen, and request code 3 brings the user back to the replay in
                // onActivityResult.
                if(item!!.needUnLock == 0){
                    startActivity(intentReview)
                }else{
                    val intent = Intent(context, LiveCostActivity::class.java)
                    intent.putExtra("totalBean",item!!.unlockBeanNum)
                    intent.putExtra("roomId",item!!.id.toString())
                    intent.putExtra("costType","liveRoom")
                    intent.putExtra("title",item!!.title)

                    startActivityForResult(intent, 3)
                }
            }
            // Ends the replay path, so the live-entry code below runs only for rooms that are
            // neither not-started nor finished.
            return;
        }else{
            val intent = Intent(context,ViewerActivity::class.java)
            intent.putExtra("liveRoom",item)
        }

        //免费直播
        if(item!!.type == 0){
            // A free room asks to enter with an empty code, and the AUDIENCEGETINTOROOM branch of
            // doSuccess then opens the viewer.
            DialogManager.getInstance()!!.showProgressDialog(context!!)
            TeacherRequestCenter.audienceetintoRoom(item!!.id.toString(),"",this)
        }else if(item!!.type == 1){
            val pwdDialog = MyPwdInputDialog(context).builder()
                .setTitle("请输入解锁码")
            pwdDialog.setPasswordListener(object : MyPwdInputDialog.OnPasswordResultListener {

                override fun onPasswordResult(password: String) {
                    pwdDialog.dismiss()
                    DialogManager.getInstance()!!.showProgressDialog(context!!)

                    // For a live room, the entered code is sent with the entry request rather than
                    // compared on the device.
                    TeacherRequestCenter.audienceetintoRoom(item!!.id.toString(),password,this@LiveFragment)
                }
            })
            pwdDialog.show()
            ToastUtil.getInstance().toastInCenter(context,"请输入解锁码")
        }else if(item!!.type == 2){
            if(item!!.needUnLock == 0){
                DialogManager.getInstance()!!.showProgressDialog(context!!)
                TeacherRequestCenter.audienceetintoRoom(item!!.id.toString(),"",this)
            }else{
                val intent = Intent(context, LiveCostActivity::class.java)
                intent.putExtra("totalBean",item!!.unlockBeanNum)
                intent.putExtra("roomId",item!!.id.toString())
                intent.putExtra("costType","liveRoom")
                intent.putExtra("title",item!!.title)
                // Request code 1 tells onActivityResult to retry entry once payment returns
                // RESULT_OK.
                startActivityForResult(intent, 1)
            }
        }

    }

    /**
     * Acts only on RESULT_OK and relies on item still holding the room that was tapped before the
     * cost screen opened.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if(resultCode == Activity.RESULT_OK){
            if(requestCode == 1){
                DialogManager.getInstance()!!.showProgressDialog(context!!)
                // Entry after payment sends an empty code, as the free path does.
                TeacherRequestCenter.audienceetintoRoom(item!!.id.toString(),"",this)
            } else if(requestCode == 3){
                val intentReview = Intent(context, ReviewActivity::class.java)
                intentReview.putExtra("liveRoom",item)
                intentReview.putExtra("videoUrl",item!!.videoUrl)
                startActivity(intentReview)
            }
        }


    }
}
