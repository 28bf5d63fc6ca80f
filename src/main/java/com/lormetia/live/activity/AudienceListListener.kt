/*
 * Handles the reply to the audience-list request made after entering a room. On success it writes
 * the head count into the first tab title and the online counter, then refreshes the tab layout so
 * the new title shows. On error it only logs.
 */
package com.lormetia.live.activity

import android.widget.TextView

import com.flyco.tablayout.SlidingTabLayout
import com.lormetia.dancer.R
import com.lormetia.dancer.common.LogGloble
import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener
import com.tencent.liteav.demo.lvb.liveroom.roomutil.commondef.AudienceInfo

import java.util.ArrayList

class AudienceListListener(val listener: EnterRoomCallback) : IMLVBLiveRoomListener.GetAudienceListCallback {
    override fun onError(errCode: Int, errInfo: String?) {
        LogGloble.d(listener.activity.TAG, "拉取观众列表失败$errInfo")
    }

    override fun onSuccess(audienceInfoList: ArrayList<AudienceInfo>?) {
        // For example, a list of 3 entries gives the tab title "3人" and the counter "3人在线".
        listener.activity.mWorkTitle[0] = audienceInfoList!!.size.toString() + "人"
        listener.activity.findViewById<TextView>(R.id.viewerNumber).text = audienceInfoList.size.toString() + "人在线"
        listener.activity.findViewById<SlidingTabLayout>(R.id.tabLayout).notifyDataSetChanged()
    }

}
