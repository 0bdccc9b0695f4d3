/*
 * Shows today's revenue and balance from the TiXianBean passed in the Intent, and enables or
 * disables the withdrawal button from its signCode and withDrawAmount. The img_off toggle posts to
 * the "closed" endpoint to close or reopen instant withdrawal. OkHttp callbacks hop to the main
 * thread through handler, and a successful reply is kept in pendingResult until it can be applied
 * while the activity is in the foreground. onStop clears queued work, onResume re-posts the
 * pending reply, and onDestroy cancels the tagged request.
 */
package com.project.shuzihulian.lezhanggui.ui.home.tixian;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.bean.TiXianBean;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.NumberUtils;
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

public class ToDayIncomeActivity extends BaseActivity {
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_today_income)
    TextView tvTodayIncome;
    @BindView(R.id.tv_account_balance)
    TextView tvAccountBalance;
    @BindView(R.id.bt_tixian)
    Button btTiXian;
    @BindView(R.id.tv_details)
    TextView tvDetails;
    @BindView(R.id.img_off)
    ImageView imgOff;
    private LoginBean loginBean;
    private TiXianBean message;
    /**
     * Bound to the main looper so runnables posted from OkHttp's background callback threads can
     * safely touch views.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * While true, a toggle sends statusD0 "1" and a successful reply switches the screen to
     * closed; a successful reopen sets it back to true.
     */
    private boolean isOpen = true;
    /** Toggle result that has not been applied to the screen yet; posted again in onResume. */
    private volatile Runnable pendingResult;

    @Override
    public void init() {
        // initData dereferences message.data, so the launching Intent must carry a "message"
        // TiXianBean.
        message = (TiXianBean) getIntent().getSerializableExtra("message");
        loginBean = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO),
                LoginBean.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_totay_income;
    }

    @Override
    public void initViews() {
        ToastUtils.init(this);
        tvRight.setText("明细");
        setStatusBarColor(R.color.transparent);
        setTitle("今日收入");
    }

    @Override
    public void initData() {
        tvTodayIncome.setText(message.data.todayRevenue + "");
        tvAccountBalance.setText(NumberUtils.changeNumber(message.data.balance + ""));
        // The button is disabled when signCode is 2 or 3, or when the withdrawable amount is 0.0.
        // For example, with signCode 2 it shows the 8-to-12 o'clock notice; with signCode 1 and
        // withDrawAmount 0.0 it falls to the insufficient-balance text.
        if (message.data.signCode == 2 || message.data.signCode == 3 || message.data.withDrawAmount == 0.0) {
            btTiXian.setBackgroundResource(R.drawable.next_shape_not_click);
            btTiXian.setEnabled(false);
            tvDetails.setVisibility(View.VISIBLE);
            if (message.data.signCode == 2) {
                tvDetails.setText("亲，每日8点—12点才可以提现哦");
            } else if (message.data.signCode == 3) {
                tvDetails.setText("亲，每天最多只能提现3次哦");
            } else if (message.data.withDrawAmount == 0.0 || message.data.balance == 0.0) {
                tvDetails.setText("可提现余额不足");
            } else if (message.data.withDrawAmount == 0.0 || message.data.balance > 0.0) {
                tvDetails.setText("每日最多可提现金额不超过100000人民币");
            }
        }
    }


    @OnClick({R.id.tv_right})
    public void clickDetailed() {
        Intent intent = new Intent(this, TiXianDetailedActivity.class);
        startActivity(intent);
    }


    @OnClick({R.id.bt_tixian})
    public void clickTiXian() {
        Intent intent = new Intent(this, TiXianActivity.class);
        intent.putExtra("message", message);
        startActivity(intent);
    }


    @OnClick({R.id.img_off})
    public void clickOpenOrClose() {
        // The loading popup is dismissed either in a callback below or by onStop.
        PopuLoadingUtils.getInstance(this).showPopuLoading("开通中...", getView());
        Map<String, String> map = new HashMap<>();
        // Both branches send the same personId and code; only statusD0 differs, with "1" when
        // currently open and "0" when closed.
        if (isOpen) {
            map.put("personId", loginBean.data.personInfoId);
            map.put("statusD0", "1");
            map.put("code", loginBean.data.code + "");
        } else {
            map.put("personId", loginBean.data.personInfoId);
            map.put("statusD0", "0");
            map.put("code", loginBean.data.code + "");
        }
        // The request is tagged with OPEN_TIXIAN_AGAIN_REQUEST so onDestroy can cancel it by that
        // tag.
        OkHttpUtils.getInstance().postAsynHttp(Constant.OPEN_TIXIAN_AGAIN_REQUEST, this, UrlUtils.PATH + "closed", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Failure runnables are not kept in pendingResult, so a failure that
                            // arrives while the activity is in the background is dropped silently.
                            if (!AppUtils.isForeground(activity)) {
                                return;
                            }
                            PopuLoadingUtils.getInstance(ToDayIncomeActivity.this).dismissPopu();
                            // isOpen still holds the pre-toggle state here, so true means a close
                            // attempt failed.
                            ToastUtils.showToast(isOpen? "关闭失败，请稍候再试":"开通失败，请稍候再试");
                        } catch (Exception ed) {
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread before posting, so the main-thread
                // runnable only handles the finished string.
                final String responseStr = response.body().string();
                try {
                    Runnable result = new Runnable() {
                        @Override
                        public void run() {
                            // Returning while in the background leaves pendingResult set, so
                            // onResume can post this same runnable again later.
                            if (!AppUtils.isForeground(activity)) {
                                return;
                            }
                            // Only the newest stored result applies. If onResume re-posts this
                            // runnable while the first post is still queued, the first run clears
                            // pendingResult and the second sees a mismatch and returns.
                            if (pendingResult != this) {
                                return;
                            }
                            pendingResult = null;
                            PopuLoadingUtils.getInstance(ToDayIncomeActivity.this).dismissPopu();
                            // A non-empty string from messageHandle is treated as success and
                            // flips the on/off state; an empty one leaves the screen unchanged
                            // apart from the dismissed popup.
                            String messge = OkHttpUtils.getInstance().messageHandle(ToDayIncomeActivity.this, responseStr);
                            if (!TextUtils.isEmpty(messge)) {
                                if (isOpen){
                                    ToastUtils.showToast("您已关闭秒到提现");
                                    imgOff.setImageResource(R.mipmap.g);
                                    btTiXian.setBackgroundResource(R.drawable.next_shape_not_click);
                                    btTiXian.setEnabled(false);
                                    isOpen=false;
                                }else {
                                    isOpen=true;
                                    ToastUtils.showToast("您已成功开通秒到提现");
                                    imgOff.setImageResource(R.mipmap.k);
                                    // Reopening re-applies initData's disable rule so an
                                    // ineligible account does not get an enabled button, though
                                    // tvDetails keeps whatever text it had.
                                    if (message.data.signCode == 2 || message.data.signCode == 3 || message.data.withDrawAmount == 0.0) {
                                        btTiXian.setBackgroundResource(R.drawable.next_shape_not_click);
                                        btTiXian.setEnabled(false);
                                        tvDetails.setVisibility(View.VISIBLE);
                                    }else {
                                        btTiXian.setBackgroundResource(R.drawable.next_bt_shape);
                                        btTiXian.setEnabled(true);

                                    }
                                }
                            }
                        }
                    };
                    // The field is assigned before posting so the runnable's identity check
                    // matches when it runs.
                    pendingResult = result;
                    handler.post(result);
                } catch (Exception ed) {
                }
            }
        });

    }

    protected void onResume() {
        super.onResume();
        // The volatile field is read once into a local because the callback thread may replace it
        // between the check and the post.
        Runnable result = pendingResult;
        if (result != null) {
            handler.post(result);
        }
    }

    protected void onStop() {
        // removeCallbacksAndMessages(null) drops every queued runnable, including a pending
        // result, but pendingResult itself stays set so onResume can re-post it.
        PopuLoadingUtils.getInstance(this).dismissPopu();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    protected void onDestroy() {
        // Cancelling by tag means a reply that comes back after destruction never schedules work
        // on this activity.
        OkHttpUtils.getInstance().cancelRequest(Constant.OPEN_TIXIAN_AGAIN_REQUEST);
        super.onDestroy();
    }
}
