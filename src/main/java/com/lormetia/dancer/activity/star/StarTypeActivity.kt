/*
 * Shows a list of stars for one category, picked by the launching intent's "type" extra. onCreate
 * binds the layout, wires the back icon and the list, then calls initUI to style the header for
 * the category and initData to request the list. The response comes back later through doSuccess,
 * which parses it and installs a new StarAdapter. The call order matters: initUI reads type before
 * initData sends it.
 */
package com.lormetia.dancer.activity.star

import android.os.Bundle
import android.databinding.DataBindingUtil
import android.support.design.widget.AppBarLayout
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.alibaba.fastjson.JSONObject
import com.lormetia.dancer.R
import com.lormetia.dancer.adapter.StarAdapter
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.databinding.ActivityStarTypeBinding
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.response.Star
import com.lormetia.dancer.utils.ViewUtils
import com.lormetia.teacher.http.TeacherRequestCenter

class StarTypeActivity : BaseActivity(), View.OnClickListener {

    private var mBinding: ActivityStarTypeBinding? = null

    private var mFLayout: View? = null

    private var mStarLayout: RecyclerView? = null

    private var mStarAdapter: StarAdapter? = null

    private var mStarList: List<Star?>? = null

    /**
     * Category read from the intent in initUI. Values 0, 1 and 2 each set their own title,
     * gradient and header image, and any other value keeps the layout's defaults. The same value
     * is sent with the list request.
     */
    private var type: Int = 0

    private val mCurrentPage = 1

    private val mPageSize = 999

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is created first because every mBinding!! access below depends on it.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_star_type)
        ViewUtils.setImmersionStateMode(this)
        val layout = findViewById<AppBarLayout>(R.id.appbar)
        mFLayout = findViewById(R.id.fl_layout)
        mStarLayout = findViewById(R.id.rv_star)
        mBinding!!.ivActionBarLeft.setOnClickListener(this)
        // The offset values are computed but not used yet
        layout.addOnOffsetChangedListener { appBarLayout, verticalOffset ->
            val absOffset = Math.abs(verticalOffset)
            val totalScrollRange = appBarLayout.totalScrollRange
            val halfTotalScrollRange = appBarLayout.totalScrollRange
            val palpha = Math.abs(verticalOffset)
        }
        val manager = LinearLayoutManager(this)
        mStarLayout!!.layoutManager = manager
        // Nested scrolling and touch focus are turned off so the list does not take scrolling or
        // focus from the surrounding layout.
        mStarLayout!!.isNestedScrollingEnabled = false
        mStarLayout!!.isFocusableInTouchMode = false
        // initUI must run before initData, since it sets the type that initData sends.
        initUI()
        initData()
    }

    private fun initUI() {
        // A missing extra defaults to 0, the first category.
        type = intent.getIntExtra("type", 0)
        if (type == 0) {
            //普通
            mBinding!!.tvTitle.text = "YOOWIA之星"
            mBinding!!.flLayout.background = resources.getDrawable(R.drawable.shape_gradient_gray)
            mBinding!!.layoutTypeDesc.background = resources.getDrawable(R.drawable.shape_gradient_gray)
            mBinding!!.ivTypeImage.background = resources.getDrawable(R.drawable.img_putong_top)
            mBinding!!.tvTypeName.text = "YOOWIA之星"
            mBinding!!.tvTypeDesc.text = "免费入驻平台  全民明星不是梦"
        } else if (type == 1) {
            //签约
            mBinding!!.tvTitle.text = "明星导师"
            mBinding!!.flLayout.background = resources.getDrawable(R.drawable.shape_gradient_yellow)
            mBinding!!.layoutTypeDesc.background = resources.getDrawable(R.drawable.shape_gradient_yellow)
            mBinding!!.ivTypeImage.background = resources.getDrawable(R.drawable.img_qianyue_top)
            mBinding!!.tvTypeName.text = "明星导师"
            mBinding!!.tvTypeDesc.text = "优质舞蹈导师，开启引路之旅"
        }
        if (type == 2) {
            //明
            mBinding!!.tvTitle.text = "明星机构"
            mBinding!!.flLayout.background = resources.getDrawable(R.drawable.shape_gradient_red)
            mBinding!!.ivTypeImage.background = resources.getDrawable(R.drawable.img_mingshi_top)
            mBinding!!.layoutTypeDesc.background = resources.getDrawable(R.drawable.shape_gradient_red)
            mBinding!!.tvTypeName.text = "明星机构"
            mBinding!!.tvTypeDesc.text = "优质明星机构，从这里开始"
        }
    }

    /**
     * 加载明星列表
     */
    private fun initData() {
        // The activity is passed as the callback, so the result arrives later in doSuccess rather
        // than here.
        TeacherRequestCenter.getstarlist(type, this)
    }

    override fun doSuccess(respose: ZCResponse, requestUrl: String): Boolean {
        // This prefix match keeps the parsing to the star-list request. Other responses go
        // straight to the base handling.
        if (requestUrl.startsWith("/star/getStarList")) {
            // Throws if the response has no main data.
            val mainData = respose.mainData!!
            // The "list" field is a JSON array parsed into Star objects. Each successful response
            // builds a new adapter that replaces the previous one.
            mStarList = JSONObject.parseArray(mainData.getString("list"), Star::class.java)
            mStarAdapter = StarAdapter(mStarList, this)
            mStarLayout!!.adapter = mStarAdapter
        }
        // Every response, star list or not, is finally passed to the base class, whose return
        // value is used.
        return super.doSuccess(respose, requestUrl)
    }

    override fun onClick(v: View) {
        // Only the action bar's left icon is registered with this listener, and it acts as a back
        // press.
        if (v.id == R.id.iv_action_bar_left) {
            onBackPressed()
        }
    }
}
