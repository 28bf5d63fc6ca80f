package com.lormetia.school;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.R;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.model.response.ResponseUserInfo;
import com.lormetia.dancer.utils.SharedPreferencesUtil;
import com.lormetia.school.activity.LocationPickerActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the 助学 school tests: log in as an account of the server stand-in. */
public class SchoolTests {

    /** Logs in as the account (created in the stand-in when missing); 101 owns the seeded school. */
    public static ResponseUserInfo loginAs(String id, String mobile) {
        account(id, mobile);
        ResponseUserInfo user = new ResponseUserInfo();
        user.setId(id);
        user.setMobile(mobile);
        SharedPreferencesUtil.saveObject(BaseApplication.getContext(), "userInfo", user);
        return user;
    }

    /** Adds an account to the stand-in when it is missing. */
    public static void account(String id, String mobile) {
        if (TestServer.get().db.find("accounts", "id", id) == null) {
            JSONObject account = new JSONObject();
            account.put("id", id);
            account.put("mobile", mobile);
            account.put("nickName", "用户" + id);
            TestServer.get().db.table("accounts").add(account);
        }
    }

    /** Taps the address row of host, searches keyword in the place picker it opens, and hands the first tip back. */
    public static void pickPlace(Activity host, int row, String keyword) {
        host.findViewById(row).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        LocationPickerActivity picker = Robolectric.buildActivity(LocationPickerActivity.class, pick.intent).setup().get();
        ((SearchView) picker.findViewById(R.id.keyWord)).setQuery(keyword, false);
        ListView tips = picker.findViewById(R.id.inputtip_list);
        TestServer.waitFor(() -> tips.getAdapter() != null && tips.getAdapter().getCount() > 0);
        shadowOf(tips).performItemClick(0);
        shadowOf(host).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Taps the view showing text in the newest dialog (action sheets, alerts). */
    public static void tapInLatestDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = find(dialog.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no " + text + " in dialog");
        }
        v.performClick();
    }

    static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
