/*
 * Shows the signed-in user's DanceCollection records in a RecyclerView and lets them be checked
 * and deleted while in edit mode. initView attaches an empty adapter, and initData then asks
 * RequestCenter for the list with this fragment as the callback. doSuccess builds a fresh adapter
 * from the parsed reply. Check-all fills the adapter's checkMap, keyed by record id, and delete
 * sends the checked ids; a successful delete sends the list request again. The isEdit flag,
 * flipped by doEdit, is passed to each new adapter so edit mode survives a reload.
 */
package com.lormetia.dancer.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.lormetia.dancer.R
import com.lormetia.dancer.adapter.DanceCollectionAdapter
import com.lormetia.dancer.base.BaseFragment
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.model.response.DanceCollection

import java.util.ArrayList

class DanceCollectionFragment : BaseFragment(), View.OnClickListener {

    /**
     * Null until initView runs; doSuccess later replaces it together with the adapter built on it.
     */
    private var danceCollectionList: MutableList<DanceCollection>? = null
    private var danceCollectionAdapter: DanceCollectionAdapter? = null
    /**
     * doSuccess reads this so that a reloaded adapter keeps the current mode.
     */
    var isEdit = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dance_collection, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    fun initData() {
        // The !! throws if no user instance is held; the request passes 1, 100 and the user id,
        // and the reply comes back through doSuccess.
        var user = UserInfo.getUserInfoInstance()!!
        RequestCenter.getPersonhistory(1, 100, user.id, this)
    }

    private fun initView() {
        var linearLayoutManager = LinearLayoutManager(context)
        requireView().findViewById<TextView>(R.id.delete).setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.checkAll).setOnClickListener(this)

        requireView().findViewById<RecyclerView>(R.id.danceCollection).layoutManager = linearLayoutManager

        requireView().findViewById<RecyclerView>(R.id.danceCollection).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.danceCollection).isFocusableInTouchMode = false

        // Starts empty so the RecyclerView has an adapter before the first reply arrives.
        danceCollectionList = ArrayList()
        danceCollectionAdapter = DanceCollectionAdapter(danceCollectionList, context)
        requireView().findViewById<RecyclerView>(R.id.danceCollection).adapter = danceCollectionAdapter

    }

    override fun onClick(v: View?) {
        when (v!!.getId()) {
            R.id.checkAll -> {
                // mark every loaded record as checked
                danceCollectionList?.forEach {
                    danceCollectionAdapter!!.checkMap[it.id] = it
                }
                danceCollectionAdapter!!.notifyDataSetChanged()
            }
            R.id.delete -> {
                // With nothing checked, no request is sent and only a centred toast is shown.
                if (danceCollectionAdapter!!.checkMap.size != 0) {
                    var ids = ArrayList<String>()
                    var it = danceCollectionAdapter!!.checkMap.iterator()
                    while (it.hasNext()) {
                        var entry = it.next()
                        // Ids are read from the stored records rather than the map keys; check-all
                        // stores each record under its own id, so both match.
                        ids.add(entry.value.id)
                    }
                    RequestCenter.deletePersionHistory(ids, this)
                } else {
                    ToastUtil.getInstance().toastInCenter(context, "请至少选择一条记录")
                }


            }
        }
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        val mainData = respose!!.mainData

        if (requestUrl!!.startsWith("/account/history/persion/list")) {
            val infos = mainData.getString("DEF_KEY")
            danceCollectionList = JSON.parseArray(infos, DanceCollection::class.java)
            // A new adapter replaces the old one, so setEdit is called again to carry the current
            // mode over.
            danceCollectionAdapter = DanceCollectionAdapter(danceCollectionList, context)
            danceCollectionAdapter!!.setEdit(isEdit)
            requireView().findViewById<RecyclerView>(R.id.danceCollection).adapter = danceCollectionAdapter

        } else if (requestUrl.startsWith("/account/history/persion/delete")) {
            // reload the list after a successful delete
            var user = UserInfo.getUserInfoInstance()!!
            RequestCenter.getPersonhistory(1, 100, user.id, this)
        }
        return super.doSuccess(respose, requestUrl)
    }

    fun doEdit() {
        this.isEdit = !isEdit
        if (isEdit) {
            requireView().findViewById<LinearLayout>(R.id.layoutOpreation).visibility = View.VISIBLE
        } else {
            requireView().findViewById<LinearLayout>(R.id.layoutOpreation).visibility = View.GONE
        }
        // The adapter is first set in initView, so calling this before onViewCreated throws on the
        // !!.
        danceCollectionAdapter!!.setEdit(isEdit)
        danceCollectionAdapter!!.notifyDataSetChanged()
    }
}
