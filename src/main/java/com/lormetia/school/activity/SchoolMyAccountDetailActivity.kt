/*
 * Shows a points history as a vertical list with dividers under an action bar titled with the
 * account label. onCreate sets the title and back listener, then builds a fixed in-memory list.
 * Each entry has a time string, an event description and a signed points string. The list is bound
 * to the RecyclerView through MyAccountDetailAdapter. Because the list is complete before the
 * adapter is created, no change notification is needed.
 */
package com.lormetia.school.activity

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.school.adapter.MyAccountDetailAdapter
import com.lormetia.school.model.response.MyAccountDetailResponse
import kotlinx.android.synthetic.main.activity_school_my_account_detail.*

class SchoolMyAccountDetailActivity : BaseActivity(), View.OnClickListener {

    // Both fields stay null until initTestData runs from onCreate.
    var mMyAccountDetailAdapter:MyAccountDetailAdapter? = null

    var mMyAccountDetailData:ArrayList<MyAccountDetailResponse>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_school_my_account_detail)
        initView()
        initTestData()
    }

    private fun initView() {
        tv_actionBarTitle.text = "我的账号"
        iv_actionBarLeft.setOnClickListener(this)
    }

    // Entries keep insertion order, and points carry an explicit sign, for example "+30" for an
    // earned entry and "-20" for a spent one.
    private fun initTestData() {
        mMyAccountDetailData = ArrayList()

        val data1 = MyAccountDetailResponse()
        data1.date = "2018.12.28 12:23"
        data1.eventDes = "学生完成作业"
        data1.points = "+30"
        mMyAccountDetailData!!.add(data1)

        val data2 = MyAccountDetailResponse()
        data2.date = "2018.12.28 12:23"
        data2.eventDes = "积分兑换"
        data2.points = "-20"
        mMyAccountDetailData!!.add(data2)

        val data3 = MyAccountDetailResponse()
        data3.date = "2018.13.28 12:23"
        data3.eventDes = "学生完成作业"
        data3.points = "+10"
        mMyAccountDetailData!!.add(data3)

        val data4 = MyAccountDetailResponse()
        data4.date = "2018.23.28 12:23"
        data4.eventDes = "解锁课件"
        data4.points = "-20"
        mMyAccountDetailData!!.add(data4)

        val data5 = MyAccountDetailResponse()
        data5.date = "2018.23.28 12:23"
        data5.eventDes = "点赞赵晨"
        data5.points = "-10"
        mMyAccountDetailData!!.add(data5)

        mMyAccountDetailAdapter = MyAccountDetailAdapter(mMyAccountDetailData)
        // A RecyclerView lays out no rows without a layout manager; the decoration draws a divider
        // between vertically stacked rows.
        rv_points_detail.layoutManager = LinearLayoutManager(this)
        rv_points_detail.adapter = mMyAccountDetailAdapter
        rv_points_detail.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
    }

    // The back arrow calls onBackPressed, so it behaves the same as the system back key.
    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.iv_actionBarLeft -> {
                onBackPressed()
            }
        }
    }
}
