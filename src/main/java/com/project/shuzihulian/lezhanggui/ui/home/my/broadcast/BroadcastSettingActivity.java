/*
 * Shows whether voice playback is on and routes the user to the speaker screens. onResume reads
 * the IS_VOICE_PLAY flag from SPUtils into tvVoiceState. One row opens VoiceSettingActivity, and
 * the other asks the server for the seller's bound speakers; the reply picks the list screen when
 * at least one speaker exists and the bind screen otherwise. OkHttp callbacks run off the main
 * thread, so UI steps are posted through handler and skipped when the activity is not in front.
 * onStop clears those posts, and onDestroy cancels the request by its tag.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.broadcast;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.bean.YunLaBaBean;
import com.project.shuzihulian.lezhanggui.ui.home.my.VoiceSettingActivity;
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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class BroadcastSettingActivity extends BaseActivity {

    @BindView(R.id.tv_voice_state)
    TextView tvVoiceState;
    private LoginBean loginBean;
    /**
     * Bound to the main looper so OkHttp callback threads can post UI work here, and so onStop can
     * drop whatever is still queued.
     */
    Handler handler = new Handler(Looper.getMainLooper());


    @Override
    public void init() {
        // Parsed once from the login JSON saved in SPUtils; getYunList reads sellerId, storeId and
        // code from it.
        loginBean = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
    }

    @Override
    public void initViews() {
        ToastUtils.init(this);
        setTitle("语音播报设置");
        setStatusBarColor(R.color.transparent);
    }

    @Override
    public void initData() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read each time the screen comes back into view rather than once at creation; a
        // missing flag counts as false and shows 未开启.
        tvVoiceState.setText(SPUtils.getBoolean(SPUtils.IS_VOICE_PLAY, false) ? "已开启" : "未开启");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_broadcast_setting;
    }

    @OnClick(R.id.rela_voice)
    public void clickRelaVoice() {
        startActivity(new Intent(BroadcastSettingActivity.this, VoiceSettingActivity.class));
    }

    @OnClick(R.id.rela_broadcast)
    public void clickBroadcast() {
        getYunList();
    }

    //是否绑定过云喇叭
    private void getYunList() {
        // The loading popup is anchored to tvVoiceState and stays up until a callback or onStop
        // dismisses it.
        PopuLoadingUtils.getInstance(BroadcastSettingActivity.this).showPopuLoading("搜索中...", tvVoiceState);
        final Map<String, String> map = new HashMap<>();
        map.put("sellerId", loginBean.data.sellerId);
        // storeId is sent for every code except 105. With code 105, the request carries only
        // sellerId, pageNum 1 and pageSize Constant.SIZE.
        if (loginBean.data.code != 105) {
            map.put("storeId", loginBean.data.storeId);
        }
        map.put("pageNum", "1");
        map.put("pageSize", Constant.SIZE);
        // The Constant.YUN_LIST tag lets onDestroy cancel this request by the same tag.
        OkHttpUtils.getInstance().postAsynHttp(Constant.YUN_LIST, this, UrlUtils.PATH + "findAllSuona", map, new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!AppUtils.isForeground(activity)) {
                                return;
                            }
                            PopuLoadingUtils.getInstance(BroadcastSettingActivity.this).dismissPopu();
                            ToastUtils.showToast("网络不稳定，请稍候再试");
                        }
                    });
                } catch (Exception ignored) {
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // The body is read on the network thread. Only the popup dismissal is posted,
                // while the parsing and the choice of screen continue on this thread.
                String result = response.body().string();
                LogUtil.e("云喇叭列表返回", result);
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!AppUtils.isForeground(activity)) {
                                return;
                            }
                            PopuLoadingUtils.getInstance(BroadcastSettingActivity.this).dismissPopu();
                        }
                    });
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("code");
                    // Any code other than 200 only dismisses the popup and opens no screen; a
                    // parse error is printed and also ends the flow here.
                    if (code == 200) {
                        YunLaBaBean bean = GsonUtils.getInstance().fromJson(result, YunLaBaBean.class);
                        // For example, a count of 2 sends the whole parsed bean as the message
                        // extra to YunBroadCastListActivity, while a count of 0 opens
                        // YunBroadCastBindActivity with no extra.
                        if (bean.data.count > 0) {
                            Intent intent = new Intent(BroadcastSettingActivity.this, YunBroadCastListActivity.class);
                            intent.putExtra("message", bean);
                            startIfForeground(intent);
                        } else {
                            Intent intent = new Intent(BroadcastSettingActivity.this, YunBroadCastBindActivity.class);
                            startIfForeground(intent);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Because this runs on a network thread, starting the screen is posted to the main thread and
     * dropped if AppUtils.isForeground no longer reports this activity as in front.
     */
    private void startIfForeground(final Intent intent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (AppUtils.isForeground(activity)) {
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onStop() {
        PopuLoadingUtils.getInstance(this).dismissPopu();
        if(handler!=null){
            // Removing every pending post means no dismissal, toast or screen start queued by a
            // late reply runs after the activity stops.
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels a list request still in flight under the Constant.YUN_LIST tag.
        OkHttpUtils.getInstance().cancelRequest(Constant.YUN_LIST);
    }
}
