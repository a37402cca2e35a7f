/*
 * Carries verification progress for one APK file across a Binder connection as three one-way
 * callbacks. Stub.asInterface returns the local object when the binder belongs to this process and
 * otherwise wraps it in the private proxy. The proxy writes each call into a Parcel after the
 * interface token and sends it under a transaction code. Stub.onTransact checks the token, reads
 * the fields back in the same order and calls the matching abstract method.
 */
package com.ali.money.shield.sdk.cleaner.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.ali.money.shield.sdk.cleaner.core.ApkEntity;

public interface IApkVerifyListener extends IInterface {

    void onVerifyStart(String apkFile) throws RemoteException;

    void onVerifyFinish(String apkFile) throws RemoteException;

    /**
     * apkInfo may be null; the proxy sends that as a 0 marker, and it arrives on the other side as
     * null.
     */
    void onVerifyResult(String apkFile, int verifyResult, ApkEntity apkInfo) throws RemoteException;

    /**
     * A verification that failed ends with the finish call and no result.
     */
    default void onVerifyError(String apkFile) throws RemoteException {
        // No transaction code exists for this method, so through the proxy it reaches the other
        // side as an ordinary finish call.
        onVerifyFinish(apkFile);
    }

    public static abstract class Stub extends Binder implements IApkVerifyListener {

        private static final String DESCRIPTOR = "com.ali.money.shield.sdk.cleaner.aidl.IApkVerifyListener";
        /**
         * Stub and proxy share these codes, counted up from FIRST_CALL_TRANSACTION, so both ends
         * of the connection must number the calls alike.
         */
        static final int TRANSACTION_onVerifyStart = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_onVerifyFinish = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onVerifyResult = IBinder.FIRST_CALL_TRANSACTION + 2;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface in asInterface
            // find it, so in-process callers skip parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IApkVerifyListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iInterface = obj.queryLocalInterface(DESCRIPTOR);
            // A local match is used directly; any other binder, including one from another
            // process, is wrapped in a proxy that sends transactions.
            if (iInterface != null && iInterface instanceof IApkVerifyListener) {
                return (IApkVerifyListener)iInterface;
            } else {
                return new ApkVerifyListenerProxy(obj);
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
                case TRANSACTION_onVerifyStart: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onVerifyStart(data.readString());
                    return true;
                }
                case TRANSACTION_onVerifyFinish: {
                    data.enforceInterface(DESCRIPTOR);
                    this.onVerifyFinish(data.readString());
                    return true;
                }
                case TRANSACTION_onVerifyResult: {
                    data.enforceInterface(DESCRIPTOR);
                    String apkFile = data.readString();
                    int verifyResult = data.readInt();
                    ApkEntity apkEntity = null;
                    // The int before the entity is a presence marker: 1 means the entity's fields
                    // follow, 0 means none were written. For a null apkInfo the proxy sends the
                    // string, the result and then 0, and this branch leaves apkEntity null.
                    if (0 != data.readInt()) {
                        apkEntity = ApkEntity.CREATOR.createFromParcel(data);
                    }
                    this.onVerifyResult(apkFile, verifyResult, apkEntity);
                    return true;
                }
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class ApkVerifyListenerProxy implements IApkVerifyListener {

            private IBinder mRemote;

            ApkVerifyListenerProxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void onVerifyStart(String apkFile) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(apkFile);
                    // FLAG_ONEWAY with a null reply makes transact return without waiting for the
                    // listener to run, so nothing the listener does or throws comes back here.
                    mRemote.transact(TRANSACTION_onVerifyStart, _data, null, FLAG_ONEWAY);
                } finally {
                    // Recycling in finally returns the Parcel to the pool even when transact
                    // throws RemoteException.
                    _data.recycle();
                }
            }

            @Override
            public void onVerifyFinish(String apkFile) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(apkFile);
                    mRemote.transact(TRANSACTION_onVerifyFinish, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public void onVerifyResult(String apkFile, int verifyResult, ApkEntity apkInfo)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(apkFile);
                    _data.writeInt(verifyResult);
                    // The write order must match the reads in onTransact: string, result, marker,
                    // then the entity's own fields.
                    if (apkInfo != null) {
                        _data.writeInt(1);
                        apkInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_onVerifyResult, _data, null, FLAG_ONEWAY);
                } finally {
                    _data.recycle();
                }
            }

        }

    }

}
