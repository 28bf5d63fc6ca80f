/*
 * Package checks through PackageManager: isInstalled counts a package as installed only when it
 * has a launch intent.
 */
package com.lormetia.dancer.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PackageUtils {
    private static final String TAOBAO_PACKAGE = "com.taobao.taobao";

    public static boolean isInstalled(Context context, String packageName) {
        return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    /**
     * 打开淘宝商品页，未安装淘宝时用浏览器打开
     */
    public static void jumpTaoBao(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // setPackage pins the intent to Taobao; otherwise the system picks any app that handles
        // the URL.
        if (isInstalled(context, TAOBAO_PACKAGE)) {
            intent.setPackage(TAOBAO_PACKAGE);
        }
        // NEW_TASK allows starting from a non-Activity context, such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
