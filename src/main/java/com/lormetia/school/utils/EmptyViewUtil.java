/*
 * A single eager instance puts an empty-state layout on a BaseQuickAdapter.
 */
package com.lormetia.school.utils;

import android.content.Context;
import android.view.LayoutInflater;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormetia.dancer.R;

public class EmptyViewUtil {

    /**
     * Built at class load, so getInstance never returns null.
     */
    private static EmptyViewUtil instance = new EmptyViewUtil();

    private EmptyViewUtil() {
    }

    public static EmptyViewUtil getInstance() {
        return instance;
    }

    /**
     * recycleView加载为空的布局
     */
    public void showEmptyView(BaseQuickAdapter adapter, Context context) {
        if (adapter == null) {
            return;
        }
        // Clears any header views before the empty layout is set, so headers are not left above
        // it.
        if (adapter.getHeaderViewsCount() != 0) {
            adapter.removeAllHeaderView();
        }
        // A new view is inflated each call from the application context with no parent, so the
        // layout root's XML layout params are not applied.
        adapter.setEmptyView(LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.layout_empty, null, false));
        // Forces a redraw so the empty view replaces the old rows.
        adapter.notifyDataSetChanged();
    }

}
