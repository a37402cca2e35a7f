/*
 * Supplies a string that may not be available yet, fetched by the subclass's fetchValue and cached
 * once non-empty. requestValue answers at once when a value can be loaded. Otherwise it parks the
 * callback with an absolute expiry time. The first parked callback schedules pollTask on
 * TaskRunner, which retries the load, delivers success to every waiting callback, times out
 * expired ones and reschedules itself while any remain. pendingCallbacks is the shared state,
 * guarded by synchronizing on it, and loadValue is synchronized on the provider.
 */
package cn.brivovia.library.util;

import android.text.TextUtils;

import cn.brivovia.library.task.TaskRunner;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * 延迟获取一个String
 *
 */
public abstract class DelayedStringProvider {

    /**
     * Default delay passed to TaskRunner.schedule between poll attempts.
     */
    private static final int DEFAULT_DELAY = 500;

    /**
     * onTimeout receives the code stored with the request, which is the timeoutInSeconds passed to
     * requestValue.
     */
    public interface ValueCallback2 {

        void onSuccess(String value);

        void onTimeout(int code);

        void onError(Exception e);
    }

    private final class PendingRequest {
        int code;
        /**
         * Absolute expiry in System.currentTimeMillis terms, or Long.MAX_VALUE for no timeout.
         */
        long expireAt;

        PendingRequest(int code, long expireAt) {
            super();
            this.code = code;
            this.expireAt = expireAt;
        }
    }

    /**
     * The cached result, where null or empty means not loaded yet. Once non-empty, fetchValue is
     * no longer called.
     */
    protected volatile String value;
    private int delay = DEFAULT_DELAY;

    /**
     * Keyed by callback, so requesting again with a callback that is still pending replaces its
     * entry instead of adding a second one.
     */
    private final Map<ValueCallback2, PendingRequest> pendingCallbacks = new HashMap<ValueCallback2, PendingRequest>();

    private Runnable pollTask = new Runnable() {

        @Override
        public void run() {
            try {
                // Returns the cached value without fetching again once a non-empty value has been
                // stored.
                String newValue = loadValue();
                if (!TextUtils.isEmpty(newValue)) { // 成功获取
                    synchronized (pendingCallbacks) {
                        for (Iterator<ValueCallback2> iter = pendingCallbacks.keySet().iterator(); iter.hasNext(); ) {
                            ValueCallback2 callback = iter.next();
                            // Callbacks run on the TaskRunner thread while the lock on
                            // pendingCallbacks is held.
                            callback.onSuccess(newValue);
                        }
                        pendingCallbacks.clear();
                    }
                } else {
                    synchronized (pendingCallbacks) {
                        for (Iterator<Entry<ValueCallback2, PendingRequest>> iter = pendingCallbacks.entrySet()
                                .iterator(); iter.hasNext(); ) {
                            Entry<ValueCallback2, PendingRequest> entry = iter.next();
                            ValueCallback2 callback = entry.getKey();
                            PendingRequest request = entry.getValue();
                            // Example: a request made at 0 ms with a 5-second timeout expires at
                            // 5000, so a poll at 5001 reports the timeout.
                            if (System.currentTimeMillis() > request.expireAt) { // 过期
                                callback.onTimeout(request.code);
                                iter.remove();
                            }
                        }

                        // Polling stops when no callbacks remain, and the next enqueueCallback
                        // starts it again.
                        if (!pendingCallbacks.isEmpty()) {
                            TaskRunner.schedule(delay, this);
                        }
                    }
                }
            } catch (Exception e) {
                // loadValue already catches fetchValue's exceptions. Any exception reaching here
                // sends onError to every callback still pending and drops them all.
                synchronized (pendingCallbacks) {
                    for (Iterator<ValueCallback2> iter = pendingCallbacks.keySet().iterator(); iter.hasNext(); ) {
                        ValueCallback2 callback = iter.next();
                        callback.onError(e);
                    }
                    pendingCallbacks.clear();
                }
            }
        }
    };

    /**
     * Takes effect the next time a poll is scheduled.
     */
    public void setDelay(int delay) {
        this.delay = delay;
    }

    private void enqueueCallback(ValueCallback2 callback, int code, long timeout) {
        synchronized (pendingCallbacks) {
            // An empty map means no poll is scheduled, so only the first waiting callback starts
            // one and later ones join it.
            if (pendingCallbacks.isEmpty()) {
                TaskRunner.schedule(delay, pollTask);
            }
            pendingCallbacks.put(callback, new PendingRequest(code, timeout));
        }
    }

    /**
     * fetchValue is retried on every call until it returns non-empty. Its exceptions are swallowed
     * and leave the cached value unchanged.
     */
    private synchronized String loadValue() {
        if (TextUtils.isEmpty(this.value)) {
            try {
                this.value = fetchValue();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.value;
    }

    public boolean requestValue(ValueCallback2 callback, int timeoutInSeconds) {
        if (null == callback) {
            return false;
        }
        final long expireTime;
        // A negative timeout waits indefinitely. A timeout of 0 at 1000 ms expires at 1000, is not
        // yet past at that same millisecond, so it is queued and times out on the first poll.
        if (timeoutInSeconds >= 0) {
            expireTime = System.currentTimeMillis() + timeoutInSeconds * 1000;
        } else {
            expireTime = Long.MAX_VALUE;
        }
        try {
            String value = loadValue();
            if (!TextUtils.isEmpty(value)) {
                // Delivered synchronously on the caller's thread.
                callback.onSuccess(value);
            } else if (System.currentTimeMillis() > expireTime) {
                // 已过期
                callback.onTimeout(timeoutInSeconds);
            } else {
                enqueueCallback(callback, timeoutInSeconds, expireTime);
            }
        } catch (Exception e) {
            callback.onError(e);
        }
        // True whenever a callback was given, whatever outcome it received.
        return true;
    }

    public String getValue() {
        // May run fetchValue on the caller's thread and may return null or empty.
        return loadValue();
    }

    protected abstract String fetchValue();
}
