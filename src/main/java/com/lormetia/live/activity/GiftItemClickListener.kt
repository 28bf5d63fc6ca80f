/*
 * When a gift is tapped, this stores it as the activity's selected gift and makes it the only
 * entry in the adapter's checked map. It then opens a two-button confirmation that shows the
 * gift's candy cost, and RewardButtonClickListener handles both buttons.
 */
package com.lormetia.live.activity

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.model.response.Gift

/**
 * 礼物item点击事件
 */
class GiftItemClickListener(val activity: ViewerActivity) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        activity.gifItem = adapter!!.getItem(position) as Gift
        // Clearing the map first keeps at most one gift marked, and GiftAdapter reads this map
        // when it binds rows.
        activity.giftAdapter!!.checkedMap.clear()
        activity.giftAdapter!!.checkedMap.put(activity.gifItem!!.id.toString(), activity.gifItem!!)
        DialogManager.getInstance()!!.showMessageDialogWithDoubleButton(activity, "提醒", "这份礼物将消耗你的" + activity.gifItem!!.beanNumber.toString() + "颗糖果", RewardButtonClickListener(this),
                "慷慨送出", "再看看")
    }
}
