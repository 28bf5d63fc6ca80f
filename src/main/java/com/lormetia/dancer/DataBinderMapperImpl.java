/*
 * Resolves a data-binding layout id to a binding object. The layout's resource entry name becomes
 * its root tag, which is looked up in a static table of Impl class names and checked against the
 * view's actual tag. The Impl is then built reflectively through its (component, view)
 * constructor. Unknown layouts and absent Impl classes yield null, while a tag mismatch or any
 * other reflection failure throws.
 */
package com.lormetia.dancer;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the root tag of each data-binding layout ("layout/<name>_0") to its Binding Impl class in
 * com.lormetia.dancer.databinding. Impls are created by name, so a layout whose Impl is not built
 * yet simply gets no binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are root tags; values are simple class names resolved in the databinding package.
     */
    private static final Map<String, String> IMPLS = new HashMap<>();

    static {
        IMPLS.put("layout/activity_apply_star_0", "ActivityApplyStarBindingImpl");
        IMPLS.put("layout/activity_apply_star_fail_0", "ActivityApplyStarFailBindingImpl");
        IMPLS.put("layout/activity_star2_0", "ActivityStar2BindingImpl");
        IMPLS.put("layout/activity_star_type_0", "ActivityStarTypeBindingImpl");
        IMPLS.put("layout/fragment_dance_0", "FragmentDanceBindingImpl");
        IMPLS.put("layout/fragment_main2_0", "FragmentMain2BindingImpl");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: the id of activity_star_type gives "layout/activity_star_type_0", which matches
        // a key above.
        String layoutTag = "layout/" + view.getResources().getResourceEntryName(layoutId) + "_0";
        String impl = IMPLS.get(layoutTag);
        if (impl == null) {
            return null;
        }
        // A root view whose tag differs, or is null, throws here instead of being bound.
        if (!layoutTag.equals(view.getTag())) {
            throw new IllegalArgumentException("The tag for " + layoutTag + " is invalid. Received: " + view.getTag());
        }
        try {
            return (ViewDataBinding) Class.forName("com.lormetia.dancer.databinding." + impl)
                    .getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(component, view);
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
