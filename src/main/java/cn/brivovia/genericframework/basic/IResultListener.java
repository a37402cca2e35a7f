package cn.brivovia.genericframework.basic;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * 结果监听器：消息或Fragment的结果bundle通过onResult返回。
 * It can travel in a Bundle or Intent: it is parceled as a binder that carries onResult back to
 * this listener (the listener itself when read in the same process).
 */
public abstract class IResultListener implements Parcelable {

    private Bundle resultBundle;

    public abstract void onResult(Bundle bundle);

    /**
     * Keeps a result to be delivered later by performOnResult (a fragment sets it before it
     * closes).
     */
    public void setResultBundle(Bundle bundle) {
        resultBundle = bundle;
    }

    public Bundle getResultBundle() {
        return resultBundle;
    }

    public void performOnResult() {
        onResult(resultBundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStrongBinder(new ResultBinder(this));
    }

    public static final Creator<IResultListener> CREATOR = new Creator<IResultListener>() {
        @Override
        public IResultListener createFromParcel(Parcel in) {
            IBinder binder = in.readStrongBinder();
            if (binder instanceof ResultBinder) {
                return ((ResultBinder) binder).listener;
            }
            return binder != null ? new RemoteResultListener(binder) : null;
        }

        @Override
        public IResultListener[] newArray(int size) {
            return new IResultListener[size];
        }
    };

    private static final int TRANSACTION_RESULT = IBinder.FIRST_CALL_TRANSACTION;

    /**
     * Receives a result sent from another process and hands it to the listener.
     */
    private static final class ResultBinder extends Binder {

        final IResultListener listener;

        ResultBinder(IResultListener listener) {
            this.listener = listener;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == TRANSACTION_RESULT) {
                listener.onResult(data.readBundle(getClass().getClassLoader()));
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }
    }

    /**
     * A listener read in another process: its results go back over the binder.
     */
    private static final class RemoteResultListener extends IResultListener {

        private final IBinder remote;

        RemoteResultListener(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public void onResult(Bundle bundle) {
            Parcel data = Parcel.obtain();
            try {
                data.writeBundle(bundle);
                remote.transact(TRANSACTION_RESULT, data, null, IBinder.FLAG_ONEWAY);
            } catch (RemoteException e) {
                e.printStackTrace();
            } finally {
                data.recycle();
            }
        }
    }
}
