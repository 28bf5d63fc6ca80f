/*
 * Shows each chat entity as a single "sender:content" line in item_viewer_message and colors it by
 * message type.
 */
package com.lormetia.live.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetia.dancer.R
import com.tencent.qcloud.xiaozhibo.common.msg.TCChatEntity

class ViewsMessageAdapter(data: List<TCChatEntity>?) : BaseQuickAdapter<TCChatEntity, BaseViewHolder>(R.layout.item_viewer_message, data) {
    override fun convert(helper: BaseViewHolder, item: TCChatEntity) {
        helper.setText(R.id.message, item.senderName + ":" + item.content)
        // Type 4 messages are drawn in red and every other type in the dark color, which also
        // resets recycled rows that were red before.
        if (item.type == 4){
            helper.setTextColor(R.id.message, mContext.resources.getColor(R.color.red))
        }else{
            helper.setTextColor(R.id.message, mContext.resources.getColor(R.color.colorDark))
        }
    }
}
