/*
 * Shows a student's homework transcript: an average score label and a list of per-motion results.
 * The data comes either from a response passed in the intent or from a server request keyed by
 * homework id. Both paths build a new adapter and register this activity as its item click
 * listener. Tapping an item plays a video, shows a toast while the score is pending, or requests
 * the result detail. doSuccess then opens a re-test screen or a single-motion score screen,
 * reading back the clickPosition stored at tap time.
 */
package com.lormetia.student.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.student.adapter.StudentWorkTranscriptAdapter
import com.lormetia.student.http.StudentRequestCenter
import com.lormetia.student.model.response.SingleMotionScoreResponse
import com.lormetia.student.model.response.StudentTodayWorkResponse
import com.lormetia.student.utils.ObjectUtils

import kotlinx.android.synthetic.main.activity_student_work_transcript.*

import renvolio.widget.BasicPlayerActivity

/**
 * 学生 --- 作业成绩单页面
 */
class StudentWorkTranscriptActivity : BaseActivity(), View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Holds the loaded homework. onItemClick and the detail branch of doSuccess dereference it
     * with !!, so it must be set before any item is clicked.
     */
    var mWorkResponse: StudentTodayWorkResponse? = null

    var mMotionDatas: List<StudentTodayWorkResponse.HomeworkCourseResulListBean>? = null

    var mTranscriptAdapter: StudentWorkTranscriptAdapter? = null

    private var mScoreResponse: SingleMotionScoreResponse? = null

    /**
     * 作业类型
     *
     */
    var type: Int? = null
    /**
     * Class id from the intent, sent with each detail request and copied into the re-test
     * response.
     */
    var mClassId: String = ""

    /**
     * 点击的哪一项动作
     */
    var clickPosition: Int? = null

    /**
     * Values of the "type" intent extra, choosing whether the page reads its data from the intent
     * or from the server.
     */
    companion object {
        //区分界面是今日作业 还是 历史作业
        const val TODAY_WORK_ENTRY = 1
        const val HISTORY_WORK_ENTRY = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_student_work_transcript)
        initView()
        initData()
    }

    private fun initView() {
        btn_next.setOnClickListener(this)
        tv_title.text = "作业成绩单"
        iv_back.setOnClickListener { v ->
            onBackPressed()
        }
        iv_right.visibility = View.GONE
    }

    private fun initData() {
        // Defaults to 1 (today) when the extra is missing. Any value other than 1 or 2 leaves the
        // list and average label unfilled.
        type = intent.getIntExtra("type", 1)
        type?.let {
            if (TODAY_WORK_ENTRY == it) {
                mWorkResponse = intent.getSerializableExtra("data") as StudentTodayWorkResponse
                mClassId = intent.getStringExtra("classId")
                mMotionDatas = mWorkResponse!!.homeworkCourseResulList

                // A status of 0 shows the not-started label whatever the score is. Otherwise a
                // score of -1 shows the computing label, and any other score is shown as its
                // number, so 85 shows "85".
                if (mWorkResponse!!.status == 0) {
                    tv_average.text = "未开始"
                } else {
                    if (mWorkResponse!!.score == -1) {
                        tv_average.text = "计算中"
                    } else {
                        tv_average.text = mWorkResponse!!.score.toString()
                    }
                }

                mTranscriptAdapter = StudentWorkTranscriptAdapter(mMotionDatas)
                val linearLayoutManager = LinearLayoutManager(this)
                rv_motion_list.adapter = mTranscriptAdapter
                rv_motion_list.layoutManager = linearLayoutManager
                mTranscriptAdapter!!.onItemClickListener = this

            } else if (HISTORY_WORK_ENTRY == it) {
                val homeworkId = intent.getStringExtra("homeworkId")
                mClassId = intent.getStringExtra("classId")
                // No list is built here. It is filled in doSuccess when the
                // getCurStudentHomeworkResult response arrives.
                StudentRequestCenter.getcurstudenthomeworkresult(homeworkId, this)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        clickPosition = position

        // The bean is read from the adapter's data, but the detail request below indexes
        // mWorkResponse's list by the same position. Both are the same list, because the adapter
        // is built from it.
        val resulListBean = adapter!!.data.get(position) as StudentTodayWorkResponse.HomeworkCourseResulListBean

        val actionai = resulListBean.actionai
        actionai?.let {
            // An actionai of 2 opens the video player with the item's url and title and skips all
            // score handling.
            if (2 == it) {
                val basicPlayerIntent = Intent(this, BasicPlayerActivity::class.java)
                basicPlayerIntent.putExtra("playUrl", resulListBean.videoUrl)
                basicPlayerIntent.putExtra("title", resulListBean.title)
                startActivity(basicPlayerIntent)
                return
            }
        }

        //计算中
        if (resulListBean.aiScore == -1) {
            // An aiScore of -1 means the score is still pending, so only a toast is shown and no
            // request is sent.
            ToastUtil.getInstance().toastInCenter(this, "成绩计算中")
            return
        }

        //请求服务器 获取更多的详细 Bean 数据
        val homeworkCourseResulListBeans = mWorkResponse!!.homeworkCourseResulList
        // A null or empty list sends no detail request.
        if (homeworkCourseResulListBeans != null && homeworkCourseResulListBeans.size > 0) {
            val homeworkCourseResulListBean = homeworkCourseResulListBeans.get(position)
            val homeworkResultDetailId = homeworkCourseResulListBean.homeworkResultDetailId
            StudentRequestCenter.getHomeworkResultsDetail(homeworkResultDetailId, mClassId, this)
        }
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
        }
    }

    /**
     * The two URL checks run one after the other, so each response is matched by its own path.
     */
    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        if (TextUtils.equals(requestUrl, "/homework/getCurStudentHomeworkResult")) {
            mWorkResponse = JSON.parseObject(respose!!.data, StudentTodayWorkResponse::class.java)
            mWorkResponse?.let {
                if (it.status == 0) {
                    tv_average.text = "未开始"
                } else {
                    if (it.score == -1) {
                        tv_average.text = "计算中"
                    } else {
                        tv_average.text = mWorkResponse!!.score.toString()
                    }
                }

                mMotionDatas = it.homeworkCourseResulList

                mTranscriptAdapter = StudentWorkTranscriptAdapter(mMotionDatas)
                val linearLayoutManager = LinearLayoutManager(this)
                rv_motion_list.adapter = mTranscriptAdapter
                rv_motion_list.layoutManager = linearLayoutManager
                mTranscriptAdapter!!.onItemClickListener = this

            }
        }

        if (TextUtils.equals(requestUrl, "/homework/getHomeworkResultsDetail")) {
            mScoreResponse = JSON.parseObject(respose!!.data, SingleMotionScoreResponse::class.java)
            mScoreResponse?.let {
                val log = it.log
                // Because && binds tighter than ||, this reads as (log non-null and > 0) or (log
                // != 0 and score == 0). A null log with score 0 passes the second clause. A log of
                // 0 fails both, which leads to the score screen.
                if (log != null && log > 0 || log != 0 && it.score == 0) {
                    val intent = Intent(this, InvalidResultActivity::class.java)

                    intent.putExtra("testResult", it)

                    val models = ArrayList<StudentTodayWorkResponse.HomeworkCourseResulListBean>()
                    //添加用户选择的补测的那一项
                    val homeworkCourseResulListBeen = mWorkResponse!!.homeworkCourseResulList
                    val bean = homeworkCourseResulListBeen.get(clickPosition!!)
                    models.add(bean)

                    // A copy of the loaded response whose list is cut down to the tapped item,
                    // flagged as again and tagged with the class id. The re-test screen therefore
                    // receives only that one motion.
                    val homeworResponse = ObjectUtils.coverBean2Bean(mWorkResponse, StudentTodayWorkResponse()) as StudentTodayWorkResponse
                    homeworResponse.homeworkCourseResulList = models
                    homeworResponse.again = true
                    homeworResponse.classId = mClassId
                    // fromType is added only for the history entry.
                    if (type != null && HISTORY_WORK_ENTRY == type) {
                        intent.putExtra("fromType", type!!)
                    }
                    intent.putExtra("data", homeworResponse)
                    startActivity(intent)
                    // This screen closes after starting the re-test, and false is returned instead
                    // of the base class result.
                    finish()
                    return false
                }
                val intent = Intent(this, SingleMotionScoreActivity::class.java)
                intent.putExtra("data", it)
                startActivity(intent)
            }
        }
        // The base handling runs for every response that does not return early.
        return super.doSuccess(respose, requestUrl)
    }

}
