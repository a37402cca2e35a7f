/*
 * On each connectivity broadcast with a connected active network, asks the manager to re-resolve
 * every host in HostCache asynchronously. Errors are logged as HDNS_401 and not rethrown; the
 * disconnected case is only logged.
 */
package com.brivovia.base.httpdns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.brivovia.base.httpdns.cache.HostCache;
import com.brivovia.base.httpdns.resolve.HdnsError;
import com.brivovia.base.httpdns.resolve.util.Logger;

import java.util.List;

/**
 * 网络变化时重新解析已缓存的域名。
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    private static final String TAG = "a";

    private HttpDnsManager manager;

    public NetworkChangeReceiver(HttpDnsManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        if (null != network && network.isConnected()) {
            Logger.debug(TAG, "network Change.");
            try {
                List<String> hostList = HostCache.getInstance().getHosts();
                // An empty cache gives an empty array, on which resolveHosts returns without a
                // request.
                manager.resolveHosts(hostList.toArray(new String[0]),
                        true);
            } catch (Exception e) {
                Logger.error(TAG, "HDNS Error: %s", HdnsError.HDNS_401);
            }
        } else {
            Logger.debug(TAG, "no network.");
        }
    }
}
