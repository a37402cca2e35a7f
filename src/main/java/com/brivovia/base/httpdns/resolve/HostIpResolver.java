/*
 * Picks one cached IP for a protocol key from a map of network type to protocol to address list.
 * resolveIp tries the current operator name first, then a key derived from the connection type,
 * calling lookupIp for each. lookupIp cycles through each address list using a counter that is
 * shared by every lookup. The cache map is normally the caller's own, so entries added elsewhere
 * are seen at once.
 */
package com.brivovia.base.httpdns.resolve;

import android.content.Context;

import com.brivovia.base.httpdns.ValueProvider;
import com.brivovia.base.httpdns.resolve.util.NetworkUtils2;
import com.brivovia.base.httpdns.resolve.util.StringUtils2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class HostIpResolver {

    /**
     * The counter is advanced on every successful lookup, whatever the type or protocol.
     * Consecutive calls therefore spread across the entries of a list.
     */
    private final AtomicInteger rotation;

    private final Map<String, Map<String, List<String>>> ipCache;

    private ValueProvider<Map<String, Map<String, List<String>>>> loader;

    public HostIpResolver(AtomicInteger rotation, Map<String, Map<String, List<String>>> ipCache) {
        this.rotation = rotation;
        // A null cache is replaced by a private empty map, so lookups return null rather than
        // failing.
        this.ipCache = (ipCache == null) ? new HashMap<String, Map<String, List<String>>>() : ipCache;
    }

    /**
     * Looks up a cached IP, first by operator, then by connection type.
     * 
     * @param context
     *            the Android context
     * @param accountId
     *            the protocol key of the cached entry
     * 
     * @return a cached IP address, or null if none is available
     */
    public String resolveIp(Context context, String accountId) {

        String operator = NetworkUtils2.getOperator(context);
        if (operator == null) {
            operator = "";
        }

        String ip = lookupIp(operator, accountId);

        // The fallback is taken only when the operator lookup finds nothing. On wifi, or when the
        // connection type is empty, the empty key is used; otherwise the connection type name is
        // the key.
        if (StringUtils2.isEmpty(ip)) {
            String connType = NetworkUtils2.getNetworkType(context);
            if ("wifi".equalsIgnoreCase(connType)) {
                ip = lookupIp("", accountId);
            } else if (StringUtils2.isNotEmpty(connType)) {
                ip = lookupIp(connType, accountId);
            } else {
                ip = lookupIp("", accountId);
            }
        }
        return ip;
    }

    private String lookupIp(String type, String accountId) {
        if (type == null)
            return null;

        // The loader is consulted only while the cache is completely empty. Its result is merged
        // in, and an empty or null result leaves the lookup returning null.
        if (ipCache.size() == 0) {
            if (loader == null) {
                return null;
            }

            Map<String, Map<String, List<String>>> loaded = loader.get();

            if (loaded != null && loaded.size() > 0) {
                ipCache.putAll(loaded);
            } else {
                return null;
            }
        }

        Map<String, List<String>> accountMap = ipCache.get(type);
        if (accountMap == null)
            return null;

        List<String> ipList = accountMap.get(accountId);
        if (ipList != null && ipList.size() > 0) {
            // The index is the counter modulo the list size. With the counter at 7 and three
            // addresses, this call returns index 1 and the next returns index 2.
            return ipList.get(rotation.getAndIncrement() % ipList.size());
        }

        return null;
    }

}
