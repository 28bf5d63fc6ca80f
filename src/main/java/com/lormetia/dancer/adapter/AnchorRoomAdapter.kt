/*
 * Fills item_anchor_room rows from LiveRoom items. The title line joins the room title with the
 * start time, formatted by the pattern passed to DateUtils. The cover is loaded through Glide,
 * with one placeholder used both while loading and on error.
 */
package com.lormetia.dancer.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetia.dancer.R
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.model.response.LiveRoom
import com.lormetia.dancer.utils.DateUtils

class AnchorRoomAdapter(data: List<LiveRoom>?) : BaseQuickAdapter<LiveRoom, BaseViewHolder>(R.layout.item_anchor_room, data) {

    override fun convert(helper: BaseViewHolder, item: LiveRoom) {
        val options = RequestOptions()
        options.placeholder(R.drawable.ic_commen_place_hoder).error(R.drawable.ic_commen_place_hoder)
        helper.setText(R.id.textTitle, item.title + "   " + DateUtils.formatDateShort(item.plainStartTime, "MM月dd日 HH:mm"))
        helper.setText(R.id.desc, item.desc)
        val imageView: ImageView = helper.getView(R.id.cover)
        val url = item.imageUrl
        // Relative paths get the server prefix, so "covers/a.jpg" becomes IMAGE_URL +
        // "/covers/a.jpg", while a value beginning with "http" is loaded unchanged.
        val imagePath = if (!url.startsWith("http")) {
            SystemConfig.IMAGE_URL + "/" + item.imageUrl
        } else {
            url
        }
        Glide.with(mContext).load(imagePath).apply(options).into(imageView)
    }
}
