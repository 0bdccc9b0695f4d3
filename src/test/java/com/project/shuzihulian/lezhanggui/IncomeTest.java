/*
 * Drives the income and withdrawal screens through Robolectric against StandInApp.backend and
 * checks both what the screens show and what the backend records. Each test signs in as the
 * merchant with personId 1005, then reaches the screens from the "my" screen through openIncome or
 * openDialog. account() returns that merchant's withdrawal-account record. Tests change its
 * status, statusD0 and fromHour fields between taps and expect the app's next request to see them.
 * Those changes carry over from step to step, so the order of steps within a test matters.
 */
package com.project.shuzihulian.lezhanggui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.project.shuzihulian.lezhanggui.ui.HomeActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.MyActivity;
import com.project.shuzihulian.lezhanggui.ui.home.tixian.GiveDetailsActivity;
import com.project.shuzihulian.lezhanggui.ui.home.tixian.TiXianActivity;
import com.project.shuzihulian.lezhanggui.ui.home.tixian.TiXianDetailedActivity;
import com.project.shuzihulian.lezhanggui.ui.home.tixian.TiXianResultActivity;
import com.project.shuzihulian.lezhanggui.ui.home.tixian.ToDayIncomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** J16 today's income and instant withdrawal, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class IncomeTest {

    @Test
    public void merchantWithdrawsFromTodaysIncome() {
        // The home screen of the signed-in merchant opens the "my" screen through a row of its
        // recycler, and the income screen is reached from there.
        HomeActivity home = Screens.signIn("13800000105", "123456");
        Screens.clickRow(home, R.id.recycler, "个人中心");
        MyActivity my = Screens.next(home, MyActivity.class);
        ToDayIncomeActivity income = openIncome(my, ToDayIncomeActivity.class);
        // The seeded account holds a balance of 3260.50, which the withdrawal below lowers.
        assertEquals("249.5", Screens.text(income, R.id.tv_today_income));
        assertEquals("3260.50", Screens.text(income, R.id.tv_account_balance));

        Screens.click(income, R.id.bt_tixian);
        TiXianActivity tiXian = Screens.next(income, TiXianActivity.class);
        assertEquals("中国工商银行", Screens.text(tiXian, R.id.tv_bank_name));
        // The fee rate shown here is 0.5%, which the dialog figures below apply.
        assertEquals("提现申请（收取0.5%手续费）", Screens.text(tiXian, R.id.tv_tixian_rate));
        Screens.type(tiXian, R.id.edit_tixian_money, "1200");
        Screens.click(tiXian, R.id.bt_tixian);
        // Tapping the button shows a confirmation dialog rather than a new screen, so its views
        // are read from the latest dialog's decor view.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // For 1200 at 0.5%, the fee is 1200 × 0.005 = 6.0 and the amount that arrives is 1200 −
        // 6.0 = 1194.0.
        assertEquals("6.0元", ((TextView) dialog.findViewById(R.id.tv_poundage)).getText().toString());
        assertEquals("1194.0元", ((TextView) dialog.findViewById(R.id.tv_daozhang_price)).getText().toString());
        assertEquals("3次", ((TextView) dialog.findViewById(R.id.tv_tixian_number)).getText().toString());
        dialog.findViewById(R.id.bt_continue_tixian).performClick();
        TiXianResultActivity result = Screens.next(tiXian, TiXianResultActivity.class);
        assertEquals("提交成功", Screens.text(result, R.id.tv_title));

        // After submission the backend's records are checked as well as the screen: the balance
        // drops by the full amount, 3260.50 − 1200 = 2060.50, and one withdrawal row holds the
        // same fee and net amount with two decimals.
        Backend backend = StandInApp.backend;
        assertEquals("2060.50", account().get("balance").getAsString());
        List<JsonObject> made = backend.where("withdrawals", "withdrawMoney", "1200.00");
        assertEquals(1, made.size());
        assertEquals("6.00", made.get(0).get("withdrawCost").getAsString());
        assertEquals("1194.00", made.get(0).get("getMoneyCount").getAsString());
        // The result screen's right-hand button closes the whole withdrawal chain, so reopening
        // the income screen must show the new balance fetched again.
        Screens.click(result, R.id.tv_right);
        assertTrue(income.isFinishing() && tiXian.isFinishing() && result.isFinishing());
        assertEquals("2060.50", Screens.text(openIncome(my, ToDayIncomeActivity.class), R.id.tv_account_balance));
    }

    @Test
    public void eachAccountStateLeadsWhereTheAppTellsItApart() {
        Screens.signIn("13800000105", "123456");
        // This test opens the "my" screen directly instead of going through home, since only the
        // account-state routing is under test.
        MyActivity my = Screens.open(MyActivity.class);

        // Each status is set just before the tap, and the tap's route is checked: a dialog, the
        // result screen with a "type" extra, or the result screen with an error text.
        account().addProperty("status", "corporate");
        assertTrue(openDialog(my).contains("当前结算账号为对公账号"));
        account().addProperty("status", "applied");
        assertEquals("等待处理", openIncome(my, TiXianResultActivity.class).getIntent().getStringExtra("type"));
        account().addProperty("status", "rejected");
        assertEquals("您的账户状态异常，请联系客服人员处理！", Screens.text(openIncome(my, TiXianResultActivity.class), R.id.tv_state_details));

        account().addProperty("status", "opened");
        // Setting fromHour one past the current hour puts the current time before the withdrawal
        // window, so the income screen explains the hours and disables its button.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        account().addProperty("fromHour", hour + 1);
        ToDayIncomeActivity closedHours = openIncome(my, ToDayIncomeActivity.class);
        assertEquals("亲，每日8点—12点才可以提现哦", Screens.text(closedHours, R.id.tv_details));
        assertFalse(closedHours.findViewById(R.id.bt_tixian).isEnabled());
        // Setting fromHour to 0 opens the window again. Three withdrawals stamped with
        // Backend.now() then reach the daily limit, so the screen shows the limit text instead of
        // the hours text.
        account().addProperty("fromHour", 0);
        for (int i = 0; i < 3; i++) {
            JsonObject made = new JsonObject();
            made.addProperty("personId", "1005");
            made.addProperty("withdrawMoney", "10.00");
            made.addProperty("createTime", Backend.now());
            StandInApp.backend.list("withdrawals").add(made);
        }
        assertEquals("亲，每天最多只能提现3次哦", Screens.text(openIncome(my, ToDayIncomeActivity.class), R.id.tv_details));

        // A notOpened account gets a dialog whose confirm button submits an application, which
        // moves the status to applied and shows the result screen.
        account().addProperty("status", "notOpened");
        assertTrue(openDialog(my).contains("您当前尚未开通秒到提现业务"));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        assertEquals("提交成功", Screens.text(Screens.next(my, TiXianResultActivity.class), R.id.tv_title));
        assertEquals("applied", account().get("status").getAsString());

        // An opened account whose statusD0 is "1" gets a different dialog. Confirming it sets
        // statusD0 back to "0" and goes on to the income screen.
        account().addProperty("status", "opened");
        account().addProperty("statusD0", "1");
        assertTrue(openDialog(my).contains("您当前尚未开启秒到提现业务"));
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_confirm).performClick();
        Screens.next(my, ToDayIncomeActivity.class);
        assertEquals("0", account().get("statusD0").getAsString());
    }

    @Test
    public void instantWithdrawalIsSwitchedOffAndOnAgain() {
        Screens.signIn("13800000105", "123456");
        // The withdrawal window is closed here on purpose, so that after the switch is turned back
        // on the button still stays disabled.
        account().addProperty("fromHour", Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1);
        ToDayIncomeActivity income = openIncome(Screens.open(MyActivity.class), ToDayIncomeActivity.class);

        // The first tap turns instant withdrawal off: statusD0 becomes "1" and the switch shows
        // mipmap g. The toast is awaited because the change goes through a backend request.
        Screens.click(income, R.id.img_off);
        Screens.await(() -> "您已关闭秒到提现".equals(Screens.lastToast()));
        assertEquals("1", account().get("statusD0").getAsString());
        assertEquals(R.mipmap.g, switchImage(income));

        // The second tap turns it back on: statusD0 becomes "0" and the switch shows mipmap k.
        Screens.click(income, R.id.img_off);
        Screens.await(() -> "您已成功开通秒到提现".equals(Screens.lastToast()));
        assertEquals("0", account().get("statusD0").getAsString());
        assertEquals(R.mipmap.k, switchImage(income));
        assertFalse(income.findViewById(R.id.bt_tixian).isEnabled());
    }

    @Test
    public void amountIsCheckedAgainstTheMinimumAndTheBalanceAndTheFeeShown() {
        Screens.signIn("13800000105", "123456");
        ToDayIncomeActivity income = openIncome(Screens.open(MyActivity.class), ToDayIncomeActivity.class);
        Screens.click(income, R.id.bt_tixian);
        TiXianActivity tiXian = Screens.next(income, TiXianActivity.class);
        // Each refused amount puts an error text under the field: 0.5 is below the 1-yuan minimum,
        // and 3260.51 is one cent over the 3260.50 balance.
        Object[][] refused = {{"0.5", "请输入1元以上金额"}, {"3260.51", "金额已超过可提现余额"}};
        for (Object[] amount : refused) {
            Screens.type(tiXian, R.id.edit_tixian_money, (String) amount[0]);
            assertEquals(amount[1], Screens.text(tiXian, R.id.tv_income));
            // The dialog seen before the tap is kept, so that assertSame proves a refused amount
            // opens no new dialog.
            Dialog before = ShadowDialog.getLatestDialog();
            Screens.click(tiXian, R.id.bt_tixian);
            assertSame(before, ShadowDialog.getLatestDialog());
        }
        // Each row gives an amount, the fee text and the net text that the dialog must show. For
        // example, 2000 × 0.005 = 10.0 leaves 1990.0, and 1234.56 × 0.005 = 6.1728 shows as 6.17,
        // leaving 1228.39.
        String[][] fees = {{"1000", "0.5元", "999.5元"}, {"2000", "10.0元", "1990.0元"}, {"1234.56", "6.17元", "1228.39元"}};
        for (String[] fee : fees) {
            Screens.type(tiXian, R.id.edit_tixian_money, fee[0]);
            Screens.click(tiXian, R.id.bt_tixian);
            View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
            assertEquals(fee[1], ((TextView) dialog.findViewById(R.id.tv_poundage)).getText().toString());
            assertEquals(fee[2], ((TextView) dialog.findViewById(R.id.tv_daozhang_price)).getText().toString());
            // Each dialog is cancelled before the next amount, and the check after the loop
            // confirms that cancelling created no withdrawal record.
            dialog.findViewById(R.id.tv_cancel).performClick();
        }
        assertNull(StandInApp.backend.find("withdrawals", "withdrawMoney", "1000.00"));
    }

    @Test
    public void detailListsTodaysBillsByStoreAndCashier() {
        Screens.signIn("13800000105", "123456");
        ToDayIncomeActivity income = openIncome(Screens.open(MyActivity.class), ToDayIncomeActivity.class);
        // The income screen's right-hand text reads as a detail link; the tap below opens the bill
        // list.
        assertTrue(Screens.text(income).contains("明细\n"));
        Screens.click(income, R.id.tv_right);
        TiXianDetailedActivity detail = Screens.next(income, TiXianDetailedActivity.class);
        RecyclerView rows = detail.findViewById(R.id.recycler_group);
        // The bills load asynchronously, so the test waits for an adapter with all 7 of today's
        // bills before reading the first row.
        Screens.await(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 7);
        assertTrue(Screens.rows(rows).get(0).contains("15:45:00\n￥ 20.00\n交易关闭\n"));

        // The click sits inside the wait, so it repeats until the store list has loaded its 3
        // entries, which then drop down.
        Screens.await(() -> {
            Screens.click(detail, R.id.bt_all_store);
            return ((ListView) detail.findViewById(R.id.list_frame_left)).getCount() == 3;
        });
        // Choosing one store narrows the 7 bills to 6.
        pick(detail, R.id.list_frame_left, "乐掌柜一号店");
        Screens.await(() -> rows.getAdapter().getItemCount() == 6);
        Screens.await(() -> {
            Screens.click(detail, R.id.bt_all_cashier);
            return ((ListView) detail.findViewById(R.id.list_frame_zhong)).getCount() == 5;
        });
        // Choosing a cashier within that store narrows them to 4 and writes the cashier's name on
        // the button. Going back to all cashiers restores 6, because the store filter stays in
        // place.
        pick(detail, R.id.list_frame_zhong, "张收银");
        Screens.await(() -> rows.getAdapter().getItemCount() == 4);
        assertEquals("张收银", ((TextView) detail.findViewById(R.id.bt_all_cashier)).getText().toString());
        Screens.click(detail, R.id.bt_all_cashier);
        pick(detail, R.id.list_frame_zhong, "所有收银员");
        Screens.await(() -> rows.getAdapter().getItemCount() == 6);
    }

    @Test
    public void oneWithdrawalShowsItsAmountsAndWhetherItWasPaidOut() {
        Screens.signIn("13800000105", "123456");
        // The details screen is opened straight from an Intent with a store, a withdrawal id and a
        // code. Record 3001 was paid out and record 3002 failed.
        GiveDetailsActivity paid = Screens.open(GiveDetailsActivity.class, new Intent()
                .putExtra("storeId", "11").putExtra("withDrawId", "3001").putExtra("code", 105));
        // The amounts arrive asynchronously. For the paid record, 800.00 minus a 0.50 cost gives
        // 799.50 received, and the time field ends with the payout time.
        Screens.await(() -> Screens.text(paid, R.id.tv_total_money).equals("800.00"));
        assertEquals("￥799.50", Screens.text(paid, R.id.tv_getMoneyCount));
        assertEquals("￥0.50", Screens.text(paid, R.id.tv_withdrawCost));
        assertTrue(Screens.text(paid, R.id.tv_getMoneyTime).endsWith(" 10:20"));

        GiveDetailsActivity failed = Screens.open(GiveDetailsActivity.class, new Intent()
                .putExtra("storeId", "11").putExtra("withDrawId", "3002").putExtra("code", 105));
        // For a failed withdrawal, the time field holds the failure text instead of a time.
        Screens.await(() -> Screens.text(failed, R.id.tv_getMoneyTime).equals("提现失败"));
        assertEquals("1500.00", Screens.text(failed, R.id.tv_total_money));
    }

    private static JsonObject account() {
        // Looks up the withdrawal account of personId 1005, the merchant the tests sign in as.
        return StandInApp.backend.find("withdrawAccounts", "personId", "1005");
    }

    /** Taps "提现秒到" on the "my" screen and opens the screen that the stand-in's answer leads to. */
    private static <T extends Activity> T openIncome(MyActivity my, Class<T> expected) {
        // The row is found by its label, not by its position, so openIncome works whatever order
        // the rows are in.
        Screens.clickRow(my, R.id.my_recycler, "提现秒到");
        return Screens.next(my, expected);
    }

    /** Taps "提现秒到" and returns the text of the dialog that it shows. */
    private static String openDialog(MyActivity my) {
        // The dialog seen before the tap is kept, so the wait ends only on a dialog that this tap
        // created, not on one left over from an earlier step.
        Dialog before = ShadowDialog.getLatestDialog();
        Screens.clickRow(my, R.id.my_recycler, "提现秒到");
        Screens.await(() -> ShadowDialog.getLatestDialog() != before);
        return Screens.text(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static int switchImage(Activity screen) {
        // Reads the resource id the switch drawable was created from, so the on and off images can
        // be compared as mipmap ids.
        return Shadows.shadowOf(((ImageView) screen.findViewById(R.id.img_off)).getDrawable()).getCreatedFromResId();
    }

    private static void pick(Activity screen, int listId, String label) {
        ListView list = screen.findViewById(listId);
        for (int i = 0; i < list.getCount(); i++) {
            if (label.equals(list.getItemAtPosition(i))) {
                // The item is clicked with a null view, using its position as both position and
                // id, which runs the list's item-click listener as a tap would.
                list.performItemClick(null, i, i);
                return;
            }
        }
        // A missing label fails the test with the label named, instead of leaving the filter
        // unchanged.
        throw new AssertionError("no " + label + " in the list");
    }
}
