/*
 * Lists downloaded coursewares by title and exposes two child views per row as clicks for the host
 * to handle.
 */
package com.lormetia.student.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lormetia.dancer.R;
import com.lormetia.dao.DownloadCourseware;

import java.util.List;

public class LocalDownloadAdapter extends BaseQuickAdapter<DownloadCourseware, BaseViewHolder> {

    public LocalDownloadAdapter(@Nullable List<DownloadCourseware> data) {
        super(R.layout.item_local_download, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, DownloadCourseware item) {
        helper.setText(R.id.tv_title,item.getTitle());
        // addOnClickListener routes taps on these views to the adapter's item-child-click
        // listener, so delete and play act only if the owner sets that listener.
        helper.addOnClickListener(R.id.ll_del);
        helper.addOnClickListener(R.id.toPlay);

    }
}
