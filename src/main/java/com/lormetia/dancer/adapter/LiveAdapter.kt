/*
 * Binds LiveRoom items to item_live rows: a type badge, a status label colored by live state, a
 * remind button, the room cover and the pusher avatar. Labels and colors are picked by if-chains
 * on item.type and on the status as a string. Both images go through Glide, each with its own
 * placeholder.
 */
package com.lormetia.dancer.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetia.dancer.R
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.enums.LiveStatusEnum
import com.lormetia.dancer.model.response.LiveRoom

class LiveAdapter(data: List<LiveRoom>?) : BaseQuickAdapter<LiveRoom, BaseViewHolder>(R.layout.item_live, data) {

    override fun convert(helper: BaseViewHolder, item: LiveRoom) {
        helper.setText(R.id.title, item.title)
        helper.setText(R.id.roomId, "房间ID:" + item.id.toString())
        // Types 0 and 1 show typeLayout with a blue or red label, and type 2 sets a dark label but
        // hides typeLayout. Any other value changes none of these views, so they keep whatever
        // this row was last bound with.
        if (item.type == 0) {
            helper.setText(R.id.type, "免费")
            helper.setTextColor(R.id.type, mContext.resources.getColor(R.color.colorBlue))
            helper.setVisible(R.id.typeLayout, true)
        } else if (item.type == 1) {
            helper.setText(R.id.type, "专用")
            helper.setTextColor(R.id.type, mContext.resources.getColor(R.color.colorRed))
            helper.setVisible(R.id.typeLayout, true)
        } else if (item.type == 2) {
            helper.setText(R.id.type, "特惠直播")
            helper.setTextColor(R.id.type, mContext.resources.getColor(R.color.colorDark))
            helper.setVisible(R.id.typeLayout, false)
        }
        helper.setText(R.id.playDate, item.plainStartTime)
        helper.setText(R.id.pusherName, item.accountContent.nickName)
        helper.setText(R.id.status, LiveStatusEnum.getLable(item.status.toString()))

        // Status is compared as a string against the enum codes. Only the not-yet-live state shows
        // the remind view, and the live and ended states hide it.
        if (item.status.toString() == LiveStatusEnum.NOTLIVE.code) {
            helper.setBackgroundColor(R.id.status, mContext.resources.getColor(R.color.colorYellow))
            helper.setVisible(R.id.remind, true)
        } else if (item.status.toString() == LiveStatusEnum.LIVEING.code) {
            helper.setBackgroundColor(R.id.status, mContext.resources.getColor(R.color.colorRed))
            helper.setVisible(R.id.remind, false)
        } else if (item.status.toString() == LiveStatusEnum.LIVED.code) {
            helper.setBackgroundColor(R.id.status, mContext.resources.getColor(R.color.colorGreen))
            helper.setVisible(R.id.remind, false)
        }

        val options = RequestOptions()
        options.placeholder(R.drawable.ic_commen_place_hoder).error(R.drawable.ic_commen_place_hoder)
        val image = helper.getView<ImageView>(R.id.image)
        // A URL already starting with "http" is used as is, and any other value gets IMAGE_URL and
        // a slash in front.
        val imageUrl = if (item.imageUrl != null && item.imageUrl.startsWith("http")) {
            item.imageUrl
        } else {
            SystemConfig.IMAGE_URL + "/" + item.imageUrl
        }
        Glide.with(mContext).load(imageUrl).apply(options).into(image)

        val oppPlaceholder = RequestOptions()
        oppPlaceholder.placeholder(R.drawable.ic_default_head).error(R.drawable.ic_default_head)
        val pusherImage = helper.getView<ImageView>(R.id.pusherImage)
        // The avatar path is always prefixed, with no http check, and it shows the default head
        // drawable while loading or on error.
        Glide.with(mContext).load(SystemConfig.IMAGE_URL + "/" + item.accountContent.image).apply(oppPlaceholder).into(pusherImage)
        // Registers remind so its taps reach the item-child click listener.
        helper.addOnClickListener(R.id.remind)
    }
}
