/*
 * A binder interface that reports preload progress across processes through a single call, onInfo,
 * which carries a task id and two ints. Stub runs on the receiving side: it unpacks each
 * transaction and calls onInfo. Proxy2 runs on the calling side: it packs the same arguments into
 * a parcel and sends them. asInterface chooses between the two. Both sides must write and read the
 * token, the string and the two ints in exactly the same order, or the values shift.
 */
package com.uc.apollo.preload;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPreloadListener extends IInterface {
    void onInfo(String taskId, int type, int info) throws RemoteException;

    abstract class Stub extends Binder implements IPreloadListener {
        /**
         * Proxy2 writes this token first and the stub checks it, so both sides must use the
         * identical string.
         */
        private final static String DESCRIPTOR = "com.uc.apollo.preload.IPreloadListener";
        private final static int TRANSACTION_onInfo = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPreloadListener asInterface(IBinder b) {
            if (b == null) {
                return null;
            } else {
                IInterface iin = b.queryLocalInterface(DESCRIPTOR);

                // If an object is registered locally under the descriptor, it is returned directly
                // and parcels are skipped. Otherwise the binder is wrapped in a proxy.
                return iin != null && iin instanceof IPreloadListener ? (IPreloadListener) iin : new Proxy2(b);
            }
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onInfo:
                    // This throws when the parcel's leading token is not this descriptor, which
                    // rejects calls meant for another interface.
                    data.enforceInterface(DESCRIPTOR);
                    String _arg0 = data.readString();
                    int _arg1 = data.readInt();
                    int _arg2 = data.readInt();
                    onInfo(_arg0, _arg1, _arg2);
                    // This writes the empty exception header that the proxy's readException
                    // consumes; without it, the caller would misread the reply.
                    reply.writeNoException();
                    return true;
                // Answers the framework's query for this interface's descriptor.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Codes this interface does not define go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        private final static class Proxy2 implements IPreloadListener {
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            public final IBinder asBinder() {
                return this.remote;
            }

            public final void onInfo(String taskId, int type, int info) throws RemoteException {
                // Parcels come from a shared pool, and the finally block returns both even when
                // transact throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(taskId);
                    data.writeInt(type);
                    data.writeInt(info);
                    // Flag 0 makes this a two-way call, so it blocks until the receiver's onInfo
                    // has returned.
                    this.remote.transact(TRANSACTION_onInfo, data, reply, 0);
                    // Rethrows on this side any exception the stub recorded in the reply.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
