/*
 * Answers host-to-ip lookups from a shared DnsCache. When the cache lacks a host or holds it
 * expired, it asks HttpDNS to resolve the host first, and it reads the cache either way. The sync
 * and async getters differ only in the flag passed to resolveHosts, and both return null for an
 * empty host or when the cache gives null. Unusual ips are marked in the cache and reported to
 * HttpDNS as an error with code HDNS_201.
 */
package com.brivovia.base.httpdns;

import com.brivovia.base.httpdns.cache.DnsCache;
import com.brivovia.base.httpdns.core.ErrorCode;
import com.brivovia.base.httpdns.core.util.Logger;
import com.brivovia.base.httpdns.core.util.StringUtils;
import com.brivovia.base.httpdns.model.DnsResult;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Host lookups of HttpDNS: answers from the cache, resolving through HttpDNS when a host is
 * missing or expired.
 */
public class HttpDNSService {

    private static final String TAG = "httpdns";

    private final HttpDNS httpDNS;

    private final DnsCache<DnsResult.HostEntry> cache;

    @SuppressWarnings("unchecked")
    protected HttpDNSService(HttpDNS httpDNS, DnsCache cache) {
        this.httpDNS = httpDNS;
        this.cache = cache;
    }

    public void setLogEnabled(boolean enabled) {
        httpDNS.setLogEnabled(enabled);
    }

    public void watchNetwork(boolean watch) {
        if (watch) {
            httpDNS.registerNetworkReceiver();
        } else {
            httpDNS.unregisterNetworkReceiver();
        }
    }

    public void setPreResolveHosts(List<String> hosts) {
        if (hosts == null || hosts.isEmpty()) {
            return;
        }
        Logger.debug(TAG, "pre resolve hosts: %s", hosts);
        // Resolves the whole list in one call, with the async flag set.
        httpDNS.resolveHosts(hosts.toArray(new String[0]), true);
    }

    public String[] getIpsByHost(String host) {
        List<String> ips = lookup(host, false);
        return ips == null ? null : ips.toArray(new String[0]);
    }

    public String[] getIpsByHostAsync(String host) {
        List<String> ips = lookup(host, true);
        return ips == null ? null : ips.toArray(new String[0]);
    }

    public void reportUnusualIp(String host, String ip) {
        if (StringUtils.isEmpty(ip)) {
            return;
        }
        cache.markUnusualIp(host, ip);
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", ErrorCode.HDNS_201.getCode());
        params.put("msg", ip);
        httpDNS.reportError(params);
    }

    private List<String> lookup(String host, boolean async) {
        if (StringUtils.isEmpty(host)) {
            return null;
        }
        if (!cache.contains(host) || cache.isExpired(host)) {
            // The cache is read only after this call, so the result holds whatever the resolve has
            // stored by then.
            httpDNS.resolveHosts(new String[]{host}, async);
        }
        return cache.getIps(host);
    }
}
