/*
 * Shows the student account layout; its only behaviour is that the top bar's left image triggers
 * back navigation.
 */
package com.lormetia.student.activity

import android.os.Bundle

import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity

class StudentMyAccountActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_my_account)

        topbar.setLeftImageListener{
            onBackPressed()
        }

    }
}
