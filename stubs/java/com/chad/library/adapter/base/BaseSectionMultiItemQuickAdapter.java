// Stand-in for BaseRecyclerViewAdapterHelper 2.9.x: BaseSectionMultiItemQuickAdapter. Header rows use
// the section head layout and convertHead(); other rows use the layout added for their item type.
package com.chad.library.adapter.base;

import android.util.SparseIntArray;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.SectionMultiEntity;

import java.util.List;

public abstract class BaseSectionMultiItemQuickAdapter<T extends SectionMultiEntity, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    protected static final int SECTION_HEADER_VIEW = 0x00000444;

    private final SparseIntArray layouts = new SparseIntArray();
    protected int mSectionHeadResId;

    public BaseSectionMultiItemQuickAdapter(int sectionHeadResId, List<T> data) {
        super(data);
        this.mSectionHeadResId = sectionHeadResId;
    }

    protected void addItemType(int type, int layoutResId) {
        layouts.put(type, layoutResId);
    }

    protected abstract void convertHead(K helper, T item);

    @Override
    protected int getDefItemViewType(int position) {
        T item = mData.get(position);
        return item.isHeader ? SECTION_HEADER_VIEW : item.getItemType();
    }

    @Override
    protected K onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == SECTION_HEADER_VIEW) return createItemHolder(parent, mSectionHeadResId);
        return createItemHolder(parent, layouts.get(viewType, mLayoutResId));
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == SECTION_HEADER_VIEW) {
            // Header rows are bound here without being set to span the full width under a
            // StaggeredGridLayoutManager, unlike the library, which calls setFullSpan on them
            // first.
            convertHead(holder, getItem(position - getHeaderViewsCount()));
        } else {
            super.onBindViewHolder(holder, position);
        }
    }
}
