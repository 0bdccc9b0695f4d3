// Stand-in for the payment SDK's OpenAuthTask, which the registry does not serve. There is no
// sign-in service behind it: execute() answers on the main thread with OK (9000) and a Bundle
// holding result_code "SUCCESS", the app_id taken from the "url" parameter and an auth_code made
// fresh for each call.
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.UUID;

public class OpenAuthTask {

    public static final int OK = 9000;

    public enum BizType {
        AccountAuth
    }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    private final Activity activity;

    public OpenAuthTask(Activity activity) {
        this.activity = activity;
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, final Callback callback, boolean showLoading) {
        final Bundle result = new Bundle();
        result.putString("result_code", "SUCCESS");
        String url = params == null ? null : params.get("url");
        if (url != null) {
            result.putString("app_id", Uri.parse(url).getQueryParameter("app_id"));
        }
        result.putString("auth_code", UUID.randomUUID().toString().replace("-", ""));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onResult(OK, "授权成功", result);
                }
            }
        });
    }
}
