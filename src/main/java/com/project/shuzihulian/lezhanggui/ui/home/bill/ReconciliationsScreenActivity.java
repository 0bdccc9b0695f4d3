/*
 * Lets the user pick a time range for filtering the reconciliation bill, either from a grid of six
 * presets or with separate start and end pickers. The choice goes back by posting a BillScreenBean
 * on the EventBus before the screen closes. The adapter's selected preset, the two time TextViews
 * and isReset are the shared state. Presets and pickers write the TextViews, and a manual pick
 * that differs clears the preset selection to -1. Reset restores preset 0. clickConfirm reads this
 * state to choose the label and to decide whether to copy the shown times into the bean.
 */
package com.project.shuzihulian.lezhanggui.ui.home.bill;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.adapter.ReconciliationsScreenAdapter;
import com.project.shuzihulian.lezhanggui.bean.BillScreenBean;
import com.project.shuzihulian.lezhanggui.recyclerview.OnClickItemListener;
import com.project.shuzihulian.lezhanggui.utils.DateUtils;
import com.project.shuzihulian.lezhanggui.utils.MessageUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class ReconciliationsScreenActivity extends BaseActivity {

    @BindView(R.id.recycler_time)
    RecyclerView recyclerTime;
    @BindView(R.id.tv_start_time)
    TextView tvStartTime;
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;
    private ReconciliationsScreenAdapter screenAdapter;
    private Calendar start;
    private Calendar end;
    private String startTime;
    /**
     * All six picker columns are switched on, so both pickers go down to the second.
     */
    private boolean[] type = new boolean[]{true, true, true, true, true, true};
    /**
     * One bean instance is reused and posted whenever the screen closes, so fields set earlier,
     * such as ZhangDanType and timeInfo, stay in it.
     */
    BillScreenBean screenBean = new BillScreenBean();
    /**
     * True only between a reset and the next manual time pick or preset tap. While it is true,
     * confirm leaves the bean's times untouched.
     */
    private boolean isReset =false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reconcilitaions_screen;
    }

    @Override
    public void init() {
    }

    @Override
    public void initViews() {
        setTitle("时间");
        setStatusBarColor(R.color.transparent);
        ToastUtils.init(ReconciliationsScreenActivity.this);
        end = Calendar.getInstance();
        start = Calendar.getInstance();
        // Earliest moment either picker accepts; end, which is now, is the latest and also where
        // the wheels open.
        start.set(2016, 1, 1, 0, 0, 0);
        end.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH), end.get(Calendar.HOUR_OF_DAY), end.get(Calendar.MINUTE));
        // Today as year-month-day, with no zero padding and no time part; the start picker
        // compares its result against this string.
        startTime = String.valueOf(end.get(Calendar.YEAR)) + '-' + String.valueOf(end.get(Calendar.MONTH) + 1) + '-' + String.valueOf(end.get(Calendar.DATE));
        tvStartTime.setText(DateUtils.getNoHourDay());
        tvEndTime.setText(DateUtils.getNoHourDay3());
        // The bean carries bill type 1 in every post from this screen.
        screenBean.ZhangDanType = 1;
        // The back arrow posts the bean without copying the displayed times, so it carries only
        // the reset flag and whatever times an earlier confirm stored.
        findViewById(R.id.img_back).setOnClickListener(view -> {
            screenBean.isReset=isReset;
            EventBus.getDefault().post(screenBean);
            onBackPressed();
        });
    }

    @Override
    public void initData() {
        // These defaults match preset 0, which setSelecte(0) highlights below, so confirming at
        // once sends today's range.
        screenBean.isReset=isReset;
        screenBean.timeInfo = "今日";
        screenAdapter = new ReconciliationsScreenAdapter(ReconciliationsScreenActivity.this, MessageUtils.getReconciliationScreenTime());
        recyclerTime.setLayoutManager(new GridLayoutManager(ReconciliationsScreenActivity.this, 3));
        recyclerTime.setAdapter(screenAdapter);
        screenAdapter.setSelecte(0);
        screenAdapter.setOnClickItemListener(new OnClickItemListener() {
            @Override
            public void onClick(View view, int position) {
                screenAdapter.setSelecte(position);
                // Any preset tap cancels a pending reset, so that confirm copies the new times
                // into the bean.
                isReset = false;
                switch (position) {
                    case 0:
                        screenBean.timeInfo = "今日";
                        tvStartTime.setText(DateUtils.getNoHourDay());
                        tvEndTime.setText(DateUtils.getNoHourDay3());
                        break;
                    case 1:
                        screenBean.timeInfo = "昨日";
                        tvStartTime.setText(DateUtils.getTimesmorning());
                        tvEndTime.setText(DateUtils.getTimesmorningNoHour());
                        break;
                    case 2:
                        screenBean.timeInfo = "近三日";
                        tvStartTime.setText(DateUtils.get3Day());
                        tvEndTime.setText(DateUtils.getNoHourDay3());
                        break;
                    case 3:
                        screenBean.timeInfo = "近7日";
                        tvStartTime.setText(DateUtils.get7Day());
                        tvEndTime.setText(DateUtils.getNoHourDay3());
                        break;
                    case 4:
                        screenBean.timeInfo = "本月";
                        // Calendar months count from 0, so month index 2 becomes "3", is padded to
                        // "03", and gives a start text of YYYY-03-01 00:00:00.
                        String mouth = String.valueOf(end.get(Calendar.MONTH) + 1);
                        if (mouth.length() == 1) {
                            mouth = "0" + mouth;
                        }
                        String s_time = end.get(Calendar.YEAR) + "-" +
                                mouth + "-" + "01 00:00:00";
                        tvStartTime.setText(s_time);
                        tvEndTime.setText(DateUtils.getNoHourDay3());
                        break;
                    case 5:
                        screenBean.timeInfo = "上月";
                        tvStartTime.setText(DateUtils.getLastMonth(end));
                        tvEndTime.setText(DateUtils.getBeforeMonthLastDay());
                        break;
                }

            }
        });
    }

    /**
     * 弹出时间 选择框
     * 开始时间
     */
    private void showStartTimePickerView() {
        TimePickerBuilder builder = new TimePickerBuilder(ReconciliationsScreenActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
                String time = simpleDateFormat.format(date);
                time.split("年")[1]
                        .split("月")[1]
                        .split("日")[1]
                        .split("时")[1]
                        .split("分")[1]
                        .split("秒");
                // These replacements turn the picker's yyyy年MM月dd日 HH时mm分ss秒 text into yyyy-MM-dd
                // HH:mm:ss.
                time = time.replace("年", "-");
                time = time.replace("月", "-");
                time = time.replace("日", "");
                time = time.replace("时", ":");
                time = time.replace("分", ":");
                time = time.replace("秒", "");
                // A result that differs from the stored today string sets the preset selection to
                // -1, which clickConfirm treats as a custom range.
                if (!startTime.equals(time)) {
                    screenAdapter.setSelecte(-1);
                }
                isReset =false;
                tvStartTime.setText(time);
            }

        });
        // setDate(end) opens the wheels at now, and setRangDate limits choices to the span from
        // start to now.
        TimePickerView pvTime = builder.setType(type)
                .setDate(end)
                .setRangDate(start, end)
                .build();
        pvTime.show();
    }

    /**
     * 弹出时间 选择框
     * 结束时间
     */
    private void showEndTimePickerView() {
        TimePickerBuilder builder = new TimePickerBuilder(ReconciliationsScreenActivity.this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒");
                String time = simpleDateFormat.format(date);
                time.split("年")[1]
                        .split("月")[1]
                        .split("日");
                time = time.replace("年", "-");
                time = time.replace("月", "-");
                time = time.replace("日", "");
                time = time.replace("时", ":");
                time = time.replace("分", ":");
                time = time.replace("秒", "");
                // Unlike the start picker, this compares against the end time currently shown, so
                // picking the same end keeps the preset highlighted.
                if (!tvEndTime.getText().toString().equals(time)) {
                    screenAdapter.setSelecte(-1);
                }
                isReset =false;
                tvEndTime.setText(time);
            }

        });
        TimePickerView pvTime = builder.setType(type)
                .setDate(end)
                .setRangDate(start, end)
                .build();
        pvTime.show();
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
        // Shows today's start with getDay() as the end, unlike preset 0, which uses
        // getNoHourDay3(), and highlights preset 0.
        isReset=true;
        tvStartTime.setText(DateUtils.getNoHourDay());
        tvEndTime.setText(DateUtils.getDay());
        screenAdapter.setSelecte(0);
    }

    @OnClick(R.id.bt_confirm)
    public void clickConfirm() {
        // Entered when no preset is selected or the end text is empty. A non-empty end here means
        // a custom range, which is copied, labelled and posted. An empty end only shows a toast
        // and keeps the screen open.
        if (screenAdapter.getSelecte() == -1 || TextUtils.isEmpty(tvEndTime.getText().toString())) {
            if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {
                if (screenAdapter.getSelecte() == -1) {
                    screenBean.timeInfo = "自定义时间";
                }
                screenBean.endTime = tvEndTime.getText().toString();
                screenBean.startTime = tvStartTime.getText().toString();
                screenBean.isReset=isReset;
                EventBus.getDefault().post(screenBean);
                onBackPressed();
            } else {
                ToastUtils.showToast("请选择时间/时间段进行筛选");
            }
        } else {
            // A preset is selected and the end is filled: the times are copied unless a reset is
            // pending.
            if(!isReset) {
                screenBean.endTime = tvEndTime.getText().toString();
                screenBean.startTime = tvStartTime.getText().toString();
            }
            if (screenAdapter.getSelecte() == -1) {
                screenBean.timeInfo = "自定义时间";
            }
            screenBean.isReset=isReset;
            EventBus.getDefault().post(screenBean);
            onBackPressed();
        }
    }
}
