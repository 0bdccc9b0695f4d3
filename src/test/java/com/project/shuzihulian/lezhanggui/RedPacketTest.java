/*
 * Exercises the cashier red packet flow from end to end under Robolectric. Real screens are driven
 * through the Screens helpers while the shared StandInApp.backend answers requests, and the tests
 * also seed that backend or read it directly to check what was stored. Each test signs in first,
 * so the backend rows keyed by personId (1001 for the cashier, 1005 for the merchant) decide what
 * the screens show. Started activities queue up across the whole app, so clearStarts runs just
 * before any action whose started screen is asserted, and Screens.follow then opens that screen
 * from its intent.
 */
package com.project.shuzihulian.lezhanggui;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Switch;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.project.shuzihulian.lezhanggui.ui.HomeActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.MyActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.OpenOnOffActivity;
import com.project.shuzihulian.lezhanggui.ui.redpacket.CashierRedPacketActivity;
import com.project.shuzihulian.lezhanggui.ui.redpacket.CashierRedPacketResultActivity;
import com.project.shuzihulian.lezhanggui.ui.redpacket.CashierRedPacketRuleActivity;
import com.project.shuzihulian.lezhanggui.ui.redpacket.CashierRedPacketWithdrawActivity;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J25 cashier red packets: the red packet screen, the withdrawal and the switch, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    @Test
    public void redPacketScreenShowsTheTotalsPagesTheRecordsAndBindsAnAccount() {
        CashierRedPacketActivity red = openFromHome();
        // Seeded for the cashier: 16 red packets (22.00), one withdrawal of 10.00 and one that failed.
        Screens.await(() -> "12.00".equals(Screens.text(red, R.id.tv_withdraw_money)));
        // These checks rely on the balance await above: 22.00 earned less the one 10.00 withdrawal
        // that went through gives 12.00, and the failed withdrawal is not subtracted.
        assertEquals("22.00元", Screens.text(red, R.id.tv_add_money));
        assertEquals("10.00元", Screens.text(red, R.id.tv_add_withdraw));
        assertEquals("收款返红包", Screens.text(red, R.id.iv_red));
        // The first page holds 15 of the 16 seeded records, newest first.
        Screens.await(() -> rows(red).size() == 15);
        assertEquals("收款红包\n2025-11-16 10:45:00\n1.50\n", rows(red).get(0));

        SmartRefreshLayout refresh = red.findViewById(R.id.smart_refresh);
        // A nested scroll with a dy of 1 on the list makes SmartRefreshLayout load more, which
        // fetches the next page holding the sixteenth and oldest record.
        refresh.onNestedScroll(red.findViewById(R.id.recycler_view), 0, 0, 0, 1);
        Screens.await(() -> rows(red).size() == 16);
        assertEquals("收款红包\n2025-11-01 10:00:00\n1.20\n", rows(red).get(15));
        // A further load finds nothing left, so only a toast appears and the list stays at 16
        // rows.
        refresh.onNestedScroll(red.findViewById(R.id.recycler_view), 0, 0, 0, 1);
        assertEquals("暂无更多数据了", Screens.lastToast());

        // Switching to the withdrawal records replaces the rows with the two seeded withdrawals;
        // the failed one shows a status text where an amount would be.
        Screens.click(red, R.id.tv_withdraw_list);
        Screens.await(() -> rows(red).size() == 2);
        assertEquals("提现到支付宝\n2025-11-12 18:00:00\n提现失败，已退回\n", rows(red).get(0));
        assertEquals("提现到支付宝\n2025-11-10 18:00:00\n10.00\n", rows(red).get(1));

        // Tapping the red packet label opens the rules screen, whose text arrives asynchronously,
        // hence the wait.
        Screens.click(red, R.id.iv_red);
        CashierRedPacketRuleActivity rule = Screens.follow(red, CashierRedPacketRuleActivity.class);
        Screens.await(() -> Screens.text(rule, R.id.tv_red_packet_rule).startsWith("活动期间"));

        // The menu's entry binds an account and stays on this screen.
        clearStarts();
        // The right-hand button opens a popup window, and its tvHelpCenter entry is clicked
        // straight from the latest popup's content view.
        Screens.click(red, R.id.tv_right);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tvHelpCenter).performClick();
        Screens.await(() -> "绑定/解绑成功".equals(Screens.lastToast()));
        // The bind is checked in the redAccounts row for person 1001, not only through the toast.
        assertEquals("张收银", StandInApp.backend.find("redAccounts", "personId", "1001").get("accountName").getAsString());
        // Starts were cleared just before, so a null here shows that the bind launched no screen.
        assertNull(Shadows.shadowOf(red).getNextStartedActivity());
    }

    /**
     * Withdraws the whole 12.00 balance. Confirming the dialog binds the account and opens the
     * withdraw screen, the SMS code read from redCashCodes completes the withdrawal, and the red
     * packet screen then shows the new withdrawal.
     */
    @Test
    public void withdrawingBindsTheAccountThenTakesTheBalanceWithTheSmsCode() {
        CashierRedPacketActivity red = openFromHome();
        Screens.await(() -> "12.00".equals(Screens.text(red, R.id.tv_withdraw_money)));
        clearStarts();
        Screens.click(red, R.id.btn_withdraw);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        Screens.await(() -> Shadows.shadowOf(red).peekNextStartedActivity() != null);
        CashierRedPacketWithdrawActivity withdraw = Screens.follow(red, CashierRedPacketWithdrawActivity.class);
        // The withdraw screen gets the balance and the account name from the intent built by the
        // red packet screen.
        assertEquals("12.00", Screens.text(withdraw, R.id.tv_money));
        assertEquals("张收银", Screens.text(withdraw, R.id.tv_name));

        Dialog sms = askCode(withdraw);
        // The dialog shows the signed-in phone number in masked form.
        assertEquals("发送至手机号：138****0101", ((TextView) sms.findViewById(R.id.tv_numbers)).getText().toString());
        clearStarts();
        // The correct code is read from the backend, where sending it stored a row under personId
        // 1001.
        commit(sms, StandInApp.backend.find("redCashCodes", "personId", "1001").get("code").getAsString());
        Screens.await(() -> Shadows.shadowOf(withdraw).peekNextStartedActivity() != null);
        CashierRedPacketResultActivity result = Screens.follow(withdraw, CashierRedPacketResultActivity.class);
        assertTrue(Screens.text(result).contains("提现申请已提交"));
        // On success the withdraw screen finishes itself as it starts the result screen.
        assertTrue(withdraw.isFinishing());
        // The newest funds row is the last one in the list; type "0" marks a withdrawal, the same
        // value the next test seeds for one.
        JsonObject cash = last(StandInApp.backend.where("redFunds", "personId", "1001"));
        assertEquals("0", cash.get("type").getAsString());
        assertEquals("12.00", cash.get("amount").getAsString());

        // Done: the red packet screen shows the balance gone and the withdrawal first in its records.
        Screens.click(result, R.id.tv_result_complete);
        // Both conditions are awaited because the balance and the records reload separately after
        // the result screen's complete button is pressed.
        Screens.await(() -> "0.00".equals(Screens.text(red, R.id.tv_withdraw_money)) && rows(red).size() == 3);
        // The withdrawn total becomes 10.00 + 12.00 = 22.00, and the new record, stamped with the
        // backend's recordTime, heads the list.
        assertEquals("22.00元", Screens.text(red, R.id.tv_add_withdraw));
        assertTrue(rows(red).get(0).startsWith("提现到支付宝\n" + cash.get("recordTime").getAsString() + "\n12.00"));
    }

    /**
     * Seeds a bound account, opens the withdraw screen from a hand-built intent, and sends a wrong
     * code. It then spends the balance behind the screen's back and sends the right code; both
     * refusals keep the dialog open and start nothing.
     */
    @Test
    public void takeCashRefusesAWrongCodeAndABalanceAlreadyTaken() {
        Backend backend = StandInApp.backend;
        Screens.signIn("13800000101", "123456");
        JsonObject account = new JsonObject();
        account.addProperty("personId", "1001");
        account.addProperty("account", "2088000000000001");
        account.addProperty("accountName", "张收银");
        // The account row is added directly, so the withdraw screen needs no bind step.
        backend.list("redAccounts").add(account);
        // The intent that the red packet screen builds.
        Intent intent = new Intent();
        intent.putExtra("account", "2088000000000001");
        intent.putExtra("image", "");
        intent.putExtra("name", "张收银");
        intent.putExtra("money", "12.00");
        CashierRedPacketWithdrawActivity withdraw = Screens.open(CashierRedPacketWithdrawActivity.class, intent);
        Dialog sms = askCode(withdraw);
        clearStarts();
        String code = backend.find("redCashCodes", "personId", "1001").get("code").getAsString();
        // Counting redFunds before any commit lets the test show that refused commits store
        // nothing.
        int funds = backend.list("redFunds").size();

        // The wrong code is chosen so it always differs from the real one: "111111" if the real
        // code is "000000", otherwise "000000".
        commit(sms, code.equals("000000") ? "111111" : "000000");
        Screens.await(() -> "验证码错误".equals(Screens.lastToast()));
        assertTrue(sms.isShowing());
        assertEquals(funds, backend.list("redFunds").size());

        // Meanwhile the balance was taken elsewhere.
        JsonObject taken = new JsonObject();
        // A type "0" row for the full 12.00 leaves no balance, so the right code is now refused
        // for lack of funds.
        taken.addProperty("personId", "1001");
        taken.addProperty("type", "0");
        taken.addProperty("amount", "12.00");
        taken.addProperty("takeStatus", "1");
        backend.list("redFunds").add(taken);
        commit(sms, code);
        Screens.await(() -> "可提现余额不足".equals(Screens.lastToast()));
        assertTrue(sms.isShowing());
        assertNull(Shadows.shadowOf(withdraw).getNextStartedActivity());
        // The one extra row is the one seeded above; the refused commit added none.
        assertEquals(funds + 1, backend.list("redFunds").size());
    }

    /**
     * Signs in as merchant 1005, whose switch starts off, and turns the switch on through the
     * personal centre and the activity switch screen. It then checks the stored value, and the
     * home grid after a fresh sign-in.
     */
    @Test
    public void merchantTurnsTheRedPacketSwitchOnAndItsGridShowsTheEntry() {
        HomeActivity home = Screens.signIn("13800000105", "123456");
        // Sign-in stores the switch value in SPUtils; waiting for "0" makes sure it has arrived
        // before the grid is read.
        Screens.await(() -> "0".equals(SPUtils.getString(SPUtils.ACTIVITYSWITCH)));
        assertFalse(Screens.grid(home).contains("收银红包"));
        Screens.clickRow(home, R.id.recycler, "个人中心");
        MyActivity my = Screens.follow(home, MyActivity.class);
        Screens.clickRow(my, R.id.my_recycler, "活动开关");
        OpenOnOffActivity onOff = Screens.follow(my, OpenOnOffActivity.class);
        Switch switchs = onOff.findViewById(R.id.switchs);
        assertFalse(switchs.isChecked());

        // Clicking toggles the switch, and the success toast confirms the backend's reply.
        Screens.click(onOff, R.id.switchs);
        Screens.await(() -> "操作成功".equals(Screens.lastToast()));
        assertTrue(switchs.isChecked());
        assertEquals("1", StandInApp.backend.find("redSwitch", "personId", "1005").get("activitySwitch").getAsString());

        // The entry is checked in the grid of a new sign-in, not on the earlier home screen.
        HomeActivity again = Screens.signIn("13800000105", "123456");
        Screens.await(() -> Screens.grid(again).contains("收银红包"));
    }

    /**
     * Signs in as the cashier and waits for the red packet entry in the home grid before tapping
     * its row.
     */
    private static CashierRedPacketActivity openFromHome() {
        HomeActivity home = Screens.signIn("13800000101", "123456");
        Screens.await(() -> Screens.grid(home).contains("收银红包"));
        Screens.clickRow(home, R.id.recycler, "收银红包");
        return Screens.follow(home, CashierRedPacketActivity.class);
    }

    /** Sends the SMS code from the withdraw screen and returns the dialog that asks for it. */
    private static Dialog askCode(CashierRedPacketWithdrawActivity withdraw) {
        // The SMS dialog is recognised by its editWechat field, so an older dialog that is still
        // reported as the latest is not returned.
        Screens.click(withdraw, R.id.btn_withdraw);
        Screens.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.editWechat) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Started screens queue up app-wide: only what follows counts. */
    private static void clearStarts() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /**
     * Fills in the code and presses btCommit without running the looper; callers await the
     * outcome.
     */
    private static void commit(Dialog sms, String code) {
        ((TextView) sms.findViewById(R.id.editWechat)).setText(code);
        sms.findViewById(R.id.btCommit).performClick();
    }

    /** The texts of every row of the red packet screen's list, laid out as the user sees them. */
    private static List<String> rows(CashierRedPacketActivity red) {
        return Screens.rows(red.findViewById(R.id.recycler_view));
    }

    /**
     * Returns the final element; an empty list throws IndexOutOfBoundsException.
     */
    private static JsonObject last(List<JsonObject> rows) {
        return rows.get(rows.size() - 1);
    }
}
