/*
 * Wraps the views of the fragment_dance layout together with a StarShow variable. An inflate
 * overload builds a new tree from the layout, and bind attaches to a tree that already exists.
 * Each overload without a component fills in the default one and forwards to a deprecated overload
 * that takes the component as Object. The constructor takes the eight views already resolved, so
 * each public field keeps the same view for the life of the binding. A subclass writes the
 * variable through setStarShow, and getStarShow returns it.
 */
package com.lormetia.dancer.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.custom.AutoNewLineLayout;
import com.lormetia.dancer.model.response.StarShow;
import com.lormetia.dancer.views.ViewPageWithIndicator;

public abstract class FragmentDanceBinding extends ViewDataBinding {
    /**
     * Final views set once by the constructor; they are read directly, so no lookup by id is
     * needed after construction.
     */
    @NonNull
    public final AutoNewLineLayout danceType;
    @NonNull
    public final RecyclerView hotVideo;
    @NonNull
    public final LinearLayout layoutDanceType;
    @NonNull
    public final LinearLayout layoutHotVideo;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TextView tvCategory;
    @NonNull
    public final ViewPageWithIndicator vpViewpage;
    /**
     * Written by the subclass setter; it stays null until setStarShow or setVariable stores a
     * value.
     */
    @Bindable
    protected StarShow mStarShow;

    /**
     * The views are stored by position. hotVideo and the two LinearLayouts come from adjacent
     * arguments, so passing layoutDanceType and layoutHotVideo in swapped order would give each
     * field the other's container with no error.
     */
    protected FragmentDanceBinding(Object _bindingComponent, View _root, int _localFieldCount, AutoNewLineLayout danceType, RecyclerView hotVideo, LinearLayout layoutDanceType, LinearLayout layoutHotVideo, NestedScrollView scrollView, TabLayout tabLayout, TextView tvCategory, ViewPageWithIndicator vpViewpage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.danceType = danceType;
        this.hotVideo = hotVideo;
        this.layoutDanceType = layoutDanceType;
        this.layoutHotVideo = layoutHotVideo;
        this.scrollView = scrollView;
        this.tabLayout = tabLayout;
        this.tvCategory = tvCategory;
        this.vpViewpage = vpViewpage;
    }

    public abstract void setStarShow(@Nullable StarShow starShow);

    @Nullable
    public StarShow getStarShow() {
        return mStarShow;
    }

    @NonNull
    public static FragmentDanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. With attachToRoot false, root only supplies layout params
        // and the tree stays detached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static FragmentDanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.fragment_dance; when attachToRoot is true the tree is added to root as
        // well.
        return ViewDataBinding.<FragmentDanceBinding>inflateInternal(inflater, R.layout.fragment_dance, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentDanceBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, using the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static FragmentDanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToRoot false, the new tree is returned detached and its
        // root view has no parent layout params.
        return ViewDataBinding.<FragmentDanceBinding>inflateInternal(inflater, R.layout.fragment_dance, null, false, component);
    }

    public static FragmentDanceBinding bind(@NonNull View view) {
        // Wraps an existing fragment_dance view with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static FragmentDanceBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException if the binding looked up for view is not a
        // FragmentDanceBinding.
        return (FragmentDanceBinding)bind(component, view, R.layout.fragment_dance);
    }
}
