/*
 * Reads the current user from preferences on every call and keeps no cached copy, so each result
 * reflects the latest saved "userInfo" object.
 */
package com.lormetia.dancer.model;

import android.support.annotation.Nullable;

import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.model.response.ResponseUserInfo;
import com.lormetia.dancer.utils.SharedPreferencesUtil;

import java.io.Serializable;

public class UserInfo implements Serializable {
    private static final long serialVersionUID = 1471111456506583151L;
    @Nullable
    public static ResponseUserInfo getUserInfoInstance(){
        return (ResponseUserInfo) SharedPreferencesUtil.readObject(BaseApplication.getContext(), "userInfo");
    }
}
