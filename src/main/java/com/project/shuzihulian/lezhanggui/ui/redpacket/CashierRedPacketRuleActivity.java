/*
 * Shows the rule text of one red packet activity. initViews starts getRule, which queries the
 * server under a request tag. The answer goes back to the main thread through the handler field
 * before it touches the loading popup or the text view. onStop drops that request and any pending
 * update, and onRestart asks again only when no rule text was shown.
 */
package com.project.shuzihulian.lezhanggui.ui.redpacket;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.CashierRedPacketRuleBean;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Rules of one red packet activity. The caller passes the activity's id as "ruleId"; the rule text
 * comes from redPacket/rule (tag GET_RED_PACKET_RULE) as data.rule.
 */
public class CashierRedPacketRuleActivity extends BaseActivity {

    private String ruleId;
    private TextView tvRule;
    /**
     * Bound to the main looper so callback results can update views; onStop clears its queue.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId() {
        return R.layout.activity_cashier_red_packet_rule;
    }

    @Override
    public void init() {
        ruleId = getIntent().getStringExtra("ruleId");
    }

    @Override
    public void initViews() {
        setTitle("活动规则");
        ToastUtils.init(this);
        tvRule = findViewById(R.id.tv_red_packet_rule);
        getRule();
    }

    @Override
    public void initData() {

    }

    private void getRule() {
        // The popup is dismissed in every outcome: on failure, after any response, and in onStop.
        PopuLoadingUtils.getInstance(this).showPopuLoading("加载中，请稍后", getView());
        Map<String, String> map = new HashMap<>();
        map.put("activityId", ruleId);
        OkHttpUtils.getInstance().getAsynHttp(Constant.GET_RED_PACKET_RULE, this, UrlUtils.PATH + "redPacket/rule", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        PopuLoadingUtils.getInstance(CashierRedPacketRuleActivity.this).dismissPopu();
                        ToastUtils.showToast("操作失败，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback's thread before posting, so the main thread
                // does no network reading.
                final String info = response.body().string();
                final String message = OkHttpUtils.getInstance().messageHandle(CashierRedPacketRuleActivity.this, info);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        PopuLoadingUtils.getInstance(CashierRedPacketRuleActivity.this).dismissPopu();
                        // An empty message or "无数据" leaves the rule text empty, which lets
                        // onRestart try again.
                        if (TextUtils.isEmpty(message) || message.equals("无数据")) {
                            return;
                        }
                        try {
                            CashierRedPacketRuleBean bean = GsonUtils.getInstance().fromJson(message, CashierRedPacketRuleBean.class);
                            tvRule.setText(bean.data.rule);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Drops the request and any queued update, so nothing touches the views after the screen
     * stops.
     */
    @Override
    protected void onStop() {
        PopuLoadingUtils.getInstance(this).dismissPopu();
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_RED_PACKET_RULE);
        handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only an empty text triggers a reload. A rule already shown is not fetched again when the
        // screen returns from the background, while a load cut off by onStop is retried.
        if (TextUtils.isEmpty(tvRule.getText())) {
            getRule();
        }
    }
}
