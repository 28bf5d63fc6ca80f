/*
 * A view binding for the star screen. The constructor collects the layout's views into 32 slots
 * and hands them to the base class, and a single StarShow variable can be set. Dirty flags, read
 * and written under synchronized, track pending work. invalidateAll marks the flags and requests a
 * rebind, and executeBindings clears them without updating any view.
 */
package com.lormetia.dancer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.lormetia.dancer.R;
import com.lormetia.dancer.model.response.StarShow;

public class ActivityStar2BindingImpl extends ActivityStar2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is the root, and slots 1 and
        // 2, which are not listed here, are passed on as vpViewpage and tvTitle.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 3);
        sViewsWithIds.put(R.id.fl_layout, 4);
        sViewsWithIds.put(R.id.iv_action_bar_left, 5);
        sViewsWithIds.put(R.id.iv_change, 6);
        sViewsWithIds.put(R.id.iv_first, 7);
        sViewsWithIds.put(R.id.iv_search, 8);
        sViewsWithIds.put(R.id.iv_second, 9);
        sViewsWithIds.put(R.id.iv_third, 10);
        sViewsWithIds.put(R.id.layout_first_star, 11);
        sViewsWithIds.put(R.id.layout_mingshi, 12);
        sViewsWithIds.put(R.id.layout_putong, 13);
        sViewsWithIds.put(R.id.layout_qianyue, 14);
        sViewsWithIds.put(R.id.layout_ruzhu, 15);
        sViewsWithIds.put(R.id.layout_second_star, 16);
        sViewsWithIds.put(R.id.layout_third_star, 17);
        sViewsWithIds.put(R.id.n_scroll_view, 18);
        sViewsWithIds.put(R.id.rv_envent, 19);
        sViewsWithIds.put(R.id.rv_recommend, 20);
        sViewsWithIds.put(R.id.toolbar, 21);
        sViewsWithIds.put(R.id.tv_first_desc, 22);
        sViewsWithIds.put(R.id.tv_first_name, 23);
        sViewsWithIds.put(R.id.tv_first_type, 24);
        sViewsWithIds.put(R.id.tv_second_desc, 25);
        sViewsWithIds.put(R.id.tv_second_name, 26);
        sViewsWithIds.put(R.id.tv_second_type, 27);
        sViewsWithIds.put(R.id.tv_third_desc, 28);
        sViewsWithIds.put(R.id.tv_third_name, 29);
        sViewsWithIds.put(R.id.tv_third_type, 30);
        sViewsWithIds.put(R.id.view_back, 31);
    }
    // views
    @NonNull
    private final CoordinatorLayout mboundView0;

    public ActivityStar2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 32 is the slot count, covering indexes 0 through 31 as the constructor below uses them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityStar2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields this binding watches, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.support.design.widget.AppBarLayout) bindings[3]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.support.v4.widget.NestedScrollView) bindings[18]
            , (android.support.v7.widget.RecyclerView) bindings[19]
            , (android.support.v7.widget.RecyclerView) bindings[20]
            , (android.support.v7.widget.Toolbar) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[31]
            , (com.lormetia.dancer.views.ViewPageWithIndicator) bindings[1]
            );
        this.mboundView0 = (CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvTitle.setTag(null);
        this.vpViewpage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any non-zero value makes hasPendingBindings report true until executeBindings
                // runs.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 2 is the only one accepted. Other ids return false, so the caller can tell
        // that this binding has no such variable.
        if (2 == variableId) {
            setStarShow((StarShow) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setStarShow(@Nullable StarShow StarShow) {
        // This only stores the value: no dirty flag is set and no rebind is requested, so nothing
        // on screen changes from this call.
        this.mStarShow = StarShow;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock, so a concurrent invalidateAll is not
            // lost; no view is updated afterwards.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
