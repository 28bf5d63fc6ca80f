/*
 * Implements Valid as a login gate: preCheck passes only while UserInfo holds a user instance, and
 * doValid opens LoginActivity using the context supplied at construction.
 */
package com.lormetia.dancer.prevalid.valid;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lormetia.dancer.activity.LoginActivity;
import com.lormetia.dancer.model.UserInfo;
import com.lormetia.dancer.prevalid.interf.Valid;

import java.lang.ref.WeakReference;

public class LoginValid implements Valid {

    /**
     * Held weakly, so this check does not keep a screen or service alive; if the context is gone,
     * doValid does nothing.
     */
    private WeakReference<Context> reference;

    public LoginValid(Context context) {
        this.reference = new WeakReference<>(context);
    }

    @Override
    public boolean preCheck() {
        return UserInfo.getUserInfoInstance() != null;
    }

    @Override
    public void doValid() {
        Context context = reference.get();
        if (context != null) {
            Intent intent = new Intent(context, LoginActivity.class);
            // Starting an activity from a context that is not an Activity, such as a service,
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }
}
