/*
 * Shows the teacher's profile page and sends its menu rows to other screens. The profile is
 * requested on every onResume. doSuccess recognises the reply by the "/teacher/getTeacher" path
 * prefix and parses a TeacherInfo. It loads the avatar from IMAGE_URL and the school logo from
 * ZHUXUE_IMAGE_URL, with a default logo drawable as fallback. It then fills the name, school and
 * bean count, and puts a gender icon to the right of the name. onClick chooses by view id, so each
 * row set up in onViewCreated needs a matching branch there.
 */
package com.lormetia.teacher.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.lormetia.dancer.R
import com.lormetia.dancer.activity.MainActivity
import com.lormetia.dancer.base.BaseFragment
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.utils.ImageUtils
import com.lormetia.school.utils.ResHelper
import com.lormetia.teacher.activity.TeacherClassesActivity
import com.lormetia.teacher.activity.TeacherHistoryWorkActivity
import com.lormetia.teacher.activity.TeacherInfoActivity
import com.lormetia.teacher.activity.TeacherScoreRecordActivity
import com.lormetia.teacher.http.TeacherRequestCenter
import com.lormetia.teacher.model.response.TeacherInfo
import com.lormetia.teacher.views.CustomDatePicker

import kotlinx.android.synthetic.main.fragment_teacher_my.*

class TeacherMyFragment : BaseFragment(),View.OnClickListener {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_teacher_my, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All five rows share this fragment as listener; onClick tells them apart by view id.
        ll_history_work.setOnClickListener(this)
        ll_my_class.setOnClickListener(this)
        ll_score_record.setOnClickListener(this)
        ll_exit.setOnClickListener(this)
        ll_teacher_info.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Requesting here rather than once in onViewCreated reloads the profile whenever the page
        // returns to the foreground, for example after closing any screen opened from onClick.
        initData()
    }

    fun initData(){
        TeacherRequestCenter.getTeacherInfo(this)
    }

    private var customDatePicker: CustomDatePicker? = null
    private var now: String? = null

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        if(requestUrl!!.startsWith("/teacher/getTeacher")){
            val info = JSON.parseObject(respose!!.data,TeacherInfo::class.java)
            Glide.with(context).load(SystemConfig.IMAGE_URL+"/"+info.image)
                .apply(ImageUtils.getDefaultOptions(123,info.sex))
                .into(headIcon)
            teacherName.text = info.name
            ImageUtils.loadRoundImage(context,
                SystemConfig.ZHUXUE_IMAGE_URL+"/"+info.schoolLogo,
                resources.getDrawable(R.drawable.ic_school_main_default_logo),
                schooLogo
            )
            schoolName.text = info.schoolName
            score.text = ResHelper.getString(R.string.school_bean_num,info.beanNum)
            // Sex 0 selects the male icon; every other value, including unexpected codes, gets the
            // female icon.
            if(info.sex ==0 ){
                val nan = resources.getDrawable(R.drawable.ic_teacher_male)
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // set from its minimum size first.
                nan.setBounds(0,0,nan.minimumWidth,nan.minimumHeight);
                teacherName.setCompoundDrawables(null,null,nan,null); // 设置右图标
            }else{
                val nv= resources.getDrawable(R.drawable.ic_teacher_female)
                nv.setBounds(0,0,nv.minimumWidth,nv.minimumHeight);
                teacherName.setCompoundDrawables(null,null,nv,null); // 设置右图标
            }

        }
        return super.doSuccess(respose, requestUrl)
    }
    override fun onClick(view: View?) {
        when(view!!.getId()) {
            R.id.ll_exit->{
                var intent = Intent(context,MainActivity::class.java)
                // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task is brought
                // forward and the activities above it, including this fragment's host, are closed.
                // Without one, a new instance starts.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
            }
            R.id.ll_history_work->{
                startActivity(Intent(context, TeacherHistoryWorkActivity::class.java))
            }
            R.id.ll_my_class->{
                startActivity(Intent(context, TeacherClassesActivity::class.java))
            }
            R.id.ll_teacher_info->{
                startActivity(Intent(context, TeacherInfoActivity::class.java))
            }
            R.id.ll_score_record->{
               startActivity(Intent(context, TeacherScoreRecordActivity::class.java))
            }
            else->{

            }
        }
    }



}
