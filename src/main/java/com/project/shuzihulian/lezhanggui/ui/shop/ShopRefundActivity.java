/*
 * Lets the user refund part or all of a mall order. The item list goes to ShopRefundListAdapter,
 * whose change callback keeps mRefundMoney and the total label up to date. The submit button sends
 * a refund only when that total is positive. refund builds the item array from the count each list
 * bean holds at submit time, using the same beans the adapter was given, and posts it with the
 * trade id and total. A non-empty reply closes the screen, and onDestroy drops the pending request
 * and queued updates.
 */
package com.project.shuzihulian.lezhanggui.ui.shop;

import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.adapter.ShopRefundListAdapter;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.bean.ShopOrderDetailBean;
import com.project.shuzihulian.lezhanggui.event.ShopOrderDetailEvent;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Refund of a mall order. The order detail screen passes its items as "list" and the trade id as
 * "id". The user picks how many of each item to refund; the sum goes to mall/trade/refund, and on
 * success the detail screen is told to reload.
 */
public class ShopRefundActivity extends BaseActivity {

    private ArrayList<ShopOrderDetailBean.DataBean.ListBean> mList;
    private String tradeId;
    private LoginBean loginInfo;
    private ShopRefundListAdapter mAdapter;
    private TextView tvRefundTotal;
    /**
     * Last total reported by the adapter. It starts at 0, so submit refuses until the adapter
     * reports a positive sum.
     */
    private double mRefundMoney;
    /**
     * Main-looper handler, so response handling runs on the UI thread; onDestroy empties its
     * queue.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_refund;
    }

    @Override
    public void init() {
        mList = getIntent().getParcelableArrayListExtra("list");
        // A missing "list" extra gives an empty list instead of null. The adapter and the loop in
        // refund still work, and the total stays 0.
        if (mList == null) {
            mList = new ArrayList<>();
        }
        tradeId = getIntent().getStringExtra("id");
    }

    @Override
    public void initData() {
        // Read once from the saved login info; refund takes personInfoId from it.
        loginInfo = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
    }

    @Override
    public void initViews() {
        setTitle("退款");
        ToastUtils.init(this);
        tvRefundTotal = findViewById(R.id.tv_refund_total);
        RecyclerView recyclerView = findViewById(R.id.recycler_refund);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ShopRefundListAdapter(this, mList);
        mAdapter.setOnChangeLisenter(new ShopRefundListAdapter.OnChangeLisenter() {
            @Override
            public void change(double allPrice) {
                // Kept as the double the adapter sends; refund sends it with String.valueOf, so
                // 12.5 becomes "12.5".
                mRefundMoney = allPrice;
                tvRefundTotal.setText("退款金额：¥" + allPrice);
            }
        });
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.tv_refund_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A total of zero or less, for instance when no item is picked, stops here with a
                // hint.
                if (mRefundMoney <= 0) {
                    ToastUtils.showToast("请选择退款商品");
                    return;
                }
                refund();
            }
        });
    }

    /**
     * Sends the trade id, the refund total and the chosen items as a JSON array of
     * {itemId, num}, where num is the number to refund.
     */
    private void refund() {
        JSONArray items = new JSONArray();
        try {
            for (ShopOrderDetailBean.DataBean.ListBean bean : mList) {
                // Items with a count of 0 are left out, so counts of 0 and 2 give a single entry
                // with num 2.
                if (bean.count > 0) {
                    JSONObject item = new JSONObject();
                    item.put("itemId", bean.itemId);
                    item.put("num", bean.count);
                    items.put(item);
                }
            }
        } catch (JSONException e) {
            // A JSON error is only logged, and the request still goes out with the items added
            // before it.
            e.printStackTrace();
        }
        PopuLoadingUtils.getInstance(this).showPopuLoading("退款中...", getView());
        Map<String, String> params = new HashMap<>();
        params.put("personInfoId", loginInfo.data.personInfoId);
        params.put("tradeId", tradeId);
        params.put("refundAmount", String.valueOf(mRefundMoney));
        params.put("items", items.toString());
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_SHOP_REFUND, this, UrlUtils.PATH + "mall/trade/refund", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        PopuLoadingUtils.getInstance(ShopRefundActivity.this).dismissPopu();
                        ToastUtils.showToast("操作失败，请稍后重试");
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                // "" means the server refused (its message is already toasted); a body or "无数据"
                // means code 200.
                final String message = OkHttpUtils.getInstance().messageHandle(ShopRefundActivity.this, s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        PopuLoadingUtils.getInstance(ShopRefundActivity.this).dismissPopu();
                        // On refusal only the popup goes away, and the screen stays open so the
                        // user can change the counts and submit again.
                        if (TextUtils.isEmpty(message)) {
                            return;
                        }
                        ToastUtils.showToast("退款成功");
                        // Tells the order detail screen to reload; it is posted before finish
                        // closes this screen.
                        EventBus.getDefault().post(new ShopOrderDetailEvent());
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        PopuLoadingUtils.getInstance(this).dismissPopu();
        // Cancelling by tag and clearing the handler keep a late reply from toasting, posting the
        // event or calling finish on a destroyed screen. Because this runs in onDestroy rather
        // than onStop, a refund still completes while the screen is only in the background.
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_SHOP_REFUND);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
