/*
 * Exposes five views of the activity_apply_star layout as final fields and holds one bindable
 * RequestStarApply that a subclass writes into those views. Instances come from the static inflate
 * and bind factories, which pass this layout resource to ViewDataBinding and cast the result. The
 * subclass resolves each view and implements setRequestStarApply, after which the name and ID
 * number fields show the model's values.
 */
package com.lormetia.dancer.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.model.request.RequestStarApply;

public abstract class ActivityApplyStarBinding extends ViewDataBinding {

    @NonNull
    public final EditText etIdNumber;
    @NonNull
    public final EditText etName;
    @NonNull
    public final ImageView ivActionBarLeft;
    @NonNull
    public final TextView tvCommit;
    @NonNull
    public final TextView tvTitle;
    /**
     * The current model, null until setRequestStarApply runs; the subclass reads it on each
     * binding pass and from its text listeners.
     */
    @Bindable
    protected RequestStarApply mRequestStarApply;

    /**
     * Only stores the view references that the subclass resolved; the local field count goes
     * straight to ViewDataBinding.
     */
    protected ActivityApplyStarBinding(Object _bindingComponent, View _root, int _localFieldCount, EditText etIdNumber, EditText etName, ImageView ivActionBarLeft, TextView tvCommit, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etIdNumber = etIdNumber;
        this.etName = etName;
        this.ivActionBarLeft = ivActionBarLeft;
        this.tvCommit = tvCommit;
        this.tvTitle = tvTitle;
    }

    /**
     * The subclass stores the model here, marks it dirty and requests a rebind.
     */
    public abstract void setRequestStarApply(@Nullable RequestStarApply requestStarApply);

    @Nullable
    public RequestStarApply getRequestStarApply() {
        return mRequestStarApply;
    }

    @NonNull
    public static ActivityApplyStarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using DataBindingUtil.getDefaultComponent() as the
        // component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityApplyStarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (ActivityApplyStarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_apply_star, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityApplyStarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityApplyStarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the returned root is detached.
        return (ActivityApplyStarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_apply_star, null, false, component);
    }

    public static ActivityApplyStarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityApplyStarBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to ViewDataBinding.bind with this layout id, and the cast expects a view
        // inflated from activity_apply_star.
        return (ActivityApplyStarBinding) bind(component, view, R.layout.activity_apply_star);
    }
}
