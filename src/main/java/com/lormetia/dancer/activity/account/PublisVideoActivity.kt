/*
 * Lets the user publish a picked video. The Media arrives as a parcelable extra, its file is
 * previewed, and the dance categories are fetched from the server. doSuccess builds one chip per
 * category, tagged with its list index; a tap stores that index in checkIndex and recolours every
 * chip. publishVideo checks the form and uploads the file with the chosen category's id. The
 * progress dialog is dismissed on upload success, on any failure and on destroy.
 */
package com.lormetia.dancer.activity.account

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.dmcbig.mediapicker.entity.Media
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.custom.AutoNewLineLayout
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.HttpTrowable
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.model.response.DanceCategory
import java.io.File
import java.util.HashMap

class PublisVideoActivity : BaseActivity() {

    var media : Media? = null
    /**
     * Index into danceCategoryList of the chosen category. -1 means none is chosen yet, and
     * refreshCategoryView also treats null as no choice.
     */
    var checkIndex :Int? = -1
    private var danceCategoryList: List<DanceCategory>? = null
    private var mCheckMap : HashMap<String,DanceCategory>? =null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publis_video)
        mCheckMap = HashMap()
        topbar.title.text = "发布视频"
        topbar.setRightText("发布")
        topbar.setLeftImageListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
               onBackPressed()
            }
        })
        topbar.setRightTextListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                publishVideo()
            }
        })
        initData()
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: media, a non-empty
     * description, a chosen category, a description of at most 100 characters, then a title of 1
     * to 20 characters, so 21 is refused.
     */
    fun publishVideo(){
        if (media == null){
            ToastUtil.getInstance().toastInCenter(this,"请选择视频")
            return
        }
        val desc = findViewById<EditText>(R.id.et_desc)
        if (TextUtils.isEmpty(desc.text.toString())){
            ToastUtil.getInstance().toastInCenter(this,"请填写描述信息")
            return
        }
        if (checkIndex == -1){
            ToastUtil.getInstance().toastInCenter(this,"请选择舞蹈类型")
            return
        }else{
            val desc = findViewById<EditText>(R.id.et_desc)
            if ((desc.text.toString()).length > 100){
                ToastUtil.getInstance().toastInCenter(this,"描述信息不能超过100个字")
                return
            }
        }
        val desc1 = findViewById<EditText>(R.id.videoTitle)
        if (TextUtils.isEmpty(desc1.text.toString())){
            ToastUtil.getInstance().toastInCenter(this,"请填写标题")
            return
        }else if (desc1.text.toString().length > 20){
            ToastUtil.getInstance().toastInCenter(this,"标题不能超过20个字")
            return
        }
        DialogManager.getInstance().showProgressDialog(this)
        val file = File(media!!.path)
        // The category id is looked up by checkIndex, which only becomes non-negative after a chip
        // tap, so the list is loaded by then.
        RequestCenter.publishvideo(UserInfo.getUserInfoInstance().id, findViewById<EditText>(R.id.videoTitle).text.toString(), findViewById<EditText>(R.id.et_desc).text.toString(), file, danceCategoryList!![checkIndex!!].id,this)
    }

    fun newDanceCategoryView(danceCategory: DanceCategory): View {
        val view = LayoutInflater.from(this).inflate(R.layout.item_danceinfo, null)
        view.findViewById<TextView>(R.id.name).text = danceCategory.name
        view.setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View) {
                // The tag is read at click time, not when the listener is built, because doSuccess
                // sets the index tag only after this method returns.
                checkIndex = view.tag as Int?
                refreshCategoryView()
            }
        })
        return view
    }

    fun refreshCategoryView(){
        val size = danceCategoryList!!.size
        // Relies on child i of dance_type being the chip for danceCategoryList[i], which holds
        // because doSuccess adds them in list order. With three chips and checkIndex 1, child 1
        // turns yellow and children 0 and 2 turn gray.
        for (i in 0..(size - 1)) {
            val view = findViewById<AutoNewLineLayout>(R.id.dance_type).getChildAt(i)
            if (checkIndex == null || checkIndex != i){
                (view.findViewById<LinearLayout>(R.id.nameBack)).setBackgroundResource(R.drawable.shape_gray_corner_larg_radius)
            }else{
                (view.findViewById<LinearLayout>(R.id.nameBack)).setBackgroundResource(R.drawable.shape_yellow_corner_larg_radius)
            }
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        // Upload URLs are matched by prefix and the category list by exact path. On upload success
        // the dialog closes and the screen is left.
        if(requestUrl!!.startsWith("/user/video/upload")){
            DialogManager.getInstance().dissMissProgressDialog()
            onBackPressed()
        } else if(requestUrl == "/dance/list/category"){
            danceCategoryList = JSON.parseArray(respose!!.mainData.getString("DEF_KEY"),DanceCategory::class.java)
            val size = danceCategoryList!!.size
            for (i in 0..(size - 1)) {
                val view = newDanceCategoryView(danceCategoryList!![i]);
                view.tag = i
                findViewById<AutoNewLineLayout>(R.id.dance_type).addView(view)
            }
        }
        return super.doSuccess(respose, requestUrl)
    }

    /**
     * Any failed request, the category fetch included, closes the dialog and leaves the screen.
     */
    override fun doFaild(error: HttpTrowable?, url: String?): Boolean {
        DialogManager.getInstance().dissMissProgressDialog()
        onBackPressed()
        return super.doFaild(error, url)
    }

    override fun onDestroy() {
        super.onDestroy()
        DialogManager.getInstance().dissMissProgressDialog()
    }

    private fun initData() {
        // The cast needs the "media" extra; if it is missing, the cast throws before the preview
        // loads.
        media = intent.getParcelableExtra<Parcelable>("media") as Media
        Glide.with(this).load(Uri.parse("file://" + media!!.path)).into(findViewById<ImageView>(R.id.previewImage))
        RequestCenter.getdancecategory(this)
    }
}
