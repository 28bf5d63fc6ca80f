/*
 * Exposes three views of the activity_apply_star_fail layout and holds a bindable RequestStarApply
 * for a subclass to use: an apply-again text, the action bar icon and the title. Instances come
 * from the static inflate and bind factories, which pass this layout resource to ViewDataBinding
 * and cast the result to this type.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.model.request.RequestStarApply;

public abstract class ActivityApplyStarFailBinding extends ViewDataBinding {

    @NonNull
    public final TextView appLyAgain;
    @NonNull
    public final ImageView ivActionBarLeft;
    @NonNull
    public final TextView tvTitle;
    /**
     * Set through the subclass. The getter below returns the stored reference as is, which may be
     * null.
     */
    @Bindable
    protected RequestStarApply mRequestStarApply;

    /**
     * Stores the views that the subclass resolved from the layout; none of them are null-checked
     * here.
     */
    protected ActivityApplyStarFailBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView appLyAgain, ImageView ivActionBarLeft, TextView tvTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appLyAgain = appLyAgain;
        this.ivActionBarLeft = ivActionBarLeft;
        this.tvTitle = tvTitle;
    }

    /**
     * Abstract, so the subclass decides what setting the model does.
     */
    public abstract void setRequestStarApply(@Nullable RequestStarApply requestStarApply);

    @Nullable
    public RequestStarApply getRequestStarApply() {
        return mRequestStarApply;
    }

    @NonNull
    public static ActivityApplyStarFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityApplyStarFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate variant ends in inflateInternal with this layout, and the shorter forms
        // supply the default component.
        return (ActivityApplyStarFailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_apply_star_fail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityApplyStarFailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityApplyStarFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given and attachToRoot is false, so the returned root is detached.
        return (ActivityApplyStarFailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_apply_star_fail, null, false, component);
    }

    public static ActivityApplyStarFailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityApplyStarFailBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects a view inflated from activity_apply_star_fail.
        return (ActivityApplyStarFailBinding) bind(component, view, R.layout.activity_apply_star_fail);
    }
}
