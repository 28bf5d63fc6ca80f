/*
 * Lists the user's existing campuses or classes, chosen by the "registerType" extra (1 for
 * campuses, 3 for classes), and offers a row that opens the matching creation screen. initData
 * sets the titles and starts a list request with this activity as the callback. The reply arrives
 * in doSuccess, which tells the two requests apart by URL, parses the list and attaches an adapter
 * to the shared RecyclerView with this activity as item listener. onItemClick and onClick then
 * branch on mRegisterType again to pick the detail or creation screen and its extras.
 */
package com.lormetia.school.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.school.adapter.CreateNewWebsiteAdapter
import com.lormetia.school.http.SchoolRequestCenter
import com.lormetia.school.model.request.SchoolRegisterRequest
import com.lormetia.school.model.response.CreateNewWebsiteResponse
import com.lormetia.teacher.activity.TeacherClassWorkDetailsActivity
import com.lormetia.teacher.activity.TeacherCreateNewClassActivity
import com.lormetia.teacher.adapter.TeacherClassAdapter
import com.lormetia.teacher.http.TeacherRequestCenter
import com.lormetia.teacher.model.response.TeacherClassListResponse

/**
 * 创建新网点
 */
class CreateNewWebsiteActivity : BaseActivity(), View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Built in doSuccess from the campus list; only one of the two adapters is created per screen.
     */
    var mCreateNewWebsiteAdapter: CreateNewWebsiteAdapter? = null
    var mCreateTeacherClassAdapter : TeacherClassAdapter? = null
    /**
     * Holds the parsed campus rows, which are also the data shown by mCreateNewWebsiteAdapter.
     */
    var mNewWebsiteData: List<CreateNewWebsiteResponse>? = null
    var mTeacherList : List<TeacherClassListResponse> ? = null
    /**
     * Received only in campus mode and passed unchanged to CreateNewSchoolActivity.
     */
    var mCampusRequest: SchoolRegisterRequest? = null
    /**
     * 1:创建校区    3:创建班级
     */
    var mRegisterType = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_create_new_website)
        initView()
        initData()
    }

    private fun initView() {
        val iv_back = findViewById(R.id.iv_actionBarLeft) as ImageView
        iv_back.setOnClickListener(this)
        val mCreateNewSchoolView = findViewById(R.id.rl_add_school) as RelativeLayout
        mCreateNewSchoolView.setOnClickListener(this)
    }

    private fun initData() {
        // A missing extra defaults to campus mode; any value other than 1 or 3 leaves the titles
        // unset and sends no request.
        mRegisterType = intent.getIntExtra("registerType", 1)
        when (mRegisterType) {
            1 -> {
                // Read only in campus mode, so in class mode it stays null.
                mCampusRequest = intent.getParcelableExtra("campusRequest")
                (findViewById(R.id.tv_actionBarTitle) as TextView).text = "创建我的网点"
                (findViewById(R.id.tv_create) as TextView).text = "创建新校区"
                // The result comes back through doSuccess with the "/campus/getCampusList" URL.
                SchoolRequestCenter.getCampusList(this)
            }
            3 -> {
                (findViewById(R.id.tv_actionBarTitle) as TextView).text = "创建我的班级"
                (findViewById(R.id.tv_create) as TextView).text = "创建新班级"
                TeacherRequestCenter.getTeacherClassList(this)
            }
        }

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_actionBarLeft -> {
                onBackPressed()
            }
            // The add row is shared by both modes; mRegisterType picks the target screen, and any
            // other value makes the click do nothing.
            R.id.rl_add_school -> {
                when (mRegisterType) {
                    1 -> {
                        val intent = Intent(this, CreateNewSchoolActivity::class.java)
                        intent.putExtra("campusRequest", mCampusRequest)
                        intent.putExtra("type", 1)
                        startActivity(intent)
                    }
                    3 -> {
                        val intent = Intent(this, TeacherCreateNewClassActivity::class.java)
                        intent.putExtra("type", 3)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * position indexes the adapter's own data, so the cast below matches whichever adapter
     * doSuccess attached for the current mode.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        when (mRegisterType) {
            1 -> {
                val createNewWebsiteResponse = adapter!!.data[position] as CreateNewWebsiteResponse
                val intent = Intent(this, SchoolTrainLocationInfoActivity::class.java)
                intent.putExtra("campusId", createNewWebsiteResponse.id)
                startActivity(intent)
            }
            3 -> {
                val teacherClassListResponse = adapter!!.data[position] as TeacherClassListResponse
                val intent = Intent(this, TeacherClassWorkDetailsActivity::class.java)
                // The class's most recent homework id is sent as "homeworkId", together with the
                // class name and id.
                intent.putExtra("homeworkId", teacherClassListResponse.recentHomeworkId)
                intent.putExtra("className", teacherClassListResponse.name)
                intent.putExtra("classId", teacherClassListResponse.classId)
                startActivity(intent)
            }
        }
    }

    /**
     * Each request is matched by its URL; both branches fall through to the base handler's result.
     */
    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        if(TextUtils.equals(requestUrl, TeacherRequestCenter.GETTEACHERCLASSLIST)){
            // The class list is parsed straight from the response data, unlike the campus list,
            // which sits under mainData.
            mTeacherList = JSON.parseArray(respose!!.data,TeacherClassListResponse::class.java)
            mCreateTeacherClassAdapter = TeacherClassAdapter(mTeacherList)
            val rv_teacher_class = findViewById(R.id.rv_school) as RecyclerView
            rv_teacher_class.layoutManager = LinearLayoutManager(this)
            rv_teacher_class.adapter = mCreateTeacherClassAdapter
            mCreateTeacherClassAdapter!!.setOnItemClickListener(this)
        }

        // With no mainData the method returns the base result early, and no list or adapter is
        // built.
        if (TextUtils.equals(requestUrl, "/campus/getCampusList")) {
            val mainData = respose!!.mainData ?: return super.doSuccess(respose, requestUrl)
            // Campus rows are read from the "list" field of mainData.
            mNewWebsiteData = JSON.parseArray(mainData.getString("list"), CreateNewWebsiteResponse::class.java)
            mCreateNewWebsiteAdapter = CreateNewWebsiteAdapter(mNewWebsiteData)
            // Both modes fill the same rv_school view, so whichever reply arrives sets its
            // content.
            val rv_school = findViewById(R.id.rv_school) as RecyclerView
            rv_school.layoutManager = LinearLayoutManager(this)
            rv_school.adapter = mCreateNewWebsiteAdapter
            mCreateNewWebsiteAdapter!!.setOnItemClickListener(this)
        }
        return super.doSuccess(respose, requestUrl)
    }
}
