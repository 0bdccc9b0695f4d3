/*
 * Shows a paged, date-grouped list of reconciliation records for the time range passed in the
 * launching Intent, filtered by a pay type and an order status chosen from two drop-down pop-ups.
 * initData reads the logged-in store from SPUtils and the Intent extras, then calls getMessage.
 * Pull-to-refresh, load-more and each pop-up choice first set page and mIsLoadMore, then call
 * getMessage again. getMessage posts the filters to accountCheckList and handles the reply on the
 * main thread through handler. There it steps page back after a failed load-more, switches the
 * load-more and empty views from the total count, and merges groups into mList before refreshing
 * the adapter.
 */
package com.project.shuzihulian.lezhanggui.ui.home.bill;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.adapter.ReconciliationDetailGroupRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.bean.ReconciliationDetailBean;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.LogUtil;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;
import com.project.shuzihulian.lezhanggui.widget.CustomPopupWindow;
import com.project.shuzihulian.lezhanggui.widget.DropDownView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 对账明细
 */

public class ReconciliationDetailActivity extends BaseActivity {

    @BindView(R.id.drop_type)
    DropDownView dropType;
    @BindView(R.id.drop_order)
    DropDownView dropOrder;
    @BindView(R.id.recycler_group)
    RecyclerView recyclerGroup;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.lin_no_message2)
    LinearLayout linNoMessage2;
    @BindView(R.id.lin1)
    LinearLayout lin1;
    private Calendar start;
    private Calendar end;
    private boolean[] type = new boolean[]{true, true, true, false, false, false};//年月日时分秒
    private CustomPopupWindow mPopupWindowPayType;
    private CustomPopupWindow mPopupWindowOrder;
    private List<String> mListPayType = new ArrayList<>();//支付方式
    private List<String> mListOrder = new ArrayList<>();//订单状态
    /**
     * Bound to the main looper so the network callbacks, which run off the UI thread, can post
     * view updates back to it.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    private ReconciliationDetailGroupRecyclerAdapter mDetailGroupRecyclerAdapter;
    /**
     * The adapter's data: one entry per date group, each holding its own list of records. It is
     * cleared on a first-page reply and extended or merged on load-more.
     */
    private List<ReconciliationDetailBean.DataBean.ListBeanX> mList = new ArrayList<>();
    /**
     * Page number sent as "page", starting at 1. Load-more raises it; refresh and each filter
     * choice reset it to 1; a load-more that fails or returns no data lowers it again.
     */
    private int page = 1;
    private int pageSize = 20;
    private String mStartTime;
    private String mEndTime;
    private LoginBean loginBean;
    private String payType;//支付类型
    /**
     * Starts at "Success" to match the drop-down title set in initViews; payType stays null until
     * a pay type is picked.
     */
    private String orderStatus = "Success";//订单状态
    /**
     * Set by each trigger before getMessage, which captures it per request. The response handler
     * uses that captured value to decide whether to append to mList or clear it, and whether to
     * finish the refresh or the load-more indicator.
     */
    private boolean mIsLoadMore;//是否是加载更多
    /**
     * Optional record id from the Intent; when non-empty, getMessage sends it as
     * "orderSubTableRecord.id".
     */
    private String orderSubTableRecordId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reconciliation_detail;
    }

    @Override
    public void initViews() {
        setStatusBarColor(R.color.white);
        setTitle("对账明细");
        dropOrder.setTitle("交易成功(含退款)");
        recyclerGroup.setLayoutManager(new LinearLayoutManager(this));
        mDetailGroupRecyclerAdapter = new ReconciliationDetailGroupRecyclerAdapter(this, mList);
        mDetailGroupRecyclerAdapter.setmOrderSubTableRecordSelectListId(orderSubTableRecordId);
        recyclerGroup.setAdapter(mDetailGroupRecyclerAdapter);

        // Keeps the list in place while the load-more footer shows, instead of moving the content
        // up with it.
        smartRefresh.setEnableFooterTranslationContent(false);

        smartRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh always restarts from the first page. mIsLoadMore must be set before
                // getMessage, because the request captures it.
                page = 1;
                mIsLoadMore = false;
                getMessage();
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advance before the request; getMessage snapshots this page so a failed or empty
                // reply steps back only if nothing else has moved page since.
                page++;
                mIsLoadMore = true;
                getMessage();
            }
        });
    }

    @Override
    public void initData() {
        //支付方式
        mListPayType.add("全部支付");
        mListPayType.add("微信");
        mListPayType.add("支付宝");
        mListPayType.add("云闪付");
        mListPayType.add("银联");
        mListPayType.add("现金");

        //交易状态
        mListOrder.add("全部订单");
        mListOrder.add("交易成功(含退款)");
        mListOrder.add("退款订单");

        // Login data saved earlier supplies sellerId, storeId, code and personInfoId for every
        // request; getMessage dereferences loginBean.data, so this must run before the first call.
        loginBean = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);

        //根据开始时间，结束时间获取数据
        Intent intent = getIntent();
        mStartTime = intent.getStringExtra("start");
        mEndTime = intent.getStringExtra("end");
        orderSubTableRecordId = intent.getStringExtra("orderSubTableRecordId");

        // The first load uses the field defaults: page 1, mIsLoadMore false, orderStatus "Success"
        // and no pay type.
        getMessage();
    }


    /**
     * 获取数据
     */
    private void getMessage() {

        // The reply handlers dismiss this pop-up only while the screen is in the foreground;
        // onStop dismisses it otherwise.
        PopuLoadingUtils.getInstance(this).showPopuLoading("加载中，请稍后", getView());

        Map<String, String> params = new HashMap<>();
        params.put("startTime", mStartTime);
        params.put("endTime", mEndTime);
        params.put("sellerId", loginBean.data.sellerId);
        params.put("storeId", loginBean.data.storeId);
        // Concatenating with an empty string turns code into text for the string map.
        params.put("code", loginBean.data.code + "");
        params.put("personId", loginBean.data.personInfoId);
        params.put("status", orderStatus);
        params.put("payType", payType);
        params.put("page", page + "");
        params.put("size", pageSize + "");
        // The key is added only when an id is present, so requests without one omit it entirely.
        if (!TextUtils.isEmpty(orderSubTableRecordId)) {
            params.put("orderSubTableRecord.id", orderSubTableRecordId);
        }
        // Snapshot both values, because another refresh, load-more or filter choice can change the
        // fields while this request is in flight, and the reply must act on the request it belongs
        // to.
        final boolean isLoadMore = mIsLoadMore;
        final int requestPage = page;
        // 59 is the tag that onDestroy later passes to cancelRequest.
        OkHttpUtils.getInstance().postAsynHttp(59, this, UrlUtils.PATH + "accountCheckList", params, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Undo the load-more increment, e.g. page 3 back to 2, so the next pull
                        // retries that page; if a refresh or filter has already reset page, it is
                        // left alone. This runs before the foreground check, so paging stays right
                        // even while the screen is hidden.
                        if (isLoadMore && page == requestPage) {
                            page--;
                        }
                        // Views are left untouched while the activity is not in the foreground.
                        if (!AppUtils.isForeground(activity)) {
                            return;
                        }
                        if (isLoadMore) {
                            smartRefresh.finishLoadMore();
                        } else {
                            smartRefresh.finishRefresh();
                        }

                        PopuLoadingUtils.getInstance(ReconciliationDetailActivity.this).dismissPopu();
                    }
                });
                LogUtil.e("对账失败", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is read here on the OkHttp callback thread, before the work moves
                // to the main thread.
                String result = response.body().string();
                // messageHandle turns the raw reply into the JSON text parsed below; an empty
                // result or "无数据" counts as no data.
                final String message = OkHttpUtils.getInstance().messageHandle(ReconciliationDetailActivity.this, result);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.isForeground(activity)) {
                            return;
                        }

                        PopuLoadingUtils.getInstance(ReconciliationDetailActivity.this).dismissPopu();

                        // No data: a load-more steps page back as on failure, while a refresh only
                        // stops its indicator, leaving the current list and views as they were.
                        if (TextUtils.isEmpty(message) || message.equals("无数据")) {
                            if (isLoadMore) {
                                if (page == requestPage) {
                                    page--;
                                }
                                smartRefresh.finishLoadMore();
                            } else {
                                smartRefresh.finishRefresh();
                            }
                            return;
                        }

                        // Also skips the update when the activity is already finishing.
                        if (AppUtils.isForeground(activity) && !activity.isFinishing()) {
                            if (isLoadMore) {
                                smartRefresh.finishLoadMore();
                            } else {
                                smartRefresh.finishRefresh();

                                // Only a first-page reply replaces the list; load-more keeps the
                                // existing groups so they can be merged below.
                                mList.clear();
                            }

                            ReconciliationDetailBean detailBean = GsonUtils.getInstance().fromJson(message, ReconciliationDetailBean.class);

                            // count is the total across all pages. Zero on the first page shows
                            // the empty view and hides the refresh layout; zero on load-more only
                            // shows a toast.
                            if (detailBean.data.count == 0) {
                                if (isLoadMore) {
                                    ToastUtils.showToast("暂无更多数据了");
                                } else {
                                    linNoMessage2.setVisibility(View.VISIBLE);
                                    smartRefresh.setVisibility(View.GONE);
                                }
                                return;
                            } else if (detailBean.data.count > page * 20) {
                                linNoMessage2.setVisibility(View.GONE);
                                recyclerGroup.setVisibility(View.VISIBLE);
                                smartRefresh.setEnableLoadMore(true);
                            } else if (detailBean.data.list.size() > 0 && detailBean.data.list.size() < 20) {
                                linNoMessage2.setVisibility(View.GONE);
                                recyclerGroup.setVisibility(View.VISIBLE);
                                smartRefresh.setEnableLoadMore(false);
                            } else if (detailBean.data.list.size() == 0) {
                                linNoMessage2.setVisibility(View.VISIBLE);
                                smartRefresh.setEnableLoadMore(false);
                            } else {
                                // Reached only when count is at most page times 20 and the reply
                                // holds 20 or more entries; load-more is turned off.
                                smartRefresh.setEnableLoadMore(false);
                            }

                            List<ReconciliationDetailBean.DataBean.ListBeanX> detailBeanList = detailBean.data.list;

                            if (detailBeanList.size() > 0) {//加载更多时，与上一组同一日期的数据并入该组
                                if (isLoadMore && mList.size() > 0) {
                                    for (int i = 0; i < detailBeanList.size(); i++) {
                                        // Each incoming group is compared with the current last
                                        // group, so after a merge or an append the next one is
                                        // tested against the newest group. E.g. the last group has
                                        // date A and the incoming groups are [A, B]: A's records
                                        // join the old A group, then B is appended as a new group.
                                        if (mList.get(mList.size() - 1).date.equals(detailBeanList.get(i).date)) {
                                            for (ReconciliationDetailBean.DataBean.ListBeanX.ListBean bean : detailBeanList.get(i).list) {
                                                mList.get(mList.size() - 1).list.add(bean);
                                            }
                                        } else {
                                            mList.add(detailBeanList.get(i));
                                        }
                                    }
                                } else {
                                    mList.addAll(detailBeanList);
                                }
                            }


                            // The whole merged list goes to the adapter after each reply that has
                            // data.
                            mDetailGroupRecyclerAdapter.onRefresh(mList);

                            // Restores the list and hides the empty view, undoing an earlier empty
                            // state such as the count-zero case.
                            linNoMessage2.setVisibility(View.GONE);
                            smartRefresh.setVisibility(View.VISIBLE);

                        }
                    }
                });
                LogUtil.e("对账成功", result);
            }
        });
    }

    @Override
    public void init() {

    }

    /**
     * Both drop-downs share this handler; the view id picks which pop-up opens.
     */
    @OnClick({R.id.drop_type, R.id.drop_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.drop_type:
                showPayType();
                break;
            case R.id.drop_order:
                showOrderStatus();
                break;
        }
    }

    /**
     * 支付方式
     */
    private void showPayType() {
        // Marks the drop-down as open; the dismiss listener below clears it again.
        dropType.setChecked(true);
        // The pop-up and its listeners are built once and reused on later taps.
        if (mPopupWindowPayType == null) {
            mPopupWindowPayType = new CustomPopupWindow(this);
            mPopupWindowPayType.setData(mListPayType);
            mPopupWindowPayType.setCallBack(new CustomPopupWindow.CallBack() {
                @Override
                public void onCallBack(String title, int position) {
                    dropType.setTitle(title);

                    // position indexes mListPayType, the same list given to setData, so it
                    // resolves to the label the user picked.
                    String typeName = mListPayType.get(position);//支付方式
                    getPayType(typeName);

                    // A new filter restarts from page 1 as a refresh, so its reply clears mList.
                    mIsLoadMore = false;
                    page = 1;

                    getMessage();
                }
            });

            mPopupWindowPayType.setDissMiss(new CustomPopupWindow.DissMiss() {
                @Override
                public void onDissmiss() {
                    dropType.setChecked(false);
                }
            });
        }

        mPopupWindowPayType.showAsDropDown(lin1);
    }

    /**
     * 订单状态
     */
    private void showOrderStatus() {
        dropOrder.setChecked(true);
        if (mPopupWindowOrder == null) {
            mPopupWindowOrder = new CustomPopupWindow(this);
            mPopupWindowOrder.setData(mListOrder);
            mPopupWindowOrder.setCallBack(new CustomPopupWindow.CallBack() {
                @Override
                public void onCallBack(String title, int position) {
                    dropOrder.setTitle(title);

                    // position indexes mListOrder, the list given to this pop-up's setData.
                    String orderName = mListOrder.get(position);//订单状态
                    getOrder(orderName);

                    // As with pay type, a new status restarts from page 1 and replaces the list.
                    mIsLoadMore = false;
                    page = 1;

                    getMessage();
                }
            });
            mPopupWindowOrder.setDissMiss(new CustomPopupWindow.DissMiss() {
                @Override
                public void onDissmiss() {
                    dropOrder.setChecked(false);
                }
            });
        }

        mPopupWindowOrder.showAsDropDown(lin1);
    }

    /**
     * 支付方式
     */
    private void getPayType(String typeName) {
        // Maps the pay-type label to the payType value that getMessage sends; "全部支付" sends an
        // empty value, and a label not listed leaves payType unchanged.
        switch (typeName) {
            case "全部支付":
                payType = "";
                break;
            case "微信":
                payType = "WeChatPay";
                break;
            case "支付宝":
                payType = "AliPay";
                break;
            case "云闪付":
                payType = "UQRCODEPAY";
                break;
            case "银联":
                payType = "Unionpay";
                break;
            case "现金":
                payType = "Cash";
                break;
        }
    }

    /**
     * 订单状态
     */
    private void getOrder(String orderName) {
        // Maps the status label to the status value that getMessage sends; "全部订单" sends an empty
        // value, and a label not listed leaves orderStatus unchanged.
        switch (orderName) {
            case "全部订单":
                orderStatus = "";
                break;
            case "交易成功(含退款)":
                orderStatus = "Success";
                break;
            case "交易失败":
                orderStatus = "TradingClosed";
                break;
            case "退款订单":
                orderStatus = "RefundOrder";
                break;
        }
    }

    @Override
    protected void onStop() {
        // Dismissed here because the reply handlers skip the dismissal while the screen is not in
        // the foreground.
        PopuLoadingUtils.getInstance(ReconciliationDetailActivity.this).dismissPopu();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels by the same tag 59 that getMessage passes to postAsynHttp.
        OkHttpUtils.getInstance().cancelRequest(59);
    }
}
