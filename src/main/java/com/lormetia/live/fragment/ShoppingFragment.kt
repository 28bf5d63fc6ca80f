/*
 * Lists the courseware items for one live room and lets the viewer unlock locked ones. The room id
 * comes from the arguments: initData requests the list, and doSuccess parses it into the adapter.
 * Tapping an item that needs unlocking opens LiveCostActivity, and an OK result from it reloads
 * the list so the unlock shows up.
 */
package com.lormetia.live.fragment

import android.app.Activity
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
import com.lormetia.dancer.base.BaseFragment
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.response.LiveShopping
import com.lormetia.live.activity.LiveCostActivity
import com.lormetia.live.adapter.LiveShoppingAdapter
import com.lormetia.teacher.http.TeacherRequestCenter

/**
 * 购物页fragment
 * */
class ShoppingFragment : BaseFragment(), BaseQuickAdapter.OnItemClickListener {

    /**
     * Starts empty so the adapter can be built before the first response arrives; each response
     * replaces it with a newly parsed list.
     */
    private var shoppingList: List<LiveShopping> = mutableListOf()
    var adapter: LiveShoppingAdapter? = null
    var roomId: String? = null
    var liveShopping : LiveShopping? = null

    companion object {
        fun newInstance(roomId: String): ShoppingFragment {
            val fragment = ShoppingFragment()
            val args = Bundle()
            args.putString("roomId", roomId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_shopping, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The request is sent before the adapter exists, and doSuccess uses adapter!!, so the
        // adapter must already be set when the response is handled.
        initData()

        adapter = LiveShoppingAdapter(shoppingList)
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = layoutManager

        adapter!!.bindToRecyclerView(requireView().findViewById(R.id.recyclerView) as RecyclerView?)
        adapter!!.onItemClickListener = this
    }

    fun initData() {
        roomId = arguments!!.getString("roomId")
        TeacherRequestCenter.getCourseWareByRoomId(roomId!!, this)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        liveShopping = adapter!!.getItem(position) as LiveShopping

        // Only items whose needUnLock equals 1 respond to a tap; for any other value the click
        // does nothing.
        if (liveShopping!!.needUnLock == 1){
            val  intent = Intent(context, LiveCostActivity::class.java)
            // The bean count is passed as a string, not a number, so the receiving screen has to
            // read it as a string extra.
            intent.putExtra("totalBean",liveShopping!!.liveUnlockBeanNumber.toString())
            intent.putExtra("roomId", roomId)
            intent.putExtra("costType", "liveShopping")
            intent.putExtra("coursewareId", liveShopping!!.coursewareId)
            intent.putExtra("title", liveShopping!!.title)
            // Request code 2 links this launch to the reload check in onActivityResult.
            startActivityForResult(intent,2)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both conditions must hold: a cancelled result or a different request code leaves the
        // list unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 2){
            TeacherRequestCenter.getCourseWareByRoomId(roomId!!, this)
        }
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {

        // Compares against the exact courseware URL, with case counting, so every other response
        // goes straight to the base handler.
        if (requestUrl.equals(TeacherRequestCenter.GETCOURSEWAREBYROOMID, false)) {

            shoppingList = JSON.parseArray(respose!!.mainData!!.getString("list"), LiveShopping::class.java)
            adapter!!.setNewData(shoppingList)
            adapter!!.notifyDataSetChanged()

        }

        return super.doSuccess(respose, requestUrl)
    }
}
