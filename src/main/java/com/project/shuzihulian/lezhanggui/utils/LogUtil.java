package com.project.shuzihulian.lezhanggui.utils;

import android.util.Log;

/**
 * Hands log lines on to android.util.Log. The one-argument forms use the tag "LogUtil".
 */
public class LogUtil {

    private static final String TAG = "LogUtil";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
