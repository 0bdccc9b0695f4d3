/*
 * Shows a paged list of bills that can be filtered by store, cashier, order status, pay type, time
 * range and sub-order record id. Every filter lives in a field. Each filter change resets page to
 * 1 and calls getBillMessage, which posts the request and then, on the main-thread handler, fills
 * listMessage, the adapter and the fee and income totals. getAllStore and getAllCashier fill the
 * parallel name and id lists behind the drop-down ListViews; when the count is above five, a
 * chooser activity is opened instead, and its choice enters through the EventBus subscribers.
 * initViews must run first, because it registers with EventBus and parses loginBean, which every
 * request reads; onDestroyView cancels the tagged requests and unregisters.
 */
package com.project.shuzihulian.lezhanggui.ui.home;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseFragment;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.adapter.BillGroupRecyclerAdapter;
import com.project.shuzihulian.lezhanggui.bean.BillScreenBean;
import com.project.shuzihulian.lezhanggui.bean.CashierBean;
import com.project.shuzihulian.lezhanggui.bean.ChooseStoreBean;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.bean.NewBillBean;
import com.project.shuzihulian.lezhanggui.bean.StoreListMessage;
import com.project.shuzihulian.lezhanggui.event.BillTimeEvent;
import com.project.shuzihulian.lezhanggui.event.BillTodayEvent;
import com.project.shuzihulian.lezhanggui.event.TimeEvent;
import com.project.shuzihulian.lezhanggui.recyclerview.OnClickItemListener;
import com.project.shuzihulian.lezhanggui.ui.home.my.ChooseCashierActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.store_manage.ChooseShopActivity;
import com.project.shuzihulian.lezhanggui.ui.home.order.OrderDetailsActivity;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.DateUtils;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.LogUtil;
import com.project.shuzihulian.lezhanggui.utils.MessageUtils;
import com.project.shuzihulian.lezhanggui.utils.NumberUtils;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BillFragment extends BaseFragment {

    @BindView(R.id.recycler_group)
    RecyclerView recyclerGroup;// 分组recyclerView
    /**
     * Holds the last successfully parsed bill response; it is only written in getBillMessage's
     * success path.
     */
    private NewBillBean billBean;

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.bt_all_store)
    TextView btAllStore;
    @BindView(R.id.bt_all_cashier)
    TextView btAllCashier;

    @BindView(R.id.tv_gone)
    TextView tvGone;//黑色透明遮罩View

    @BindView(R.id.lin_no_message2)
    LinearLayout linNoMessage2;//暂无数据的View

    @BindView(R.id.bt_order_state)
    TextView btOrderState;//订单状态按钮
    @BindView(R.id.tvPayType)
    TextView tvPayType;//支付方式按钮
    /**
     * Container for all four drop-down lists and the dark overlay, so hiding it closes whichever
     * list is open.
     */
    @BindView(R.id.lin_test)
    LinearLayout linTest;
    @BindView(R.id.list_frame_left)
    ListView listFrameLeft;
    @BindView(R.id.list_frame_zhong)
    ListView listFrameCenter;
    @BindView(R.id.list_frame_right)
    ListView listFrameRight;
    @BindView(R.id.tvPrdictSXF)//预估手续费
            TextView tvPrdictSXF;
    @BindView(R.id.tvTotalIncome)//实际进账
            TextView tvTotalIncome;
    @BindView(R.id.listPayType)
    ListView listPayType;

    private BillGroupRecyclerAdapter billGroupAdapter;
    private LoginBean loginBean;//登录数据实体
    /**
     * One-based page number sent with every bill request. Load-more increments it before
     * requesting, and a failed load-more decrements it back. getAllStore and getAllCashier also
     * send its current value.
     */
    private int page = 1;
    /**
     * Replaced by the response list on a fresh load and appended to on load-more; in both cases
     * the adapter is handed the list through onRefresh.
     */
    private List<NewBillBean.DataBean.ListBean> listMessage = new ArrayList<>();
    /**
     * listAllStore gains a 全部门店 header at index 0 in clickAllStore, but listAllStoreID does not,
     * so store ids sit one index lower than their names.
     */
    private List<String> listAllStore = new ArrayList<>();
    private List<String> listAllStoreID = new ArrayList<>();
    /**
     * Unlike the store lists, clickAllCashier inserts a header name and an empty id together, so
     * cashier names and ids share indexes.
     */
    private List<String> listAllCashier = new ArrayList<>();
    private List<String> listAllCashierID = new ArrayList<>();
    /**
     * An empty storeId or personId means no filter, because getBillMessage omits empty parameters
     * from the request.
     */
    private String storeId = ""; // 门店ID
    private String personId = "";//收银员ID
    private String orderStatus = "Success";//订单状态
    private String payType = "";//支付方式
    /**
     * The default range is today: the end value gets 23:59:59 appended to the date from
     * DateUtils.getNoHourDay2.
     */
    private String startTime = DateUtils.getNoHourDay();
    private String endTime = DateUtils.getNoHourDay2() + " 23:59:59";
    /**
     * While this is true, every request sends DateUtils.getDay2() as the end time, evaluated at
     * request time, instead of the stored endTime.
     */
    private boolean isTimeReset = true;
    /**
     * allStoreCount and cashierCount pick the selection UI: above 5 opens a chooser activity, 1 to
     * 5 shows the inline list, and 0 or less shows a toast.
     */
    private int allStoreCount;//门店总数
    private int cashierCount;//门店的收银员数

    /**
     * Stays null until setTimes or setTodayTime assigns it. getBillMessage skips it when empty,
     * and it is also forwarded to the order detail screen.
     */
    private String mOrderSubTableRecordSelectListId; // 子订单Id

    /**
     * OkHttp callbacks arrive off the main thread, so every view update is posted through this
     * main-looper handler; onStop clears its queue.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
    };

    // 初始化控件
    @Override
    public void initViews() {
        ToastUtils.init(getActivity());
        // 事件注册
        EventBus.getDefault().register(this);
        // Parsed from the saved login JSON. sellerId, phone and code from it are read by every
        // request, so it must be set before any of them.
        loginBean = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
        // RecyclerView 列表
        listMessage = new ArrayList<>();
        billGroupAdapter = new BillGroupRecyclerAdapter(getActivity(), listMessage);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerGroup.setLayoutManager(manager);
        recyclerGroup.setAdapter(billGroupAdapter);
        // Scopes the data by role: code 101 filters by the user's own personId, while 103 and 104
        // filter by their storeId and preload that store's cashier list.
        switch (loginBean.data.code) {
            case 101:
                personId = loginBean.data.personInfoId;
                break;
            case 103:
            case 104:
                storeId = loginBean.data.storeId;
                getAllCashier(storeId);
                break;
        }
        tvTimes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The time button only posts a TimeEvent; this class never handles TimeEvent
                // itself, and range changes enter only through setTimes and setTodayTime.
                EventBus.getDefault().post(new TimeEvent());
            }
        });
        // 分组item的点击事件，跳转详情
        billGroupAdapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void onClick(View view, int position) {
                // The item is read from the adapter's own data at the clicked position, so the
                // position must index that list.
                NewBillBean.DataBean.ListBean recordsBean = billGroupAdapter.getData().get(position);
                Intent intent = new Intent(getContext(), OrderDetailsActivity.class);
                intent.putExtra("orderId", recordsBean.getOrderId());
                intent.putExtra("isCanPrint", true);
                intent.putExtra("OrderSubTableRecordId", mOrderSubTableRecordSelectListId); // -> 子订单Id
                if (!TextUtils.isEmpty(recordsBean.getOrderno())) {
                    intent.putExtra("orderNo", recordsBean.getOrderno());
                } else {
                    intent.putExtra("orderNo", "");
                }
                // An order whose status is RefundOrder opens the detail screen with the refund
                // title; all others use the plain detail title.
                if (recordsBean.getStatus().equals("RefundOrder")) {
                    intent.putExtra("type", "退款订单");
                } else {
                    intent.putExtra("type", "订单详情");
                }
                getContext().startActivity(intent);


            }
        });
        //账单是按照权限显示的
        switch (loginBean.data.code) {
            // Code 103 locks the store button to the user's store. Code 101 also locks the cashier
            // button to the user's own name, so neither drop-down can be opened.
            case 103://门店
                btAllStore.setEnabled(false);
                btAllStore.setText(loginBean.data.storeName);
                break;
            case 101://收银员
                btAllStore.setText(loginBean.data.storeName);
                btAllCashier.setText(loginBean.data.name);
                btAllStore.setEnabled(false);
                btAllCashier.setEnabled(false);
                break;
        }
        // SmartRefreshLayout 实现下拉刷新
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Going back to page 1 makes the response replace listMessage instead of being
                // appended to it.
                page = 1;
                getBillMessage(false, startTime, isTimeReset ? DateUtils.getDay2() : endTime, storeId, personId, orderStatus, payType, mOrderSubTableRecordSelectListId);
            }
        });
        // SmartRefreshLayout 实现加载
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page is advanced before the request; the failure callback undoes this so a
                // retry asks for the same page.
                page++;
                getBillMessage(true, startTime, isTimeReset ? DateUtils.getDay2() : endTime, storeId, personId, orderStatus, payType, mOrderSubTableRecordSelectListId);
            }
        });
        // Only code 105 loads the store list. For other roles allStoreCount stays 0, so
        // clickAllStore shows the toast.
        if (loginBean.data.code == 105) {
            //在线程中获取所有门店
            new Thread() {
                public void run() {
                    getAllStore();
                }
            }.start();
        }
        //点击门店按钮弹出的门店选择操作
        listFrameLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any store click clears the cashier filter, because the old cashier may not
                // belong to the new store.
                personId = "";
                page = 1;
                linTest.setVisibility(View.GONE);
                // Position 0 is the 全部门店 header that clickAllStore inserted, so it clears both the
                // store and cashier filters.
                if (position == 0) {
                    cashierCount = 0;
                    storeId = "";
                    personId = "";
                    btAllStore.setTextColor(getResources().getColor(R.color.c4d));
                    btAllCashier.setTextColor(getResources().getColor(R.color.c4d));
                    btAllCashier.setText("所有收银员");
                    btAllStore.setText("全部门店");
                    page = 1;
                    getBillMessage(false, startTime, isTimeReset ? DateUtils.getDay2() : endTime, storeId, personId, orderStatus, payType, mOrderSubTableRecordSelectListId);
                } else {
                    btAllCashier.setTextColor(getResources().getColor(R.color.c4d));
                    btAllCashier.setText("所有收银员");
                    btAllStore.setTextColor(getResources().getColor(R.color.c766));
                    // Compares the button text with the chosen name to detect a store change; only
                    // then is cashierCount zeroed until getAllCashier answers. Both branches clear
                    // personId.
                    if (!btAllStore.getText().toString().equals("全部门店") && !btAllStore.getText().toString().equals(listAllStore.get(position))) {//如果点击的跟上次选择的不是同一门店



                        btAllStore.setText(listAllStore.get(position));
                        if (position == 0) {
                            storeId = "";
                        } else {
                            // The index is shifted by one because listAllStoreID has no header
                            // entry: position 2 reads listAllStoreID.get(1), the id of the second
                            // real store.
                            storeId = listAllStoreID.get(position - 1);
                        }
                        personId = "";
                        cashierCount = 0;
                    } else {
                        btAllStore.setText(listAllStore.get(position));
                        if (position == 0) {
                            storeId = "";
                            personId = "";
                        } else {
                            storeId = listAllStoreID.get(position - 1);
                            personId = "";
                        }
                    }
                    page = 1;
                    getBillMessage(false, startTime, isTimeReset ? DateUtils.getDay2() : endTime, storeId, personId, orderStatus, payType, mOrderSubTableRecordSelectListId);
                    // Reloads the cashier list for the chosen store; its response sets
                    // cashierCount, which decides how clickAllCashier behaves next.
                    getAllCashier(storeId);
                }
            }
        });
        //点击收银员按钮弹出的收银员选择操作
        listFrameCenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                linTest.setVisibility(View.GONE);
                // Position 0 is the 所有收银员 header, so it clears the cashier filter while keeping
                // the store filter.
                if (position == 0) {
                    personId = "";
                    btAllCashier.setText("所有收银员");
                    btAllCashier.setTextColor(getResources().getColor(R.color.c4d));
                    page = 1;
                    getBillMessage(false, startTime, isTimeReset ? DateUtils.getDay2() : endTime, storeId, personId, orderStatus, payType, mOrderSubTableRecordSelectListId);
                } else {
                    btAllCashier.setTextColor(getResources().getColor(R.color.c766));
                    btAllCashier.setText(listAllCashier.get(position));
                    if (position == 0) {
                        personId = "";
                    } else {
                        // Read at the same position as the name, because the header's empty id was
                        // inserted alongside it.
                        personId = listAllCashierID.get(position);
                    }
                    page = 1;
                    getBillMessage(false, startTime, isTimeReset ? DateUtils.getDay2() : endTime, storeId, personId, orderStatus, payType, mOrderSubTableRecordSelectListId);
                }
            }
        });
        //点击订单状态弹出的状态选择操作
        listFrameRight.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                linTest.setVisibility(View.GONE);
                if (position == 0) {
                    // Clearing orderStatus drops the status parameter from the request entirely,
                    // which differs from the default value Success.
                    orderStatus = "";
                    btOrderState.setText("订单状态");
                    btOrderState.setTextColor(getResources().getColor(R.color.c4d));
                    orderStatus = "";
                    page = 1;
                    getBillMessage(false, startTime, isTimeReset ? DateUtils.getDay2() : endTime, storeId, personId, orderStatus, payType, mOrderSubTableRecordSelectListId);
                } else {
                    btOrderState.setTextColor(getResources().getColor(R.color.c766));
                    // The label and the id come from two MessageUtils lists indexed by the same
                    // position.
                    btOrderState.setText(MessageUtils.getOrderStatu().get(position));
                    orderStatus = MessageUtils.getOrderStatuId().get(position);
                    page = 1;
                    getBillMessage(false, startTime, isTimeReset ? DateUtils.getDay2() : endTime, storeId, personId, orderStatus, payType, mOrderSubTableRecordSelectListId);
                }
            }
        });
        listPayType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                linTest.setVisibility(View.GONE);
                if (position == 0) {
                    tvPayType.setText("支付方式");
                    tvPayType.setTextColor(getResources().getColor(R.color.c4d));
                    payType = "";
                    page = 1;
                    getBillMessage(false, startTime, isTimeReset ? DateUtils.getDay2() : endTime, storeId, personId, orderStatus, payType, mOrderSubTableRecordSelectListId);
                } else {
                    tvPayType.setTextColor(getResources().getColor(R.color.c766));
                    tvPayType.setText(MessageUtils.getPayType().get(position));
                    // As with order status, the pay type label and the id are matched by position
                    // across the two MessageUtils lists.
                    payType = MessageUtils.getPayTypeId().get(position);
                    page = 1;
                    getBillMessage(false, startTime, isTimeReset ? DateUtils.getDay2() : endTime, storeId, personId, orderStatus, payType, mOrderSubTableRecordSelectListId);
                }
            }
        });
        // Initial load with the role scope and default filters set above.
        getBillMessage(false, startTime, isTimeReset ? DateUtils.getDay2() : endTime,
                storeId, personId, orderStatus, payType, mOrderSubTableRecordSelectListId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getChooseStore(ChooseStoreBean bean) {
        // Handles only beans whose type is 4, the value clickAllStore passes to
        // ChooseShopActivity.
        if (bean.type == 4) {//选择的是门店
            // The store change is detected before the button text is overwritten; a changed store
            // resets the cashier label, count and filter.
            if (!btAllStore.getText().toString().equals(bean.storeName)) {//如果点击的跟上次选择的不是同一门店
                btAllCashier.setText("所有收银员");
                cashierCount = 0;
                personId = "";
            }
            if (bean.storeName.equals("全部门店")) {
                btAllStore.setText("全部门店");
                btAllStore.setTextColor(getResources().getColor(R.color.c4d));
                storeId = "";
                personId = "";
                page = 1;
                getBillMessage(false, startTime, isTimeReset ? DateUtils.getDay2() : endTime, storeId, personId, orderStatus, payType, mOrderSubTableRecordSelectListId);
            } else {
                btAllStore.setTextColor(getResources().getColor(R.color.c766));
                btAllStore.setText(bean.storeName);
                storeId = bean.storeId;
                page = 1;
                getAllCashier(bean.storeId);
                // bean.storeId is passed directly; it is the same value just stored in storeId.
                getBillMessage(false, startTime, isTimeReset ? DateUtils.getDay2() : endTime, bean.storeId, personId, orderStatus, payType, mOrderSubTableRecordSelectListId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getCashier(CashierBean.DataBean.ListBean bean) {
        // Handles only beans whose ZhangDanType is 2, the value clickAllCashier passes to
        // ChooseCashierActivity.
        if (bean.ZhangDanType == 2) {
            btAllCashier.setText(bean.name);
            if (bean.name.equals("所有收银员")) {
                btAllCashier.setTextColor(getResources().getColor(R.color.c4d));
                personId = "";
                page = 1;
                getBillMessage(false, startTime, isTimeReset ? DateUtils.getDay2() : endTime, storeId, personId, orderStatus, payType, mOrderSubTableRecordSelectListId);
            } else {
                btAllCashier.setTextColor(getResources().getColor(R.color.c766));
                personId = bean.personId;
                page = 1;
                getBillMessage(false, startTime, isTimeReset ? DateUtils.getDay2() : endTime, storeId, personId, orderStatus, payType, mOrderSubTableRecordSelectListId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getScreen(BillScreenBean bean) {
        if (bean.ZhangDanType == 2) {
            // A reset widens the range to a fixed start and sets isTimeReset, so the end time is
            // recomputed by DateUtils.getDay2() at each request; tvTimes is not updated here.
            if (bean.isReset) {
                isTimeReset = true;
                payType = "";
                startTime = "2016-01-01 00:00:00";
                endTime = DateUtils.getDay2();
            } else {
                // A non-reset takes the range and pay type from the bean and stops substituting
                // the end time.
                isTimeReset = false;
                payType = bean.payType;
                startTime = bean.startTime;
                endTime = bean.endTime;
            }
            page = 1;
            getBillMessage(false, startTime, isTimeReset ? DateUtils.getDay2() : endTime, storeId, personId, orderStatus, payType, mOrderSubTableRecordSelectListId);
        }
    }

    /**
     * 修改时间，请求接口
     *
     * @param event 时间选择事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTimes(BillTimeEvent event) {
        Log.i("test", "setTimes");
        startTime = event.getStartTime();
        endTime = event.getEndTime();
        // Choose type 1 shows the event's own label; any other type shows the start and end on two
        // lines.
        if (event.getChooseType() == 1) {
            tvTimes.setText(event.getTime());
        } else {
            tvTimes.setText(startTime + "\n" + endTime);
        }
        // Clearing the flag makes later requests use the explicit endTime, not the current time.
        isTimeReset = false;
        page = 1;
        // A null or empty sub-record id is normalised to an empty string, which getBillMessage
        // then omits.
        if (!TextUtils.isEmpty(event.getOrderSubTableRecordSelectListId())) {
            mOrderSubTableRecordSelectListId = event.getOrderSubTableRecordSelectListId();
        } else {
            mOrderSubTableRecordSelectListId = "";
        }
        getBillMessage(false, startTime, isTimeReset ? DateUtils.getDay2() : endTime, storeId, personId, orderStatus, payType, mOrderSubTableRecordSelectListId);
    }

    /**
     * 修改时间为今日时间，重置筛选条件，请求接口
     *
     * @param event 今日事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setTodayTime(BillTodayEvent event) {
        Log.i("test", "setTodayTime");
        // Restores today's range and the default labels; the role switch below rewrites the store
        // and cashier labels for codes 103 and 101.
        startTime = DateUtils.getNoHourDay();
        endTime = DateUtils.getNoHourDay2() + " 23:59:59";
        tvTimes.setText("今日");
        mOrderSubTableRecordSelectListId = "";
        btAllStore.setText("全部门店");
        btAllCashier.setText("全部收银员");
        // This label matches orderStatus being set back to Success further down.
        btOrderState.setText("交易成功(含退款)");
        tvPayType.setText("支付方式");
        btAllStore.setTextColor(getResources().getColor(R.color.c4d));
        btAllCashier.setTextColor(getResources().getColor(R.color.c4d));
        btOrderState.setTextColor(getResources().getColor(R.color.c4d));
        tvPayType.setTextColor(getResources().getColor(R.color.c4d));
        switch (loginBean.data.code) {
            case 103://门店
                btAllStore.setEnabled(false);
                btAllStore.setText(loginBean.data.storeName);
                break;
            case 101://收银员
                btAllStore.setText(loginBean.data.storeName);
                btAllCashier.setText(loginBean.data.name);
                btAllStore.setEnabled(false);
                btAllCashier.setEnabled(false);
                break;
        }
        //重置筛选条件
        storeId = "";
        personId = "";
        // A value of -1 makes clickAllCashier show the toast until a getAllCashier response sets a
        // real count, which only codes 103 and 104 trigger here.
        cashierCount = -1;
        listFrameLeft.setVisibility(View.GONE);
        listFrameCenter.setVisibility(View.GONE);
        listFrameRight.setVisibility(View.GONE);
        // The scope is cleared above and then restored only for codes 103, 104 and 101, so those
        // roles keep filtering by their own store or person.
        switch (loginBean.data.code) {
            case 103://门店
            case 104:
                storeId = loginBean.data.storeId;
                page = 1;
                getAllCashier(storeId);
                break;
            case 101://收银员
                personId = loginBean.data.personInfoId;
                break;
        }
        orderStatus = "Success";
        payType = "";//支付方式
        page = 1;
        // The stored endTime is passed directly instead of going through isTimeReset, and this
        // method leaves isTimeReset unchanged.
        getBillMessage(false, startTime, endTime, storeId, personId, orderStatus, payType, mOrderSubTableRecordSelectListId);
    }

    //选择门店的逻辑

    @OnClick(R.id.bt_all_store)
    public void clickAllStore() {
        // Above five stores the chooser activity is used, and its selection returns through
        // getChooseStore; from one to five stores the inline list is shown.
        if (allStoreCount > 5) {
            Intent intent = new Intent(getActivity(), ChooseShopActivity.class);
            intent.putExtra("type", 4);
            startActivity(intent);
        } else {
            if (allStoreCount > 0) {
                // The header is inserted only once, because of the indexOf check; getAllStore's
                // clear removes it, so it is inserted again after a reload.
                if (-1 == listAllStore.indexOf("全部门店")) {
                    listAllStore.add(0, "全部门店");
                }
                linTest.setVisibility(View.VISIBLE);
                listFrameLeft.setVisibility(View.VISIBLE);
                listFrameCenter.setVisibility(View.GONE);
                listFrameRight.setVisibility(View.GONE);
                listPayType.setVisibility(View.GONE);
                // A new adapter over listAllStore is built on every open, so the list reflects
                // whatever getAllStore last loaded.
                listFrameLeft.setAdapter(new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, listAllStore));
            } else {
                ToastUtils.showToast("暂无更多门店");
            }
        }
    }

    @OnClick(R.id.bt_all_cashier)
    public void clickAllCashier() {
        // Same five-item threshold as stores; the chooser gets the current storeId, which may be
        // empty.
        if (cashierCount > 5) {
            Intent intent = new Intent(getActivity(), ChooseCashierActivity.class);
            intent.putExtra("storeId", storeId);
            intent.putExtra("ZhangDanType", 2);
            startActivity(intent);
        } else {
            if (cashierCount > 0) {
                // The header name and its empty id are inserted together so the two lists stay
                // aligned for the click handler.
                if (!listAllCashier.contains("所有收银员")) {
                    listAllCashier.add(0, "所有收银员");
                    listAllCashierID.add(0, "");
                }
                linTest.setVisibility(View.VISIBLE);
                listFrameLeft.setVisibility(View.GONE);
                listFrameCenter.setVisibility(View.VISIBLE);
                listPayType.setVisibility(View.GONE);
                listFrameRight.setVisibility(View.GONE);
                listFrameCenter.setAdapter(new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, listAllCashier));
            } else {
                ToastUtils.showToast("请先选择门店");
            }
        }
    }

    @OnClick(R.id.bt_order_state)
    public void clickOrderState() {
        listFrameLeft.setVisibility(View.GONE);
        listFrameCenter.setVisibility(View.GONE);
        listPayType.setVisibility(View.GONE);
        listFrameRight.setVisibility(View.VISIBLE);
        // Order status names come straight from MessageUtils.getOrderStatu; selections are handled
        // by the listFrameRight listener.
        listFrameRight.setAdapter(new ArrayAdapter(getContext(), android.R.layout.simple_list_item_1, MessageUtils.getOrderStatu()));
        linTest.setVisibility(View.VISIBLE);
    }

    //弹出支付类型列表的逻辑
    @OnClick(R.id.tvPayType)
    public void clickPayType() {
        listFrameLeft.setVisibility(View.GONE);
        listFrameCenter.setVisibility(View.GONE);
        listFrameRight.setVisibility(View.GONE);
        listPayType.setVisibility(View.VISIBLE);

        // images[i] is read for each pay type, so the icons are matched to
        // MessageUtils.getPayType() entries by position.
        int[] images = new int[]{R.mipmap.img_pay_type_all, R.mipmap.z_wechant, R.mipmap.z_zfb, R.mipmap.z_ysf, R.mipmap.z_yl, R.mipmap.z_xianjin};
        List<Map<String, Object>> listItems = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < MessageUtils.getPayType().size(); i++) {
            Map<String, Object> listItem = new HashMap<String, Object>();
            listItem.put("img", images[i]);
            listItem.put("text", MessageUtils.getPayType().get(i));
            listItems.add(listItem);
        }
        // SimpleAdapter binds the "img" key to img_pay_types and the "text" key to tv_pay_types in
        // each row.
        SimpleAdapter providerSimpleAdapter = new SimpleAdapter(getContext(), listItems, R.layout.item_simple_paytype, new String[]{"img", "text"}, new int[]{R.id.img_pay_types, R.id.tv_pay_types});
        listPayType.setAdapter(providerSimpleAdapter);
        linTest.setVisibility(View.VISIBLE);

    }

    //关闭弹出选择框
    @OnClick(R.id.tv_gone)
    public void clickTvGone() {
        //把黑色背景去掉
        recyclerGroup.setBackgroundColor(getResources().getColor(R.color.white));
        // Hiding the container closes any open drop-down without changing a filter.
        linTest.setVisibility(View.GONE);
    }

    /**
     * 获取门店列表信息
     */
    private void getAllStore() {
        Map<String, String> params = new HashMap<>();
        // Store list request scoped by seller, phone and role code, using the shared page field
        // and the store page size constant.
        params.put("sellerId", loginBean.data.sellerId);
        params.put("phone", loginBean.data.phone);
        params.put("code", loginBean.data.code + "");
        params.put("page", page + "");
        params.put("size", Constant.ALL_STORE_SIZE);
        OkHttpUtils.getInstance().postAsynHttp(Constant.GETSTORE_REQUEST, getActivity(), UrlUtils.PATH + "store", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Exceptions inside the posted runnables are caught and ignored, so a
                            // failure here leaves the store lists unchanged.
                            if (AppUtils.isForeground(getActivity())) {
                                ToastUtils.showToast("门店信息获取失败，请稍候再试");
                            }
                        } catch (Exception r) {
                        }

                    }
                });
                Log.e("门店列表获取数据失败", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the callback thread before posting, so the runnable only
                // gets the finished string.
                final String string = response.body().string();
                Log.e("门店列表获取数据成功", string);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PopuLoadingUtils.getInstance(getActivity()).dismissPopu();
                            final String message = OkHttpUtils.getInstance().messageHandle(getActivity(), string);
                            // An empty result from messageHandle stops processing; the lists then
                            // keep their previous contents.
                            if (TextUtils.isEmpty(message) || message.equals("无数据") && AppUtils.isForeground(getActivity())) {
                                return;
                            }
                            // Clearing first makes each fetch replace the lists rather than extend
                            // them; it also removes any 全部门店 header.
                            listAllStore.clear();
                            listAllStoreID.clear();
                            StoreListMessage storeListMessage = GsonUtils.getInstance().fromJson(string, StoreListMessage.class);
                            // allStoreCount is the server's total count, not the number of rows
                            // added, and it is what clickAllStore compares with five.
                            allStoreCount = storeListMessage.data.count;
                            for (StoreListMessage.DataBean.RowsBean r : storeListMessage.data.rows) {
                                listAllStore.add(r.storeName);
                                listAllStoreID.add(r.storeId);
                            }
                        } catch (Exception r) {
                        }
                    }
                });
            }
        });

    }

    /**
     * 获取“所有收银员”列表信息
     */
    private void getAllCashier(final String mStoreId) {
        Map<String, String> params = new HashMap<>();
        params.put("sellerId", loginBean.data.sellerId);
        params.put("phone", loginBean.data.phone);
        params.put("code", loginBean.data.code + "");
        params.put("page", page + "");
        // At most five cashiers are requested, which matches the inline-list threshold in
        // clickAllCashier.
        params.put("size", "5");
        params.put("storeId", mStoreId);
        OkHttpUtils.getInstance().postAsynHttp(Constant.GETCASHIER_REQUEST, getActivity(), UrlUtils.PATH + "cashier", params, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (AppUtils.isForeground(getActivity())) {
                                ToastUtils.showToast("门店信息获取失败，请稍候再试");
                            }
                        } catch (Exception r) {
                        }

                    }
                });
                Log.e("收银员获取数据失败", String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                LogUtil.e("收银员获取数据成功", string);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PopuLoadingUtils.getInstance(getActivity()).dismissPopu();
                            final String message = OkHttpUtils.getInstance().messageHandle(getActivity(), string);
                            // When the screen is not in the foreground the response is dropped,
                            // and cashierCount and the lists keep their old values.
                            if (TextUtils.isEmpty(message) || !AppUtils.isForeground(getActivity()))
                                return;
                            if (message.equals("无数据") && AppUtils.isForeground(getActivity())) {
                                return;
                            }
                            listAllCashier.clear();
                            listAllCashierID.clear();
                            // Parsed from the handled message, whereas getAllStore parses the raw
                            // response string.
                            CashierBean cashierBean = GsonUtils.getInstance().fromJson(message, CashierBean.class);
                            // The server's total count, used by clickAllCashier to choose between
                            // the inline list and the chooser activity.
                            cashierCount = cashierBean.data.count;
                            for (CashierBean.DataBean.ListBean r : cashierBean.data.list) {
                                listAllCashier.add(r.name);
                                listAllCashierID.add(r.personId);
                            }
                        } catch (Exception r) {
                        }
                    }
                });
            }
        });

    }


    /**
     * 获取账单列表信息
     */
    private void getBillMessage(final boolean isLoadMore, String startTime, String endTime, String storeId, String personId, String orderStatus, String payType, String orderSubTableRecordId) {
        // A loading popup is shown before each request and is dismissed in both the failure and
        // success callbacks.
        PopuLoadingUtils.getInstance(getActivity()).showPopuLoading("加载中...", getView());
        Map<String, String> params = new HashMap<>();
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        Log.e("开始时间=", startTime);
        Log.e("结束时间=", endTime);
        // Empty filters are left out of the map, not sent as empty strings.
        if (!TextUtils.isEmpty(personId)) {
            params.put("personId", personId);
        }
        if (!TextUtils.isEmpty(storeId)) {
            params.put("storeId", storeId);
        }
        if (!TextUtils.isEmpty(loginBean.data.sellerId)) {
            params.put("sellerId", loginBean.data.sellerId);
        }
        // code, page, size and phone are always sent; sellerId only when it is non-empty.
        params.put("code", loginBean.data.code + "");
        params.put("page", page + "");
        params.put("size", Constant.SIZE);
        params.put("phone", loginBean.data.phone);
        if (!TextUtils.isEmpty(orderStatus)) {//请求账单的时候可能orderStatus为空
            params.put("status", orderStatus);
        }
        if (!TextUtils.isEmpty(payType)) {
            params.put("payType", payType);
        }
        if (!TextUtils.isEmpty(orderSubTableRecordId)) {
            params.put("orderSubTableRecord.id", orderSubTableRecordId);
        }
        Log.i("test", new Gson().toJson(params));
        OkHttpUtils.getInstance().postAsynHttp(Constant.GETBILL_REQUEST, getActivity(), UrlUtils.PATH + "selectBill", params, new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, final IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            PopuLoadingUtils.getInstance(getActivity()).dismissPopu();
                            if (!AppUtils.isForeground(getActivity())) {
                                return;
                            }
                            // A failed load-more rolls back the page and ends the load animation;
                            // a failed fresh load clears listMessage.
                            if (isLoadMore) {
                                page--;
                                smartRefreshLayout.finishLoadMore();
                            } else {
                                listMessage.clear();
                            }
                            // The refresh animation is finished in both cases, so a failed
                            // pull-to-refresh does not keep spinning.
                            smartRefreshLayout.finishRefresh();
                        } catch (Exception r) {
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String string = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Log.i("test:账单列表", string);
                            PopuLoadingUtils.getInstance(getActivity()).dismissPopu();
                            smartRefreshLayout.finishRefresh();
                            final String message = OkHttpUtils.getInstance().messageHandle(getActivity(), string);
                            // An empty handled message leaves the list and the empty view as they
                            // were; only the popup and the refresh state are reset above.
                            if (TextUtils.isEmpty(message)) {
                                ;
                            } else if (message.equals("无数据")) {
                                // The server's no-data reply swaps the list for the empty-data
                                // view.
                                linNoMessage2.setVisibility(View.VISIBLE);
                                recyclerGroup.setVisibility(View.GONE);
                                Log.i("test_data", "1");
                            } else {
                                billBean = GsonUtils.getInstance().fromJson(string, NewBillBean.class);
                                // The totals are overwritten from every successful page, including
                                // load-more pages.
                                tvPrdictSXF.setText("预估手续费：" + NumberUtils.changeNumber(String.valueOf(billBean.getData().getAboutCost())));
                                tvTotalIncome.setText(String.valueOf(billBean.getData().getIncome()));
                                if (isLoadMore) {//如果是加载更多，那么需要停止加载
                                    smartRefreshLayout.finishLoadMore();
                                    // Load-more appends the new page and hands the whole
                                    // accumulated list to the adapter.
                                    listMessage.addAll(billBean.getData().getList());
                                    billGroupAdapter.onRefresh(listMessage);//更新分组数据
                                } else {
                                    smartRefreshLayout.finishRefresh();
                                    // A fresh load replaces the field with the response's own list
                                    // and scrolls back to the top.
                                    listMessage = billBean.getData().getList();
                                    billGroupAdapter.onRefresh(listMessage);//更新分组数据
                                    recyclerGroup.scrollToPosition(0);
                                }
                                // A page size of 20 is assumed here: with a count of 45, page 2
                                // gives 40 < 45 so load-more stays enabled, while page 3 gives 60
                                // and falls through to the else branch.
                                if (billBean.getData().getCount() > page * 20) {//判断是否还有更多数据
                                    linNoMessage2.setVisibility(View.GONE);
                                    recyclerGroup.setVisibility(View.VISIBLE);
                                    smartRefreshLayout.setEnableLoadMore(true);
                                    Log.i("test_data", "2");
                                } else {//没有更多数据，按本页数量决定是否显示暂无数据的View
                                    // With no further pages, a page holding 1 to 20 items is
                                    // shown, an empty first page shows the empty view, and any
                                    // other case only shows a toast.
                                    if (billBean.getData().getList().size() > 0 && billBean.getData().getList().size() <= 20) {
                                        //说明有数据，但是总数小于20，就要展示
                                        linNoMessage2.setVisibility(View.GONE);
                                        recyclerGroup.setVisibility(View.VISIBLE);
                                        Log.i("test_data", "3");
                                    } else if (billBean.getData().getList().size() == 0 && page == 1) {//如果是第一次刷新并且没有数据
                                        linNoMessage2.setVisibility(View.VISIBLE);
                                        ToastUtils.showToast("没有更多数据了");
                                        Log.i("test_data", "4");
                                    } else {
                                        ToastUtils.showToast("没有更多数据了");
                                        Log.i("test_data", "5；listSize=" + billBean.getData().getList().size() + ";dataCount=" + billBean.getData().getCount());
                                    }
                                }
                            }
                        } catch (Exception r) {
                        }
                    }
                });
                // Logged on the callback thread after the UI work has been posted.
                LogUtil.e("获取账单数据成功", string);
            }
        });
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_bill;
    }

    @Override
    public void onStop() {
        // Dismisses the popup and drops any runnables already queued on the handler, so responses
        // posted before the stop do not touch the views.
        PopuLoadingUtils.getInstance(getActivity()).dismissPopu();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }

    // 解绑
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels requests by the same tags passed to postAsynHttp, then unregisters from EventBus
        // to pair with the register call in initViews.
        OkHttpUtils.getInstance().cancelRequest(Constant.GETSTORE_REQUEST);
        OkHttpUtils.getInstance().cancelRequest(Constant.GETBILL_REQUEST);
        OkHttpUtils.getInstance().cancelRequest(Constant.GETCASHIER_REQUEST);
        EventBus.getDefault().unregister(this);
    }
}
