/*
 * Builds and submits a homework assignment made of target classes, a deadline, a short description
 * and the courseware chosen before this screen opened. The courseware map arrives in the launching
 * Intent under "yoowialib" and is flattened into a list that fills three preview slots; an empty
 * slot reopens the courseware picker, whose result replaces the map and redraws the slots. The
 * teacher's class list is fetched at start-up, and its response creates the selectable adapter
 * that the publish button later reads. Both server responses come back through doSuccess and are
 * told apart by request URL.
 */
package com.lormetia.teacher.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.alibaba.fastjson.JSON
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bumptech.glide.Glide
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.utils.DateUtils
import com.lormetia.dancer.utils.KeyboardUtils
import com.lormetia.teacher.adapter.TeacherChooseClassAdapter
import com.lormetia.teacher.http.TeacherRequestCenter
import com.lormetia.teacher.model.request.PublishHomeworkRequest
import com.lormetia.teacher.model.response.TeacherClassListResponse
import com.lormetia.teacher.model.response.YoowiaLib
import kotlinx.android.synthetic.main.activity_publish_homework.*

import java.io.Serializable
import java.util.Date
import java.util.HashMap

class PublishHomeworkActivity : BaseActivity(), View.OnClickListener {

    /**
     * Filled in stages: the date picker sets endTime, and the publish button sets describe,
     * classIds and coursewareIds just before sending.
     */
    var publishHomeworkRequest: PublishHomeworkRequest? = null
    var teacherChooseClassAdapter: TeacherChooseClassAdapter? = null
    var mTeacherClassList: List<TeacherClassListResponse>? = null
    var yoowiaLibMap: HashMap<String, YoowiaLib>? = null
    /**
     * Holds the values of yoowiaLibMap in the map's iteration order, and that order decides which
     * item lands in which preview slot.
     */
    var yoowiaLibCheckedList: MutableList<YoowiaLib>? = mutableListOf()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_publish_homework)
        topbar.setLeftImageListener { onBackPressed() }
        topbar.title.text = "发布作业"
        publishHomeworkRequest = PublishHomeworkRequest()
        btnPublish.setOnClickListener(this)
        layoutPickDate.setOnClickListener(this)
        initData()
    }

    override fun onClick(v: View?) {
        val id = v!!.id
        when (id) {
            R.id.btnPublish -> {
                // Checks run in a fixed order (classes, deadline, description, length), and the
                // first one that fails shows its toast and stops the publish. The adapter exists
                // only after the class-list response has arrived in doSuccess.
                if (teacherChooseClassAdapter == null || teacherChooseClassAdapter!!.classList.size == 0) {
                    ToastUtil.getInstance().toastInCenter(this, "请至少选择一个班级！")
                    return
                }
                if (publishHomeworkRequest!!.endTime == null) {
                    ToastUtil.getInstance().toastInCenter(this, "请选择最后截止日期！")
                    return
                }
                // The description is read from the text field only here, so edits made before
                // tapping publish are always picked up.
                publishHomeworkRequest!!.describe = EtDesc.text.toString()
                if (TextUtils.isEmpty(publishHomeworkRequest!!.describe)) {
                    ToastUtil.getInstance().toastInCenter(this, "请输入描述信息！")
                    return
                }
                // The length counts UTF-16 chars, so a 51-character description is rejected and 50
                // passes.
                if (publishHomeworkRequest!!.describe.length > 50) {
                    ToastUtil.getInstance().toastInCenter(this, "描述信息不能超过50个字！")
                    return
                }

                //遍历老师班级
                for ((_, teacherClassResponse) in teacherChooseClassAdapter!!.classList) {
                    // Ids are appended to the list the request object already holds, not assigned
                    // as a new list.
                    publishHomeworkRequest!!.classIds.add(teacherClassResponse.classId)
                }


                // Every checked item is submitted, including any beyond the three shown in the
                // preview slots.
                for (coursewareId in yoowiaLibCheckedList!!) {
                    publishHomeworkRequest!!.coursewareIds.add(coursewareId.coursewareId)
                }

                // This progress dialog stays open until the PUBLISHHOMEWORK branch of doSuccess
                // dismisses it.
                DialogManager.getInstance()!!.showProgressDialog(this)
                TeacherRequestCenter.publishHomework(publishHomeworkRequest!!, this)
            }
            R.id.layoutPickDate -> {
                KeyboardUtils.hideKeyboard(this)
                val endTimePicker = TimePickerBuilder(this@PublishHomeworkActivity, object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date?, v: View?) {
                        // Dates before the current second are rejected
                        if (date!!.time / 1000 < Date().time / 1000) {
                            // The comparison uses whole seconds. A pick at 5,999 ms against a
                            // clock of 6,001 ms gives 5 < 6 and is rejected, while a pick at 6,400
                            // ms gives 6 == 6 and is accepted.
                            ToastUtil.getInstance().toastInCenter(this@PublishHomeworkActivity, "所选择日期不能小于当前日期！")
                            return
                        }
                        // Only the day is shown, but the full millisecond timestamp, time of day
                        // included, is what gets sent.
                        endTime.text = DateUtils.parseDate(date, "yyyy-MM-dd")
                        publishHomeworkRequest!!.endTime = date.time
                    }
                }).build()
                endTimePicker.show()
            }
        }
    }

    fun initData() {
        // This call is asynchronous, and its result is handled in doSuccess under
        // GETTEACHERCLASSLIST.
        TeacherRequestCenter.getTeacherClassList(this)

        // The cast is unchecked, and the extra must be present because the map is dereferenced
        // right after.
        yoowiaLibMap = intent.getSerializableExtra("yoowialib") as HashMap<String, YoowiaLib>
        for ((_, resourceItem) in yoowiaLibMap!!.entries) {
            yoowiaLibCheckedList!!.add(resourceItem)
        }
        setCourseware()
    }

    private fun setCourseware() {
        // Index 0 is read unconditionally, so at least one courseware item must be checked, and
        // the first slot is always filled.
        Glide.with(this).load(SystemConfig.IMAGE_URL + "/" + yoowiaLibCheckedList!![0].images).into(iv_yoowia1)
        tv_yoowia1.text = yoowiaLibCheckedList!![0].title
        // The second slot shows the second item if there is one. Otherwise it shows a blank image
        // with the add icon and becomes a button that opens the picker.
        if (yoowiaLibCheckedList!!.size > 1){
            Glide.with(this).load(SystemConfig.IMAGE_URL + "/" + yoowiaLibCheckedList!![1].images).into(iv_yoowia2)
            tv_yoowia2.text = yoowiaLibCheckedList!![1].title
            tv_yoowia2.visibility = View.VISIBLE
            ic_yoowia2.visibility = View.INVISIBLE
        }else{
            tv_yoowia2.visibility = View.INVISIBLE
            ic_yoowia2.visibility = View.VISIBLE
            Glide.with(this).load(R.color.colorBack).into(iv_yoowia2)
            // The whole current map is handed to the picker with type 1 and request code 1, and
            // onActivityResult matches on that code.
            iv_yoowia2.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    val intent = Intent(this@PublishHomeworkActivity, TeacherSelectCoursewareActivity::class.java)
                    intent.putExtra("type", 1)
                    intent.putExtra("data", yoowiaLibMap as Serializable?)
                    startActivityForResult(intent, 1)
                }

            })
        }
        // The third slot follows the same rule as the second slot but needs at least three items.
        if (yoowiaLibCheckedList!!.size > 2){
            Glide.with(this).load(SystemConfig.IMAGE_URL + "/" + yoowiaLibCheckedList!![2].images).into(iv_yoowia3)
            tv_yoowia3.text = yoowiaLibCheckedList!![2].title
            tv_yoowia3.visibility = View.VISIBLE
            ic_yoowia3.visibility = View.INVISIBLE

        }else{
            tv_yoowia3.visibility = View.INVISIBLE
            ic_yoowia3.visibility = View.VISIBLE
            Glide.with(this).load(R.color.colorBack).into(iv_yoowia3)
            iv_yoowia3.setOnClickListener(object : View.OnClickListener{
                override fun onClick(view: View?) {
                    val intent = Intent(this@PublishHomeworkActivity, TeacherSelectCoursewareActivity::class.java)
                    intent.putExtra("type", 1)
                    intent.putExtra("data", yoowiaLibMap as Serializable?)
                    startActivityForResult(intent, 1)
                }

            })
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == 1 && Activity.RESULT_OK == resultCode) {
            // The returned map replaces the old one entirely. The list is cleared and rebuilt from
            // it, so the slots and the submitted ids follow the new selection.
            yoowiaLibMap = data!!.getSerializableExtra("yoowialib") as HashMap<String, YoowiaLib>
            if (yoowiaLibCheckedList != null) {
                yoowiaLibCheckedList!!.clear()
                for ((_, resourceItem) in yoowiaLibMap!!.entries) {
                    yoowiaLibCheckedList!!.add(resourceItem)
                }
                setCourseware()
            }
        }
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        // One callback serves both requests, and each branch runs only for its own request URL.
        if (TextUtils.equals(requestUrl, TeacherRequestCenter.GETTEACHERCLASSLIST)) {

            mTeacherClassList = JSON.parseArray(respose!!.mainData.getString("list"), TeacherClassListResponse::class.java)
            teacherChooseClassAdapter = TeacherChooseClassAdapter(mTeacherClassList)
            teacherClass.layoutManager = LinearLayoutManager(this)
            teacherClass.adapter = teacherChooseClassAdapter
            // Tapping a row passes that row's item to the adapter's setSelected.
            teacherChooseClassAdapter!!.setOnItemClickListener { adapter, view, position ->
                val response = adapter.data[position] as TeacherClassListResponse
                teacherChooseClassAdapter!!.setSelected(response)
            }
        }

        if (TextUtils.equals(requestUrl, TeacherRequestCenter.PUBLISHHOMEWORK)) {
            DialogManager.getInstance()!!.dissMissProgressDialog()
            ToastUtil.getInstance().toastInCenter(this,"作业发布成功")
            // On success the user is sent to the teacher main screen, and this screen is closed so
            // that back does not return to it.
            startActivity(Intent(this,TeacherMainActivity::class.java))
            finish()
        }
        // The base handler always runs after the branches above, whichever request succeeded.
        return super.doSuccess(respose, requestUrl)
    }
}
