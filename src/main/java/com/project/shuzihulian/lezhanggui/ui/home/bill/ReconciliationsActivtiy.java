/*
 * Runs the reconciliation screen, which shows totals for a time range, lets the user pick that
 * range, and settles (reconciles) the shown totals with the server. On start it reads the saved
 * login, loads the record-table list, and asks the server for the last reconciliation end time.
 * That reply fixes startTime/endTime and then triggers getMessage, which fills the summary rows
 * and keeps the parsed response in bean. A right-hand drawer edits the range through presets, two
 * time pickers and an EventBus record-table selection, all held in the filter labels and the
 * start/end Calendar bounds. Confirming either queries the labels as a manual range or reruns the
 * automatic getLastTime chain. Settling posts bean's figures, may print them through
 * BluetoothConnectService, and reloads.
 */
package com.project.shuzihulian.lezhanggui.ui.home.bill;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.google.gson.Gson;
import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.adapter.BillReconciliationsAdapter;
import com.project.shuzihulian.lezhanggui.adapter.ReconciliationsDrawerTimeAdapter;
import com.project.shuzihulian.lezhanggui.bean.BillScreenBean;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.bean.MessageBean;
import com.project.shuzihulian.lezhanggui.bean.OrderSubTableRecordSelectListBean;
import com.project.shuzihulian.lezhanggui.bean.ReconciliationPrinterBean;
import com.project.shuzihulian.lezhanggui.bean.ReconciliationTImeBean;
import com.project.shuzihulian.lezhanggui.bean.ReconciliationsBean;
import com.project.shuzihulian.lezhanggui.bean.ReconciliationsConnectBean;
import com.project.shuzihulian.lezhanggui.recyclerview.OnClickItemListener;
import com.project.shuzihulian.lezhanggui.service.BluetoothConnectService;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.DateUtils;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.LogUtil;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
import com.project.shuzihulian.lezhanggui.utils.PopuLoadingUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;
import com.project.shuzihulian.lezhanggui.widget.SelectRecordTablePopupWindow;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
 * Network callbacks run off the main thread, so every UI change is posted through handler and
 * first checks AppUtils.isForeground, because the activity may be stopped by the time a reply
 * lands.
 */
public class ReconciliationsActivtiy extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView img_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.samrt_refresh)
    SwipeRefreshLayout samrtRefresh;
    @BindView(R.id.recycler_order)
    RecyclerView recyclerOrder;
    /**
     * Holds the "now" end of the automatic range; resetFilter and initFilter copy it into the
     * filter end label, and initFilter parses it with the yyyy-MM-dd HH:mm:ss pattern.
     */
    @BindView(R.id.tv_now_time)
    TextView tvAutoTransferNowTime;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_times)
    TextView tvTimes;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.tv_today_income)
    TextView tvTodayIncome;
    @BindView(R.id.tv_order_number)
    TextView tvOrderNumber;
    @BindView(R.id.tv_now)
    TextView tvNow;
    /**
     * Text of this label, together with tvFilterStartTime, is what getScreen copies into endTime
     * on a manual confirm, so every filter path writes its result here as text.
     */
    @BindView(R.id.tv_now2)
    TextView tvFilterEndTime;
    /**
     * Shows where the automatic range starts: the server's last reconciliation end, or the
     * DateUtils.getNoHourDay() fallback when there is none.
     */
    @BindView(R.id.tv_last_time)
    TextView tvAutoTransferLastTime;
    @BindView(R.id.tv_last_time2)
    TextView tvFilterStartTime;
    @BindView(R.id.rv_today)
    RecyclerView rvToday;
    @BindView(R.id.drawer)
    DrawerLayout drawerLayout;//筛选DrawerLayout
    @BindView(R.id.drop_all)
    TextView dropAll;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_history_data)
    TextView tv_history_data;

    /**
     * start and end bound both time pickers; they begin as a fixed early moment and the current
     * time, and are replaced by the parsed range of whichever record table is selected.
     */
    private Calendar start; //开始时间
    private Calendar end; //结束时间
    private LoginBean loginBean;
    private BillScreenBean mBillScreenBean;
    private ReconciliationsDrawerTimeAdapter mTimeAdapter;
    /**
     * Last parsed summary reply; it stays null until getMessage succeeds, and getSettle and
     * printlerMessage both return early while it is null.
     */
    private ReconciliationsBean bean;
    /**
     * Query range sent by getMessage and getSettle; getLastTime and initFilter parse these with
     * yyyy-MM-dd HH:mm:ss, so they must keep that text form.
     */
    private String startTime = DateUtils.getNoHourDay();
    private String endTime = DateUtils.getDay2();
    /**
     * Filled only when the login code is 103; otherwise getMessage sends an empty storeId.
     */
    private String storeId = "";
    private String personId = "";
    /**
     * Bound to the main looper so the OkHttp callbacks can touch views; onStop removes every
     * runnable still queued on it.
     */
    Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set by any preset, picker or record-table choice; on confirm it chooses between the manual
     * query (true) and the automatic getLastTime chain (false).
     */
    private boolean mIsChoose;//表示筛选是否被点击
    private boolean mEndTimeMoreThanStartTime;//结束时间大于开始时间

    SelectRecordTablePopupWindow mSelectRecordTablePopupWindow;
    /**
     * Sent as orderSubTableRecord.id only when non-empty, and passed to the detail screen; the
     * list download alone does not set it.
     */
    private String mOrderSubTableRecordSelectListId;//流水表id
    private OrderSubTableRecordSelectListBean mOrderSubTableRecordSelectListBean;

    /**
     * Picker field switches in the pickerview order year, month, day, hour, minute, second: the
     * end picker shows all six.
     */
    private boolean[] type = new boolean[]{true, true, true, true, true, true};

    /**
     * The start picker hides minute and second, and its listener appends ":00:00" so the start
     * always falls on a whole hour.
     */
    private boolean[] type2 = new boolean[]{true, true, true, true, false, false};

    /**
     * Preset labels for the drawer grid; their index is the position switched on in the click
     * listener, so the order must match those cases.
     */
    ArrayList<String> list = new ArrayList<>();
    /**
     * 为了保存筛选的时间
     */
    boolean mLastSelectedFilterIsChoose;
    /**
     * Snapshot of the range shown in the drawer at the last confirm, restored by initFilter each
     * time the drawer opens.
     */
    String mLastSelectedFilterStartTime;
    String mLastSelectedFilterEndTime;
    /**
     * Position of the preset highlighted at the last confirm; -1 means none, and initFilter does
     * not reapply a negative value.
     */
    int mLastSelectedFilterPosition = 0;
    /**
     * 保存筛选的流水表
     */
    OrderSubTableRecordSelectListBean.Data mLastSelectedFilterDateTable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reconciliations;
    }

    @Override
    public void init() {
        // The login record is stored as JSON and parsed once here; every request and the printout
        // read identity fields from loginBean.
        String string = SPUtils.getString(SPUtils.LOGIN_INFO);
        loginBean = GsonUtils.getInstance().fromJson(string, LoginBean.class);
        // Only codes 101 and 103 change a field here; the other listed codes and any unlisted
        // value leave both ids empty.
        int code = loginBean.data.code;
        switch (code) {
            case 100:
                break;
            case 101:
                personId = loginBean.data.personInfoId;
                break;
            case 102:
                break;
            case 103:
                storeId = loginBean.data.storeId;
                break;
        }
        // Codes up to 104 label the screen with storeName, higher codes with fullName;
        // printlerMessage picks the printed store name by the same rule.
        if (loginBean.data.code <= 104) {
            dropAll.setText(loginBean.data.storeName + " · " + loginBean.data.name);
        } else {
            dropAll.setText(loginBean.data.fullName + " · " + loginBean.data.name);
        }
        // Registration lets recordTableSelect receive record-table choices; onDestroy unregisters,
        // so init and onDestroy must stay paired.
        EventBus.getDefault().register(this);
    }


    @Override
    public void initViews() {
        ToastUtils.init(this);
        tv_title.setText("对账");
        setStatusBarColor(R.color.white);
        // end becomes the current moment; the set call rewrites year through minute from its own
        // fields and leaves the seconds untouched.
        end = Calendar.getInstance();
        start = Calendar.getInstance();
        // Calendar months are zero-based, so month index 1 here is the second month; this fixed
        // moment is only the picker lower bound until a record table replaces it.
        start.set(2016, 1, 1, 0, 0, 0);
        end.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH), end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE));
        tvRight.setText("对账记录");
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ReconciliationsActivtiy.this, ReconciliationRecordActivity.class));
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Pull-to-refresh reruns the summary query with whatever startTime/endTime currently hold,
        // without asking for a new last time.
        samrtRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getMessage();
            }
        });
        // Must run before any filter action, since it creates mTimeAdapter, which the pickers,
        // confirm and initFilter all dereference.
        initDrawerLayout();
    }

    @Override
    public void initData() {
        //获得流水表
        getOrderSubTableRecordSelectList();
        //获取上次对账结束时间
        getLastTime();

    }

    /**
     * The spinner is started here and stopped in both callbacks, so every code path that calls
     * this gets the refresh indicator.
     */
    private void getMessage() {
        samrtRefresh.setRefreshing(true);
        Map<String, String> map = new HashMap<>();
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        // personId is taken straight from the login data here, while storeId comes from the field
        // that init fills only for code 103.
        map.put("personId", loginBean.data.personInfoId);
        map.put("storeId", storeId);
        map.put("sellerId", loginBean.data.sellerId);
        map.put("phone", loginBean.data.phone);
        map.put("code", loginBean.data.code + "");
        // Without a selected record table the server gets no table id, which is the state on first
        // load until the user picks a preset, table or reset.
        if (!TextUtils.isEmpty(mOrderSubTableRecordSelectListId)) {
            map.put("orderSubTableRecord.id", mOrderSubTableRecordSelectListId);
        }
        Log.i("test", new Gson().toJson(map));

        // The GET_ACCOUNT_REQUEST tag is what onStop uses to cancel this call.
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_ACCOUNT_REQUEST, this, UrlUtils.PATH + "accountCheckIndex", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The spinner is stopped inside a try because the view may already be
                        // gone; failures otherwise leave the previous figures on screen.
                        try {
                            if (!AppUtils.isForeground(activity)) return;
                            samrtRefresh.setRefreshing(false);
                        } catch (Exception ignored) {
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp thread; messageHandle turns the raw reply into
                // the message text used below.
                String result = response.body().string();
                Log.i("test", result);
                String message = OkHttpUtils.getInstance().messageHandle(ReconciliationsActivtiy.this, result);
                try {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The spinner stops before the foreground check, so it is cleared
                                // even when the rest of the update is skipped.
                                samrtRefresh.setRefreshing(false);
                            } catch (Exception ignored) {
                            }
                            if (!AppUtils.isForeground(activity)) return;
                            // An empty message or "无数据" leaves the previous rows and bean in place
                            // rather than clearing them.
                            if (TextUtils.isEmpty(message) || message.equals("无数据")) return;
                            if (!AppUtils.isForeground(activity)) return;
                            // Overwrites bean, so a later settle or print uses the figures from
                            // this most recent reply.
                            bean = GsonUtils.getInstance().fromJson(message, ReconciliationsBean.class);
                            List<MessageBean> list = new ArrayList<>();
                            tvCount.setText(bean.data.count + "笔");

                            MessageBean messageBean = new MessageBean();
                            messageBean.type = "实收金额(减当前总退款)";
                            // "NO" goes into size for the three rows that carry only an amount and
                            // no count; the other eight rows pass the server's count through.
                            messageBean.size = "NO";
                            messageBean.price = bean.data.receivedMoneyNoRefund;
                            list.add(messageBean);

                            MessageBean messageBean2 = new MessageBean();
                            messageBean2.type = "退款(当前总退款)";
                            messageBean2.size = bean.data.allRefundCount;
                            messageBean2.price = bean.data.allRefundMoney;
                            list.add(messageBean2);

                            MessageBean messageBean3 = new MessageBean();
                            messageBean3.type = "商家优惠";
                            messageBean3.size = bean.data.discountCount;
                            messageBean3.price = bean.data.discount;
                            list.add(messageBean3);

                            MessageBean messageBean4 = new MessageBean();
                            messageBean4.type = "支付宝";
                            messageBean4.size = bean.data.alipayCount;
                            messageBean4.price = bean.data.alipay;
                            list.add(messageBean4);

                            MessageBean messageBean5 = new MessageBean();
                            messageBean5.type = "微信";
                            messageBean5.size = bean.data.weChatPayCount;
                            messageBean5.price = bean.data.weChatPay;
                            list.add(messageBean5);

                            MessageBean messageBean6 = new MessageBean();
                            messageBean6.type = "云闪付";
                            messageBean6.size = bean.data.uQRCODEPAYCount;
                            messageBean6.price = bean.data.uQRCODEPAYPay;
                            list.add(messageBean6);

                            MessageBean messageBean7 = new MessageBean();
                            messageBean7.type = "现金收款";
                            messageBean7.size = bean.data.cashCount;
                            messageBean7.price = bean.data.cash;
                            list.add(messageBean7);

                            MessageBean messageBean8 = new MessageBean();
                            messageBean8.type = "退款金额";
                            messageBean8.size = bean.data.refundMoneyCount;
                            messageBean8.price = bean.data.refundMoney;
                            list.add(messageBean8);

                            MessageBean messageBean9 = new MessageBean();
                            messageBean9.type = "其它";
                            messageBean9.size = bean.data.unionpayCount;
                            messageBean9.price = bean.data.unionpay;
                            list.add(messageBean9);

                            MessageBean messageBean10 = new MessageBean();
                            messageBean10.type = "预估手续费";
                            messageBean10.size = "NO";
                            messageBean10.price = bean.data.sumAboutCost;
                            list.add(messageBean10);

                            MessageBean messageBean11 = new MessageBean();
                            messageBean11.type = "预估结算金额";
                            messageBean11.size = "NO";
                            messageBean11.price = bean.data.aboutSettleMoney;
                            list.add(messageBean11);

                            // A new adapter and layout manager are installed on every reply,
                            // replacing the whole list rather than updating it in place.
                            BillReconciliationsAdapter adapter = new BillReconciliationsAdapter(ReconciliationsActivtiy.this, list);
                            LinearLayoutManager manager = new LinearLayoutManager(ReconciliationsActivtiy.this);
                            manager.setOrientation(LinearLayoutManager.VERTICAL);
                            recyclerOrder.setLayoutManager(manager);
                            recyclerOrder.setAdapter(adapter);
                            // The two headline labels show receivedMoney and orderMoney as the
                            // server formats them.
                            tvTodayIncome.setText(bean.data.receivedMoney);
                            tvOrderNumber.setText(bean.data.orderMoney);
                        }
                    });
                } catch (Exception e) {
                }

                LogUtil.e("对账成功", result);
            }
        });
    }

    /**
     * 获得上次对账时间
     */
    private void getLastTime() {
        // Only personId is sent, so the last reconciliation end is looked up per login person.
        Map<String, String> map = new HashMap<>();
        map.put("personId", loginBean.data.personInfoId);

        // Tagged GET_LAST_TIME, which onStop does not cancel; onDestroy does, and the foreground
        // checks cover replies that arrive while stopped.
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_LAST_TIME, this, UrlUtils.PATH + "selectLastTime", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.isForeground(activity)) return;
                        // On failure startTime keeps its current value and only the label is reset
                        // to DateUtils.getNoHourDay(), so the summary still loads with the old
                        // range.
                        tvAutoTransferLastTime.setText(DateUtils.getNoHourDay());
                        tvTimes.setText(startTime + "\n" + endTime);
                        if (samrtRefresh != null) {
                            samrtRefresh.setRefreshing(false);
                        }
                        getMessage();
                    }
                });


            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                String result = OkHttpUtils.getInstance().messageHandle(ReconciliationsActivtiy.this, string);

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.isForeground(activity)) return;

                        if (samrtRefresh != null) {
                            samrtRefresh.setRefreshing(false);
                        }

                        // No previous reconciliation: the same fallback as a failure, and the
                        // query still runs so the screen is never left empty.
                        if (TextUtils.isEmpty(result) || result.equals("无数据")) {
                            tvAutoTransferLastTime.setText(DateUtils.getNoHourDay());
                            tvFilterStartTime.setText(DateUtils.getNoHourDay());
                            tvTimes.setText(startTime + "\n" + endTime);
                            samrtRefresh.setRefreshing(false);
                            getMessage();
                            return;
                        }
                        if (!AppUtils.isForeground(activity)) return;
                        LogUtil.e(result);
                        ReconciliationTImeBean data = GsonUtils.getInstance().fromJson(result, ReconciliationTImeBean.class);
                        // checkAccountEndTime can be null even when the reply parses; that case
                        // takes the same fallback path.
                        Long lastTime = data.data.checkAccountEndTime;
                        if (lastTime == null) {
                            tvAutoTransferLastTime.setText(DateUtils.getNoHourDay());
                            tvFilterStartTime.setText(DateUtils.getNoHourDay());
                            tvTimes.setText(startTime + "\n" + endTime);
                            samrtRefresh.setRefreshing(false);
                            getMessage();
                            return;
                        }


                        String showTime = DateUtils.changeTime(lastTime);

                        tvAutoTransferLastTime.setText(showTime);
                        tvFilterStartTime.setText(showTime);
                        // The automatic range runs from the last reconciliation end to now, so
                        // each settle starts where the previous one stopped.
                        startTime = showTime;
                        endTime = DateUtils.getDay2();

                        // Caps very old start times. Example: if the last end was five months ago,
                        // start plus three months is still two months before now, so start becomes
                        // exactly one month before now; a last end two months ago is kept.
                        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            Date s1 = sim.parse(startTime);
                            Date e1 = sim.parse(endTime);
                            Calendar startCalendar = Calendar.getInstance();
                            startCalendar.setTime(s1);
                            startCalendar.add(Calendar.MONTH, 3);
                            Date date = startCalendar.getTime();
                            boolean before = date.before(e1);
                            if (before) { //开始早于结束时间 三个月以上
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(e1);
                                calendar.add(Calendar.MONTH, -1);
                                start = calendar;
                                startTime = sim.format(start.getTime());
                                // Recorded as the last filter start so that reopening the drawer
                                // in manual mode shows the clamped start.
                                mLastSelectedFilterStartTime = startTime;
                                tvFilterStartTime.setText(startTime);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // The range label and the query always follow the recomputed
                        // startTime/endTime on the success paths.
                        tvTimes.setText(startTime + "\n" + endTime);
                        getMessage();
                    }
                });


            }
        });
    }

    /**
     * Tapping this view settles first; printing happens only inside getSettle's success branch.
     */
    @OnClick({
            2131230794,
    })
    public void clickPrinter() {
        getSettle();
    }

    private void printlerMessage() {
        // Printing needs the saved Bluetooth-printer switch turned on and a loaded summary;
        // otherwise nothing is sent to the service.
        Boolean startPrinter = SPUtils.getBoolean(SPUtils.IS_BluetoothPrinter, false);
        if (bean == null || !startPrinter) return;
        ReconciliationPrinterBean reconciliationPrinterBean = new ReconciliationPrinterBean();
        reconciliationPrinterBean.setOrderCount(bean.data.count);
        reconciliationPrinterBean.setOrderMoney(bean.data.orderMoney);
        reconciliationPrinterBean.setReceivedMoney(bean.data.receivedMoney);
        reconciliationPrinterBean.setDiscountCount(bean.data.discountCount);
        reconciliationPrinterBean.setDiscountMoney(bean.data.discount);
        reconciliationPrinterBean.setAlipayCount(bean.data.alipayCount);
        reconciliationPrinterBean.setAlipayMoney(bean.data.alipay);
        reconciliationPrinterBean.setWxpayCount(bean.data.weChatPayCount);
        reconciliationPrinterBean.setWxpayMoney(bean.data.weChatPay);
        reconciliationPrinterBean.setUqrcodepayCount(bean.data.uQRCODEPAYCount);
        reconciliationPrinterBean.setUqrcodepayMoney(bean.data.uQRCODEPAYPay);
        reconciliationPrinterBean.setCashCount(bean.data.cashCount);
        reconciliationPrinterBean.setCashMoney(bean.data.cash);
        reconciliationPrinterBean.setRefundCount(bean.data.refundMoneyCount);
        reconciliationPrinterBean.setRefundMoney(bean.data.refundMoney);
        reconciliationPrinterBean.setUnionpayCount(bean.data.unionpayCount);
        reconciliationPrinterBean.setUnionpayMoney(bean.data.unionpay);
        reconciliationPrinterBean.setSumAboutCost(bean.data.sumAboutCost);
        reconciliationPrinterBean.setAboutSettleMoney(bean.data.aboutSettleMoney);
        reconciliationPrinterBean.setType("1");

        reconciliationPrinterBean.setReceivedMoneyNoRefund(bean.data.receivedMoneyNoRefund);
        reconciliationPrinterBean.setAllRefundMoney(bean.data.allRefundMoney);
        reconciliationPrinterBean.setAllRefundCount(bean.data.allRefundCount);

        // The service receives the summary under "message", plus store, cashier and the range; the
        // "打印对账" extra's key and value are the same text.
        Intent intent1 = new Intent(this, BluetoothConnectService.class);
        intent1.putExtra("打印对账", "打印对账");
        intent1.putExtra("message", reconciliationPrinterBean);
        if (loginBean.data.code <= 104) {
            intent1.putExtra("storeName", loginBean.data.storeName);
        } else {
            intent1.putExtra("storeName", loginBean.data.fullName);
        }
        intent1.putExtra("cashierName", loginBean.data.name);
        // Called before getSettle moves endTime, so the printed range is the one that was just
        // settled.
        intent1.putExtra("startTime", startTime);
        intent1.putExtra("endTime", endTime);
        startService(intent1);
    }


    private void getSettle() {
        // 对账数据尚未加载时无法结账
        if (bean == null) return;
        // The loading popup is dismissed in both callbacks and in onStop, so a cancelled request
        // still clears it.
        PopuLoadingUtils.getInstance(this).showPopuLoading("加载中，请稍后", getView());
        Map<String, String> map = new HashMap<>();
        map.put("sellerId", loginBean.data.sellerId);
        map.put("personId", loginBean.data.personInfoId);
        // Unlike getMessage, this sends the login's storeId whatever the login code is.
        map.put("storeId", loginBean.data.storeId);
        map.put("discountCount", bean.data.discountCount);
        map.put("discountMoney", bean.data.discount);
        // count is sent as both the order count and the received count.
        map.put("orderCount", bean.data.count);// 订单数量
        map.put("orderMoney", bean.data.orderMoney); // 流水金额
        map.put("receivedCount", bean.data.count); // 收款数量
        map.put("receivedMoney", bean.data.receivedMoney); // 实收金额
        map.put("alipayMoney", bean.data.alipay); // 支付宝金额
        map.put("alipayCount", bean.data.alipayCount);
        map.put("wxpayCount", bean.data.weChatPayCount);
        map.put("wxpayMoney", bean.data.weChatPay);
        map.put("uqrcodepayMoney", bean.data.uQRCODEPAYPay);
        map.put("uqrcodepayCount", bean.data.uQRCODEPAYCount);
        map.put("cashMoney", bean.data.cash);
        map.put("cashCount", bean.data.cashCount);
        map.put("refundCount", bean.data.refundMoneyCount);
        map.put("refundMoney", bean.data.refundMoney);
        map.put("unionpayCount", bean.data.unionpayCount);
        map.put("unionpayMoney", bean.data.unionpay);
        // The settled range is exactly the range currently displayed, whether it came from the
        // automatic chain or a manual confirm.
        map.put("checkAccountStartTime", startTime);
        map.put("checkAccountEndTime", endTime);

        map.put("receivedMoneyNoRefund", bean.data.receivedMoneyNoRefund); // 实收金额
        map.put("allRefundMoney", bean.data.allRefundMoney); // 总退款
        map.put("allRefundCount", bean.data.allRefundCount); // 总退款

        // Tagged GET_ACCOUNT_STORE_REQUEST, which onStop cancels.
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_ACCOUNT_STORE_REQUEST, this, UrlUtils.PATH + "connectClass", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.isForeground(activity)) return;
                        ToastUtils.showToast("结账失败，请稍后重试");
                        PopuLoadingUtils.getInstance(ReconciliationsActivtiy.this).dismissPopu();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.isForeground(activity)) return;
                        PopuLoadingUtils.getInstance(ReconciliationsActivtiy.this).dismissPopu();
                        // The raw body is parsed directly, without messageHandle, and its numeric
                        // code picks the toast.
                        ReconciliationsConnectBean result = GsonUtils.getInstance().fromJson(string, ReconciliationsConnectBean.class);
                        if (result.code == 200) {
                            ToastUtils.showToast("结账成功");
                            // Order matters: print with the old range, then set endTime to now,
                            // then getLastTime moves startTime to the new last end and reloads the
                            // totals.
                            printlerMessage(); //《打印对账》
                            endTime = DateUtils.getDay2();
                            getLastTime();
                        } else if (result.code == 300) {
                            ToastUtils.showToast("请选择上次交班之后的时间");
                        } else {
                            ToastUtils.showToast("网络出小差了，请稍后再试");
                        }
                    }
                });
            }

        });
    }

    /**
     * Manual path: the query range is taken from the filter label text, so the labels must already
     * hold valid yyyy-MM-dd HH:mm:ss strings.
     */
    public void getScreen() {
        startTime = tvFilterStartTime.getText().toString();
        endTime = tvFilterEndTime.getText().toString();
        tvTimes.setText(startTime + "\n" + endTime);
        samrtRefresh.setRefreshing(true);
        getMessage();
    }

    @Override
    protected void onStop() {
        LogUtil.e("onStop", "onStop");
        // Cancelling only stops network work; removing the handler's callbacks also drops UI
        // updates already queued, so a reply landing around the stop is discarded.
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_ACCOUNT_SACHIER_REQUEST);
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_ACCOUNT_REQUEST);
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_ACCOUNT_STORE_REQUEST);
        PopuLoadingUtils.getInstance(this).dismissPopu();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        super.onStop();
    }


    /**
     * Several views share this handler; the numeric entry is routed by the same switch on view id.
     */
    @OnClick({R.id.tv_reset,
            R.id.rl_time,
            R.id.tv_last_time2,
            R.id.tv_now2,
            R.id.tv_confirm,
            R.id.lin_roder,
            R.id.tv_history_data,
            2131230851,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Reset refreshes the now label and copies the automatic range into the filter labels,
            // but issues no query until confirm.
            case R.id.tv_reset:
                tvAutoTransferNowTime.setText(DateUtils.getDay2());
                mIsChoose = false;
                resetFilter();
                break;
            case R.id.rl_time:
                // Opening the drawer restores the last confirmed filter, so unconfirmed edits from
                // a previous opening are dropped.
                if (!drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.openDrawer(Gravity.END);
                    initFilter();
                }
                break;
            case R.id.tv_confirm:
                // Ranges longer than three months are refused. Example: start on the 10th of a
                // month and end on the 1st four months later; end minus three months falls after
                // the start, so a toast shows and the drawer stays open.
                if (mIsChoose) { //筛选
                    SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    try {
                        Date s1 = sim.parse(tvFilterStartTime.getText().toString());
                        Date e1 = sim.parse(tvFilterEndTime.getText().toString());
                        Calendar startCalendar = Calendar.getInstance();
                        startCalendar.setTime(e1);
                        startCalendar.add(Calendar.MONTH, -3);
                        Date date = startCalendar.getTime();
                        boolean after = date.after(s1);
                        if (after) {
                            ToastUtils.showToast("开始时间与结束时间相差不能大于3个月");
                            return;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    setTitle("手动对账");
                    getScreen();

                    //参数
                    mLastSelectedFilterIsChoose = true;
                    mLastSelectedFilterPosition = mTimeAdapter.getSelectPosition();
                    mLastSelectedFilterStartTime = startTime;
                    mLastSelectedFilterEndTime = endTime;
                    if (mOrderSubTableRecordSelectListBean != null) {
                        mLastSelectedFilterDateTable = mOrderSubTableRecordSelectListBean.getDataById(mOrderSubTableRecordSelectListId);
                    }
                } else { //自动对账
                    setTitle("自动对账");
                    // The automatic path ignores the labels for the query; getLastTime recomputes
                    // the range from the server, and the labels are only saved for the next
                    // opening.
                    getLastTime();

                    //参数
                    String filterStartTime = tvFilterStartTime.getText().toString();
                    String filterEndTime = tvFilterEndTime.getText().toString();
                    mLastSelectedFilterIsChoose = false;
                    mLastSelectedFilterPosition = mTimeAdapter.getSelectPosition();
                    mLastSelectedFilterStartTime = filterStartTime;
                    mLastSelectedFilterEndTime = filterEndTime;
                    if (mOrderSubTableRecordSelectListBean != null) {
                        mLastSelectedFilterDateTable = mOrderSubTableRecordSelectListBean.getDataById(mOrderSubTableRecordSelectListId);
                    }
                }
                if (drawerLayout.isDrawerOpen(Gravity.END)) {
                    drawerLayout.closeDrawer(Gravity.END);
                }
                break;
            case R.id.tv_now2:
                showEndTimePickerView();
                break;
            case R.id.tv_last_time2:
                showStartTimePickerView();
                break;
            case R.id.lin_roder:
                // The detail screen gets the same range and table id as the summary; the id may
                // still be null.
                Intent intent = new Intent(this, ReconciliationDetailActivity.class);
                intent.putExtra("start", startTime);
                intent.putExtra("end", endTime);
                intent.putExtra("orderSubTableRecordId", mOrderSubTableRecordSelectListId);
                startActivity(intent);
                break;
            case R.id.tv_history_data:
                // The popup is built once, and only after the record list has loaded; if that
                // download failed, tapping does nothing.
                if (mSelectRecordTablePopupWindow == null) {
                    if (mOrderSubTableRecordSelectListBean != null) {
                        mSelectRecordTablePopupWindow = new SelectRecordTablePopupWindow(this, mOrderSubTableRecordSelectListBean.getData());
                    }
                }
                if (mSelectRecordTablePopupWindow != null) {
                    mSelectRecordTablePopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                }
                break;
        }
    }

    /**
     * 重置筛选
     */
    void resetFilter() {
        // -1 clears the preset highlight, since the range now comes from the automatic labels
        // rather than a preset.
        mTimeAdapter.setSelectPosition(-1);
        tvFilterStartTime.setText(tvAutoTransferLastTime.getText());
        tvFilterEndTime.setText(tvAutoTransferNowTime.getText());
        LogUtil.i("testEnd_resetFilter_" + 696, tvFilterEndTime.getText().toString());
        // The newest table becomes the selection, and its parsed range becomes the picker bounds
        // when that range parses into two calendars.
        if (mOrderSubTableRecordSelectListBean != null) {
            OrderSubTableRecordSelectListBean.Data data = mOrderSubTableRecordSelectListBean.getLatestData();
            if (data != null) {
                mOrderSubTableRecordSelectListId = data.getId();
                tv_history_data.setText(data.getAlias());
                Calendar[] calendars = disposeRecordTableDate(data.getTableRange());
                if (calendars != null && calendars.length == 2) {
                    start = calendars[0];
                    end = calendars[1];
                }
            }
        }
    }

    /**
     * 初始化筛选
     */
    void initFilter() {
        // The drawer reopens in the mode of the last confirm; manual mode restores the saved
        // labels and table, automatic mode rebuilds them.
        mIsChoose = mLastSelectedFilterIsChoose;
        if (mIsChoose) {
            // Only positions of 0 and above are reapplied; a saved -1 leaves the adapter selection
            // as it is.
            if (mLastSelectedFilterPosition >= 0)
                mTimeAdapter.setSelectPosition(mLastSelectedFilterPosition);
            if (mLastSelectedFilterDateTable != null) {
                mOrderSubTableRecordSelectListId = mLastSelectedFilterDateTable.getId();
                tv_history_data.setText(mLastSelectedFilterDateTable.getAlias());
                if (mOrderSubTableRecordSelectListBean != null) {
                    // Presets always select the latest table, so a saved table that is not the
                    // latest cannot pair with a preset and the highlight is cleared.
                    boolean isLatestTable = TextUtils.equals(mLastSelectedFilterDateTable.getId(),
                            mOrderSubTableRecordSelectListBean.getLatestData().getId());
                    if (!isLatestTable) {
                        mTimeAdapter.setSelectPosition(-1);
                    }
                }
            }
            if (!TextUtils.isEmpty(mLastSelectedFilterStartTime))
                tvFilterStartTime.setText(mLastSelectedFilterStartTime);
            if (!TextUtils.isEmpty(mLastSelectedFilterEndTime)) {
                tvFilterEndTime.setText(mLastSelectedFilterEndTime);
                LogUtil.i("testEnd_initFilter_" + 730, tvFilterEndTime.getText().toString());
            }
            if (mOrderSubTableRecordSelectListBean != null) {
                // Picker bounds follow the restored table id, keeping them consistent with the
                // label shown in tv_history_data.
                Calendar[] calendars = disposeRecordTableDate(mOrderSubTableRecordSelectListBean.getDataById(mOrderSubTableRecordSelectListId).getTableRange());
                if (calendars != null && calendars.length == 2) {
                    start = calendars[0];
                    end = calendars[1];
                }
            }
        } else {
            mTimeAdapter.setSelectPosition(-1);
            // Automatic mode starts the filter at the last reconciliation time shown on screen.
            tvFilterStartTime.setText(tvAutoTransferLastTime.getText());
            SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date s1 = sim.parse(tvAutoTransferLastTime.getText().toString());
                Date e1 = sim.parse(tvAutoTransferNowTime.getText().toString());
                Calendar startCalendar = Calendar.getInstance();
                startCalendar.setTime(s1);
                startCalendar.add(Calendar.MONTH, 3);
                Date date = startCalendar.getTime();
                boolean before = date.before(e1);
                // The end label is capped at start plus three months. Example: last time 08:00 on
                // some day and now four months later, so the label shows 08:00 three months after
                // the start instead of now.
                if (before) {
                    tvFilterEndTime.setText(sim.format(startCalendar.getTime()));
                } else {
                    tvFilterEndTime.setText(tvAutoTransferNowTime.getText());
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            LogUtil.i("testEnd_initFilter_" + 744, tvFilterEndTime.getText().toString());
            // Automatic mode always switches back to the newest record table and its range as
            // picker bounds.
            if (mOrderSubTableRecordSelectListBean != null) {
                mOrderSubTableRecordSelectListId = mOrderSubTableRecordSelectListBean.getLatestData().getId();
                tv_history_data.setText(mOrderSubTableRecordSelectListBean.getLatestData().getAlias());
                Calendar[] calendars = disposeRecordTableDate(mOrderSubTableRecordSelectListBean.getLatestData().getTableRange());
                if (calendars != null && calendars.length == 2) {
                    start = calendars[0];
                    end = calendars[1];
                }
            }
        }
    }


    /**
     * 选择结束时间
     */
    private void showEndTimePickerView() {
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Any pick switches to manual mode and clears the preset highlight, even if the
                // time is then rejected.
                mIsChoose = true;
                mTimeAdapter.setSelectPosition(-1);
                SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String time = sim.format(date);
                String str = tvFilterStartTime.getText().toString();

                // The new end is checked against the start label's text; a rejected pick leaves
                // the end label unchanged.
                mEndTimeMoreThanStartTime = DateUtils.endTimeMoreThanStartTime(str, time);
                if (!mEndTimeMoreThanStartTime) {
                    ToastUtils.showToast("结束时间不得小于开始时间，请重新选择结束时间");
                } else {
                    tvFilterEndTime.setText(time);
                    LogUtil.i("testEnd_showEndTimePickerView_" + 779, tvFilterEndTime.getText().toString());
                }
            }
        });
        // The picker opens at the upper bound and limits choices to start..end, the selected
        // table's range or the initial bounds.
        timePickerBuilder.setType(type);
        TimePickerView pvTime = timePickerBuilder
                .setDate(end).setRangDate(start, end)
                .build();
        pvTime.show();
    }


    /**
     * 选择开始时间
     */

    private void showStartTimePickerView() {
        // If the start label does not parse, the picker opens at the lower bound start.
        Calendar initialStart = Calendar.getInstance();
        try {
            initialStart.setTime(DateUtils.yyyyMMddHHmmssDateFormat.parse(tvFilterStartTime.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
            initialStart = null;
        }
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mIsChoose = true;
                // As with the end picker, mode and highlight change before validation, so a
                // rejected start still leaves manual mode on.
                mTimeAdapter.setSelectPosition(-1);

                SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH");
                // The date is formatted to the hour and ":00:00" appended, matching the hidden
                // minute and second columns.
                String time = sim.format(date) + ":00:00";
                String str = tvFilterEndTime.getText().toString();
                // Start and end are passed in that order, so this rejects a start that lies after
                // the current end label.
                mEndTimeMoreThanStartTime = DateUtils.endTimeMoreThanStartTime(time, str);
                if (!mEndTimeMoreThanStartTime) {
                    ToastUtils.showToast("开始时间不得大于结束时间，请重新选择开始时间");
                    return;
                }
                tvFilterStartTime.setText(time);
            }
        });
        timePickerBuilder.setType(type2);
        TimePickerView pvTime = timePickerBuilder
                .setDate(initialStart == null ? start : initialStart).setRangDate(start, end)
                .build();
        pvTime.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These two tags are not cancelled in onStop, so they are dropped here before the EventBus
        // registration is removed.
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_LAST_TIME);
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_ORDER_SUB_TABLE_RECORD_SELECT_LIST);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; an OrderSubTableRecordSelectListBean.Data posted on EventBus
     * selects that table as the filter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recordTableSelect(OrderSubTableRecordSelectListBean.Data data) {

        tv_history_data.setVisibility(View.VISIBLE);


        tv_history_data.setText(data.getAlias());
        // A range that parses becomes both the picker bounds and the filter labels; an unparsable
        // one leaves the labels and bounds as they were.
        Calendar[] calendars = disposeRecordTableDate(data.getTableRange());
        if (calendars != null && calendars.length == 2) {
            start = calendars[0];
            end = calendars[1];
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            tvFilterEndTime.setText(simpleDateFormat.format(end.getTime()));
            LogUtil.i("testEnd_recordTableSelect_" + 829, tvFilterEndTime.getText().toString());
            tvFilterStartTime.setText(simpleDateFormat.format(start.getTime()));
        }

        // The table id changes even when its range could not be parsed, and the choice switches
        // the drawer to manual mode.
        mOrderSubTableRecordSelectListId = data.getId();
        mIsChoose = true;
        mTimeAdapter.setSelectPosition(-1);
    }

    /**
     * 处理流水表的日期格式
     *
     * @param dateStr 待转换的日期
     * @return 日期数组
     */
    private Calendar[] disposeRecordTableDate(String dateStr) {
        // Expects two dates joined by "-" with "/" inside each, e.g. yyyy/MM/dd-yyyy/MM/dd; an
        // empty string or any other number of "-" pieces gives null.
        if (TextUtils.isEmpty(dateStr)) {
            return null;
        }
        String[] split = dateStr.split("-");
        if (split == null || split.length != 2)
            return null;
        // The first day starts at 00:00:00 and, when the second piece has slashes, the last day
        // ends at 23:59:59, so both whole days are covered.
        String startTimeStr = split[0].replace("/", "-") + " 00:00:00";
        String endTimeStr;
        if (!split[1].contains("/")) {
            // A second piece without "/" is treated as open-ended and takes
            // DateUtils.getNoHourDay3() as its end.
            endTimeStr = DateUtils.getNoHourDay3();
        } else {
            endTimeStr = split[1].replace("/", "-") + " 23:59:59";
        }
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        try {
            startCalendar.setTime(s.parse(startTimeStr));
            endCalendar.setTime(s.parse(endTimeStr));
            return new Calendar[]{startCalendar, endCalendar};
        } catch (ParseException e) {
            // Callers check for null and two elements, so a parse failure only leaves the previous
            // bounds in place.
            e.printStackTrace();
            return null;
        }
    }

    private void initDrawerLayout() {
        // The filter labels start with the same DateUtils values used as the default startTime and
        // endTime fields.
        tvFilterStartTime.setText(DateUtils.getNoHourDay());
        tvFilterEndTime.setText(DateUtils.getDay2());
        LogUtil.i("testEnd_initDrawerLayout_" + 869, tvFilterEndTime.getText().toString());
        tvAutoTransferNowTime.setText(DateUtils.getDay2());
        list.add("今日");
        list.add("昨日");
        list.add("前日");
        list.add("近7日");
        list.add("本月");
        list.add("上月");
        drawerLayout.setScrimColor(Color.parseColor("#4D000000")); //更改drawer的背景遮罩层的颜色(即整个空白部分背景层的颜色)
        // Three columns lay the six presets out in two rows of three.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rvToday.setLayoutManager(manager);
        // -1 starts with no preset highlighted.
        mTimeAdapter = new ReconciliationsDrawerTimeAdapter(this, list, -1);
        rvToday.setAdapter(mTimeAdapter);
        mTimeAdapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void onClick(View view, int position) {
                // A preset always switches to manual mode and selects the newest table, whose
                // range becomes the picker bounds before the labels are set.
                mTimeAdapter.setSelectPosition(position);
                mIsChoose = true;
                if (mOrderSubTableRecordSelectListBean != null) {
                    OrderSubTableRecordSelectListBean.Data data = mOrderSubTableRecordSelectListBean.getLatestData();
                    if (data != null) {
                        mOrderSubTableRecordSelectListId = data.getId();
                        tv_history_data.setText(data.getAlias());
                        Calendar[] calendars = disposeRecordTableDate(data.getTableRange());
                        if (calendars != null && calendars.length == 2) {
                            start = calendars[0];
                            end = calendars[1];
                        }
                    }
                }
                switch (position) {
                    case 0: //今日
                        tvFilterStartTime.setText(DateUtils.getNoHourDay());
                        tvFilterEndTime.setText(DateUtils.getNoHourDay3());
                        LogUtil.i("testEnd_initDrawerLayout_" + position, tvFilterEndTime.getText().toString());
                        break;
                    case 1: //昨日
                        tvFilterStartTime.setText(DateUtils.getTimesmorning());
                        tvFilterEndTime.setText(DateUtils.getTimesmorningNoHour());
                        LogUtil.i("testEnd_initDrawerLayout_" + position, tvFilterEndTime.getText().toString());
                        break;
                    case 2: //前日
                        tvFilterStartTime.setText(DateUtils.get3DayNoHour() + " 00:00:00");
                        tvFilterEndTime.setText(DateUtils.get3DayNoHour() + " 23:59:59");
                        LogUtil.i("testEnd_initDrawerLayout_" + position, tvFilterEndTime.getText().toString());
                        break;
                    case 3: //近7日
                        tvFilterStartTime.setText(DateUtils.get7Day());
                        tvFilterEndTime.setText(DateUtils.getNoHourDay3());
                        LogUtil.i("testEnd_initDrawerLayout_" + position, tvFilterEndTime.getText().toString());
                        break;
                    case 4: //本月
                        // This month is taken from end, which after the block above is the newest
                        // table's range end. Calendar months are zero-based: index 2 gives "3",
                        // padded to "03", so the start reads year-03-01 00:00:00.
                        String thisMonth = String.valueOf(end.get(Calendar.MONTH) + 1);
                        if (thisMonth.length() == 1) {
                            thisMonth = "0" + thisMonth;
                        }
                        String thisMonthFirstTime = end.get(Calendar.YEAR) + "-" + thisMonth + "-01 00:00:00";
                        tvFilterStartTime.setText(thisMonthFirstTime);
                        tvFilterEndTime.setText(DateUtils.getNoHourDay3());
                        LogUtil.i("testEnd_initDrawerLayout_" + position, tvFilterEndTime.getText().toString());
                        break;
                    case 5: //上月
                        String beforeMonthFirstDay = DateUtils.getBeforeMonthFirstDay();
                        String beforeMonthLastDay = DateUtils.getBeforeMonthLastDay();
                        tvFilterStartTime.setText(beforeMonthFirstDay);
                        tvFilterEndTime.setText(beforeMonthLastDay);
                        LogUtil.i("testEnd_initDrawerLayout_" + position, tvFilterEndTime.getText().toString());
                        break;
                }
            }
        });
    }

    /**
     * 获得流水表
     */
    private void getOrderSubTableRecordSelectList() {
        // No parameters are sent; the list is not filtered per login on the client side.
        Map<String, String> map = new HashMap<>();
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_ORDER_SUB_TABLE_RECORD_SELECT_LIST, this, UrlUtils.PATH + "orderSubTableRecord/selectList",
                map, new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!AppUtils.isForeground(activity)) return;
                                // A failed download hides the table selector entirely, and
                                // mOrderSubTableRecordSelectListBean stays null.
                                tv_history_data.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        String string = response.body().string();
                        Log.i("test", string);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!AppUtils.isForeground(activity)) return;
                                OrderSubTableRecordSelectListBean orderSubTableRecordSelectListBean =
                                        GsonUtils.getInstance().fromJson(string, OrderSubTableRecordSelectListBean.class);
                                // A missing, non-200 or empty list shows the server's message if
                                // any and changes nothing, so table features stay unavailable.
                                if (orderSubTableRecordSelectListBean == null || orderSubTableRecordSelectListBean.getCode() != 200
                                        || orderSubTableRecordSelectListBean.getData() == null || orderSubTableRecordSelectListBean.getData().size() == 0) {
                                    if (orderSubTableRecordSelectListBean != null && !TextUtils.isEmpty(orderSubTableRecordSelectListBean.getMessage()))
                                        ToastUtils.showToast(orderSubTableRecordSelectListBean.getMessage());
                                    return;
                                }

                                // The selector is shown again here, since recordTableSelect and
                                // this reply are the two places that make it visible.
                                tv_history_data.setVisibility(View.VISIBLE);

                                // The label shows the newest table, but
                                // mOrderSubTableRecordSelectListId is not set here, so queries
                                // omit it until a filter action selects a table.
                                OrderSubTableRecordSelectListBean.Data latestData = orderSubTableRecordSelectListBean.getLatestData();
                                tv_history_data.setText(latestData.getAlias());

                                mOrderSubTableRecordSelectListBean = orderSubTableRecordSelectListBean;
                                // The newest table's range replaces the initial picker bounds when
                                // it parses into two calendars.
                                Calendar[] calendars = disposeRecordTableDate(latestData.getTableRange());
                                if (calendars != null && calendars.length == 2) {
                                    start = calendars[0];
                                    end = calendars[1];
                                }
                            }
                        });
                    }
                });
    }
}
