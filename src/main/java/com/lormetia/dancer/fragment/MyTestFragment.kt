/*
 * Shows the current user's dance test results in a list and opens a detail dialog for a tapped
 * result. onViewCreated sets up the RecyclerView and requests the results. The fragment is passed
 * as the HTTP callback, and doSuccess routes each response by its request URL prefix. A list
 * response builds the adapter, and tapping an item stores it in testResult and requests its
 * details. The details response calls showDialog, whose buttons share, close or delete, and a
 * delete response dismisses the dialog and reloads the list.
 */
package com.lormetia.dancer.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.lormetia.dancer.R
import com.lormetia.dancer.activity.photo.PhotoActivity
import com.lormetia.dancer.adapter.TestResultAdapter
import com.lormetia.dancer.base.BaseFragment
import com.lormetia.dancer.common.LogGloble
import com.lormetia.dancer.common.OnItemViewClickListener
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.dialog.DialogManager
import com.lormetia.dancer.http.HttpCallBack
import com.lormetia.dancer.http.HttpTrowable
import com.lormetia.dancer.http.RequestCenter
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dancer.model.response.TestResult
import com.lormetia.dancer.model.response.TestResultDetails
import com.lormetia.dancer.utils.ShareManager
import java.io.Serializable

class MyTestFragment: BaseFragment() {

    /**
     * Never changes in the shown code, so every list request asks for page 0.
     */
    private var page: Int = 0

    private val size: Int = 100

    /**
     * Filled from the list response and indexed by adapter position in the item click listener, so
     * it must be the same list handed to the adapter.
     */
    private var testResultList: List<TestResult>? = null

    private var testResultAdapter: TestResultAdapter? = null

    /**
     * The result last tapped, set before its details are requested. showDialog and its share and
     * delete listeners read it rather than anything from the details response. It is not cleared
     * when the dialog closes.
     */
    private var testResult: TestResult? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_mytest, null, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    private fun initView(){
        val layoutManager = LinearLayoutManager(context)
        // The view lookups need the inflated view, which is why this runs from onViewCreated and
        // not earlier.
        requireView().findViewById<RecyclerView>(R.id.testResultLayout).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.testResultLayout).isNestedScrollingEnabled = false
        requireView().findViewById<RecyclerView>(R.id.testResultLayout).isFocusableInTouchMode = false
    }

    override fun onResume() {
        super.onResume()
        LogGloble.d("devtag","onResume")
    }

    override fun onPause() {
        super.onPause()
        LogGloble.d("devtag","onPause")
    }

    private fun initData(){
        // The !! throws if no user is stored. The response arrives in doSuccess because this
        // fragment is the callback.
        RequestCenter.getTestResult(page,size,UserInfo.getUserInfoInstance()!!.id,this)
    }

    /**
     * The fixed texts come from testResult. The details list only supplies the page counter and
     * the image URIs for the gallery.
     */
    private fun showDialog(testResultDetailsList:List<TestResultDetails>){
        val view = LayoutInflater.from(context).inflate(R.layout.dailog_test_result_details,null)
        DialogManager.getInstance()!!.showCustomDialog(context!!,view,true)
        val resultImage = view.findViewById<ImageView>(R.id.resultImage)
        val name = view.findViewById<TextView>(R.id.name)
        val close = view.findViewById<ImageView>(R.id.close)
        val course = view.findViewById<TextView>(R.id.course)
        val courseLevel = view.findViewById<TextView>(R.id.courseLevel)
        val allRank = view.findViewById<TextView>(R.id.allrank)
        val personRank = view.findViewById<TextView>(R.id.personrank)
        val size = view.findViewById<TextView>(R.id.size)
        val delete = view.findViewById<TextView>(R.id.delete)
        val share = view.findViewById<TextView>(R.id.share)
        name.text = testResult!!.danceFrameTitle
        course.text = "匹配度 ${testResult!!.course}%"
        courseLevel.text = testResult!!.courseLevel
        allRank.text = "击败了全国${testResult!!.allrank}的选手"
        personRank.text = "个人历史成绩${testResult!!.personrank}"
        // With three details this shows "1/3".
        size.text = "1/${testResultDetailsList.size}"
        share.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                DialogManager.getInstance()!!.dissMissCustomDialog()
                // The dialog is dismissed before the share sheet opens. Both links are WEBBASEURL
                // plus the evaluation path and the result id, so id 42 gives
                // ".../evaluation_popup?id=42".
                ShareManager().showShareDialog(context!!,"这是一份有点黑科技的成绩单",SystemConfig.WEBBASEURL + "/evaluation_popup?id=" + testResult!!.id,"舞蹈与AI的完美结合，带给您全新体验，DANCEHUB只为给你喝彩！欢迎围观。",
                    SystemConfig.IMAGE_URL+"/" + testResult!!.danceFrameUrl,
                    SystemConfig.WEBBASEURL + "/evaluation_popup?id="+testResult!!.id,"")
            }

        })
        close.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                DialogManager.getInstance()!!.dissMissCustomDialog()
            }

        })
        delete.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The fragment is the callback, so the delete branch of doSuccess dismisses this
                // dialog and reloads the list. Until that response arrives, the dialog stays open.
                RequestCenter.deletetestresult(testResult!!.id,this@MyTestFragment)
            }

        })
        val options = RequestOptions()
        options.placeholder(R.drawable.ic_placeholder)
        options.error(R.drawable.ic_placeholder)
        // The placeholder shows while the image loads and also if the load fails.
        Glide.with(this).load(SystemConfig.IMAGE_URL+"/" + testResult!!.danceFrameUrl).apply(options).into(resultImage)

        // The image opens the photo gallery only after the details request succeeds
        RequestCenter.getTestresultdetails(testResult!!.id,object :HttpCallBack{
            override fun doSuccess(respose: ZCResponse, requestUrl: String): Boolean {
                resultImage.setOnClickListener(object :View.OnClickListener{
                    override fun onClick(v: View?) {
                        val imageList= arrayListOf<String?>()
                        // The URIs are collected at click time from the list passed to showDialog,
                        // not from this second response. Null URIs are kept in the list.
                        for(item in testResultDetailsList){
                            imageList.add(item.uri)
                        }
                        val intent = Intent(context,PhotoActivity::class.java)
                        // The cast selects the putExtra overload that takes a Serializable.
                        intent.putExtra("imageList",imageList as Serializable)
                        startActivity(intent)
                    }

                })
                return false
            }

            // On failure no click listener is set, so tapping the image does nothing.
            override fun doFaild(error: HttpTrowable, url: String): Boolean {
                return false
            }

            override fun doRefresh() {
            }

            override fun httpCallBackPreFilter(result: String, url: String): Boolean {
                return false
            }

        })
    }

    /**
     * Responses are matched by URL prefix. Each branch expects its JSON array under "DEF_KEY" in
     * mainData.
     */
    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        if(requestUrl!!.startsWith("/dance/list/testResult")){
            testResultList = JSON.parseArray(respose!!.mainData.getString("DEF_KEY"),TestResult::class.java)
            // A new adapter and click listener are built for every list response, so the reload
            // after a delete replaces the old ones.
            testResultAdapter =TestResultAdapter(testResultList,context)
            requireView().findViewById<RecyclerView>(R.id.testResultLayout).adapter = testResultAdapter
            testResultAdapter!!.setOnItemClickListener(object :OnItemViewClickListener{
                override fun OnItemViewClick(view: View?, position: Int) {
                    testResult = testResultList!![position]
                    // Passing this fragment sends the response into the testDetail branch below.
                    RequestCenter.getTestresultdetails(testResult!!.id,this@MyTestFragment)
                }

            })
        }else if(requestUrl.startsWith("/dance/list/testDetail")){
            val testResultDetailsList = JSON.parseArray(respose!!.mainData.getString("DEF_KEY"), TestResultDetails::class.java)
            showDialog(testResultDetailsList)
            // This branch returns early and skips super.doSuccess, unlike the other branches.
            return false
        }else if(requestUrl.startsWith("/dance/test/delete/result")){
            DialogManager.getInstance()!!.dissMissCustomDialog()
            // The same page is reloaded with 100, equal to size, so the deleted result drops out
            // of the list.
            RequestCenter.getTestResult(page,100,UserInfo.getUserInfoInstance()!!.id,this)
        }
        // The list and delete branches, and any unmatched URL, continue to the base class
        // handling.
        return super.doSuccess(respose, requestUrl)
    }

}
