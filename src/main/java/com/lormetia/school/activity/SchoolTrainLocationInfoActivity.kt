/*
 * Shows one campus's details: its name, address, phone and up to three teacher avatars, and lets
 * the user edit them or invite teachers. Each time the screen resumes, initData reads the campus
 * id from the launching intent and requests the details. doSuccess parses the reply into
 * mCurrentLocation and fills the views. The click handlers and the address-picker result all read
 * that stored object. An address change is sent straight to the server, and its outcome comes back
 * through the "/campus/update" branch of doSuccess.
 */
package com.lormetia.school.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View
import android.widget.ImageView

import com.alibaba.fastjson.JSON
import com.amap.api.services.help.Tip
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.utils.ImageUtils
import com.lormetia.dancer.utils.SharedPreferencesUtil
import com.lormetia.school.http.SchoolRequestCenter
import com.lormetia.school.model.request.CampusRequest
import com.lormetia.school.model.response.CampusDetailsInfoResponse
import kotlinx.android.synthetic.main.activity_school_train_location_info.*

class SchoolTrainLocationInfoActivity : BaseActivity(), View.OnClickListener {

    // Stays null until the first detail response is parsed, and is replaced on every reload; the
    // click handlers and onActivityResult read their campus data from it.
    var mCurrentLocation: CampusDetailsInfoResponse? = null
    // Read again from the intent on every resume; it is the empty string when the "campusId" extra
    // is absent.
    var campusId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_train_location_info)
        initView()
    }

    private fun initView() {
        tv_actionBarTitle.text = "校区信息"
        iv_actionBarLeft.setOnClickListener(this)
        ll_school_name.setOnClickListener(this)
        ll_school_address.setOnClickListener(this)
        ll_school_phone.setOnClickListener(this)
        ll_invitation_teacher.setOnClickListener(this)
    }

    // Runs from onResume, so the details are fetched again each time the screen returns to the
    // foreground, for example after an edit screen closes. With an empty id no request is made and
    // the views keep their layout contents.
    private fun initData() {
        campusId = intent.getStringExtra("campusId") ?: ""
        if (TextUtils.isEmpty(campusId)) {
            return
        }
        // The reply is handled by the "/campus/getCampusDetail" branch of doSuccess.
        SchoolRequestCenter.getCampusDetail(campusId, this)
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    // The list size picks how many of the three fixed avatar views are loaded, each from IMAGE_URL
    // + "/" + name. For example, two names load iv_one and iv_two and hide iv_three. An empty list
    // hides the whole rl_avatar_list, and more than three names load only the first three.
    private fun setImage(images: List<String>) {
        val defaultOptions: RequestOptions = ImageUtils.getDefaultOptions(123, 0)
        rl_avatar_list.visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_two).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.iv_three).visibility = View.VISIBLE
        when (images.size) {
            0 -> rl_avatar_list.visibility = View.GONE
            1 -> {
                Glide.with(this)
                        .load(SystemConfig.IMAGE_URL + "/" + images[0])
                        .apply(defaultOptions)
                        .into(findViewById<ImageView>(R.id.iv_one))
                findViewById<ImageView>(R.id.iv_two).visibility = View.GONE
                findViewById<ImageView>(R.id.iv_three).visibility = View.GONE
            }
            2 -> {
                Glide.with(this)
                        .load(SystemConfig.IMAGE_URL + "/" + images[0])
                        .apply(defaultOptions)
                        .into(findViewById<ImageView>(R.id.iv_one))
                Glide.with(this)
                        .load(SystemConfig.IMAGE_URL + "/" + images[1])
                        .apply(defaultOptions)
                        .into(findViewById<ImageView>(R.id.iv_two))
                findViewById<ImageView>(R.id.iv_three).visibility = View.GONE
            }
            else -> {
                Glide.with(this)
                        .load(SystemConfig.IMAGE_URL + "/" + images[0])
                        .apply(defaultOptions)
                        .into(findViewById<ImageView>(R.id.iv_one))
                Glide.with(this)
                        .load(SystemConfig.IMAGE_URL + "/" + images[1])
                        .apply(defaultOptions)
                        .into(findViewById<ImageView>(R.id.iv_two))
                Glide.with(this)
                        .load(SystemConfig.IMAGE_URL + "/" + images[2])
                        .apply(defaultOptions)
                        .into(findViewById<ImageView>(R.id.iv_three))
            }
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_actionBarLeft -> onBackPressed()
            // Passes type 1 with the campus name and invitation code. The campus id is also saved
            // under "campusId" in shared preferences when it is non-empty, before the activity
            // starts.
            R.id.ll_invitation_teacher -> if (mCurrentLocation != null) {
                var intent = Intent(this, InvitationTeacherActivity::class.java)
                intent.putExtra("type", 1)
                intent.putExtra("name", mCurrentLocation!!.name)
                intent.putExtra("invitation", mCurrentLocation!!.invitationCode)
                if (mCurrentLocation != null) {
                    if (!TextUtils.isEmpty(mCurrentLocation!!.id)) {
                        SharedPreferencesUtil.saveValue(this, "campusId", mCurrentLocation!!.id)
                    }
                }
                startActivity(intent)
            }
            R.id.ll_school_name -> {
                // The name and phone rows open the same UpdateActivity, told apart by type 0 or 1.
                // Both pass the whole detail object as "data", which is null if no details have
                // loaded yet.
                var intent = Intent(this, UpdateActivity::class.java)
                intent.putExtra("title", "设置校区名称")
                intent.putExtra("type", 0)
                intent.putExtra("data", mCurrentLocation as Parcelable?)
                startActivity(intent)
            }
            // Request code 100 is the one onActivityResult matches to read the picked place.
            R.id.ll_school_address -> startActivityForResult(Intent(this, LocationPickerActivity::class.java), 100)
            R.id.ll_school_phone -> {
                var intent = Intent(this, UpdateActivity::class.java)
                intent.putExtra("title", "设置校区电话")
                intent.putExtra("type", 1)
                intent.putExtra("data", mCurrentLocation as Parcelable?)
                startActivity(intent)
            }
        }
    }

    // Only an OK result for code 100 is acted on. If the "ExtraTip" extra is missing, the method
    // returns before the super call.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                100 -> {
                    val tip: Tip = data!!.getParcelableExtra("ExtraTip") ?: return
                    // The label shows the new address at once, before the server has confirmed the
                    // update.
                    tv_campus_address.text = tip.address//地址名称
                    val point = tip.point //地址经纬度
                    val request = CampusRequest()
                    request.id = mCurrentLocation?.id ?: intent.getStringExtra("campusId")
                    request.addressLat = point.latitude
                    request.addressLng = point.longitude
                    request.addressName = tip.address
                    // The outcome arrives in doSuccess as "/campus/update", which only shows a
                    // success or failure toast; the details are not fetched again there.
                    SchoolRequestCenter.update(request, this)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    // Routes each reply by its request URL. Both checks run independently, and the method always
    // returns the base class's result.
    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        if (TextUtils.equals(requestUrl, "/campus/update")) {
            if (respose!!.isSuccess) {
                ToastUtil.getInstance().toastInCenter(this, "地址设置成功")

            } else {
                ToastUtil.getInstance().toastInCenter(this, "地址设置失败")
            }
        }
        if (TextUtils.equals(requestUrl, "/campus/getCampusDetail")) {
            // If parsing yields null, mCurrentLocation becomes null and the views keep their
            // previous contents.
            mCurrentLocation = JSON.parseObject(respose!!.data, CampusDetailsInfoResponse::class.java)
            if (mCurrentLocation != null) {
                //名称
                tv_campus_name.text = mCurrentLocation!!.name
                //地址
                tv_campus_address.text = mCurrentLocation!!.addressName
                //电话
                tv_phone.text = mCurrentLocation!!.phone
                //设置老师头像列表
                setImage(mCurrentLocation!!.teacherIcons)
            }
        }
        return super.doSuccess(respose, requestUrl)
    }
}
