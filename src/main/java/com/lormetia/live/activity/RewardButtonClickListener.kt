/*
 * Handles the buttons of the gift confirmation dialog. Cancel closes the dialog, and confirm sends
 * a reward request with the room id and the selected gift's bean count. The activity receives the
 * HTTP result, and both buttons then call showRewardDialog("reward").
 */
package com.lormetia.live.activity

import android.view.View

import com.lormetia.dancer.R
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.http.HttpCallBack
import com.lormetia.teacher.http.TeacherRequestCenter

/**
 * 打赏按钮点击事件
 */
class RewardButtonClickListener(val listener: GiftItemClickListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A click from a view with any other id matches no branch and does nothing.
        when (v!!.id) {
            R.id.dialog_button_cancle -> {
                DialogManager.getInstance()!!.dissMissCustomDialog()
                listener.activity.showRewardDialog("reward")
            }
            R.id.dialog_button_ok -> {
                TeacherRequestCenter.reward(listener.activity.mLiveRoom!!.id.toString(), listener.activity.gifItem!!.beanNumber.toString(), listener.activity as HttpCallBack)
                listener.activity.showRewardDialog("reward")
            }
        }
    }

}
