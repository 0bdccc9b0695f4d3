/*
 * Tests order details and refunds through the real screens, checking the results both on screen
 * and in the orders and refunds rows of StandInApp.backend. Orders are opened either the way a
 * bill row would open them, through details, or from a scanned receipt via CaptureActivity. The
 * refund helper types an amount, presses the button that opens the password popup and sets the
 * password there. Setting that password is its last step, after which the tests await the
 * resulting toast.
 */
package com.project.shuzihulian.lezhanggui;

import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.project.shuzihulian.lezhanggui.bean.OrderDetailsBean;
import com.project.shuzihulian.lezhanggui.service.BluetoothConnectService;
import com.project.shuzihulian.lezhanggui.ui.HomeActivity;
import com.project.shuzihulian.lezhanggui.ui.home.order.OrderDetailsActivity;
import com.project.shuzihulian.lezhanggui.ui.home.order.OrderRefundActivity;
import com.project.shuzihulian.lezhanggui.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J11 order details, printing and refunds (with the refund by scanned receipt of J9), against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    @Before
    public void setUp() {
        // Runs before every test here and reuses PaymentTest's permission setup for the home
        // screen.
        PaymentTest.allowHomePermissions();
    }

    /**
     * Prints an order and refunds 10.00 of its 25.00. It then checks that the order stays
     * successful and refundable, and that today's income on the home screen drops by exactly 10.
     */
    @Test
    public void orderDetailsPrintAndAPartialRefundIsRecordedAndCounted() {
        HomeActivity home = Screens.signIn("13800000105", "123456");
        TextView income = home.findViewById(R.id.tv_today_income);
        // Income reads "0" until it loads, so waiting for another value captures the baseline for
        // the later comparison.
        Screens.await(() -> !"0".equals(income.getText().toString()));
        double before = Double.parseDouble(income.getText().toString());

        OrderDetailsActivity details = details("202600000001");
        String shown = Screens.text(details);
        // shown is passed as the failure message, so a mismatch prints every text on the screen.
        assertTrue(shown, shown.contains("交易成功") && shown.contains("25.00") && shown.contains("乐掌柜一号店") && shown.contains("张收银"));
        Screens.click(details, R.id.bt_confirm);
        Intent print;
        // Services started earlier are queued as well; the loop discards them until it reaches the
        // intent that carries the print extra.
        do {
            print = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (print.getStringExtra("订单打印") == null);
        assertEquals(BluetoothConnectService.class.getName(), print.getComponent().getClassName());
        // The print intent carries the loaded OrderDetailsBean, and its first data entry must be
        // this order.
        assertEquals("202600000001", ((OrderDetailsBean) print.getSerializableExtra("message")).data.get(0).orderId);

        assertEquals("退款", ((TextView) details.findViewById(R.id.tv_right)).getText().toString());
        Screens.click(details, R.id.tv_right);
        OrderRefundActivity refund = Screens.follow(details, OrderRefundActivity.class);
        refund(refund, "10", "123456");
        Screens.await(() -> "退款成功".equals(Screens.lastToast()));
        assertTrue(refund.isFinishing());
        JsonObject order = StandInApp.backend.find("orders", "orderId", "202600000001");
        // Even a partial refund sets status RefundOrder and records refundMoney as 10.00, with a
        // matching refunds row.
        assertEquals("RefundOrder", order.get("status").getAsString());
        assertEquals("10.00", order.get("refundMoney").getAsString());
        assertEquals("10.00", StandInApp.backend.find("refunds", "orderId", "202600000001").get("refundMoney").getAsString());

        // Refunded in part: still a success, and what is left can still be refunded.
        OrderDetailsActivity again = details("202600000001");
        shown = Screens.text(again);
        assertTrue(shown, shown.contains("交易成功") && shown.contains("10.00"));
        assertEquals("退款", ((TextView) again.findViewById(R.id.tv_right)).getText().toString());

        // A freshly opened home screen reloads income, which must now be before − 10, compared
        // within 0.001 to allow for double rounding.
        TextView after = Screens.open(HomeActivity.class).findViewById(R.id.tv_today_income);
        Screens.await(() -> !"0".equals(after.getText().toString()));
        assertEquals(before - 10, Double.parseDouble(after.getText().toString()), 0.001);
    }

    /**
     * Scans order 202600000002 from the home grid's refund entry and refunds its full 46.50.
     */
    @Test
    public void scannedReceiptIsRefundedInFullFromTheHomeGrid() throws Exception {
        HomeActivity home = Screens.signIn("13800000103", "123456");
        Screens.clickRow(home, R.id.recycler, "扫码退款");
        CaptureActivity scanner = Screens.follow(home, CaptureActivity.class);
        // ITF encodes an even number of digits, and the 12-digit order number fits.
        PaymentTest.scan(scanner, "202600000002", BarcodeFormat.ITF);
        OrderRefundActivity refund = Screens.follow(scanner, OrderRefundActivity.class);
        refund(refund, "46.50", "123456");
        Screens.await(() -> "退款成功".equals(Screens.lastToast()));
        // After a successful refund the scanner screen is finishing too.
        assertTrue(scanner.isFinishing());

        JsonObject order = StandInApp.backend.find("orders", "orderId", "202600000002");
        assertEquals("RefundOrder", order.get("status").getAsString());
        assertEquals("46.50", order.get("refundMoney").getAsString());
        OrderDetailsActivity details = details("202600000002");
        assertTrue(Screens.text(details).contains("退款成功"));
        // A fully refunded order shows no refund action.
        assertFalse("退款".equals(((TextView) details.findViewById(R.id.tv_right)).getText().toString()));
    }

    @Test
    public void refundAmountMustBeAboveZeroAndWithinWhatIsLeftAndThePasswordRight() {
        Screens.signIn("13800000105", "123456");
        Backend backend = StandInApp.backend;
        // Paid 88.00, 10.00 refunded already: 78.00 is left.
        OrderRefundActivity refund = Screens.open(OrderRefundActivity.class, new Intent().putExtra("orderId", "202600000010"));
        Screens.await(() -> "202600000010".equals(((TextView) refund.findViewById(R.id.tv_order_id)).getText().toString()));

        // An empty amount and "0" get the same prompt, so zero counts as no amount.
        Screens.click(refund, R.id.bt_input_psw);
        assertEquals("请输入退款金额", Screens.lastToast());
        Screens.type(refund, R.id.edit_input_price, "0");
        Screens.click(refund, R.id.bt_input_psw);
        assertEquals("请输入退款金额", Screens.lastToast());
        Screens.type(refund, R.id.edit_input_price, "78.01");
        Screens.click(refund, R.id.bt_input_psw);
        // 78.01 exceeds the 78.00 left by one cent.
        assertEquals("退款金额不能大于实收金额", Screens.lastToast());
        // No password popup may be open here: either there is none, or the latest one lacks
        // edit_psw.
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup == null || popup.getContentView().findViewById(R.id.edit_psw) == null);

        // 654321 is not the password used to sign in, so the refund fails, the screen stays open
        // and refundMoney remains 10.00.
        refund(refund, "78", "654321");
        Screens.await(() -> "退款密码错误".equals(Screens.lastToast()));
        assertFalse(refund.isFinishing());
        assertEquals("10.00", backend.find("orders", "orderId", "202600000010").get("refundMoney").getAsString());

        // 87.90 refunded: the 0.10 left can be refunded, though 88.00 - 87.90 falls short of it in doubles.
        backend.find("orders", "orderId", "202600000010").addProperty("refundMoney", "87.90");
        // A new screen is opened so that it loads the edited refundMoney. In doubles 88.00 − 87.90
        // is about 0.0999999999999943, just below 0.10, yet the refund must go through and bring
        // refundMoney to exactly 88.00.
        OrderRefundActivity rest = Screens.open(OrderRefundActivity.class, new Intent().putExtra("orderId", "202600000010"));
        refund(rest, "0.10", "123456");
        Screens.await(() -> "退款成功".equals(Screens.lastToast()));
        assertEquals("88.00", backend.find("orders", "orderId", "202600000010").get("refundMoney").getAsString());
    }

    /** Opens an order's details as a bill row does, once the order is shown. */
    private static OrderDetailsActivity details(String orderId) {
        Intent intent = new Intent().putExtra("orderId", orderId).putExtra("isCanPrint", true)
                .putExtra("orderNo", orderId).putExtra("type", "订单详情");
        OrderDetailsActivity details = Screens.open(OrderDetailsActivity.class, intent);
        // Window focus is delivered by hand before waiting for the order number to appear.
        details.onWindowFocusChanged(true);
        Screens.await(() -> orderId.equals(((TextView) details.findViewById(R.id.tv_order_number)).getText().toString()));
        return details;
    }

    /** Types the amount, then the six-digit password in the popup that opens. */
    private static void refund(OrderRefundActivity refund, String amount, String password) {
        // Waiting for the order id to be filled in makes sure the order has loaded before an
        // amount is typed.
        Screens.await(() -> ((TextView) refund.findViewById(R.id.tv_order_id)).length() > 0);
        Screens.type(refund, R.id.edit_input_price, amount);
        Screens.click(refund, R.id.bt_input_psw);
        PopupWindow popup = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup must be showing; setting the password is the last step, with no click after
        // it.
        assertTrue(popup.isShowing());
        ((EditText) popup.getContentView().findViewById(R.id.edit_psw)).setText(password);
    }
}
