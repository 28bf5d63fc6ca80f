/*
 * Displays the student work report layout and nothing else; it holds no state or listeners.
 */
package com.lormetia.student.activity

import android.os.Bundle

import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity

class StudentWorkReportActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_work_report)
    }

}
