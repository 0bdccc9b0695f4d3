/*
 * Handles push-SDK broadcasts by intent action; only notification-received and notification-opened
 * do real work, and the rest are logged. For a logged-in user's notification, it parses the EXTRA
 * JSON, takes the outer "alert" text and the nested "data" object's code, and fans out
 * accordingly. It posts an EventBus string and, when a token is stored, also shows a notification,
 * asks BluetoothConnectService to speak, closes the scan and calculator screens, and may request a
 * print and post SuccessShouKuan. Code 300 posts FailShouKuan instead. Everything runs inside one
 * try, so a missing key or bad JSON stops processing and is only logged.
 */
package com.project.shuzihulian.lezhanggui.receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.FailShouKuan;
import com.project.shuzihulian.lezhanggui.bean.PayResultBean;
import com.project.shuzihulian.lezhanggui.bean.SuccessShouKuan;
import com.project.shuzihulian.lezhanggui.service.BluetoothConnectService;
import com.project.shuzihulian.lezhanggui.ui.HomeActivity;
import com.project.shuzihulian.lezhanggui.ui.calculator.CalculatorActivity;
import com.project.shuzihulian.lezhanggui.utils.ActivityManager;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.LogUtil;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.zxing.activity.CaptureActivity;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 * 自定义极光推送接收器
 */

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";

    /**
     * The annotation only informs lint; the SDK check inside showNotification guards channel
     * creation at run time.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onReceive(Context context, Intent intent) {
        // printBundle runs inside this try too, so a null bundle, a JSONException or a
        // NullPointerException ends the broadcast with just the message logged.
        try {

        Bundle bundle = intent.getExtras();
        Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.e(TAG, "[MyReceiver] 接收Registration Id : " + regId);
                Log.e(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                //如果没登录不走通知
                boolean isLogin = SPUtils.getBoolean(SPUtils.IS_LOGIN, false);
                // Returning before the vibration means a logged-out user gets no vibration,
                // notification or events.
                if (!isLogin){
                    return;
                }
                Log.e(TAG, "[MyReceiver] 接收到推送下来的通知");
                //震动
                Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
                //震动毫秒数
                vibrator.vibrate(1000);

                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                //推送的所有字段
                String alert = bundle.getString("cn.jpush.android.ALERT");
                String Json = bundle.getString("cn.jpush.android.EXTRA");
                Log.e(TAG, "[MyReceiver] 接收到推送下来的通知===" + alert);
                Log.e(TAG, "Json数据3333" + Json+"????");
                Log.e(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
                JSONObject jsonObject = new JSONObject(Json);
                String content = jsonObject.getString("alert");
                // getString returns a nested object as its JSON text, so "data" parses whether it
                // arrives as an object or as a JSON-encoded string.
                JSONObject jsonObject1= new JSONObject(jsonObject.getString("data"));
                final int code = jsonObject1.getInt("code");
                LogUtil.e("推送信息"+jsonObject1.getString("message"));
                // Posted for every code 200 before the token check, so subscribers are told even
                // when the notification and speech below are skipped.
                if (code==200) {
                    EventBus.getDefault().post("有收款新消息");
                }
                // Example: code 200 with an empty stored token posts only the string above; with a
                // token it goes on below.
                if (code == 200&& !TextUtils.isEmpty(SPUtils.getString(SPUtils.TOKEN))) {
                    //显示通知
                    String title = "花脸FacePay";
                    showNotification( context,0,title, content);
                    Intent intent1 = new Intent(context, BluetoothConnectService.class);
                    intent1.putExtra("speek", content);
                    boolean isHongBao = false;//判断是否是红包类型
                    //先判断有没有传这个参数msgType  如果存在并且参数是RED_PACKET说明是红包类型
                    try {
                        // org.json getString throws when msgType is absent instead of returning
                        // null, so a missing key lands in the catch and the message counts as an
                        // ordinary payment.
                        if (jsonObject.getString("msgType") != null) {
                            if ("RED_PACKET".equals(jsonObject.getString("msgType"))) {
                                isHongBao = true;
                                intent1.putExtra("type", "red");
                            }
                        }
                    } catch (Exception e) {
                        isHongBao = false;
                    }
                    // The service start and the two screen closures happen before the order check,
                    // so they stand even if reading the inner data throws later.
                    context.startService(intent1);
                    ActivityManager.getInstance().finshActivities(CaptureActivity.class);
                    ActivityManager.getInstance().finshActivities(CalculatorActivity.class);
                    // getJSONObject throws rather than returning null when the inner data is
                    // missing or not an object, ending processing through the outer catch; a red
                    // packet skips the success event and printing.
                    if (!isHongBao&& jsonObject1.getJSONObject("data")!=null&&!TextUtils.isEmpty(jsonObject1.getJSONObject("data").getString("orderId"))) {
                        SuccessShouKuan successShouKuan = new SuccessShouKuan();
                        successShouKuan.tyep = "显示收款成功提示";
                        successShouKuan.message = jsonObject1.getString("message");
                        successShouKuan.orderId = jsonObject1.getJSONObject("data").getString("orderId");
                        JSONObject jsonObject5 = jsonObject1.getJSONObject("data");
                        //蓝牙打印机
                        LogUtil.e("收款成功", jsonObject5.toString() + "?");
                        boolean isBTP = SPUtils.getBoolean(SPUtils.IS_BluetoothPrinter, false);
                        if (isBTP) {
                            // Printing happens only when the Bluetooth-printer preference is on;
                            // Gson maps the inner data object onto PayResultBean.DataBean, sent as
                            // the "message" extra.
                            PayResultBean.DataBean audit = GsonUtils.getInstance().fromJson(jsonObject5.toString(), PayResultBean.DataBean.class);
                            Intent intent2 = new Intent(context, BluetoothConnectService.class);
                            intent2.putExtra("推送订单收款成功", "推送订单收款成功");
                            intent2.putExtra("message", audit);
                            context.startService(intent2);
                        }
                        EventBus.getDefault().post(successShouKuan);
                    }
                } else if (code == 300) {
                    FailShouKuan failShouKuan = new FailShouKuan();
                    failShouKuan.tyep = "显示收款成功提示";
                    EventBus.getDefault().post(failShouKuan);
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                // 打开自定义的Activity
                Intent i = new Intent(context, HomeActivity.class);
                i.putExtras(bundle);
                // FLAG_ACTIVITY_NEW_TASK is required to start an activity from a receiver's
                // context; FLAG_ACTIVITY_CLEAR_TOP finishes activities above an existing
                // HomeActivity.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        }
        catch (Exception e){
            Log.e("失败",String.valueOf(e.getMessage()));
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        // Example: EXTRA {"alert":"x","data":"y"} adds
                        // "key:cn.jpush.android.EXTRA, value: [alert - x]" plus one line for data,
                        // in the JSONObject iterator's order.
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A parse failure only logs, and the loop continues with the remaining keys.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }


    /**
     * Vibrates, creates the channel on Android 8.0+ and posts the notification; onReceive has
     * already vibrated once, so a success notification vibrates twice.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void showNotification(Context context, int notificationId, String title, String content) {
        //震动
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        //震动毫秒数
        vibrator.vibrate(1000);
        //一、定义一个通知
        Log.e("333333333","333333333333");
        //1.获取通知管理器
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //* 2.如果是android8.0 以上的系统，初始化通知渠道
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Re-creating a channel with the same id on each call is allowed by the platform; the
            // builder must use the same id "1" for the notification to appear on Android 8.0+.
            NotificationChannel notificationChannel = new NotificationChannel("1", "Notifacation", NotificationManager.IMPORTANCE_DEFAULT);
            //3.配置通知渠道的属性
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.GREEN);

            notificationChannel.setShowBadge(true);
            //4.创建通知渠道
            manager.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "1");
        //3.配置通知的属性
        builder.setSmallIcon(R.mipmap.icon)
                //标题
                .setContentTitle(title)
                //内容
                .setContentText(content)
                .setNumber(999);
        //4.发送一个通知
        manager.notify( 4660, builder.build());
    }
}
