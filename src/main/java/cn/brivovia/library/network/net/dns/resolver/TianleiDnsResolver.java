/*
 * Each query passes a mode with its host string. A direct lookup sends one host with "IP", runs
 * doInBackground on the calling thread, and returns what store put in the cache. Pre-resolution
 * sends the '|'-joined list with "ALLIP" on the AsyncTask pool and stores its answer from the
 * success callback. Failed queries are ignored, which leaves earlier answers in place.
 */
package cn.brivovia.library.network.net.dns.resolver;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Resolves through the carriers' ucdns servers one domain at a time ("IP"), and pre-resolves a
 * list in one query ("ALLIP"), see {@link UcDnsIpTask}.
 */
public final class TianleiDnsResolver extends DnsResolver {

    /**
     * Only the latest prefetch task is kept; stop cancels it, interrupting it if it is running,
     * and is also called before each new one.
     */
    private UcDnsIpTask prefetchTask;

    public TianleiDnsResolver(Context context) {
        super(context, "tianlei");
    }

    @Override
    public final List<String> resolveHost(String host) {
        UcDnsIpTask task = new UcDnsIpTask();
        store((HashMap<String, String>) task.doInBackground(new String[]{host, "IP"}));
        return cached(host);
    }

    @Override
    public final List<String> resolveHostAsync(String host) {
        return cached(host);
    }

    @Override
    public final synchronized void setPreResolveHosts2(List<String> hosts) {
        if (hosts == null || hosts.isEmpty()) {
            return;
        }
        stop();
        prefetchTask = new UcDnsIpTask();
        prefetchTask.callback = new UcDnsIpTask.UcDnsIpCallback() {
            @Override
            public void onSuccess(UcDnsIpTask task, HashMap<String, String> result) {
                store(result);
            }

            @Override
            public void onError(UcDnsIpTask task) {
            }
        };
        prefetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{TextUtils.join("|", hosts), "ALLIP"});
    }

    @Override
    public final synchronized void stop() {
        if (prefetchTask != null) {
            prefetchTask.cancel(true);
            prefetchTask = null;
        }
    }
}
