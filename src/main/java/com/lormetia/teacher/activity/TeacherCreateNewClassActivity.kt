/*
 * Lets a teacher create a class from a typed name and a chosen campus, then opens the invitation
 * screen for the new class. Tapping the campus row launches SelectCampusActivity with request code
 * 200. onActivityResult stores the returned campus id and name in mCampusId and mCampusName. The
 * finish button checks the name and the campus before it sends ClassRequest through
 * TeacherRequestCenter.createClass, with this activity as the callback. doSuccess handles only the
 * CREATECLASS reply: it saves the new classId in shared preferences and starts
 * InvitationTeacherActivity.
 */
package com.lormetia.teacher.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.alibaba.fastjson.JSON
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.utils.SharedPreferencesUtil
import com.lormetia.school.activity.InvitationTeacherActivity
import com.lormetia.teacher.http.TeacherRequestCenter
import com.lormetia.teacher.model.request.ClassRequest
import com.lormetia.teacher.model.response.CreateClassResponse
import kotlinx.android.synthetic.main.activity_teacher_create_new_class.*

class TeacherCreateNewClassActivity : BaseActivity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_teacher_create_new_class)
        initView()
        initData()
    }

    private fun initView() {
        topbar.setLeftImageListener {
            onBackPressed()
        }
        topbar.setTitle("创建班级")
        ll_campus_name.setOnClickListener(this)
        btn_finish.setOnClickListener(this)
    }

    override fun onClick(p0: View?) {
        // Dispatches on the clicked view's id; a null view throws here because of the forced
        // unwrap.
        when (p0!!.id) {
        //选择校区
            R.id.ll_campus_name -> {
                val intent = Intent(this, SelectCampusActivity::class.java)
                // Request code 200 must match the check in onActivityResult, or the selected
                // campus is never stored.
                this.startActivityForResult(intent, 200)
            }
        //创建
            R.id.btn_finish -> {
                val className = et_class_name.text.toString()
                // The name is trimmed before the check, so input made only of spaces counts as
                // empty.
                if (TextUtils.isEmpty(className.trim())) {
                    ToastUtil.getInstance().toastInCenter(this, "请输入班级名称")
                    return
                }

                val length = et_class_name.text.toString()
                // The limit applies to the trimmed text in UTF-16 chars: "  abc  " counts as 3,
                // and a 16-character name is rejected.
                if (length.trim().length > 15) {
                    ToastUtil.getInstance().toastInCenter(this, "班级名称不能超过15个字");
                    return
                }

                // mCampusId starts as "" and stays so until a campus is picked, so this blocks the
                // request; TextUtils.isEmpty also treats a null id as empty.
                if (TextUtils.isEmpty(mCampusId)) {
                    ToastUtil.getInstance().toastInCenter(this, "请选择校区")
                    return
                }
                val classRequest = ClassRequest()
                classRequest.setCampusId(mCampusId)
                classRequest.setName(et_class_name.text.toString().trim())
                // The reply arrives through doSuccess (or the base failure path), not as a return
                // value.
                TeacherRequestCenter.createClass(classRequest, this)
            }
        }
    }

    // Set only in onActivityResult; mCampusName is shown only in tv_campus_name, and only
    // mCampusId is sent.
    var mCampusId: String? = ""
    var mCampusName: String? = ""
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled picker or another request code leaves the previous selection unchanged.
        if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            mCampusId = data!!.getStringExtra("campusId")
            mCampusName = data.getStringExtra("campusName")
            tv_campus_name.text = mCampusName
        }
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        // doSuccess receives every request this activity starts, so the URL decides which reply is
        // handled.
        if (TextUtils.equals(requestUrl, TeacherRequestCenter.CREATECLASS)) {
            // The server's data field is parsed into CreateClassResponse; a null result skips both
            // the save and the navigation.
            val createClassResponse = JSON.parseObject(respose!!.getData(), CreateClassResponse::class.java)
            if (createClassResponse != null) {
                SharedPreferencesUtil.saveValue(this, "classId", createClassResponse?.getClassId())
                val intent = Intent(this, InvitationTeacherActivity::class.java)
                intent.putExtra("type", 2)
                // The name comes from the edit text as it is now, untrimmed, not from the request
                // that was sent.
                intent.putExtra("name", et_class_name.text.toString())
                intent.putExtra("invitation", createClassResponse?.getInvitationCode())
                startActivity(intent)

            }
        }
        return super.doSuccess(respose, requestUrl)
    }

    private fun initData() {

    }
}
