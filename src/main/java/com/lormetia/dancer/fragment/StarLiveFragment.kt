/*
 * Lists one account's live rooms and sends each tapped room to a replay screen, a code prompt, a
 * cost screen or a room-entry request. The account id comes in through the arguments set by
 * newInstance. Every onResume asks TeacherRequestCenter for the room list, with this fragment as
 * the callback. doSuccess then handles each reply according to its request URL. The tapped room is
 * kept in item so the later entry reply and onActivityResult act on that same room; initView must
 * run before any reply arrives, because doSuccess uses liveAdapter without a null check.
 */
package com.lormetia.dancer.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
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
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.enums.LiveStatusEnum
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.response.LiveRoom
import com.lormetia.live.activity.LiveCostActivity
import com.lormetia.live.activity.ReviewActivity
import com.lormetia.live.activity.ViewerActivity
import com.lormetia.teacher.http.TeacherRequestCenter

import java.io.Serializable

class StarLiveFragment : BaseFragment(), View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    var accountId: String? = null
    var liveAdapter: LiveAdapter? = null
    var liveList: MutableList<LiveRoom> = ArrayList()
    /**
     * Last tapped room, null until the first tap; doSuccess and onActivityResult both read it, so
     * a newer tap replaces the room they will open.
     */
    var item: LiveRoom? = null
    /**
     * Sent unchanged with every list request in initData.
     */
    val statusList:String = "1,2,3"

    companion object {
        fun newInstance(accountId: String): StarLiveFragment {

            // Arguments are the only way the account id reaches initData, which fails with a null
            // error on a fragment created without them.
            val fragment = StarLiveFragment()
            val bundle = Bundle()
            bundle.putString("accountId", accountId)
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // Inflating with a null root means the layout's root attributes are not resolved against
        // the container.
        return inflater.inflate(R.layout.fragmet_star_live, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the list after returning from the replay, viewer or
        // cost screens.
        initData()
    }

    override fun onClick(v: View?) {
    }

    fun initView() {
        var layoutManager = LinearLayoutManager(context);
        // The view is non-null here because initView is only called from onViewCreated.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager
        liveAdapter = LiveAdapter(liveList)

        // Binding first gives setEmptyView(layout id) a RecyclerView to inflate the empty layout
        // into.
        liveAdapter!!.bindToRecyclerView(view!!.findViewById(R.id.recyclerView))

        liveAdapter!!.setEmptyView(R.layout.layout_empty)
        liveAdapter!!.onItemClickListener = this
        liveAdapter!!.onItemChildClickListener = object : BaseQuickAdapter.OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, i: Int) {
                val liveRoom = adapter.getItem(i) as LiveRoom
                // Child clicks inside a row send a reminder request for that row's room; the toast
                // for its success comes from doSuccess.
                TeacherRequestCenter.liveRemind(liveRoom.id.toString(), this@StarLiveFragment)
            }

        }

    }

    fun initData() {
        // The account id is re-read on each load, so it always matches the arguments.
        val bundle = arguments!!
        accountId = bundle.getString("accountId")
        TeacherRequestCenter.getliveroomlist(accountId!!,statusList, this)
    }

    override fun doSuccess(response: ZCResponse?, requestUrl: String?): Boolean {
        if (requestUrl.equals(TeacherRequestCenter.GETLIVEROOMLIST)) {
            val jsonObject = JSON.parseObject(response!!.data)
            // liveList is replaced by the parsed array, and setNewData hands that same list to the
            // adapter.
            liveList = JSON.parseArray(jsonObject!!.getString("list"), LiveRoom::class.java)
            liveAdapter!!.setNewData(liveList)
            liveAdapter!!.notifyDataSetChanged()
        }
        // Matched against a literal path rather than a TeacherRequestCenter constant.
        if (requestUrl == "/live/remind") {
            ToastUtil.getInstance().toastInCenter(context, "设置提醒成功")
        }
        // Viewer navigation for free, code-locked and unlocked paid rooms happens only here, after
        // the server accepts entry, so a wrong unlock code never opens the viewer.
        if (requestUrl == TeacherRequestCenter.AUDIENCEGETINTOROOM){
            val intent = Intent(context, ViewerActivity::class.java)
            intent.putExtra("liveRoom",item as Serializable?)
            startActivity(intent)
        }
        // Every reply, handled or not, still goes to the base class.
        return super.doSuccess(response, requestUrl)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, index: Int) {
        item = adapter!!.getItem(index) as LiveRoom
        // The numeric status is compared as text with the enum codes; a status matching neither
        // code falls to the final branch.
        if (LiveStatusEnum.NOTLIVE.code == item!!.status.toString()) {
            ToastUtil.getInstance().toastInCenter(context, "主播正在赶来的路上")
            return
        } else if (LiveStatusEnum.LIVED.code == item!!.status.toString()) {
            if (TextUtils.isEmpty(item!!.videoUrl)) {
                ToastUtil.getInstance().toastInCenter(context, "回放地址异常")
                return
            } else {
                val intent = Intent(context, ReviewActivity::class.java)
                intent.putExtra("videoUrl", item!!.videoUrl)
                intent.putExtra("liveRoom",item as Serializable)
                startActivity(intent)
            }
        } else {
            var intent = Intent(context, ViewerActivity::class.java)
            intent.putExtra("liveRoom",item as Serializable)
            if (item!!.type == 0) {

                // Free rooms are entered with an empty unlock code.
                TeacherRequestCenter.audienceetintoRoom(item!!.id.toString(), "", this)
            } else if (item!!.type == 1) {
                // Code-locked rooms ask for a code first; it is sent with the entry request, and
                // the viewer opens only on success.
                val pwdDialog = MyPwdInputDialog(context).builder().setTitle("请输入解锁码")
                pwdDialog.setPasswordListener(object : MyPwdInputDialog.OnPasswordResultListener {
                    override fun onPasswordResult(password: String) {
                        pwdDialog.dismiss()
                        // item is read when the code is entered, not when the dialog opened.
                        TeacherRequestCenter.audienceetintoRoom(item!!.id.toString(), password, this@StarLiveFragment)
                    }

                })
                pwdDialog.show()
                ToastUtil.getInstance().toastInCenter(context, "请输入解锁码")

            } else if (item!!.type == 2) {
                // Rooms that need no unlock are entered as free rooms; the success handler above
                // starts the viewer.
                if (item!!.needUnLock == 0) {
                    TeacherRequestCenter.audienceetintoRoom(item!!.id.toString(), "", this)
                } else {
                    // Paid rooms still locked go to the cost screen with request code 1, which
                    // onActivityResult checks.
                    var intent = Intent(context, LiveCostActivity::class.java)
                    intent.putExtra("totalBean", item!!.unlockBeanNum);
                    intent.putExtra("roomId", item!!.id.toString());
                    intent.putExtra("costType", "liveRoom");
                    intent.putExtra("title", item!!.title);
                    startActivityForResult(intent,1)
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Room unlocked through the cost screen: enter it now
        if (resultCode == Activity.RESULT_OK && requestCode==1){
            // item still holds the room tapped before the cost screen opened, unless another row
            // was tapped since.
            TeacherRequestCenter.audienceetintoRoom(item!!.id.toString(), "", this)
        }
    }

}
