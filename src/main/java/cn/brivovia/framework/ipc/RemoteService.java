/*
 * A binder protocol for the pipes. Proxy packs each call into a Parcel and transacts it;
 * RemoteServiceStub unpacks it in the receiving process and calls its own send, sendSync or
 * setRemoteStub. Callbacks travel the other way: Proxy.send wraps the IpcCallback in a
 * CallbackStub binder, and the stub side wraps that binder in a CallbackProxy, whose one-way
 * transactions call the original callback. Both sides must use the same transaction codes and
 * write and read values in the same order.
 */
package cn.brivovia.framework.ipc;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * 进程间管道的接口：按请求类名发送bundle（异步带回调或同步取结果），并交换对端的管道。
 * RemoteServiceStub is the binder side, Proxy the caller side in another process.
 */
public interface RemoteService extends IInterface {

    void send(String requestClass, Bundle params, IpcCallback callback) throws RemoteException;

    Bundle sendSync(String requestClass, Bundle params) throws RemoteException;

    void setRemoteStub(RemoteService remote) throws RemoteException;

    abstract class RemoteServiceStub extends Binder implements RemoteService {

        /**
         * Interface token that every Proxy call writes and every stub case checks. A mismatch
         * makes enforceInterface throw a SecurityException.
         */
        static final String DESCRIPTOR = "cn.brivovia.framework.ipc.RemoteService";
        /**
         * The first three call transactions. Proxy and onTransact must agree on these numbers.
         */
        static final int TRANSACTION_SEND = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_SEND_SYNC = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_SET_REMOTE = IBinder.FIRST_CALL_TRANSACTION + 2;

        public RemoteServiceStub() {
            // Registers this stub under DESCRIPTOR, so asInterface in the same process returns the
            // stub itself.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder from this process gives the stub, so calls stay plain
         * Java calls. Any other binder gets a Proxy that parcels every call.
         */
        public static RemoteService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            if (local instanceof RemoteService) {
                return (RemoteService) local;
            }
            return new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_SEND: {
                    // Values are read in the order Proxy.send wrote them: name, bundle, callback
                    // binder.
                    data.enforceInterface(DESCRIPTOR);
                    String name = data.readString();
                    // Classes inside the bundle are resolved with the stub's class loader.
                    Bundle params = data.readBundle(getClass().getClassLoader());
                    IBinder callback = data.readStrongBinder();
                    // A null callback binder stays null, so requests sent without a callback get
                    // no CallbackProxy.
                    send(name, params, callback != null ? new CallbackProxy(callback) : null);
                    // Written only after send returns; the caller stays blocked in transact until
                    // then.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_SEND_SYNC: {
                    data.enforceInterface(DESCRIPTOR);
                    String name = data.readString();
                    Bundle params = data.readBundle(getClass().getClassLoader());
                    Bundle result = sendSync(name, params);
                    // The exception header must come before the bundle, because Proxy.sendSync
                    // calls readException before readBundle.
                    reply.writeNoException();
                    reply.writeBundle(result);
                    return true;
                }
                case TRANSACTION_SET_REMOTE: {
                    data.enforceInterface(DESCRIPTOR);
                    // The incoming binder becomes a Proxy, or the local stub if it lives in this
                    // process.
                    setRemoteStub(asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                }
                default:
                    // Unknown codes, including the interface query, fall back to Binder's default
                    // handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * Caller side of a pipe that lives in another process.
     */
    final class Proxy implements RemoteService {

        private final IBinder remote;

        Proxy(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }

        @Override
        public void send(String requestClass, Bundle params, IpcCallback callback) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(RemoteServiceStub.DESCRIPTOR);
                data.writeString(requestClass);
                data.writeBundle(params);
                // A fresh CallbackStub is made for each call. Passing it as a binder lets the
                // receiving process call back into this one.
                data.writeStrongBinder(callback != null ? new CallbackStub(callback) : null);
                // Flags 0 make the call two-way, so the caller waits for the reply and sees any
                // exception the stub wrote.
                remote.transact(RemoteServiceStub.TRANSACTION_SEND, data, reply, 0);
                reply.readException();
            } finally {
                // Recycled in finally, so the pooled parcels are returned even when transact or
                // readException throws.
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public Bundle sendSync(String requestClass, Bundle params) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(RemoteServiceStub.DESCRIPTOR);
                data.writeString(requestClass);
                data.writeBundle(params);
                remote.transact(RemoteServiceStub.TRANSACTION_SEND_SYNC, data, reply, 0);
                reply.readException();
                return reply.readBundle(getClass().getClassLoader());
            } finally {
                reply.recycle();
                data.recycle();
            }
        }

        @Override
        public void setRemoteStub(RemoteService remoteService) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(RemoteServiceStub.DESCRIPTOR);
                // asBinder gives the stub itself for a local pipe, or the wrapped binder for a
                // Proxy.
                data.writeStrongBinder(remoteService != null ? remoteService.asBinder() : null);
                remote.transact(RemoteServiceStub.TRANSACTION_SET_REMOTE, data, reply, 0);
                reply.readException();
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }

    /**
     * Carries an IpcCallback's calls back across processes.
     */
    final class CallbackStub extends Binder {

        /**
         * These codes live on a separate binder, so they can overlap the pipe's codes without
         * conflict.
         */
        static final int TRANSACTION_RESULT = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_PROGRESS = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_FINISHED = IBinder.FIRST_CALL_TRANSACTION + 2;

        private final IpcCallback callback;

        CallbackStub(IpcCallback callback) {
            this.callback = callback;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            ClassLoader loader = getClass().getClassLoader();
            switch (code) {
                case TRANSACTION_RESULT:
                    // Java evaluates arguments left to right, so the reads consume the parcel in
                    // the order CallbackProxy.onResult wrote it: int flag, error number, message,
                    // bundle. A written 1 reads back as true.
                    callback.onResult(data.readInt() != 0, data.readString(), data.readString(), data.readBundle(loader));
                    // No reply is written, since these calls arrive one-way.
                    return true;
                case TRANSACTION_PROGRESS:
                    callback.onProgress(data.readBundle(loader));
                    return true;
                case TRANSACTION_FINISHED:
                    callback.onFinished(data.readBundle(loader));
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    /**
     * Stands in for the caller's IpcCallback in the receiving process; each method parcels its
     * arguments under the matching CallbackStub code.
     */
    final class CallbackProxy implements IpcCallback {

        private final IBinder remote;

        CallbackProxy(IBinder remote) {
            this.remote = remote;
        }

        private void call(int code, Parcel data) {
            try {
                // One-way with a null reply, so the handler never waits on the caller's callback.
                remote.transact(code, data, null, IBinder.FLAG_ONEWAY);
            } catch (RemoteException e) {
                // A failed delivery, such as to a dead caller process, is only printed and never
                // reaches the handler.
                e.printStackTrace();
            } finally {
                // Each callback method obtains data and this method recycles it, so the parcel
                // must not be used after call.
                data.recycle();
            }
        }

        @Override
        public void onResult(boolean isSuccess, String errorNo, String errorMsg, Bundle bundle) {
            Parcel data = Parcel.obtain();
            // The boolean travels as 1 or 0 because CallbackStub reads an int.
            data.writeInt(isSuccess ? 1 : 0);
            data.writeString(errorNo);
            data.writeString(errorMsg);
            data.writeBundle(bundle);
            call(CallbackStub.TRANSACTION_RESULT, data);
        }

        @Override
        public void onProgress(Bundle bundle) {
            Parcel data = Parcel.obtain();
            data.writeBundle(bundle);
            call(CallbackStub.TRANSACTION_PROGRESS, data);
        }

        @Override
        public void onFinished(Bundle bundle) {
            Parcel data = Parcel.obtain();
            data.writeBundle(bundle);
            call(CallbackStub.TRANSACTION_FINISHED, data);
        }
    }
}
