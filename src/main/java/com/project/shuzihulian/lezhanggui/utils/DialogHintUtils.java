/*
 * Builds near-full-width custom AlertDialogs of two kinds. One is a confirmation whose button
 * clicks are forwarded to a DialogHintListener. The other switches the server base path and forces
 * a new login. The confirmation keeps its dialog and listener in static fields that one shared
 * click handler reads, so only the most recently shown confirmation receives callbacks. Both
 * dialogs cast the context to Activity to measure the display, so callers must pass an Activity.
 */
package com.project.shuzihulian.lezhanggui.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.service.BluetoothConnectService;
import com.project.shuzihulian.lezhanggui.ui.login.LoginActivity;

public class DialogHintUtils {
    /**
     * Replaced on every showGoOutDialog call; dialogClick dismisses whichever dialog is stored
     * here.
     */
    private static AlertDialog alertDialog;
    private static DialogHintListener hintListener;

    public static void showGoOutDialog(Context context, String title, String content, String leftText, String rightText, final DialogHintListener listener) {
        hintListener = listener;
        int w;
        alertDialog = new AlertDialog.Builder(context).create();
        LayoutInflater factory = LayoutInflater.from(context);
        View _view = factory.inflate(R.layout.dialog_delete_store2, null);
        Button no = (Button) _view.findViewById(R.id.bt_cancel);
        TextView tvTitle = (TextView) _view.findViewById(R.id.tv_dialog_title);
        TextView tvContent = (TextView) _view.findViewById(R.id.tv_dialog_content);
        Button yes = (Button) _view.findViewById(R.id.bt_confirm);
        tvTitle.setText(title);
        tvContent.setText(content);
        no.setText(leftText);
        yes.setText(rightText);
        // With no left text, the cancel button is hidden and the confirm button gets a different
        // background, turning the dialog into a single-button notice.
        if (TextUtils.isEmpty(leftText)) {
            no.setVisibility(View.GONE);
            yes.setBackgroundResource(R.drawable.selecter_confirm);
        }
        // Neither back nor an outside touch closes it, so it ends only through one of its buttons.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        // The window is configured after show(): its content view replaces the builder's, and its
        // width is 95% of the display width, e.g. a 1080-pixel display gives 1026.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        window.setContentView(_view);
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置对话框宽度
        w = (int) (defaultDisplay.getWidth() * 0.95);
        lp.width = w;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        no.setOnClickListener(dialogClick);
        yes.setOnClickListener(dialogClick);
    }

    static View.OnClickListener dialogClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // Cancel dismisses first, then notifies the listener.
                case R.id.bt_cancel:
                    alertDialog.dismiss();
                    hintListener.onLeftClick();
                    break;
                case R.id.bt_confirm:
                    // The dialog is captured before the listener runs because onRightClick may
                    // open another confirmation, which replaces alertDialog; the captured one is
                    // the one dismissed.
                    AlertDialog clickedDialog = alertDialog;
                    hintListener.onRightClick();
                    clickedDialog.dismiss();
                    break;
            }
        }
    };

    /**
     * 切换环境
     */
    public static void changeEnvironment(Context context) {
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        LayoutInflater factory = LayoutInflater.from(context);
        View _view = factory.inflate(R.layout.dialog_change_envir, null);
        // Unlike showGoOutDialog, this dialog does not turn off cancelling, so back or an outside
        // touch can close it without a change.
        dialog.show();
        _view.findViewById(R.id.btTest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.saveString(SPUtils.PATH, "http://192.168.1.23:8006/");
                UrlUtils.PATH = "http://192.168.1.23:8006/";
                dialog.dismiss();
                cleanLoginMessage(context);
            }
        });
        _view.findViewById(R.id.btGray).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPUtils.saveString(SPUtils.PATH, "https://app.gray.example/");
                UrlUtils.PATH = "https://app.gray.example/";
                dialog.dismiss();
                cleanLoginMessage(context);
            }
        });
        _view.findViewById(R.id.btRelease).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                SPUtils.saveString(SPUtils.PATH, "https://app.example/");
                UrlUtils.PATH = "https://app.example/";
                dialog.dismiss();
                cleanLoginMessage(context);
            }
        });
        int w;
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        Display defaultDisplay = ((Activity) context).getWindowManager().getDefaultDisplay();
        window.setContentView(_view);
        WindowManager.LayoutParams lp = window.getAttributes();
        //设置对话框宽度
        w = (int) (defaultDisplay.getWidth() * 0.95);
        lp.width = w;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    /**
     * Clears the token and the push tags, finishes the tracked activities, stops the Bluetooth
     * service, then opens the login screen, in that order.
     */
    private static void cleanLoginMessage(Context context) {
        SPUtils.saveString(SPUtils.TOKEN, "");
        JPushInterface.setTags(context, null, null);
        ActivityManager.getInstance().finshAllActivities();
        context.stopService(new Intent(context, BluetoothConnectService.class));
        context.startActivity(new Intent(context, LoginActivity.class));
    }


}
