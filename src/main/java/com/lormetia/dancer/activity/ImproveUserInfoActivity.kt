/*
 * Collects a new user's nickname, sex, birthday and optional avatar, submits them, then moves on
 * to the main screen. One AccountRequest, built in onCreate, is filled in by the click handlers:
 * sex by setSelect, birthday by the time picker, and nickname on confirm. It is then sent through
 * RequestCenter.updateuserinfo. The avatar takes a separate path: camera and gallery both return
 * through onActivityResult with request code 200, which uploads the file at once. Server replies
 * arrive in doSuccess and are routed by URL prefix; a successful update triggers a user-info
 * fetch, whose result is stored before MainActivity opens.
 */
package com.lormetia.dancer.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.baoyz.actionsheet.ActionSheet
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dmcbig.mediapicker.PickerActivity
import com.dmcbig.mediapicker.TakePhotoActivity
import com.dmcbig.mediapicker.entity.Media
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.common.LogGloble
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.HttpTrowable
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.model.request.AccountRequest
import com.lormetia.dancer.model.response.ResponseUserInfo
import com.lormetia.dancer.utils.DateUtils
import com.lormetia.dancer.utils.SharedPreferencesUtil
import kotlinx.android.synthetic.main.activity_improve_user_info.*
import java.io.File

class ImproveUserInfoActivity: BaseActivity(), View.OnClickListener {
    /**
     * Nullable only because it is created in onCreate; every handler dereferences it with !!, so
     * nothing may touch it before onCreate runs.
     */
    var accountRequest: AccountRequest?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_improve_user_info)
        accountRequest= AccountRequest()
        // With no cached user, the id on the request stays unset.
        if(UserInfo.getUserInfoInstance()!=null){
            accountRequest!!.id=UserInfo.getUserInfoInstance()!!.id
        }
        initView()
    }

    fun initView(){
        topbar.setTitle("完善个人信息")
        topbar.setLeftImageVisibility(View.GONE)
        // Defaults to the male option so the request carries a sex value even if the user never
        // taps either button.
        setSelect(1)
        man.setOnClickListener(this)
        woman.setOnClickListener(this)
        birthDay.setOnClickListener(this)
        headIcon.setOnClickListener(this)
        confirm.setOnClickListener(this)
    }

    /**
     * Index 1 selects man and sends sex 0; any other index selects woman and sends sex 1, so the
     * sex code sent is not the index itself.
     */
    fun setSelect(index:Int){
        if(index==1){
            man.isSelected=true
            woman.isSelected=false
            accountRequest!!.sex=0
        }else{
            man.isSelected=false
            woman.isSelected=true
            accountRequest!!.sex=1
        }

    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.man->setSelect(1)
            R.id.woman->setSelect(0)
            R.id.birthDay->{
                val pvTime= TimePickerBuilder(
                    this@ImproveUserInfoActivity,
                    OnTimeSelectListener { date, v ->
                        birthDay.text=DateUtils.parseDate(date,"yyyy-MM-dd")
                        // Stores seconds since the epoch, not milliseconds; e.g. a date whose time
                        // is 1,000,000,000,000 ms is sent as 1,000,000,000.
                        accountRequest!!.birthday= (date!!.time/1000)
                    }).build()
                pvTime.show() //弹出时间选择器

            }
            R.id.headIcon->{
                ActionSheet.createBuilder(this, supportFragmentManager)
                    .setCancelButtonTitle("取消")
                    .setOtherButtonTitles("拍照", "相册选择")
                    .setCancelableOnTouchOutside(true)
                    .setListener(object : ActionSheet.ActionSheetListener {
                        override fun onDismiss(actionSheet: ActionSheet?, isCancel: Boolean) {
                        }

                        override fun onOtherButtonClick(
                            actionSheet: ActionSheet?,
                            index: Int
                        ) {
                            LogGloble.d("actionSheet",index.toString())
                            // Index 0 is the first other-button title (camera) and index 1 opens
                            // the gallery picker; both use request code 200, so a single
                            // onActivityResult branch handles either result.
                            if(index==0){
                                val takePhotoIntent=Intent(this@ImproveUserInfoActivity,TakePhotoActivity::class.java)
                                startActivityForResult(takePhotoIntent,200)

                            }else{
                                goPicker()
                            }
                        }
                    }).show()
            }
            R.id.confirm->{
                // The nickname is checked first, then the birthday; the birthday check reads the
                // label text, which only the picker callback fills.
                if(nickName.text.length==0){
                    ToastUtil.getInstance().toastInCenter(this@ImproveUserInfoActivity,"请输入昵称")
                    return
                }
                if(birthDay.text.length==0){
                    ToastUtil.getInstance().toastInCenter(this@ImproveUserInfoActivity,"请选择生日")
                    return
                }
                accountRequest!!.nickName=nickName.text.toString()
                RequestCenter.updateuserinfo(accountRequest,this@ImproveUserInfoActivity)
            }
        }
    }
    /**
     * Holds the last picker result and is passed back as the default list, so the picker can show
     * the previous choice.
     */
    var select = java.util.ArrayList<Media>()
    private fun goPicker() {
        val intent = Intent(this, PickerActivity::class.java)
        intent.putExtra("select_mode", 100)
        // 180 * 1024 * 1024 = 188,743,680 bytes, a per-file size cap handed to the picker.
        intent.putExtra("max_select_size", 180 * 1024 * 1024L)
        intent.putExtra("max_select_count",1)
        intent.putExtra("default_list",select)
        startActivityForResult(intent, 200)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 19901026 is the result code returned by the media picker
        if (requestCode == 200&&resultCode==19901026) {
            select = data!!.getParcelableArrayListExtra("select_result")
            // An empty result triggers neither an upload nor a progress dialog.
            if(select.size==0){
                return
            }
            var f=File(select[0].path)
            DialogManager.getInstance()!!.showProgressDialog(this)
            // Uses the cached user's id rather than accountRequest.id, and the !! throws if no
            // user is cached.
            RequestCenter.uploadHeadIcon(UserInfo.getUserInfoInstance()!!.id,f,this@ImproveUserInfoActivity)
        }
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        // Handles the avatar upload reply: updates and persists the cached user's image, loads it
        // into headIcon, then closes the progress dialog opened before the upload.
        if(requestUrl!!.startsWith("/account/face")){
            var loginSucess: JSONObject = respose!!.mainData
            UserInfo.getUserInfoInstance()!!.image=loginSucess.getString("image")
            SharedPreferencesUtil.saveObject(this@ImproveUserInfoActivity,"userInfo", UserInfo.getUserInfoInstance())
            var options= RequestOptions()
            // The woman placeholder is used unless sex is exactly 0, so a null sex also shows the
            // woman icon.
            if(UserInfo.getUserInfoInstance()!!.sex==null|| UserInfo.getUserInfoInstance()!!.sex.toInt()!=0){
                options.placeholder(R.drawable.ic_woman)
            }else{
                options.placeholder(R.drawable.ic_man)
            }
            Glide.with(this)
                .load(SystemConfig.IMAGE_URL+"/"+ UserInfo.getUserInfoInstance()!!.image)
                .apply(options)
                .into(headIcon)
            DialogManager.getInstance()!!.dissMissProgressDialog()
        }
        if(requestUrl!!.startsWith("/account/upate")){
            DialogManager.getInstance()!!.dissMissProgressDialog()
            ToastUtil.getInstance().toastInCenter(this@ImproveUserInfoActivity,"修改成功")
            // Refetches by the cached user's code so the stored profile reflects the update.
            RequestCenter.getUserInfo( UserInfo.getUserInfoInstance()!!.code,this)
        }else if(requestUrl!!.startsWith("/account/get")){
            // The profile JSON arrives as a string under DEF_KEY and is parsed into
            // ResponseUserInfo. It is then saved under the same "userInfo" key, replacing the
            // object cached earlier.
            var responseStr= respose!!.mainData.getString("DEF_KEY")
            var userInfo=JSON.parseObject(responseStr,ResponseUserInfo::class.java)
            SharedPreferencesUtil.saveObject(this,"userInfo",userInfo)
            this.startActivity(Intent(this, MainActivity::class.java))
            this.finish()
        }

        return super.doSuccess(respose, requestUrl)
    }

    override fun doFaild(error: HttpTrowable?, url: String?): Boolean {
        // Closes the progress dialog whichever request failed, then defers to the base handling.
        DialogManager.getInstance()!!.dissMissProgressDialog()
        return super.doFaild(error, url)
    }
}
