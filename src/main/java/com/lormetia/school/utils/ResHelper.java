/*
 * Static shortcuts that resolve string and color resources through BaseApplication.getContext(),
 * so callers need no Context; args fill format placeholders.
 */
package com.lormetia.school.utils;

import android.support.v4.content.ContextCompat;

import com.lormetia.dancer.BaseApplication;

public class ResHelper {

    public static String getString(int resId, Object... args) {
        return BaseApplication.getContext().getString(resId, args);
    }

    public static int getColor(int resId) {
        return ContextCompat.getColor(BaseApplication.getContext(), resId);
    }
}
