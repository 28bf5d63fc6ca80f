/*
 * Lets the signed-in user view and edit their profile: avatar, nickname, signature, sex, birthday
 * and location. Current values are read from the cached UserInfo singleton for display. Each edit
 * is written both to its label and to tempUserInfo, a pending AccountRequest that holds the user
 * id plus the changed fields. Nickname and signature come back from InputActivity, and the avatar
 * from the camera or media picker, through onActivityResult; the avatar is uploaded at once, while
 * the other edits are sent only when confirm is pressed. Server replies arrive in doSuccess, which
 * tells them apart by URL prefix; a successful update triggers a fresh user fetch, whose reply is
 * cached before the screen closes.
 */
package com.lormetia.dancer.activity.account

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.baoyz.actionsheet.ActionSheet
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dmcbig.mediapicker.PickerActivity
import com.dmcbig.mediapicker.TakePhotoActivity
import com.dmcbig.mediapicker.entity.Media
import com.lljjcoder.Interface.OnCityItemClickListener
import com.lljjcoder.bean.CityBean
import com.lljjcoder.bean.DistrictBean
import com.lljjcoder.bean.ProvinceBean
import com.lljjcoder.citywheel.CityConfig
import com.lljjcoder.style.citypickerview.CityPickerView
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.common.LogGloble
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.model.request.AccountRequest
import com.lormetia.dancer.model.response.ResponseUserInfo
import com.lormetia.dancer.utils.DateUtils
import com.lormetia.dancer.utils.SharedPreferencesUtil

import java.io.File
import java.util.ArrayList
import java.util.Date

/**
 * Acts as its own click listener, so every tappable row is routed through onClick by view id.
 */
class UserInfoActivity : BaseActivity(), View.OnClickListener {

    /**
     * Pending edits that are sent on confirm; fields never touched stay unset, except birthday,
     * which confirm fills from the cache while it is still 0.
     */
    private var tempUserInfo: AccountRequest? = null
    /**
     * Created with the activity but used only after init(this) in onCreate; its config and
     * listener are replaced on every location tap.
     */
    var mPicker = CityPickerView()
    /**
     * Last media chosen in the picker; it is passed back as default_list so the previous choice is
     * offered again, and each picker result replaces it.
     */
    var select: ArrayList<Media> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_user_info)
        // The request must exist and carry the account id before initView wires the listeners,
        // because every handler writes into it through !!.
        tempUserInfo = AccountRequest()
        tempUserInfo!!.id = UserInfo.getUserInfoInstance()!!.id
        mPicker.init(this)
        initView()
    }

    fun initView() {
        // The title reads "My account".
        getTopbar().title.setText("我的账号")
        getTopbar().setLeftImageListener(
                object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        onBackPressed()
                    }
                }
        )


        // The placeholder follows the cached sex: 0 gets the male icon, and null or any other
        // value gets the female one, the same rule initData uses for the sex label.
        val options = RequestOptions()
        if (UserInfo.getUserInfoInstance()!!.sex == null || UserInfo.getUserInfoInstance()!!.sex != 0) {
            options.placeholder(R.drawable.ic_woman)
        } else {
            options.placeholder(R.drawable.ic_man)
        }
        // The stored image path is joined to SystemConfig.IMAGE_URL with a slash, and the
        // placeholder shows while the image loads.
        Glide.with(this).load(SystemConfig.IMAGE_URL + "/" + UserInfo.getUserInfoInstance()!!.image).apply(options).into(findViewById<ImageView>(R.id.headIcon))

        findViewById<ImageView>(R.id.headIcon).setOnClickListener(this)

        initData()
        findViewById<LinearLayout>(R.id.layoutNickName).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layoutSign).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layoutBirthDay).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layoutLocation).setOnClickListener(this)
        findViewById<Button>(R.id.btn_confirm).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.layoutSex).setOnClickListener(this)
    }

    /**
     * Copies the cached profile into the labels; it runs again after the refreshed profile
     * arrives, just before the screen closes.
     */
    fun initData() {
        findViewById<TextView>(R.id.nickName).setText(UserInfo.getUserInfoInstance()!!.nickName)

        if (UserInfo.getUserInfoInstance()!!.sex == null || UserInfo.getUserInfoInstance()!!.sex != 0) {
            findViewById<TextView>(R.id.sex).setText("女")
        } else {
            findViewById<TextView>(R.id.sex).setText("男")
        }

        // A birthday of 0 means none is set, so the label keeps the text from the layout.
        if (UserInfo.getUserInfoInstance()!!.birthday != 0L) {
            findViewById<TextView>(R.id.birthDay).setText(DateUtils.parseDate(UserInfo.getUserInfoInstance()!!.birthday))
        }

        // Shown as province-city, e.g. a cached pair A and B appears as "A-B".
        findViewById<TextView>(R.id.location).setText(UserInfo.getUserInfoInstance()!!.provinceName + "-" + UserInfo.getUserInfoInstance()!!.cityName)

        findViewById<TextView>(R.id.sign).setText(UserInfo.getUserInfoInstance()!!.sign)
    }

    /**
     * Each branch only updates a label and tempUserInfo, except the avatar upload; nothing else
     * reaches the server until btn_confirm.
     */
    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.headIcon -> {
                ActionSheet.createBuilder(this, supportFragmentManager)
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("拍照", "相册选择")
                        .setCancelableOnTouchOutside(true)
                        .setListener(object : ActionSheet.ActionSheetListener {
                            override fun onDismiss(actionSheet: ActionSheet?, isCancel: Boolean) {

                            }

                            // Index 0 is the take-photo button and any other index opens the
                            // gallery picker; both use request code 200, so onActivityResult
                            // handles them the same way.
                            override fun onOtherButtonClick(actionSheet: ActionSheet?, index: Int) {
                                LogGloble.d("actionSheet", index.toString())
                                if (index == 0) {
                                    var intent = Intent(this@UserInfoActivity, TakePhotoActivity::class.java)
                                    startActivityForResult(intent, 200)
                                } else {
                                    goPicker()
                                }
                            }

                        }).show()
            }
            R.id.layoutBirthDay -> {
                var pvTime = TimePickerBuilder(this, object : com.bigkoo.pickerview.listener.OnTimeSelectListener {
                    override fun onTimeSelect(date: Date?, v: View?) {//选中事件回调
                        findViewById<TextView>(R.id.birthDay).setText(DateUtils.parseDate(date, "yyyy-MM-dd"))
                        // Stored in seconds, e.g. a date whose time is 946684800000 ms becomes
                        // 946684800.
                        tempUserInfo!!.birthday = date!!.time / 1000
                    }
                }).build()
                pvTime.show()
            }
            R.id.layoutSex -> {
                ActionSheet.createBuilder(this, supportFragmentManager)
                        .setCancelButtonTitle("取消")
                        .setOtherButtonTitles("女", "男")
                        .setCancelableOnTouchOutside(true)
                        .setListener(object : ActionSheet.ActionSheetListener {
                            override fun onDismiss(actionSheet: ActionSheet?, isCancel: Boolean) {

                            }

                            // The buttons are ordered female then male, so index 0 stores sex 1
                            // and index 1 stores sex 0, which is the value initData shows as male.
                            override fun onOtherButtonClick(actionSheet: ActionSheet?, index: Int) {
                                LogGloble.d("actionSheet", index.toString())
                                if (index == 0) {
                                    findViewById<TextView>(R.id.sex).setText("女")
                                    tempUserInfo!!.sex = 1
                                } else {
                                    findViewById<TextView>(R.id.sex).setText("男")
                                    tempUserInfo!!.sex = 0
                                }
                            }

                        }).show()
            }
            R.id.layoutNickName -> {
                var intent = Intent(this, InputActivity::class.java)
                // The extras name the field, prefill the current nickname and set the title;
                // request code 2001 marks the reply as a nickname.
                intent.putExtra("inputName", "昵称")
                intent.putExtra("inputText", UserInfo.getUserInfoInstance()!!.nickName)
                intent.putExtra("title", "昵称修改")
                startActivityForResult(intent, 2001)
            }
            R.id.layoutSign -> {
                var intent = Intent(this, InputActivity::class.java)
                intent.putExtra("inputName", "个性签名")
                intent.putExtra("inputText", UserInfo.getUserInfoInstance()!!.sign)
                intent.putExtra("title", "个性签名修改")
                // Request code 2002 marks the reply as a signature in onActivityResult.
                startActivityForResult(intent, 2002)
            }

            R.id.layoutLocation -> {

                // Three wheels (province, city, district) are used so a district is always
                // offered; the config is set on every tap because the picker instance is shared.
                val cityConfig: CityConfig = CityConfig.Builder().setCityWheelType(CityConfig.WheelType.PRO_CITY_DIS).build()
                mPicker.setConfig(cityConfig)

                // These start empty on every tap and are captured by the listener below, so they
                // only build the label for that one selection.
                var selectCity = ""
                var selectProvince = ""
                var selectDistrict = ""
                mPicker.setOnCityItemClickListener(object : OnCityItemClickListener() {
                    override fun onSelected(province: ProvinceBean?, city: CityBean?, district: DistrictBean?) {
                        // If any level is missing, a toast is shown and both the label and
                        // tempUserInfo stay unchanged.
                        if (province == null) {
                            ToastUtil.getInstance().toastInCenter(this@UserInfoActivity, "请选择省份")
                            return
                        } else if (city == null) {
                            ToastUtil.getInstance().toastInCenter(this@UserInfoActivity, "请选择城市")
                            return
                        } else if (district == null) {
                            ToastUtil.getInstance().toastInCenter(this@UserInfoActivity, "请选择地区")
                            return
                        }
                        selectProvince = province.getName()
                        // For these four municipalities the district id is stored as the city and
                        // shown after the province, e.g. picking a district in 北京市 shows "北京市-"
                        // plus the district name; any other province stores and shows the city
                        // instead.
                        if (province.name.equals("北京市") || province.name.equals("上海市")
                                || province.name.equals("天津市") || province.name.equals("重庆市")) {
                            tempUserInfo!!.city = district.id
                            selectDistrict = district.name
                            findViewById<TextView>(R.id.location).setText(selectProvince + "-" + selectDistrict)
                        } else {
                            tempUserInfo!!.city = city.id
                            selectCity = city.name
                            findViewById<TextView>(R.id.location).setText(selectProvince + "-" + selectCity)
                        }


                        super.onSelected(province, city, district)
                    }
                })
                mPicker.showCityPicker()
            }

            R.id.btn_confirm -> {
                // A value of 0 means no date was picked this session, so the cached birthday is
                // sent instead, divided by 1000 to match the seconds the date picker writes; a
                // cached 946684800000 becomes 946684800.
                if (tempUserInfo!!.birthday == 0L) {
                    tempUserInfo!!.birthday = UserInfo.getUserInfoInstance()!!.birthday / 1000
                }
                // The progress dialog is dismissed in the update branch of doSuccess.
                DialogManager.getInstance().showProgressDialog(this)
                RequestCenter.updateuserinfo(tempUserInfo, this)
            }
        }
    }

    private fun goPicker() {
        var intent = Intent(this, PickerActivity::class.java)
        intent.putExtra("select_mode", 100)
        // The size limit is 180 * 1024 * 1024 = 188,743,680, given as a Long, and only one item
        // may be chosen.
        intent.putExtra("max_select_size", 180 * 1024 * 1024L)
        intent.putExtra("max_select_count", 1)
        intent.putExtra("default_list", select)
        startActivityForResult(intent, 200)
    }

    /**
     * Results are routed by request code together with the result code each screen reports; any
     * other combination, such as a cancelled screen, is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The camera screen and the picker both return under 200 with the list under
        // select_result, and the first item's file is uploaded straight away without waiting for
        // confirm.
        if (requestCode == 200 && resultCode == 19901026) {
            select = data!!.getParcelableArrayListExtra("select_result")
            // An empty selection returns before the progress dialog is shown, so no dialog is left
            // open.
            if (select.size == 0) {
                return
            }
            val path = select.get(0).path
            val file = File(path)
            DialogManager.getInstance().showProgressDialog(this)
            RequestCenter.uploadHeadIcon(UserInfo.getUserInfoInstance()!!.id, file, this)
        } else if (requestCode == 2002 && resultCode == 200) {
            val inputText = data!!.getStringExtra("inputText")
            // A signature longer than 15 characters shows a toast and leaves both the label and
            // the request unchanged, e.g. a 16-character signature is dropped.
            if (inputText.length > 15) {
                ToastUtil.getInstance().toastInCenter(this, "个性签名不能超过15个字！")
                return
            }
            findViewById<TextView>(R.id.sign).setText(inputText)
            tempUserInfo!!.sign = inputText
        } else if (requestCode == 2001 && resultCode == 200) {
            val inputText = data!!.getStringExtra("inputText")
            // Nicknames get the same check with a limit of 10, so 11 characters are rejected.
            if (inputText.length > 10) {
                ToastUtil.getInstance().toastInCenter(this, "昵称不能超过10个字！")
                return
            }
            findViewById<TextView>(R.id.nickName).setText(inputText)
            tempUserInfo!!.nickName = inputText
        }
    }

    /**
     * Called for each successful response; the URL prefix decides which request it answers, and
     * the base class result is always returned.
     */
    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        // Avatar upload reply: the new image path replaces the cached one, the user is saved under
        // the userInfo key, and the head icon is reloaded.
        if (requestUrl!!.startsWith("/account/face")) {
            val mainData = respose!!.mainData
            val userInfo = UserInfo.getUserInfoInstance()
            userInfo!!.image = mainData.getString("image")
            SharedPreferencesUtil.saveObject(this, "userInfo", userInfo)
            val options = RequestOptions()
            if (UserInfo.getUserInfoInstance()!!.sex == null || UserInfo.getUserInfoInstance()!!.sex != 0) {
                options.placeholder(R.drawable.ic_woman)
            } else {
                options.placeholder(R.drawable.ic_man)
            }
            Glide.with(this).load(SystemConfig.IMAGE_URL + "/" + UserInfo.getUserInfoInstance()!!.image).apply(options).into(findViewById<ImageView>(R.id.headIcon))
            DialogManager.getInstance().dissMissProgressDialog()
        } else if (requestUrl.startsWith("/account/upate")) {

            // Update reply: after the toast, the profile is fetched again by the user's code so
            // the cache matches the server.
            DialogManager.getInstance().dissMissProgressDialog()

            ToastUtil.getInstance().toastInCenter(this, "修改成功")

            val user = UserInfo.getUserInfoInstance()
            RequestCenter.getUserInfo(user!!.code, this)
        } else if (requestUrl.startsWith("/account/get")) {
            val mainData = respose!!.mainData
            // The profile arrives as a JSON string under DEF_KEY inside mainData; fastjson parses
            // it before it is saved under the same userInfo key.
            val responseUserInfo = JSON.parseObject(mainData.getString("DEF_KEY"), ResponseUserInfo::class.java)
            SharedPreferencesUtil.saveObject(this, "userInfo", responseUserInfo)
            // The labels are refreshed and the screen then closes, so this reply ends the edit
            // flow.
            initData()
            finish()
        }

        return super.doSuccess(respose, requestUrl)
    }
}
