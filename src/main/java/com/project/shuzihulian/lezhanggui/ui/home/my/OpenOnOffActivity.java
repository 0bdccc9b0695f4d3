/*
 * Shows one switch whose on/off state is stored on the server through the redPacket/hitSwitch
 * endpoint. initData sets the switch from the value cached under SPUtils.ACTIVITYSWITCH, then asks
 * the server whether any activity exists. That answer is kept in isOpen and decides whether a tap
 * is sent or undone. A permitted tap flips isSwitchOn, derives status and posts it; a failure or
 * an empty reply restores both the switch and isSwitchOn, while success caches the server's
 * status. Callback UI work runs through a main-looper Handler, whose queue and both tagged
 * requests are cleared in onStop.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;

import butterknife.BindView;

import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.HomeRedStatusBean;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.bean.OpenOnOffBean;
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

public class OpenOnOffActivity extends BaseActivity {
    @BindView(R.id.switchs)
    Switch switchs;
    /**
     * isSwitchOn tracks the switch's intended state. status is the "1"/"0" form of it sent to
     * the server.
     */
    private boolean isSwitchOn;
    /**
     * Starts true, so a tap made before the status reply arrives is sent; a failed status request
     * or a reply with activityCount 0 sets it false.
     */
    private boolean isOpen = true;
    private LoginBean loginInfo;
    /**
     * Set just before each hitSwitch call and read again in its callbacks to decide which checked
     * state to restore.
     */
    private String status;
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId() {
        return R.layout.activity_open_on_off;
    }

    @Override
    public void initViews() {
        setTitle("活动开关");
        setStatusBarColor(R.color.transparent);
        ToastUtils.init(this);

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        switchs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A Switch has already toggled its checked state by the time this listener runs.
                if (isOpen) {
                    // Flips isSwitchOn instead of reading isChecked(), so isSwitchOn and the switch
                    // must stay in step.
                    isSwitchOn = !isSwitchOn;
                    // Example: with a cached value of '0', isSwitchOn starts false, and one tap
                    // makes it true and status '1'.
                    status = isSwitchOn ? "1" : "0";
                    hitSwitch();
                } else {
                    ToastUtils.showToast("活动暂未开启，请开启后重试");
                    // Undoes the toggle the tap already made, so the switch returns to its state
                    // before the tap.
                    switchs.setChecked(!switchs.isChecked());
                }
            }
        });
    }



    @Override
    public void initData() {
        // loginInfo must be set before getHdStatus and hitSwitch, which both read
        // loginInfo.data.personInfoId.
        loginInfo = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
        // Any cached value other than '1', including none at all, shows the switch off.
        if ("1".equals(SPUtils.getString(SPUtils.ACTIVITYSWITCH))) {
            switchs.setChecked(true);
            isSwitchOn = true;
        } else {
            switchs.setChecked(false);
            isSwitchOn = false;
        }
        getHdStatus();
    }

    private void getHdStatus() {
        Map<String, String> map = new HashMap<>();
        map.put("personInfoId", loginInfo.data.personInfoId);
        OkHttpUtils.getInstance().getAsynHttp(Constant.GET_RED_PACKET_STATUS, this, UrlUtils.PATH + "redPacket/getSwitch", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.isForeground(activity)) {
                            return;
                        }
                        // Without a successful status reply, later taps are reverted with a toast
                        // instead of being sent.
                        isOpen = false;
                        PopuLoadingUtils.getInstance(OpenOnOffActivity.this).dismissPopu();

                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String resu = response.body().string();
                final String message = OkHttpUtils.getInstance().messageHandle(OpenOnOffActivity.this, resu);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.isForeground(activity)) {
                            return;
                        }
                        if (!TextUtils.isEmpty(message)) {

                            HomeRedStatusBean redBean = GsonUtils.getInstance().fromJson(message, HomeRedStatusBean.class);

                            // Example: activityCount 2 allows taps and activityCount 0 blocks
                            // them; an empty message leaves isOpen as it was.
                            if (redBean.data.activityCount > 0) {
                                isOpen = true;
                            } else {
                                isOpen = false;
                            }
                        }
                        PopuLoadingUtils.getInstance(OpenOnOffActivity.this).dismissPopu();
                    }
                });
                LogUtil.e(message);
            }
        });
    }


    private void hitSwitch() {
        PopuLoadingUtils.getInstance(this).showPopuLoading("加载中，请稍后", getView());
        Map<String, String> map = new HashMap<>();
        map.put("personInfoId", loginInfo.data.personInfoId);
        map.put("status", status);
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_OPEN_ON_OFF_STATUS, this, UrlUtils.PATH + "redPacket/hitSwitch", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.isForeground(activity)) {
                            return;
                        }
                        // Reverses the flip made on tap; status still holds the value that was
                        // sent, so '1' means the switch goes back to off.
                        isSwitchOn = !isSwitchOn;
                        if ("1".equals(status)){
                            switchs.setChecked(false);
                        }else{
                            switchs.setChecked(true);
                        }
                        ToastUtils.showToast("操作失败，请稍后重试");
                        PopuLoadingUtils.getInstance(OpenOnOffActivity.this).dismissPopu();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String resu = response.body().string();
                final String message = OkHttpUtils.getInstance().messageHandle(OpenOnOffActivity.this, resu);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.isForeground(activity)) {
                            return;
                        }
                        if (TextUtils.isEmpty(message)) {
                            // Undoes the tap the same way as onFailure.
                            isSwitchOn = !isSwitchOn;
                            switchs.setChecked(!"1".equals(status));
                            PopuLoadingUtils.getInstance(OpenOnOffActivity.this).dismissPopu();
                            return;
                        }
                        OpenOnOffBean switchBean = GsonUtils.getInstance().fromJson(message, OpenOnOffBean.class);
                        ToastUtils.showToast("操作成功");
                        // The status returned by the server is cached rather than the local one,
                        // so the next initData starts from it.
                        SPUtils.saveString(SPUtils.ACTIVITYSWITCH,switchBean.data.status);
                        PopuLoadingUtils.getInstance(OpenOnOffActivity.this).dismissPopu();
                    }
                });
                LogUtil.e(message);
            }
        });

    }




    @Override
    protected void onStop() {
        LogUtil.e("onStop", "onStop");
        // Cancels by tag, so whichever of the two requests is still running is stopped on every
        // stop.
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_OPEN_ON_OFF_STATUS);
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_RED_PACKET_STATUS);
        PopuLoadingUtils.getInstance(this).dismissPopu();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    @Override
    public void init() {

    }
}
