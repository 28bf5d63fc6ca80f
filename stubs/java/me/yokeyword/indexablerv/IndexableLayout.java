/*
 * Stand-in for indexablerecyclerview's IndexableLayout: a RecyclerView listing the adapter's
 * entities grouped by the uppercased first character of their index field (no pinyin here;
 * anything but A-Z goes under "#", last), each group under a title row.
 */
package me.yokeyword.indexablerv;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class IndexableLayout extends FrameLayout {
    private static final int TYPE_TITLE = 0, TYPE_CONTENT = 1;
    private final RecyclerView mRecyclerView;
    private IndexableAdapter<IndexableEntity> mAdapter;
    /** Each row is either a title String or an entity. */
    private final List<Object> mRows = new ArrayList<>();

    public IndexableLayout(Context context) {
        this(context, null);
    }

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        // Only the list goes into the layout, unlike the library's IndexableLayout, which also
        // shows a side letter bar and a title that sticks while scrolling.
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @SuppressWarnings("unchecked")
    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        mAdapter = (IndexableAdapter<IndexableEntity>) adapter;
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public int getItemViewType(int position) {
                return mRows.get(position) instanceof String ? TYPE_TITLE : TYPE_CONTENT;
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return viewType == TYPE_TITLE ? mAdapter.onCreateTitleViewHolder(parent) : mAdapter.onCreateContentViewHolder(parent);
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                Object row = mRows.get(position);
                if (row instanceof String) mAdapter.onBindTitleViewHolder(holder, (String) row);
                else mAdapter.onBindContentViewHolder(holder, (IndexableEntity) row);
            }

            @Override
            public int getItemCount() {
                return mRows.size();
            }
        };
        adapter.setOnChanged(() -> {
            buildRows();
            rows.notifyDataSetChanged();
        });
        buildRows();
        mRecyclerView.setAdapter(rows);
    }

    private static String indexOf(IndexableEntity entity) {
        String field = entity.getFieldIndexBy();
        if (field == null || field.isEmpty()) return "#";
        String first = field.substring(0, 1).toUpperCase(Locale.ROOT);
        return first.charAt(0) >= 'A' && first.charAt(0) <= 'Z' ? first : "#";
    }

    private void buildRows() {
        mRows.clear();
        List<IndexableEntity> items = new ArrayList<>(mAdapter.getItems());
        // The pinyin field just gets the raw index field, whereas the library converts Chinese
        // characters to pinyin, so a Chinese name lands under "#" here, not under its pinyin
        // initial.
        for (IndexableEntity e : items) e.setFieldPinyinIndexBy(e.getFieldIndexBy());
        Collections.sort(items, (a, b) -> {
            String ia = indexOf(a), ib = indexOf(b);
            if (!ia.equals(ib)) return ia.equals("#") ? 1 : ib.equals("#") ? -1 : ia.compareTo(ib);
            String fa = a.getFieldIndexBy() == null ? "" : a.getFieldIndexBy();
            String fb = b.getFieldIndexBy() == null ? "" : b.getFieldIndexBy();
            return fa.compareToIgnoreCase(fb);
        });
        String current = null;
        for (IndexableEntity e : items) {
            String index = indexOf(e);
            if (!index.equals(current)) {
                mRows.add(index);
                current = index;
            }
            mRows.add(e);
        }
    }
}
