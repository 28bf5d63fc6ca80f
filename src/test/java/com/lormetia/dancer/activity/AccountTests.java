package com.lormetia.dancer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dmcbig.mediapicker.entity.Media;
import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.TestServer;
import com.lormetia.dancer.model.response.ResponseUserInfo;
import com.lormetia.dancer.utils.SharedPreferencesUtil;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Shared steps of the account tests: log in as a stand-in account, tap dialog entries, pick a file. */
public class AccountTests {

    public static ResponseUserInfo loginAs(String id) {
        // Round-trips the row through JSON text so fastjson maps its fields onto ResponseUserInfo,
        // and the returned object is the one saved under userInfo.
        ResponseUserInfo user = JSON.parseObject(TestServer.get().db.find("accounts", "id", id).toJSONString(), ResponseUserInfo.class);
        SharedPreferencesUtil.saveObject(BaseApplication.getContext(), "userInfo", user);
        return user;
    }

    public static String account(String id, String field) {
        // Reads the live row each call, so after the app's requests it shows what the server
        // stored, with values read as strings (sex is compared with "1").
        return TestServer.get().db.find("accounts", "id", id).getString(field);
    }

    /** Taps the view showing text in the newest dialog (action sheets). */
    public static void tapInLatestDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The search starts at the decor view, so the dialog's title and buttons are matched as
        // well as its content.
        View v = find(dialog.getWindow().getDecorView(), text);
        if (v == null) {
            throw new AssertionError("no " + text + " in dialog");
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        // Depth-first, children in index order, returning the first match; the text must be equal
        // in full, so a label with extra characters is not found.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // Reached for any non-TextView leaf and for a group with no matching descendant.
        return null;
    }

    /** The media picker's answer for one picked file with the given bytes. */
    public static Intent picked(String name, byte[] bytes) throws Exception {
        // The file goes in the app's cache directory under the given name, and FileOutputStream
        // overwrites an earlier file of that name, so the Media entry's path and length describe
        // these bytes.
        File f = new File(BaseApplication.getContext().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(bytes);
        }
        ArrayList<Media> list = new ArrayList<>();
        list.add(new Media(f.getPath(), name, f.lastModified(), 0, f.length(), 1, f.getParent()));
        // The list goes under select_result, and the caller hands this Intent back as the picker's
        // result data.
        return new Intent().putParcelableArrayListExtra("select_result", list);
    }
}
