/*
 * Lets the user pick one of three identities (student, teacher, school) and then opens
 * InputInvitationCodeActivity with a matching type code. Tapping an option highlights its view
 * through setCheck and also records the choice in checkIndex. The next button reads only
 * checkIndex, so the highlight and the stored index must be changed together. Until an option is
 * tapped, checkIndex stays -1 and next only shows a centered toast.
 */
package com.lormetia.dancer.activity.account

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.school.activity.InputInvitationCodeActivity

class ChooseAidTypeActivity : BaseActivity(), View.OnClickListener {

    /**
     * Chosen option: -1 means none yet, 0 student, 1 teacher, 2 school. The next button maps these
     * values to the type extra.
     */
    var checkIndex = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_aid_type)
        initView()
    }

    fun initView() {
        findViewById<ImageView>(R.id.back).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.teacher).setOnClickListener(this)
        findViewById<TextView>(R.id.school).setOnClickListener(this)
        findViewById<TextView>(R.id.student).setOnClickListener(this)
        findViewById<Button>(R.id.next).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.student -> {
                setCheck(0)
                checkIndex = 0
            }

            R.id.teacher -> {
                setCheck(1)
                checkIndex = 1
            }
            R.id.school -> {
                setCheck(2)
                checkIndex = 2
            }
            R.id.next -> {
                if (checkIndex == -1) {
                    ToastUtil.getInstance().toastInCenter(this, "请选择您的身份")
                } else {
                    // The extra runs opposite to the index: student (0) sends type 2, teacher (1)
                    // sends type 1, school (2) sends type 0. So tapping school and then next
                    // starts the screen with type 0.
                    when (checkIndex) {
                        0 -> {
                            val intent = Intent(this, InputInvitationCodeActivity::class.java)
                            intent.putExtra("type", 2)
                            startActivity(intent)
                        }
                        1 -> {
                            val intent = Intent(this, InputInvitationCodeActivity::class.java)
                            intent.putExtra("type", 1)
                            startActivity(intent)
                        }
                        2 -> {
                            val intent = Intent(this, InputInvitationCodeActivity::class.java)
                            intent.putExtra("type", 0)
                            startActivity(intent)
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks exactly one of the three views as selected so the layout can style it. Any index other
     * than 0 or 1 falls to the else branch and selects school.
     */
    fun setCheck(index: Int) {
        if (index == 0) {
            findViewById<TextView>(R.id.school).isSelected = false
            findViewById<TextView>(R.id.student).isSelected = true
            findViewById<TextView>(R.id.teacher).isSelected = false
        } else if (index == 1) {
            findViewById<TextView>(R.id.school).isSelected = false
            findViewById<TextView>(R.id.student).isSelected = false
            findViewById<TextView>(R.id.teacher).isSelected = true
        } else {
            findViewById<TextView>(R.id.school).isSelected = true
            findViewById<TextView>(R.id.student).isSelected = false
            findViewById<TextView>(R.id.teacher).isSelected = false
        }
    }
}
