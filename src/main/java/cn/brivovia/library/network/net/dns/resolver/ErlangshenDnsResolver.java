/*
 * A direct lookup runs the task's doInBackground on the calling thread and returns what it stored
 * in the shared cache. Pre-resolution runs one task on the AsyncTask pool, and its success
 * callback stores into the same cache that resolveHostAsync reads. Errors are ignored, which
 * leaves earlier answers in place.
 */
package cn.brivovia.library.network.net.dns.resolver;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

/**
 * Resolves through the ucdns batch query, domains joined by '|' (see {@link UcDnsHostTask}).
 */
public final class ErlangshenDnsResolver extends DnsResolver {

    /**
     * At most one prefetch is kept; a new host list cancels the previous task before starting.
     */
    private UcDnsHostTask prefetchTask;

    public ErlangshenDnsResolver(Context context) {
        super(context, "erlangshen");
    }

    @Override
    public final List<String> resolveHost(String host) {
        UcDnsHostTask task = new UcDnsHostTask();
        // Calling doInBackground directly bypasses the AsyncTask machinery and runs the network
        // query on this thread.
        store((HashMap<String, String>) task.doInBackground(new String[]{host}));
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
        prefetchTask = new UcDnsHostTask();
        prefetchTask.callback = new UcDnsHostTask.UcDnsHostCallback() {
            @Override
            public void onSuccess(UcDnsHostTask task, HashMap<String, String> result) {
                store(result);
            }

            @Override
            public void onError(UcDnsHostTask task) {
            }
        };
        prefetchTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{TextUtils.join("|", hosts)});
    }

    @Override
    public final synchronized void stop() {
        if (prefetchTask != null) {
            prefetchTask.cancel(true);
            prefetchTask = null;
        }
    }
}
