/*
 * Binds each Dance to an item_test_dance row, filling the title, description and view count text
 * and loading a rounded cover image.
 */
package com.lormetia.dancer.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetia.dancer.R
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.model.response.Dance
import com.lormetia.dancer.utils.ImageUtils

class AiCantestAdapter(data: List<Dance>?) : BaseQuickAdapter<Dance, BaseViewHolder>(R.layout.item_test_dance, data) {

    override fun convert(helper: BaseViewHolder, item: Dance) {
        helper.setText(R.id.aiTestTitle, item.title)
        // The cover path is always IMAGE_URL plus "/" plus item.images, and ImageUtils gets the
        // common placeholder drawable alongside it.
        ImageUtils.loadRoundImage(mContext, SystemConfig.IMAGE_URL + "/" + item.images, mContext.resources.getDrawable(R.drawable.ic_commen_place_hoder), helper.getView(R.id.iv_dance))
        helper.setText(R.id.tv_view_number, item.viewQty.toString())
        helper.setText(R.id.aiTestDesc, item.description)
    }
}
