/*
 * Receives the result of sending a custom room message and does nothing on either success or
 * error.
 */
package com.lormetia.live.activity

import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener

/**
 * 发送房间消息回调
 */
class GiftSendCallback : IMLVBLiveRoomListener.SendRoomCustomMsgCallback {
    override fun onError(errCode: Int, errInfo: String?) {
    }

    override fun onSuccess() {
    }
}
