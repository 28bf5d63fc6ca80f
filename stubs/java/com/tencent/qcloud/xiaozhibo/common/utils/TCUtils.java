/*
 * Stand-in for TCUtils from Tencent's Xiaozhibo demo app (com.tencent.qcloud.xiaozhibo), which is
 * not published: the two text helpers the project calls.
 */
package com.tencent.qcloud.xiaozhibo.common.utils;

import java.util.Locale;

public class TCUtils {
    /** Seconds as HH:mm:ss, e.g. 3725 -> "01:02:05". */
    public static String formattedTime(long second) {
        return String.format(Locale.CHINA, "%02d:%02d:%02d", second / 3600, second % 3600 / 60, second % 60);
    }

    /** The text cut to at most len characters, with "..." when it was cut. */
    public static String getLimitString(String source, int len) {
        if (source == null) {
            return "";
        }
        return source.length() > len ? source.substring(0, len) + "..." : source;
    }
}
