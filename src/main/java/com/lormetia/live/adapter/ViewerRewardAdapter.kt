/*
 * Binds each LiveReward to an item_viewer_avatar row by loading the reward account's image into
 * the avatar view with Glide, using the same placeholder drawable while loading and on error.
 */
package com.lormetia.live.adapter

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetia.dancer.R
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.model.response.LiveReward

class ViewerRewardAdapter(data: List<LiveReward>?) : BaseQuickAdapter<LiveReward, BaseViewHolder>(R.layout.item_viewer_avatar, data) {
    override fun convert(helper: BaseViewHolder, item: LiveReward) {
        val options = RequestOptions()
        options.placeholder(R.drawable.ic_commen_place_hoder)
                .error(R.drawable.ic_commen_place_hoder)
        val imageView = helper.getView<ImageView>(R.id.avatar)
        // A value starting with "http" is used as an absolute URL as it is; anything else is
        // treated as a relative path, so "a.png" becomes IMAGE_URL + "/a.png".
        var imageUrl = if (item.accountContent!!.image.toString().startsWith("http"))
            item.accountContent!!.image.toString()
        else
            SystemConfig.IMAGE_URL.toString() + "/" + item.accountContent!!.image.toString()
        Glide.with(mContext).load(imageUrl).apply(options).into(imageView)
    }
}
