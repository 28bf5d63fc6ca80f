/*
 * Binds the live shopping rows: title, description, the live unlock price and the regular unlock
 * price drawn struck through. Each row also loads a cover image, with a placeholder while it
 * loads. A lock icon appears only when the item needs payment.
 */
package com.lormetia.live.adapter

import android.graphics.Paint
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lormetia.dancer.R
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.model.response.LiveShopping

class LiveShoppingAdapter(data: List<LiveShopping>?) : BaseQuickAdapter<LiveShopping, BaseViewHolder>(R.layout.item_live_shopping, data) {
    /**
     * The needUnLock value that marks an item as paid; any other value hides the lock.
     */
    val NEED_PAY = 1;

    override fun convert(helper: BaseViewHolder, item: LiveShopping) {

        helper.setText(R.id.title, item.title)
        helper.setText(R.id.description, item.description)
        // The live price is shown next to the struck regular price, for example 30 beside a
        // crossed-out 50.
        helper.setText(R.id.livePrice, item.liveUnlockBeanNumber.toString())
        //中划线及其标记
        val priceTv = helper.getView<TextView>(R.id.price)
        // Strike-through is added to the existing paint flags on the view, keeping the others.
        priceTv.paint.flags = priceTv.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
        priceTv.text = item.unlockBeanNumber.toString()
        // images is added after the image host without the "http" check that GiftAdapter uses.
        val url = SystemConfig.IMAGE_URL + "/" + item.images
        val options = RequestOptions()
                .placeholder(R.drawable.ic_commen_place_hoder)


        Glide.with(mContext)
                .load(url)
                .apply(options)

                .into(helper.getView<View>(R.id.iv_dance) as ImageView)
        // Both branches set the visibility, because recycled rows would otherwise keep the lock
        // state of the previous item.
        if (item.needUnLock == NEED_PAY) {
            helper.setVisible(R.id.iv_lock, true)
        } else {
            helper.setVisible(R.id.iv_lock, false)
        }

    }
}
