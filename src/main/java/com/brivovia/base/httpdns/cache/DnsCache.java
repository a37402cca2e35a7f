package com.brivovia.base.httpdns.cache;

import java.util.List;

/**
 * Store of resolved hosts read by DnsResolver2.
 */
public interface DnsCache<T> {

    /** The process-wide cache. */
    static HostCache getInstance() {
        return HostCache.getInstance();
    }

    void putAll(List<T> entries);

    List<String> getIps(String host);

    List<String> getHosts();

    boolean contains(String host);

    boolean isExpired(String host);

    /** True once every ip of the host was reported unusual. */
    boolean isIpError(String host);

    void markUnusualIp(String host, String ip);
}
