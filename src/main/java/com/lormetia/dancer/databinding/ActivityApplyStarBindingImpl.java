/*
 * Keeps the name and ID number EditTexts and a RequestStarApply in sync in both directions.
 * setRequestStarApply and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings then copies the model's idCard and name into the two fields and, on a full
 * invalidation, attaches text watchers. Those watchers fire the two InverseBindingListener fields,
 * which read each field's text and write it back through setIdCard or setName. mDirtyFlags is read
 * and written under the instance lock.
 */
package com.lormetia.dancer.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.lormetia.dancer.R;
import com.lormetia.dancer.model.request.RequestStarApply;

public class ActivityApplyStarBindingImpl extends ActivityApplyStarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_action_bar_left,5);
        sViewsWithIds.put(R.id.tv_title,6);
        sViewsWithIds.put(R.id.tv_commit, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView2;

    public ActivityApplyStarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 8-slot array, with slots 5 to 7 coming from the id map above, and
        // the private constructor then casts each slot by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityApplyStarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 becomes etIdNumber and slot 3 becomes etName. The local field count is 0 because
        // no observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[4]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            );
        // The ID number field's tag is set to a string resource, while the tag of every other
        // bound view is cleared.
        this.etIdNumber.setTag(etIdNumber.getResources().getString(R.string.reg_identitycard));
        this.etName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Field initializers have already run at this point, so the starting all-ones mDirtyFlags
        // is replaced by 0x2 and the first pass is a full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full invalidation. It also passes the 0x3 mask, so a full pass both
                // sets the text and attaches the watchers.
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
        // Only id 1 is accepted, and any other id returns false without changing anything. A value
        // under id 1 that is not a RequestStarApply throws ClassCastException.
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
        synchronized(this) {
            // Bit 0x1 marks a model change. For example, flags 0 become 0x1, so the next pass
            // rewrites both fields but skips the watcher setup that is guarded by 0x2.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags in one locked step means bits set while binding runs are
        // kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String requestStarApplyIdCard = null;
        java.lang.String requestStarApplyName = null;
        com.lormetia.dancer.model.request.RequestStarApply requestStarApply = mRequestStarApply;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model both strings stay null, and null is passed as the text of both
                // fields.
                if (requestStarApply != null) {
                    // read requestStarApply.idCard
                    requestStarApplyIdCard = requestStarApply.getIdCard();
                    // read requestStarApply.name
                    requestStarApplyName = requestStarApply.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.etIdNumber, requestStarApplyIdCard);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.etName, requestStarApplyName);
        }
        // Watchers are attached only on a full invalidation, so swapping the model does not
        // register them again.
        if ((dirtyFlags & 0x2L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etIdNumber, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etIdNumberandroidTextAttrChanged);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameandroidTextAttrChanged);
        }
    }
        /**
         * Runs after the ID number text changes. It reads the current text and stores it through
         * setIdCard, and when no model is set the edit stays only in the view.
         */
        private InverseBindingListener etIdNumberandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of requestStarApply.idCard
                //         is requestStarApply.setIdCard((java.lang.String) callbackArg_0)
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etIdNumber);
                // requestStarApply != null
                boolean requestStarApplyJavaLangObjectNull = false;
                // requestStarApply
                com.lormetia.dancer.model.request.RequestStarApply requestStarApply = mRequestStarApply;



                requestStarApplyJavaLangObjectNull = (requestStarApply) != (null);
                if (requestStarApplyJavaLangObjectNull) {




                    requestStarApply.setIdCard(((java.lang.String) (callbackArg_0)));
                }
            }
        };
        /**
         * Same as the listener above, but for the name field, storing through setName. A null
         * model drops the write.
         */
        private InverseBindingListener etNameandroidTextAttrChanged = new InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of requestStarApply.name
                //         is requestStarApply.setName((java.lang.String) callbackArg_0)
                java.lang.String callbackArg_0 = android.databinding.adapters.TextViewBindingAdapter.getTextString(etName);
                // requestStarApply != null
                boolean requestStarApplyJavaLangObjectNull = false;
                // requestStarApply
                com.lormetia.dancer.model.request.RequestStarApply requestStarApply = mRequestStarApply;



                requestStarApplyJavaLangObjectNull = (requestStarApply) != (null);
                if (requestStarApplyJavaLangObjectNull) {




                    requestStarApply.setName(((java.lang.String) (callbackArg_0)));
                }
            }
        };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
