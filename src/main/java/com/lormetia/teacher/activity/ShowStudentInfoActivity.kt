/*
 * Shows one student's details, read from the serialized "studentInfo" extra, and lets a teacher
 * remove that student from a class. initView sets up the top bar and fills the name, sex, avatar,
 * date and campus fields. The top bar's right icon opens an action sheet, and its single option
 * opens a confirmation dialog. Only the dialog's OK button sends the removal request, built from
 * the "classId" extra and the student's id. When the server answers for the removal path,
 * doSuccess leaves the screen with onBackPressed and then passes the response on to the base
 * class.
 */
package com.lormetia.teacher.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.baoyz.actionsheet.ActionSheet
import com.bumptech.glide.Glide
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.utils.ImageUtils
import com.lormetia.student.model.response.StudentInfoResponse
import com.lormetia.teacher.http.TeacherRequestCenter
import com.lormetia.teacher.model.request.RemoveStudentRequest

class ShowStudentInfoActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_info)
        initView()
    }

    private fun initView() {
        // The cast throws if the extra is missing or of another type, so every caller must put a
        // StudentInfoResponse under this key.
        val studentInfo = intent.getSerializableExtra("studentInfo") as StudentInfoResponse
        topbar.setTitle("学生信息")
        topbar.setRightImage(R.drawable.ic_school_more)
        topbar.setLeftImageListener(View.OnClickListener {
            onBackPressed()
        })
        topbar.setRightImageListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ActionSheet.createBuilder(this@ShowStudentInfoActivity, supportFragmentManager)
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("注销该学生")
                        .setCancelableOnTouchOutside(true)
                        .setListener(object : ActionSheet.ActionSheetListener {
                            // The sheet has only one other button, so index is not checked and any
                            // choice leads to the confirmation dialog.
                            override fun onOtherButtonClick(actionSheet: ActionSheet?, index: Int) {
                                DialogManager.getInstance()
                                        .showMessageDialogWithDoubleButton(this@ShowStudentInfoActivity, "提示", "您确认注销该学生吗？", object : View.OnClickListener {
                                    override fun onClick(v: View?) {
                                        // The same listener receives both dialog buttons, so a
                                        // click on anything other than btn_ok sends no request.
                                        if (v!!.id == R.id.btn_ok) {
                                            val request = RemoveStudentRequest()
                                            request.setClassId(intent.getStringExtra("classId"))
                                            request.setStudentId(studentInfo.studentId)
                                            TeacherRequestCenter.removeStudentsFromClass(request, this@ShowStudentInfoActivity)
                                        }
                                    }

                                }, "确认注销", "取消")
                            }

                            override fun onDismiss(actionSheet: ActionSheet?, isCancel: Boolean) {
                            }

                        }).show()
            }

        })
        val tv_name = findViewById<TextView>(R.id.tv_name)!!
        tv_name.text = studentInfo.name
        val options = ImageUtils.getDefaultOptions(234, studentInfo.sex)
        Glide.with(this).load("${SystemConfig.IMAGE_URL}/${studentInfo.image}").apply(options).into(findViewById<ImageView>(R.id.iv_avatar))
        // Only 0 shows 男, and every other value shows 女, so 1 and 2 both show 女.
        if (studentInfo.sex == 0) {
            findViewById<TextView>(R.id.tv_sex).text = "男"
        } else {
            findViewById<TextView>(R.id.tv_sex).text = "女"
        }
        val birthday = studentInfo.birthday
        if (!TextUtils.isEmpty(birthday)) {
            // A value with a time part keeps only the text before the first space, so "day time"
            // shows as "day". An empty or null value leaves the field as the layout set it.
            if (birthday.contains(" ")) {
                val strings = birthday.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()
                findViewById<TextView>(R.id.tv_birthday).text = strings[0]
            } else {
                findViewById<TextView>(R.id.tv_birthday).text = birthday
            }
        }
        val joinTime = studentInfo.joinTime
        if (!TextUtils.isEmpty(joinTime)) {
            if (joinTime.contains(" ")) {
                val strings = joinTime.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()
                findViewById<TextView>(R.id.tv_join_date).text = strings[0]
            } else {
                findViewById<TextView>(R.id.tv_join_date).text = joinTime
            }
        }
        findViewById<TextView>(R.id.tv_campus_name).text = studentInfo.campusName
    }

    /**
     * This compares against the literal removal path. Any other path goes straight to the base
     * handling.
     */
    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        when (requestUrl!!) {
            "/class/removeStudentsFromClass" -> {
                onBackPressed()
            }
        }
        return super.doSuccess(respose, requestUrl)
    }
}
