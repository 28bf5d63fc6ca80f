/*
 * Stand-in for the data binding runtime's DataBinderMapper (android.databinding), not served:
 * turns a bound layout's root view into its binding. The app supplies <package>.DataBinderMapperImpl.
 */
package android.databinding;

import android.view.View;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
