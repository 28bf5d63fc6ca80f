package com.lormetia.dancer;

import android.content.Context;

import com.lormetia.dancer.model.response.ResponseUserInfo;
import com.lormetia.dancer.utils.SharedPreferencesUtil;

import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Shared steps of the dance and AI-test tests. */
public class DanceTests {
    /** Logs in as account 1 (小安) of the server stand-in's seed data. */
    public static Context login() {
        Context context = RuntimeEnvironment.getApplication();
        ResponseUserInfo user = new ResponseUserInfo();
        user.setId("1");
        user.setCode("D1");
        user.setNickName("小安");
        SharedPreferencesUtil.saveObject(context, "userInfo", user);
        return context;
    }

    /** The class when it is in the build (some screens wait for other areas: build-excludes.txt), else null. */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> built(String name) {
        try {
            String source = "/" + name.replace('.', '/') + ".";
            for (String line : Files.readAllLines(Paths.get("build-excludes.txt"))) {
                if (line.contains(source)) {
                    return null;
                }
            }
            return (Class<T>) Class.forName(name);
        } catch (Exception e) {
            return null;
        }
    }
}
