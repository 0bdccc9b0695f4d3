/*
 * Shows a red-packet balance and the payout account passed in through intent extras, and withdraws
 * the balance after an SMS code check. The withdraw button posts to redPacket/sendCashMsg; on
 * success a code dialog opens with a 60-second resend countdown, and six typed characters enable a
 * commit that posts to redPacket/takeCash and then opens CashierRedPacketResultActivity. The
 * change link runs an Alipay OpenAuthTask, and a successful auth code is posted to
 * redPacket/bindAccount to swap the shown account. Every network callback is relayed to the main
 * thread through handler and dropped when the activity is not in the foreground. onStop cancels
 * the three tagged requests and clears handler's queue.
 */
package com.project.shuzihulian.lezhanggui.ui.redpacket;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alipay.sdk.app.OpenAuthTask;
import com.bumptech.glide.Glide;
import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.CashierRedPacketBean;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.CountDownTimerUtil;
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

public class CashierRedPacketWithdrawActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_back)
    ImageView img_back;

    @BindView(R.id.tv_money)
    TextView tvMoeny;
    @BindView(R.id.iv_icon)
    ImageView ivIcon;
    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.btn_withdraw)
    Button mButton;
    @BindView(R.id.tv_cancel)
    TextView tvCancle;


    /**
     * Set from intent extras in initData and overwritten by the data of a successful bindAccount
     * response.
     */
    private String mAccount;
    private String mImage;
    private String mName;

    private String mMoney;
    /**
     * Parsed in initData from the saved login JSON; its personInfoId goes into every request, and
     * its phone is masked in the SMS dialog.
     */
    private LoginBean loginInfo;

    /**
     * mDialog is the loading dialog, created lazily once and reused; mAlertDialog is the SMS-code
     * dialog, which showSmsDialog builds anew on each call.
     */
    private AlertDialog mDialog;
    private Dialog mAlertDialog;

    /**
     * The resend link inside the current SMS dialog, and also the view that the countdown drives.
     */
    private TextView mSendSms;
    /**
     * Cancelled and set to null when the SMS dialog closes, so each new dialog gets a timer bound
     * to its own resend link.
     */
    private CountDownTimerUtil mCountDownTimerUtil;

    /**
     * Main-looper handler that relays OkHttp callbacks to the UI thread; onStop removes every
     * pending callback.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Tells the sendSms response which path to take: 1 means the first send from the main button
     * (open the dialog), 2 means a resend from the dialog (restart the countdown only).
     */
    private int sendType = 1;

    @Override
    public void init() {

    }

    @Override
    public void initViews() {
        tv_title.setText("红包提现");
        setStatusBarColor(R.color.white);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAuthScheme();
            }
        });

        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must be set before sendSms, because its response reads sendType only when it
                // arrives.
                sendType = 1;
                sendSms();
            }
        });
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Posts personInfoId, tagged GET_SEND_SMS so that onStop can cancel it, and shows the loading
     * dialog until the response is handled.
     */
    private void sendSms() {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("personInfoId", loginInfo.data.personInfoId);
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_SEND_SMS, this, UrlUtils.PATH + "redPacket/sendCashMsg", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.isForeground(activity)) return;
                        ToastUtils.showToast("操作失败，请稍后重试");
                        dissMissDialog();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on OkHttp's thread; only the UI work is posted to the main
                // thread.
                final String info = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.isForeground(activity)) return;
                        try {
                            final String message = OkHttpUtils.getInstance().messageHandle(CashierRedPacketWithdrawActivity.this, info);
                            // Posted a second time, so this success branch runs after
                            // dissMissDialog at the end of the outer runnable. An empty message or
                            // "无数据" does nothing here.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (!AppUtils.isForeground(activity)) return;
                                        if (!TextUtils.isEmpty(message) && !message.equals("无数据")) {
                                            if (!AppUtils.isForeground(activity)) return;
                                            ToastUtils.showToast("发送成功");
                                            if (sendType == 1) {
                                                showSmsDialog();
                                            } else if (mAlertDialog != null && mAlertDialog.isShowing()) {
                                                if (mSendSms != null) {
                                                    if (mCountDownTimerUtil == null) {
                                                        mCountDownTimerUtil = new CountDownTimerUtil(mSendSms, 60000, 1000);
                                                    }
                                                    mCountDownTimerUtil.start();
                                                }

                                            }
                                        }
                                    } catch (Exception e) {

                                    }
                                }
                            });

                            LogUtil.e(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Reached whether parsing succeeded or threw, so the loading dialog never
                        // stays up after a response.
                        dissMissDialog();
                    }
                });
            }
        });
    }

    /**
     * Builds the code-entry dialog, centred at 90% of the display width; for example, a 1080 px
     * display gives 972 px.
     */
    private void showSmsDialog() {
        mAlertDialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_withdraw_sms, null);
        String phone = loginInfo.data.phone;
        // Keeps the first three digits and everything from index 7 on, so 12345678901 shows as
        // 123****8901.
        String number = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
        mSendSms = view.findViewById(R.id.tvSendSms);
        TextView tvNumers = view.findViewById(R.id.tv_numbers);
        tvNumers.setText("发送至手机号：" + number);
        EditText editText = view.findViewById(R.id.editWechat);
        Button button = view.findViewById(R.id.btCommit);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Commit is enabled only at exactly six characters, so five or seven disable it.
                if (s.length() == 6) {
                    button.setEnabled(true);
                } else {
                    button.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        mSendSms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks this send as a resend, so the response restarts the countdown instead of
                // opening another dialog.
                sendType = 2;
                sendSms();
            }
        });
        TextView tvCancle = view.findViewById(R.id.tv_cancel);
        tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });

        // Clearing the timer on any dismiss stops it from ticking on a closed dialog's view and
        // forces a fresh timer next time.
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mCountDownTimerUtil != null) {
                    mCountDownTimerUtil.cancel();
                    mCountDownTimerUtil = null;
                }
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is sent as the code.
                withDraw(editText.getText().toString().trim());
            }
        });

        // Back and outside touches are ignored, so only the cancel link or a successful withdrawal
        // closes the dialog.
        mAlertDialog.setCancelable(false);
        mAlertDialog.setCanceledOnTouchOutside(false);
        // Shown first so that the window exists; the content, transparent background and size are
        // then applied to it.
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        window.setContentView(view);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = (int) (defaultDisplay.getWidth() * 0.9);
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);

        // The first code has just been sent, so the resend link starts counting down at once.
        if (sendType == 1) {
            if (mCountDownTimerUtil == null) {
                mCountDownTimerUtil = new CountDownTimerUtil(mSendSms, 60000, 1000);
            }
            mCountDownTimerUtil.start();
        }

    }

    /**
     * Posts personInfoId and the SMS code to takeCash, tagged GET_WITHDRAW_RED, and parses the
     * reply through messageHandleFail rather than messageHandle.
     */
    private void withDraw(String sms) {
        showLoadingDialog();
        Map<String, String> map = new HashMap<>();
        map.put("personInfoId", loginInfo.data.personInfoId);
        map.put("code", sms);
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_WITHDRAW_RED, this, UrlUtils.PATH + "redPacket/takeCash", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.isForeground(activity)) return;
                        ToastUtils.showToast("操作失败，请稍后重试");
                        dissMissDialog();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String info = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.isForeground(activity)) return;
                        try {
                            final String message = OkHttpUtils.getInstance().messageHandleFail(CashierRedPacketWithdrawActivity.this, info);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (!AppUtils.isForeground(activity)) return;
                                        if (!TextUtils.isEmpty(message) && !message.equals("无数据")) {
                                            if (!AppUtils.isForeground(activity)) return;

                                            CashierRedPacketBean redPacketResultBean = GsonUtils.getInstance().fromJson(message, CashierRedPacketBean.class);
                                            Intent intent = new Intent(CashierRedPacketWithdrawActivity.this, CashierRedPacketResultActivity.class);

                                            // Code 300 shows the server message and keeps the code
                                            // dialog open so the user can try again; any other
                                            // parsed reply counts as completed.
                                            if (redPacketResultBean.code == 300) {
                                                ToastUtils.showToast(redPacketResultBean.message);
                                                return;
                                            }

                                            intent.putExtra("message", redPacketResultBean.message);
                                            intent.putExtra("type", "1");
                                            // The dialog is dismissed before finish so it does not
                                            // outlive the activity's window.
                                            if (mAlertDialog != null && mAlertDialog.isShowing()) {
                                                mAlertDialog.dismiss();
                                            }
                                            startActivity(intent);
                                            finish();
                                        }
                                    } catch (Exception e) {
                                        // A reply that cannot be parsed or read shows the generic
                                        // failure toast.
                                        ToastUtils.showToast("操作失败，请稍后重试");
                                    }
                                }
                            });

                            LogUtil.e(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dissMissDialog();
                    }
                });
            }
        });
    }

    /**
     * Reads the display extras and login info. Each request method reads loginInfo, so this must
     * run before any click is handled.
     */
    @Override
    public void initData() {
        mAccount = getIntent().getStringExtra("account");
        mImage = getIntent().getStringExtra("image");
        mName = getIntent().getStringExtra("name");
        mMoney = getIntent().getStringExtra("money");
        tvName.setText(mName);
        tvMoeny.setText(mMoney);
        Glide.with(this).load(mImage).into(ivIcon);
        loginInfo = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_cashier_red_packet_withdraw;
    }

    /**
     * Hands an auth URL with auth_type PURE_OAUTH_SDK and scope auth_user to the Alipay SDK under
     * the given scheme name. The outcome arrives in openAuthCallback.
     */
    public void openAuthScheme() {

        String authInfo =
                "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init";

        HashMap<String, String> map = new HashMap<>();
        map.put("url", authInfo);
        OpenAuthTask task = new OpenAuthTask(this);
        task.execute(
                "hua_lian_face_pay",
                OpenAuthTask.BizType.AccountAuth,
                map,
                openAuthCallback,
                true);
    }

    /**
     * Binds only when the result code is 9000 and the bundle's result_code is "SUCCESS"; any other
     * outcome is dropped with no message.
     */
    final OpenAuthTask.Callback openAuthCallback = new OpenAuthTask.Callback() {
        @Override
        public void onResult(int i, String s, Bundle bundle) {

            if (i == 9000 && bundle.getString("result_code") != null && "SUCCESS".equals(bundle.getString("result_code"))) {
                String appId = bundle.getString("app_id");
                String authCode = bundle.getString("auth_code");
                bindAccount(appId, authCode);
            }
        }
    };

    /**
     * Sends the app_id returned by the SDK as userId, together with the auth code. This request
     * uses the PopuLoadingUtils popup instead of mDialog, and onStop dismisses both.
     */
    private void bindAccount(String appId, String authCode) {
        PopuLoadingUtils.getInstance(this).showPopuLoading("加载中，请稍后", getView());
        Map<String, String> map = new HashMap<>();
        map.put("personInfoId", loginInfo.data.personInfoId);
        map.put("userId", appId);
        map.put("authCode", authCode);
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_WITHDRAW_ACCOUNT, this, UrlUtils.PATH + "redPacket/bindAccount", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.isForeground(activity)) return;
                        ToastUtils.showToast("操作失败，请稍后重试");
                        PopuLoadingUtils.getInstance(CashierRedPacketWithdrawActivity.this).dismissPopu();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String info = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.isForeground(activity)) return;
                        try {
                            final String message = OkHttpUtils.getInstance().messageHandle(CashierRedPacketWithdrawActivity.this, info);
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (!AppUtils.isForeground(activity)) return;
                                        if (!TextUtils.isEmpty(message) && !message.equals("无数据")) {
                                            if (!AppUtils.isForeground(activity)) return;
                                            CashierRedPacketBean redPacketResultBean = GsonUtils.getInstance().fromJson(message, CashierRedPacketBean.class);
                                            // Only the account fields, name and icon change; the
                                            // money shown stays as it was.
                                            mAccount = redPacketResultBean.data.account;
                                            mName = redPacketResultBean.data.accountName;
                                            mImage = redPacketResultBean.data.accountImage;
                                            tvName.setText(mName);
                                            Glide.with(CashierRedPacketWithdrawActivity.this).load(mImage).into(ivIcon);
                                            ToastUtils.showToast("更换成功");
                                        }
                                    } catch (Exception e) {
                                        ToastUtils.showToast("操作失败，请稍后重试");
                                    }
                                }
                            });

                            LogUtil.e(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        PopuLoadingUtils.getInstance(CashierRedPacketWithdrawActivity.this).dismissPopu();
                    }
                });
            }
        });
    }

    /**
     * On the first call the dialog is shown before setContentView, so the loading layout replaces
     * the content installed when it is created; later calls just show it again.
     */
    private void showLoadingDialog() {
        if (mDialog == null) {
            mDialog = new AlertDialog.Builder(this).create();
            mDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
            mDialog.setCancelable(false);
            mDialog.show();
            mDialog.setContentView(R.layout.loading_alert);
            mDialog.setCanceledOnTouchOutside(false);
        }
        mDialog.show();
    }

    private void dissMissDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    /**
     * Dismisses both loaders, cancels all three tagged requests and empties handler, so no reply
     * that arrives late touches the UI after the activity stops.
     */
    @Override
    protected void onStop() {
        dissMissDialog();
        LogUtil.e("onStop", "onStop");
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_SEND_SMS);
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_WITHDRAW_RED);
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_WITHDRAW_ACCOUNT);
        PopuLoadingUtils.getInstance(this).dismissPopu();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onStop();
    }
}
