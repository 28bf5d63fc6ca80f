/*
 * A deprecated activity that only inflates the invitation layout and adds no behavior of its own.
 */
package com.lormetia.teacher.activity

import android.os.Bundle

import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity

@Deprecated("此类已经废弃，改用School包下的InvitationActivity")
class TeacherInvitationStudentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invitation)
    }

}
