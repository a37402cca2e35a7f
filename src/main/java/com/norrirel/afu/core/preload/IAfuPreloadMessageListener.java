/*
 * Defines the callback contract the preload service uses to push events into client processes,
 * following the Binder Stub and Proxy pattern. Stub is the receiving side: for each transaction
 * code it checks the token, unpacks the arguments from the Parcel and calls the matching abstract
 * method. Proxy2 is the sending side: each method writes the token and arguments, makes a blocking
 * transact call, and rethrows any exception reported in the reply. Both sides must use the same
 * code and the same argument order for every method.
 */
package com.norrirel.afu.core.preload;

import android.os.Binder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IAfuPreloadMessageListener extends IInterface {
    public abstract static class Stub extends Binder implements IAfuPreloadMessageListener {
        /**
         * The proxy writes this string as the interface token, and the stub checks it on every
         * call, so both processes must use exactly the same string.
         */
        private static final java.lang.String DESCRIPTOR = "com.norrirel.afu.core.preload.IAfuPreloadMessageListener";
        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION, and proxy and stub must agree on every
         * number; for example onPreloadError is FIRST_CALL_TRANSACTION plus 3 on both sides.
         */
        static final int TRANSACTION_onPreloadStart = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onUpgradeRequested = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onPreloadProgress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onPreloadError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onPreloadEnd = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);

        public Stub() {
            // attachInterface lets queryLocalInterface return this object inside its own process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IAfuPreloadMessageListener asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the same process the local Stub is returned and calls are plain Java calls with
            // no Parcel; otherwise a Proxy2 wraps the remote binder.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IAfuPreloadMessageListener))) {
                return ((IAfuPreloadMessageListener) iin);
            }
            return new Proxy2(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the standard descriptor query with DESCRIPTOR.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onPreloadStart: {
                    // enforceInterface throws when the token is not DESCRIPTOR, before any
                    // argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.onPreloadStart(_arg0);
                    // Marks the reply as successful, so the proxy's readException returns
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onUpgradeRequested: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.onUpgradeRequested(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPreloadProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    // The read order here (string, int, int) must mirror the write order in
                    // Proxy2.onPreloadProgress.
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    this.onPreloadProgress(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPreloadError: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    java.lang.String _arg2;
                    // The read order here (string, int, string) must mirror Proxy2.onPreloadError.
                    _arg2 = data.readString();
                    this.onPreloadError(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPreloadEnd: {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    this.onPreloadEnd(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy2 implements IAfuPreloadMessageListener {
            private android.os.IBinder remote;

            Proxy2(android.os.IBinder remote) {
                this.remote = remote;
            }

            public android.os.IBinder asBinder() {
                return remote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            public void onPreloadStart(java.lang.String apkPath) throws android.os.RemoteException {
                // Parcels come from a pool and are recycled in finally, even when transact or
                // readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(apkPath);
                    // Flag 0 makes this a two-way call: the caller blocks until the stub's method
                    // returns in the other process.
                    remote.transact(TRANSACTION_onPreloadStart, _data, _reply, 0);
                    // Rethrows an exception that the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onUpgradeRequested(java.lang.String version) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(version);
                    remote.transact(TRANSACTION_onUpgradeRequested, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onPreloadProgress(java.lang.String apkPath, int state, int total) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(apkPath);
                    _data.writeInt(state);
                    _data.writeInt(total);
                    remote.transact(TRANSACTION_onPreloadProgress, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onPreloadError(java.lang.String apkPath, int errorCode, java.lang.String msg) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(apkPath);
                    _data.writeInt(errorCode);
                    _data.writeString(msg);
                    remote.transact(TRANSACTION_onPreloadError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onPreloadEnd(java.lang.String apkPath) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(apkPath);
                    remote.transact(TRANSACTION_onPreloadEnd, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Every method declares RemoteException, so callers must handle a dead or failing remote
     * process.
     */
    public void onPreloadStart(java.lang.String apkPath) throws android.os.RemoteException;

    public void onUpgradeRequested(java.lang.String version) throws android.os.RemoteException;

    public void onPreloadProgress(java.lang.String apkPath, int state, int total) throws android.os.RemoteException;

    public void onPreloadError(java.lang.String apkPath, int errorCode, java.lang.String msg) throws android.os.RemoteException;

    public void onPreloadEnd(java.lang.String apkPath) throws android.os.RemoteException;
}
