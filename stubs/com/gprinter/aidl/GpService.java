// Stand-in for the printer SDK's GpService binder interface, which the registry does not serve,
// written the way an AIDL interface is: Stub is the service side, asInterface gives callers the
// local object in the same process or a Proxy that calls across processes. Return values are
// GpCom.ERROR_CODE ordinals, except getPrinterConnectStatus (0 none, 2 connecting, 3 connected).
package com.gprinter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface GpService extends IInterface {

    /** Opens the port of a printer; portType 4 is Bluetooth, address its MAC address. */
    int openPort(int printerId, int portType, String address, int port) throws RemoteException;

    void closePort(int printerId) throws RemoteException;

    int getPrinterConnectStatus(int printerId) throws RemoteException;

    /** Sends Base64-encoded ESC/POS bytes to the printer. */
    int sendEscCommand(int printerId, String base64) throws RemoteException;

    abstract class Stub extends Binder implements GpService {

        private static final String DESCRIPTOR = "com.gprinter.aidl.GpService";
        static final int TRANSACTION_openPort = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_closePort = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getPrinterConnectStatus = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_sendEscCommand = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static GpService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof GpService) {
                return (GpService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code < TRANSACTION_openPort || code > TRANSACTION_sendEscCommand) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            int printerId = data.readInt();
            int result = 0;
            switch (code) {
                case TRANSACTION_openPort:
                    int portType = data.readInt();
                    String address = data.readString();
                    result = openPort(printerId, portType, address, data.readInt());
                    break;
                case TRANSACTION_closePort:
                    closePort(printerId);
                    break;
                case TRANSACTION_getPrinterConnectStatus:
                    result = getPrinterConnectStatus(printerId);
                    break;
                default:
                    result = sendEscCommand(printerId, data.readString());
                    break;
            }
            reply.writeNoException();
            // For closePort, a void call, this still writes an int result of 0, and Proxy.call
            // reads it back. Code generated from AIDL writes only the exception header in the
            // reply of a void method.
            reply.writeInt(result);
            return true;
        }

        private static class Proxy implements GpService {

            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int openPort(int printerId, int portType, String address, int port) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(printerId);
                data.writeInt(portType);
                data.writeString(address);
                data.writeInt(port);
                return call(TRANSACTION_openPort, data);
            }

            @Override
            public void closePort(int printerId) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(printerId);
                call(TRANSACTION_closePort, data);
            }

            @Override
            public int getPrinterConnectStatus(int printerId) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(printerId);
                return call(TRANSACTION_getPrinterConnectStatus, data);
            }

            @Override
            public int sendEscCommand(int printerId, String base64) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeInt(printerId);
                data.writeString(base64);
                return call(TRANSACTION_sendEscCommand, data);
            }

            /** Sends the call, recycles both parcels and returns the int result. */
            private int call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
