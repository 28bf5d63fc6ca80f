/*
 * Concrete binding for fragment_main2. It resolves its views once through mapBindings and the
 * static id table, passes them to the parent, clears the root tag, claims the root and queues a
 * rebind. StarShow enters through setStarShow or through setVariable with id 2. A rebind just
 * takes and zeroes the dirty flags.
 */
package com.lormetia.dancer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lormetia.dancer.model.response.StarShow;

public class FragmentMain2BindingImpl extends FragmentMain2Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids fill slots 1 to 5; slot 0 is the root, located by its tag.
        sViewsWithIds.put(com.lormetia.dancer.R.id.tab_layout_temp, 1);
        sViewsWithIds.put(com.lormetia.dancer.R.id.layout_top, 2);
        sViewsWithIds.put(com.lormetia.dancer.R.id.layout_search, 3);
        sViewsWithIds.put(com.lormetia.dancer.R.id.tab_layout, 4);
        sViewsWithIds.put(com.lormetia.dancer.R.id.content, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;

    public FragmentMain2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the highest slot, 5 for content, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentMain2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[5]
            , (LinearLayout) bindings[3]
            , (LinearLayout) bindings[2]
            , (TabLayout) bindings[4]
            , (TabLayout) bindings[1]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Drops the root's mapping tag once slot 0 has been read.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, so earlier bits are discarded.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending from construction until executeBindings zeroes the word.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 2 is accepted; other ids return false. A wrong type throws at the cast, and null
        // is stored.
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
        // Only stores the reference; no flag is set and no rebind is requested.
        this.mStarShow = StarShow;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields exist, so every change is ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared under the lock that invalidateAll uses.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
