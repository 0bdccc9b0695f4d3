/*
 * Turns system Bluetooth broadcasts into EventBusBean events for subscribers elsewhere in the app.
 * Found devices whose name contains "Printer" are collected into a set owned by the receiver
 * instance. That set is posted with each found-device event and again when discovery finishes.
 * Bond changes post their own state codes. When discovery ends, the first bonded printer-named
 * device is handed to BluetoothConnectService to connect automatically.
 */
package com.project.shuzihulian.lezhanggui.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.project.shuzihulian.lezhanggui.bean.BlueDevice;
import com.project.shuzihulian.lezhanggui.bean.EventBusBean;
import com.project.shuzihulian.lezhanggui.service.BluetoothConnectService;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class BluetoothReceiver extends BroadcastReceiver {

    /**
     * Kept as a field, so devices accumulate across every broadcast delivered to the same receiver
     * instance; duplicates collapse only as far as BlueDevice equality allows.
     */
    private Set<BlueDevice> mDeviceList = new HashSet<>();//保存搜索到的蓝牙列表
    private BluetoothAdapter defaultAdapter;

    @Override
    public void onReceive(Context context, Intent intent) {
        defaultAdapter = BluetoothAdapter.getDefaultAdapter();
        String action = intent.getAction();
        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

        intent.getIntExtra("printer.request_code", -1);
        if (action.equals(BluetoothDevice.ACTION_FOUND)) {//发现设备
            EventBusBean eventBusBean = new EventBusBean();
            eventBusBean.bluetoothState = 3;
            // Only named devices containing "Printer" are stored, but unnamed or other devices
            // still cause an event to be posted.
            if (!TextUtils.isEmpty(device.getName()) && device.getName().contains("Printer")) {
                BlueDevice blueDevice = new BlueDevice(TextUtils.isEmpty(device.getName()) ? "未知设备" : device.getName(),
                        device.getAddress(),
                        device.getBondState() - 10);
                mDeviceList.add(blueDevice);
                Log.e("蓝牙设备" + blueDevice.name + "状态=", "地址=" + blueDevice.address);
            }
            // Until something matches, blueToothList keeps the EventBusBean default.
            if (mDeviceList.size() > 0)
                eventBusBean.blueToothList = mDeviceList;
            EventBus.getDefault().post(eventBusBean);
        } else if (action.equals(BluetoothDevice.ACTION_BOND_STATE_CHANGED)) {//配对状态变化
            if (device.getBondState() == BluetoothDevice.BOND_BONDING) {
                EventBusBean eventBusBean = new EventBusBean();
                eventBusBean.bluetoothState = 5;
                EventBus.getDefault().post(eventBusBean);
                Log.e("蓝牙状态", "正在配对");
            } else if (device.getBondState() == BluetoothDevice.BOND_BONDED) {//配对成功

                EventBusBean eventBusBean = new EventBusBean();
                // A bonded device also carries its name and address, so subscribers know which
                // printer paired.
                eventBusBean.name = device.getName();
                eventBusBean.address = device.getAddress();
                eventBusBean.bluetoothState = 6;
                EventBus.getDefault().post(eventBusBean);
                Log.e("蓝牙状态", "完成配对");
            } else if (device.getBondState() == BluetoothDevice.BOND_NONE) {
                Log.e("蓝牙状态", "取消配对");
                EventBusBean eventBusBean = new EventBusBean();
                eventBusBean.bluetoothState = 7;
                EventBus.getDefault().post(eventBusBean);
            }
        } else if (action.equals(BluetoothAdapter.ACTION_DISCOVERY_FINISHED)) {//完成查找
            EventBusBean busBean = new EventBusBean();
            // Unlike the found branch, this is sent even when the set is empty.
            busBean.blueToothList = mDeviceList;
            busBean.bluetoothState = 4;
            EventBus.getDefault().post(busBean);
            Log.e("22222", "2222");
            //自动连接 如果已经配对的
            Set<BluetoothDevice> bondedDevices = defaultAdapter.getBondedDevices();
            for (BluetoothDevice device1 : bondedDevices) {
                // Takes the first bonded device whose name contains "Printer", matching the
                // discovery filter, and asks the service to connect to it.
                if (TextUtils.isEmpty(device1.getName()) || !device1.getName().contains("Printer"))
                    continue;
                Intent service = new Intent(context, BluetoothConnectService.class);
                // The device travels as a Parcelable extra; other bonded printers are ignored.
                service.putExtra("自动连接打印机", device1);
                context.startService(service);
                break;
            }
        }
    }
}
