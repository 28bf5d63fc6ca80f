package com.lormetia.dancer.activity.star;

import com.alibaba.fastjson.JSONObject;
import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.model.response.ResponseUserInfo;
import com.lormetia.dancer.utils.SharedPreferencesUtil;

import stubserver.StubServer;

/** Fresh server data with one account of the star tests on it, logged in on the app side. */
class StarTestAccount {
    static final String ID = "st901";

    static JSONObject login() {
        StubServer s = TestServer.reset();
        JSONObject account = new JSONObject(true);
        account.put("id", ID);
        account.put("code", "DST901");
        account.put("nickName", "舞友");
        s.db.table("accounts").add(account);
        ResponseUserInfo info = new ResponseUserInfo();
        info.setId(ID);
        info.setCode("DST901");
        info.setNickName("舞友");
        SharedPreferencesUtil.saveObject(BaseApplication.getContext(), "userInfo", info);
        return account;
    }

    /** Test code only: puts beans on the account in the server's data. */
    static void credit(int beans) {
        TestServer.get().db.object("beans").put(ID, beans);
    }
}
