/*
 * Closes the custom dialog held by DialogManager when the close button of the goods dialog is
 * tapped.
 */
package com.lormetia.live.activity

import android.view.View

import com.lormetia.dancer.dialog.DialogManager

/**
 * 带货弹窗关闭按钮点击事件
 */
class CloseDaihuoDialogClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        DialogManager.getInstance()!!.dissMissCustomDialog()
    }
}
