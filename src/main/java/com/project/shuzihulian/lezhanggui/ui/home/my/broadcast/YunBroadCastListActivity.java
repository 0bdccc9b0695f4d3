/*
 * Shows the cloud speakers bound to the logged-in store and runs two per-row actions, test
 * playback and unbind. The list reloads on every resume and on pull-down. Each row action is a
 * chain of asynchronous requests. Test playback goes signature, then device online state, then a
 * playback GET, then a sound update on the app's own backend. Unbind goes signature, then the
 * speaker unbind GET, then the own backend. OkHttp answers arrive off the main thread and are
 * posted through a main-looper handler, and most posted steps return early when the screen is not
 * in the foreground. The loading popup opened at the start of a chain stays up until a later step
 * dismisses it, and baBean, the last loaded list, is shared by the list and unbind paths.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.broadcast;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import butterknife.BindView;
import butterknife.OnClick;

import com.iflytek.cloud.SpeechSynthesizer;
import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.adapter.YunListAdapter;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.bean.YunLaBaBean;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.LogUtil;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class YunBroadCastListActivity extends BaseActivity {


    @BindView(R.id.recycler_yun)
    RecyclerView recyclerYun;

    @BindView(R.id.swRefresh)
    SwipeRefreshLayout  swRefresh;

    /**
     * Last list parsed by getYunList. The adapter shows its rows, and myUnBind removes rows from
     * it by position.
     */
    private YunLaBaBean baBean;
    private YunListAdapter adapter;
    private LoginBean loginBean;
    /**
     * Snapshot of baBean taken when an unbind starts. myUnBind compares it by reference to tell
     * whether the list was replaced in the meantime.
     */
    private YunLaBaBean unBindBean;

    /**
     * Moves network results onto the UI thread. onStop empties its queue, so results posted before
     * the stop never run.
     */
    Handler handler = new Handler(Looper.getMainLooper());


    @Override
    public int getLayoutId() {
        return R.layout.activity_yun_broadcast_list;
    }

    @Override
    public void init() {
        // Parsed from the saved login JSON. getYunList and unBind read loginBean.data, so this
        // must be set before either runs.
        loginBean = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
    }

    @Override
    public void initViews() {
        setTitle("云播报");
        setStatusBarColor(R.color.transparent);
    }

    @OnClick(R.id.bt_bind)
    public void clickBind() {

        startActivity(new Intent(this,YunBroadCastBindActivity.class));
    }


    @Override
    protected void onResume() {
        // Reloading here means that coming back from the bind screen shows a newly bound speaker
        // without a manual refresh.
        getYunList();
        super.onResume();
    }

    @Override
    public void initData() {
        //下拉刷新
        swRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down reuses the normal load. Both getYunList callbacks clear the refreshing
                // spinner.
                getYunList();
            }
        });

        // Starts empty; getYunList fills it through onRefresh once the list arrives.
        adapter = new YunListAdapter(this, new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerYun.setLayoutManager(linearLayoutManager);
        recyclerYun.setAdapter(adapter);
        adapter.setOnItemViewClickListener(new YunListAdapter.OnItemViewClickListener() {
            @Override
            public void clickUnBind(int position, String suonaId) {
                // The callback passes (position, id), but unBind takes (id, position), so the
                // arguments are swapped here on purpose.
                unBind(suonaId, position);
            }

            @Override
            public void clickPlayTest(int position,  String suonaId,String sound) {

                //播放测试
                getYunToken(suonaId,sound);

            }
        });
    }

    /**
     * The network-trouble answer of the speaker requests: closes the popup and shows the toast.
     * Posts that arrive while the screen is in the background return early without dismissing
     * anything. onStop has already dismissed the popup.
     */
    private void postNetworkTrouble() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!AppUtils.isForeground(activity)) {
                    return;
                }
                PopuLoadingUtils.getInstance(YunBroadCastListActivity.this).dismissPopu();
                ToastUtils.showToast("网络不稳定，请稍候再试");
            }
        });
    }

    /**
     * Opens the loading popup and posts the customer id and password to the signature endpoint.
     * When code is "0", data.signature is handed to getYunState together with the device id and
     * sound. Any other code, or a parse error, dismisses the popup and shows the toast.
     */
    private void getYunToken(String suonaId,String sound) {

        PopuLoadingUtils.getInstance(YunBroadCastListActivity.this).showPopuLoading("加载中...", recyclerYun);

        Map<String, String> map = new HashMap<>();
        map.put("app_cust_id", "YOUR_APP_CUST_ID");
        map.put("app_cust_pwd", "YOUR_APP_CUST_PWD");
        OkHttpUtils.getInstance().postAsynHttpYun(54, this, "https://api.iot.rtzltech.cn/gateway/api/getSignature", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postNetworkTrouble();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read on the OkHttp thread, because reading it does network I/O,
                // which the main thread may not do. The resulting string is captured for the
                // posted step.
                String string = response.body().string();
                LogUtil.e("成功", string);


                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            if (!AppUtils.isForeground(activity)) {
                                return;
                            }

                            JSONObject jsonObject = new JSONObject(string);
                            // Android's JSONObject.getString turns a numeric value into text, so
                            // both 0 and "0" match. A missing data or signature key throws and
                            // lands in the catch below.
                            if (jsonObject.getString("code").equals("0")) {
                                String signature = jsonObject.getJSONObject("data").getString("signature");
                                getYunState(signature, suonaId,sound);

                            } else {

                                PopuLoadingUtils.getInstance(YunBroadCastListActivity.this).dismissPopu();
                                ToastUtils.showToast("网络不稳定，请稍候再试");
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                            PopuLoadingUtils.getInstance(YunBroadCastListActivity.this).dismissPopu();
                            ToastUtils.showToast("网络不稳定，请稍候再试");
                        }
                    }
                });

            }
        });
    }

    /**
     * 获取设备状态.
     *
     * @param Authorization 签名
     */
    private void getYunState(String Authorization, String suonaId,String sound) {
        // The body is the JSON object {"devNo": suonaId}, and the signature goes in the
        // Authorization header.
        Map<String, Object> map = new HashMap<>();
        map.put("devNo", suonaId);

        MediaType JSON = MediaType.parse("application/json");
        RequestBody body = RequestBody.create(JSON, GsonUtils.getInstance().toJson(map));

        // This client is built here with 30-second connect and read timeouts instead of going
        // through OkHttpUtils.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();


        //添加Authorization请求头
        Request request = new Request.Builder()
                .url("https://api.iot.rtzltech.cn/speaker/speaker/search-device-online-state")
                .addHeader("Authorization", Authorization)
                .post(body)
                .build();

        //异步post
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postNetworkTrouble();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {


                final String message = response.body().string();
                // A 2xx answer is parsed. Any other status dismisses the popup and shows a toast.
                if (response.isSuccessful()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            try {


                                if (!AppUtils.isForeground(activity)) {
                                    return;
                                }

                                JSONObject jsonObject = new JSONObject(message);
                                // Code "0" goes on to playback. Any other code is treated as
                                // offline: a spoken notice is played and the popup is closed.
                                if (jsonObject.getString("code").equals("0")) {

                                    play(Authorization, suonaId,sound);
                                } else {
                                    // A synthesizer is created on every offline answer with no
                                    // init listener, then set to cloud synthesis with the named
                                    // voice, speed 45 and volume 100.
                                    SpeechSynthesizer speechSynthesizer = SpeechSynthesizer.createSynthesizer(YunBroadCastListActivity.this, null);

                                    //合成参数设置
                                    speechSynthesizer.setParameter("voice_name", "xiaoyan");
                                    speechSynthesizer.setParameter("speed", "45");
                                    speechSynthesizer.setParameter("volume", "100");
                                    speechSynthesizer.setParameter("engine_type", "cloud");
                                    // If the synthesizer is already speaking, no new notice is
                                    // started.
                                    if (speechSynthesizer.isSpeaking()) {
                                        PopuLoadingUtils.getInstance(YunBroadCastListActivity.this).dismissPopu();
                                        ToastUtils.showToast("网络不稳定，请稍候再试");
                                    } else {
                                        speechSynthesizer.startSpeaking("云喇叭处于离线状态", null);
                                        PopuLoadingUtils.getInstance(YunBroadCastListActivity.this).dismissPopu();
                                        ToastUtils.showToast("网络不稳定，请稍候再试");

                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    postNetworkTrouble();
                }

                // Logs the raw body on every status, after the UI step has been posted.
                Log.e("onResponse------", message);
            }
        });
    }

    /**
     * Asks the speaker to play through a GET. The sound value goes into the vol query parameter
     * next to fixed price and pt values. For example, suonaId "A1" and sound "8" give
     * add.php?id=A1&uid=…&vol=8&price=1000&pt=1. The query is built by plain string concatenation.
     */
    private void play(String Authorization, String suonaId,String sound) {

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .url("https://api.iot.rtzltech.cn/speaker/add.php?id=" + suonaId + "&uid=YOUR_APP_CUST_ID&vol="+sound+"&price=1000&pt=1")
                .addHeader("Authorization", Authorization)
                .get()
                .build();

        //异步get
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postNetworkTrouble();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String message = response.body().string();
                if (response.isSuccessful()) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            try {


                                if (!AppUtils.isForeground(activity)) {
                                    return;
                                }


                                JSONObject jsonObject = new JSONObject(message);
                                // This endpoint reports success in errcode, not in code as the
                                // signature and state endpoints do.
                                if (jsonObject.getString("errcode").equals("0")) {

                                    //播放成功
                                    //修改本地
                                    Map<String, String> map = new HashMap<>();
                                    map.put("suonaId", suonaId);
                                    map.put("sound", sound);
                                    OkHttpUtils.getInstance().postAsynHttp(999, YunBroadCastListActivity.this, UrlUtils.PATH + "updateSuona", map, new Callback() {
                                        @Override
                                        public void onFailure(Call call, IOException e) {
                                            postNetworkTrouble();
                                        }

                                        @Override
                                        public void onResponse(Call call, Response response) throws IOException {

                                            String json = response.body().string();
                                            Log.e("updateSuona=", json);
                                            handler.post(new Runnable() {
                                                @Override
                                                public void run() {

                                                    if (!AppUtils.isForeground(activity)) {
                                                        return;
                                                    }

                                                    // Only the HTTP status is checked; the body is
                                                    // logged and not parsed. Both branches close the
                                                    // popup, and only a failure also shows a toast.
                                                    if (response.isSuccessful()) {

                                                        PopuLoadingUtils.getInstance(YunBroadCastListActivity.this).dismissPopu();

                                                    } else {
                                                        PopuLoadingUtils.getInstance(YunBroadCastListActivity.this).dismissPopu();
                                                        ToastUtils.showToast("网络不稳定，请稍候再试");
                                                    }
                                                }
                                            });


                                        }
                                    });

                                } else {

                                    PopuLoadingUtils.getInstance(YunBroadCastListActivity.this).dismissPopu();
                                    ToastUtils.showToast("网络不稳定，请稍候再试");

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    postNetworkTrouble();
                }

                Log.e("onResponse------", message);
            }
        });
    }

    /**
     * Unbinds a speaker in two stages. First it gets a signature and calls the speaker unbind GET,
     * passing m=4 and the login store id as uid. When errcode is "0", myUnBind records the unbind
     * on the own backend.
     */
    private void unBind(String suonaId,int position) {

        // Taken before any async work so that myUnBind can tell whether getYunList replaced the
        // list while these requests were in flight.
        unBindBean = baBean;
        PopuLoadingUtils.getInstance(YunBroadCastListActivity.this).showPopuLoading("加载中...", recyclerYun);

        Map<String, String> map = new HashMap<>();
        map.put("app_cust_id", "YOUR_APP_CUST_ID");
        map.put("app_cust_pwd", "YOUR_APP_CUST_PWD");
        OkHttpUtils.getInstance().postAsynHttpYun(54, this, "https://api.iot.rtzltech.cn/gateway/api/getSignature", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postNetworkTrouble();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String string = response.body().string();
                LogUtil.e("成功", string);


                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        try {

                            if (!AppUtils.isForeground(activity)) {
                                return;
                            }

                            JSONObject jsonObject = new JSONObject(string);
                            if (jsonObject.getString("code").equals("0")) {
                                String signature = jsonObject.getJSONObject("data").getString("signature");
                                OkHttpClient client = new OkHttpClient.Builder()
                                        .connectTimeout(30, TimeUnit.SECONDS)
                                        .readTimeout(30, TimeUnit.SECONDS)
                                        .build();


                                //添加Authorization请求头
                                Request request = new Request.Builder()
                                        .tag(56)
                                        .url("https://api.iot.rtzltech.cn/speaker/bind.php?id="+suonaId+"&m=4&uid="+loginBean.data.storeId)
                                        .addHeader("Authorization", signature)
                                        .get()
                                        .build();

                                //异步get
                                client.newCall(request).enqueue(new Callback() {
                                    @Override
                                    public void onFailure(Call call, IOException e) {
                                        postNetworkTrouble();
                                    }

                                    @Override
                                    public void onResponse(Call call, Response response) throws IOException {

                                        final String message = response.body().string();
                                        handler.post(new Runnable() {
                                            @Override
                                            public void run() {

                                                try {

                                                    JSONObject jsonObject = new JSONObject(message);
                                                    // On success the popup is left open, and myUnBind
                                                    // closes it once the own backend answers.
                                                    if (jsonObject.getString("errcode").equals("0")) {

                                                        //解绑成功，同步到服务器
                                                        myUnBind(suonaId,position);

                                                    } else {

                                                        if (!AppUtils.isForeground(activity)) {
                                                            return;
                                                        }
                                                        PopuLoadingUtils.getInstance(YunBroadCastListActivity.this).dismissPopu();
                                                        ToastUtils.showToast("网络不稳定，请稍候再试");

                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        Log.e("解绑------", message);

                                    }
                                });

                            } else {

                                PopuLoadingUtils.getInstance(YunBroadCastListActivity.this).dismissPopu();
                                ToastUtils.showToast("网络不稳定，请稍候再试");
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    /**
     * Records the unbind on the own backend. On a 2xx answer it removes the row at position from
     * the cached list. If the list was reloaded since the click, it is loaded again instead.
     */
    private void myUnBind(String suonaId,int position) {
        Map<String, String> map = new HashMap<>();
        map.put("suonaId", suonaId);
        OkHttpUtils.getInstance().postAsynHttp(4444, YunBroadCastListActivity.this, UrlUtils.PATH + "unbinding", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            PopuLoadingUtils.getInstance(YunBroadCastListActivity.this).dismissPopu();
                            ToastUtils.showToast("网络不稳定，请稍候再试");

                        }
                    });
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String json = response.body().string();
                Log.e("我的解绑=", json);
                handler.post(new Runnable() {
                    @Override
                    public void run() {

                        if (response.isSuccessful()) {
                            // This is a reference comparison, not equals. For example, say the
                            // user unbinds row 2 and pulls to refresh before the answer arrives.
                            // The refresh stores a new bean, the comparison fails, and removing
                            // index 2 from a list it was not taken from is avoided.
                            if (baBean == unBindBean) {
                                // Removes the row from the cached list in place and hands that
                                // same list to the adapter.
                                baBean.data.rows.remove(position);
                                adapter.onRefresh(baBean.data.rows);
                                PopuLoadingUtils.getInstance(YunBroadCastListActivity.this).dismissPopu();
                            } else {
                                PopuLoadingUtils.getInstance(YunBroadCastListActivity.this).dismissPopu();
                                getYunList();
                            }
                        } else {
                            // A non-2xx answer only closes the popup: no toast, and the list is
                            // unchanged.
                            PopuLoadingUtils.getInstance(YunBroadCastListActivity.this).dismissPopu();
                        }

                    }
                });

            }
        });
    }

    /**
     * Opens the "searching" popup and posts the seller id, the store id (except when the login
     * code is 105), page 1 and Constant.SIZE as the page size. Only the first page is ever
     * requested. The request is tagged Constant.YUN_LIST, which onDestroy cancels.
     */
    private void getYunList() {

        //搜索中
        PopuLoadingUtils.getInstance(YunBroadCastListActivity.this).showPopuLoading("搜索中...", recyclerYun);

        Map<String, String> map = new HashMap<>();
        map.put("sellerId", loginBean.data.sellerId); // sellerId
        // For example, with login code 105 only sellerId, pageNum and pageSize are sent, so the
        // store filter is left off.
        if (loginBean.data.code != 105) {
            map.put("storeId", loginBean.data.storeId);//storeId
        }
        map.put("pageNum", "1");// 页码
        map.put("pageSize", Constant.SIZE);//每页多少条

        OkHttpUtils.getInstance().postAsynHttp(Constant.YUN_LIST, YunBroadCastListActivity.this, UrlUtils.PATH + "findAllSuona", map, new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {

                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            swRefresh.setRefreshing(false);
                            PopuLoadingUtils.getInstance(YunBroadCastListActivity.this).dismissPopu();
                            ToastUtils.showToast("网络不稳定，请稍候再试");

                        }
                    });
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                String result = response.body().string();
                LogUtil.e("云喇叭列表返回", result);

                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The spinner and popup are cleared before parsing, so they stop even
                            // when the code is not 200 or the JSON is malformed.
                            swRefresh.setRefreshing(false);
                            PopuLoadingUtils.getInstance(YunBroadCastListActivity.this).dismissPopu();
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                int code = jsonObject.getInt("code");
                                if (code == 200) {
                                    // Each successful load stores a new object. That breaks
                                    // reference equality with unBindBean, which myUnBind relies
                                    // on.
                                    baBean = GsonUtils.getInstance().fromJson(result, YunLaBaBean.class);
                                    // Any code other than 200 keeps the old list on screen.
                                    adapter.onRefresh(baBean.data.rows);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onStop() {
        // Closes any popup left open by a chain that stopped at a foreground check.
        PopuLoadingUtils.getInstance(YunBroadCastListActivity.this).dismissPopu();
        if (handler!=null){
            // Passing null removes every pending runnable and message. Answers that arrive later
            // post fresh steps, and those steps meet the foreground checks.
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the requests tagged in this class: 999 for the sound update, 4444 for the
        // backend unbind and YUN_LIST for the list load, together with Constant.YUN_SING.
        OkHttpUtils.getInstance().cancelRequest(Constant.YUN_SING);
        OkHttpUtils.getInstance().cancelRequest(999);
        OkHttpUtils.getInstance().cancelRequest(4444);
        OkHttpUtils.getInstance().cancelRequest(Constant.YUN_LIST);
    }
}
