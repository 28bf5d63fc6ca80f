package com.lormetia.teacher;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lormetia.dancer.BaseApplication;
import com.lormetia.dancer.TestServer;
import com.lormetia.school.SchoolTests;

import org.robolectric.Robolectric;

/** Shared steps of the 助学 teacher tests: account 102 is teacher t1 (林老师, class k1). */
public class TeacherTests {

    /** Fresh data, logged in as t1, whose teaching scope is set when scoped. */
    public static JSONObject loginTeacher(boolean scoped) {
        TestServer.reset();
        SchoolTests.loginAs("102", "13900000102");
        JSONObject t1 = TestServer.get().db.find("teachers", "id", "t1");
        if (scoped) {
            t1.put("teachingScopeList", JSONArray.parseArray("[\"1\"]"));
        }
        return t1;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent == null ? new Intent(BaseApplication.getContext(), type) : intent).setup().get();
    }

    /** The adapter of the list, once it holds count rows. */
    public static BaseQuickAdapter rows(RecyclerView rv, int count) {
        TestServer.waitFor(() -> rv.getAdapter() != null && ((BaseQuickAdapter) rv.getAdapter()).getData().size() == count);
        return (BaseQuickAdapter) rv.getAdapter();
    }

    public static void tap(BaseQuickAdapter adapter, int position) {
        adapter.getOnItemClickListener().onItemClick(adapter, null, position);
    }
}
