/*
 * Reports the start and end of a junk scan back to the caller through two argument-free one-way
 * Binder callbacks. Stub.asInterface hands back the local object in the same process, or a proxy
 * otherwise. The proxy sends only the interface token under each call's transaction code, and
 * Stub.onTransact checks that token before calling onScanStarted or onScanFinished.
 */
package com.ali.money.shield.sdk.cleaner.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IJunkScannerListener extends IInterface {

    void onScanStarted() throws RemoteException;

    void onScanFinished() throws RemoteException;

    public static abstract class Stub extends Binder implements IJunkScannerListener {

        private static final String DESCRIPTOR = "com.ali.money.shield.sdk.cleaner.aidl.IJunkScannerListener";
        static final int TRANSACTION_onScanStarted = IBinder.FIRST_CALL_TRANSACTION;
        /**
         * Both ends must agree on these codes: start is FIRST_CALL_TRANSACTION, and finish is the
         * next one.
         */
        static final int TRANSACTION_onScanFinished = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IJunkScannerListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            // queryLocalInterface returns non-null only for a Stub in this process, since the
            // constructor attached it under the same descriptor.
            if (iInterface != null && iInterface instanceof IJunkScannerListener) {
                return (IJunkScannerListener)iInterface;
            } else {
                return new JunkScannerListenerProxy(obj);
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
                case TRANSACTION_onScanStarted: {
                    // enforceInterface checks the token written by writeInterfaceToken in the
                    // proxy and throws if it names another interface, so a transaction meant for a
                    // different interface is not taken as a scan event.
                    data.enforceInterface(DESCRIPTOR);
                    this.onScanStarted();
                    return true;
                }
                case TRANSACTION_onScanFinished: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onScanFinished();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class JunkScannerListenerProxy implements IJunkScannerListener {

            private IBinder mRemote;

            JunkScannerListenerProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onScanStarted() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // No fields follow the token, so the transaction code alone tells the receiver
                    // which event happened; FLAG_ONEWAY keeps the caller from waiting for the
                    // listener.
                    mRemote.transact(TRANSACTION_onScanStarted, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

            @Override
            public void onScanFinished() throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_onScanFinished, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

        }

    }

}
