/*
 * Covers bill search filters, the reconciliation centre, and its records, vouchers and details.
 * Each test opens the screens through Screens helpers and reads the results from views, EventBus
 * and StandInApp.backend. The search screens post a BillScreenBean on the default EventBus, and
 * Filters collects these in arrival order so tests can index them. The centre's figures, its new
 * reconciliation record and its statement print request are checked against backend data. Print
 * requests are not run as services; prints() reads them from Robolectric's queue of started
 * services. day() works out dates from today, so the expectations follow the clock.
 */
package com.project.shuzihulian.lezhanggui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.project.shuzihulian.lezhanggui.bean.BillScreenBean;
import com.project.shuzihulian.lezhanggui.bean.ReconciliationPrinterBean;
import com.project.shuzihulian.lezhanggui.service.BluetoothConnectService;
import com.project.shuzihulian.lezhanggui.ui.HomeActivity;
import com.project.shuzihulian.lezhanggui.ui.home.bill.BillSearchActivity;
import com.project.shuzihulian.lezhanggui.ui.home.bill.ReconciliationDetailActivity;
import com.project.shuzihulian.lezhanggui.ui.home.bill.ReconciliationRecordActivity;
import com.project.shuzihulian.lezhanggui.ui.home.bill.ReconciliationVouchersActivity;
import com.project.shuzihulian.lezhanggui.ui.home.bill.ReconciliationsActivtiy;
import com.project.shuzihulian.lezhanggui.ui.home.bill.ReconciliationsScreenActivity;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.utils.UrlUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * J12 bill search, J13 reconciliation centre, J14 reconciliation records, vouchers and details,
 * through the app's screens against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ReconciliationTest {

    /** Receives the filters that the search screens post. */
    public static class Filters {
        /**
         * Filters in the order they were posted. Tests index this list by the order of their
         * confirm taps.
         */
        final List<BillScreenBean> posted = new ArrayList<>();

        /**
         * With EventBus's default posting mode this runs on the posting thread during the post, so
         * each filter is in the list as soon as the click returns.
         */
        @Subscribe
        public void on(BillScreenBean filter) {
            posted.add(filter);
        }
    }

    private final Filters filters = new Filters();

    @After
    public void stopListening() {
        // Only tests that registered need this. unregister is guarded because some tests never
        // register.
        if (EventBus.getDefault().isRegistered(filters)) {
            EventBus.getDefault().unregister(filters);
        }
    }

    @Test
    public void billSearchPostsTheChosenPresetAndPayTypeToTheWithdrawalDetails() {
        EventBus.getDefault().register(filters);
        // Type 3 is the value the withdrawal details screen puts in this intent.
        Intent asTiXianDetailedBuildsIt = new Intent().putExtra("type", 3);
        BillSearchActivity search = Screens.open(BillSearchActivity.class, asTiXianDetailedBuildsIt);
        Screens.clickRow(search, R.id.recycler_time, "今日");
        Screens.click(search, R.id.radio_wechat);
        Screens.click(search, R.id.bt_confirm);

        BillScreenBean filter = filters.posted.get(0);
        assertEquals(3, filter.ZhangDanType);
        assertEquals("WeChatPay", filter.payType);
        // A day preset starts at midnight. The end time keeps the current hour and minute with
        // seconds at 59, so only those seconds are fixed.
        assertEquals(day(0) + " 00:00:00", filter.startTime);
        assertTrue(filter.endTime, filter.endTime.matches(day(0) + " \\d\\d:\\d\\d:59"));
        // Confirming closes the search screen.
        assertTrue(search.isFinishing());
    }

    @Test
    public void rangePresetsCoverWholeDaysAndResetWidensTheRange() {
        EventBus.getDefault().register(filters);
        ReconciliationsScreenActivity screen = Screens.open(ReconciliationsScreenActivity.class);
        Screens.clickRow(screen, R.id.recycler_time, "昨日");
        Screens.click(screen, R.id.bt_confirm);
        screen = Screens.open(ReconciliationsScreenActivity.class);
        Screens.clickRow(screen, R.id.recycler_time, "上月");
        Screens.click(screen, R.id.bt_confirm);
        BillSearchActivity search = Screens.open(BillSearchActivity.class, new Intent().putExtra("type", 3));
        Screens.clickRow(search, R.id.recycler_time, "近七日");
        Screens.click(search, R.id.bt_confirm);
        search = Screens.open(BillSearchActivity.class, new Intent().putExtra("type", 3));
        Screens.click(search, R.id.bt_reset);
        Screens.click(search, R.id.bt_confirm);
        // These three presets post filters at indexes 4, 5 and 6, after the four posted above.
        for (String[] preset : new String[][] {{"3", "本月"}, {"3", "上月"}, {"-1", "上月"}}) {
            search = Screens.open(BillSearchActivity.class, new Intent().putExtra("type", Integer.parseInt(preset[0])));
            Screens.clickRow(search, R.id.recycler_time, preset[1]);
            Screens.click(search, R.id.bt_confirm);
        }

        Calendar lastMonth = Calendar.getInstance();
        // The day is set to 1 before going back a month. On the 31st, a month back would otherwise
        // land on a day the earlier month lacks and roll over, e.g. 31 March to 3 March.
        lastMonth.set(Calendar.DAY_OF_MONTH, 1);
        lastMonth.add(Calendar.MONTH, -1);
        String first = new SimpleDateFormat("yyyy-MM-dd").format(lastMonth.getTime());
        // The last day comes from getActualMaximum, so a 28-, 29-, 30- or 31-day month each ends
        // correctly.
        lastMonth.set(Calendar.DAY_OF_MONTH, lastMonth.getActualMaximum(Calendar.DAY_OF_MONTH));
        String last = new SimpleDateFormat("yyyy-MM-dd").format(lastMonth.getTime());
        assertRange(filters.posted.get(0), "昨日", day(1) + " 00:00:00", day(1) + " 23:59:59");
        assertRange(filters.posted.get(1), "上月", first + " 00:00:00", last + " 23:59:59");
        // Seven days end today, so they start six days ago.
        assertEquals(day(6) + " 00:00:00", filters.posted.get(2).startTime);
        // Reset marks the filter and moves the start back to the earliest date the screen allows.
        assertTrue(filters.posted.get(3).isReset);
        assertEquals("2016-01-01 00:00:00", filters.posted.get(3).startTime);
        // substring(0, 8) keeps "yyyy-MM-", so this month's preset starts on day 01.
        assertEquals(day(0).substring(0, 8) + "01 00:00:00", filters.posted.get(4).startTime);
        assertTrue(filters.posted.get(4).endTime.matches(day(0) + " \\d\\d:\\d\\d:59"));
        // subList(5, 7) covers indexes 5 and 6: last month with type 3 and with type -1 give the
        // same whole-day range.
        for (BillScreenBean lastMonthOfBills : filters.posted.subList(5, 7)) {
            assertEquals(first + " 00:00:00", lastMonthOfBills.startTime);
            assertEquals(last + " 23:59:59", lastMonthOfBills.endTime);
        }
    }

    @Test
    public void centreSumsTheChosenDayReconcilesItAndPrintsTheStatement() {
        // Printing is on, so reconciling also sends a statement print request.
        SPUtils.saveBoolean(SPUtils.IS_BluetoothPrinter, true);
        ReconciliationsActivtiy centre = openCentre("13800000105");
        choosePreset(centre, "昨日");
        Screens.await(() -> "3笔".equals(Screens.text(centre, R.id.tv_count)));
        assertEquals(day(1) + " 00:00:00\n" + day(1) + " 23:59:59", Screens.text(centre, R.id.tv_times));
        // Received 35.00 + 88.00 + 18.00 = 141.00. Less the 10.00 refund that is 131.00, and
        // 131.00 − 18.00 cash − 0.43 fee = 112.57 settlement.
        assertEquals("141.00", Screens.text(centre, R.id.tv_today_income));
        List<String> rows = Screens.rows(centre.findViewById(R.id.recycler_order));
        assertTrue(rows.toString(), rows.contains("实收金额(减当前总退款)\n131.00\n"));
        assertTrue(rows.toString(), rows.contains("微信\n1笔\n35.00\n"));
        assertTrue(rows.toString(), rows.contains("云闪付\n1笔\n88.00\n"));
        assertTrue(rows.toString(), rows.contains("现金收款\n1笔\n18.00\n"));
        assertTrue(rows.toString(), rows.contains("退款金额\n1笔\n10.00\n"));
        assertTrue(rows.toString(), rows.contains("预估手续费\n0.43\n"));
        assertTrue(rows.toString(), rows.contains("预估结算金额\n112.57\n"));

        Screens.click(centre, R.id.bt_printer);
        // The print button reconciles first. The toast reports a successful settlement.
        Screens.await(() -> "结账成功".equals(Screens.lastToast()));
        JsonArray records = StandInApp.backend.db.getAsJsonArray("checkAccountRecords");
        // The newest record is the last one in the backend's array.
        JsonObject record = records.get(records.size() - 1).getAsJsonObject();
        assertEquals("1005", record.get("personId").getAsString());
        assertEquals("141.00", record.get("receivedMoney").getAsString());
        assertEquals("1", record.get("refundCount").getAsString());
        assertEquals("18.00", record.get("cashMoney").getAsString());
        List<Intent> prints = prints();
        // Exactly one statement request, because prints() drains the queue of started services.
        assertEquals(1, prints.size());
        Intent print = prints.get(0);
        assertEquals("88.00", ((ReconciliationPrinterBean) print.getSerializableExtra("message")).getUqrcodepayMoney());
        assertEquals(day(1) + " 00:00:00", print.getStringExtra("startTime"));
        // The next reconciliation starts where this one ended.
        Screens.await(() -> (day(1) + " 23:59:59").equals(Screens.text(centre, R.id.tv_last_time)));
    }

    @Test
    public void aRangeBeforeTheLastReconciliationOrLongerThanThreeMonthsIsRefused() {
        ReconciliationsActivtiy centre = openCentre("13800000103");
        // This account's last reconciliation already ended yesterday, so yesterday's range lies
        // before it.
        Screens.await(() -> (day(1) + " 23:59:59").equals(Screens.text(centre, R.id.tv_last_time)));
        choosePreset(centre, "昨日");
        Screens.await(() -> "2笔".equals(Screens.text(centre, R.id.tv_count)));
        Screens.click(centre, R.id.bt_printer);
        Screens.await(() -> "请选择上次交班之后的时间".equals(Screens.lastToast()));
        // The refused reconciliation added no record and sent nothing to print.
        assertEquals(12, StandInApp.backend.db.getAsJsonArray("checkAccountRecords").size());
        assertTrue(prints().isEmpty());

        Screens.click(centre, R.id.rl_time);
        Screens.click(centre, R.id.tv_history_data);
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The history popup fills both ends of the range with the chosen years.
        Screens.clickRow(popup.findViewById(R.id.recycler_record_table), "2016-2020年账单");
        assertEquals("2016-02-01 00:00:00", Screens.text(centre, R.id.tv_last_time2));
        assertEquals("2020-12-31 23:59:59", Screens.text(centre, R.id.tv_now2));
        Screens.click(centre, R.id.tv_confirm);
        // A range of several years is more than three months, so confirming is refused.
        assertEquals("开始时间与结束时间相差不能大于3个月", Screens.lastToast());
        Screens.click(centre, R.id.tv_last_time2);
        // Sets the start's year, month, day and hour. The range up to the same end time is now
        // under three months and is accepted.
        pickTime(2020, 10, 1, 0);
        Screens.click(centre, R.id.tv_confirm);
        Screens.await(() -> "0笔".equals(Screens.text(centre, R.id.tv_count)));
        assertEquals("2020-10-01 00:00:00\n2020-12-31 23:59:59", Screens.text(centre, R.id.tv_times));
    }

    @Test
    public void recordsPageToTheirEndAndARecordShowsAndPrintsItsVoucher() {
        ReconciliationsActivtiy centre = openCentre("13800000105");
        Screens.click(centre, R.id.tv_right);
        ReconciliationRecordActivity records = Screens.follow(centre, ReconciliationRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.recycler_group);
        SmartRefreshLayout layout = records.findViewById(R.id.smart_refresh);
        // The first page holds 10 records.
        Screens.await(() -> list.getAdapter().getItemCount() == 10);
        // A load-more that the network fails takes its page back, so the next one asks for page 2.
        String api = UrlUtils.PATH;
        // An unreachable port makes the load-more request fail. The real path is put back right
        // after the failure toast.
        UrlUtils.PATH = "http://127.0.0.1:1/";
        layout.onNestedScroll(list, 0, 0, 0, 100);
        Screens.await(() -> "对账记录获取失败,请稍候再试".equals(Screens.lastToast()));
        UrlUtils.PATH = api;
        // The user leaves the app while it is in flight: the rows still come and the load-more ends.
        synchronized (StandInApp.backend) {
            layout.onNestedScroll(list, 0, 0, 0, 100);
            Screens.leave(records);
        }
        // The 2 records of page 2 follow the first 10, for 12 in all.
        Screens.await(() -> list.getAdapter().getItemCount() == 12);
        Screens.comeBack(records);
        layout.onNestedScroll(list, 0, 0, 0, 100);
        // A further load-more finds nothing and keeps the count at 12.
        assertEquals("暂无更多数据了", Screens.lastToast());
        assertEquals(12, list.getAdapter().getItemCount());

        // Opens the record that ended yesterday.
        Screens.clickRow(list, day(1));
        ReconciliationVouchersActivity voucher = Screens.follow(records, ReconciliationVouchersActivity.class);
        Screens.await(() -> "¥ 123.00".equals(Screens.text(voucher, R.id.tv_money)));
        assertEquals("乐掌柜一号店", Screens.text(voucher, R.id.tv_name));
        assertEquals("李店长", Screens.text(voucher, R.id.tv_cashier));
        assertEquals(day(1) + " 23:59:59", Screens.text(voucher, R.id.tv_end_time));
        List<String> rows = Screens.rows(voucher.findViewById(R.id.rv));
        assertTrue(rows.toString(), rows.contains("订单金额\n2笔\n123.00\n"));
        assertTrue(rows.toString(), rows.contains("退款(当前总退款)\n1笔\n10.00\n"));
        Screens.click(voucher, R.id.tv_right);
        // The voucher's print button sends its own statement request, read here from the queue of
        // started services.
        ReconciliationPrinterBean statement = (ReconciliationPrinterBean) prints().get(0).getSerializableExtra("message");
        assertEquals("2", statement.getType());
        assertEquals("35.00", statement.getWxpayMoney());
    }

    @Test
    public void detailListsTheRangesOrdersByTheChosenStatus() {
        ReconciliationsActivtiy centre = openCentre("13800000105");
        choosePreset(centre, "昨日");
        Screens.await(() -> "3笔".equals(Screens.text(centre, R.id.tv_count)));
        Screens.click(centre, R.id.lin_roder);
        ReconciliationDetailActivity detail = Screens.follow(centre, ReconciliationDetailActivity.class);
        RecyclerView days = detail.findViewById(R.id.recycler_group);
        // Yesterday's three orders fall into one day group.
        Screens.await(() -> days.getAdapter().getItemCount() == 1);
        String orders = Screens.text(days.getChildAt(0));
        assertTrue(orders, orders.startsWith(day(1) + "\n") && orders.contains("88.00") && orders.contains("35.00") && orders.contains("18.00"));

        status(detail, "退款订单");
        // The refund filter shows the empty view, since the range holds no refund order.
        Screens.await(() -> detail.findViewById(R.id.lin_no_message2).getVisibility() == View.VISIBLE);
        status(detail, "交易成功(含退款)");
        // Choosing successful trades again brings the list back with its one day.
        Screens.await(() -> detail.findViewById(R.id.smart_refresh).getVisibility() == View.VISIBLE);
        assertEquals(1, days.getAdapter().getItemCount());
    }

    /** The statements handed to the Bluetooth service since the last call. */
    private static List<Intent> prints() {
        List<Intent> prints = new ArrayList<>();
        // Each call takes every started intent off the queue, so an intent is seen by only one
        // call.
        for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            // Only BluetoothConnectService intents carrying the "打印对账" extra count as statements.
            if (i.getComponent().getClassName().equals(BluetoothConnectService.class.getName()) && i.hasExtra("打印对账")) {
                prints.add(i);
            }
        }
        return prints;
    }

    /** Signs in and opens the home grid's reconciliation centre, its first figures loaded. */
    private static ReconciliationsActivtiy openCentre(String phone) {
        HomeActivity home = Screens.signIn(phone, "123456");
        Screens.clickRow(home, R.id.recycler, "对账中心");
        ReconciliationsActivtiy centre = Screens.follow(home, ReconciliationsActivtiy.class);
        // Both the order count and the history label must be filled before the centre counts as
        // loaded.
        Screens.await(() -> !Screens.text(centre, R.id.tv_count).isEmpty() && !Screens.text(centre, R.id.tv_history_data).isEmpty());
        return centre;
    }

    /** Opens the time drawer, taps a preset and confirms. */
    private static void choosePreset(ReconciliationsActivtiy centre, String preset) {
        Screens.click(centre, R.id.rl_time);
        Screens.clickRow(centre, R.id.rv_today, preset);
        Screens.click(centre, R.id.tv_confirm);
    }

    private static void status(ReconciliationDetailActivity detail, String status) {
        Screens.click(detail, R.id.drop_order);
        View popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Screens.clickRow(popup.findViewById(R.id.recyclerView), status);
    }

    /** Sets the shown fields of the time picker that is open, in order, and confirms. */
    private static void pickTime(int... values) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> pickers = new ArrayList<>();
        // Pickers are collected depth-first in the order of the view tree, and values are applied
        // in that order. Passing fewer values leaves the later pickers unchanged.
        collect(dialog.getWindow().getDecorView(), pickers);
        for (int i = 0; i < values.length; i++) {
            pickers.get(i).setValue(values[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.await(() -> true);
    }

    private static void collect(View v, List<NumberPicker> into) {
        // A NumberPicker is itself a ViewGroup, so it is checked first and its inner views are not
        // searched.
        if (v instanceof NumberPicker) {
            into.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    private static void assertRange(BillScreenBean filter, String label, String start, String end) {
        // timeInfo holds the preset's label.
        assertEquals(label, filter.timeInfo);
        assertEquals(start, filter.startTime);
        assertEquals(end, filter.endTime);
    }

    /** The date so many days before today, "yyyy-MM-dd". */
    private static String day(int daysAgo) {
        Calendar c = Calendar.getInstance();
        // Counting back through Calendar rolls over month and year ends: day(0) is today, day(1)
        // is yesterday.
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }
}
