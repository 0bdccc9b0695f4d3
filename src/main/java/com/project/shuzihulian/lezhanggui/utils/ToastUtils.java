/*
 * Shows short toasts centred on screen through one static Toast, cancelling the previous one first
 * so a new message replaces the old one instead of queueing; init must set the context beforehand.
 */
package com.project.shuzihulian.lezhanggui.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

public class ToastUtils
{
    private static Toast toast = null;
    private static Context mContext;
    public ToastUtils()
    {

    }
    public  static void init(Context mContext){
        ToastUtils.mContext=mContext;
    }
    /**
     * 单例模式 不造成频繁弹框
     * @param hint 提示信息
     * */
    public static void showToast(String hint){
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(mContext, hint, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
