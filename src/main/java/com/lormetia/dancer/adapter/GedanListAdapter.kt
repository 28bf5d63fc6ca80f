/*
 * Renders FavoriteMusic entries into item_gedan rows with name and total. Unlike
 * FavoriteMusicAdapter, it registers no child click views.
 */
package com.lormetia.dancer.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetia.dancer.R
import com.lormetia.dancer.model.response.FavoriteMusic

class GedanListAdapter(data: List<FavoriteMusic>?) : BaseQuickAdapter<FavoriteMusic, BaseViewHolder>(R.layout.item_gedan,data) {

    override fun convert(helper: BaseViewHolder, item: FavoriteMusic) {
        helper.setText(R.id.textTitle,item.name)
        helper.setText(R.id.totle,item.total.toString()+"首")
    }
}
