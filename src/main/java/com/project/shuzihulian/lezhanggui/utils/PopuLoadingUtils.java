/*
 * Shows a full-screen loading popup built from one inflated layout holding a text view and
 * progressview. The single instance keeps the context from the first getInstance call, and later
 * contexts are ignored. Both showPopuLoading overloads show the same view, and dismissPopu hides
 * progressview before dismissing.
 */
package com.project.shuzihulian.lezhanggui.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.ui.ProgressView;

public class PopuLoadingUtils {
    private Context context;
    private TextView tv_content;
    private PopupWindow popupWindow;
    private AlertDialog alertDialog;
    private View view;
    private static PopuLoadingUtils popuLoadingUtils;
    private ProgressView progressview;
    public static PopuLoadingUtils getInstance(Context context) {
        if (popuLoadingUtils == null) {
            synchronized (PopuLoadingUtils.class) {
                if (popuLoadingUtils == null) {
                    popuLoadingUtils = new PopuLoadingUtils(context);
                }
            }
        }
        return popuLoadingUtils;
    }
    public PopuLoadingUtils(Context context) {
        this.context = context;
        // Inflated once with no root, so every PopupWindow made here shows this same view.
        view = LayoutInflater.from(context).inflate(R.layout.layout_dialog, null);
        tv_content = view.findViewById(R.id.tv_content);
        progressview = view.findViewById(R.id.progressview);
    }

    // 创建一个PopuWindow
    public void showPopuLoading(String value,View parent) {
        try {
        // The first call creates the window; later calls only show it again when hidden, so the
        // text is not updated while it is showing.
        if (popupWindow==null) {
            progressview.setVisibility(View.VISIBLE);
            tv_content.setText(value);
            // The fourth argument makes the popup focusable.
            popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            popupWindow.setOutsideTouchable(true);//设置触摸弹框处周方可取消弹框
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }else if (!popupWindow.isShowing()){
            progressview.setVisibility(View.VISIBLE);
            tv_content.setText(value);
            popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        }

        }catch (Exception e){}
    }
    /**
     * Creates a new window unless the shared one is already showing, and does not restore the
     * progress view, which stays hidden after dismissPopu. The text is whatever was last set.
     */
    public void showPopuLoading(View parent) {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setOutsideTouchable(true);//设置触摸弹框处周方可取消弹框
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);

    }

    public void dismissPopu() {
        try {
        if (popupWindow!=null) {
            if (popupWindow.isShowing()) {
                // Hidden here and restored only by the overload that takes a value.
                progressview.setVisibility(View.GONE);
                popupWindow.dismiss();
            }
        }
        }catch (Exception e){}
    }


}
