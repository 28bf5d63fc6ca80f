/*
 * Collects a campus name and a map-picked location, validates them, then either completes a school
 * registration or creates a standalone campus through SchoolRequestCenter, with this activity
 * receiving the callbacks. initData reads the mode and, for school creation, the pending
 * registration request from the launching intent. Address picking goes through
 * LocationPickerActivity with request code 100, and its result fills the three address fields that
 * verifyData checks. Submitting shows a progress dialog that doSuccess or doFaild dismisses; on
 * success the new campusId is saved and InvitationTeacherActivity opens before this screen
 * finishes.
 */
package com.lormetia.school.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.alibaba.fastjson.JSON
import com.amap.api.services.help.Tip
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.HttpTrowable
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.utils.SharedPreferencesUtil
import com.lormetia.school.http.SchoolRequestCenter
import com.lormetia.school.model.request.SchoolRegisterRequest
import com.lormetia.school.model.request.SchoolRegisterRequest.Campus
import com.lormetia.school.model.response.CreateCampusResponse
import com.lormetia.school.model.response.RegisterSchoolResponse
import kotlinx.android.synthetic.main.activity_create_new_school.*

class CreateNewSchoolActivity : BaseActivity(), View.OnClickListener {

    // Mode codes passed in the "type" extra; onClick only checks for CREATE_SCHOOL, so every other
    // value takes the campus-creation path.
    companion object {
        const val CREATE_SCHOOL = 1
        const val CREATE_CAMPUS = 2
        const val CREATE_CLASS = 3
    }


    var mType: Int = CREATE_SCHOOL
    // Filled only in CREATE_SCHOOL mode; it carries the school registration data, and the campus
    // part is added to it just before sending.
    var mCampusRequest: SchoolRegisterRequest? = null

    // These start empty and are set only by a successful location pick, so submitting is refused
    // until one is made; lat and lng hold Double text such as "31.23".
    var mAddressLat: String? = ""
    var mAddressLng: String? = ""
    var mAddressName: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_new_school)
        initView()
        initData()
    }

    private fun initView() {
        tv_actionBarTitle.text = "创建新校区"

        iv_actionBarLeft.setOnClickListener(this)
        btn_next.setOnClickListener(this)
        ll_school_address.setOnClickListener(this)

    }

    private fun initData() {

        // A missing extra falls back to CREATE_SCHOOL.
        mType = intent.getIntExtra("type", CREATE_SCHOOL)

        if (mType == CREATE_SCHOOL) {
            mCampusRequest = intent.getParcelableExtra<SchoolRegisterRequest>("campusRequest") as SchoolRegisterRequest?
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_actionBarLeft -> {
                onBackPressed()
            }

            R.id.ll_school_address -> {
                startActivityForResult(Intent(this, LocationPickerActivity::class.java), 100)
            }

            R.id.btn_next -> {

                if (verifyData()) {
                    var userInfo = UserInfo.getUserInfoInstance()
                    if (mType == CREATE_SCHOOL) {

                        // An existing campusReq is reused, and only its address, name and phone
                        // fields are overwritten.
                        if (mCampusRequest!!.campusReq == null) {
                            mCampusRequest!!.campusReq = Campus()
                        }
                        mCampusRequest!!.campusReq!!.addressLat = mAddressLat
                        mCampusRequest!!.campusReq!!.addressLng = mAddressLng
                        mCampusRequest!!.campusReq!!.addressName = mAddressName

                        mCampusRequest!!.campusReq!!.name = et_school_name.text.toString()
                        // The phone is taken from the logged-in user's mobile, not from a form
                        // field.
                        mCampusRequest!!.campusReq!!.phone = userInfo!!.mobile

                        SchoolRequestCenter.register(mCampusRequest, this)

                        // Stays up until doSuccess or doFaild dismisses it.
                        DialogManager.getInstance()!!.showProgressDialog(this)
                    } else {
                        // Other modes build a fresh Campus from the same form values instead of
                        // touching mCampusRequest.
                        var campus = Campus()
                        campus.phone = userInfo!!.mobile
                        campus.addressLat = mAddressLat
                        campus.addressLng = mAddressLng
                        campus.addressName = mAddressName
                        campus.name = et_school_name.text.toString()
                        SchoolRequestCenter.createCampus(campus, this)

                        DialogManager.getInstance()!!.showProgressDialog(this)
                    }
                }
            }

            else -> {
            }
        }
    }

    // Checks run in order and stop at the first failure, showing its message as a centred toast;
    // the name limit counts UTF-16 chars, so 30 passes and 31 is rejected.
    private fun verifyData(): Boolean {

        if (TextUtils.isEmpty(et_school_name.text)) {
            ToastUtil.getInstance().toastInCenter(this, "校区名称不能为空！")
            return false
        }

        if (et_school_name.text.toString().length > 30) {
            ToastUtil.getInstance().toastInCenter(this, "校区名称不能超过30个字")
            return false
        }

        if (mAddressName.isNullOrEmpty()) {
            ToastUtil.getInstance().toastInCenter(this, "校区地址不能为空！")
            return false
        }

        if (mAddressLat.isNullOrEmpty()) {
            ToastUtil.getInstance().toastInCenter(this, "校区地址不全，请重新选择！")
            return false
        }

        if (mAddressLng.isNullOrEmpty()) {
            ToastUtil.getInstance().toastInCenter(this, "校区地址不全，请重新选择！")
            return false
        }

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled pick leaves any previously chosen address in place.
        if (resultCode != Activity.RESULT_OK)
            return

        when (requestCode) {
            100 -> {
                // The picker must return a Tip under "ExtraTip"; if it is null the old address is
                // kept.
                var tip = data!!.getParcelableExtra<Tip>("ExtraTip")
                if (tip != null) {
                    tv_school_address.text = tip.name

                    mAddressLat = tip.point.latitude.toString()

                    mAddressLng = tip.point.longitude.toString()

                    mAddressName = tip.name
                }
            }

            else -> {
            }
        }
    }

    // The name sent on to the next screen is read again from the edit text at response time.
    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        DialogManager.getInstance()!!.dissMissProgressDialog()
        if (TextUtils.equals(requestUrl, "/school/register")) {

            var response = JSON.parseObject(respose!!.data, RegisterSchoolResponse::class.java)

            // 保存 campusId
            var intent = Intent(this, InvitationTeacherActivity::class.java)
            SharedPreferencesUtil.saveValue(this, "campusId", response.id)
            // The next screen gets mode 4 after a school registration and 0 after a campus
            // creation, plus the invitation code from the response.
            intent.putExtra("type", 4)

            intent.putExtra("name", et_school_name.text.toString())
            intent.putExtra("invitation", response.invitationCode)
            // CLEAR_TOP makes an existing InvitationTeacherActivity in the task come forward, with
            // the activities above it closed, instead of adding a second copy.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }

        if (TextUtils.equals(requestUrl, "/campus/create")) {

            var response = JSON.parseObject(respose!!.data, CreateCampusResponse::class.java)

            // 保存 campusId
            var intent = Intent(this, InvitationTeacherActivity::class.java)
            SharedPreferencesUtil.saveValue(this, "campusId", response.id)
            intent.putExtra("type", 0)

            intent.putExtra("name", et_school_name.text.toString())
            intent.putExtra("invitation", response.invitationCode)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(intent)
        }

        // Runs for every successful response, including URLs that match neither branch.
        finish()

        return super.doSuccess(respose, requestUrl)
    }

    // On failure only the dialog is dismissed; the activity stays open with its input so the user
    // can submit again.
    override fun doFaild(error: HttpTrowable?, url: String?): Boolean {
        DialogManager.getInstance()!!.dissMissProgressDialog()
        return super.doFaild(error, url)
    }
}
