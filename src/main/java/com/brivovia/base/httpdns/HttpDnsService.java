package com.brivovia.base.httpdns;

/**
 * Resolver returned by HttpDnsManager.init; DnsResolver2 implements it.
 */
public interface HttpDnsService {

    void setManagerEnabled(boolean enabled);

    void setEnabled(boolean enabled);

    void preloadHosts(java.util.List<String> hostList);

    String[] resolveAllHosts(String host);

    String[] resolveAllHostsAsync(String host);
}
