/*
 * Shows a school's profile and lets the user edit it one field at a time. Every resume fetches the
 * school detail, and doSuccess fills the logo, motto, creation date, business scope, city and name
 * views from it. Each editable row opens its own editor: a date picker, a province/city/district
 * wheel, an input screen, a business-scope screen or a photo-source sheet. Each edit is sent as an
 * UpdateSchoolRequest that sets only the changed field, or as an avatar upload. doSuccess routes
 * responses by request path, and a successful update triggers a fresh detail fetch, so the views
 * always end up showing the server's values.
 */
package com.lormetia.school.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.baoyz.actionsheet.ActionSheet
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lljjcoder.Interface.OnCityItemClickListener
import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lljjcoder.bean.ProvinceBean
import com.lljjcoder.citywheel.CityConfig
import com.lljjcoder.style.citypickerview.CityPickerView
import com.lormetia.dancer.R
import com.lormetia.dancer.activity.account.InputActivity
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.utils.DeviceUtils
import com.lormetia.school.http.SchoolRequestCenter
import com.lormetia.school.model.request.UpdateSchoolRequest
import com.lormetia.school.model.response.SchoolDetailResponse
import com.lormetia.teacher.utils.AvatarUtil
import com.lormetia.teacher.views.CustomDatePicker
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import top.zibin.luban.OnCompressListener

class SchoolDetailInfoActivity : BaseActivity(), View.OnClickListener {

    companion object {
        /**
         * onActivityResult matches the camera and album results by the literals 0 and 1, which are
         * the values handed to mAvatarUtil.initPermission, not by these constants.
         */
        val REQUEST_CAMERA_PERMISSIONS: Int = 0
        val CAMERA_RESULT_CODE = 1; //相机返回码
        val CROP_RESULT_CODE = 2;
        val REQUEST_ALBUM_PERMISSIONS: Int = 0x000000003
        val ALBUM_RESULT_CODE = 4;
        /**
         * Request codes for the two InputActivity editors; their results are accepted only when
         * resultCode is 200, not RESULT_OK.
         */
        val UPDATE_SCHOOLNA_CODE = 2001;
        val UPDATE_MOTTO_CODE = 2002;
    }

    /**
     * Null until the first getSchoolDetail response arrives; the motto and name editors then open
     * empty.
     */
    var mSchoolDetail: SchoolDetailResponse? = null

    /**
     * Written from the background thread that prepares a camera photo, just before the upload
     * starts.
     */
    private var mAvatarFile: File? = null

    private var mAvatarUtil: AvatarUtil? = null

    /**
     * Current time as "yyyy-MM-dd HH:mm:ss", set once in initDatePicker and used as the date
     * picker's starting position.
     */
    private var now: String? = null

    var mCreateTime: String? = ""

    /**
     * A single picker instance, initialised with this context in initData; its config and listener
     * are replaced on every city click.
     */
    var mPicker = CityPickerView()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_detail_info)
        initView()
        initData()
    }

    private fun initView() {

        val title = findViewById<TextView>(R.id.tv_actionBarTitle)
        title.text = "学校信息"
        findViewById<ImageView>(R.id.iv_actionBarLeft).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_create_date).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_scope).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_city).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_motto).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_school_logo).setOnClickListener(this)
        findViewById<View>(R.id.ll_name).setOnClickListener(this)
    }

    override fun onResume() {
        // Fetching here rather than in onCreate refreshes the views after returning from the scope
        // screen or any other screen.
        SchoolRequestCenter.getSchoolDetail(this)
        super.onResume()
    }

    private fun initData() {
        mAvatarUtil = AvatarUtil(this)
        mPicker.init(this)
        initDatePicker()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_actionBarLeft -> {
                onBackPressed()
            }
            R.id.ll_scope -> {
                val intent = Intent(this@SchoolDetailInfoActivity, ChooseBusinessScopeActivity::class.java)
                // Started without a result, so any scope change shows up through the detail fetch
                // in onResume.
                intent.putExtra("type", ChooseBusinessScopeActivity.UPDATE_SCOPE)
                startActivity(intent)
            }
            R.id.ll_create_date -> {
                // Opens at the time the screen was created, not at the school's stored creation
                // date.
                customDatePicker!!.show(now)
            }
            R.id.ll_city -> {
                // Three-wheel mode so that province, city and district are all selectable.
                mPicker.setConfig(
                        CityConfig.Builder().setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS).build()
                )
                var selectCity = ""
                var selectProvince = ""
                var selectDistrict = ""

                mPicker.setOnCityItemClickListener(object : OnCityItemClickListener() {
                    override fun onSelected(province: ProvinceBean?, city: CityBean?, district: DistrictBean?) {
                        // All three levels are required; if any is missing, a toast is shown and
                        // nothing is sent.
                        if (null == province) {
                            ToastUtil.getInstance()!!.toastInCenter(this@SchoolDetailInfoActivity, "请选择省份")
                            return
                        }
                        if (null == city) {
                            ToastUtil.getInstance()!!.toastInCenter(this@SchoolDetailInfoActivity, "请选择城市")
                            return
                        }
                        if (district == null) {
                            ToastUtil.getInstance()!!.toastInCenter(this@SchoolDetailInfoActivity, "请选择地区")
                            return
                        }
                        selectProvince = province.name
                        // For these four municipalities the label shows province and district; for
                        // any other province it shows province and city.
                        if (province.name.equals("北京市") || province.name.equals("上海市") || province.name.equals("天津市")
                                || province.name!!.equals("重庆市")) {
                            selectDistrict = district.name
                            val tv_city = findViewById<TextView>(R.id.tv_city)
                            tv_city.text = selectProvince + "-" + selectDistrict
                        } else {
                            selectCity = city.name
                            selectDistrict = district.name
                            val tv_city = findViewById<TextView>(R.id.tv_city)
                            tv_city.text = selectProvince + "-" + selectCity
                        }

                        // Only regionCode is set, always from the city level even for
                        // municipalities; the label set above is later overwritten by cityName
                        // when the refetch returns.
                        var request = UpdateSchoolRequest()
                        request.regionCode = city.id
                        SchoolRequestCenter.schoolUpdate(request, this@SchoolDetailInfoActivity)
                        super.onSelected(province, city, district)
                    }
                })

                mPicker.showCityPicker()
            }
            R.id.ll_school_logo -> {
                showActionSheet()
            }
            R.id.ll_motto -> {
                val intent = Intent(this@SchoolDetailInfoActivity, InputActivity::class.java)
                intent.putExtra("inputName", "校训")
                // Prefills the editor with the current motto; the edited text comes back under the
                // same "inputText" key.
                intent.putExtra("inputText", mSchoolDetail?.motto)
                intent.putExtra("title", "设置校训")
                startActivityForResult(intent, UPDATE_MOTTO_CODE)
            }
            R.id.ll_name -> {
                val intent = Intent(this@SchoolDetailInfoActivity, InputActivity::class.java)
                intent.putExtra("inputName", "学校名称")
                intent.putExtra("inputText", mSchoolDetail?.name)
                intent.putExtra("title", "设置学校名称")
                startActivityForResult(intent, UPDATE_SCHOOLNA_CODE)
            }
        }
    }


    private fun showActionSheet() {
        ActionSheet.createBuilder(this,
                supportFragmentManager).setCancelButtonTitle("取消").setOtherButtonTitles("拍照", "相册")
                .setListener(object : ActionSheet.ActionSheetListener {
                    override fun onOtherButtonClick(actionSheet: ActionSheet, index: Int) {
                        when (index) {
                            0 -> {
                                // Index follows button order: 0 is the first button (take photo),
                                // 1 is the album; the index is passed straight to initPermission.
                                mAvatarUtil!!.initPermission(0)
                            }
                            1 -> {
                                mAvatarUtil!!.initPermission(1)
                            }
                        }
                    }

                    override fun onDismiss(actionSheet: ActionSheet, isCancel: Boolean) {

                    }
                }).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result with code 10 carries a "cityName" extra that is shown as-is; a missing Intent
        // is ignored.
        if (requestCode == 10 && RESULT_OK == resultCode) {
            if (data == null) {
                return
            }
            val cityName = data.getStringExtra("cityName")
            val tv_city = findViewById<TextView>(R.id.tv_city)
            tv_city.setText(cityName)
        }
        // Photo result: the image is rotated and scaled to 64dp by 64dp on a worker thread to keep
        // file work off the main thread, and the upload starts from that thread.
        if (requestCode == 0 && RESULT_OK == resultCode) { // 拍照回调
            Thread(Runnable {
                val address = mAvatarUtil!!.amendRotatePhoto(
                        DeviceUtils.dp2Px(this@SchoolDetailInfoActivity, 64.0F),
                        DeviceUtils.dp2Px(this@SchoolDetailInfoActivity, 64.0F))
                mAvatarFile = File(address)
                SchoolRequestCenter.changeAvatar(mAvatarFile!!, this@SchoolDetailInfoActivity)

            }).start()
        }
        // Album result: the picked Uri is compressed and uploaded on success; the start and error
        // callbacks do nothing, so a failed compression sends no upload.
        if (requestCode == 1 && RESULT_OK == resultCode) { //相册
            mAvatarUtil!!.getCompressFile(data!!.data, object : OnCompressListener {
                override fun onSuccess(file: File) {
                    SchoolRequestCenter.changeAvatar(file, this@SchoolDetailInfoActivity)
                }

                override fun onStart() {
                }

                override fun onError(e: Throwable) {
                }
            })
        }
        // The request carries only the new name, so the other fields are not sent.
        if (requestCode == UPDATE_SCHOOLNA_CODE && resultCode == 200) {
            val inputText = data!!.getStringExtra("inputText")
            var request = UpdateSchoolRequest()
            request.name = inputText
            SchoolRequestCenter.schoolUpdate(request, this)
        }
        if (requestCode == UPDATE_MOTTO_CODE && resultCode == 200) {
            val inputText = data!!.getStringExtra("inputText")
            var request = UpdateSchoolRequest()
            request.motto = inputText
            SchoolRequestCenter.schoolUpdate(request, this)
        }
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        // Requests are told apart only by path; the checks are independent ifs, so each response
        // matches at most one path.
        if (TextUtils.equals(requestUrl, "/school/getSchoolDetail")) {
            mSchoolDetail = JSON.parseObject(respose!!.data, SchoolDetailResponse::class.java)
            if (mSchoolDetail != null) {
                var options = RequestOptions()
                // The logo path in the response is relative and is appended to the image base URL
                // after a slash.
                Glide.with(this).load(SystemConfig.ZHUXUE_IMAGE_URL + "/" + mSchoolDetail!!.logo).apply(options).into(findViewById<ImageView>(R.id.iv_school_logo))
                val tv_motto = findViewById<TextView>(R.id.tv_motto)
                tv_motto.setText(mSchoolDetail!!.motto)

                // A timestamp such as "2015-09-01 08:00:00" is shown as "2015-09-01"; a value with
                // no space is shown whole.
                if (mSchoolDetail!!.createTime.contains(" ")) {
                    var array = mSchoolDetail!!.createTime.split(" ")
                    val tv_create_date = findViewById<TextView>(R.id.tv_create_date)
                    tv_create_date.text = array.get(0)
                } else {
                    val tv_create_date = findViewById<TextView>(R.id.tv_create_date)
                    tv_create_date.text = mSchoolDetail!!.createTime
                }
                val tv_scope = findViewById<TextView>(R.id.tv_scope)
                tv_scope.text = mSchoolDetail!!.businessScopeName
                val tv_city = findViewById<TextView>(R.id.tv_city)
                tv_city.text = mSchoolDetail!!.cityName
                val tv_name = findViewById<TextView>(R.id.tv_name)
                tv_name.text = mSchoolDetail!!.name
            }
        }

        // The response data is the new logo path; an empty value shows no toast and leaves the
        // image unchanged.
        if (TextUtils.equals(requestUrl, "/school/changeAvatar")) { //修改头像
            val data = respose!!.data
            if (!TextUtils.isEmpty(data)) {
                ToastUtil.getInstance().toastInCenter(this, "头像修改成功！")
                var options = RequestOptions()
                // Unlike the detail load, this uses a circle crop, so the logo's shape depends on
                // which response drew it last.
                Glide.with(this).load(SystemConfig.ZHUXUE_IMAGE_URL + "/" + data).apply(options.circleCrop()).into(findViewById<ImageView>(R.id.iv_school_logo))
            }
        }
        // Any successful update, whether name, motto, date or region, is followed by a full
        // refetch that redraws every field.
        if (TextUtils.equals(requestUrl, "/school/update")) {
            SchoolRequestCenter.getSchoolDetail(this)
        }
        // Always defers to the base class after handling, so its result decides the return value.
        return super.doSuccess(respose, requestUrl)
    }

    /**
     * 初始化数据选择器
     */
    private var customDatePicker: CustomDatePicker? = null
    private fun initDatePicker() {
        // Formats in the CHINA locale so that now matches the pattern the picker's range bounds
        // use.
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
        now = sdf.format(Date())
        // The handler sends only createTime; the picked value is also kept in mCreateTime, and the
        // view updates when the refetch after the update arrives.
        customDatePicker = CustomDatePicker(this, object : CustomDatePicker.ResultHandler {
            override fun handle(time: String?) {
                var request = UpdateSchoolRequest()
                request.createTime = time
                mCreateTime = time
                SchoolRequestCenter.schoolUpdate(request, this@SchoolDetailInfoActivity)
            }
        }, "1990-01-01 00:00:00", "2119-01-01 00:00:00")
        customDatePicker!!.showSpecificTime(false)
        customDatePicker!!.setIsLoop(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // mAvatarUtil was created in onCreate via initData, so it is non-null here.
        mAvatarUtil!!.destory()
    }

}
