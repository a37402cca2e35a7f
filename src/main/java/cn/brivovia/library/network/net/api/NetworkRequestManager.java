/*
 * Process-wide RequestManager singleton built from the upgraded application context and
 * RequestFactory's instance with the value 64, plus a lazily created RequestCache that all callers
 * share. getInstance uses double-checked locking on a volatile field, so concurrent first calls
 * create only one manager.
 */
package cn.brivovia.library.network.net.api;

import android.content.Context;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.network.datadroid.requestmanager.RequestManager;
import cn.brivovia.library.network.net.cache.RequestCache;
import cn.brivovia.library.network.net.factory.RequestFactory;

public final class NetworkRequestManager extends RequestManager {

    /**
     * Created on the first getRequestCache call and returned unchanged on every later call.
     */
    private static RequestCache sharedCache;

    private static volatile NetworkRequestManager instance;

    public static NetworkRequestManager getInstance() {
        if (null == instance) {
            synchronized (NetworkRequestManager.class) {
                if (null == instance) {
                    instance = new NetworkRequestManager(BrivoViaClientApplication.getUpgradedApplication());
                }
            }
        }

        return instance;
    }

    private NetworkRequestManager(Context context) {
        super(context, RequestFactory.getInstance(context), 64);
    }

    public static RequestCache getRequestCache() {
        if (null == sharedCache) {
            sharedCache = new RequestCache(64);
            // On first creation only, deleteExpired(172800) runs once on the cache's storage. The
            // key prefix is set after this sweep.
            if (sharedCache.storage.deleteExpired(172800) > 0) {
            }
            sharedCache.keyPrefix = "request_";
        }
        return sharedCache;
    }

}
