/*
 * Forwards each message to a Handler.Callback held only weakly. When that reference is cleared, it
 * asks the subclass for a new one; if that is empty too, the message is dropped.
 */
package cn.brivovia.gamemanager.modules.search.weakhandler;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

import cn.brivovia.library.stat.log.NgLog;

/**
 * Callback以弱引用持有
 * 避免被强引用而无法被回收
 */
public abstract class WeakCallbackHandler extends Handler {
    private WeakReference<Callback> callbackRef;

    public WeakCallbackHandler(Callback callback) {
        this.callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        Callback callback = callbackRef.get();
        NgLog.debug("");
        // Callback已被回收时重新获取弱引用
        if (callback == null) {
            // createCallbackRef must not return null, since its result is read at once; it also
            // replaces the field, so later messages use the new reference.
            callbackRef = createCallbackRef();
            callback = callbackRef.get();
            NgLog.debug("");
        }
        if (callback != null) {
            callback.handleMessage(msg);
        }
    }

    public abstract WeakReference<Callback> createCallbackRef();
}
