/*
 * Shows a paged, pull-to-refresh list of match notices and opens a web detail page when one is
 * tapped. Each page request passes this fragment as the HttpCallBack, so replies come back to
 * doSuccess or doFaild. Whether the refresh spinner is showing decides what a reply does: it
 * replaces the list (refresh) or is appended to it (load more). The pages, pageNum and nextPage
 * values from the last reply drive onLoadMoreRequested. onResume starts a fresh refresh each time
 * the fragment resumes.
 */
package com.lormetia.school.fragment

import android.content.Intent
import android.os.Bundle
import android.support.v4.widget.SwipeRefreshLayout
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
import com.lormetia.dancer.common.SystemConfig
import com.lormetia.dancer.http.HttpCallBack
import com.lormetia.dancer.http.HttpTrowable
import com.lormetia.dancer.http.ZCResponse
import com.lormetia.dancer.model.response.ResponseUserInfo
import com.lormetia.dancer.utils.SharedPreferencesUtil
import com.lormetia.school.activity.NewsDetailsWebViewActivity
import com.lormetia.school.adapter.GameAdvanceNoticeAdapter
import com.lormetia.school.http.SchoolRequestCenter
import com.lormetia.school.model.response.GameAdvanceNoticeResponse
import kotlinx.android.synthetic.main.fragment_game_advance_notice.*

/***
 * 比赛预告
 */
class GameAdvanceNoticeFragment: BaseFragment(), HttpCallBack, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    // Total page count from the last reply; onLoadMoreRequested stops paging once mCurrentPage
    // reaches it.
    var mPageSise: Int = 0
    var mCurrentPage: Int = 0
    // Page number sent with the next load-more request, taken from the reply's nextPage.
    var mNextPage: Int = 0
    var isRefresh: Boolean = false
    var mGameAdvanceNoticeResponse: GameAdvanceNoticeResponse? = null
    var mNoticeData: ArrayList<GameAdvanceNoticeResponse.ListBean> = ArrayList()
    var mNoticeAdapter: GameAdvanceNoticeAdapter? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_game_advance_notice, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData()
    }


    // Must run after the view exists because it touches rv_game and refreshLayout.
    private fun initData(){
        // mCurrentPage is still 0 here, so this asks for page 0 with 10 items.
        SchoolRequestCenter.getNewsList(mCurrentPage, 10, this)
        mNoticeData = ArrayList()
        mNoticeAdapter =
            GameAdvanceNoticeAdapter(
                mNoticeData
            )
        rv_game.adapter = mNoticeAdapter
        rv_game.layoutManager = LinearLayoutManager(context)
        rv_game.addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
        mNoticeAdapter!!.setOnItemClickListener(this)
        mNoticeAdapter!!.setOnLoadMoreListener(this)
        refreshLayout.setOnRefreshListener(this)
    }


    override fun onResume() {
        super.onResume()
        // Posting defers showing the spinner until the refresh layout's pending layout work has
        // run.
        refreshLayout.post {
            refreshLayout.isRefreshing = true
            onRefresh()
        }
    }

    override fun doSuccess(
        respose: ZCResponse?,
        requestUrl: String?
    ): Boolean {
        if (TextUtils.equals(requestUrl, "/school/getMatchList")) {
            mGameAdvanceNoticeResponse = JSON.parseObject(respose!!.data, GameAdvanceNoticeResponse::class.java)
            mGameAdvanceNoticeResponse?.let {
                mPageSise = it.pages
                mCurrentPage = it.pageNum
                mNextPage = it.nextPage
                // onRefresh sets isRefreshing, so a reply that arrives while it is true belongs to
                // a refresh. Any other reply belongs to load more.
                if (refreshLayout.isRefreshing) {//如果正在刷新
                    // The spinner stays visible for another 500 ms before it hides.
                    refreshLayout.postDelayed({
                        refreshLayout.isRefreshing = false
                    }, 500)
                    mNoticeAdapter!!.setNewData(mGameAdvanceNoticeResponse!!.list)
                } else {//正在加载更多
                    mNoticeAdapter!!.addData(mGameAdvanceNoticeResponse!!.list)
                }
                // Turns load-more back on after onRefresh switched it off.
                mNoticeAdapter!!.setEnableLoadMore(true)
                mNoticeAdapter!!.loadMoreComplete()
            }
        }
        // Returns true for every URL, including ones it does not handle.
        return true
    }

    override fun doFaild(
        error: HttpTrowable?,
        url: String?
    ): Boolean {
        if (TextUtils.equals(url, "/school/getMatchList")) {
            mNoticeAdapter!!.setEnableLoadMore(true)
            // A failed refresh only hides the spinner. A failed load-more marks the adapter's
            // footer as failed.
            if (refreshLayout.isRefreshing) {
                refreshLayout.isRefreshing = false
            } else {
                mNoticeAdapter!!.loadMoreFail()
            }
        }
        return false
    }

    override fun httpCallBackPreFilter(
        result: String?,
        url: String?
    ): Boolean {
        return false
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val bean: GameAdvanceNoticeResponse.ListBean = adapter!!.data[position] as GameAdvanceNoticeResponse.ListBean
        SchoolRequestCenter.browseNews(bean.id, this)
        val intent = Intent(context, NewsDetailsWebViewActivity::class.java)
        intent.putExtra("title", bean.title)
        intent.putExtra("image", SystemConfig.ZHUXUE_IMAGE_URL +"/"+ bean.photoUri)
        // Expects a ResponseUserInfo stored under "userInfo". Its id and the item id go into the
        // page's query string.
        intent.putExtra("url", SystemConfig.TEACHER_PRODUCK_URL + "/match.html?aid-accountContentId=" +
            (SharedPreferencesUtil.readObject(context!!, "userInfo") as ResponseUserInfo).id + "&id=" + bean.id)
        startActivity(intent)
    }

    override fun onLoadMoreRequested() {
        // With pages = 3 and pageNum = 3 the list ends. With pageNum = 1 it requests nextPage (2).
        if (mCurrentPage >= mPageSise) {
            rv_game.post {
                mNoticeAdapter!!.loadMoreEnd()
            }
        } else {
            SchoolRequestCenter.getNewsList(mNextPage, 10, this)
        }
    }

    override fun onRefresh() {
        // Load-more stays off while a refresh is in flight. doSuccess and doFaild turn it back on.
        mNoticeAdapter!!.setEnableLoadMore(false)
        // A refresh always restarts from page 0, whatever page was loaded before.
        SchoolRequestCenter.getNewsList(0, 10, this)
        refreshLayout.isRefreshing = true
    }

}
