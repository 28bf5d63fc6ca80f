/*
 * Gives typed access to the views of the activity_star_type layout and to one StarShow variable.
 * Callers get an instance in one of two ways: an inflate overload builds the view tree from the
 * layout, and bind wraps a view tree that already exists. The short overloads add the default
 * binding component and forward to the deprecated overloads, which do the work. The constructor
 * receives every view already looked up, so the public view fields are set once and never change.
 * A subclass stores the variable through setStarShow, and getStarShow reads it back.
 */
package com.lormetia.dancer.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.model.response.StarShow;

public abstract class ActivityStarTypeBinding extends ViewDataBinding {
    /**
     * Each public view field is final and filled once by the constructor, so callers can read it
     * at any time after construction without a view lookup.
     */
    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final FrameLayout flLayout;
    @NonNull
    public final ImageView ivActionBarLeft;
    @NonNull
    public final ImageView ivTypeImage;
    @NonNull
    public final RelativeLayout layoutTypeDesc;
    @NonNull
    public final NestedScrollView nScrollView;
    @NonNull
    public final RecyclerView rvStar;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvTypeDesc;
    @NonNull
    public final TextView tvTypeName;
    /**
     * Holds the variable that the subclass setter writes; getStarShow returns null until a value
     * has been stored.
     */
    @Bindable
    protected StarShow mStarShow;

    /**
     * The super call must come first. The views are then copied by parameter position, so a caller
     * that swapped the two TextView arguments would quietly leave tvTypeDesc and tvTypeName
     * holding each other's views.
     */
    protected ActivityStarTypeBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbar, FrameLayout flLayout, ImageView ivActionBarLeft, ImageView ivTypeImage, RelativeLayout layoutTypeDesc, NestedScrollView nScrollView, RecyclerView rvStar, TextView tvTitle, TextView tvTypeDesc, TextView tvTypeName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.flLayout = flLayout;
        this.ivActionBarLeft = ivActionBarLeft;
        this.ivTypeImage = ivTypeImage;
        this.layoutTypeDesc = layoutTypeDesc;
        this.nScrollView = nScrollView;
        this.rvStar = rvStar;
        this.tvTitle = tvTitle;
        this.tvTypeDesc = tvTypeDesc;
        this.tvTypeName = tvTypeName;
    }

    public abstract void setStarShow(@Nullable StarShow starShow);

    @Nullable
    public StarShow getStarShow() {
        return mStarShow;
    }

    @NonNull
    public static ActivityStarTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passing a null root with attachToRoot false gives a tree that is not added to any
        // parent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static ActivityStarTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.activity_star_type and wraps it; when attachToRoot is true the new
        // tree is also added to root.
        return ViewDataBinding.<ActivityStarTypeBinding>inflateInternal(inflater, R.layout.activity_star_type, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityStarTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static ActivityStarTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and no attaching, so the layout's root view gets no layout
        // params from a parent.
        return ViewDataBinding.<ActivityStarTypeBinding>inflateInternal(inflater, R.layout.activity_star_type, null, false, component);
    }

    /**
     * Wraps a view that is already inflated, using the default component.
     */
    public static ActivityStarTypeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static ActivityStarTypeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast throws ClassCastException if the binding found for the view is not an
        // ActivityStarTypeBinding.
        return (ActivityStarTypeBinding)bind(component, view, R.layout.activity_star_type);
    }
}
