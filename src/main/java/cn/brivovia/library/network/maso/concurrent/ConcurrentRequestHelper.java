package cn.brivovia.library.network.maso.concurrent;

import com.alibaba.mbg.maga.android.core.adapter.NGCall;
import com.alibaba.mbg.maga.android.core.adapter.NGMagaHttpCall;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Keeps one gateway request running per callback: a second request for a callback whose request
 * is still running is not sent. The callback releases its slot with {@link #remove(Object)} when
 * its answer arrives; a cancelled request releases it too.
 */
public final class ConcurrentRequestHelper {

    /** How the requests sent through this helper use the cache: always from the network. */
    public static final NGMagaHttpCall.CacheControl cacheControl = StateUtils.forceNet;

    private static final Map<Object, NGCall> running = new HashMap<Object, NGCall>();

    private ConcurrentRequestHelper() {
    }

    /**
     * Registers the call for the callback; false when the call is null or a call for the same
     * callback is still running.
     */
    public static synchronized boolean tryAdd(NGCall call, Object callback) {
        if (call == null || callback == null) {
            return false;
        }
        Iterator<Map.Entry<Object, NGCall>> it = running.entrySet().iterator();
        while (it.hasNext()) {
            if (it.next().getValue().isCanceled()) {
                it.remove();
            }
        }
        if (running.containsKey(callback)) {
            return false;
        }
        running.put(callback, call);
        return true;
    }

    public static synchronized void remove(Object callback) {
        running.remove(callback);
    }
}
