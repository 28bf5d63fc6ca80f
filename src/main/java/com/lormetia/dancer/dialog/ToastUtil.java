/*
 * A lazily created singleton that shows short toasts centred on the screen.
 */
package com.lormetia.dancer.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtil {
    private static ToastUtil mInstance;

    public static ToastUtil getInstance() {
        if (mInstance == null) {
            mInstance = new ToastUtil();
        }
        return mInstance;
    }

    public void toastInCenter(Context context, String msg) {
        // A null context, or a null or empty message, shows nothing.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context is used, so the toast does not reference the caller's activity.
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** Shows a numeric result code (e.g. a map search error) as text. */
    public void toastInCenter(Context context, int code) {
        // A code of 0 still shows "0", since only empty text is skipped.
        toastInCenter(context, String.valueOf(code));
    }
}
