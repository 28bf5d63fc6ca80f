/*
 * Binds the rows of the reward ranking: the giver's avatar, nickname, rank and total beans given.
 * The avatar path is always joined to the configured image host, with no check for a full URL.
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
import com.lormetia.dancer.model.response.LiveReward

class LiveRewardAdapter(data: List<LiveReward>) : BaseQuickAdapter<LiveReward, BaseViewHolder>(R.layout.item_live_rewarlist, data) {
    override fun convert(helper: BaseViewHolder, item: LiveReward) {

        val options = RequestOptions()
        options.placeholder(R.drawable.ic_commen_place_hoder).error(R.drawable.ic_commen_place_hoder)
        val view = helper.getView<View>(R.id.avatar) as ImageView
        val url = SystemConfig.IMAGE_URL + "/" + item.accountContent!!.image.toString()
        Glide.with(mContext).load(url).apply(options).into(view)
        helper.setText(R.id.nickName,item.accountContent!!.nickName)
        // The rank is the 1-based row position, so the first row shows "1". The rank only reflects
        // the order of the data list as it is given.
        helper.setText(R.id.title,(helper.position+1).toString())
        helper.setText(R.id.price,item.totalBeanNumber.toString())
    }
}
