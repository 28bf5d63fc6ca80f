/*
 * Binds the gift rows in the reward grid. A gift whose id is a key in checkedMap gets a red
 * background and the others get white. Each row also loads the gift image with Glide and shows the
 * name and bean price. The click listener fills checkedMap from outside the adapter.
 */
package com.lormetia.live.adapter

import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetia.dancer.R
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.model.response.Gift

class GiftAdapter(data: List<Gift>?) : BaseQuickAdapter<Gift, BaseViewHolder>(R.layout.item_gift, data) {
    /**
     * Keyed by the gift id converted to a string, so the lookup in convert must use the same
     * conversion.
     */
    var checkedMap: HashMap<String,Gift> = HashMap()
    override fun convert(helper: BaseViewHolder, item: Gift) {
        if(checkedMap.containsKey(item.id.toString())){
            helper.setBackgroundRes(R.id.backGroud,R.drawable.shape_red_solid)
        }else{
            helper.setBackgroundRes(R.id.backGroud,R.drawable.shape_wite_solid)
        }

        val options = RequestOptions()
        options.placeholder(R.drawable.ic_commen_place_hoder).error(R.drawable.ic_commen_place_hoder)
        val view = helper.getView<View>(R.id.gifImage) as ImageView
        var imgUrl = item.imgUrl
        // A relative path is trimmed and gets the image host and a slash in front, so "g/1.png"
        // becomes IMAGE_URL + "/g/1.png". A URL that starts with "http" is used unchanged.
        imgUrl = if (imgUrl.startsWith("http")) item.imgUrl else SystemConfig.IMAGE_URL + "/" + imgUrl.trim()
        Glide.with(mContext).load(imgUrl).apply(options).into(view)

        helper.setText(R.id.gifName, item.name)
        helper.setText(R.id.price, item.beanNumber.toString())
    }
}
