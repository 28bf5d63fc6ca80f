/*
 * Lists the signed-in user's published videos, lets the user play or delete one, and lets them
 * pick a new video to publish. onResume checks the user's starState: only when it is 1 does it
 * hide the not-authorised layout and request the video list; otherwise nothing is fetched. The
 * reply arrives in doSuccess, which builds a fresh adapter each time. A delete reply triggers a
 * new list request, so the list reloads after every delete. Picking goes through PickerActivity
 * with request code 200, and onActivityResult forwards the first chosen media to
 * PublisVideoActivity.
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
import com.dmcbig.mediapicker.PickerActivity
import com.dmcbig.mediapicker.PickerConfig
import com.dmcbig.mediapicker.entity.Media
import com.lormetia.dancer.R
import com.lormetia.dancer.activity.account.PublisVideoActivity
import com.lormetia.dancer.adapter.MyProductAdapter
import com.lormetia.dancer.base.BaseFragment
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.model.response.UserVideo

import java.io.Serializable

import kotlinx.android.synthetic.main.fragment_myproduction.*

import renvolio.widget.BasicPlayerActivity

class MyProductFragment : BaseFragment(), View.OnClickListener,BaseQuickAdapter.OnItemChildClickListener{
    private var myProductAdapter: MyProductAdapter?=null
    /**
     * Filled from each list reply; stays null until the first reply arrives.
     */
    private var productList: MutableList<UserVideo>? = null
    /**
     * Media chosen in the picker; it is also sent back to the picker as its preselected list.
     */
    var select = ArrayList<Media>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_myproduction, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val manager = LinearLayoutManager(context)
        myProduct.layoutManager = manager
        myProduct.isNestedScrollingEnabled = false
        myProduct.isFocusableInTouchMode = false
        layout_empty.setOnClickListener(this)
        // Both the empty-state layout and the publish button open the picker.
        publishAgin.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        if (1 == UserInfo.getUserInfoInstance()!!.starState) {
            layout_noauth.visibility = View.GONE
            initData()
        } else {
            layout_noauth.visibility = View.VISIBLE
        }
    }

    private fun initData() {
        // Sends the user's id with the fixed values 1 and 100; the reply comes back to doSuccess
        // under a URL starting with /user/video/list.
        RequestCenter.getUservideo(UserInfo.getUserInfoInstance()!!.id,1,100,this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.publishAgin -> goPicker()
            R.id.layout_empty -> goPicker()
        }
    }

    private fun goPicker() {
        // Clearing first means the picker opens with nothing preselected, since select is passed
        // below as DEFAULT_SELECTED_LIST.
        if (select!!.size > 0) {
            (select as java.util.ArrayList<Media>).clear()
        }
        val intent = Intent(this@MyProductFragment.context, PickerActivity::class.java)
        intent.putExtra(
            PickerConfig.SELECT_MODE,
            102
        )
        // 180 * 1024 * 1024 = 188,743,680 bytes. It is computed as an Int, which it fits, and then
        // widened to Long.
        val maxMemory: Long = 180 * 1024 * 1024
        intent.putExtra(PickerConfig.MAX_SELECT_SIZE, maxMemory) // 180MB
        intent.putExtra(
            PickerConfig.MAX_SELECT_COUNT,
            1
        )
        intent.putExtra(
            PickerConfig.DEFAULT_SELECTED_LIST,
            select as Serializable
        )
        // Request code 200 is the one onActivityResult checks for.
        startActivityForResult(intent, 200)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result for request 200 that carries the picker's RESULT_CODE is handled; any
        // other result is ignored.
        if (requestCode == 200 && resultCode == PickerConfig.RESULT_CODE) {
            select = data!!.getParcelableArrayListExtra(PickerConfig.EXTRA_RESULT)
            val intent = Intent(context, PublisVideoActivity::class.java)
            // MAX_SELECT_COUNT is 1, so at most one item is expected; an empty selection shows a
            // toast and opens nothing.
            if (select.size == 0) {
                ToastUtil.getInstance().toastInCenter(context, "请至少选择一个视频")
                return
            }
            intent.putExtra("media", select[0])
            startActivity(intent)
        }
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        // startsWith matches any URL with this prefix, while the delete check below needs an exact
        // match.
        if (requestUrl!!.startsWith("/user/video/list")){
            // The video array is read from mainData under the key DEF_KEY.
            productList = JSON.parseArray(
                respose!!.mainData.getString("DEF_KEY"),
                UserVideo::class.java
            )
            if (productList!!.size==0){
                layout_empty.visibility = View.VISIBLE
                layout_product.visibility = View.GONE
            }else{
                layout_empty.visibility = View.GONE
                layout_product.visibility = View.VISIBLE
                // A new adapter is created and bound on every non-empty reply; the existing one is
                // not updated.
                myProductAdapter= MyProductAdapter(productList!!);
                myProductAdapter!!.bindToRecyclerView(myProduct)
                myProductAdapter!!.setEmptyView(R.layout.layout_empty);
                myProductAdapter!!.onItemChildClickListener=this
            }
        }
        if (requestUrl.equals("/user/video/delete")){
          // After a delete succeeds, the list is requested again, and that reply comes back
          // through the branch above.
          initData()
        }
        return super.doSuccess(respose, requestUrl)
    }

    fun deleteVideo(id:String){
        RequestCenter.deleteVideo(UserInfo.getUserInfoInstance()!!.id,id,this
        )
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        var video= adapter!!.getItem(position) as UserVideo
        when (view!!.id){
            // ll_del deletes by the video's id; toPlay opens BasicPlayerActivity with the video's
            // title and url.
            R.id.ll_del -> deleteVideo(video.id)
            R.id.toPlay->{
                val intent = Intent(context, BasicPlayerActivity::class.java)
                intent.putExtra("title", video.title)
                intent.putExtra("playUrl", video.url)
                startActivity(intent)
            }
        }
    }
}
