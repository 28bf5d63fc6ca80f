/*
 * Shows chat entries in a vertical list. onViewCreated builds the adapter over a list the fragment
 * owns, and notifyMsg appends an entry, refreshes the list and scrolls to the newest row. Because
 * notifyMsg dereferences the adapter with !!, it must only be called after onViewCreated has run.
 */
package com.lormetia.live.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseFragment
import com.lormetia.live.adapter.ViewsMessageAdapter
import com.tencent.qcloud.xiaozhibo.common.msg.TCChatEntity
import kotlinx.android.synthetic.main.fragment_viewers.*

/**
 * 观众
 */
class ViewersFragment: BaseFragment() {



    companion object {
        /**
         * 创建fragment
         */
        fun newInstance(): ViewersFragment {
            val fragment = ViewersFragment()
            val bundle = Bundle()

            fragment.arguments = bundle
            return fragment
        }
    }


    // Backing list passed to the adapter; the scroll position in notifyMsg is read from this list,
    // so it relies on the adapter holding this same list.
    private val mArrayListChatEntity = ArrayList<TCChatEntity>()
    private var viewsMessageAdapter: ViewsMessageAdapter? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {


        return inflater.inflate(R.layout.fragment_viewers, null)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView.layoutManager = LinearLayoutManager(context)
        viewsMessageAdapter = ViewsMessageAdapter(mArrayListChatEntity)

        viewsMessageAdapter!!.bindToRecyclerView(recyclerView)

    }

    /**
     * 消息通知
     */
    fun notifyMsg(entity: TCChatEntity){

        viewsMessageAdapter!!.addData(entity)


        viewsMessageAdapter!!.notifyDataSetChanged()

        // Guards an empty list so the position is never -1; with one entry the list scrolls to
        // position 0.
        if (mArrayListChatEntity.size > 0) {
            recyclerView!!.scrollToPosition(mArrayListChatEntity.size - 1)
        }


    }

}
