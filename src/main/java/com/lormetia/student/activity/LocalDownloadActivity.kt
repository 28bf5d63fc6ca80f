/*
 * Lists the logged-in user's downloaded courseware records from the local database and lets the
 * user play or delete each one. initView builds the adapter over an empty list once. onResume then
 * calls initData every time the screen comes back, which re-queries by user id and swaps the
 * result into the adapter. A tap on an item's child view either opens
 * StudentMotionExerciseActivity with the record id, or deletes the record and reloads the list.
 */
package com.lormetia.student.activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lormetia.dancer.BaseApplication
import com.lormetia.dancer.R
import com.lormetia.dancer.base.BaseActivity
import com.lormetia.dancer.model.UserInfo
import com.lormetia.dao.DownloadCourseware
import com.lormetia.dao.gen.DownloadCoursewareDao
import com.lormetia.student.adapter.LocalDownloadAdapter
import kotlinx.android.synthetic.main.activity_local_download.*

class LocalDownloadActivity : BaseActivity(), BaseQuickAdapter.OnItemChildClickListener {
    // Replaced wholesale by each query in initData and handed to the adapter through setNewData;
    // it is never mutated in place.
    var downloadCoursewareList: List<DownloadCourseware>? = null
    var mAdapter: LocalDownloadAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_local_download)
        topbar.title.setText("本地下载")
        topbar.setLeftImageListener {
            onBackPressed()
        }
        initView()
    }

    fun initView() {
        downloadCoursewareList = ArrayList()
        // initView must run before initData because initData dereferences mAdapter with !!;
        // onCreate runs it before onResume does.
        mAdapter = LocalDownloadAdapter(downloadCoursewareList)
        rv_download_list.layoutManager = LinearLayoutManager(this)
        mAdapter!!.bindToRecyclerView(rv_download_list)
        mAdapter!!.setEmptyView(R.layout.layout_empty)
        mAdapter!!.onItemChildClickListener = this@LocalDownloadActivity
    }

    override fun onResume() {
        super.onResume()
        initData()
    }

    fun initData() {
        // Filters by the current user's id; UserInfo.getUserInfoInstance() must be non-null here
        // or !! throws.
        downloadCoursewareList = BaseApplication.getContext().daoSession.downloadCoursewareDao.queryBuilder()
                .where(DownloadCoursewareDao.Properties.UserId.eq(UserInfo.getUserInfoInstance()!!.id))
                .list()
        mAdapter!!.setNewData(downloadCoursewareList)
        mAdapter!!.notifyDataSetChanged()
        if (downloadCoursewareList == null || downloadCoursewareList!!.isEmpty()) {
            mAdapter!!.emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null, false)
        }
    }

    fun delete(downloadCourseware: DownloadCourseware) {
        // Removes the row through the shared dao session only; the list on screen stays stale
        // until initData queries again.
        BaseApplication.getContext().daoSession.delete(downloadCourseware)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // position indexes the adapter's current data, which is the most recently queried list.
        val item = adapter!!.data.get(position) as DownloadCourseware
        when (view!!.id) {
            R.id.toPlay -> {
                val downloadCourseware = adapter.getItem(position) as DownloadCourseware
                val intent1 = Intent(this@LocalDownloadActivity, StudentMotionExerciseActivity::class.java)
                // Only the record id is passed, under the key "downloadCoursewarId", so the
                // receiving activity must read that exact key.
                intent1.putExtra("downloadCoursewarId", downloadCourseware.id)
                startActivity(intent1)
            }
            R.id.ll_del -> {
                delete(item)
                // Re-queries so the deleted row disappears and the empty view is set if nothing
                // remains.
                initData()
            }
        }
    }
}
