/*
 * Shows one mall order's detail screen. It loads the order by trade id, fills the item list and
 * the order, verification and refund sections, and lets staff post mall/trade/over or open the
 * refund screen. initData reads the saved login info and calls getMessage, whose OkHttp callback
 * hops to the main thread through handler before touching any view. confirmVerification posts to
 * mall/trade/over and then calls getMessage again, and any ShopOrderDetailEvent received over
 * EventBus also calls it. With more than three items the list starts at one row's height, and the
 * show toggle switches between that and full height. onStop cancels both tagged requests and drops
 * pending handler callbacks, so late responses never reach the views.
 */
package com.project.shuzihulian.lezhanggui.ui.shop;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.adapter.ShopOrderDetailAdapter;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.bean.ShopOrderDetailBean;
import com.project.shuzihulian.lezhanggui.event.ShopOrderDetailEvent;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.DateUtils;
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

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopOrderDetailActivity extends BaseActivity {
    @BindView(R.id.cons_refund)
    ConstraintLayout mConsRefund;
    @BindView(R.id.cons)
    ConstraintLayout mConstraintLayout;
    /**
     * Created lazily by showLoadingDialog and reused for every request; until then dissMissDialog
     * does nothing.
     */
    private Dialog mDialog;
    private LoginBean loginInfo;
    private String tradeId;
    @BindView(R.id.recycler)
    RecyclerView mRecyclerView;
    private ShopOrderDetailAdapter mAdapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled on each successful load, so
     * the adapter instance is kept for the life of the screen.
     */
    private ArrayList<ShopOrderDetailBean.DataBean.ListBean> mDataList = new ArrayList<>();
    /**
     * Item list from the last parsed response, passed unchanged to the refund screen; null until a
     * load parses.
     */
    private ArrayList<ShopOrderDetailBean.DataBean.ListBean> mItems;

    @BindView(R.id.tv_pick_code)
    TextView mTvPickCode;
    @BindView(R.id.tv_number)
    TextView mTvNumber;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_payment_money)
    TextView mTvPaymentMoney;
    @BindView(R.id.tv_pay_type)
    TextView mTvPayType;
    @BindView(R.id.tv_transaction_time)
    TextView mTvTransactionTime;
    @BindView(R.id.tv_refund_money)
    TextView mTvRefundMoney;
    @BindView(R.id.tv_refund_time)
    TextView mTvRefundTime;
    @BindView(R.id.con_verification)
    ConstraintLayout mConsVerification;
    @BindView(R.id.tv_verification_time)
    TextView mTvVerificationTime;
    @BindView(R.id.tv_verification_name)
    TextView mTvVerificationName;
    @BindView(R.id.tv_show)
    TextView mTvShow;
    @BindView(R.id.tv_store_name)
    TextView mTvStoreName;

    @BindView(R.id.tv_right)
    TextView tvRight;
    /**
     * Main-looper handler that moves OkHttp callbacks onto the UI thread; onStop clears its queue.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void init() {
        setStatusBarColor(R.color.white);
        setTitle("订单详情");
        // Trade id from the caller; it is sent with both requests and shown as the order number.
        tradeId = getIntent().getStringExtra("shop_tradeId");
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy, so setType can reload the order for as
        // long as the activity exists.
        EventBus.getDefault().register(this);
        setStatusBarColor(R.color.white);
        mAdapter = new ShopOrderDetailAdapter(this, mDataList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void initData() {
        // Login info stored as JSON in shared preferences. Its data.personInfoId goes into every
        // request, and data.code gates the refund button.
        loginInfo = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
        getMessage();
    }

    private void getMessage() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("personInfoId", loginInfo.data.personInfoId);
        params.put("tradeId", tradeId);
        // The tag GET_SHOP_ORDER_DETAIL is what onStop uses to cancel this request.
        OkHttpUtils.getInstance().getAsynHttp(Constant.GET_SHOP_ORDER_DETAIL, this, UrlUtils.PATH + "mall/trade/detail", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.isForeground(activity)) {
                            return;
                        }
                        ToastUtils.showToast("操作失败，请稍后重试");
                        dissMissDialog();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp thread, since reading it can block.
                final String info = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.isForeground(activity)) {
                            dissMissDialog();
                            return;
                        }
                        try {
                            // messageHandle turns the raw body into the message string used below.
                            // If it throws, the stack trace is printed and the dialog is still
                            // dismissed.
                            final String message = OkHttpUtils.getInstance().messageHandle(ShopOrderDetailActivity.this, info);
                            // View updates go into a second posted runnable. They run only after
                            // this runnable finishes, including the dismiss at its end.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (!AppUtils.isForeground(activity)) {
                                            return;
                                        }
                                        // An empty result or the server's no-data text shows the
                                        // not-found toast and leaves the current views as they
                                        // were.
                                        if (TextUtils.isEmpty(message) || message.equals("无数据") || !AppUtils.isForeground(activity)) {
                                            ToastUtils.showToast("该订单不存在!");
                                            return;
                                        }
                                        mDataList.clear();

                                        // Any exception from parsing or filling views is caught
                                        // below and stops the update at that step; views already
                                        // set keep their new values.
                                        ShopOrderDetailBean bean = GsonUtils.getInstance().fromJson(message, ShopOrderDetailBean.class);
                                        mItems = bean.data.items;
                                        // With no items, the cleared mDataList is passed back to
                                        // the adapter in the else branch.
                                        if (mItems.size() > 0) {
                                            mDataList.addAll(mItems);
                                            mAdapter.setData(mDataList);
                                            // With more than three items, the toggle is reset to
                                            // its expand label and down arrow and the list shrinks
                                            // to one row. For example, 5 items of 80px are shown
                                            // in 80px.
                                            if (mDataList.size() > 3) {
                                                mTvShow.setVisibility(View.VISIBLE);
                                                mTvShow.setText("展开全部");
                                                mTvShow.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.img_shop_down), null);
                                                setRecyclerViewHeight(true);
                                            } else {
                                                mTvShow.setVisibility(View.GONE);
                                            }
                                        } else {
                                            mAdapter.setData(mDataList);
                                        }

                                        ShopOrderDetailBean.DataBean.TradeInfoBean tradeInfo = bean.data.tradeInfo;
                                        // Status "1" shows the pickup code block and hides the
                                        // verification block and the refund button. Any other
                                        // status shows the verification time and person and the
                                        // refund button.
                                        if ("1".equals(tradeInfo.tradeStatus)) {
                                            mConstraintLayout.setVisibility(View.VISIBLE);
                                            mTvPickCode.setText(tradeInfo.pickupCode);
                                            tvRight.setVisibility(View.GONE);
                                            tvRight.setText("");
                                            mConsVerification.setVisibility(View.GONE);
                                        } else {
                                            mConstraintLayout.setVisibility(View.GONE);
                                            mTvVerificationTime.setText(DateUtils.changeTime(tradeInfo.finishedTime));
                                            mTvVerificationName.setText(tradeInfo.finishedPerson);
                                            tvRight.setVisibility(View.VISIBLE);
                                            tvRight.setText("退款");
                                            mConsVerification.setVisibility(View.VISIBLE);
                                        }
                                        mTvStoreName.setText(tradeInfo.storeName);
                                        mTvNumber.setText(tradeId);
                                        mTvMoney.setText("¥" + tradeInfo.tradeAmount);
                                        mTvPaymentMoney.setText("¥" + tradeInfo.realAmount);
                                        mTvPayType.setText(tradeInfo.payType);
                                        mTvTransactionTime.setText(DateUtils.changeTime(tradeInfo.payTime));

                                        ShopOrderDetailBean.DataBean.RefundBean refund = bean.data.refund;
                                        // refundAmount is parsed with Double.valueOf, so a
                                        // non-numeric or null amount throws and ends the update
                                        // through the catch below. A zero amount hides the refund
                                        // block.
                                        if (refund != null && Double.valueOf(refund.refundAmount) > 0) {
                                            mConsRefund.setVisibility(View.VISIBLE);
                                            mTvRefundMoney.setText("¥" + refund.refundAmount);
                                            mTvRefundTime.setText(DateUtils.changeTime(refund.refundTime));
                                        } else {
                                            mConsRefund.setVisibility(View.GONE);
                                        }
                                    } catch (Exception e) {
                                        return;
                                    }

                                }
                            });
                            LogUtil.e(message);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Dismissed right after queuing the view update, so the dialog closes
                        // whether or not that update succeeds.
                        dissMissDialog();
                    }
                });
            }
        });
    }

    //设置RecyclerView的高度
    private void setRecyclerViewHeight(boolean isCollapsed) {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        // Row height comes from the first item alone. It is created and bound off-screen and
        // measured at the RecyclerView's exact width with unbounded height, and every row is taken
        // to be that tall.
        int itemCount = adapter.getItemCount();
        if (itemCount > 3) {
            RecyclerView.ViewHolder viewHolder = adapter.createViewHolder(mRecyclerView, adapter.getItemViewType(0));
            adapter.onBindViewHolder(viewHolder, 0);
            viewHolder.itemView.measure(
                    View.MeasureSpec.makeMeasureSpec(mRecyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            viewHolder.itemView.layout(0, 0, viewHolder.itemView.getMeasuredWidth(), viewHolder.itemView.getMeasuredHeight());
            viewHolder.itemView.setDrawingCacheEnabled(true);
            viewHolder.itemView.buildDrawingCache();
            int height = viewHolder.itemView.getMeasuredHeight();
            int finalHeight = 0;
            // Collapsed keeps one row; expanded is row height times item count. For example, 80px
            // and 5 items give 400px.
            if (isCollapsed) {
                finalHeight = height * 1;
            } else {
                finalHeight = height * itemCount;
            }
            // New LayoutParams replace the old ones, so each call sets the height outright. Lists
            // of three or fewer items are left at their current height.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, finalHeight);
            mRecyclerView.setLayoutParams(layoutParams);
        }

    }

    @OnClick({R.id.tv_confirm, R.id.tv_show, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                confirmVerification();
                break;
            case R.id.tv_show:
                // The current label decides the direction, so the text itself holds the toggle
                // state; the arrow icon is swapped to match.
                if (mTvShow.getText().equals("展开全部")) {
                    mTvShow.setText("收起列表");
                    mTvShow.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.img_shop_up), null);
                    setRecyclerViewHeight(false);
                } else {
                    mTvShow.setText("展开全部");
                    setRecyclerViewHeight(true);
                    mTvShow.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.img_shop_down), null);
                }
                break;
            case R.id.tv_right:
                // A cashier (role code 101) may not open the refund screen.
                if (loginInfo.data.code == 101) {
                    ToastUtils.showToast("权限不足");
                    return;
                }
                // mItems is null until a detail load parses, so the refund screen opens only with
                // the items of a loaded order.
                if (mItems == null || mItems.size() <= 0) {
                    ToastUtils.showToast("网络出错了,请稍后重试");
                    return;
                }
                Intent intent = new Intent(this, ShopRefundActivity.class);
                // ShopRefundActivity receives the order's items as a parcelable list, plus the
                // trade id.
                intent.putParcelableArrayListExtra("list", mItems);
                intent.putExtra("id", tradeId);
                startActivity(intent);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_order_detail;
    }


    private void confirmVerification() {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("personInfoId", loginInfo.data.personInfoId);
        params.put("tradeId", tradeId);
        // Posts the same two parameters as the detail request, tagged so that onStop can cancel
        // it.
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_SHOP_ORDER_DETAIL_OVER, this, UrlUtils.PATH + "mall/trade/over", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.isForeground(activity)) {
                            return;
                        }
                        dissMissDialog();
                    }
                });
                LogUtil.e("核销失败", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String s = response.body().string();
                // Unlike in getMessage, messageHandle runs here on the OkHttp thread, before the
                // post.
                final String message = OkHttpUtils.getInstance().messageHandle(ShopOrderDetailActivity.this, s);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.isForeground(activity)) {
                            return;
                        }
                        dissMissDialog();
                        // Empty or no-data results stop here. Otherwise the detail is fetched
                        // again so the screen shows the order's new status.
                        if (TextUtils.isEmpty(message) || message.equals("无数据")) {
                            return;
                        }
                        if (!AppUtils.isForeground(activity) || activity.isFinishing()) {
                            return;
                        }
                        getMessage();
                    }
                });
                LogUtil.e("核销成功", s);
            }
        });
    }

    @Override
    protected void onStop() {
        dissMissDialog();
        LogUtil.e("onStop", "onStop");
        // Both requests are cancelled and pending handler runnables removed, so a response
        // arriving after stop never touches the views.
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_SHOP_ORDER_DETAIL);
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_SHOP_ORDER_DETAIL_OVER);
        PopuLoadingUtils.getInstance(this).dismissPopu();
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register in initViews.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setType(ShopOrderDetailEvent event) {
        getMessage();
    }

    private void showLoadingDialog() {
        // Built once and reused. setContentView follows the first show() because AlertDialog sets
        // up its own content when first shown. The default ColorDrawable is transparent, so only
        // the loading layout is visible.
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
        // Does nothing when the dialog was never created or is already hidden.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }
}
