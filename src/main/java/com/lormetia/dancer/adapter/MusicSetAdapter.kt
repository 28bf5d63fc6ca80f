/*
 * Binds MusicSet items to item_music cards showing a cover image, the play count and the set name.
 */
package com.lormetia.dancer.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetia.dancer.R
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.model.response.MusicSet

class MusicSetAdapter(data: List<MusicSet>?) : BaseQuickAdapter<MusicSet, BaseViewHolder>(R.layout.item_music,data) {

    override fun convert(helper: BaseViewHolder, item: MusicSet) {
        val options = RequestOptions()
        options.placeholder(R.drawable.ic_commen_place_hoder).error(R.drawable.ic_commen_place_hoder)
        val imageView = helper.getView<ImageView>(R.id.musicSetImage)
        // The cover path is always IMAGE_URL + "/" + item.image. Glide loads it with the common
        // placeholder, used both while loading and on error.
        Glide.with(mContext).load(SystemConfig.IMAGE_URL + "/" + item.image).apply(options).into(imageView)
        helper.setText(R.id.mysicSetNum, item.playQty.toString())
        helper.setText(R.id.musicSetName, item.name)
    }
}
