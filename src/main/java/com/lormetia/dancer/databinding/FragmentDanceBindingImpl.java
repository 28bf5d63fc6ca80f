/*
 * Concrete binding for fragment_dance. mapBindings walks the tree once using the static id-to-slot
 * table, and the result is cast into the eight view fields of the parent. The constructor clears
 * the root's mapping tag, marks the root as owned and queues a first rebind. StarShow can be set
 * directly or through setVariable with id 2, and only the reference is stored. Rebinding consists
 * of taking and zeroing the dirty flags under the object lock; no view is written.
 */
package com.lormetia.dancer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetia.dancer.custom.AutoNewLineLayout;
import com.lormetia.dancer.model.response.StarShow;
import com.lormetia.dancer.views.ViewPageWithIndicator;

public class FragmentDanceBindingImpl extends FragmentDanceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 8 come from view ids; slot 0 is left for the root, which is located by its
        // tag rather than by an id.
        sViewsWithIds.put(com.lormetia.dancer.R.id.scrollView, 1);
        sViewsWithIds.put(com.lormetia.dancer.R.id.vp_viewpage, 2);
        sViewsWithIds.put(com.lormetia.dancer.R.id.layout_dance_type, 3);
        sViewsWithIds.put(com.lormetia.dancer.R.id.tv_category, 4);
        sViewsWithIds.put(com.lormetia.dancer.R.id.dance_type, 5);
        sViewsWithIds.put(com.lormetia.dancer.R.id.layout_hot_video, 6);
        sViewsWithIds.put(com.lormetia.dancer.R.id.tab_layout, 7);
        sViewsWithIds.put(com.lormetia.dancer.R.id.hot_video, 8);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentDanceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the highest slot, 8 for hot_video, plus one, which sizes the array for every index
        // read below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private FragmentDanceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AutoNewLineLayout) bindings[5]
            , (RecyclerView) bindings[8]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[6]
            , (NestedScrollView) bindings[1]
            , (TabLayout) bindings[7]
            , (TextView) bindings[4]
            , (ViewPageWithIndicator) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's mapping tag after its slot has been taken.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The field initializer has already set all bits by this point; invalidateAll overwrites
        // them with 0x2 and requests a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags instead of adding a bit, so 0x2 is the only pending flag
                // afterwards.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, so this returns true from construction until
            // executeBindings zeroes the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts only id 2 and reports false for anything else. A non-StarShow value throws at
        // the cast, and null is stored as is.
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
        // Stores the reference without touching mDirtyFlags, so hasPendingBindings is unaffected.
        this.mStarShow = StarShow;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With zero local fields nothing is observed, so every field change is reported as
        // ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The read and the reset happen under one lock, so an invalidateAll running at the same
        // time cannot slip in between them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
