/*
 * Wraps the fragment_main2 layout's five views and a StarShow variable. inflate builds a fresh
 * tree from the layout and bind wraps an existing one. Overloads without a component pass the
 * default component to the deprecated ones that take it as Object. The constructor receives the
 * views already resolved and keeps them in final fields. setStarShow is left to a subclass, and
 * getStarShow reads what the subclass stored.
 */
package com.lormetia.dancer.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.lormetia.dancer.R;
import com.lormetia.dancer.model.response.StarShow;

public abstract class FragmentMain2Binding extends ViewDataBinding {
    /**
     * Each view is fixed at construction and can be read directly afterwards.
     */
    @NonNull
    public final FrameLayout content;
    @NonNull
    public final LinearLayout layoutSearch;
    @NonNull
    public final LinearLayout layoutTop;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final TabLayout tabLayoutTemp;
    /**
     * Null until a subclass setter stores a StarShow.
     */
    @Bindable
    protected StarShow mStarShow;

    /**
     * Assignment is by argument position. tabLayout and tabLayoutTemp are both TabLayouts, so
     * swapping those two arguments compiles and quietly exchanges the fields.
     */
    protected FragmentMain2Binding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout content, LinearLayout layoutSearch, LinearLayout layoutTop, TabLayout tabLayout, TabLayout tabLayoutTemp) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.layoutSearch = layoutSearch;
        this.layoutTop = layoutTop;
        this.tabLayout = tabLayout;
        this.tabLayoutTemp = tabLayoutTemp;
    }

    public abstract void setStarShow(@Nullable StarShow starShow);

    @Nullable
    public StarShow getStarShow() {
        return mStarShow;
    }

    @NonNull
    public static FragmentMain2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with the default component; if attachToRoot is false the tree is not added to
        // root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static FragmentMain2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.fragment_main2 and, when attachToRoot is true, adds it to root.
        return ViewDataBinding.<FragmentMain2Binding>inflateInternal(inflater, R.layout.fragment_main2, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentMain2Binding inflate(@NonNull LayoutInflater inflater) {
        // Parentless inflation with the default component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @NonNull
    @Deprecated
    public static FragmentMain2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the returned tree is detached and its root view has no parent
        // layout params.
        return ViewDataBinding.<FragmentMain2Binding>inflateInternal(inflater, R.layout.fragment_main2, null, false, component);
    }

    public static FragmentMain2Binding bind(@NonNull View view) {
        // Wraps an existing fragment_main2 view with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent.
     */
    @Deprecated
    public static FragmentMain2Binding bind(@NonNull View view, @Nullable Object component) {
        // Throws ClassCastException if the binding returned for view is not a
        // FragmentMain2Binding.
        return (FragmentMain2Binding)bind(component, view, R.layout.fragment_main2);
    }
}
