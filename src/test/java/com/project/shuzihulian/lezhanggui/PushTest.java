/*
 * Sends the app a push SDK broadcast of a payment notice and checks what follows: the home figures
 * refresh, a notification is shown, the text is spoken and a receipt reaches a Bluetooth printer.
 * Robolectric does not run services by itself, so runStartedServices takes the started intents and
 * runs each BluetoothConnectService command in one instance; GpPrintService is bound directly
 * through its binder. notice and payment build the broadcast and its JSON extra. spoken reads the
 * last TextToSpeech text from Robolectric's shadow. printed polls the printer socket's output for
 * up to 15 seconds.
 */
package com.project.shuzihulian.lezhanggui;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.google.gson.JsonObject;
import com.gprinter.aidl.GpService;
import com.gprinter.service.GpPrintService;
import com.project.shuzihulian.lezhanggui.service.BluetoothConnectService;
import com.project.shuzihulian.lezhanggui.ui.HomeActivity;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.List;
import java.util.UUID;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J7: the push SDK's broadcast of a payment notice, as MyReceiver takes it. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /**
     * One address is used both to open the printer port and to read the socket's output.
     */
    private static final String PRINTER = "00:11:22:33:44:55";

    private final Application app = RuntimeEnvironment.getApplication();
    private BluetoothConnectService service;
    private int startId;

    @Test
    public void paymentNoticeRefreshesHomeAndIsShownSpokenAndPrinted() throws Exception {
        // Voice broadcast is on from the first opening; the Bluetooth printer was turned on in the
        // printer settings, and Android binds BluetoothConnectService to the printer service.
        SPUtils.saveBoolean(SPUtils.IS_BluetoothPrinter, true);
        // Runtime Bluetooth permissions, so the app's checks pass before connecting.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        IBinder printer = Robolectric.setupService(GpPrintService.class).onBind(null);
        // Any bindService call from the app for GpPrintService now receives this binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GpPrintService.class), printer);
        HomeActivity home = Screens.signIn("13800000105", "123456");
        // Waits for the first income figure, so the later value is known to be the refreshed one:
        // 249.5 + 18.80 = 268.3.
        Screens.await(() -> "249.5".equals(Screens.text(home, R.id.tv_today_income)));
        // Runs the commands sent at sign-in, so the service instance exists before the printer
        // connects and the notice arrives.
        runStartedServices();
        // A paired printer is connected.
        GpService.Stub.asInterface(printer).openPort(0, 4, PRINTER, 0);
        // The test waits on the status the binder reports, not on a callback.
        Screens.await(() -> GpService.Stub.asInterface(printer).getPrinterConnectStatus(0) == 3);

        // A customer pays 18.80 by WeChat at the first store; the backend pushes the notice.
        JsonObject order = StandInApp.backend.find("orders", "orderId", "202600000001").deepCopy();
        order.addProperty("orderId", "202600000099");
        order.addProperty("orderMoney", "18.80");
        order.addProperty("paidMoney", "18.80");
        // The creation time is now, so the order counts toward today's income and order count.
        order.addProperty("createTime", Backend.now());
        StandInApp.backend.list("orders").add(order);
        app.sendBroadcast(notice("微信收款18.80元", payment("202600000099", "18.80")));
        Screens.await(() -> "268.3".equals(Screens.text(home, R.id.tv_today_income)));
        // One more order than before the notice.
        assertEquals("7", Screens.text(home, R.id.tv_order_number));

        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        // Exactly one notification, carrying the alert text of the push.
        assertEquals(1, shown.size());
        assertEquals("微信收款18.80元", shadowOf(shown.get(0)).getContentText().toString());

        // Speech and printing happen in the service commands that the receiver started, so they
        // run only here.
        runStartedServices();
        assertEquals("微信收款18.80元", spoken());
        String receipt = printed();
        assertTrue(receipt, receipt.contains("收款凭证"));
        assertTrue(receipt, receipt.contains("18.80元"));
        assertTrue(receipt, receipt.contains("张收银"));
    }

    @Test
    public void noticeWhileSignedOutDoesNothing() throws Exception {
        app.sendBroadcast(notice("微信收款18.80元", payment("202600000099", "18.80")));
        // Lets the receiver run. When signed out it shows no notification and starts no service.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(app.getSystemService(NotificationManager.class)).size());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void redPacketNoticeIsSpokenUnderItsOwnSwitchAndNotPrinted() throws Exception {
        // Red packet notices are spoken under this separate switch.
        SPUtils.saveBoolean("red_speek", true);
        SPUtils.saveBoolean(SPUtils.IS_BluetoothPrinter, true);
        Screens.signIn("13800000101", "123456");
        runStartedServices();
        Intent notice = notice("恭喜您抽中收钱红包1.00元", payment("202600000099", "1.00"));
        JSONObject extra = new JSONObject(notice.getStringExtra("cn.jpush.android.EXTRA"));
        extra.put("msgType", "RED_PACKET");
        // msgType is changed inside the JSON extra, so the same notice becomes a red packet
        // notice.
        app.sendBroadcast(notice.putExtra("cn.jpush.android.EXTRA", extra.toString()));
        shadowOf(Looper.getMainLooper()).idle();
        Intent speak = shadowOf(app).getNextStartedService();
        assertEquals("red", speak.getStringExtra("type"));
        // The speech request is the only service start. No print command follows.
        assertNull(shadowOf(app).getNextStartedService());
        // service was built by runStartedServices after sign-in; the command is run directly here.
        service.onStartCommand(speak, 0, ++startId);
        // The spoken text leaves out the amount that the alert carries.
        assertEquals("恭喜您抽中收钱红包", spoken());
    }

    /** The broadcast the push SDK sends for a notification: the text and the app's JSON extra. */
    private Intent notice(String alert, JSONObject data) throws Exception {
        JSONObject extra = new JSONObject();
        extra.put("alert", alert);
        extra.put("data", data);
        // setPackage limits delivery to this app's receivers. The alert appears both as its own
        // extra and inside the JSON extra.
        return new Intent("cn.jpush.android.intent.NOTIFICATION_RECEIVED").setPackage(app.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_ID", 1)
                .putExtra("cn.jpush.android.ALERT", alert)
                .putExtra("cn.jpush.android.EXTRA", extra.toString());
    }

    /**
     * Built like a server response: code 200 and a message, with the order under "data".
     */
    private static JSONObject payment(String orderId, String money) throws Exception {
        JSONObject order = new JSONObject();
        order.put("orderId", orderId);
        order.put("orderMoney", money);
        order.put("paidMoney", money);
        order.put("receivedMoney", money);
        order.put("discount", "0.00");
        order.put("payType", "WeChatPay");
        // payTime is the current time in milliseconds, as a string.
        order.put("payTime", String.valueOf(System.currentTimeMillis()));
        order.put("cashier", "张收银");
        order.put("receivedStore", "乐掌柜示范商户");
        order.put("status", "Success");
        JSONObject data = new JSONObject();
        data.put("code", 200);
        data.put("message", "收款成功");
        data.put("data", order);
        return data;
    }

    /** Runs the commands the app sent BluetoothConnectService, as Android would, in one instance. */
    private void runStartedServices() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            // Intents for other services are skipped.
            if (!next.getComponent().getClassName().equals(BluetoothConnectService.class.getName())) {
                continue;
            }
            if (service == null) {
                service = Robolectric.buildService(BluetoothConnectService.class, next).create().get();
                // Runs work that onCreate posted before the first command reaches the service.
                shadowOf(Looper.getMainLooper()).idle();
            }
            // startId increases with each command, as Android's does.
            service.onStartCommand(next, 0, ++startId);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String spoken() {
        // Reads the most recently created TextToSpeech instance.
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return shadowOf(tts).getLastSpokenText();
    }

    /** What reached the printer over its Bluetooth socket, as text. */
    private static String printed() throws Exception {
        // A socket for the printer's address, whose output sink is read below.
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(PRINTER)
                .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
        InputStream sink = shadowOf(socket).getOutputStreamSink();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Stops polling after 15 seconds, or as soon as the decoded text contains the expected
        // cashier line, whichever comes first.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && !new String(bytes.toByteArray(), Charset.forName("GB18030")).contains("张收银")) {
            // Drains the bytes available so far, one at a time, then pauses 20 ms before checking
            // again.
            while (sink.available() > 0) {
                bytes.write(sink.read());
            }
            Thread.sleep(20);
        }
        return new String(bytes.toByteArray(), Charset.forName("GB18030"));
    }
}
