/*
 * Stand-in for indexablerecyclerview's IndexableAdapter: holds the entities and creates/binds the
 * title and content rows that IndexableLayout lists.
 */
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class IndexableAdapter<T extends IndexableEntity> {
    private final List<T> mDatas = new ArrayList<>();
    private Runnable mOnChanged;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    public void setDatas(List<T> datas) {
        mDatas.clear();
        if (datas != null) mDatas.addAll(datas);
        if (mOnChanged != null) mOnChanged.run();
    }

    List<T> getItems() {
        return mDatas;
    }

    void setOnChanged(Runnable onChanged) {
        mOnChanged = onChanged;
    }
}
