/*
 * Exposes thirty-one views of the activity_star2 layout as final fields and holds one bindable
 * StarShow. The views include the app bar, toolbar and nested scroll view, two RecyclerViews, a
 * ViewPageWithIndicator, and three parallel star rows of image, name, type and description. A
 * subclass supplies the views through the constructor and implements setStarShow. The static
 * inflate and bind factories create instances by passing this layout resource to ViewDataBinding
 * and casting the result to this type.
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
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormetia.dancer.R;
import com.lormetia.dancer.model.response.StarShow;
import com.lormetia.dancer.views.ViewPageWithIndicator;

public abstract class ActivityStar2Binding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appbar;
    @NonNull
    public final FrameLayout flLayout;
    @NonNull
    public final ImageView ivActionBarLeft;
    @NonNull
    public final ImageView ivChange;
    /**
     * ivFirst, layoutFirstStar, tvFirstName, tvFirstType and tvFirstDesc make up the first of the
     * three rows, and the Second and Third fields repeat the same set.
     */
    @NonNull
    public final ImageView ivFirst;
    @NonNull
    public final ImageView ivSearch;
    @NonNull
    public final ImageView ivSecond;
    @NonNull
    public final ImageView ivThird;
    @NonNull
    public final LinearLayout layoutFirstStar;
    /**
     * layoutMingshi, layoutPutong, layoutQianyue and layoutRuzhu are four further LinearLayouts,
     * separate from the three star rows.
     */
    @NonNull
    public final LinearLayout layoutMingshi;
    @NonNull
    public final LinearLayout layoutPutong;
    @NonNull
    public final LinearLayout layoutQianyue;
    @NonNull
    public final LinearLayout layoutRuzhu;
    @NonNull
    public final LinearLayout layoutSecondStar;
    @NonNull
    public final LinearLayout layoutThirdStar;
    @NonNull
    public final NestedScrollView nScrollView;
    /**
     * rvEnvent and rvRecommend are separate lists, and each needs its own adapter and layout
     * manager before it shows items.
     */
    @NonNull
    public final RecyclerView rvEnvent;
    @NonNull
    public final RecyclerView rvRecommend;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView tvFirstDesc;
    @NonNull
    public final TextView tvFirstName;
    @NonNull
    public final TextView tvFirstType;
    @NonNull
    public final TextView tvSecondDesc;
    @NonNull
    public final TextView tvSecondName;
    @NonNull
    public final TextView tvSecondType;
    @NonNull
    public final TextView tvThirdDesc;
    @NonNull
    public final TextView tvThirdName;
    @NonNull
    public final TextView tvThirdType;
    @NonNull
    public final TextView tvTitle;
    /**
     * viewBack is typed as a plain View, so only View methods are available on it without a cast.
     */
    @NonNull
    public final View viewBack;
    @NonNull
    public final ViewPageWithIndicator vpViewpage;
    /**
     * Null until setStarShow is called, and getStarShow returns it as is.
     */
    @Bindable
    protected StarShow mStarShow;

    /**
     * Takes the thirty-one views in field order and only assigns them. The parent receives the
     * component, the root and the local field count.
     */
    protected ActivityStar2Binding(Object _bindingComponent, View _root, int _localFieldCount, AppBarLayout appbar, FrameLayout flLayout, ImageView ivActionBarLeft, ImageView ivChange, ImageView ivFirst, ImageView ivSearch, ImageView ivSecond, ImageView ivThird, LinearLayout layoutFirstStar, LinearLayout layoutMingshi, LinearLayout layoutPutong, LinearLayout layoutQianyue, LinearLayout layoutRuzhu, LinearLayout layoutSecondStar, LinearLayout layoutThirdStar, NestedScrollView nScrollView, RecyclerView rvEnvent, RecyclerView rvRecommend, Toolbar toolbar, TextView tvFirstDesc, TextView tvFirstName, TextView tvFirstType, TextView tvSecondDesc, TextView tvSecondName, TextView tvSecondType, TextView tvThirdDesc, TextView tvThirdName, TextView tvThirdType, TextView tvTitle, View viewBack, ViewPageWithIndicator vpViewpage) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.flLayout = flLayout;
        this.ivActionBarLeft = ivActionBarLeft;
        this.ivChange = ivChange;
        this.ivFirst = ivFirst;
        this.ivSearch = ivSearch;
        this.ivSecond = ivSecond;
        this.ivThird = ivThird;
        this.layoutFirstStar = layoutFirstStar;
        this.layoutMingshi = layoutMingshi;
        this.layoutPutong = layoutPutong;
        this.layoutQianyue = layoutQianyue;
        this.layoutRuzhu = layoutRuzhu;
        this.layoutSecondStar = layoutSecondStar;
        this.layoutThirdStar = layoutThirdStar;
        this.nScrollView = nScrollView;
        this.rvEnvent = rvEnvent;
        this.rvRecommend = rvRecommend;
        this.toolbar = toolbar;
        this.tvFirstDesc = tvFirstDesc;
        this.tvFirstName = tvFirstName;
        this.tvFirstType = tvFirstType;
        this.tvSecondDesc = tvSecondDesc;
        this.tvSecondName = tvSecondName;
        this.tvSecondType = tvSecondType;
        this.tvThirdDesc = tvThirdDesc;
        this.tvThirdName = tvThirdName;
        this.tvThirdType = tvThirdType;
        this.tvTitle = tvTitle;
        this.viewBack = viewBack;
        this.vpViewpage = vpViewpage;
    }

    /**
     * Left to the subclass, which decides how a StarShow reaches these views.
     */
    public abstract void setStarShow(@Nullable StarShow starShow);

    @Nullable
    public StarShow getStarShow() {
        return mStarShow;
    }

    @NonNull
    public static ActivityStar2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument form, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityStar2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates activity_star2 through inflateInternal and casts the result to this type.
        return (ActivityStar2Binding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_star2, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityStar2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityStar2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the returned root is detached.
        return (ActivityStar2Binding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_star2, null, false, component);
    }

    public static ActivityStar2Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityStar2Binding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated, and the cast expects a view inflated from
        // activity_star2.
        return (ActivityStar2Binding) bind(component, view, R.layout.activity_star2);
    }
}
