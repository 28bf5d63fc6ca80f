/*
 * Runs a live dance search. Every change to the search text sends a searchDances request with the
 * current text, always asking for page 0 and up to 100 results. Each response for the text still
 * in the box replaces the list shown by AiCantestAdapter. Tapping a row opens PlayerActivity1 with
 * that dance's id.
 */
package com.lormetia.dancer.activity.aitest

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lormetia.dancer.R
import com.lormetia.dancer.activity.PlayerActivity1
import com.lormetia.dancer.adapter.AiCantestAdapter
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.common.LogGloble
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.response.Dance

class DanceSearchActivity : BaseActivity() {
    private var danceList:ArrayList<Dance>?=null
    private var adapter:AiCantestAdapter?=null
    /**
     * The shown code never changes page or size, so each search asks for the first 100 results.
     */
    var page:Int=0
    var size: Int=100

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dance_search)
        initView()

    }

    fun initView(){

        findViewById<ImageView>(R.id.back).setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                onBackPressed()
            }
        })


        // The list starts empty, so the empty layout shows until the first response.
        danceList=ArrayList()
        adapter=AiCantestAdapter(danceList)
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager=LinearLayoutManager(this)
        // Binds the adapter to the RecyclerView, which setEmptyView needs in order to attach its
        // layout.
        adapter!!.bindToRecyclerView(findViewById<RecyclerView>(R.id.recyclerView))
        adapter!!.setEmptyView(R.layout.layout_empty)
        adapter!!.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
                // Takes the row from the adapter's current data, which is the latest search
                // result.
                var dance= adapter!!.getItem(position) as Dance
                var  intent:Intent= Intent(this@DanceSearchActivity,PlayerActivity1::class.java)
                intent.putExtra("danceId",dance.id)
                startActivity(intent)
            }
        })
        findViewById<EditText>(R.id.search).addTextChangedListener(object : TextWatcher{
            // Only logs; the request is sent from onTextChanged.
            override fun afterTextChanged(s: Editable?) {
                LogGloble.d("searchView","onTextChanged"+s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                LogGloble.d("searchView","onTextChanged"+s)
                // Sends one request per text change, so typing several characters sends several
                // searches.
                RequestCenter.searchDances(page,size,s.toString(),this@DanceSearchActivity)
            }
        })
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {

        // A reply for text that is no longer in the search box is dropped; its tags segment comes
        // after /dance/list/searchDances/pageNum/pageSize.
        if (requestUrl!!.startsWith("/dance/list/searchDances")
                && requestUrl.split("/", limit = 7).getOrElse(6) { "" } == findViewById<EditText>(R.id.search).text.toString()){

            var temp:List<Dance>?=JSON.parseArray(respose!!.getMainData().getString("DEF_KEY"), Dance::class.java)
            // Replaces the whole list with the new results rather than appending them, then
            // redraws.
            adapter!!.setNewData((temp))
            adapter!!.notifyDataSetChanged()
        }

        return super.doSuccess(respose, requestUrl)
    }
}
