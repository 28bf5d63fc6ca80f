/*
 * Holds LiveRoom items for item_live_room rows, and convert writes nothing, so each row shows only
 * what its layout declares.
 */
package com.lormetia.dancer.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetia.dancer.R
import com.lormetia.dancer.model.response.LiveRoom

class LiveRoomAdapter(data:List<LiveRoom>?) : BaseQuickAdapter<LiveRoom, BaseViewHolder>(R.layout.item_live_room,data) {

    override fun convert(helper: BaseViewHolder, item: LiveRoom) {

    }
}
