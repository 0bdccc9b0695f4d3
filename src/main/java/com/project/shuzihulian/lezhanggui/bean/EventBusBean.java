/*
 * Carries a Bluetooth state, a set of BlueDevice entries, one device, and a name and address.
 */
package com.project.shuzihulian.lezhanggui.bean;

import android.bluetooth.BluetoothDevice;

import java.io.Serializable;
import java.util.Set;

public class EventBusBean implements Serializable {
    /**
     * Starts at -1, so an unset state reads as -1.
     */
    public int bluetoothState = -1;//蓝牙连接状态
    public Set<BlueDevice> blueToothList;
    public BluetoothDevice device;
    public String name;
    public String address;


}
