/*
 * All reads and writes go to one private preferences file, and writes use apply, so they return
 * before the data reaches disk. saveObject and readObject mirror each other: Java serialization to
 * bytes, then Base64 text under the key, and back. A failure is logged and means no write, or a
 * null result.
 */
package com.lormetia.dancer.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * 本地存储：简单值直接保存，对象序列化后以 Base64 文本保存
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "dancer_config";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void saveValue(Context context, String key, String value) {
        // apply updates memory at once and disk in the background, so a read right after already
        // sees the new value.
        getSp(context).edit().putString(key, value).apply();
    }

    public static void saveValue(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static void saveValue(Context context, String key, int value) {
        getSp(context).edit().putInt(key, value).apply();
    }

    public static String getStringValue(Context context, String key, String defValue) {
        return getSp(context).getString(key, defValue);
    }

    public static boolean getBooleanValue(Context context, String key, boolean defValue) {
        return getSp(context).getBoolean(key, defValue);
    }

    public static int getIntValue(Context context, String key, int defValue) {
        return getSp(context).getInt(key, defValue);
    }

    /**
     * 传入 null 时删除该对象
     */
    public static void saveObject(Context context, String key, Serializable object) {
        if (object == null) {
            getSp(context).edit().remove(key).apply();
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // writeObject throws when anything reachable isn't Serializable; the catch then skips
            // the write, and any older value under the key stays.
            oos.writeObject(object);
            // Closed before toByteArray so buffered object data is flushed into bos.
            oos.close();
            getSp(context).edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Object readObject(Context context, String key) {
        // A null default separates a key never saved, or removed, from stored data.
        String value = getSp(context).getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            // Returns a plain Object for callers to cast. Data saved from an incompatible class
            // version fails to deserialize and yields null.
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
