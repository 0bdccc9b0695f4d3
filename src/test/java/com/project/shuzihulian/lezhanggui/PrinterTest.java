/*
 * Drives the printer settings screen end to end under Robolectric. A test signs in, opens
 * PrinterActivity, sends fake Bluetooth discovery broadcasts and taps a row to connect, then sends
 * print requests to BluetoothConnectService the way the app's screens do. Robolectric does not run
 * services by itself, so runServices drains the queues of started and stopped services and runs
 * each BluetoothConnectService command in one controller; setUp binds GpPrintService. The
 * KeptSocketDevice shadow keeps the socket the app writes to, and printed() collects its bytes
 * into paper, decoded as GB18030, where the assertions look for receipt headings and lines. Tests
 * rely on setUp clearing the kept socket and on tearDown unregistering the activity and destroying
 * both services.
 */
package com.project.shuzihulian.lezhanggui;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gprinter.service.GpPrintService;
import com.project.shuzihulian.lezhanggui.adapter.BlueToothPrinterAdapter;
import com.project.shuzihulian.lezhanggui.bean.OrderDetailsBean;
import com.project.shuzihulian.lezhanggui.bean.OrderRefundBean;
import com.project.shuzihulian.lezhanggui.bean.PayResultBean;
import com.project.shuzihulian.lezhanggui.bean.ReconciliationPrinterBean;
import com.project.shuzihulian.lezhanggui.service.BluetoothConnectService;
import com.project.shuzihulian.lezhanggui.ui.home.my.MyActivity;
import com.project.shuzihulian.lezhanggui.ui.home.my.printer.PrinterActivity;
import com.project.shuzihulian.lezhanggui.utils.GsonUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.UUID;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J26: the printer screen finds, connects and test-prints a Bluetooth printer; receipts reach it as ESC/POS. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PrinterTest.KeptSocketDevice.class)
public class PrinterTest {

    /** Robolectric's Bluetooth device, keeping the last socket opened to it: the printer's end. */
    @Implements(BluetoothDevice.class)
    public static class KeptSocketDevice extends ShadowBluetoothDevice {
        /**
         * Static so printed() can reach it without holding the device. Volatile so a write from
         * whichever thread opens the socket is seen by the test thread. setUp sets it to null, so
         * a socket from an earlier test is never read.
         */
        static volatile BluetoothSocket socket;

        @Implementation
        @Override
        protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
            // Robolectric builds the real shadow socket and it is then kept. A later socket
            // replaces it, and bytes not yet drained from the old one are no longer read.
            socket = super.createRfcommSocketToServiceRecord(uuid);
            return socket;
        }
    }

    /**
     * Receipts are decoded and measured in GB18030, where common Chinese characters take two
     * bytes, so line widths are counted in printer bytes.
     */
    private static final Charset GB18030 = Charset.forName("GB18030");
    /** An order as the order-detail screen holds it. */
    private static final String ORDER = "{\"code\":200,\"data\":[{\"orderId\":\"202600000001\",\"payType\":\"WeChatPay\","
            + "\"orderMoney\":\"25.00\",\"discount\":\"0.00\",\"receivedMoney\":\"25.00\",\"receivedStore\":\"乐掌柜示范商户\","
            + "\"cashier\":\"张收银\",\"payTime\":\"1767600000000\"}]}";
    private Application app;
    private ServiceController<GpPrintService> printService;
    private ServiceController<BluetoothConnectService> bluetoothService;
    private PrinterActivity printer;
    private int startId;
    /**
     * Reading the socket's sink consumes it, so every drained byte is kept here and each printed()
     * call returns the whole output since the test began.
     */
    private final ByteArrayOutputStream paper = new ByteArrayOutputStream();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        KeptSocketDevice.socket = null;
        // Grants the runtime Bluetooth permissions so the app's checks pass before it scans or
        // connects.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        printService = Robolectric.buildService(GpPrintService.class).create();
        // Registers this service's binder for its component name, so a bindService call from the
        // app receives this instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, GpPrintService.class),
                printService.get().onBind(new Intent(app, GpPrintService.class)));
    }

    @After
    public void tearDown() {
        if (printer != null) {
            // The default EventBus outlives a single test, so the activity must not stay
            // subscribed into the next one.
            EventBus.getDefault().unregister(printer);
        }
        if (bluetoothService != null) {
            bluetoothService.destroy();
        }
        // printService is always created in setUp, so no null check is needed here.
        printService.destroy();
    }

    @Test
    public void printerIsFoundConnectedAndTestPrintedThenEachCopyOfAReceiptArrives() throws IOException {
        Screens.signIn("13800000103", "123456");
        MyActivity my = Screens.open(MyActivity.class);
        Screens.row(my.findViewById(R.id.my_recycler), 3).performClick(); // 打印机设置
        printer = Screens.follow(my, PrinterActivity.class);
        // The printing switch starts on before the user touches it.
        assertTrue(((CheckBox) printer.findViewById(R.id.checkbox_print)).isChecked());
        Screens.click(printer, R.id.rela_selecte_size);
        // The copy-count popup is the latest popup window; tv_2 picks two copies, which the screen
        // then shows as "2张".
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_2).performClick();
        assertTrue(Screens.text(printer).contains("2张"));

        // Starts the Bluetooth search. runServices then runs the service commands the tap caused.
        Screens.click(printer, R.id.checkbox);
        runServices();
        found("Printer_58", "00:11:22:AA:BB:01");
        searchEnds();
        assertEquals("连接", ((TextView) Screens.row(printer.findViewById(R.id.recycler_list), 0).findViewById(R.id.tv_state)).getText());
        Screens.row(printer.findViewById(R.id.recycler_list), 0).findViewById(R.id.tv_state).performClick();
        runServices();
        // Connecting is complete only when the screen reports success and the test page has
        // reached the socket.
        Screens.await(() -> Screens.text(printer).contains("打印机连接成功") && printed().contains("您已成功连接打印机"));
        assertTrue(Screens.text(printer).contains("Printer_58\n断开连接"));

        print("订单打印", GsonUtils.getInstance().fromJson(ORDER, OrderDetailsBean.class)); // as OrderDetailsActivity's print button does
        // split with limit -1 keeps trailing empty pieces, so 3 pieces means exactly 2 headings,
        // one for each of the two copies chosen above.
        Screens.await(() -> printed().split("收款凭证", -1).length == 3);
        // The pay type is printed as a label rather than the raw "WeChatPay", and the store line
        // shows the signed-in store, not the order's receivedStore.
        assertTrue(printed().matches("(?s).*\n交易类型 +微信支付\n.*\n门店名称 +乐掌柜一号店\n.*"));
    }

    @Test
    public void onlyPrintersAreListedAndAPairedOneIsConnectedWhenTheSearchEnds() throws IOException {
        BluetoothDevice paired = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:AA:BB:02");
        // The printer is bonded before the search begins. That is what lets it connect without a
        // tap below.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(Collections.singleton(paired));
        Screens.signIn("13800000103", "123456");
        printer = Screens.open(PrinterActivity.class);
        Screens.click(printer, R.id.checkbox);
        runServices();
        found("Mi Phone", "00:11:22:AA:BB:03");
        found("Printer_80", "00:11:22:AA:BB:02");
        searchEnds();
        BlueToothPrinterAdapter rows = (BlueToothPrinterAdapter) ((RecyclerView) printer.findViewById(R.id.recycler_list)).getAdapter();
        // Two devices were found, but only the printer becomes a row.
        assertEquals(1, rows.getMessage().size());
        assertEquals("Printer_80", rows.getMessage().get(0).name);
        // No row was tapped, so this connection and test page come from the end of the search
        // alone.
        Screens.await(() -> Screens.text(printer).contains("打印机连接成功") && printed().contains("您已成功连接打印机"));
    }

    @Test
    public void paymentRefundAndStatementReceiptsArriveLineByLineAndRefundsTwice() throws IOException {
        connectedPrinter();
        PayResultBean payment = GsonUtils.getInstance().fromJson("{\"code\":200,\"data\":{\"orderId\":\"202600000002\","
                + "\"payType\":\"AliPay\",\"orderMoney\":\"48.50\",\"discount\":\"2.00\",\"paidMoney\":\"46.50\","
                + "\"receivedStore\":\"乐掌柜示范商户\",\"cashier\":\"张收银\",\"payTime\":\"1767600000000\"}}", PayResultBean.class);
        print("收款成功", payment); // as CaptureActivity does after a scanned payment
        Screens.await(() -> printed().contains("收款凭证"));
        // Every amount line must fill exactly 32 GB18030 bytes. Label and amount are padded to the
        // full width, so a longer label means fewer spaces.
        for (String line : printed().split("\n")) {
            if (line.contains("元")) {
                assertEquals(line, 32, line.getBytes(GB18030).length);
            }
        }
        assertTrue(printed().matches("(?s).*\n用户实付 +46\\.50元\n.*"));

        OrderRefundBean refund = GsonUtils.getInstance().fromJson("{\"code\":200,\"data\":{\"orderId\":\"202600000004\","
                + "\"payType\":\"WeChatPay\",\"receivedMoney\":\"30.00\",\"refundMoney\":\"30.00\","
                + "\"receivedStore\":\"乐掌柜示范商户\",\"cashier\":\"张收银\",\"payTime\":\"1767600000000\"}}", OrderRefundBean.class);
        print("退款打印", refund);
        // Two headings (3 pieces after the split) means the refund receipt was printed twice,
        // although the copy count was never changed in this test.
        Screens.await(() -> printed().split("退款凭证", -1).length == 3);

        ReconciliationPrinterBean day = GsonUtils.getInstance().fromJson("{\"type\":\"1\",\"orderCount\":\"3\",\"orderMoney\":\"85.50\","
                + "\"receivedMoney\":\"83.50\",\"sumAboutCost\":\"0.50\",\"aboutSettleMoney\":\"83.00\"}", ReconciliationPrinterBean.class);
        // The reconciliation statement is sent straight to the service with its store, cashier and
        // time range as extras, the way a screen sends it.
        Intent statement = new Intent(app, BluetoothConnectService.class).putExtra("打印对账", "打印对账").putExtra("message", day)
                .putExtra("storeName", "乐掌柜一号店").putExtra("cashierName", "全部收银员")
                .putExtra("startTime", "2026-01-05 00:00").putExtra("endTime", "2026-01-05 23:59");
        app.startService(statement);
        runServices();
        // The signature line after the statement heading shows that the whole statement arrived,
        // not just its start.
        Screens.await(() -> printed().contains("对账凭证") && printed().substring(printed().indexOf("对账凭证")).contains("签字："));
        assertTrue(printed().matches("(?s).*\n订单金额\\(3笔\\) +85\\.50元\n.*\n预估手续费 +0\\.50元\n预估结算金额 +83\\.00元\n.*"));
    }

    @Test
    public void aDisconnectedOrSwitchedOffPrinterGetsNoReceipt() throws IOException {
        connectedPrinter();
        // Tapping the connected row disconnects it. The row then offers "连接" again.
        Screens.row(printer.findViewById(R.id.recycler_list), 0).findViewById(R.id.tv_state).performClick();
        runServices();
        Screens.await(() -> Screens.text(printer).contains("蓝牙打印机已断开\nPrinter_58\n连接"));
        // Bytes captured so far. The print attempts below must not add to this.
        int before = paper.size();
        print("订单打印", GsonUtils.getInstance().fromJson(ORDER, OrderDetailsBean.class));
        assertEquals("请检查打印机是否连接", Screens.lastToast());

        Screens.click(printer, R.id.checkbox_print);
        // Turning the switch off is stored in SPUtils, so the service can read it.
        assertFalse(SPUtils.getBoolean(SPUtils.IS_BluetoothPrinter, true));
        // With printing turned off, a statement request gets a different toast from the
        // disconnected case above.
        print("打印对账", new ReconciliationPrinterBean());
        assertEquals("未连接打印机", Screens.lastToast());
        // Drains any bytes still on the socket into paper, so the size check also counts output
        // written after the last read.
        printed();
        assertEquals(before, paper.size());
    }

    /** The printer screen with a printer found and connected through it, and its test page printed. */
    private void connectedPrinter() throws IOException {
        Screens.signIn("13800000103", "123456");
        printer = Screens.open(PrinterActivity.class);
        Screens.click(printer, R.id.checkbox);
        runServices();
        found("Printer_58", "00:11:22:AA:BB:01");
        searchEnds();
        Screens.row(printer.findViewById(R.id.recycler_list), 0).findViewById(R.id.tv_state).performClick();
        runServices();
        Screens.await(() -> Screens.text(printer).contains("打印机连接成功") && printed().contains("您已成功连接打印机"));
    }

    /** The Bluetooth radio reports a device that the search found. */
    private void found(String name, String address) {
        // The adapter hands out a device for the address, and its shadow takes the name the list
        // will show.
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
        shadowOf(device).setName(name);
        // Sent as the system's ACTION_FOUND broadcast, so the screen's receiver gets it as it
        // would from the radio.
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
    }

    private void searchEnds() {
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_DISCOVERY_FINISHED));
        // Waits until the screen reports that the search has finished, so later row lookups see
        // the final list.
        Screens.await(() -> Screens.text(printer).contains("蓝牙打印机搜索完成"));
    }

    /** A print request as the app's screens send it to the service. */
    private void print(String kind, Serializable message) {
        // The kind goes in as an extra whose key and value are both the kind, with the bean under
        // "message".
        app.startService(new Intent(app, BluetoothConnectService.class).putExtra(kind, kind).putExtra("message", message));
        runServices();
    }

    /** Runs the services that the app started or stopped, as Android would. */
    private void runServices() {
        ShadowApplication shadow = shadowOf(app);
        // Stop requests come first. Each one destroys the single controller, so the next start
        // builds a fresh service instance.
        while (shadow.getNextStoppedService() != null) {
            if (bluetoothService != null) {
                bluetoothService.destroy();
                bluetoothService = null;
            }
        }
        for (Intent started; (started = shadow.getNextStartedService()) != null; ) {
            // Started services other than BluetoothConnectService are skipped.
            if (!BluetoothConnectService.class.getName().equals(started.getComponent().getClassName())) {
                continue;
            }
            if (bluetoothService == null) {
                // The first start intent builds and creates the service. Later intents reuse the
                // same instance, as Android does for a running service.
                bluetoothService = Robolectric.buildService(BluetoothConnectService.class, started).create();
            }
            // startId increases with each command, so every command gets a distinct id.
            bluetoothService.withIntent(started).startCommand(0, ++startId);
        }
        // Runs work posted to the main looper, such as toasts and screen updates, before the test
        // checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All text that reached the printer so far, ESC/POS commands included. */
    private String printed() throws IOException {
        BluetoothSocket socket = KeptSocketDevice.socket;
        if (socket != null) {
            // The sink yields what the app wrote into the socket's output stream.
            InputStream sink = shadowOf(socket).getOutputStreamSink();
            byte[] buf = new byte[4096];
            while (sink.available() > 0) {
                // read returns how many bytes it filled, at most 4096, so only real bytes are
                // appended.
                paper.write(buf, 0, sink.read(buf));
            }
        }
        return new String(paper.toByteArray(), GB18030);
    }
}
