/*
 * Resolves the views of the apply-star failure screen and keeps the usual dirty-flag bookkeeping,
 * but copies no model data into the views. The constructor maps six slots, hands three of them to
 * the parent and keeps three LinearLayouts. executeBindings only clears the flags.
 * setRequestStarApply stores the model without setting a dirty bit or requesting a rebind.
 */
package com.lormetia.dancer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.lormetia.dancer.R;
import com.lormetia.dancer.model.request.RequestStarApply;

public class ActivityApplyStarFailBindingImpl extends ActivityApplyStarFailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_action_bar_left, 3);
        sViewsWithIds.put(R.id.tv_title, 4);
        sViewsWithIds.put(2131296374, 5);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView2;

    public ActivityApplyStarFailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityApplyStarFailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is passed as appLyAgain, slot 3 as the action bar icon and slot 4 as the title.
        // Slots 0 to 2 are the LinearLayouts kept below.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the initial all-ones flags with 0x2, so hasPendingBindings reports true until
        // the first pass clears them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Id 1 goes to setRequestStarApply, and any other id returns false.
        boolean variableSet = true;
        if (1 == variableId) {
            setRequestStarApply((RequestStarApply) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRequestStarApply(@Nullable RequestStarApply RequestStarApply) {
        this.mRequestStarApply = RequestStarApply;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Clearing the flags is the whole pass, so hasPendingBindings returns false afterwards
        // until invalidateAll runs again.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
