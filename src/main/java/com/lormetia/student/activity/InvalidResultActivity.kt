/*
 * Shows the detail of one homework motion score and offers a redo. The work item and the first
 * score come from the Intent extras. onResume fetches the detail again each time the screen
 * returns, so results are current after a redo. doSuccess replaces testResult, fills the log text
 * and wires the video button. The redo button opens either the exercise screen or a cost
 * explanation, depending on redoNeedConsume.
 */
package com.lormetia.student.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.student.http.StudentRequestCenter
import com.lormetia.student.model.response.SingleMotionScoreResponse
import com.lormetia.student.model.response.StudentTodayWorkResponse
import renvolio.widget.BasicPlayerActivity

class InvalidResultActivity : BaseActivity(), View.OnClickListener {
    private var mIvNext: ImageView? = null
    private var mWorkResponse: StudentTodayWorkResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invalid_test_result)
        mWorkResponse = intent.getSerializableExtra("data") as StudentTodayWorkResponse?;
        // Both extras must be present. initView reads testResult at once, and onResume needs
        // mWorkResponse's classId.
        testResult = intent.getSerializableExtra("testResult") as SingleMotionScoreResponse;
        initView()
    }

    override fun onResume() {
        super.onResume()
        val homeworkResultsDetailId = testResult!!.homeworkResultsDetailId;
        StudentRequestCenter.getHomeworkResultsDetail(homeworkResultsDetailId,mWorkResponse!!.classId, this)
    }

    fun initView() {
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "动作成绩"
        findViewById<ImageView>(R.id.iv_right).visibility = View.INVISIBLE
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { onBackPressed() }
        findViewById<TextView>(R.id.tv_renew).setOnClickListener(this)
        // A fromType of 2 hides the redo button. A missing extra defaults to 1, which shows it.
        if (2 == intent.getIntExtra("fromType", 1)) {
            findViewById<TextView>(R.id.tv_renew).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_renew).visibility = View.VISIBLE
        }
        // This overwrites the fixed title set a few lines above with the courseware title plus the
        // same suffix.
        findViewById<TextView>(R.id.tv_title).text = testResult!!.coursewareTitle + "动作成绩"
    }

    fun initData() {
    }

    var testResult:SingleMotionScoreResponse? = null

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        if (TextUtils.equals(requestUrl, "/homework/getHomeworkResultsDetail")) {
            testResult = JSON.parseObject(respose!!.data, SingleMotionScoreResponse::class.java)

            if(!TextUtils.isEmpty(testResult!!.logContent)){
                // log content is "title|details"
                var logArray = testResult!!.logContent.split("|")
                findViewById<TextView>(R.id.resultTitle).text = logArray[0]
                if (logArray.size > 1) {
                    // This turns the two characters backslash and n into real line breaks, so
                    // "A\nB" as text shows on two lines.
                    findViewById<TextView>(R.id.testResultLog).text = logArray[1].replace("\\n","\n")
                }
            }

            // The listener is attached again on every successful fetch and replaces the previous
            // one. It does nothing while videoUrl is null.
            findViewById<TextView>(R.id.video).setOnClickListener({
                if(testResult!!.videoUrl!=null){
                    val intent = Intent(this@InvalidResultActivity, BasicPlayerActivity::class.java)
                    intent.putExtra("title", testResult!!.coursewareTitle)
                    intent.putExtra("playUrl", testResult!!.videoUrl)
                    startActivity(intent)
                }
            })

        }
        // The return value comes from the base class, so its default handling still runs.
        return super.doSuccess(respose, requestUrl)
    }

    override fun onClick(v: View?) {
        if (v!!.id == R.id.tv_renew) {
            // redoNeedConsume 0 opens the exercise screen directly, 1 opens the redo cost
            // explanation first, and any other value does nothing.
            if (testResult!!.redoNeedConsume == 0) {
                val intent = Intent(this@InvalidResultActivity, StudentMotionExerciseActivity::class.java)
                intent.putExtra("data", mWorkResponse)
                intent.putExtra("type", 0)
                startActivity(intent)
            } else {
                if (testResult!!.redoNeedConsume == 1) {
                    val intent = Intent(this@InvalidResultActivity, CostExplainActivity::class.java)
                    intent.putExtra("data", mWorkResponse)
                    intent.putExtra("title", "重做费用说明")
                    intent.putExtra("type", 1)
                    startActivity(intent)
                }
            }
        }
    }
}
