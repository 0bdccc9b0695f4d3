/*
 * Application class that prepares the process before any activity starts. attachBaseContext
 * installs MultiDex and then runs initHotfix. onCreate configures Baidu statistics, sets the
 * hidden-API warning flag through reflection, stores the application context in the static
 * mContext, restores the saved API base into UrlUtils.PATH, and starts JPush, JAnalytics and the
 * iFlytek speech utility.
 */
package com.project.shuzihulian.lezhanggui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import cn.jiguang.analytics.android.api.JAnalyticsInterface;
import cn.jpush.android.api.JPushInterface;

import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;
import com.baidu.mobstat.StatService;
import com.iflytek.cloud.SpeechUtility;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MyApplication extends MultiDexApplication {
    /**
     * Application context, null until onCreate assigns it; being the application context rather
     * than an activity, holding it statically keeps no screen alive.
     */
    public static Context mContext;

    @Override
    public void onCreate() {
        //百度统计应用
        com.baidu.mobstat.StatService.setDebugOn(false);
        // These Baidu calls come before super.onCreate, so statistics are set up first in
        // start-up.
        com.baidu.mobstat.StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY");
        com.baidu.mobstat.StatService.setStartType(true);
        com.baidu.mobstat.StatService.autoTrace(this);

        super.onCreate();
        closeAndroidPDialog();
        // Assigned before the saved path is read below and before the SDKs start.
        mContext = getApplicationContext();
        // The API base saved by DialogHintUtils.changeEnvironment survives a restart.
        UrlUtils.PATH = SPUtils.getString(SPUtils.PATH, UrlUtils.PATH);

        JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
        JPushInterface.init(this);     		// 初始化 JPush
        JAnalyticsInterface.init(this); // 初始化 JAnalytics

        //语音转文字识别服务初始化
        SpeechUtility.createUtility(MyApplication.this, "appid=YOUR_IFLYTEK_APPID");

    }

    /**
     * Each reflective step has its own try block, so a missing class, method or field on a given
     * platform version is printed and skipped instead of stopping start-up.
     */
    private void closeAndroidPDialog() {
        try {
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Gets the current ActivityThread through its static currentActivityThread method and
            // sets its mHiddenApiWarningShown flag to true, so the platform treats the hidden-API
            // warning as already shown.
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs right after the base context is attached, so classes in secondary
        // dex files can be loaded by initHotfix and onCreate.
        MultiDex.install(MyApplication.this);
        initHotfix();
    }

    private void initHotfix() {
        String appVersion;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = packageInfo.versionName;
        } catch (Exception e) {
        }
    }
}
