/*
 * Reads a contact from the result Intent of a pick, whose data URI points at that contact's rows.
 * getPermission only checks whether querying the URI yields at least one row. getContactInfo walks
 * the rows and collects values by mimetype into a map. Each method opens its own cursor and closes
 * it before returning.
 */
package com.lormetia.school.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.util.HashMap;

public class ContactUtil {
    /**
     * 获取联系人权限
     */
    public static boolean getPermission(Context mContext, Intent data) {
        Uri uri = data.getData();
        Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null);
        // Returns true exactly when the query has a first row; both paths close the cursor first
        // so none is left open.
        if (cursor.moveToFirst()) {
            if (!cursor.isClosed()) {
                cursor.close();
            }
            return true;
        }
        if (!cursor.isClosed()) {
            cursor.close();
        }
        return false;
    }

    /**
     * 读取所选联系人的信息，出错时返回 null
     */
    public static HashMap<String, String> getContactInfo(Context mContext, Intent data) {
        // Declared outside the try so the finally block can close it.
        Cursor cursor = null;
        try {
            Uri uri = data.getData();
            cursor = mContext.getContentResolver().query(uri, null, null, null, null);
            if (!cursor.moveToFirst()) {
                cursor.close();
                uri = Uri.parse("content://icc/adn");
                cursor = mContext.getContentResolver().query(uri, null, null, null, null);
            }
            String mimeType;
            HashMap<String, String> hashMap = new HashMap<>();
            // The do-while reads the current row before advancing, so it relies on the cursor
            // already sitting on a row.
            do {
                mimeType = cursor.getString(cursor.getColumnIndex("mimetype"));
                // Each matching row overwrites the key, so with two phone rows the later one's
                // number is kept.
                switch (mimeType) {
                    case "vnd.android.cursor.item/name":
                        hashMap.put("name", cursor.getString(cursor.getColumnIndex("data1")));
                        break;
                    case "vnd.android.cursor.item/phone_v2":
                        String mobile = cursor.getString(cursor.getColumnIndex("data1"));
                        int phoneType = cursor.getInt(cursor.getColumnIndex("data2"));
                        // Spaces are stripped throughout, not just at the ends: "12 34 5" becomes
                        // "12345".
                        mobile = mobile.trim().replaceAll(" ", "");
                        hashMap.put("mobile", mobile);
                        break;
                    case "vnd.android.cursor.item/email_v2":
                        hashMap.put("email", cursor.getString(cursor.getColumnIndex("data1")));
                        break;
                    case "vnd.android.cursor.item/postal-address_v2":
                        int postType = cursor.getInt(cursor.getColumnIndex("data2"));
                        String country = cursor.getString(cursor.getColumnIndex("data10"));
                        String area = cursor.getString(cursor.getColumnIndex("data7"));
                        String city = cursor.getString(cursor.getColumnIndex("data8"));
                        String streetAddress = cursor.getString(cursor.getColumnIndex("data4"));
                        String compName = cursor.getString(cursor.getColumnIndex("data5"));
                        String neighborhood = cursor.getString(cursor.getColumnIndex("data6"));
                        String jobPosition = cursor.getString(cursor.getColumnIndex("data9"));
                        break;

                    case "vnd.android.cursor.item/note":
                        // Note text is stored under the key "momo".
                        hashMap.put("momo", cursor.getString(cursor.getColumnIndex("data1")));
                        break;

                }
            } while (cursor.moveToNext());
            // The map holds only keys whose mimetype was met: name, mobile, email, momo. Absent
            // ones are missing, not null.
            return hashMap;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closes whichever cursor is current; the first one was already closed before the
            // fallback query replaced it.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        // Reached only after an exception was caught and printed.
        return null;
    }
}
