/*
 * Reacts to the result of entering a viewer's live room. On failure it shows a one-button notice,
 * and that button finishes the activity. On success it sends the custom room message "2" and marks
 * the activity as playing. It then requests the audience list, and AudienceListListener handles
 * the reply through this callback's activity.
 */
package com.lormetia.live.activity

import com.lormetia.dancer.common.LogGloble
import com.lormetia.dancer.dialog.DialogManager
import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener

class EnterRoomCallback(val activity: ViewerActivity) : IMLVBLiveRoomListener.EnterRoomCallback {
    override fun onError(errCode: Int, errInfo: String) {
        DialogManager.getInstance()!!.showMessageDialogWithSingleButton(activity, "提示", "无法联系上主播，请稍后重试", "知道啦", EnterRoomErrorClickListener(this), false)
        LogGloble.d(activity.TAG,"加入房间失败，Error:"+errCode);
    }

    /**
     * 进入房间成功
     */
    override fun onSuccess() {
        activity.roomMannager!!.sendRoomCustomMsg(2.toString(), "", null)
        LogGloble.d(activity.TAG,"加入房间成功,开始播放");
        activity.mPlaying = true;

        activity.roomMannager!!.getAudienceList(AudienceListListener(this))
    }
}
