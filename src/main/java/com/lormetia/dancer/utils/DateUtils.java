/*
 * Converts between Date objects, millisecond timestamps and text, always with Locale.CHINA. All
 * formatting goes through parseDate(Date, String), which turns a null date into an empty string.
 * Parsing goes through formatDate, and formatDateShort chains the two to reformat a string.
 */
package com.lormetia.dancer.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Tried longest first: parse ignores trailing text, so a shorter pattern tried earlier would
     * silently drop the time part.
     */
    private static final String[] PATTERNS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    public static String parseDate(Date date, String format) {
        if (date == null) {
            return "";
        }
        // A new formatter on each call, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(format, Locale.CHINA).format(date);
    }

    /**
     * 毫秒 -> yyyy-MM-dd
     */
    public static String parseDate(long time) {
        return parseDate(new Date(time), "yyyy-MM-dd");
    }

    /**
     * 毫秒 -> yyyy-MM-dd HH:mm
     */
    public static String parseTime(long time) {
        return parseDate(new Date(time), "yyyy-MM-dd HH:mm");
    }

    /**
     * Zero-padded month and day followed by the 月 and 日 markers.
     */
    public static String parseMonthDay(long time) {
        return parseDate(new Date(time), "MM月dd日");
    }

    public static String parseDateTime(Date date) {
        return parseDate(date, "yyyy-MM-dd HH:mm");
    }

    public static String getUpdateTime() {
        // Formats the current time with the 上次更新 prefix.
        return "上次更新 " + parseDate(new Date(), "MM-dd HH:mm");
    }

    /**
     * Reads "yyyy-MM-dd HH:mm:ss" (or a shorter form of it) or a millisecond count; null when
     * it is neither.
     */
    public static Date formatDate(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        // Text made only of digits is taken as epoch milliseconds; digit text too long for a long
        // makes parseLong throw NumberFormatException.
        if (TextUtils.isDigitsOnly(time)) {
            return new Date(Long.parseLong(time));
        }
        for (String pattern : PATTERNS) {
            try {
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    public static String formatDateShort(String time, String format) {
        // Unparseable input becomes null in formatDate and then "" in parseDate, so this returns
        // an empty string rather than null.
        return parseDate(formatDate(time), format);
    }

    /**
     * Milliseconds from start to end; an unknown end counts as far away.
     */
    public static long calculateMillisBetween(Date start, Date end) {
        if (start == null || end == null) {
            return Long.MAX_VALUE;
        }
        // Negative when end is earlier than start.
        return end.getTime() - start.getTime();
    }
}
