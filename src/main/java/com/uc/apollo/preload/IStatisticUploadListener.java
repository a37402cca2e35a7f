/*
 * A binder interface that sends a statistics map to another process and carries a boolean answer
 * back. Stub unpacks the map, calls onUpload and writes the result. Proxy2 writes the map, waits
 * for the reply and reads the result. asInterface returns a local implementation directly and
 * wraps a remote binder in Proxy2. The two sides must agree on the order: token and map in the
 * request, then the exception header and the result int in the reply.
 */
package com.uc.apollo.preload;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashMap;
import java.util.Map;

public interface IStatisticUploadListener extends IInterface {
    boolean onUpload(Map stats) throws RemoteException;

    abstract class Stub extends Binder implements IStatisticUploadListener {
        /**
         * The proxy writes this token and enforceInterface checks it, so both sides need the same
         * string.
         */
        private final static String DESCRIPTOR = "com.uc.apollo.preload.IStatisticUploadListener";
        private final static int TRANSACTION_onUpload = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IStatisticUploadListener asInterface(IBinder b) {
            if (b == null) {
                return null;
            } else {
                IInterface iin = b.queryLocalInterface(DESCRIPTOR);

                return iin != null && iin instanceof IStatisticUploadListener ? (IStatisticUploadListener) iin : new Proxy2(b);
            }
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onUpload:
                    data.enforceInterface(DESCRIPTOR);
                    // The map is read with this class's loader, which lets values of application
                    // classes be unpacked; the proxy wrote it with writeMap.
                    HashMap _arg0 = data.readHashMap(this.getClass().getClassLoader());
                    boolean _result = this.onUpload(_arg0);
                    reply.writeNoException();
                    // The boolean travels as an int, 1 for true and 0 for false.
                    reply.writeInt(_result ? 1 : 0);
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Codes this interface does not define get Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        private final static class Proxy2 implements IStatisticUploadListener {
            private IBinder remote;

            Proxy2(IBinder remote) {
                this.remote = remote;
            }

            public final IBinder asBinder() {
                return this.remote;
            }

            public final boolean onUpload(Map stats) throws RemoteException {
                // Both pooled parcels are recycled in the finally block, even when transact or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean _result;

                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeMap(stats);
                    this.remote.transact(TRANSACTION_onUpload, data, reply, 0);
                    // Rethrows any exception the stub reported before the result is read.
                    reply.readException();
                    // Any nonzero int counts as true, which matches the stub's encoding of 1 or 0.
                    _result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }
        }
    }
}
