/*
 * Lets a client ask a remote service to verify one APK file, passing a scan type and a listener
 * for progress. asInterface picks the local object or a proxy. The proxy sends the file path, scan
 * type and listener binder in one one-way transaction, and onTransact reads them back in that
 * order.
 */
package com.ali.money.shield.sdk.cleaner.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IApkVerifyService extends IInterface {

    void verifyApk(String apkFile, int verifyScanType, IApkVerifyListener verifyListener) throws RemoteException;

    public static abstract class Stub extends Binder implements IApkVerifyService {

        private static final String DESCRIPTOR = "com.ali.money.shield.sdk.cleaner.aidl.IApkVerifyService";
        static final int TRANSACTION_verifyApk = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IApkVerifyService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof IApkVerifyService) {
                return (IApkVerifyService)iInterface;
            } else {
                return new ApkVerifyServiceProxy(obj);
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
                // Answers the framework's descriptor query by writing the interface name into the
                // reply.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_verifyApk: {
                    data.enforceInterface(DESCRIPTOR);
                    // The listener comes back through IApkVerifyListener.Stub.asInterface, which
                    // gives the caller's own object when both sides share a process, a proxy to
                    // the caller's binder otherwise, or null when the proxy wrote a null binder.
                    this.verifyApk(data.readString(), data.readInt(), IApkVerifyListener.Stub.asInterface(data.readStrongBinder()));
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class ApkVerifyServiceProxy implements IApkVerifyService {

            private IBinder mRemote;

            ApkVerifyServiceProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void verifyApk(String apkFile, int verifyScanType,
                    IApkVerifyListener verifyListener) throws RemoteException {
                Parcel data = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(apkFile);
                    data.writeInt(verifyScanType);
                    data.writeStrongBinder(verifyListener != null ? verifyListener.asBinder() : null);
                    // This call is one-way: transact returns without waiting for verifyApk to run
                    // and gives no reply, so the outcome of a verification reaches the caller
                    // through the listener.
                    mRemote.transact(TRANSACTION_verifyApk, data, null, FLAG_ONEWAY);
                } finally {
                    data.recycle();
                }
            }

        }

    }

}
