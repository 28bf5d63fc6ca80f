/*
 * Lets the user pick one business scope from a two-column grid loaded from the server, then either
 * carries it into a new registration or submits it as an update. The "type" intent extra selects
 * the mode: YOOWIA_ENTER builds a SchoolRegisterRequest and the next button opens
 * CreateNewWebsiteActivity, while any other value sends an UpdateSchoolRequest and closes on
 * success. Item taps store the chosen id in mScopeId, which the next button requires to be
 * non-empty. Server replies arrive in doSuccess and are told apart by request path.
 */
package com.lormetia.school.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.text.TextUtils
import android.view.View

import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lormetia.dancer.R
import com.lormetia.dancer.activity.MainActivity
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.dialog.ToastUtil
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.UserInfo
import com.lormetia.school.adapter.ChooseBusinessScopeAdapter
import com.lormetia.school.http.SchoolRequestCenter
import com.lormetia.school.model.request.SchoolRegisterRequest
import com.lormetia.school.model.request.UpdateSchoolRequest
import com.lormetia.school.model.response.BusinessScopeResponse
import kotlinx.android.synthetic.main.activity_choose_business_scope.*

/**
 * 选择经营范围
 */
class ChooseBusinessScopeActivity : BaseActivity(), View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    // Entry mode, compared against the companion constants; set once in initData.
    var mType: Int = 0
    // Created only in YOOWIA_ENTER mode, and dereferenced only on that branch of the next button.
    var mCampusRequest: SchoolRegisterRequest? = null
    var mBusinessScopeAdapter: ChooseBusinessScopeAdapter? = null
    var mBusinessScopeData: List<BusinessScopeResponse>? = null
    // Empty means nothing chosen yet; only onItemClick sets it.
    var mScopeId = ""

    companion object {
        val YOOWIA_ENTER = 0
        var UPDATE_SCOPE = 1
            private set
        var MAIN_ENTER = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_business_scope)

        initView()
        initData()
    }

    private fun initView() {
        tv_actionBarTitle.text = "选择您的经营范围"
        iv_actionBarLeft.setOnClickListener(this)
        btn_next.setOnClickListener(this)

    }

    private fun initData() {
        // A missing extra falls back to YOOWIA_ENTER, the registration flow.
        mType = intent.getIntExtra("type", YOOWIA_ENTER)

        if (mType == YOOWIA_ENTER) {
            btn_next.text = "下一步"
            mCampusRequest = SchoolRegisterRequest()
        } else {
            btn_next.text = "完成"
        }

        // Requires a logged-in user; the list comes back through doSuccess under
        // "/school/getBusinessScopeList".
        SchoolRequestCenter.getBusinessScopeList(UserInfo.getUserInfoInstance()!!.id, this@ChooseBusinessScopeActivity)
    }

    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.iv_actionBarLeft -> {
                // From MAIN_ENTER, back goes to MainActivity with FLAG_ACTIVITY_CLEAR_TOP,
                // dropping activities above an existing MainActivity in the task; other modes
                // simply go back.
                if (mType == MAIN_ENTER) {
                    val intent = Intent(this, MainActivity::class.java)
                    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    startActivity(intent)
                } else {
                    onBackPressed()
                }
            }
            R.id.btn_next -> {
                // UPDATE_SCOPE and MAIN_ENTER both take the update branch below.
                if (mType == YOOWIA_ENTER) {
                    if (!TextUtils.isEmpty(mScopeId)) {
                        val intent = Intent(this, CreateNewWebsiteActivity::class.java)
                        mCampusRequest!!.businessScopeId = mScopeId
                        intent.putExtra("campusRequest", mCampusRequest)
                        intent.putExtra("registerType", 1)
                        startActivity(intent)
                    } else {
                        ToastUtil.getInstance().toastInCenter(this, "请选择经营范围！")
                    }
                } else {
                    if (!TextUtils.isEmpty(mScopeId)) {
                        val updateSchoolRequest = UpdateSchoolRequest().apply {
                            businessScopeId = mScopeId
                        }

                        SchoolRequestCenter.schoolUpdate(updateSchoolRequest, this@ChooseBusinessScopeActivity)
                    } else {
                        ToastUtil.getInstance().toastInCenter(this, "请选择经营范围！")
                    }
                }
            }
        }
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        // Both requests share this callback, so each branch matches its own path and the other is
        // skipped.
        if (TextUtils.equals("/school/getBusinessScopeList", requestUrl)) {
            val dataJson = respose!!.mainData.getString("list")

            mBusinessScopeData = JSON.parseArray<BusinessScopeResponse>(dataJson,
                    BusinessScopeResponse::class.java)
            // With an empty list no adapter is attached, the grid stays blank and onItemClick can
            // never fire, so the next button only shows the warning toast.
            if (!mBusinessScopeData!!.isEmpty()) {
                mBusinessScopeAdapter = ChooseBusinessScopeAdapter(mBusinessScopeData!!)
                // Two columns filled row by row: positions 0 and 1 form the first row, 2 and 3 the
                // second.
                rv_business_scope.layoutManager = GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false)
                rv_business_scope.adapter = mBusinessScopeAdapter
                mBusinessScopeAdapter!!.onItemClickListener = this
            }
        }

        if (TextUtils.equals("/school/update", requestUrl)) {
            // On success the screen closes; on failure it stays open so the user can retry.
            if (respose!!.isSuccess) {
                ToastUtil.getInstance().toastInCenter(this, "经营范围修改成功！")
                finish()
            } else {
                ToastUtil.getInstance().toastInCenter(this, "经营范围修改失败！")
            }

        }
        // Both paths always fall through to the base handler.
        return super.doSuccess(respose, requestUrl)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Reads the tapped item from the adapter's data; a later tap overwrites mScopeId, so only
        // the last choice is submitted.
        val businessScope = adapter!!.data[position] as BusinessScopeResponse
        mScopeId = businessScope.id
        mBusinessScopeAdapter!!.setSelected(businessScope.id)
    }


}
