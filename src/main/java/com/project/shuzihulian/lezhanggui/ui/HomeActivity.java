/*
 * Runs the main screen: a radio group swaps a home fragment and a bill fragment, and a right-side
 * drawer lets the user filter bills by a preset day chip, a hand-picked start or end time, or a
 * server-side record table. The live drawer choice is kept in mIsChoose, chooseType, time and
 * mOrderSubTableRecordSelectListId. The mLastSelected* fields snapshot what was last confirmed,
 * and initFilter restores that snapshot whenever a TimeEvent reopens the drawer. Confirming posts
 * a BillTimeEvent, or a BillTodayEvent when nothing was chosen, over EventBus. init must build the
 * drawer before any tab change can call resetFilter, and initData fetches the record-table list
 * that later narrows the picker range through start and end.
 */
package com.project.shuzihulian.lezhanggui.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.project.shuzihulian.lezhanggui.Constant;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.adapter.ReconciliationsDrawerTimeAdapter;
import com.project.shuzihulian.lezhanggui.bean.LoginBean;
import com.project.shuzihulian.lezhanggui.bean.OrderSubTableRecordSelectListBean;
import com.project.shuzihulian.lezhanggui.bean.SignBean;
import com.project.shuzihulian.lezhanggui.event.BillTimeEvent;
import com.project.shuzihulian.lezhanggui.event.BillTodayEvent;
import com.project.shuzihulian.lezhanggui.event.TimeEvent;
import com.project.shuzihulian.lezhanggui.recyclerview.OnClickItemListener;
import com.project.shuzihulian.lezhanggui.service.BluetoothConnectService;
import com.project.shuzihulian.lezhanggui.ui.calculator.CalculatorActivity;
import com.project.shuzihulian.lezhanggui.ui.home.BillFragment;
import com.project.shuzihulian.lezhanggui.ui.home.HomeFragment;
import com.project.shuzihulian.lezhanggui.ui.home.my.WebViewActivity;
import com.project.shuzihulian.lezhanggui.utils.ActivityManager;
import com.project.shuzihulian.lezhanggui.utils.AppUtils;
import com.project.shuzihulian.lezhanggui.utils.DateUtils;
import com.project.shuzihulian.lezhanggui.utils.DialogHintListener;
import com.project.shuzihulian.lezhanggui.utils.DialogHintUtils;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.LogUtil;
import com.project.shuzihulian.lezhanggui.utils.OkHttpUtils;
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

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnNeverAskAgain;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.OnShowRationale;
import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.RuntimePermissions;

/**
 * 主界面
 */
@RuntimePermissions
public class HomeActivity extends BaseActivity{

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.img_my)
    RadioButton radioBill;
    @BindView(R.id.drawer)
    DrawerLayout drawerLayout;
    @BindView(R.id.tv_last_time2)
    TextView tvFilterStartTime;
    @BindView(R.id.tv_now2)
    TextView tvFilterEndTime;
    @BindView(R.id.rv_today)
    RecyclerView rvToday;
    @BindView(R.id.rela_one_open)
    RelativeLayout relaOneOpen;
    @BindView(R.id.rela_guide_view)
    RelativeLayout rlRed;
    @BindView(R.id.tv_history_data)
    TextView tvHistoryData;
    private FragmentManager fm;
    private List<Fragment> fragmentList;
    private FragmentTransaction ft;

    /**
     * Flags passed to the time picker's setType. type shows every column and is used for the end
     * time. type2 turns off the last two, which is why the start picker writes its minutes and
     * seconds as ":00:00".
     */
    private boolean[] type = {true, true, true, true, true, true};
    private boolean[] type2 = {true, true, true, true, false, false};
    /**
     * Lower and upper bound for both time pickers, and the end picker's initial date. Each time a
     * record table's range is parsed, these are replaced with that table's range.
     */
    private Calendar start, end;
    /**
     * Index into fragmentList of the fragment now shown. showFragment compares against it to
     * decide whether to hide one fragment and show another.
     */
    private int currentIndex = 0;
    /**
     * 0 after a reset, 1 for a preset chip or a switch to the home tab, 2 for a picked time or a
     * chosen record table. It is sent as the event's chooseType on confirm.
     */
    private int chooseType = 0;
    /**
     * True when the drawer holds a user choice. It decides whether confirm posts a BillTimeEvent
     * with the times or a plain BillTodayEvent.
     */
    private boolean mIsChoose;
    /**
     * Set true by reset and false by every kind of choice.
     */
    private boolean mIsReset;
    private boolean isShowRed;
    /**
     * Labels of the six preset chips. A chip's position in this list is the case number handled in
     * the chip click switch.
     */
    ArrayList<String> list = new ArrayList<>();
    private ReconciliationsDrawerTimeAdapter mTimeAdapter;
    /**
     * Label of the last preset chip, sent as the event time. The end picker declares its own local
     * time, so a picked time leaves this field holding the last preset label.
     */
    private String time;
    /**
     * OkHttp callbacks arrive off the main thread, so every view change they cause is posted
     * through this main-looper handler.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 保存最后选择的筛选条件
     */
    boolean mLastSelectedFilterIsChoose;
    /**
     * These fields, together with the flag above, are copied into the live fields by initFilter.
     * Edits made in the drawer without pressing confirm are therefore dropped the next time it
     * opens.
     */
    int mLastSelectedFilterChooseType = 0;
    int mLastSelectedFilterPosition = 0;
    String mLastSelectedFilterStartTime;
    String mLastSelectedFilterEndTime;
    /**
     * 账单记录单选筛选
     */
    SelectRecordTablePopupWindow mSelectRecordTablePopupWindow;
    /**
     * Record table looked up by id at the moment of confirming. It is only ever taken from
     * mOrderSubTableRecordSelectListBean, so that bean is non-null whenever this field is.
     */
    OrderSubTableRecordSelectListBean.Data mLastSelectedFilterDateTable;

    /**
     * Last successful record-table list response. It stays null until
     * getOrderSubTableRecordSelectList succeeds, and every use of it checks for null first.
     */
    private OrderSubTableRecordSelectListBean mOrderSubTableRecordSelectListBean;
    /**
     * 最近选择账单记录表
     */
    private String mOrderSubTableRecordSelectListId;


    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    /**
     * Runs the setup steps in order. EventBus registration, picker bounds, the drawer, then only
     * the home fragment, the tab listener, the one-time sign check and the first-launch hint.
     */
    @Override
    public void init() {
        ToastUtils.init(this);
        EventBus.getDefault().register(this);
        start = Calendar.getInstance();
        end = Calendar.getInstance();
        // Calendar months start at 0, so this lower bound is 1 February 2016 at midnight.
        start.set(2016, 1, 1, 0, 0, 0);
        // Re-sets end from its own year, month, day, hour and minute, so it stays the present
        // moment. That is the latest selectable time until a record table replaces it.
        end.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DATE), end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE));
        // Must run before the radio listener can fire, because resetFilter and the snapshot below
        // use mTimeAdapter.
        initDrawerLayout();
        fragmentList = new ArrayList<>();
        fragmentList.add(new HomeFragment());
        fragmentList.add(new BillFragment());
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        // Only the home fragment is attached now. showFragment adds the bill fragment the first
        // time it is shown.
        ft.add(R.id.frameLayout, fragmentList.get(0)).commit();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup arg0, int i) {
                switch (i) {
                    // Going back to home resets the drawer to today and records that as the
                    // confirmed filter with chooseType 1. The next drawer opening therefore starts
                    // from today and the latest record table.
                    case R.id.img_home://首页

                        resetFilter();
                        mIsChoose = true;
                        mLastSelectedFilterChooseType = chooseType = 1;

                        /**
                         *保存选择的筛选条件
                         */
                        mLastSelectedFilterIsChoose = mIsChoose;
                        // resetFilter has just selected position 0, so the snapshot saves the
                        // today chip.
                        mLastSelectedFilterPosition = mTimeAdapter.getSelectPosition();
                        mLastSelectedFilterStartTime = tvFilterStartTime.getText().toString();
                        mLastSelectedFilterEndTime = tvFilterEndTime.getText().toString();
                        if (mOrderSubTableRecordSelectListBean != null) {
                            mLastSelectedFilterDateTable = mOrderSubTableRecordSelectListBean.getDataById(mOrderSubTableRecordSelectListId);
                        }

                        // Tells subscribers to fall back to today's bills before the home fragment
                        // is shown.
                        EventBus.getDefault().post(new BillTodayEvent());
                        showFragment(0);
                        break;
                    // The bill tab only swaps fragments. The drawer is opened separately when a
                    // TimeEvent arrives at showDraw.
                    case R.id.img_my://账单界面
                        showFragment(1);
                        break;
                }
            }
        });

        // A stored "1" asks for one sign check. The flag is cleared before the request, so the
        // check runs once even if the request fails or its dialog is skipped.
        String requireSign = SPUtils.getString("requireSign", "0");
        if ("1".equals(requireSign)) {
            SPUtils.saveString("requireSign", "0");
            checkStatus();
        }
        if (!SPUtils.getBoolean(SPUtils.IS_SHOW_HOME_HINT, false)) {
            relaOneOpen.setVisibility(View.VISIBLE);
        }
        // Setting even a null click listener makes the overlay clickable, so it swallows taps
        // meant for the views beneath it.
        relaOneOpen.setOnClickListener(null);
        getView().findViewById(R.id.tv_iknow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SPUtils.saveBoolean(SPUtils.IS_SHOW_HOME_HINT, true);
                relaOneOpen.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 检查是否要签名
     */
    private void checkStatus() {
        // The seller id comes from the login JSON saved in preferences under LOGIN_INFO.
        LoginBean bean = GsonUtils.getInstance().fromJson(SPUtils.getString(SPUtils.LOGIN_INFO), LoginBean.class);
        Map map = new HashMap<>();
        map.put("sellerId", bean.data.sellerId);
        // The GET_REQUIRESIGN1 tag lets onDestroy cancel this request.
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_REQUIRESIGN1, this, UrlUtils.PATH + "getRequireSign", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read on the OkHttp thread. Only the dialog work is posted to the
                // main thread.
                final String body = response.body().string();
                // Only a non-empty string from messageHandle lets the body be parsed as a SignBean
                // below.
                final String info = OkHttpUtils.getInstance().messageHandle(HomeActivity.this, body);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Any exception while parsing or showing the dialog is caught here, so it
                        // never reaches the handler loop.
                        try {
                            // Does nothing when the activity is no longer in the foreground, which
                            // avoids showing a dialog over another screen.
                            if (!AppUtils.isForeground(HomeActivity.this)) {
                                return;
                            }
                            if (!TextUtils.isEmpty(info)) {

                                SignBean signBean = GsonUtils.getInstance().fromJson(body, SignBean.class);
                                // A requireSign of "1" shows the signing prompt. Skip does
                                // nothing, and the sign button opens WebViewActivity.
                                if ("1".equals(signBean.data.requireSign)) {
                                    DialogHintUtils.showGoOutDialog(HomeActivity.this,
                                            "商户进件后需进行电子签约",
                                            "提示:如不及时进行电子签约，通道有权终止商户的收单业务。",
                                            "跳过",
                                            "去签约",
                                            new DialogHintListener() {
                                                @Override
                                                public void onLeftClick() {

                                                }

                                                @Override
                                                public void onRightClick() {
                                                    startActivity(new Intent(HomeActivity.this, WebViewActivity.class));
                                                }
                                            });
                                }
                            }
                        } catch (Exception e) {

                        }

                    }
                });
                // Logs the messageHandle result on the network thread, independent of the posted
                // dialog.
                LogUtil.e(info);
            }
        });
    }

    /**
     * Fills the drawer with today's default range and the six preset chips. It locks the drawer
     * closed, so it cannot be swiped open and only opens when showDraw calls openDrawer.
     */
    private void initDrawerLayout() {
         /*
        初始化筛选数据
         */
        tvFilterStartTime.setText(DateUtils.getNoHourDay());
        tvFilterEndTime.setText(DateUtils.getDay2());
        list.add("今日");
        list.add("昨日");
        list.add("前日");
        list.add("近7日");
        list.add("本月");
        list.add("上月");
        drawerLayout.setScrimColor(Color.parseColor("#4D000000"));
        // Three columns lay the six chips out as two rows of three.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        rvToday.setLayoutManager(manager);
        mTimeAdapter = new ReconciliationsDrawerTimeAdapter(this, list, 0);
        rvToday.setAdapter(mTimeAdapter);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mTimeAdapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void onClick(View view, int position) {
                // Every chip click also snaps the record table back to the latest one, including
                // its id, label and picker range, because preset days always apply to the latest
                // table.
                mTimeAdapter.setSelectPosition(position);
                mIsChoose = true;
                mIsReset = false;
                time = list.get(position);


                // 选择日期按钮，获取ID(账单记录表)
                if (mOrderSubTableRecordSelectListBean != null) {
                    OrderSubTableRecordSelectListBean.Data latestData = mOrderSubTableRecordSelectListBean.getLatestData();
                    if (latestData != null) {
                        mOrderSubTableRecordSelectListId = latestData.getId();
                        tvHistoryData.setText(latestData.getAlias());
                        Calendar[] calendars = disposeRecordTableDate(latestData.getTableRange());
                        if (calendars != null && calendars.length == 2) {
                            start = calendars[0];
                            end = calendars[1];
                        }
                    }
                }


                // All six presets share chooseType 1. The cases below only rewrite the two time
                // texts.
                chooseType = 1;
                switch (position) {
                    case 0://今天
                        tvFilterStartTime.setText(DateUtils.getNoHourDay());
                        tvFilterEndTime.setText(DateUtils.getNoHourDay3());
                        break;
                    case 1://昨天
                        tvFilterStartTime.setText(DateUtils.getTimesmorning());
                        tvFilterEndTime.setText(DateUtils.getTimesmorningNoHour());
                        break;
                    case 2://前日
                        tvFilterStartTime.setText(DateUtils.get3DayNoHour() + " 00:00:00");
                        tvFilterEndTime.setText(DateUtils.get3DayNoHour() + " 23:59:59");
                        break;
                    case 3://最近7日
                        tvFilterStartTime.setText(DateUtils.get7Day());
                        tvFilterEndTime.setText(DateUtils.getNoHourDay3());
                        break;
                    case 4://本月
                        // The current month is taken from end, which may just have been replaced
                        // by the latest table's end. MONTH is zero-based, so a MONTH of 2 gives
                        // "3", padded to "03", and the start becomes that month's first day at
                        // 00:00:00.
                        String monthText = String.valueOf(end.get(Calendar.MONTH) + 1);
                        if (monthText.length() == 1) {
                            monthText = "0" + monthText;
                        }

                        String monthStart = end.get(Calendar.YEAR) + "-" + monthText + "-01 00:00:00";
                        tvFilterStartTime.setText(monthStart);
                        tvFilterEndTime.setText(DateUtils.getNoHourDay3());
                        break;
                    case 5://上月
                        tvFilterStartTime.setText(DateUtils.getBeforeMonthFirstDay());
                        tvFilterEndTime.setText(DateUtils.getBeforeMonthLastDay());
                        break;
                }
            }
        });
    }

    /**
     * One handler serves the reset, confirm, end-time, start-time and history-table buttons in the
     * drawer.
     */
    @OnClick({R.id.tv_reset, R.id.tv_confirm, R.id.tv_now2, R.id.tv_last_time2, R.id.tv_history_data})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_reset://重置
                /*
                重置
                 */
                chooseType = 0;
                mIsReset = true;
                mIsChoose = false;
                resetFilter();

                break;
            case R.id.tv_confirm://确定
                /*
                确定
                 */
                Log.i("test", "mIsChoose=" + mIsChoose + ";chooseType=" + chooseType);
                // A choice was made, so the chosen range, preset label, chooseType and table id
                // travel together in one BillTimeEvent.
                if (mIsChoose) {//筛选框
                    BillTimeEvent event = new BillTimeEvent();
                    String filterStartTime = tvFilterStartTime.getText().toString();
                    String filterEndTime = tvFilterEndTime.getText().toString();
                    event.setStartTime(filterStartTime);
                    event.setEndTime(filterEndTime);
                    event.setTime(time);
                    event.setChooseType(chooseType);
                    event.setOrderSubTableRecordSelectListId(mOrderSubTableRecordSelectListId);
                    EventBus.getDefault().post(event);

                    /**
                     *保存选择的筛选条件
                     */
                    mLastSelectedFilterIsChoose = mIsChoose;
                    mLastSelectedFilterChooseType = chooseType;
                    mLastSelectedFilterPosition = mTimeAdapter.getSelectPosition();
                    mLastSelectedFilterStartTime = filterStartTime;
                    mLastSelectedFilterEndTime = filterEndTime;
                    if (mOrderSubTableRecordSelectListBean != null) {
                        mLastSelectedFilterDateTable = mOrderSubTableRecordSelectListBean.getDataById(mOrderSubTableRecordSelectListId);
                    }
                } else {
                    // With no choice, subscribers get today's bills. The reset state is still
                    // snapshotted below, so reopening shows today.
                    EventBus.getDefault().post(new BillTodayEvent());

                    String filterStartTime = tvFilterStartTime.getText().toString();
                    String filterEndTime = tvFilterEndTime.getText().toString();

                    /**
                     *保存选择的筛选条件
                     */
                    mLastSelectedFilterIsChoose = mIsChoose;
                    mLastSelectedFilterChooseType = chooseType;
                    mLastSelectedFilterPosition = mTimeAdapter.getSelectPosition();
                    mLastSelectedFilterStartTime = filterStartTime;
                    mLastSelectedFilterEndTime = filterEndTime;
                    if (mOrderSubTableRecordSelectListBean != null) {
                        mLastSelectedFilterDateTable = mOrderSubTableRecordSelectListBean.getDataById(mOrderSubTableRecordSelectListId);
                    }
                }
                // Confirm closes the end-side drawer whichever branch ran.
                if (drawerLayout.isDrawerOpen(Gravity.END)) {//打开了
                    drawerLayout.closeDrawer(Gravity.END);
                }
                break;
            case R.id.tv_now2://结束时间
                /*
                结束时间
                 */
                showEndTimePickerView();
                break;
            case R.id.tv_last_time2://开始时间
                /*
                开始时间
                 */

                showStartTimePickerView();


                break;
            case R.id.tv_history_data://选择历史账单
                /*
                选择历史账单
                 */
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
     * 复位筛选
     */
    @SuppressLint("SetTextI18n")
    void resetFilter() {

        // Puts back the today chip and today's range text. If a list is loaded, it also restores
        // the latest table's id, label and range as picker bounds. It leaves mIsChoose and
        // chooseType to the caller.
        time = list.get(0);
        mTimeAdapter.setSelectPosition(0);
        tvFilterStartTime.setText(DateUtils.getNoHourDay());
        tvFilterEndTime.setText(DateUtils.getDay2());


        if (mOrderSubTableRecordSelectListBean != null) {
            OrderSubTableRecordSelectListBean.Data latestData = mOrderSubTableRecordSelectListBean.getLatestData();
            if (latestData != null) {
                mOrderSubTableRecordSelectListId = latestData.getId();
                tvHistoryData.setText(latestData.getAlias());
                Calendar[] calendars = disposeRecordTableDate(latestData.getTableRange());
                if (calendars != null && calendars.length == 2) {
                    start = calendars[0];
                    end = calendars[1];
                }
            }
        }

    }

    /*
     *启动时间上次选择时间，筛选
     */
    @SuppressLint("SetTextI18n")
    void initFilter() {
        // A saved position of -1, which records a picked time or table, is not applied here. The
        // adapter keeps its current selection in that case.
        if (mLastSelectedFilterPosition >= 0) {
            mTimeAdapter.setSelectPosition(mLastSelectedFilterPosition);
        }
        mIsChoose = mLastSelectedFilterIsChoose;
        chooseType = mLastSelectedFilterChooseType;

        // When the remembered table is not the latest one, the chip highlight is cleared, since
        // preset chips always mean the latest table.
        if (mLastSelectedFilterDateTable != null) {
            mOrderSubTableRecordSelectListId = mLastSelectedFilterDateTable.getId();
            tvHistoryData.setText(mLastSelectedFilterDateTable.getAlias());
            if (!TextUtils.equals(mLastSelectedFilterDateTable.getId(), mOrderSubTableRecordSelectListBean.getLatestData().getId())) {
                mTimeAdapter.setSelectPosition(-1);
            }
        }
        // Empty snapshots, present before the first confirm or tab switch, leave the current texts
        // alone.
        if (!TextUtils.isEmpty(mLastSelectedFilterStartTime)) {
            tvFilterStartTime.setText(mLastSelectedFilterStartTime);
        }
        if (!TextUtils.isEmpty(mLastSelectedFilterEndTime)) {
            tvFilterEndTime.setText(mLastSelectedFilterEndTime);
        }
    }

    /*
        结束时间
    */
    private void showEndTimePickerView() {// 弹出选择器
        // The end picker shows every column and opens at end. It is limited to start through end,
        // so it cannot go past the current table's range.
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mIsChoose = true;
                mIsReset = false;
                chooseType = 2;
                // -1 clears the chip highlight, because a hand-picked time is not one of the
                // presets.
                mTimeAdapter.setSelectPosition(-1);//设置前面的筛选初始状态标识为-1
                // The Chinese unit characters are replaced to form the display text. Year and
                // month marks become '-', the day mark is dropped, hour and minute marks become
                // ':', and the second mark is dropped. The space stays, leaving a yyyy-MM-dd
                // HH:mm:ss layout.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
                String time = sdf.format(date);
                String year = time.split("年")[1];
                String month = year.split("月")[1];
                String[] day = month.split("日");

                String newDate = time.replace("年", "-")
                        .replace("月", "-")
                        .replace("日", "")
                        .replace("时", ":")
                        .replace("分", ":")
                        .replace("秒", "");
                tvFilterEndTime.setText(newDate);
            }
        }).setType(type)
                .setDate(end)
                .setRangDate(start, end)
                .build();
        pvTime.show();
    }

    /*
        开始时间
    */
    private void showStartTimePickerView() {// 弹出选择器
        // The picker opens at the current start text, parsed with
        // DateUtils.yyyyMMddHHmmssDateFormat. If that text cannot be parsed, dateTime becomes null
        // and the picker opens at the start bound instead.
        Calendar dateTime = Calendar.getInstance();
        try {
            dateTime.setTime(DateUtils.yyyyMMddHHmmssDateFormat.parse(tvFilterStartTime.getText().toString()));
        } catch (ParseException e) {
            e.printStackTrace();
            dateTime = null;
        }
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                mIsChoose = true;
                mIsReset = false;
                chooseType = 2;
                mTimeAdapter.setSelectPosition(-1);

                // Only down to the hour is formatted, because type2 hides minutes and seconds.
                // Appending ":00:00" keeps the same layout as the end text.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH");
                String newDate = sdf.format(date);
                tvFilterStartTime.setText(newDate + ":00:00");
            }
        }).setType(type2)
                .setDate(dateTime == null ? start : dateTime)
                .setRangDate(start, end)
                .build();
        pvTime.show();
    }

    @Override
    public void initViews() {
        setStatusBarColor(R.color.transparent);
        // Goes through PermissionsDispatcher. RequestCamera runs only when all five listed
        // permissions are granted; otherwise the rationale, denied or never-ask methods below are
        // called.
        HomeActivityPermissionsDispatcher.RequestCameraWithPermissionCheck(this);
    }

    @Override
    public void initData() {
        // Starts the Bluetooth service and loads the record-table list, which fills the history
        // button and picker bounds.
        startService(new Intent(this, BluetoothConnectService.class));
        getOrderSubTableRecordSelectList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchPage(String event) {
        // Checking radioBill fires the radio listener, which already calls showFragment(1). This
        // second call then finds currentIndex equal to 1 and changes nothing.
        if (event.equals("切换到账单界面")) {
            radioBill.setChecked(true);
            showFragment(1);
        }
    }

    /**
     * 显示筛选
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showDraw(TimeEvent event) {
        // Opens the drawer only if it is closed, then restores the last confirmed filter over any
        // unconfirmed edits.
        if (!drawerLayout.isDrawerOpen(Gravity.END)) {//没打开
            drawerLayout.openDrawer(Gravity.END);
            initFilter();
        }
    }

    /**
     * Hides the current fragment and shows the target, adding it on first use.
     * commitAllowingStateLoss avoids an exception when called after state is saved. Asking for the
     * fragment already shown does nothing.
     */
    public void showFragment(int index) {
        ft = fm.beginTransaction();
        if (index != currentIndex) {
            Fragment currentFragment = fragmentList.get(currentIndex);
            Fragment targetFragment = fragmentList.get(index);
            if (!targetFragment.isAdded()) {
                ft.hide(currentFragment).add(R.id.frameLayout, targetFragment).commitAllowingStateLoss();
            } else {
                ft.hide(currentFragment).show(targetFragment).commitAllowingStateLoss();
            }
            currentIndex = index;
        }
    }

    /**
     * 收款
     */
    @OnClick(R.id.rela_shoukuan)
    public void shouKuan() {
        // Posts BillTodayEvent before opening the calculator, passing "会员收款" as CODE_TYPE.
        EventBus.getDefault().post(new BillTodayEvent());
        Intent intent = new Intent(this, CalculatorActivity.class);
        intent.putExtra("CODE_TYPE", "会员收款");
        startActivity(intent);
    }


    /**
     * Explains the request in a dialog. The next-step button lets the permission request proceed,
     * and cancel aborts it.
     */
    @OnShowRationale({Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECEIVE_BOOT_COMPLETED,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void CancelRequestCamera(final PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage("使用此功能需要相机权限，下一步将继续请求权限")
                .setPositiveButton("下一步", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.proceed();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        request.cancel();
                    }
                })
                .show();
    }

    /**
     * A plain denial is accepted silently.
     */
    @OnPermissionDenied({Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION})
    void showDeniedForCamera() {

    }

    /**
     * After "never ask again" the only way forward is the system settings, opened through the
     * dialog's button.
     */
    @OnNeverAskAgain({Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION})
    void showNeverAskForCamera() {
        new AlertDialog.Builder(this)
                .setMessage("需要相机权限")
                .setNegativeButton("前往开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // API level 9 and up opens the app's details page through a package URI.
                        // Level 8 and below target the InstalledAppDetails component directly,
                        // with the package name as an extra.
                        if (Build.VERSION.SDK_INT >= 9) {
                            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= 8) {
                            intent.setAction(Intent.ACTION_VIEW);
                            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                            intent.putExtra("com.android.settings.ApplicationPkgName", getPackageName());
                        }
                        startActivity(intent);
                    }
                })
                .show();
    }

    @Override
    protected void onDestroy() {
        // Cancels both network requests by the tags given when they were posted.
        super.onDestroy();
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_ORDER_SUB_TABLE_RECORD_SELECT_LIST);
        OkHttpUtils.getInstance().cancelRequest(Constant.GET_REQUIRESIGN1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can call RequestCamera or the matching denial
        // method.
        HomeActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * The body is empty, so granting all permissions starts nothing further.
     */
    @NeedsPermission({Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECEIVE_BOOT_COMPLETED,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void RequestCamera() {
    }

    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always shows the hint.
     */
    private long firstTime = 0;

    @Override
    public void onBackPressed() {
        long secondTime = System.currentTimeMillis();
        // Two presses no more than 2000 ms apart exit the app. A first press at any time shows the
        // toast and stores its time, and a press 1500 ms later gives 1500, which is not above
        // 2000, so every activity is finished.
        if (secondTime - firstTime > 2000) {
            ToastUtils.showToast("再按一次退出程序");
            firstTime = System.currentTimeMillis();
        } else {
            ActivityManager.getInstance().finshAllActivities();
        }
    }

    /**
     * 账单记录表选择
     *
     * @param data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recordTableSelect(OrderSubTableRecordSelectListBean.Data data) {
        // A chosen table becomes the picker range and fills both time texts. It switches the table
        // id, sets chooseType 2 and clears the chip highlight, so confirm sends its range. If the
        // range cannot be parsed, only the label and id change.
        tvHistoryData.setVisibility(View.VISIBLE);
        tvHistoryData.setText(data.getAlias());
        Calendar[] calendars = disposeRecordTableDate(data.getTableRange());
        if (calendars != null && calendars.length == 2) {
            start = calendars[0];
            end = calendars[1];

            @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            tvFilterEndTime.setText(sdf.format(end.getTime()));
            tvFilterStartTime.setText(sdf.format(start.getTime()));
        }
        mOrderSubTableRecordSelectListId = data.getId();
        mIsChoose = true;
        mIsReset = false;
        chooseType = 2;
        mTimeAdapter.setSelectPosition(-1);//设置前面的筛选初始状态标识为-1

    }

    /**
     * 账单记录表时间处理. {yyyy/MM/dd}-{yyyy/MM/dd}
     *
     * @param tableRange 记录表表示时间
     * @return 开始时间和结束时间
     */
    private Calendar[] disposeRecordTableDate(String tableRange) {
        // Expects a range of two slash-separated dates joined by one '-'. Splitting must give
        // exactly two parts; a trailing "-" gives one part, because split drops trailing empty
        // strings, so null is returned.
        if (TextUtils.isEmpty(tableRange)) {
            return null;
        }
        String[] split = tableRange.split("-");
        if (split == null || split.length != 2) {
            return null;
        }
        //开始时间
        String startDay = split[0];
        // The left date starts at 00:00:00 once its slashes become dashes, matching the yyyy-MM-dd
        // HH:mm:ss pattern used below.
        startDay = startDay.replace("/", "-") + " 00:00:00";
        String endDay;
        // A right part with slashes is a real end day closed at 23:59:59. Anything else makes the
        // end DateUtils.getNoHourDay3().
        if (split[1].contains("/")) {
            endDay = split[1];
            endDay = endDay.replace("/", "-") + " 23:59:59";
        } else {
            endDay = DateUtils.getNoHourDay3();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        // A part that does not parse makes the whole method return null, and callers then keep
        // their previous start and end.
        try {
            startCalendar.setTime(sdf.parse(startDay));
            endCalendar.setTime(sdf.parse(endDay));
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        return new Calendar[]{startCalendar, endCalendar};
    }

    /**
     * 获取账单(展示的按钮显示最近的记录表)
     */
    private void getOrderSubTableRecordSelectList() {

        // The request sends no parameters. Its tag lets onDestroy cancel it.
        Map map = new HashMap<>();
        OkHttpUtils.getInstance().postAsynHttp(Constant.GET_ORDER_SUB_TABLE_RECORD_SELECT_LIST, this, UrlUtils.PATH + "orderSubTableRecord/selectList", map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the history button is hidden, so no table can be picked.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (!AppUtils.isForeground(activity)) {
                            return;
                        }
                        tvHistoryData.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A response that arrives while the activity is in the background is
                        // dropped, so the list stays unset.
                        if (!AppUtils.isForeground(activity)) {
                            return;
                        }
                        OrderSubTableRecordSelectListBean orderSubTableRecordSelectListBean = GsonUtils.getInstance().fromJson(body, OrderSubTableRecordSelectListBean.class);
                        // Success needs code 200 and a non-empty list. The button shows
                        // getLatestData's alias, and the picker range comes from the first
                        // element's range.
                        if (orderSubTableRecordSelectListBean != null && orderSubTableRecordSelectListBean.getCode() == 200 && orderSubTableRecordSelectListBean.getData() != null && orderSubTableRecordSelectListBean.getData().size() != 0) {
                            tvHistoryData.setVisibility(View.VISIBLE);
                            tvHistoryData.setText(orderSubTableRecordSelectListBean.getLatestData().getAlias());
                            mOrderSubTableRecordSelectListBean = orderSubTableRecordSelectListBean;
                            Calendar[] calendars = disposeRecordTableDate(orderSubTableRecordSelectListBean.getData().get(0).getTableRange());
                            if (calendars != null && calendars.length == 2) {
                                start = calendars[0];
                                end = calendars[1];
                            }
                        } else if (orderSubTableRecordSelectListBean != null) {
                            // Other responses only show the server message, if any, and keep any
                            // earlier list.
                            if (!TextUtils.isEmpty(orderSubTableRecordSelectListBean.getMessage())) {
                                ToastUtils.showToast(orderSubTableRecordSelectListBean.getMessage());
                            }
                        }
                    }
                });
            }
        });
    }
}
