/*
 * Sends the app's HTTP requests asynchronously through OkHttp and turns the JSON replies into the
 * string callers should use. Every request method except postAsynHttpNoDialog first checks
 * connectivity. If the device is offline, it shows a dialog and returns without enqueuing
 * anything. Otherwise it builds a form, query or JSON request, tags it with the caller's int tag
 * and enqueues it, so the Callback runs on OkHttp's threads. The form posts and the GET add the
 * saved token as a "token" header, and cancelRequest cancels calls on the shared client by tag.
 * messageHandle and messageHandleFail map a reply's code to a return value and post toasts or the
 * logout flow through handler.
 */
package com.project.shuzihulian.lezhanggui.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.project.shuzihulian.lezhanggui.service.BluetoothConnectService;
import com.project.shuzihulian.lezhanggui.ui.login.LoginActivity;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class OkHttpUtils {
    private static OkHttpUtils okHttpUtils;
    /**
     * Shared client with 60-second connect and read timeouts; cancelRequest scans only this
     * client's dispatcher.
     */
    private OkHttpClient mOkHttpClient;
    /**
     * Bound to the main looper, so work posted by messageHandle runs on the UI thread whichever
     * thread calls it.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
    };

    /**
     * Lazily creates the shared instance. cancelRequest only reaches calls made on this
     * instance's client; the public constructor would create a separate client.
     */
    public static OkHttpUtils getInstance() {
        if (okHttpUtils == null) {
            synchronized (OkHttpUtils.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                if (okHttpUtils == null) {
                    okHttpUtils = new OkHttpUtils();
                }
            }
        }
        return okHttpUtils;
    }

    public OkHttpUtils() {
        mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
    }






    /**
     * 异步的post请求
     * @param url
     * @param params
     * @param callback
     */
    public void postAsynHttp(int tag, final Context context, String url, Map<String, String> params, Callback callback) {
        // Stores the context that later showToast calls use, including those made by
        // messageHandle.
        ToastUtils.init(context);
        // When offline the callback is never called, so a caller waiting on onResponse or
        // onFailure hears nothing.
        if(!AppUtils.isNetworkConnected(context)) {
            MaterialDialogUtils.showNoNetworkConnected(context);
            return;
        }
        Log.e("请求连接", url);
        FormBody.Builder builder = new FormBody.Builder();
        Set<String> keys = params.keySet();
        // Entries with a null or empty value are dropped, e.g. {a:"1", b:""} sends only a=1;
        // params itself must not be null.
        for (String key : keys) {
            if (!TextUtils.isEmpty(params.get(key))){
                builder.add(key, params.get(key));
            }
        }
        Log.e("请求参数", GsonUtils.getInstance().toJson(builder));
        // getString returns "" when no token is saved, which picks the branch without the header.
        String token = SPUtils.getString(SPUtils.TOKEN);
       if (token != null && !TextUtils.isEmpty(token)){
           // The int tag is boxed to an Integer, which is the type cancelRequest matches on.
           Request request = new Request.Builder().tag(tag)
                   .url(url)
                   .addHeader("token", token)
                   .post(builder.build())
                   .build();
           Call call = mOkHttpClient.newCall(request);
           call.enqueue(callback);
       }else {
           Request request = new Request.Builder().tag(tag)
                   .url(url)
                   .post(builder.build())
                   .build();
           Call call = mOkHttpClient.newCall(request);
           call.enqueue(callback);
       }

    }
    /**
     * GET with params as a query string, tagged like the posts so that cancelRequest reaches it.
     */
    public void getAsynHttp(int tag,final Context context, String url, Map<String, String> params, Callback callback){
        ToastUtils.init(context);
        if(!AppUtils.isNetworkConnected(context)) {
            MaterialDialogUtils.showNoNetworkConnected(context);
            return;
        }
        // This request is built only to parse url into an HttpUrl builder and to get an empty
        // header builder; an invalid url throws IllegalArgumentException here.
        Request.Builder requestBuilder = new Request.Builder();
        Request request = requestBuilder.url(url)
                .build();

        HttpUrl.Builder httpBuilder = request.url().newBuilder();
        Headers.Builder headBuilder = request.headers().newBuilder();

        String token = SPUtils.getString(SPUtils.TOKEN);
        if (token != null && !TextUtils.isEmpty(token)) {
            headBuilder.add("token", token);
        }

        Set<String> keys = params.keySet();
        for (String key : keys) {
            if (!TextUtils.isEmpty(params.get(key))) {
                // addQueryParameter percent-encodes the pair and appends it after any query
                // already in url.
                httpBuilder.addQueryParameter(key, params.get(key));
            }
        }
        LogUtil.e("请求连接", httpBuilder.build().toString());


        // Reuses requestBuilder, replacing its url with the one carrying the query and its headers
        // with headBuilder's.
        requestBuilder.url(httpBuilder.build()).tag(tag)
                .headers(headBuilder.build());

        Call call =mOkHttpClient.newCall(requestBuilder.build());
        call.enqueue(callback);

    }


    /**
     * 异步的post请求
     * @param url
     * @param params
     * @param callback
     */
    public void postAsynHttpYun(int tag,final Context context, String url, Map<String, String> params, Callback callback) {
        if(!AppUtils.isNetworkConnected(context)) {
            MaterialDialogUtils.showNoNetworkConnected(context);
            return;
        }
        LogUtil.e("请求连接", url);
        // The whole map is sent as a JSON body, empty values included, unlike the form posts, and
        // with no token header or ToastUtils.init call.
        okhttp3.RequestBody body = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json"), GsonUtils.getInstance().toJson(params));

        LogUtil.e("请求参数", GsonUtils.getInstance().toJson(params));
        Request request = new Request.Builder().tag(tag)
                .url(url)
                .post(body)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(callback);
    }


    /**
     * 异步的post请求
     * @param url
     * @param params
     * @param callback
     */
    public void postAsynHttpPay(int tag,Context context, String url, Map<String, String> params, Callback callback) {
        ToastUtils.init(context);
        if(!AppUtils.isNetworkConnected(context)) {
            MaterialDialogUtils.showNoNetworkConnected(context);
            return;
        }
        // A new client per call with 70-second timeouts. Its calls are outside mOkHttpClient's
        // dispatcher, so cancelRequest does not cancel them.
        OkHttpClient mOkHttpClientPay = new OkHttpClient.Builder()
                .connectTimeout(70, TimeUnit.SECONDS)
                .readTimeout(70, TimeUnit.SECONDS)
                .build();
        Log.e("请求连接", url);
        FormBody.Builder builder = new FormBody.Builder();
        Set<String> keys = params.keySet();
        // Same filtering as postAsynHttp: null or empty values are left out of the form.
        for (String key : keys) {
            if (!TextUtils.isEmpty(params.get(key))){
                builder.add(key, params.get(key));
            }
        }
        Log.e("请求参数", GsonUtils.getInstance().toJson(builder));
        String token = SPUtils.getString(SPUtils.TOKEN);
        if (token != null && !TextUtils.isEmpty(token)){
            Request request = new Request.Builder().tag(tag)
                    .url(url)
                    .addHeader("token", token)
                    .post(builder.build())
                    .build();
            Call call = mOkHttpClientPay.newCall(request);
            call.enqueue(callback);
        }else {
            Request request = new Request.Builder().tag(tag)
                    .url(url)
                    .post(builder.build())
                    .build();
            Call call = mOkHttpClientPay.newCall(request);
            call.enqueue(callback);
        }
    }

    /**
     * 异步的GET请求，不带参数
     * @param url
     * @param callback
     */
    public void postAsynHttpNoDialog(final Context context, String url, Callback callback) {
        ToastUtils.init(context);
        LogUtil.e("请求连接", url);
        FormBody.Builder builder = new FormBody.Builder();

        // No method is set, so OkHttp sends a GET with no body, no token header and no
        // connectivity check. The tag is not an Integer, so cancelRequest never matches it.
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(callback);
    }



    /**
     * 请求取消
     */

    public void cancelRequest(int tag) {
        // Tag 0 is treated as no tag, so calls tagged 0 cannot be cancelled here.
        if (mOkHttpClient == null || tag == 0) {
            return;
        }
        // Queued calls are still waiting for a dispatcher slot and running calls are in flight;
        // both lists are checked so a call is found in either state.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            Object requestTag = call.request().tag();
            // The instanceof guard skips calls whose tag is not an Integer before unboxing for the
            // compare.
            if (requestTag instanceof Integer && tag == (Integer) requestTag) {
                call.cancel();
            }
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            Object requestTag = call.request().tag();
            if (requestTag instanceof Integer && tag == (Integer) requestTag) {
                call.cancel();
            }
        }
    }

    /**
     * 处理为空的情况
     * @param message
     * @return
     */
    public  String messageHandle(final Context context, String message) {
        // The result is the original message for code 200 with "data" or for code 800, "无数据" for
        // 200 without "data", and "" for the other codes and for parse failures.
        try {
            final JSONObject object = new JSONObject(message);
            // These are plain substring checks on the raw text, so "code" anywhere, even inside a
            // value, counts. {"status":404} passes this test but is not 500, so getString("code")
            // below throws and the catch returns "".
            if (!message.contains("code") && message.contains("status")) {
                if (Integer.parseInt(object.getString("status")) == 500) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ToastUtils.showToast( "服务器开小差了，请稍候再试");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    return "";
                }
            }
            // getString converts numbers, so both "code":200 and "code":"200" match. A non-numeric
            // code throws NumberFormatException, which this method does not catch.
            if (Integer.parseInt(object.getString("code")) == 200) {
                // {"code":200,"message":"ok"} has no "data" text, so it returns "无数据".
                if (!message.contains("data")) {
                    message="无数据";
                }
            }  else if (Integer.parseInt(object.getString("code")) == 800) {
                // 800 原样返回

            } else if (Integer.parseInt(object.getString("code")) == 300) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // object is read again on the UI thread when the toast is shown, after
                            // this method has already returned "".
                            ToastUtils.showToast( object.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                message="";
            }  else if (Integer.parseInt(object.getString("code")) == 400) {
                //当access_token失效时，此时退出到登录页
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ToastUtils.showToast(object.getString("message"));
                            /** 极光设置 */
                            JPushInterface.setTags( context,  null, null);
                            // Activities are finished before LoginActivity is started, so the new
                            // login screen is not among those finished.
                            ActivityManager.getInstance().finshAllActivities();
                            context.stopService(new Intent(context, BluetoothConnectService.class));
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                message="";
            } else if (Integer.parseInt(object.getString("code")) == 500) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ToastUtils.showToast( "服务器开小差了，请稍候再试");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                message="";
            }else if (TextUtils.isEmpty(message)){
                try {
                    ToastUtils.showToast("服务器开小差了，请稍候再试");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // Any other code, e.g. 600, returns "" with no toast.
                message="";
            }
        } catch (JSONException e) {
            try {
                // Unlike the other branches, this toast is shown on the calling thread and is not
                // posted to handler; an exception from it is caught and printed.
                ToastUtils.showToast( "服务器开小差了，请稍候再试");
            } catch (Exception e1) {
                e.printStackTrace();
            }
            e.printStackTrace();
            message="";
        }


        return message;
    }

    /**
     * 处理为空的情况
     * @param message
     * @return
     */
    public  String messageHandleFail(final Context context,String message) {
        // Same code-to-result mapping as messageHandle; only the push call in the 400 branch
        // differs.
        try {
            final JSONObject object = new JSONObject(message);
            if (!message.contains("code") && message.contains("status")) {
                if (Integer.parseInt(object.getString("status")) == 500) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                ToastUtils.showToast( "服务器开小差了，请稍候再试");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    return "";
                }
            }
            if (Integer.parseInt(object.getString("code")) == 200) {
                if (!message.contains("data")) {
                    message="无数据";
                }
            }  else if (Integer.parseInt(object.getString("code")) == 800) {
                // 800 原样返回

            } else if (Integer.parseInt(object.getString("code")) == 300) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ToastUtils.showToast( object.getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                message="";
            }  else if (Integer.parseInt(object.getString("code")) == 400) {
                //当access_token失效时，此时退出到登录页
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ToastUtils.showToast(object.getString("message"));
                            /** 极光设置 */
                            JPushInterface.setAlias( context,  "", null);
                            ActivityManager.getInstance().finshAllActivities();
                            context.stopService(new Intent(context, BluetoothConnectService.class));
                            Intent intent = new Intent(context, LoginActivity.class);
                            context.startActivity(intent);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                message="";
            } else if (Integer.parseInt(object.getString("code")) == 500) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ToastUtils.showToast( "服务器开小差了，请稍候再试");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                message="";
            }else if (TextUtils.isEmpty(message)){
                try {
                    ToastUtils.showToast("服务器开小差了，请稍候再试");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                message="";
            }
        } catch (JSONException e) {
            try {
                ToastUtils.showToast( "服务器开小差了，请稍候再试");
            } catch (Exception e1) {
                e.printStackTrace();
            }
            e.printStackTrace();
            message="";
        }


        return message;
    }
}
