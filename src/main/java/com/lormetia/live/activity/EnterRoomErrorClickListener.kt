/*
 * Finishes the viewer activity when the button of the enter-room error notice is pressed.
 */
package com.lormetia.live.activity

import android.view.View

/**
 * 进入房间错误按钮事件
 */
class EnterRoomErrorClickListener(val listener: EnterRoomCallback) : View.OnClickListener {
    override fun onClick(v: View?) {
        listener.activity.finish()
    }
}
