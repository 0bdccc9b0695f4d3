/*
 * Binds a speaker device to a store through three chained requests. The first fetches a signature;
 * the second calls the speaker service's bind path with that signature as the Authorization
 * header; the third records the binding on the app's own server. The store arrives from
 * ChooseShopActivity as an EventBus event of type 33, and the device number comes from the text
 * field. Each reply is handled on the main thread through handler, and any failure, unexpected
 * code or parse error dismisses the loading popup and shows the same network toast. Only a 200
 * from the last step finishes the activity.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.broadcast;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.ChooseStoreBean;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.ui.home.my.store_manage.ChooseShopActivity;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.LogUtil;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class YunBroadCastBindActivity extends BaseActivity {
    @BindView(R.id.edit_device_number)
    EditText editDeviceNumber;
    @BindView(R.id.tv_store_name)
    TextView tvStoreName;
    /**
     * These stay empty until a type-33 store event arrives. clickBinding refuses to start while
     * storeId is empty, and bindMyService sends storeId and storeName.
     */
    private String sellerId, storeId, storeName;
    private LoginBean loginBean;
    /**
     * A main-looper handler for posting results from OkHttp threads; onStop removes everything
     * still queued on it.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void init() {
        loginBean = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
    }

    @Override
    public void initViews() {
        setTitle("云播报");
        setStatusBarColor(R.color.transparent);
    }

    @Override
    public void initData() {
        // This registration is paired with the unregister in onDestroy, so getChooseStore receives
        // events only while the activity exists.
        EventBus.getDefault().register(this);
        ToastUtils.init(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChooseStore(ChooseStoreBean message) {
        // Only type 33 is accepted, which is the value clickSelecteStore passes to
        // ChooseShopActivity; store events with any other type leave the fields unchanged.
        if (message.type == 33) {
            storeId = message.storeId;
            storeName = message.storeName;
            sellerId = loginBean.data.sellerId;
            tvStoreName.setText(storeName);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_yun_boradcase_bind;
    }

    @OnClick(R.id.lin_selecte_store)
    public void clickSelecteStore() {
        // Passes type 33, the same value getChooseStore filters on.
        startActivity(new Intent(YunBroadCastBindActivity.this, ChooseShopActivity.class).putExtra("type", 33));
    }

    @OnClick(R.id.bt_bind)
    public void clickBinding() {
        final String number = editDeviceNumber.getText().toString();
        // The device number and the selected store are checked before the requests start.
        if (TextUtils.isEmpty(number)) {
            ToastUtils.showToast("请输入设备号");
            return;
        }
        if (TextUtils.isEmpty(storeId)) {
            ToastUtils.showToast("请选择门店");
            return;
        }
        // The popup anchored to the input stays up across all three requests; every path that ends
        // the flow dismisses it.
        PopuLoadingUtils.getInstance(YunBroadCastBindActivity.this).showPopuLoading("加载中...", editDeviceNumber);
        // Account credentials posted to the signature endpoint; data.signature in the reply
        // authorises the following bind call.
        Map<String, String> map = new HashMap<>();
        map.put("app_cust_id", "YOUR_APP_CUST_ID");
        map.put("app_cust_pwd", "YOUR_APP_CUST_PWD");
        // This is the first of the three requests. Its body is parsed inside the posted runnable,
        // so a bad reply can still reach the popup and toast.
        OkHttpUtils.getInstance().postAsynHttpYun(54, YunBroadCastBindActivity.this, "https://api.iot.rtzltech.cn/gateway/api/getSignature", map, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!AppUtils.isForeground(activity)) {
                                return;
                            }
                            PopuLoadingUtils.getInstance(YunBroadCastBindActivity.this).dismissPopu();
                            ToastUtils.showToast("网络不稳定，请稍候再试");
                        }
                    });
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read on the network thread. All parsing then happens on the main
                // thread, so its catch block can safely dismiss the popup.
                final String string = response.body().string();
                LogUtil.e("成功", string);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!AppUtils.isForeground(activity)) {
                                return;
                            }
                            JSONObject object = new JSONObject(string);
                            // Success here is the string "0". For example, a code of "0" with
                            // data.signature S calls bindYunServese with S, the typed number and
                            // storeId, while any other code ends the flow with the toast.
                            if (object.getString("code").equals("0")) {
                                bindYunServese(object.getJSONObject("data").getString("signature"), number, storeId);
                            } else {
                                PopuLoadingUtils.getInstance(YunBroadCastBindActivity.this).dismissPopu();
                                ToastUtils.showToast("网络不稳定，请稍候再试");
                            }
                        } catch (Exception e) {
                            // A parse error is logged, the popup is dismissed and the network
                            // toast is shown.
                            e.printStackTrace();
                            PopuLoadingUtils.getInstance(YunBroadCastBindActivity.this).dismissPopu();
                            ToastUtils.showToast("网络不稳定，请稍候再试");
                        }
                    }
                });

            }
        });
    }

    //绑定云喇叭服务端
    private void bindYunServese(String token, final String inputYunId, String storeId) {
        // A fresh client with 30-second connect and read timeouts is built for this one call.
        OkHttpClient client = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
        // The device number and storeId go straight into the query string as id and uid, with m=1
        // added. For example, number 123 and store 9 give id=123&m=1&uid=9, and the signature from
        // the previous step goes in the Authorization header.
        Request request = new Request.Builder().tag(56).url("https://api.iot.rtzltech.cn/speaker/bind.php?id=" + inputYunId + "&m=1&uid=" + storeId).addHeader("Authorization", token).get().build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!AppUtils.isForeground(activity)) {
                                return;
                            }
                            PopuLoadingUtils.getInstance(YunBroadCastBindActivity.this).dismissPopu();
                            ToastUtils.showToast("网络不稳定，请稍候再试");
                        }
                    });
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                final String message = response.body().string();

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!AppUtils.isForeground(activity)) {
                                return;
                            }
                            JSONObject object = new JSONObject(message);
                            // This service reports success as errcode "0", unlike the code field
                            // checked in the other two replies. Only then is the binding recorded
                            // on the app's server.
                            if (object.getString("errcode").equals("0")) {
                                bindMyService(inputYunId);
                            } else {
                                PopuLoadingUtils.getInstance(YunBroadCastBindActivity.this).dismissPopu();
                                ToastUtils.showToast("网络不稳定，请稍候再试");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            PopuLoadingUtils.getInstance(YunBroadCastBindActivity.this).dismissPopu();
                            ToastUtils.showToast("网络不稳定，请稍候再试");
                        }
                    }
                });

                Log.e("onResponse------", message);
            }
        });
    }

    //绑定自己的服务器
    private void bindMyService(String yberId) {
        // The server record takes the speaker id, the logged-in seller's id, the chosen store's id
        // and name, and a sound value fixed at "100".
        Map<String, String> map = new HashMap<>();
        map.put("suonaId", yberId);
        map.put("sellerId", loginBean.data.sellerId);
        map.put("storeId", storeId);
        map.put("storeName", storeName);
        map.put("sound", "100");
        // The Constant.YUN_BIND_MY tag is the one onDestroy cancels.
        OkHttpUtils.getInstance().postAsynHttp(Constant.YUN_BIND_MY, YunBroadCastBindActivity.this, UrlUtils.PATH + "binding", map, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!AppUtils.isForeground(activity)) {
                                return;
                            }
                            PopuLoadingUtils.getInstance(YunBroadCastBindActivity.this).dismissPopu();
                            ToastUtils.showToast("网络不稳定，请稍候再试");
                        }
                    });
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                final String message = response.body().string();
                Log.e("onResponse------", message);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!AppUtils.isForeground(activity)) {
                                return;
                            }
                            JSONObject object = new JSONObject(message);
                            String code = object.getString("code");
                            // Only code "200" counts as bound: the success toast shows, the popup
                            // closes and finish leaves the screen. Any other code gets the network
                            // toast and keeps the screen open for another try.
                            if (code.equals("200")) {
                                ToastUtils.showToast("绑定成功");
                                PopuLoadingUtils.getInstance(YunBroadCastBindActivity.this).dismissPopu();
                                finish();
                            } else {
                                PopuLoadingUtils.getInstance(YunBroadCastBindActivity.this).dismissPopu();
                                ToastUtils.showToast("网络不稳定，请稍候再试");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            PopuLoadingUtils.getInstance(YunBroadCastBindActivity.this).dismissPopu();
                            ToastUtils.showToast("网络不稳定，请稍候再试");
                        }
                    }
                });

            }
        });

    }

    @Override
    protected void onStop() {
        // Dismissing here covers replies that arrive after the activity stops. Their runnables are
        // either removed below or return early on the foreground check, so none of them would
        // dismiss the popup.
        PopuLoadingUtils.getInstance(this).dismissPopu();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Undoes the register in initData, so the destroyed activity gets no further store events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Tag 54 stays: the speaker list underneath reloads under the same tag as it resumes.
        OkHttpUtils.getInstance().cancelRequest(Constant.YUN_BIND_MY);
    }
}
