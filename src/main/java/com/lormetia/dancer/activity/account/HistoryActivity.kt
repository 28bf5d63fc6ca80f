/*
 * Lists the user's browse history and lets them select entries and delete them in bulk. onCreate
 * wires the top bar edit toggle, then initView sets up the list and buttons, and initData requests
 * up to 100 records from page 1 for the current user. Replies arrive in doSuccess, which tells
 * list and delete replies apart by URL prefix. A list reply builds a new HistoryAdapter over the
 * parsed records. A delete reply closes the progress dialog and requests the list again, so the
 * screen reloads after every delete.
 */
package com.lormetia.dancer.activity.account

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.lormetia.dancer.R
import com.lormetia.dancer.adapter.HistoryAdapter
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.model.response.History

class HistoryActivity:BaseActivity(), View.OnClickListener {

    private var isEdit = false

    private  var mHistoryList: MutableList<History>? = null

    private var mHistoryAdapter: HistoryAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)
        topbar.title.text = "浏览记录"
        topbar.setLeftImageListener{ onBackPressed() }
        topbar.setRightText("编辑")
        // Each tap flips edit mode, shows or hides the operation bar, and copies the flag into the
        // adapter before redrawing. The label then reads save while editing and edit otherwise.
        topbar.setRightTextListener {
            isEdit = !isEdit
            if (isEdit){
                findViewById<LinearLayout>(R.id.layoutOpreation).visibility = View.VISIBLE
            }else{
                findViewById<LinearLayout>(R.id.layoutOpreation).visibility = View.GONE
            }
            mHistoryAdapter?.isEdit = isEdit
            mHistoryAdapter?.notifyDataSetChanged()
            if (isEdit){
                topbar.setRightText("保存")
            }else{
                topbar.setRightText("编辑")
            }
        }
        initView()
        initData()
    }

    private fun initView() {
        findViewById<TextView>(R.id.delete).setOnClickListener(this)
        findViewById<TextView>(R.id.checkAll).setOnClickListener(this)
        val manager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.historyLayout).layoutManager = manager
        findViewById<RecyclerView>(R.id.historyLayout).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.historyLayout).isFocusableInTouchMode = false
    }

    private fun initData() {
        RequestCenter.getbrowsehistory(1, 100, UserInfo.getUserInfoInstance()!!.id, this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.checkAll ->{
                // Check all puts every loaded record into the adapter's checkMap, keyed by its id.
                // Repeated taps overwrite the same keys instead of adding duplicates.
                if (mHistoryList != null){
                    for (i in mHistoryList!!){
                        mHistoryAdapter!!.checkMap.put(i.id, i)
                    }
                }
                mHistoryAdapter?.notifyDataSetChanged()
            }
            R.id.delete ->{
                // Delete collects the ids of the checked records. With two records checked, idArr
                // holds their two ids and a single delete request goes out, with the progress
                // dialog shown until the reply.
                if (mHistoryAdapter != null && mHistoryAdapter!!.checkMap.size != 0){
                    val idArr = mutableListOf<String>()
                    for ((k, v) in mHistoryAdapter!!.checkMap){
                        idArr.add(v.id)
                    }
                    DialogManager.getInstance().showProgressDialog(this)
                    RequestCenter.deleteBrowseHistory(idArr, this)
                }else{
                    ToastUtil.getInstance().toastInCenter(this, "请至少选择一条记录")
                }
            }

        }
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        val jsonObject = respose!!.mainData
        if (requestUrl!!.startsWith("/account/history/browse/list")){
            // Records come from the DEF_KEY field of mainData. Each list reply replaces both
            // mHistoryList and the adapter, and the new adapter is attached to the RecyclerView in
            // place of the old one.
            mHistoryList = JSON.parseArray(jsonObject.getString("DEF_KEY"), History::class.java)
            mHistoryAdapter = HistoryAdapter(mHistoryList, this)
            mHistoryAdapter!!.isEdit = isEdit
            findViewById<RecyclerView>(R.id.historyLayout).adapter = mHistoryAdapter
        }else if (requestUrl.startsWith("/account/history/browse/delete")){
            DialogManager.getInstance().dissMissProgressDialog()
            // Reloads the same first page of 100 records, so deleted entries disappear once the
            // list reply arrives.
            RequestCenter.getbrowsehistory(1, 100, UserInfo.getUserInfoInstance()!!.id, this)
        }
        return super.doSuccess(respose, requestUrl)
    }
}
