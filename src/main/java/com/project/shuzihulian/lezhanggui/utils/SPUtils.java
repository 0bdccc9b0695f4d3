/*
 * Static key-value storage over one SharedPreferences file named SHARED_NAME. Every method opens
 * it lazily from MyApplication.mContext on first use, so that context must be set before any call.
 * Saves use commit(), which writes synchronously on the calling thread. The constants are the keys
 * other classes pass in, such as TOKEN, which OkHttpUtils reads.
 */
package com.project.shuzihulian.lezhanggui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.project.shuzihulian.lezhanggui.MyApplication;

public class SPUtils {
    private static String SHARED_NAME = "SmallPig";
    /**
     * Opened once by whichever method runs first and then shared by all of them.
     */
    private static SharedPreferences sharedPreferences;
    public static String LOGIN_INFO="loginInfo";
    public static String TOKEN="token";
    public static String PATH="path_url";
    public static String PATH_PAY="path_pay";
    public static String SOTRE_ID="storeId";
    public static String LOGIN_CURRENTCHANNEL="currentChannel";
    /**
     * Some keys are Chinese text used directly as key strings; keys only need to be distinct.
     */
    public static String IS_VISI_HOME_MESSSAGE = "首页订单数据";
    public static String IS_LOGIN = "isLogin";
    public static String IS_SHOW_HOME_HINT = "是否显示首页提示";
    public static String IS_VOICE_PLAY = "语音播报";
    public static String IS_FIRST_OPENAPP = "第一次打开APP";
    public static String IS_BluetoothPrinter = "设置里是否打开蓝牙打印机";
    public static String ACTIVITYSWITCH="activitySwitch";
    public static String phone="PHONE";

    public static final String RED_ISFIRST="red_first";
    public static final String PRINT_STATE = "PRINT_STATE";
    public static final String PRINT_SIZE="print_siz";
    /**
     * This key's string is "1", so it shares no entry with the keys above.
     */
    public static final String PLAY_VOICE_TYPE = "1";
    public static void saveBoolean(String key,boolean value){
        if(sharedPreferences == null){
            sharedPreferences = MyApplication.mContext.getSharedPreferences(SHARED_NAME,Context.MODE_PRIVATE);
        }
        // commit() blocks until the write is done; its boolean result is ignored.
        sharedPreferences.edit().putBoolean(key, value).commit();
    }
    public static Boolean getBoolean(String key,boolean defaultValue){
        if(sharedPreferences == null){
            sharedPreferences = MyApplication.mContext.getSharedPreferences(SHARED_NAME,Context.MODE_PRIVATE);
        }
        return sharedPreferences.getBoolean(key, defaultValue);
    }



    public static void saveString(String key,String value){
        if(sharedPreferences == null){
            sharedPreferences = MyApplication.mContext.getSharedPreferences(SHARED_NAME,Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putString(key, value).commit();
    }
    public static String getString(String key,String defaultValue){
        if(sharedPreferences == null){
            sharedPreferences = MyApplication.mContext.getSharedPreferences(SHARED_NAME,Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(key, defaultValue);
    }

    /**
     * Returns "" for a missing key, so an unsaved TOKEN reads as empty.
     */
    public static String getString(String key){
        if(sharedPreferences == null){
            sharedPreferences = MyApplication.mContext.getSharedPreferences(SHARED_NAME,Context.MODE_PRIVATE);
        }
        return sharedPreferences.getString(key, "");
    }



    public static void saveInt(String key,int value){
        if(sharedPreferences == null){
            sharedPreferences = MyApplication.mContext.getSharedPreferences(SHARED_NAME,Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putInt(key, value).commit();
    }
    public static int getInt(String key,int defaultValue){
        if(sharedPreferences == null){
            sharedPreferences = MyApplication.mContext.getSharedPreferences(SHARED_NAME,Context.MODE_PRIVATE);
        }
        return sharedPreferences.getInt(key, defaultValue);
    }


    public static void saveLong(String key,long value){
        if(sharedPreferences == null){
            sharedPreferences = MyApplication.mContext.getSharedPreferences(SHARED_NAME,Context.MODE_PRIVATE);
        }
        sharedPreferences.edit().putLong(key, value).commit();
    }
    public static long getLong(String key,long defaultValue){
        if(sharedPreferences == null){
            sharedPreferences = MyApplication.mContext.getSharedPreferences(SHARED_NAME,Context.MODE_PRIVATE);
        }
        return sharedPreferences.getLong(key, defaultValue);
    }

    /**
     * Stores true under IS_VISI_HOME_MESSSAGE; no entry is removed.
     */
    public static void messageToNull() {
       SPUtils.saveBoolean(SPUtils.IS_VISI_HOME_MESSSAGE, true);
    }

}
