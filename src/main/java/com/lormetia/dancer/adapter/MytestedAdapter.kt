/*
 * Shows DanceFrame records in item_my_tested rows, with the frame title, the dance name in the
 * description slot and a rounded image.
 */
package com.lormetia.dancer.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetia.dancer.R
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.model.response.DanceFrame
import com.lormetia.dancer.utils.ImageUtils

class MytestedAdapter(data:List<DanceFrame>?) : BaseQuickAdapter<DanceFrame, BaseViewHolder>(R.layout.item_my_tested,data) {

    override fun convert(helper: BaseViewHolder, item: DanceFrame) {
        helper.setText(R.id.aiTestTitle,item.title)
        helper.setText(R.id.aiTestDesc,item.danceName)

        // The image path is built from item.pinyin with IMAGE_URL and a slash in front, and
        // ImageUtils loads it rounded with the common placeholder.
        ImageUtils.loadRoundImage(mContext, SystemConfig.IMAGE_URL +"/"+ item.pinyin,mContext.resources.getDrawable(R.drawable.ic_commen_place_hoder), helper.getView(R.id.iv_dance))
    }
}
