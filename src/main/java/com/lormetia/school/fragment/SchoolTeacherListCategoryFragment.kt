/*
 * Shows one school's teachers, filtered by a type code, as a paged list that loads more pages as
 * the user scrolls. The fragment is its own HTTP callback, load-more listener and item-click
 * listener. The school id and type come from the arguments Bundle. initDatas sends the first
 * request, doSuccess appends each page and stores the paging fields, and onLoadMoreRequested uses
 * those fields to ask for the next page or end loading. A tap opens the teacher's detail screen.
 */
package com.lormetia.school.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.BaseQuickAdapter
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseFragment
import com.lormetia.dancer.http.HttpCallBack
import com.lormetia.dancer.http.HttpTrowable
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.school.activity.SchoolTeacherDetailActivity
import com.lormetia.school.adapter.SchoolTeacherListAdapter
import com.lormetia.school.http.SchoolRequestCenter
import com.lormetia.school.model.response.TeacherListResponse
import com.lormetia.school.utils.EmptyViewUtil
import kotlinx.android.synthetic.main.fragment_school_teacher_list_category.*

class SchoolTeacherListCategoryFragment : BaseFragment(), BaseQuickAdapter.OnItemClickListener, HttpCallBack, BaseQuickAdapter.RequestLoadMoreListener {

    var campusId: String? = ""
    var mTeacherListAdapter: SchoolTeacherListAdapter? = null
    var mTeacherListData: List<TeacherListResponse.ListBean>? = null
    var mTeacherResponse: TeacherListResponse? = null
    // Holds the server's total page count (`pages`), not a page size; onLoadMoreRequested compares
    // it against mCurrentPage to decide whether more pages exist.
    var mPageSise: Int = 0
    var mCurrentPage: Int = 0
    var mNextPage: Int = 0
    var mType: Int = 0

    companion object {

        const val TYPE = "type"
        const val SCHOOLID = "schoolId"

        const val MALE_TEACHER = 0          //男老师
        const val FEMALE_TEACHER = 1        //女老师

        /**
         * Use this factory so the type and school id reach onViewCreated through the arguments
         * Bundle, which Android keeps when it recreates the fragment.
         */
        fun newInstance(type : Int, schoolId : String): SchoolTeacherListCategoryFragment{
            val fragment = SchoolTeacherListCategoryFragment()
            val bundle = Bundle()
            bundle.putInt(TYPE, type)
            bundle.putString(SCHOOLID, schoolId)
            fragment.arguments = bundle
            return fragment
        }
    }

    var mSchoolId: String? = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View? = inflater.inflate(R.layout.fragment_school_teacher_list_category, null, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments must be read before initDatas, because the first request sends mSchoolId
        // and mType.
        if (arguments != null) {
            arguments!!.apply {
                mType = getInt(TYPE)
                mSchoolId = getString(SCHOOLID)
            }
        }
        initDatas()
    }

    private fun initDatas() {
        // The adapter is built on this empty list, and later pages are appended through addData.
        mTeacherListData = ArrayList()
        mTeacherListAdapter = SchoolTeacherListAdapter(mTeacherListData)

        // Despite the variable name, this layout is added as a list header, not set as the empty
        // view.
        var emptyView = LayoutInflater.from(context).inflate(R.layout.item_shool_teacher_list_header, null, false)
        mTeacherListAdapter!!.addHeaderView(emptyView)

        rv_teacher_list.layoutManager = LinearLayoutManager(context)
        rv_teacher_list.adapter = mTeacherListAdapter

        rv_teacher_list.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))

        mTeacherListAdapter!!.onItemClickListener = this
        mTeacherListAdapter!!.setOnLoadMoreListener(this)

        // The first request asks for page mCurrentPage, which is still 0 here, with 10 rows per
        // page.
        SchoolRequestCenter.getTeacherListBySchool(mSchoolId, mCurrentPage, mType, 10, this)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val bean = adapter!!.data[position] as TeacherListResponse.ListBean
        val intent = Intent(context, SchoolTeacherDetailActivity::class.java)
        intent.putExtra("teacherId", bean.id)
        startActivity(intent)
    }

    override fun doSuccess(respose: ZCResponse?, requestUrl: String?): Boolean {
        if (TextUtils.equals(requestUrl, "/teacher/getTeacherListBySchool")) {
            // If the response has no data, the parse returns null and the else branch shows the
            // empty view.
            mTeacherResponse = JSON.parseObject(respose!!.data, TeacherListResponse::class.java)
            if (mTeacherResponse != null) {
                with(mTeacherResponse!!) {
                    // With pages=3, pageNum=1 and nextPage=2, the next load-more call requests
                    // page 2. Once pageNum reaches 3, loading ends.
                    this@SchoolTeacherListCategoryFragment.mPageSise = pages
                    this@SchoolTeacherListCategoryFragment.mCurrentPage = pageNum
                    this@SchoolTeacherListCategoryFragment.mNextPage = nextPage
                    mTeacherListAdapter!!.addData(list)
                    mTeacherListAdapter!!.loadMoreComplete()
                    // A total of 0 pages means the school has no teachers of this type, so the
                    // empty view replaces the list.
                    if (this@SchoolTeacherListCategoryFragment.mPageSise < 1) {
                        EmptyViewUtil.getInstance().showEmptyView(mTeacherListAdapter, context)
                    }
                }
            } else {
                EmptyViewUtil.getInstance().showEmptyView(mTeacherListAdapter, context)
            }
        }
        return true
    }

    override fun onLoadMoreRequested() {
        if (mCurrentPage >= mPageSise) {
            // loadMoreEnd is posted so it runs after the RecyclerView's current layout or scroll
            // pass, not inside the callback.
            rv_teacher_list.post {
                mTeacherListAdapter!!.loadMoreEnd()
            }
        } else {
            SchoolRequestCenter.getTeacherListBySchool(mSchoolId, mNextPage, mType, 10, this)
        }
    }

    // A failed later page keeps the rows and offers a retry; a failed first page shows the empty
    // view.
    override fun doFaild(error: HttpTrowable?, url: String?): Boolean {
        mTeacherListAdapter!!.loadMoreFail()
        if (mTeacherListAdapter!!.data.isEmpty()) {
            EmptyViewUtil.getInstance().showEmptyView(mTeacherListAdapter, context)
        }
        return false
    }

    override fun httpCallBackPreFilter(result: String?, url: String?): Boolean {
        return false
    }

}
