/*
 * Shows each FavoriteMusic entry in an item_music_favorite row with its name and its total
 * followed by a counter character.
 */
package com.lormetia.dancer.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetia.dancer.R
import com.lormetia.dancer.model.response.FavoriteMusic

class FavoriteMusicAdapter(data: List<FavoriteMusic>?) : BaseQuickAdapter<FavoriteMusic, BaseViewHolder>(R.layout.item_music_favorite,data) {

    override fun convert(helper: BaseViewHolder, item: FavoriteMusic) {
        helper.setText(R.id.textTitle,item.name)
        helper.setText(R.id.totle,item.total.toString()+"首")
        // The delete area and the whole row are both child click targets, so the item-child
        // listener tells them apart by view id.
        helper.addOnClickListener(R.id.ll_del)
        helper.addOnClickListener(R.id.parenItemView)
    }
}
