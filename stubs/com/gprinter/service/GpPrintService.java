// Stand-in for the printer SDK's GpPrintService, which the registry does not serve: a bound
// service whose GpService binder drives Bluetooth receipt printers. openPort connects an RFCOMM
// socket (serial port profile) to the printer's address on a thread of its own; sendEscCommand
// decodes the Base64 command and that thread writes the bytes to the socket in call order.
// Needs <service android:name="com.gprinter.service.GpPrintService"/> in the manifest.
package com.gprinter.service;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.IBinder;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;

import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

public class GpPrintService extends Service {

    private static final String TAG = "GpPrintService";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final int PORT_BLUETOOTH = 4;
    private static final int STATE_NONE = 0;
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_CONNECTED = 3;

    private final SparseArray<Port> ports = new SparseArray<>();

    private final GpService.Stub binder = new GpService.Stub() {
        @Override
        public int openPort(int printerId, int portType, String address, int port) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            // Only Bluetooth ports (type 4) open in this stub, and any other port type gives
            // FAILED, whereas the SDK's service also opens USB and Ethernet ports.
            if (portType != PORT_BLUETOOTH || adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
                return GpCom.ERROR_CODE.FAILED.ordinal();
            }
            Port opened = new Port(adapter.getRemoteDevice(address));
            synchronized (ports) {
                Port old = ports.get(printerId);
                if (old != null) {
                    old.close();
                }
                ports.put(printerId, opened);
            }
            opened.start();
            return GpCom.ERROR_CODE.SUCCESS.ordinal();
        }

        @Override
        public void closePort(int printerId) {
            synchronized (ports) {
                Port port = ports.get(printerId);
                if (port != null) {
                    port.close();
                    ports.remove(printerId);
                }
            }
        }

        @Override
        public int getPrinterConnectStatus(int printerId) {
            Port port = getPort(printerId);
            return port == null ? STATE_NONE : port.state;
        }

        @Override
        public int sendEscCommand(int printerId, String base64) {
            Port port = getPort(printerId);
            if (port == null || port.state != STATE_CONNECTED) {
                return GpCom.ERROR_CODE.PORT_IS_NOT_OPEN.ordinal();
            }
            byte[] bytes;
            try {
                bytes = Base64.decode(base64, Base64.DEFAULT);
            } catch (IllegalArgumentException e) {
                return GpCom.ERROR_CODE.FAILED.ordinal();
            }
            port.queue.add(bytes);
            return GpCom.ERROR_CODE.SUCCESS.ordinal();
        }
    };

    private Port getPort(int printerId) {
        synchronized (ports) {
            return ports.get(printerId);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        synchronized (ports) {
            for (int i = 0; i < ports.size(); i++) {
                ports.valueAt(i).close();
            }
            ports.clear();
        }
        super.onDestroy();
    }

    /**
     * One printer connection: connects, then writes queued commands until closed or a write
     * fails, after which the state is back to none.
     */
    private static class Port extends Thread {

        private final BluetoothDevice device;
        final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
        volatile int state = STATE_CONNECTING;
        private volatile boolean closed;
        private volatile BluetoothSocket socket;

        Port(BluetoothDevice device) {
            super("GpPrintService-port");
            this.device = device;
        }

        @Override
        public void run() {
            try {
                socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
                if (closed) {
                    return;
                }
                socket.connect();
                OutputStream out = socket.getOutputStream();
                state = STATE_CONNECTED;
                while (!closed) {
                    byte[] bytes = queue.take();
                    out.write(bytes);
                    out.flush();
                }
            } catch (IOException | SecurityException e) {
                Log.e(TAG, "printer port " + device.getAddress() + ": " + e);
            } catch (InterruptedException e) {
                // closed
            } finally {
                state = STATE_NONE;
                closeSocket();
            }
        }

        void close() {
            closed = true;
            state = STATE_NONE;
            interrupt();
            closeSocket();
        }

        private void closeSocket() {
            BluetoothSocket s = socket;
            if (s != null) {
                try {
                    s.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
