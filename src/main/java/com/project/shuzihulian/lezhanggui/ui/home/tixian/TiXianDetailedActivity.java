/*
 * Shows the withdrawal detail list filtered by store, cashier, payment type and time range, and
 * reloads it whenever a filter changes. Filters arrive from small inline lists shown inside
 * linTest when there are at most five entries. With more entries, they come back as EventBus
 * events from the chooser screens. Inline choices are converted into the same event objects and
 * passed to the same handlers. Those handlers update the shared filter fields, reset page to 1 and
 * call getBillMessage, which posts the query and rebuilds the RecyclerView. Network callbacks
 * arrive off the main thread and go through handler before touching views; loginBean, read in
 * init, supplies every request's credentials.
 */
package com.project.shuzihulian.lezhanggui.ui.home.tixian;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.adapter.BillChidrenRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.adapter.BillGroupRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.bean.BillBean;
import com.project.shuzihulian.lezhanggui.bean.BillScreenBean;
import com.project.shuzihulian.lezhanggui.bean.CashierBean;
import com.project.shuzihulian.lezhanggui.bean.ChooseStoreBean;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.bean.StoreListMessage;
import com.project.shuzihulian.lezhanggui.ui.home.bill.BillSearchActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.ChooseCashierActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.store_manage.ChooseShopActivity;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.DateUtils;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.LogUtil;
import com.project.shuzihulian.lezhanggui.utils.MessageUtils;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 提现明细
 */

public class TiXianDetailedActivity extends BaseActivity {

    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.list_frame_left)
    ListView listFrameLeft;
    @BindView(R.id.list_frame_zhong)
    ListView listFrameCenter;
    @BindView(R.id.list_frame_right)
    ListView listFrameRight;
    @BindView(R.id.tv_gone)
    TextView tvGone;
    @BindView(R.id.lin_no_message2)
    LinearLayout linNoMessage2;
    @BindView(R.id.recycler_group)
    RecyclerView recyclerGroup;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.bt_all_store)
    Button btAllStore;
    @BindView(R.id.bt_all_cashier)
    Button btAllCashier;
    @BindView(R.id.bt_order_state)
    Button btOrderState;
    @BindView(R.id.lin_test)
    LinearLayout linTest;

    private LoginBean loginBean;
    /**
     * Page number sent with every request; each filter change sets it back to 1 before querying.
     */
    private int page = 1;
    private BillBean billBean;
    /**
     * Day groups from the server, each holding its own rows; getBillMessage flattens them for
     * display and clears them on a fresh query.
     */
    private List<BillBean.DataBean.ListBeanX> listMessage = new ArrayList<>();
    /**
     * Store names and IDs are parallel lists filled by getAllStore. clickAllStore may insert the
     * all-stores label at index 0 of the names only, so once it is present the name at position p
     * pairs with the ID at p - 1.
     */
    private List<String> listAllStore = new ArrayList<>();
    private List<String> listAllStoreID = new ArrayList<>();
    /**
     * Cashier names and IDs stay index-aligned, because clickAllCashier inserts the all-cashiers
     * label and an empty ID together.
     */
    private List<String> listAllCashier = new ArrayList<>();
    private List<String> listAllCashierID = new ArrayList<>();
    /**
     * Server-reported totals. Above five, the full chooser screen is used; from one to five, the
     * inline list is used; at zero, a no-data toast is shown.
     */
    private int allStoreCount;
    private String storeId = "";
    private String personId = "";
    private String orderStatus = "";
    private String payType = "";
    private int cashierCount;
    /**
     * The default range comes from DateUtils; getScreen replaces both values.
     */
    private String startTime = DateUtils.getNoHourDay();
    private String endTime = DateUtils.getDay2();
    private BillGroupRecyclerAdapter billGroupAdapter;

    /**
     * Bound to the main looper, so posted runnables can touch views; onStop empties its queue.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {};

    @Override
    public int getLayoutId() {
        return R.layout.activity_tixian_detailed;
    }

    @Override
    public void init() {
        loginBean = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
        EventBus.getDefault().register(this);
    }
    /**
     * Set by a reset from the filter screen. While it is true, every query uses a fresh
     * DateUtils.getDay2() end time instead of the stored endTime.
     */
    private boolean isTimeReset = false;
    @Override
    public void initData() {
        tvRight.setText("筛选");
        setStatusBarColor(R.color.transparent);
        setTitle("提现明细");
        // The store list is fetched up front so clickAllStore knows the count; the first bill
        // query uses the default range and empty filters.
        getAllStore();
        getBillMessage(false, startTime, endTime, storeId, personId, orderStatus, payType);
    }

    @OnClick(R.id.img_back)
    public void clickBack() {
        onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChooseStore(ChooseStoreBean chooseStoreBean) {
        // Only events tagged 5 are handled, the same value clickAllStore passes to
        // ChooseShopActivity.
        if (chooseStoreBean.type == 5) {
            // A different store invalidates the chosen cashier, so the cashier button and personId
            // return to "all" and cashierCount drops to 0 until getAllCashier refills it.
            if (!btAllStore.getText().toString().equals(chooseStoreBean.storeName)) {
                btAllCashier.setText("所有收银员");
                btAllCashier.setTextColor(getResources().getColor(R.color.white));
                btAllCashier.setBackgroundResource(R.drawable.bill_bt_shape);
                cashierCount = 0;
                personId = "";
            }
            // Choosing all stores clears storeId and fetches no cashiers, so the cashier button
            // keeps its zero count and shows a no-data toast when pressed.
            if (chooseStoreBean.storeName.equals("全部门店")) {
                btAllStore.setText("全部门店");
                btAllCashier.setTextColor(getResources().getColor(R.color.white));
                btAllCashier.setBackgroundResource(R.drawable.bill_bt_shape);
                btAllStore.setTextColor(getResources().getColor(R.color.white));
                btAllStore.setBackgroundResource(R.drawable.bill_bt_shape);
                storeId = "";
                page = 1;
                smartRefreshLayout.autoRefresh();
                // The bill response calls finishRefresh, which ends the refresh animation started
                // by autoRefresh.
                getBillMessage(false,startTime,isTimeReset?DateUtils.getDay2():endTime,storeId,personId,orderStatus,payType);
            } else {
                btAllStore.setText(chooseStoreBean.storeName);
                btAllStore.setTextColor(getResources().getColor(R.color.title_color));
                btAllStore.setBackgroundResource(R.drawable.bill_bt_shape_white);
                storeId = chooseStoreBean.storeId;
                // Reloads the cashier list for the new store so clickAllCashier offers only that
                // store's cashiers.
                getAllCashier(chooseStoreBean.storeId);
                page = 1;
                smartRefreshLayout.autoRefresh();
                getBillMessage(false,startTime,isTimeReset?DateUtils.getDay2():endTime,chooseStoreBean.storeId,personId,orderStatus,payType);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCashier(CashierBean.DataBean.ListBean cashierBean) {
        // ZhangDanType 3 matches the value clickAllCashier passes to ChooseCashierActivity; events
        // with other values are ignored here.
        if (cashierBean.ZhangDanType == 3) {
            btAllCashier.setText(cashierBean.name);

            // The all-cashiers label is the marker for "no cashier filter", so personId is cleared
            // rather than taken from the event.
            if (cashierBean.name.equals("所有收银员")) {
                personId = "";
                btAllCashier.setBackgroundResource(R.drawable.bill_bt_shape);
                btAllCashier.setTextColor(getResources().getColor(R.color.white));

            } else {
                btAllCashier.setBackgroundResource(R.drawable.bill_bt_shape_white);
                btAllCashier.setTextColor(getResources().getColor(R.color.title_color));
                personId = cashierBean.personId;
            }
            page = 1;
            smartRefreshLayout.autoRefresh();
            getBillMessage(false,startTime,isTimeReset?DateUtils.getDay2():endTime,storeId,personId,orderStatus,payType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getScreen(BillScreenBean screenBean) {
        if (screenBean.ZhangDanType == 3) {
            // A reset widens the range to a fixed earliest start and today's end, and clears
            // payType; otherwise the screen's values are used as given.
            if (screenBean.isReset){
                isTimeReset = true;
                payType = "";
                startTime = "2016-01-01 00:00:00";
                endTime = DateUtils.getDay2();
            }else {
                isTimeReset = false;
                payType = screenBean.payType;
                startTime = screenBean.startTime;
                endTime = screenBean.endTime;
            }

            page = 1;
            smartRefreshLayout.autoRefresh();
            getBillMessage(false, startTime,isTimeReset?DateUtils.getDay2(): endTime, storeId, personId, orderStatus, payType);
        }
    }

    @OnClick(R.id.bt_all_store)
    public void clickAllStore() {
        // With allStoreCount 8 the chooser screen opens; with 3 the left inline list appears; with
        // 0 only a toast appears.
        if (allStoreCount > 5) {
            Intent intent = new Intent(this, ChooseShopActivity.class);
            intent.putExtra("type", 5);
            startActivity(intent);
        } else if (allStoreCount > 0) {
            // The lists persist between clicks, so the label is added only when absent to avoid
            // stacking duplicates at the top.
            if (listAllStore.indexOf("全部门店") == -1) {
                listAllStore.add(0, "全部门店");
            }
            linTest.setVisibility(View.VISIBLE);
            listFrameLeft.setVisibility(View.VISIBLE);
            listFrameCenter.setVisibility(View.GONE);
            listFrameRight.setVisibility(View.GONE);
            listFrameLeft.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, listAllStore));
        } else {
            ToastUtils.showToast("暂无数据");
        }
    }

    @OnClick(R.id.bt_all_cashier)
    public void clickAllCashier() {
        if (cashierCount > 5) {
            Intent intent = new Intent(this, ChooseCashierActivity.class);
            intent.putExtra("storeId", storeId);
            intent.putExtra("ZhangDanType", 3);
            startActivity(intent);
        } else if (cashierCount > 0) {
            // The label and its empty ID are inserted together so positions in the two lists still
            // match.
            if (!listAllCashier.contains("所有收银员")) {
                listAllCashier.add(0, "所有收银员");
                listAllCashierID.add(0, "");
            }
            linTest.setVisibility(View.VISIBLE);
            listFrameLeft.setVisibility(View.GONE);
            listFrameCenter.setVisibility(View.VISIBLE);
            listFrameRight.setVisibility(View.GONE);
            listFrameCenter.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, listAllCashier));
        } else {
            ToastUtils.showToast("暂无数据");
        }
    }

    @OnClick(R.id.bt_order_state)
    public void clickOrderState() {
        // Shows only the right-hand list, filled from MessageUtils.getOrderStatu().
        listFrameLeft.setVisibility(View.GONE);
        listFrameCenter.setVisibility(View.GONE);
        listFrameRight.setVisibility(View.VISIBLE);
        listFrameRight.setAdapter(new ArrayAdapter(this, android.R.layout.simple_list_item_1, MessageUtils.getOrderStatu()));
        linTest.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_gone)
    public void clickTvGone() {
        linTest.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_right)
    public void clickSearch() {
        Intent intent = new Intent(this, BillSearchActivity.class);
        intent.putExtra("type", 3);
        startActivity(intent);
    }

    /**
     * Posts the seller's credentials with the shared page value. On success it replaces the store
     * names and IDs and records the total count.
     */
    private void getAllStore() {
        Map<String, String> map = new HashMap<>();
        map.put("sellerId", loginBean.data.sellerId);
        map.put("phone", loginBean.data.phone);
        map.put("code", loginBean.data.code + "");
        map.put("page", page + "");
        map.put("size", Constant.ALL_STORE_SIZE);
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_TODAY_STORE_REQUEST, this, UrlUtils.PATH + "store", map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Skips feedback when the activity is no longer in the foreground; the
                            // surrounding catch swallows any error from the check or the toast.
                            if (!AppUtils.isForeground(activity)) {
                                return;
                            }
                            ToastUtils.showToast("门店信息获取失败，请稍候再试");
                        } catch (Exception e) {
                        }
                    }
                });
                Log.e("门店列表获取数据失败", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                Log.e("门店列表获取数据成功", string);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PopuLoadingUtils.getInstance(TiXianDetailedActivity.this).dismissPopu();
                            if (!AppUtils.isForeground(activity)) {
                                return;
                            }
                            // Parsing happens only for a non-empty msg other than the no-data
                            // text; in both other cases the existing store lists are left
                            // untouched.
                            String msg = OkHttpUtils.getInstance().messageHandle(TiXianDetailedActivity.this, string);
                            if (!TextUtils.isEmpty(msg)) {
                                if (msg.equals("无数据")) {
                                    return;
                                }
                                listAllStore.clear();
                                listAllStoreID.clear();
                                StoreListMessage message = GsonUtils.getInstance().fromJson(string, StoreListMessage.class);
                                allStoreCount = message.data.count;
                                for (StoreListMessage.DataBean.RowsBean rowsBean : message.data.rows) {
                                    listAllStore.add(rowsBean.storeName);
                                    listAllStoreID.add(rowsBean.storeId);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });
    }

    private void getAllCashier(String storeId) {
        Map<String, String> map = new HashMap<>();
        map.put("sellerId", loginBean.data.sellerId);
        map.put("phone", loginBean.data.phone);
        map.put("code", loginBean.data.code + "");
        map.put("page", page + "");
        // The page size is fixed at 5, but cashierCount takes the server's total, so a store with
        // more than five cashiers uses the chooser screen.
        map.put("size", "5");
        map.put("storeId", storeId);
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_TODAT_CASHIER_REQUEST, this, UrlUtils.PATH + "cashier", map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (!AppUtils.isForeground(activity)) {
                                return;
                            }
                            ToastUtils.showToast("门店信息获取失败，请稍候再试");
                        } catch (Exception e) {
                        }
                    }
                });
                Log.e("收银员获取数据失败", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                Log.e("收银员获取数据成功", string);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PopuLoadingUtils.getInstance(TiXianDetailedActivity.this).dismissPopu();
                            if (!AppUtils.isForeground(activity)) {
                                return;
                            }
                            String msg = OkHttpUtils.getInstance().messageHandle(TiXianDetailedActivity.this, string);
                            if (!TextUtils.isEmpty(msg)) {
                                if (msg.equals("无数据")) {
                                    return;
                                }
                                listAllCashier.clear();
                                listAllCashierID.clear();
                                CashierBean bean = GsonUtils.getInstance().fromJson(string, CashierBean.class);
                                cashierCount = bean.data.count;
                                for (CashierBean.DataBean.ListBean bean1 : bean.data.list) {
                                    listAllCashier.add(bean1.name);
                                    listAllCashierID.add(bean1.personId);
                                }
                            }
                        } catch (Exception e) {
                        }
                    }
                });
            }
        });
    }

    /**
     * Builds the query from the given filters and posts it. The response either replaces or
     * extends listMessage, depending on isLoadMore, and rebuilds the list view from all
     * accumulated rows.
     */
    private void getBillMessage(final boolean isLoadMore, String startTime, String endTime, String storeId, String personId, String orderStatus, String payType) {
        // Every callback path below dismisses this popup.
        PopuLoadingUtils.getInstance(this).showPopuLoading("加载中...", getView());
        Map<String, String> map = new HashMap<>();
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        Log.e("开始时间=", startTime);
        Log.e("结束时间=", endTime);
        // The login code decides which filters are sent. Code 101 sends only personId, 103 adds
        // storeId, and 105 adds sellerId as well; any other code sends neither filter.
        switch (loginBean.data.code) {
            case 101:
                if (!TextUtils.isEmpty(personId)) {
                    map.put("personId", personId);
                }
                break;
            case 103:
                if (!TextUtils.isEmpty(personId)) {
                    map.put("personId", personId);
                }
                if (!TextUtils.isEmpty(storeId)) {
                    map.put("storeId", storeId);
                }
                break;
            case 105:
                if (!TextUtils.isEmpty(personId)) {
                    map.put("personId", personId);
                }
                if (!TextUtils.isEmpty(storeId)) {
                    map.put("storeId", storeId);
                }
                map.put("sellerId", loginBean.data.sellerId);
                break;
        }
        map.put("code", loginBean.data.code + "");
        map.put("page", page + "");
        map.put("size", Constant.SIZE);
        map.put("phone", loginBean.data.phone);
        // Optional filters are added only when non-empty, so the server sees no key for "all".
        if (!TextUtils.isEmpty(orderStatus)) {
            map.put("Status", orderStatus);
        }
        if (!TextUtils.isEmpty(payType)) {
            map.put("payType", payType);
        }
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_TODAT_BILL_REQUEST, this, UrlUtils.PATH + "billCheck", map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PopuLoadingUtils.getInstance(TiXianDetailedActivity.this).dismissPopu();
                            if (!AppUtils.isForeground(activity)) {
                                return;
                            }
                            // On a failed load-more, page is decremented, so the next load-more
                            // requests the same page again; a failed fresh query only clears the
                            // stored day groups.
                            if (isLoadMore){
                                page--;
                                smartRefreshLayout.finishLoadMore(true);
                            }else {
                                listMessage.clear();
                            }
                            smartRefreshLayout.finishRefresh(true);
                        } catch (Exception e) {
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String string = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // This runnable has no try/catch, unlike the failure path, so view calls
                        // here assume the activity is still alive.
                        PopuLoadingUtils.getInstance(TiXianDetailedActivity.this).dismissPopu();
                        smartRefreshLayout.finishRefresh(true);
                        String msg = OkHttpUtils.getInstance().messageHandle(TiXianDetailedActivity.this, string);
                        if (TextUtils.isEmpty(msg)) {
                            return;
                        }
                        // A fresh query replaces the data and a load-more appends. When the
                        // no-data text arrives, a fresh query ends up empty while a load-more
                        // keeps the earlier pages.
                        if (!isLoadMore) {
                            listMessage.clear();
                        }
                        if (!msg.equals("无数据")) {
                            billBean = GsonUtils.getInstance().fromJson(string, BillBean.class);
                            listMessage.addAll(billBean.data.list);
                        }
                        // Flattening example: two days with 3 and 2 rows give a single list of 5
                        // rows in day order.
                        List<BillBean.DataBean.ListBeanX.ListBean> rows = new ArrayList<>();
                        for (BillBean.DataBean.ListBeanX day : listMessage) {
                            rows.addAll(day.list);
                        }
                        // A new adapter is built on every response instead of updating an existing
                        // one.
                        recyclerGroup.setLayoutManager(new LinearLayoutManager(TiXianDetailedActivity.this));
                        recyclerGroup.setAdapter(new BillChidrenRecyclerAdapter(TiXianDetailedActivity.this, rows));
                        // The empty view appears exactly when no rows remain after flattening.
                        linNoMessage2.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
                LogUtil.e("获取账单数据成功", string);
            }
        });
    }

    @Override
    protected void onStop() {
        // Clears pending runnables so network results that arrive after the activity stops do not
        // update its views.
        PopuLoadingUtils.getInstance(this).dismissPopu();
        if (handler != null) {
            //  移除Handler请求和所有消息
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests are cancelled by the tags they were posted with; EventBus is unregistered to
        // match the register call in init.
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_TODAY_STORE_REQUEST);
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_TODAT_CASHIER_REQUEST);
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_TODAT_BILL_REQUEST);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initViews() {
        // A choice in the inline lists goes to the same handlers as the chooser screens' events.
        listFrameLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                linTest.setVisibility(View.GONE);
                ChooseStoreBean bean = new ChooseStoreBean();
                bean.type = 5;
                bean.storeName = listAllStore.get(position);
                // The IDs list has no entry for the label, hence the offset. For example, names
                // [all, A, B] with IDs [idA, idB]: position 2 gives listAllStoreID.get(1) = idB,
                // and position 0 gives an empty storeId.
                bean.storeId = position == 0 ? "" : listAllStoreID.get(position - 1);
                getChooseStore(bean);
            }
        });
        listFrameCenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                linTest.setVisibility(View.GONE);
                CashierBean.DataBean.ListBean bean = new CashierBean.DataBean.ListBean();
                bean.ZhangDanType = 3;
                bean.name = listAllCashier.get(position);
                // Both lists carry the label at index 0, so the position is used directly;
                // position 0 yields the empty ID.
                bean.personId = listAllCashierID.get(position);
                getCashier(bean);
            }
        });
    }
}
