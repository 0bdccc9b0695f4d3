package com.project.shuzihulian.lezhanggui.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * The app update check that HomeFragment runs on every resume (tag Constant.UPDATE, which the
 * fragment cancels with its view). It asks the backend for the newest version; when that one's
 * code is higher than the running one's, a dialog laid out as DialogHintUtils lays out its own
 * offers it, and its confirm opens the version's download address. Not newer, or a failed
 * request: nothing shows. The dialog is its own, not DialogHintUtils' shared one, so that it
 * can show beside the home screen's signing hint without taking over that one's buttons.
 */
public class AppUpdateUtils {

    /** The offer last shown; while it shows, a resume asks nothing and shows no second one. */
    private static AlertDialog dialog;

    public static void start(final Activity activity) {
        if (activity == null || (dialog != null && dialog.isShowing())) {
            return;
        }
        final int versionCode;
        try {
            versionCode = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e("AppUpdateUtils", String.valueOf(e.getMessage()));
            return;
        }
        OkHttpUtils.getInstance().postAsynHttp(Constant.UPDATE, activity, UrlUtils.PATH + "getAppVersion", new HashMap<String, String>(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("版本检查失败", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String msg = OkHttpUtils.getInstance().messageHandle(activity, response.body().string());
                if (TextUtils.isEmpty(msg) || msg.equals("无数据")) {
                    return;
                }
                try {
                    final JSONObject version = new JSONObject(msg).getJSONObject("data");
                    if (version.getInt("versionCode") <= versionCode) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            offer(activity, version);
                        }
                    });
                } catch (JSONException e) {
                    LogUtil.e("版本检查失败", String.valueOf(e.getMessage()));
                }
            }
        });
    }

    private static void offer(final Activity activity, final JSONObject version) {
        if (activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        dialog = new AlertDialog.Builder(activity).create();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_store2, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText("发现新版本 V" + version.optString("versionName"));
        ((TextView) view.findViewById(R.id.tv_dialog_content)).setText(version.optString("note"));
        ((TextView) view.findViewById(R.id.bt_cancel)).setText("以后再说");
        ((TextView) view.findViewById(R.id.bt_confirm)).setText("立即更新");
        view.findViewById(R.id.bt_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.optString("url"))));
            }
        });
        dialog.setCancelable(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(view);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (activity.getWindowManager().getDefaultDisplay().getWidth() * 0.95);
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }
}
