/*
 * Lets a client register a scan listener and start a junk scan in a service behind a Binder
 * connection. asInterface chooses the local object or a proxy, and the proxy flattens each call
 * into a one-way transaction. On the service side, onTransact rebuilds the arguments and turns
 * listener binders back into IJunkScannerListener objects with that interface's asInterface. Both
 * calls return nothing and carry a listener, so scan progress reaches the client through those
 * callbacks.
 */
package com.ali.money.shield.sdk.cleaner.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IJunkScannerService extends IInterface {

    void addListener(IJunkScannerListener listener) throws RemoteException;

    void startScan(String[] directoriesToScan, int[] cleanerTypes, IJunkScannerListener scanListener) throws RemoteException;

    public static abstract class Stub extends Binder implements IJunkScannerService {

        private static final String DESCRIPTOR = "com.ali.money.shield.sdk.cleaner.aidl.IJunkScannerService";
        /**
         * addListener and startScan take the first two call codes, and the proxy and Stub must
         * agree on them.
         */
        static final int TRANSACTION_addListener = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_startScan = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IJunkScannerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IJunkScannerService) {
                return (IJunkScannerService)iInterface;
            } else {
                return new JunkScannerServiceProxy(obj);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_addListener: {
                    data.enforceInterface(DESCRIPTOR);
                    // A null listener sent by the proxy arrives here as null, since asInterface
                    // returns null for a null binder.
                    this.addListener(IJunkScannerListener.Stub.asInterface(data.readStrongBinder()));
                    return true;
                }
                case TRANSACTION_startScan: {
                    data.enforceInterface(DESCRIPTOR);
                    // The reads must follow the proxy's write order: directory array, cleaner type
                    // array, then listener binder. Reading the int array first would misparse the
                    // stream.
                    this.startScan(data.createStringArray(), data.createIntArray(),
                            IJunkScannerListener.Stub.asInterface(data.readStrongBinder()));
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class JunkScannerServiceProxy implements IJunkScannerService {

            private IBinder mRemote;

            JunkScannerServiceProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void addListener(IJunkScannerListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // FLAG_ONEWAY with a null reply means the call returns without waiting for the
                    // service to store the listener.
                    mRemote.transact(TRANSACTION_addListener, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void startScan(String[] directoriesToOptScan, int[] cleanerTypes,
                    IJunkScannerListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // writeStringArray and writeIntArray store a length before the items, and -1
                    // for a null array, which createStringArray and createIntArray turn back into
                    // null on the service side.
                    data.writeStringArray(directoriesToOptScan);
                    data.writeIntArray(cleanerTypes);
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    mRemote.transact(TRANSACTION_startScan, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

        }

    }

}
