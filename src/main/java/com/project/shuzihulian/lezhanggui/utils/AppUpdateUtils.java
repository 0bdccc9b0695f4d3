package com.project.shuzihulian.lezhanggui.utils;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app update check that HomeFragment runs on every resume. The sources name no update server
 * and no newer version, so the only version known is the running one: there is never a newer one
 * to offer, and the check logs the running version and prompts nothing.
 */
public class AppUpdateUtils {

    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            LogUtil.i("AppUpdateUtils", "当前版本 " + info.versionName + "，没有可用的新版本");
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("AppUpdateUtils", String.valueOf(e.getMessage()));
        }
    }
}
