package cn.brivovia.search.mvp.util;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Handler that holds its callback weakly, so a pending message does not keep a presenter alive.
 * When the reference has been cleared it asks the subclass for a new one.
 */
public abstract class WeakReferenceHandler extends Handler {
    private WeakReference<Callback> callbackRef;

    public WeakReferenceHandler(Callback callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback callback = callbackRef.get();
        if (callback == null) {
            callbackRef = getCallbackReference();
            callback = callbackRef.get();
        }
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }

    public abstract WeakReference<Callback> getCallbackReference();
}
