/*
 * Keeps one process-wide MLVBLiveRoom subclass that adds a mirror flag and a short exit.
 * sharedInstance builds the instance from the first caller's context and afterwards returns that
 * same object, ignoring later contexts. shortExitRoom clears the preview view and push URL before
 * leaveRoom, then posts success to mHandler, so the callback runs later on that handler rather
 * than inside the call.
 */
package com.lormetia.live

import android.content.Context
import com.tencent.liteav.demo.lvb.liveroom.IMLVBLiveRoomListener
import com.tencent.liteav.demo.lvb.liveroom.MLVBLiveRoom

/**
 * 直播房间管理：全局一个实例，推流端的镜像设置和暂时离开
 */
class RoomMannager private constructor(context: Context) : MLVBLiveRoom(context) {

    interface StandardCallback {
        fun onSuccess()
        fun onError(errCode: Int, errInfo: String?)
    }

    var isMirror = false
        private set

    fun setMirror(enable: Boolean) {
        isMirror = enable
    }

    /**
     * 暂时离开：停止预览和推流并退出房间，不通知服务器结束直播
     */
    fun shortExitRoom(callback: IMLVBLiveRoomListener.ExitRoomCallback?) {
        mPreviewView = null
        mPushUrl = null
        leaveRoom()
        if (callback != null) {
            mHandler.post { callback.onSuccess() }
        }
    }

    companion object {
        private var sInstance: RoomMannager? = null

        @JvmStatic
        fun sharedInstance(context: Context): MLVBLiveRoom {
            if (sInstance == null) {
                sInstance = RoomMannager(context)
            }
            return sInstance!!
        }
    }
}
