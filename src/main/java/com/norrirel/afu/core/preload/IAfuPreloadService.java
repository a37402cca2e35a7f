/*
 * Binder contract for the preload service, with its transport written out by hand.
 * Stub.asInterface gives callers either the local implementation or a Proxy. The Proxy writes each
 * call into a Parcel under a transaction code, and Stub.onTransact on the receiving side checks
 * the token, reads the arguments, calls the real method and writes the reply. Both ends must agree
 * on the descriptor, the codes and the order of fields.
 */
package com.norrirel.afu.core.preload;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the preload service (AfuPreloadService in the preload process): request a
 * preload, query its state, and register IAfuPreloadMessageListener callbacks.
 */
public interface IAfuPreloadService extends IInterface {

    /**
     * Base class on the service side: an implementation extends it and supplies the six methods,
     * and the instance itself is the binder handed to clients.
     */
    abstract class Stub extends Binder implements IAfuPreloadService {
        /**
         * Interface token that every Proxy call writes first and that enforceInterface checks; a
         * token that differs between the two sides makes each call fail that check.
         */
        private static final String DESCRIPTOR = "com.norrirel.afu.core.preload.IAfuPreloadService";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION, so getState is FIRST_CALL_TRANSACTION + 3;
         * Proxy and onTransact read these same constants.
         */
        static final int TRANSACTION_preloadUrl = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_isAvailable = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_isRunning = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getState = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_addMessageListener = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_removeMessageListener = (IBinder.FIRST_CALL_TRANSACTION + 5);

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it for callers in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IAfuPreloadService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from the same process yields the implementation itself, and calls skip
            // Parcel marshalling; any other binder is wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IAfuPreloadService) {
                return (IAfuPreloadService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query without the token check used by the
                // method cases.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_preloadUrl:
                    data.enforceInterface(DESCRIPTOR);
                    this.preloadUrl(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_isAvailable:
                    data.enforceInterface(DESCRIPTOR);
                    boolean available = this.isAvailable();
                    reply.writeNoException();
                    // Booleans travel as the int 1 or 0, and Proxy reads any nonzero value as
                    // true.
                    reply.writeInt(available ? 1 : 0);
                    return true;
                case TRANSACTION_isRunning:
                    data.enforceInterface(DESCRIPTOR);
                    boolean running = this.isRunning();
                    reply.writeNoException();
                    reply.writeInt(running ? 1 : 0);
                    return true;
                case TRANSACTION_getState:
                    data.enforceInterface(DESCRIPTOR);
                    int state = this.getState();
                    reply.writeNoException();
                    reply.writeInt(state);
                    return true;
                case TRANSACTION_addMessageListener:
                    data.enforceInterface(DESCRIPTOR);
                    // The listener arrives as a raw binder and is rebuilt with the listener
                    // interface's own asInterface before it reaches the implementation.
                    this.addMessageListener(IAfuPreloadMessageListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_removeMessageListener:
                    data.enforceInterface(DESCRIPTOR);
                    this.removeMessageListener(IAfuPreloadMessageListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
            }
            // Codes not listed here go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side wrapper for a service in another process; each method blocks in transact
         * until the service replies.
         */
        private static class Proxy implements IAfuPreloadService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void preloadUrl(String apkPath) throws RemoteException {
                // Parcels come from a pool and are always recycled in the finally block, even when
                // transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(apkPath);
                    // Flags 0 make this a two-way call, so the calling thread waits until
                    // onTransact finishes on the service side.
                    remote.transact(TRANSACTION_preloadUrl, data, reply, 0);
                    // Reads the status header written by writeNoException, and rethrows an
                    // exception if the reply records one instead.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isAvailable() throws RemoteException {
                return readInt(TRANSACTION_isAvailable) != 0;
            }

            @Override
            public boolean isRunning() throws RemoteException {
                return readInt(TRANSACTION_isRunning) != 0;
            }

            @Override
            public int getState() throws RemoteException {
                return readInt(TRANSACTION_getState);
            }

            @Override
            public void addMessageListener(IAfuPreloadMessageListener listener) throws RemoteException {
                sendListener(TRANSACTION_addMessageListener, listener);
            }

            @Override
            public void removeMessageListener(IAfuPreloadMessageListener listener) throws RemoteException {
                sendListener(TRANSACTION_removeMessageListener, listener);
            }

            /**
             * Shared by the three no-argument queries: it sends only the token and reads one int
             * back.
             */
            private int readInt(int code) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            private void sendListener(int code, IAfuPreloadMessageListener listener) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // A null listener is sent as a null binder instead of failing here.
                    data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    remote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void preloadUrl(String apkPath) throws RemoteException;

    /** 预加载正在进行 */
    boolean isAvailable() throws RemoteException;

    /** 预加载已完成 */
    boolean isRunning() throws RemoteException;

    /**
     * The int is passed through unchanged; its values are defined by the implementation.
     */
    int getState() throws RemoteException;

    void addMessageListener(IAfuPreloadMessageListener listener) throws RemoteException;

    void removeMessageListener(IAfuPreloadMessageListener listener) throws RemoteException;
}
