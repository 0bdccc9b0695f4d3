/*
 * Lets the user pick a time range and a payment method for filtering bills, then hands the choice
 * back through EventBus. initData depends on billType, which init reads, so init must run before
 * it. The preset grid, the two time pickers and reset all write the start and end TextViews and
 * the isReset flag. The radio group writes payType into the shared screenBean. clickConfirm checks
 * the two texts, fills screenBean's times (or a full range after a reset), posts the bean and
 * closes the activity.
 */
package com.project.shuzihulian.lezhanggui.ui.home.bill;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.adapter.ReconciliationsScreenAdapter;
import com.project.shuzihulian.lezhanggui.bean.BillScreenBean;
import com.project.shuzihulian.lezhanggui.recyclerview.OnClickItemListener;
import com.project.shuzihulian.lezhanggui.utils.DateUtils;
import com.project.shuzihulian.lezhanggui.utils.LogUtil;
import com.project.shuzihulian.lezhanggui.utils.MessageUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 对账下的筛选
 *
 */
public class BillSearchActivity extends BaseActivity {


    @BindView(R.id.recycler_time)
    RecyclerView recyclerTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    @BindView(R.id.radio_wechat)
    RadioButton radioWechat;
    @BindView(R.id.radio_zfb)
    RadioButton radioZfb;
    @BindView(R.id.radio_cash)
    RadioButton radioCash;
    @BindView(R.id.radio_member)
    RadioButton radioMember;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    private Calendar end;
    private Calendar start;
    /**
     * Passed unchanged to setType in both pickers, so the start and end pickers always show the
     * same set of columns; the chosen date is formatted only down to minutes.
     */
    private boolean[] type = new boolean[]{true, true, true, true, true, false};
    private String startTime;
    private ReconciliationsScreenAdapter screenAdapter;
    /**
     * One bean instance is reused and mutated by every listener, then posted as-is on confirm.
     */
    BillScreenBean screenBean = new BillScreenBean();
    private boolean isReset = false;
    /**
     * Any value other than -1 selects withdrawal mode, which changes the bean's ZhangDanType, the
     * preset list, the grid width and how positions map to presets.
     */
    private int billType = -1;//判断是提现明细的进来的 还是订单明细的进来的 提现明细也公用了 这个页面


    @Override
    public void init() {
        // Falls back to -1 (order bills) when the intent carries no "type" extra.
        billType = getIntent().getIntExtra("type", -1);
    }

    @Override
    public void initViews() {
        setTitle("筛选");
        setStatusBarColor(R.color.transparent);
        ToastUtils.init(this);
        end = Calendar.getInstance();
        start = Calendar.getInstance();
        // Calendar months are zero-based, so month 1 is February; this is the lower bound of both
        // pickers' ranges, and end (the time the screen opened) is the upper bound.
        start.set(2016, 1, 1, 0, 0);
        end.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DATE), end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE));
        startTime = end.get(Calendar.YEAR) + "-" + (end.get(Calendar.MONTH) + 1) + "-" + end.get(Calendar.DATE) + " " + "00:00";
        // The same pair of texts that clickReset restores.
        tvStartTime.setText(DateUtils.getTimesmorning());
        tvEndTime.setText(DateUtils.getNoHourDay());
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    @Override
    public void initData() {
        //传到对账界面的筛选类型，类型要传后台进行一波统计
        if (billType == -1) {
            screenBean.ZhangDanType = 2;//这个标识是账单的
        } else {
            screenBean.ZhangDanType = 3;//这个标识是提现的
        }
        //传到对账界面的筛选方式类型
        screenBean.payType = "";//刚进来默认的筛选方式就是全部类型（微信、支付宝、现金、会员）

        screenBean.isReset = isReset;

        // Withdrawal mode shows its own preset list in 4 columns; order mode shows a different
        // list in 3.
        screenAdapter = new ReconciliationsScreenAdapter(this, billType != -1 ? MessageUtils.getTiXianBlilScreenTime() : MessageUtils.getBlilScreenTime());
        recyclerTime.setLayoutManager(new GridLayoutManager(this, billType != -1 ? 4 : 3));
        recyclerTime.setAdapter(screenAdapter);
        screenAdapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void onClick(View view, int position) {
                screenAdapter.setSelecte(position);
                // Choosing a preset cancels an earlier reset, so confirm sends the shown texts and
                // not the full range.
                isReset = false;
                // The withdrawal presets start with 今日, the order bills' with 近七日: both lists
                // are read as the four presets in the withdrawal list's order.
                switch (billType != -1 ? position : position + 1) {
                    // Only reachable in withdrawal mode, because order mode shifts positions up by
                    // one. A position that matches no case leaves both texts unchanged.
                    case 0:
                        //今天
                        tvStartTime.setText(DateUtils.getNoHourDay());
                        tvEndTime.setText(DateUtils.getDay3());
                        break;
                    case 1:
                        //七天
                        tvStartTime.setText(DateUtils.get7Day());
                        tvEndTime.setText(DateUtils.getDay());
                        break;
                    case 2:
                        //本月
                        String month = String.valueOf((end.get(Calendar.MONTH) + 1));
                        // Pads single-digit months, e.g. MONTH index 2 gives "3", then "03". This
                        // keeps the text 16 characters long, as the substring(0, 16) in
                        // clickConfirm expects.
                        if (month.length() == 1) {
                            month = "0" + month;
                        }
                        String startMonth = end.get(Calendar.YEAR) + "-" + month + "-" + "01" + " " + "00:00";
                        tvStartTime.setText(startMonth);
                        tvEndTime.setText(DateUtils.getDay());
                        break;
                    case 3:
                        //上月
                        tvStartTime.setText(DateUtils.getBeforeMonthFirstDay());
                        tvEndTime.setText(DateUtils.getBeforeMonthLastDay());
                        break;
                }

            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // payType is cleared only by clickReset; an id not listed here leaves the previous
                // value in place.
                switch (checkedId) {
                    case R.id.radio_wechat:
                        screenBean.payType = "WeChatPay";//微信支付
                        break;
                    case R.id.radio_zfb:
                        screenBean.payType = "AliPay";//支付宝
                        break;
                    case R.id.radio_cash:
                        screenBean.payType = "Cash";//现金
                        break;
                    case R.id.radio_member:
                        screenBean.payType = "MemberCard";//会员支付
                        break;
                }
            }
        });
    }

    /**
     * 开始时间选择器
     */
    private void showStartTimePickerView() {
        TimePickerBuilder pvTime = new TimePickerBuilder(BillSearchActivity.this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                // Same 16-character "yyyy-MM-dd HH:mm" shape that clickConfirm cuts and extends
                // with seconds.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String dateString = simpleDateFormat.format(date);
                // The preset highlight is cleared only when the picked time differs from the shown
                // text, so re-picking the same time keeps the preset selected.
                if (!tvStartTime.getText().toString().equals(dateString)) {
                    screenAdapter.setSelecte(-1);
                }
                isReset = false;
                tvStartTime.setText(dateString);
            }
        });

        // Opens at the current time and limits choices to the range from start to end.
        pvTime.setType(type).setDate(end).setRangDate(start, end).build().show();
    }

    /**
     * 结束时间选择器
     */
    private void showEndTimePickerView() {
        TimePickerBuilder pvTime = new TimePickerBuilder(BillSearchActivity.this, new OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String dateString = simpleDateFormat.format(date);
                // As with the start picker, picking the time already shown keeps the preset
                // highlight.
                if (!tvEndTime.getText().toString().equals(dateString)) {
                    screenAdapter.setSelecte(-1);
                }
                isReset = false;
                tvEndTime.setText(dateString);
            }
        });
        pvTime.setType(type).setDate(end).setRangDate(start, end).build().show();
    }

    @OnClick(R.id.tv_start_time)
    public void clickStartTime() {
        showStartTimePickerView();
    }

    @OnClick(R.id.tv_end_time)
    public void clickEndTime() {
        showEndTimePickerView();
    }

    @OnClick(R.id.bt_reset)
    public void clickReset() {
        // Makes clickConfirm ignore both texts and send the wide fixed range, until a preset or
        // picker choice sets the flag back to false.
        isReset = true;
        radioWechat.setChecked(false);
        radioZfb.setChecked(false);
        radioCash.setChecked(false);
        radioMember.setChecked(false);
        screenBean.payType = "";
        tvStartTime.setText(DateUtils.getTimesmorning());
        tvEndTime.setText(DateUtils.getNoHourDay());
        screenAdapter.setSelecte(-1);
    }

    @OnClick(R.id.bt_confirm)
    public void clickConfirm() {
        try {
            // Only the end text is checked for emptiness; the start text is parsed without a
            // check.
            if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
                // Seconds are appended so both texts parse as full timestamps for the ordering
                // check.
                String mStartDateStamp = DateUtils.dateToStamp(tvStartTime.getText().toString() + ":00");
                String mEndDateStamp = DateUtils.dateToStamp(tvEndTime.getText().toString() + ":00");
                long starttime = Long.parseLong(mStartDateStamp);
                long endtime = Long.parseLong(mEndDateStamp);
                // Equal start and end pass; only a start strictly after the end is rejected, and
                // the screen stays open.
                if (starttime > endtime) {
                    ToastUtils.showToast("开始时间不能大于结束时间");
                    return;
                }
                if (!isReset) {
                    // ":59" keeps the whole last minute, e.g. "12:30" is sent as "12:30:59"; preset
                    // texts that carry seconds are cut to the minute first.
                    screenBean.endTime = tvEndTime.getText().toString().substring(0, 16) + ":59";
                    screenBean.startTime = tvStartTime.getText().toString().substring(0, 16) + ":00";
                } else {
                    screenBean.startTime = "2016-01-01 00:00:00";//给到一个比较早的时间
                    screenBean.endTime = DateUtils.getDay2();
                }
                screenBean.isReset = isReset;
                // The listening screen receives this same screenBean object. The activity then
                // closes, so a rejected or failed confirm never posts.
                EventBus.getDefault().post(screenBean);
                onBackPressed();
            } else {
                ToastUtils.showToast("请选择时间/时间段进行筛选");
            }
        } catch (ParseException e) {
            e.printStackTrace();
            LogUtil.e("确定", String.valueOf(e.getMessage()));
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_bill_search;
    }


}
