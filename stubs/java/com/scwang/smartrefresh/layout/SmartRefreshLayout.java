// Stand-in for SmartRefreshLayout 1.x: a FrameLayout holding its content child and a refresh header
// (a ClassicsHeader child from the layout, or one of its own). Pulling down past a threshold while
// the content is at its top, or autoRefresh(), shows the header and calls onRefresh(this);
// finishRefresh() hides it again.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private RefreshHeader mRefreshHeader;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private boolean mRefreshing;
    private float mDownY;
    private boolean mDragging;
    private final int mTouchSlop;
    private final int mTriggerDistance;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTriggerDistance = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (mContent == null) {
                mContent = child;
            }
        }
        ensureHeader();
    }

    private void ensureHeader() {
        if (mRefreshHeader == null) {
            mRefreshHeader = new ClassicsHeader(getContext());
            addView(mRefreshHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        View header = mRefreshHeader.getView();
        LayoutParams lp = (LayoutParams) header.getLayoutParams();
        lp.gravity = Gravity.TOP;
        header.bringToFront();
        header.setVisibility(mRefreshing ? VISIBLE : GONE);
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        ensureHeader();
        return mRefreshHeader;
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public boolean autoRefresh() {
        if (mRefreshing) return false;
        // The listener's onRefresh runs at once, inside this call. The library first animates the
        // header open and calls the listener afterwards.
        startRefresh();
        return true;
    }

    private void startRefresh() {
        ensureHeader();
        mRefreshing = true;
        mRefreshHeader.onStateChanged(true, false);
        mRefreshHeader.getView().setVisibility(VISIBLE);
        if (mContent != null) mContent.setTranslationY(0);
        if (mRefreshListener != null) mRefreshListener.onRefresh(this);
    }

    @Override
    public RefreshLayout finishRefresh() {
        // The header is hidden at once, where the library animates it closed.
        mRefreshing = false;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(false, false);
            mRefreshHeader.getView().setVisibility(GONE);
        }
        if (mContent != null) mContent.setTranslationY(0);
        return this;
    }

    private boolean contentAtTop() {
        for (int i = 0; mContent == null && i < getChildCount(); i++) {
            if (!(getChildAt(i) instanceof RefreshHeader)) mContent = getChildAt(i);
        }
        return mContent == null || !mContent.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mRefreshing) return super.onInterceptTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getY() - mDownY > mTouchSlop && contentAtTop()) mDragging = true;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mRefreshing) return super.onTouchEvent(ev);
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dy > 0 && contentAtTop()) {
                    mDragging = true;
                    ensureHeader();
                    // The header appears at full size as soon as a drag starts, and only the
                    // content moves, by half the drag distance. The library moves the header with
                    // the finger instead.
                    mRefreshHeader.getView().setVisibility(VISIBLE);
                    mRefreshHeader.onStateChanged(false, dy >= mTriggerDistance);
                    if (mContent != null) mContent.setTranslationY(dy / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean trigger = mDragging && dy >= mTriggerDistance && ev.getActionMasked() == MotionEvent.ACTION_UP;
                mDragging = false;
                if (trigger) {
                    startRefresh();
                } else {
                    finishRefresh();
                }
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
