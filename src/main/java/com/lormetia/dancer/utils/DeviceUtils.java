/*
 * Static helpers for device details: dp and sp to pixel conversion, the device's IPv4 address, and
 * the size and clearing of the app's cache folders. getTotalCacheSize and clearAllCache walk the
 * internal cache tree and, only when external storage is mounted, the external one too. They do so
 * with the recursive getFolderSize and deleteDir. getFormatSize turns the byte total into text.
 */
package com.lormetia.dancer.utils;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceUtils {

    public static int dp2Px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10dp at
        // density 1.75 is 17.5, plus 0.5 gives 18.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, float sp) {
        // Same rounding, using scaledDensity, which includes the user's font scale.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * IPv4 address of the wifi link, else of the first non-loopback interface.
     */
    public static String getIPAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifi != null && wifi.isWifiEnabled() && wifi.getConnectionInfo() != null) {
                // WifiManager packs the address into an int with the first octet in the low byte;
                // 0 means there is no address yet.
                int ip = wifi.getConnectionInfo().getIpAddress();
                if (ip != 0) {
                    // Prints the byte in bits 0–7 first and the byte in bits 24–31 last, matching
                    // that low-byte-first packing.
                    return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + (ip >> 24 & 0xFF);
                }
            }
            // Fallback when wifi is off or has no address: returns the first IPv4, non-loopback
            // address in interface order.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any exception during lookup ends in the empty-string result below.
            e.printStackTrace();
        }
        return "";
    }

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        // When external storage isn't mounted, the total covers only the internal cache folder.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /**
     * Children are deleted before the directory itself because File.delete fails on a non-empty
     * directory. The value returned is only that of this directory's own delete.
     */
    private static boolean deleteDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (dir.isDirectory()) {
            String[] children = dir.list();
            if (children != null) {
                for (String child : children) {
                    deleteDir(new File(dir, child));
                }
            }
        }
        return dir.delete();
    }

    private static long getFolderSize(File file) {
        // A null covers getExternalCacheDir returning null when external storage is unavailable.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (!file.isDirectory()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, and that case counts as size 0.
        File[] files = file.listFiles();
        if (files != null) {
            for (File f : files) {
                size += getFolderSize(f);
            }
        }
        return size;
    }

    private static String getFormatSize(double size) {
        double kb = size / 1024;
        // Anything under 1 KB shows as 0K.
        if (kb < 1) {
            return "0K";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int i = 0;
        // Divides by 1024 until the value is below 1024 or the unit reaches TB: 5,242,880 bytes is
        // 5120 KB, then 5 MB, shown as 5.00MB.
        while (kb >= 1024 && i < units.length - 1) {
            kb /= 1024;
            i++;
        }
        // new BigDecimal(double) keeps the exact binary value, which is then rounded half up to
        // two decimal places.
        return new BigDecimal(kb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }
}
