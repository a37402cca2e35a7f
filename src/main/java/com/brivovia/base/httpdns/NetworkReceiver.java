/*
 * Listens for connectivity broadcasts and, once a network is connected again, asks HttpDNS to
 * resolve every host currently held in the process-wide cache so its answers are refreshed for the
 * new network.
 */
package com.brivovia.base.httpdns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brivovia.base.httpdns.cache.DnsCache;
import com.brivovia.base.httpdns.core.ErrorCode;
import com.brivovia.base.httpdns.core.util.Logger;

import java.util.List;

/**
 * Re-resolves every cached host when the network comes back (HttpDNS side).
 */
public class NetworkReceiver extends BroadcastReceiver {

    private static final String TAG = "httpdns";

    /**
     * Resolver that receives the refresh; supplied by the owner that registers this receiver.
     */
    private final HttpDNS httpDNS;

    public NetworkReceiver(HttpDNS httpDNS) {
        this.httpDNS = httpDNS;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null network or a network that is still connecting only logs, so a refresh runs only
        // when there is a usable connection.
        if (null != network && network.isConnected()) {
            Logger.debug(TAG, "network Change.");
            try {
                // getHosts returns a copy of the keys, so hosts added while the refresh runs are
                // not part of this batch.
                List<String> hostList = DnsCache.getInstance().getHosts();
                httpDNS.resolveHosts(hostList.toArray(new String[0]), true);
            } catch (Exception e) {
                Logger.error(TAG, "HDNS Error: %s", ErrorCode.HDNS_401);
            }
        } else {
            Logger.debug(TAG, "no network.");
        }
    }
}
