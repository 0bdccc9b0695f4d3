/*
 * Lets the user pick a start and end day for a settlement search and hands the choice back over
 * EventBus as a TimBean. Both text views start with the part of DateUtils.getTimesmorning() before
 * its first space. The two pickers write "yyyy-MM-dd" strings into them, limited to the range held
 * in start and end. Confirm reads those strings back, rejects a start later than the end, posts a
 * bean with isReset false and closes; the back arrow instead posts isReset true. Reset puts today
 * in the start field and empties the end field, so a new end must be picked before confirm will
 * post.
 */
package com.project.shuzihulian.lezhanggui.ui.home.my.jiesuan;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.project.shuzihulian.lezhanggui.BaseActivity;
import com.project.shuzihulian.lezhanggui.R;
import com.project.shuzihulian.lezhanggui.bean.TimBean;
import com.project.shuzihulian.lezhanggui.utils.DateUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class JieSuanSearchActivity extends BaseActivity {


    @BindView(R.id.tv_start_time)
    TextView tvStartTime;//开始时间
    @BindView(R.id.tv_end_time)
    TextView tvEndTime;//结束时间

    /**
     * Lower bound of both pickers; initViews sets it to month index 1 of the year given, and
     * Calendar counts months from zero.
     */
    private Calendar start;
    /**
     * Upper bound and initial selection of both pickers, and the source of today's year, month and
     * day for reset; it holds the moment initViews ran.
     */
    private Calendar end;
    /**
     * Search start string, set in initViews to the text before the first space of
     * getTimesmorning() and in reSet to the first day of the current month as "yyyy-MM-01".
     */
    private String startTime;

    @Override
    public int getLayoutId() {
        return R.layout.activity_jisuan_search;
    }

    @Override
    public void init() {
        ToastUtils.init(JieSuanSearchActivity.this);
    }

    @Override
    public void initViews() {
        ToastUtils.init(JieSuanSearchActivity.this);
        setTitle("搜索");
        setStatusBarColor(R.color.transparent);

        //开始时间结束时间
        start = Calendar.getInstance();
        start.set(2016, 1, 1);

        end = Calendar.getInstance();

        //开始时间结束时间
        end = Calendar.getInstance();
        start = Calendar.getInstance();
        start.set(2016, 1, 1);

        end.set(end.get(Calendar.YEAR), end.get(Calendar.MONTH), end.get(Calendar.DAY_OF_MONTH));
        String month = String.valueOf(end.get(Calendar.MONTH) + 1);
        if (month.length() == 1) {
            month = "0" + month;
        }


        // Only the text before the first space is kept, because confirm later appends " 00:00:00"
        // to the field text, so the field must not carry a time of its own.
        startTime = DateUtils.getTimesmorning().split(" ")[0];

        Log.e("开始时间=",startTime);
        //默认开始时间
        tvStartTime.setText(DateUtils.getTimesmorning().split(" ")[0]);
        //默认结束时间
        tvEndTime.setText(DateUtils.getTimesmorning().split(" ")[0]);

        // The back arrow posts a TimBean with isReset true before leaving, so the subscriber
        // receives a reset instead of a date range.
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimBean bean = new TimBean();
                bean.isReset = true;//重置
                EventBus.getDefault().post(bean);

                JieSuanSearchActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void initData() {

    }


    /**
     * 选取开始时间
     */
    @OnClick(R.id.tv_start_time)
    public void clickStartTime() {
        showStartTimePickerView();
    }

    /**
     * 选取结束时间
     */
    @OnClick(R.id.tv_end_time)
    public void clickEndTime() {
        showEndTimePickerView();
    }

    /**
     * 重置
     */
    @OnClick(R.id.tv_reset)
    public void reSet() {
        isReset = true;

        //当前月
        String month = String.valueOf(end.get(Calendar.MONTH) + 1);
        if (month.length() != 2) {
            month = "0" + month;
        }
        //当前日
        String day = String.valueOf(end.get(Calendar.DAY_OF_MONTH));
        if (day.length() != 2) {
            day = "0" + day;
        }
        //默认开始时间
        tvStartTime.setText(String.valueOf(end.get(Calendar.YEAR)) + "-" +
                month + "-"
                + day);

        // A fresh Calendar supplies the current month for the search start, so month 7 yields a
        // string ending in "-07-01".
        Calendar mCalendar = Calendar.getInstance();
        String month1 = String.valueOf(mCalendar.get(Calendar.MONTH) + 1);
        if (month1.length() == 1) {
            month1 = "0" + month1;
        }

        //搜索开始时间
        startTime = mCalendar.get(Calendar.YEAR) + "-" + month1 + "-01";

        //去除默认结束时间
        tvEndTime.setText("");
    }

    /**
     * Column switches for both pickers: only the first three, year, month and day, are shown, and
     * the time columns are hidden.
     */
    private boolean[] type = new boolean[]{true, true, true, false, false, false};
    /**
     * Set true by reset and false once confirm posts a range.
     */
    private boolean isReset = true;


    /**
     * 确定
     */
    @OnClick(R.id.tv_confirm)
    public void confirm() {
        // An empty end field means no range was chosen, so nothing is posted.
        if (!TextUtils.isEmpty(tvEndTime.getText().toString())) {

            try {
                // Both days become midnight timestamps through DateUtils.dateToStamp, whose string
                // result is parsed as a long; a ParseException is only logged and the screen stays
                // open.
                long startTime2 = Long.parseLong(DateUtils.dateToStamp(tvStartTime.getText().toString() + " 00:00:00"));
                long endTime2 = Long.parseLong(DateUtils.dateToStamp(tvEndTime.getText().toString() + " 00:00:00"));

                // Together the two tests reject only a start strictly later than the end; equal
                // days pass and give a one-day search.
                if (startTime2 >= endTime2 && startTime2 != endTime2) {
                    ToastUtils.showToast("开始时间不能大于结束时间");
                } else {
                    isReset = false;
                    TimBean bean = new TimBean();
                    bean.startTime = tvStartTime.getText().toString();
                    bean.endTime = tvEndTime.getText().toString();
                    bean.isReset = false;
                    // The bean carries the two displayed strings unchanged, in "yyyy-MM-dd" form.
                    EventBus.getDefault().post(bean);
                    onBackPressed();
                }
            } catch (ParseException e) {
                Log.e("抛出异常", String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
        } else {
            ToastUtils.showToast("请选择时间/时间段进行搜索");
        }
    }

    private void showStartTimePickerView() {
        // Opens on the end day and only allows days between start and end, both set in initViews.
        TimePickerView startTimePicker = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The Chinese year, month and day markers serve as split points for the logged
                // parts. The shown text turns the first two markers into '-' and drops the last,
                // so "yyyy年MM月dd日" becomes "yyyy-MM-dd".
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                String time = sdf.format(date);
                String year = time.split("年")[0];

                Log.e("年=", year);

                String time2 = time.split("年")[1];

                String month = time2.split("月")[0];

                Log.e("月=", month);
                String day = time2.split("月")[1];

                String day2 = day.split("日")[0];

                Log.e("日=", day2);


                //设置时间
                String realTime = time.replace("年", "-").replace("月", "-").replace("日", "");
                tvStartTime.setText(realTime);
            }
        })
                .setType(type)
                .setDate(end)
                .setRangDate(start, end)
                .build();
        startTimePicker.show();
    }

    private void showEndTimePickerView() {
        // Same picker as the start one, but the chosen day goes to the end field.
        TimePickerView endTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
                String time = sdf.format(date);
                String year = time.split("年")[0];
                Log.e("年=", year);
                String time2 = time.split("年")[1];

                String month = time2.split("月")[0];
                Log.e("月=", month);
                String day = time2.split("月")[1];

                String day2 = day.split("日")[0];
                Log.e("日=", day2);

                //设置时间
                tvEndTime.setText(time.replace("年", "-").replace("月", "-").replace("日", ""));
            }
        }).setType(type)
                .setDate(end)
                .setRangDate(start, end)
                .build();
        endTime.show();
    }
}
