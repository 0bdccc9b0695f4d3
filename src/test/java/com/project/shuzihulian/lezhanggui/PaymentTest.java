/*
 * Exercises collecting money: amounts built on the calculator keypad, pay codes read by the
 * scanner or typed by hand, scan-to-sign-in for a web session, and a QR code the customer pays
 * from another device. Each test grants the home screen's permissions first, signs in, drives the
 * screens through Screens, and checks the orders, open orders and web logins recorded by the
 * backend held by StandInApp. scan feeds a synthetic camera frame to CaptureActivity, press and
 * the two readers work the keypad, and lastOrder reads the newest order.
 */
package com.project.shuzihulian.lezhanggui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.project.shuzihulian.lezhanggui.ui.AllowScanningLoginActivity;
import com.project.shuzihulian.lezhanggui.ui.HomeActivity;
import com.project.shuzihulian.lezhanggui.ui.calculator.CalculatorActivity;
import com.project.shuzihulian.lezhanggui.ui.home.member_pay.Create2CodeActivity;
import com.project.shuzihulian.lezhanggui.ui.home.member_recharge.MemberInputCodeActivity;
import com.project.shuzihulian.lezhanggui.ui.home.order.OrderDetailsActivity;
import com.project.shuzihulian.lezhanggui.ui.home.order.OrderRefundActivity;
import com.project.shuzihulian.lezhanggui.ui.shop.ShopOrderDetailActivity;
import com.project.shuzihulian.lezhanggui.zxing.activity.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

import backend.Backend;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J8 keypad checkout, J9 scanning, J10 QR code collection, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {

    @Before
    public void setUp() {
        // Runs before every test, because Robolectric resets the application between tests and
        // permissions granted earlier do not carry over.
        allowHomePermissions();
    }

    /** The user allowed what the home screen asks for (the camera among them) at first start. */
    static void allowHomePermissions() {
        // Static and package-visible, so other tests in this package can grant the same set.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.RECEIVE_BOOT_COMPLETED,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void cashFromTheKeypadIsRecordedWithItsRemarkAndCountsInTodaysTotals() {
        HomeActivity home = Screens.signIn("13800000101", "123456");
        TextView income = home.findViewById(R.id.tv_today_income);
        // Today's income arrives from a load; the test waits until it is no longer 0 and takes
        // that as the starting figure.
        Screens.await(() -> !"0".equals(income.getText().toString()));
        double before = Double.parseDouble(income.getText().toString());

        Screens.click(home, R.id.rela_shoukuan);
        CalculatorActivity keypad = Screens.follow(home, CalculatorActivity.class);
        // 1, 2, point, 5 makes 12.5, which the price shows with two decimals as 12.50.
        press(keypad, R.id.tv1, R.id.tv2, R.id.rela_spot, R.id.tv5);
        assertEquals("12.50", price(keypad));
        Screens.click(keypad, R.id.tvRemarks);
        // The remark dialog is the latest AlertDialog; its field and confirm button are found in
        // the dialog, not in the keypad.
        AlertDialog remark = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) remark.findViewById(R.id.edit_remark)).setText("不要香菜");
        remark.findViewById(R.id.bt_confirm).performClick();
        assertEquals("已备注", ((TextView) keypad.findViewById(R.id.tvRemarks)).getText().toString());

        Screens.click(keypad, R.id.img_cash_pay);
        // Cash payment is confirmed in a second dialog before the order is made.
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bt_confirm).performClick();
        Screens.await(() -> "现金收款成功".equals(Screens.lastToast()));
        assertTrue(keypad.isFinishing());

        // The newest order is the one this payment created; its money keeps the two-decimal form
        // the keypad showed.
        JsonObject order = lastOrder();
        assertEquals("Cash", order.get("payType").getAsString());
        assertEquals("Success", order.get("status").getAsString());
        assertEquals("12.50", order.get("orderMoney").getAsString());
        assertEquals("1001", order.get("personInfoId").getAsString());
        assertEquals("11", order.get("storeId").getAsString());
        assertEquals("不要香菜", order.get("remark").getAsString());

        // A new home screen loads today's income again, which must have risen by exactly the 12.50
        // just taken; the 0.001 delta allows for double rounding.
        HomeActivity again = Screens.open(HomeActivity.class);
        TextView after = again.findViewById(R.id.tv_today_income);
        Screens.await(() -> !"0".equals(after.getText().toString()));
        assertEquals(before + 12.5, Double.parseDouble(after.getText().toString()), 0.001);
    }

    @Test
    public void keypadBuildsTheExpressionCapsTheAmountAndRefusesZero() {
        Screens.signIn("13800000101", "123456");
        CalculatorActivity keypad = Screens.open(CalculatorActivity.class, new Intent().putExtra("CODE_TYPE", "会员收款"));
        // Paying with no amount only shows a toast and makes no confirm dialog, which the null
        // latest dialog bears out because dialog state is reset between tests.
        Screens.click(keypad, R.id.img_cash_pay);
        assertEquals("请输入金额", Screens.lastToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Traced: the leading 0 is dropped, so 0, 7 gives 7; a second plus right after one is
        // ignored; 3.555 keeps only two decimals; the result is 7+3.55, priced at 10.55.
        press(keypad, R.id.tv0, R.id.tv7, R.id.rela_add, R.id.rela_add, R.id.tv3, R.id.rela_spot, R.id.tv5, R.id.tv5, R.id.tv5);
        assertEquals("7+3.55", expression(keypad));
        assertEquals("10.55", price(keypad));
        // Four deletes remove 5, 5, the point and 3, leaving 7+, which prices as 7.00.
        press(keypad, R.id.rela_delete, R.id.rela_delete, R.id.rela_delete, R.id.rela_delete);
        assertEquals("7+", expression(keypad));
        assertEquals("7.00", price(keypad));

        Screens.click(keypad, R.id.relaClean);
        // 150000+80000 would be 230000, but the price is capped at 200000.00 while the expression
        // keeps both terms.
        press(keypad, R.id.tv1, R.id.tv5, R.id.tv0, R.id.tv0, R.id.tv0, R.id.tv0, R.id.rela_add, R.id.tv8, R.id.tv0, R.id.tv0, R.id.tv0, R.id.tv0);
        assertEquals("150000+80000", expression(keypad));
        assertEquals("200000.00", price(keypad));
        // The point key then leaves the expression unchanged.
        Screens.click(keypad, R.id.rela_spot);
        assertEquals("150000+80000", expression(keypad));

        Screens.click(keypad, R.id.relaClean);
        assertEquals("0", price(keypad));
        // After clearing, the price reads 0 and the scan button refuses with the same toast,
        // starting no scanner.
        Screens.click(keypad, R.id.img_saoma_pay);
        assertEquals("请输入金额", Screens.lastToast());
        assertNull(Shadows.shadowOf(keypad).getNextStartedActivity());
    }

    @Test
    public void scannedPayCodeIsCollectedAndTheOrderShown() throws Exception {
        HomeActivity home = Screens.signIn("13800000101", "123456");
        Screens.click(home, R.id.rela_shoukuan);
        CalculatorActivity keypad = Screens.follow(home, CalculatorActivity.class);
        // 8, 8 makes 88, which the scanner shows as 88.00.
        press(keypad, R.id.tv8, R.id.tv8);
        Screens.click(keypad, R.id.img_saoma_pay);
        CaptureActivity scanner = Screens.follow(keypad, CaptureActivity.class);
        assertTrue(Screens.text(scanner).contains("收款金额：¥88.00"));

        scan(scanner, "134567890123456789", BarcodeFormat.CODE_128);
        // peek waits for a started screen without taking it from the queue, so follow can still
        // take it below.
        Screens.await(() -> Shadows.shadowOf(scanner).peekNextStartedActivity() != null);
        JsonObject order = lastOrder();
        assertEquals("WeChatPay", order.get("payType").getAsString());
        assertEquals("88.00", order.get("paidMoney").getAsString());
        assertEquals("收款成功", Screens.lastToast());
        // After a successful collection the keypad's expression is back to 0.
        assertEquals("0", expression(keypad));

        OrderDetailsActivity details = Screens.follow(scanner, OrderDetailsActivity.class);
        // Robolectric does not report window focus to the activity here, so it is given by hand
        // before the details are awaited.
        details.onWindowFocusChanged(true);
        Screens.await(() -> Screens.text(details).contains("微信收款"));
        String shown = Screens.text(details);
        // The shown text is the assertion message, so a failure prints what the screen held.
        assertTrue(shown, shown.contains("交易成功") && shown.contains("88.00") && shown.contains(order.get("orderId").getAsString()));
    }

    @Test
    public void scanToSignInSignsTheWebSessionOfAKnownPlatformIn() throws Exception {
        HomeActivity home = Screens.signIn("13800000103", "123456");
        Screens.click(home, R.id.img_scanning);
        CaptureActivity scanner = Screens.follow(home, CaptureActivity.class);

        // A host other than the backend's is refused with a toast and starts no screen.
        scan(scanner, "https://unknown.example/login?nostr=1", BarcodeFormat.QR_CODE);
        Screens.await(() -> "无法识别的登录二维码".equals(Screens.lastToast()));
        assertNull(Shadows.shadowOf(scanner).getNextStartedActivity());

        // A login code on the backend's own URL leads to the confirm screen; submitting records a
        // web login under the scanned nostr value, tied to the signed-in person.
        scan(scanner, StandInApp.backend.url() + "cloud/login?nostr=w123", BarcodeFormat.QR_CODE);
        Screens.await(() -> Shadows.shadowOf(scanner).peekNextStartedActivity() != null);
        AllowScanningLoginActivity confirm = Screens.follow(scanner, AllowScanningLoginActivity.class);
        assertTrue(Screens.text(confirm).contains("云台确认登录"));
        Screens.click(confirm, R.id.btn_submit);
        Screens.await(() -> "登录成功".equals(Screens.lastToast()));
        JsonObject login = StandInApp.backend.find("webLogins", "nostr", "w123");
        assertEquals("1003", login.get("personId").getAsString());

        // A code that names no session: the platform refuses it in the body of a 200 reply.
        Screens.click(home, R.id.img_scanning);
        CaptureActivity again = Screens.follow(home, CaptureActivity.class);
        // An empty nostr names no session; the confirm screen still opens, but submitting shows
        // the failure toast and leaves it open.
        scan(again, StandInApp.backend.url() + "cloud/login?nostr=", BarcodeFormat.QR_CODE);
        Screens.await(() -> Shadows.shadowOf(again).peekNextStartedActivity() != null);
        AllowScanningLoginActivity refused = Screens.follow(again, AllowScanningLoginActivity.class);
        Screens.click(refused, R.id.btn_submit);
        Screens.await(() -> "登录失败，请重试".equals(Screens.lastToast()));
        assertFalse(refused.isFinishing());
    }

    @Test
    public void eachCodeTypeActsOnATypedCodeAsItsCallerMeans() {
        Screens.signIn("13800000105", "123456");
        Backend backend = StandInApp.backend;
        int orders = backend.list("orders").size();

        // For a refund the typed code is passed on as the order id to OrderRefundActivity.
        Activity next = typeCode(new Intent().putExtra("CODE_TYPE", "退款"), "202600000002");
        Intent refund = Shadows.shadowOf(next).getNextStartedActivity();
        assertEquals(OrderRefundActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals("202600000002", refund.getStringExtra("orderId"));

        // The 101 code type passes the code on as shop_tradeId.
        next = typeCode(new Intent().putExtra("CODE_TYPE", "101"), "T20260001");
        Intent shop = Shadows.shadowOf(next).getNextStartedActivity();
        assertEquals(ShopOrderDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("T20260001", shop.getStringExtra("shop_tradeId"));

        // A recharge code sends the user to the keypad with the same CODE_TYPE.
        next = typeCode(new Intent().putExtra("CODE_TYPE", "扫码充值"), "880012");
        Intent recharge = Shadows.shadowOf(next).getNextStartedActivity();
        assertEquals(CalculatorActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("扫码充值", recharge.getStringExtra("CODE_TYPE"));

        // next is not used inside the wait below, since it is reassigned and a lambda can only
        // capture an effectively final variable.
        next = typeCode(new Intent().putExtra("CODE_TYPE", "扫码收款").putExtra("payPrice", "9.90"), "999");
        // A code the backend rejects shows a toast, starts nothing and adds no order.
        Screens.await(() -> "无效的付款码".equals(Screens.lastToast()));
        assertNull(Shadows.shadowOf(next).getNextStartedActivity());
        assertEquals(orders, backend.list("orders").size());

        // fen is final so the lambda below can capture it; the payPrice of 1 is stored as 1.00.
        final Activity fen = typeCode(new Intent().putExtra("payPrice", "1").putExtra("CODE_TYPE", "FEN消费"), "284567890123456789");
        Screens.await(() -> Shadows.shadowOf(fen).peekNextStartedActivity() != null);
        assertEquals(orders + 1, backend.list("orders").size());
        assertEquals("AliPay", lastOrder().get("payType").getAsString());
        assertEquals("1.00", lastOrder().get("orderMoney").getAsString());

        // The login code type hides manual entry, so a login code can only be scanned.
        CaptureActivity login = Screens.open(CaptureActivity.class, new Intent().putExtra("CODE_TYPE", "扫码登录"));
        assertEquals(View.GONE, login.findViewById(R.id.tv_input_code).getVisibility());
    }

    @Test
    public void qrCodeShowsTheOpenedOrdersPayUrlWhichTheCustomerPays() throws Exception {
        Screens.signIn("13800000101", "123456");
        // As the keypad's QR button builds it.
        Intent intent = new Intent().putExtra("payPrice", "20.00").putExtra("CODE_TYPE", "扫码收款").putExtra("remark", "8号桌");
        Create2CodeActivity qr = Screens.open(Create2CodeActivity.class, intent);
        // Focus is given by hand, as for the details screen, before the code image is awaited.
        qr.onWindowFocusChanged(true);
        ImageView image = qr.findViewById(R.id.img_2code);
        // The wait holds until the image carries a bitmap, which is then read back.
        Screens.await(() -> image.getDrawable() instanceof BitmapDrawable);
        assertTrue(Screens.text(qr).contains("收营员：张收银"));

        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The ARGB pixels are copied out with a stride equal to the width and decoded with ZXing's
        // QR reader to recover the URL the image encodes.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String url = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The URL identifies an open order carrying the amount and remark from the intent; until
        // it is paid, no order with that id exists.
        JsonObject open = StandInApp.backend.find("openOrders", "payUrl", url);
        assertEquals("20.00", open.get("orderMoney").getAsString());
        assertEquals("8号桌", open.get("remark").getAsString());
        String orderId = open.get("orderId").getAsString();
        assertNull(StandInApp.backend.find("orders", "orderId", orderId));

        // The customer's phone opens the URL and pays with its wallet.
        try (Response paid = new OkHttpClient().newCall(new Request.Builder().url(url + "&wallet=AliPay").build()).execute()) {
            // The wallet is appended with &, so the URL is taken to carry a query already; the
            // reply body must report code 200, and try-with-resources closes the response.
            assertTrue(paid.body().string().contains("\"code\":200"));
        }
        // Paying moves the order: it now exists in orders with the wallet as payType and is gone
        // from openOrders.
        JsonObject order = StandInApp.backend.find("orders", "orderId", orderId);
        assertEquals("AliPay", order.get("payType").getAsString());
        assertEquals("Success", order.get("status").getAsString());
        assertNull(StandInApp.backend.find("openOrders", "orderId", orderId));
    }

    /** Opens the scanner as the caller builds it, then types the code on its manual entry screen. */
    private static Activity typeCode(Intent caller, String code) {
        // The caller's intent, with its CODE_TYPE and any payPrice, is what the scanner acts on
        // once the code is typed.
        CaptureActivity scanner = Screens.open(CaptureActivity.class, caller);
        Screens.click(scanner, R.id.tv_input_code);
        MemberInputCodeActivity input = Screens.follow(scanner, MemberInputCodeActivity.class);
        Screens.type(input, R.id.edit_input_code, code);
        Screens.click(input, R.id.bt_input_code_confirm);
        // The input screen is returned because whatever the code leads to is started from it, so
        // its started screens are read there.
        return input;
    }

    /** Shows the code to the scanner's camera: one preview frame holding it, as the shadow camera delivers it. */
    static void scan(CaptureActivity scanner, String text, BarcodeFormat format) throws Exception {
        // The scanner's private camera field is read by reflection; the camera must already be
        // open, since its preview size sets the frame.
        Field field = CaptureActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner);
        Camera.Size size = camera.getParameters().getPreviewSize();
        // QR codes get a square three quarters of the shorter side; other formats get a strip
        // three quarters wide and a third high. With a 640x480 preview the QR square is 360,
        // placed at left 140, top 60.
        int side = Math.min(size.width, size.height) * 3 / 4;
        BitMatrix code = format == BarcodeFormat.QR_CODE
                ? new MultiFormatWriter().encode(text, format, side, side)
                : new MultiFormatWriter().encode(text, format, size.width * 3 / 4, size.height / 3);
        // An NV21 frame is a width×height luminance plane followed by half as many chroma bytes;
        // all are set to 0xFF so the frame reads as white.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        Arrays.fill(nv21, (byte) 0xFF);
        int left = (size.width - code.getWidth()) / 2;
        int top = (size.height - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // Only the luminance plane is written: each dark module sets its pixel to 0,
                // offset by left and top to centre the code.
                if (code.get(x, y)) {
                    nv21[(top + y) * size.width + left + x] = 0;
                }
            }
        }
        // The shadow camera hands the frame to the preview callback the scanner registered.
        Shadows.shadowOf(camera).invokePreviewCallback(nv21);
    }

    private static void press(Activity keypad, int... keys) {
        for (int key : keys) {
            Screens.click(keypad, key);
        }
    }

    private static String price(Activity keypad) {
        return ((TextView) keypad.findViewById(R.id.tv_price)).getText().toString();
    }

    private static String expression(Activity keypad) {
        return ((TextView) keypad.findViewById(R.id.edit_Calculation)).getText().toString();
    }

    private static JsonObject lastOrder() {
        JsonArray orders = StandInApp.backend.list("orders");
        // Needs at least one order; with none, get(-1) throws.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }
}
