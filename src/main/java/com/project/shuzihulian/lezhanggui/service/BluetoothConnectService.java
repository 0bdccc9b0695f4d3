/*
 * Runs as a started service that turns intent extras into printer and voice actions for a
 * Bluetooth receipt printer reached through the bound GpPrintService. When the Bluetooth-printer
 * preference is on, onCreate binds that print service, starts a device scan and registers a
 * receiver. The receiver reports found and bonded devices over EventBus and, when a scan ends,
 * queues an auto-connect to the first bonded device whose name contains "Printer". Connecting,
 * closing and post-connect work run as handler messages 1, 3 and 2, and each connection state is
 * posted as an EventBusBean with a numeric bluetoothState. Print requests send ESC commands built
 * by PrintUtils to port 0, and voice texts go into speekList, which the synthesizer listener plays
 * one item at a time.
 */
package com.project.shuzihulian.lezhanggui.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom;
import com.gprinter.service.GpPrintService;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.project.shuzihulian.lezhanggui.MyApplication;
import com.project.shuzihulian.lezhanggui.bean.BlueDevice;
import com.project.shuzihulian.lezhanggui.bean.EventBusBean;
import com.project.shuzihulian.lezhanggui.bean.OrderDetailsBean;
import com.project.shuzihulian.lezhanggui.bean.OrderRefundBean;
import com.project.shuzihulian.lezhanggui.bean.PayResultBean;
import com.project.shuzihulian.lezhanggui.bean.ReconciliationPrinterBean;
import com.project.shuzihulian.lezhanggui.utils.LogUtil;
import com.project.shuzihulian.lezhanggui.utils.PrintUtils;
import com.project.shuzihulian.lezhanggui.utils.SPUtils;
import com.project.shuzihulian.lezhanggui.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * 蓝牙连接服务
 * <p>
 * 1获取到蓝牙管理器  BluetoothAdapter
 * 2并查找蓝牙设备  startDiscovery  cancelDiscovery
 * 3发送打印数据
 */

public class BluetoothConnectService extends Service {

    /**
     * Default adapter, or null when the device has no Bluetooth or when the printer preference was
     * off in onCreate; cancelDiscovery guards against the null, startDiscovery does not.
     */
    private BluetoothAdapter mBluetooth;

    private BluetoothReceiver receiver;
    private final String TAG = "BluetoothConnectService";
    /**
     * Kept so onDestroy can unbind; stays null when onCreate skipped binding.
     */
    private PrinterServiceConnection BlueToothconn = null;
    /**
     * Remote print interface, assigned in onServiceConnected and cleared in onServiceDisconnected;
     * every printer call in this class uses port index 0, and any call made before the print
     * service connects finds this null.
     */
    public GpService mGpService = null;
    /**
     * Latch shared by the handler and the receiver: message 1 sets it, so later connect messages
     * and the scan-finished auto-connect are ignored until an address intent resets it to false; a
     * Disconnect intent also sets it to true.
     */
    private boolean isDisconnect = false;

    /**
     * 语音合成对象
     */
    private SpeechSynthesizer mTts;

    /**
     * Built with the no-argument constructor, so it runs on the thread that creates the service,
     * normally the main thread; message 1 opens a connection, 2 prints the welcome page once a
     * connection is confirmed, and 3 closes the port.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        @Override
        public void handleMessage(Message msg) {
            // Stays 0 when the remote call throws, so the error-code lookup below still indexes
            // the first enum value.
            int rel = 0;
            if (msg.what == 1) {
                final BlueDevice blueDevice = (BlueDevice) msg.obj;
                if (mGpService == null) {
                    return;
                }

                // Only the first message 1 after a reset gets past this point; the latch is set
                // before any remote call, so a second request arriving meanwhile is dropped.
                if (isDisconnect) {
                    return;
                } else {
                    isDisconnect = true;
                }
                try {
                    // An already connected printer is reported to the UI as state 1 without
                    // reopening; a connection still in progress is closed first so openPort starts
                    // afresh.
                    int status = mGpService.getPrinterConnectStatus(0);
                    // 3: 已连接, 2: 连接中
                    if (status == 3) {
                        EventBusBean eventBusBean = new EventBusBean();
                        eventBusBean.bluetoothState = 1;
                        eventBusBean.address = blueDevice.address;
                        eventBusBean.name = blueDevice.name;
                        EventBus.getDefault().post(eventBusBean);
                        return;
                    } else if (status == 2) {
                        mGpService.closePort(0);
                    }

                    // Opens port 0 for the requested Bluetooth address; the returned int indexes
                    // GpCom.ERROR_CODE and is only logged.
                    rel = mGpService.openPort(0, 4, blueDevice.address, 0);

                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
                Log.e("蓝牙连接结果", "result :" + r);

                // The outcome is checked one second later on a separate thread so the handler
                // thread is not blocked; getConnectState then posts message 2 back to the handler
                // if the printer reports state 3 or 5.
                new Thread() {
                    public void run() {
                        try {
                            sleep(1000);
                            getConnectState(blueDevice.name, blueDevice.address);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }.start();

            } else if (msg.what == 2) {
                //连接成功


                //打印页
                try {
                    // The result code is looked up but not acted on, and the success toast follows
                    // whether or not the page printed.
                    int rs = mGpService.sendEscCommand(0, PrintUtils.printWelcomePage());
                    GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rs];
                } catch (RemoteException e) {
                    e.printStackTrace();
                }

                ToastUtils.showToast("蓝牙已连接成功");
            } else if (msg.what == 3) {
                final BlueDevice blueDevice = (BlueDevice) msg.obj;
                if (mGpService == null) {
                    return;
                }
                try {
                    // Closes port 0 and reports state -2 together with the name and address that
                    // the Disconnect intent carried.
                    mGpService.closePort(0);
                    EventBusBean eventBusBean = new EventBusBean();
                    eventBusBean.bluetoothState = -2;
                    eventBusBean.address = blueDevice.address;
                    eventBusBean.name = blueDevice.name;
                    EventBus.getDefault().post(eventBusBean);
                    Log.e("666", "6666");

                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Queue of texts to speak; index 0 is the text currently being spoken and is removed only when
     * it completes without error.
     */
    private List<String> speekList = new ArrayList<>();


    @Override
    public void onCreate() {
        Log.e(TAG, "-----onCreate");
        super.onCreate();
        ToastUtils.init(MyApplication.mContext);

        // Binding, discovery and the receiver are set up only if the Bluetooth-printer preference
        // is on at creation; turning it on later has no effect until the service is created again.
        if (SPUtils.getBoolean(SPUtils.IS_BluetoothPrinter, false)) {
            //绑定打印服务
            BlueToothconn = new PrinterServiceConnection();
            Intent intent = new Intent(MyApplication.mContext, GpPrintService.class);
            // Binding is asynchronous, so mGpService stays null until onServiceConnected runs.
            bindService(intent, BlueToothconn, BIND_AUTO_CREATE);  //绑定服务
            //先获取默认的蓝牙适配器-获取手机蓝牙的硬件接口
            mBluetooth = BluetoothAdapter.getDefaultAdapter();
            //判断蓝牙是否有效
            if (mBluetooth == null) {
                ToastUtils.showToast("本机未找到蓝牙功能");
            } else {
                //搜索蓝牙设备
                startDiscovery();
            }
            // Listens for found devices, scan completion and bond changes; onDestroy unregisters
            // it only when it was created here.
            receiver = new BluetoothReceiver();
            //注册回调
            IntentFilter filter1 = new IntentFilter(BluetoothDevice.ACTION_FOUND);
            filter1.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            filter1.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            registerReceiver(receiver, filter1);
        }
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }


    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so clients drive this service only through startService intents and
        // their extras.
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private Notification buildForegroundNotification() { // SUPPRESS CHECKSTYLE
        Notification.Builder builder = new Notification.Builder(this);
        builder.setOngoing(true);
        builder.setPriority(Notification.PRIORITY_MAX);

        return builder.build();

    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Each extra is checked on its own, so one intent can trigger speech and a print job
        // together; only the connect and disconnect branches at the end exclude each other, with
        // address taking precedence.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("speek"))) {
            // Red-packet announcements use a fixed phrase and their own red_speek switch,
            // independent of IS_VOICE_PLAY.
            if (intent.getStringExtra("type") != null && "red".equals(intent.getStringExtra("type"))) {
                if (SPUtils.getBoolean("red_speek", false)) {
                    speekList.add("恭喜您抽中收钱红包");
                    speek(BluetoothConnectService.this);
                }
            } else {
                if (SPUtils.getBoolean(SPUtils.IS_VOICE_PLAY, false)) {//播放语音
                    Log.e("哈哈哈哈", "开始语音播报");
                    // With the string preference under key "1" at its default "1", the intent's
                    // text is spoken; "2" speaks a fixed success phrase; any other value queues
                    // nothing, though speek still runs.
                    if (SPUtils.getString("1", "1").equals("1")) {
                        speekList.add(intent.getStringExtra("speek"));
                    } else if (SPUtils.getString("1", "1").equals("2")) {
                        speekList.add("收款成功");
                    }

                    speek(BluetoothConnectService.this);

                }
            }
        }
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("打印对账"))) {
            // Printing needs both the Bluetooth-printer switch and PRINT_STATE equal to 1, its
            // default; only this reconciliation branch tells the user when that check fails.
            if (SPUtils.getBoolean(SPUtils.IS_BluetoothPrinter, false) && SPUtils.getInt("PRINT_STATE", 1) == 1) {
                ReconciliationPrinterBean reconciliationPrinterBean = (ReconciliationPrinterBean) intent.getSerializableExtra("message");
                String cashierName = intent.getStringExtra("cashierName");
                String storeName = intent.getStringExtra("storeName");
                String startTime = intent.getStringExtra("startTime");
                String endTime = intent.getStringExtra("endTime");
                printReconciliations(reconciliationPrinterBean, storeName, cashierName, startTime, endTime);
            } else {
                ToastUtils.showToast("未连接打印机");
            }
        }

        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("收款成功"))) {//收款留底
            PayResultBean payResultBean = (PayResultBean) intent.getSerializableExtra("message");
            if (SPUtils.getBoolean(SPUtils.IS_BluetoothPrinter, false) && SPUtils.getInt("PRINT_STATE", 1) == 1) {
                printPayResultPage(payResultBean);
            }
        }

        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("订单打印"))) {//订单打印
            OrderDetailsBean orderDetailsBean = (OrderDetailsBean) intent.getSerializableExtra("message");
            if (SPUtils.getBoolean(SPUtils.IS_BluetoothPrinter, false) && SPUtils.getInt("PRINT_STATE", 1) == 1) {
                printOrderPage(orderDetailsBean);
            }
        }

        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("推送订单收款成功"))) {//推送订单打印
            PayResultBean.DataBean dataBean = (PayResultBean.DataBean) intent.getSerializableExtra("message");
            if (SPUtils.getBoolean(SPUtils.IS_BluetoothPrinter, false) && SPUtils.getInt("PRINT_STATE", 1) == 1) {
                printOrderPushPage(dataBean);
            }
        }

        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("退款打印"))) {//退款打印
            OrderRefundBean orderRefundBean = (OrderRefundBean) intent.getSerializableExtra("message");
            if (SPUtils.getBoolean(SPUtils.IS_BluetoothPrinter, false) && SPUtils.getInt("PRINT_STATE", 1) == 1) {
                printOrderRefund(orderRefundBean);
            }
        }


        // A connect request clears the latch and stops any scan before queueing message 1 with the
        // name and address from the intent.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("address"))) {//连接蓝牙
            isDisconnect = false;
            cancelDiscovery();

            Log.e("点击连接蓝牙", intent.getStringExtra("address"));
            Message msg = handler.obtainMessage();
            msg.what = 1;
            BlueDevice blueDevice = new BlueDevice();
            blueDevice.name = intent.getStringExtra("name");
            blueDevice.address = intent.getStringExtra("address");
            msg.obj = blueDevice;
            handler.sendMessage(msg);
        } else if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("Disconnect"))) {//断开蓝牙
            // Setting the latch here also makes a later scan-finished broadcast skip its
            // auto-connect.
            this.isDisconnect = true;
            cancelDiscovery();

            Message msg = handler.obtainMessage();
            msg.what = 3;
            BlueDevice blueDevice = new BlueDevice();
            blueDevice.name = intent.getStringExtra("name");
            blueDevice.address = intent.getStringExtra("address");
            msg.obj = blueDevice;
            handler.sendMessage(msg);
        }

        // START_STICKY lets the system restart the service with a null intent, which is why every
        // branch above checks intent for null.
        return START_STICKY;
    }

    /**
     * 打印对账
     *
     * @param reconciliationPrinterBean
     * @param storeName
     * @param cashierName
     * @param startTime
     * @param endTime
     */
    private void printReconciliations(ReconciliationPrinterBean reconciliationPrinterBean, String storeName, String cashierName, String startTime, String endTime) {
        Log.e("打印对账", "界面");
        // print_siz is read again on every iteration and gives the number of copies: default 1,
        // and 0 or less prints nothing. A null mGpService throws inside the try, and the broad
        // catch turns that into the same toast as a failed send.
        for (int i = 0; i < SPUtils.getInt("print_siz", 1); i++) {
            //打印页
            try {
                int rs = mGpService.sendEscCommand(0, PrintUtils.printReconciliationsPage(reconciliationPrinterBean, storeName, cashierName, startTime, endTime));
                GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rs];
                if (r != GpCom.ERROR_CODE.SUCCESS) {
                    ToastUtils.showToast("请检查打印机是否连接");
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast("请检查打印机是否连接");
            }
        }
    }

    /**
     * 收款成功打印
     *
     * @param payResultBean
     */
    private void printPayResultPage(PayResultBean payResultBean) {
        Log.e("打印收款", "界面");
        for (int i = 0; i < SPUtils.getInt("print_siz", 1); i++) {
            //打印页
            try {
                // Unlike the other print methods, a missing service or a failed send passes
                // silently here.
                if (mGpService != null) {
                    int rs = mGpService.sendEscCommand(0, PrintUtils.printReceivablesPage(payResultBean));
                    GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rs];
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 打印订单
     *
     * @param orderDetailsBean
     */
    private void printOrderPage(OrderDetailsBean orderDetailsBean) {
        Log.e("打印成功订单", "界面");
        for (int i = 0; i < SPUtils.getInt("print_siz", 1); i++) {
            //打印页
            if (mGpService == null) {
                ToastUtils.showToast("请检查打印机是否连接");
                return;
            }
            try {
                int rs = mGpService.sendEscCommand(0, PrintUtils.printReceivablesPage(orderDetailsBean));
                GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rs];
                if (r != GpCom.ERROR_CODE.SUCCESS) {
                    ToastUtils.showToast("请检查打印机是否连接");
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 推送订单打印
     *
     * @param dataBean
     */
    private void printOrderPushPage(PayResultBean.DataBean dataBean) {
        Log.e("打印成功订单", "界面");
        for (int i = 0; i < SPUtils.getInt("print_siz", 1); i++) {
            //打印页
            if (mGpService == null) {
                return;
            }
            try {
                int rs = mGpService.sendEscCommand(0, PrintUtils.printReceivablesPage(dataBean));
                GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rs];
                if (r != GpCom.ERROR_CODE.SUCCESS) {
                    ToastUtils.showToast("请检查打印机是否连接");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * 进行退款打印
     *
     * @param orderRefundBean
     */
    private void printOrderRefund(OrderRefundBean orderRefundBean) {
        Log.e("打印成功订单", "界面");
        //打印页

        try {
            // The refund page is sent in two separate attempts regardless of print_siz; only the
            // second attempt's result or exception produces a toast.
            int rs = mGpService.sendEscCommand(0, PrintUtils.printRefundPage(orderRefundBean));
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rs];
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            int rs = mGpService.sendEscCommand(0, PrintUtils.printRefundPage(orderRefundBean));
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rs];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                ToastUtils.showToast("请检查打印机是否连接");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("请检查打印机是否连接");
        }
    }


    /**
     * Sends the same welcome page that handler message 2 prints.
     */
    private void Print_Test() {
        Log.e("打印测试页", "打印");
        try {

            int rs = mGpService.sendEscCommand(0, PrintUtils.printWelcomePage());

            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rs];
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        Log.e(TAG, "-----onDestroy");
        // Pending connect and welcome-page messages are dropped first, so none of them runs after
        // the print service is unbound.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (receiver != null) {
            unregisterReceiver(receiver);//注销蓝牙广播广播
        }
        // cancelDiscovery returns early on a null adapter, so this runs even when onCreate skipped
        // the Bluetooth setup.
        cancelDiscovery();//结束搜索设备
        if (BlueToothconn != null) {
            unbindService(BlueToothconn);
        }

        try {
            // Port 0 is closed only while the service reference is still held; a RemoteException
            // is logged and destruction continues.
            if (mGpService != null) {
                mGpService.closePort(0);
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    private SynthesizerListener mTtsListener = new SynthesizerListener() {
        //开始播放
        @Override
        public void onSpeakBegin() {
            LogUtil.e("语音合成--", "开始播放");
        }

        @Override
        public void onBufferProgress(int i, int i1, int i2, String s) {
            LogUtil.e("合成进度--", "" + i);
        }

        @Override
        public void onSpeakPaused() {
            LogUtil.e("语音合成--", "暂停播放");
        }

        @Override
        public void onSpeakResumed() {
            LogUtil.e("语音合成--", "继续播放");
        }

        @Override
        public void onSpeakProgress(int i, int i1, int i2) {
            LogUtil.e("播放速度--", "" + i);
        }

        @Override
        public void onCompleted(SpeechError speechError) {
            // On success the finished text is removed and the next queued one, if any, starts with
            // this same listener, so the queue plays in order; on error the text stays at the head
            // and nothing further starts until speek is called again.
            if (speechError == null) {
                speekList.remove(0);
                if (speekList.size() > 0) {
                    mTts.startSpeaking(speekList.get(0), mTtsListener);
                }
                LogUtil.e("语音合成--", "播放完成");
            } else {
                LogUtil.e("语音合成--", speechError.getPlainDescription(true) + "????");
            }

        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
            // 获取与云端的会话id

            if (20001 == i) {
                String sid = bundle.getString("session_id");
                LogUtil.e("onEvent", "session id =" + sid);
            }
        }
    };

    /**
     * 语音合成
     *
     * @param mContext
     */
    private void speek(Context mContext) {


        // A new synthesizer is created and configured on every call, with voice xiaoyan, speed 45,
        // volume 100 and the cloud engine.
        mTts = SpeechSynthesizer.createSynthesizer(mContext, null);
        //合成参数设置
        mTts.setParameter("voice_name", "xiaoyan");
        mTts.setParameter("speed", "45");
        mTts.setParameter("volume", "100");
        //设置在线合成
        mTts.setParameter("engine_type", "cloud");

        if (mTts.isSpeaking()) {
            return;
        }
        // Starts only the head of the queue; the remaining texts are started one by one from
        // onCompleted.
        if (speekList.size() > 0) {
            mTts.startSpeaking(speekList.get(0), mTtsListener);
        }

    }

    /**
     * 开始搜索设备
     */
    private void startDiscovery() {
        //如果蓝牙适配器正在搜索蓝牙
        if (mBluetooth.isDiscovering()) {
            //先取消搜索
            mBluetooth.cancelDiscovery();
        }
        // A running scan is cancelled first so that this call begins a fresh one; results arrive
        // through BluetoothReceiver. Callers must supply a non-null adapter, which onCreate checks
        // beforehand.
        mBluetooth.startDiscovery();
    }

    /**
     * 取消搜索设备
     */
    private void cancelDiscovery() {
        // The adapter is null when the device lacks Bluetooth or onCreate skipped setup, and
        // onStartCommand and onDestroy call this unconditionally.
        if (mBluetooth == null) {
            return;
        }
        mBluetooth.cancelDiscovery();
    }


    /**
     * Collects discovered printers across broadcasts and turns Bluetooth broadcasts into
     * EventBusBean states for the UI.
     */
    class BluetoothReceiver extends BroadcastReceiver {

        /**
         * Holds every printer seen since the receiver was created; it is never cleared, so later
         * scans add to the same set.
         */
        private Set<BlueDevice> mDeviceList = new HashSet<BlueDevice>();


        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();//获取action
            //获取广播附带的蓝牙设备
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);


            // Each found broadcast posts state 3, even for a device that is not a printer, and the
            // list is attached only once a printer has been seen. Only names containing "Printer"
            // (case-sensitive) are kept, and the stored state is getBondState() minus 10, so
            // BOND_NONE (10), BOND_BONDING (11) and BOND_BONDED (12) become 0, 1 and 2.
            if (action.equals(BluetoothDevice.ACTION_FOUND)) {
                EventBusBean eventBusBean = new EventBusBean();
                eventBusBean.bluetoothState = 3;
                //发现蓝牙
                if (device != null && device.getName() != null && device.getName().contains("Printer")) {
                    //创建的对象
                    BlueDevice mdevice = new BlueDevice(TextUtils.isEmpty(device.getName()) ? "未知设备" : device.getName(), device.getAddress(), device.getBondState() - 10);
                    //添加的集合devices里
                    mDeviceList.add(mdevice);

                    Log.e("蓝牙设备" + mdevice.name + "状态=", "地址=" + mdevice.address);

                }
                if (mDeviceList.size() > 0) {
                    eventBusBean.blueToothList = mDeviceList;
                }
                EventBus.getDefault().post(eventBusBean);
            } else if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {//蓝牙配对
                // Bonding in progress posts state 5; a completed bond posts 6 with the device and
                // at once checks the printer connection on the receiver's thread; a removed bond
                // posts 7.
                if (device.getBondState() == BluetoothDevice.BOND_BONDING) {
                    EventBusBean eventBusBean = new EventBusBean();
                    eventBusBean.bluetoothState = 5;
                    EventBus.getDefault().post(eventBusBean);
                    Log.e("蓝牙状态", "正在配对");
                } else if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    EventBusBean eventBusBean = new EventBusBean();
                    eventBusBean.name=device.getName();
                    eventBusBean.address=device.getAddress();
                    eventBusBean.bluetoothState = 6;
                    EventBus.getDefault().post(eventBusBean);
                    getConnectState(device.getName(), device.getAddress());
                    Log.e("蓝牙状态", "完成配对");
                } else if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                    Log.e("蓝牙状态", "取消配对");
                    EventBusBean eventBusBean = new EventBusBean();
                    eventBusBean.bluetoothState = 7;
                    EventBus.getDefault().post(eventBusBean);
                }
            } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {
                //搜索完成，但不代表配对成功了
                if (isDisconnect) {
                    return;
                }

                // Reached only while the latch is clear; posts state 4 with the whole accumulated
                // set before trying the auto-connect.
                EventBusBean eventBusBean = new EventBusBean();
                eventBusBean.bluetoothState = 4;
                eventBusBean.blueToothList = mDeviceList;
                EventBus.getDefault().post(eventBusBean);
                Log.e("22222", "2222");
                // Auto-connect takes the first paired device whose name contains "Printer", in the
                // set's iteration order.
                Set<BluetoothDevice> set = mBluetooth.getBondedDevices();
                BluetoothDevice bluetoothDevice = null;
                for (BluetoothDevice bonded : set) {
                    if (bonded.getName() != null && bonded.getName().contains("Printer")) {
                        bluetoothDevice = bonded;
                        break;
                    }
                }
                // When such a device exists, message 1 goes to the handler, which sets the latch,
                // so later scan completions do not connect again until an address intent clears
                // it.
                if (bluetoothDevice != null) {
                    Log.e("蓝牙打印机搜索完成", "11111111");
                    final BlueDevice blueDevice = new BlueDevice();
                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    blueDevice.name = bluetoothDevice.getName();
                    blueDevice.address = bluetoothDevice.getAddress();
                    msg.obj = blueDevice;
                    handler.sendMessage(msg);
                }


            }
        }
    }

    /**
     * Supplies mGpService to the rest of the service; the print and connect paths read that field
     * directly, so they see null before the connection and after the print service goes away.
     */
    class PrinterServiceConnection implements ServiceConnection {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.e("333333333", "3333333");
            mGpService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mGpService = GpService.Stub.asInterface(service);
        }

    }


    /**
     * Queries port 0 and maps the result: states 3 and 5 send message 2 and post state 1 with the
     * given device, 2 posts state 2, 0 posts -1, and 4 or any other value is only logged. It is
     * called from the delayed thread after openPort and directly from the receiver when a bond
     * completes.
     */
    public void getConnectState(String name, String address) {
        try {
            int state = mGpService.getPrinterConnectStatus(0);
            if (state == 3 ||
                    state == 5) {
                Message msg = handler.obtainMessage();
                msg.what = 2;
                handler.sendMessage(msg);
            }
            switch (state) {
                /** 打印机可用 */
                case 5:
                    EventBusBean eventBusBean = new EventBusBean();
                    eventBusBean.bluetoothState = 1;
                    eventBusBean.address = address;
                    eventBusBean.name = name;
                    EventBus.getDefault().post(eventBusBean);
                    Log.e("type====", "有效的打印机?STATE_VALID_PRINTER");
                    break;
                /** 打印机不可用 */
                case 4:
                    Log.e("type====", "无效的打印机?STATE_INVALID_PRINTER");
                    break;
                /** 打印机已经连接 */
                case 3:
                    EventBusBean eventBusBean2 = new EventBusBean();
                    eventBusBean2.bluetoothState = 1;
                    eventBusBean2.address = address;
                    eventBusBean2.name = name;
                    EventBus.getDefault().post(eventBusBean2);
                    Log.e("type====", "蓝牙已连接?STATE_CONNECTED");
                    break;
                /** 打印机正在连接 */
                case 2:
                    EventBusBean eventBusBean1 = new EventBusBean();
                    eventBusBean1.bluetoothState = 2;
                    EventBus.getDefault().post(eventBusBean1);
                    Log.e("type====", "蓝牙连接中?STATE_CONNECTING");
                    break;
                /** 打印机无连接 */
                case 0:
                    EventBusBean eventBusBean4 = new EventBusBean();
                    eventBusBean4.bluetoothState = -1;
                    EventBus.getDefault().post(eventBusBean4);
                    Log.e("type====", "蓝牙未连接?STATE_NONE");
                    break;
                default:
                    Log.e("蓝牙连接", "default");

            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


}
