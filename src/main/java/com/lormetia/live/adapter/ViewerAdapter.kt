/*
 * Holds the row of viewer avatars. addItem puts a new viewer at the front and skips the pusher and
 * any id already present, then trims the list to 50 entries. removeItem deletes a viewer by user
 * id, and convert loads each avatar with Glide.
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
import com.tencent.qcloud.xiaozhibo.common.msg.TCSimpleUserInfo

class ViewerAdapter (data: List<TCSimpleUserInfo>?) : BaseQuickAdapter<TCSimpleUserInfo, BaseViewHolder>(R.layout.item_viewer_avatar, data) {
    /**
     * The most viewers the list keeps; after an insert, any entry beyond this count is dropped.
     */
    private val TOP_STORGE_MEMBER = 50

    /**
     * The setter is private, so only this class can change the value. addItem compares it with
     * each new user id.
     */
    var mPusherId: String? = null
        private set

    override fun convert(helper: BaseViewHolder, item: TCSimpleUserInfo) {

        val options = RequestOptions()
        options.placeholder(R.drawable.ic_commen_place_hoder).error(R.drawable.ic_commen_place_hoder)
        val view = helper.getView<View>(R.id.headerIcon) as ImageView

        // A full URL that starts with "http" is used as it is. Any other path is joined to the
        // image host without trimming.
        val avatar = if (item.avatar.startsWith("http")) item.avatar else SystemConfig.IMAGE_URL + "/" + item.avatar
        Glide.with(mContext).load(avatar).apply(options).into(view)
    }

    fun addItem(userInfo: TCSimpleUserInfo): Boolean {
        if (userInfo.userid == mPusherId) return false
        for (item in data) {
            if (item.userid == userInfo.userid) return false
        }
        data.add(0, userInfo)
        notifyItemInserted(0)
        // For example, with 50 items an insert makes 51, and the item that was last, now at index
        // 50, is removed.
        if (data.size > TOP_STORGE_MEMBER) {
            data.removeAt(TOP_STORGE_MEMBER)
            notifyItemRemoved(TOP_STORGE_MEMBER)
        }
        return true
    }

    fun removeItem(userId: String) {
        var userInfo: TCSimpleUserInfo? = null
        // The loop does not stop at a match, so with duplicate ids the last one is removed.
        // addItem keeps ids unique.
        for (item in data) {
            if (item.userid == userId) {
                userInfo = item
            }
        }
        if (userInfo != null) {
            data.remove(userInfo)
            // A full refresh is used because the loop does not track the removed index.
            notifyDataSetChanged()
        }
    }
}
