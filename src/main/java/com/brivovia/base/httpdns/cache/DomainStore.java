package com.brivovia.base.httpdns.cache;

import java.util.List;

/**
 * Store of resolved domains whose ips can be disabled one by one.
 */
public interface DomainStore<T> {

    void saveDomains(List<T> domains);

    List<String> getExhaustedDomains();

    void markDisabled(String domain, String ip);

    List<String> getAvailableIps(String domain);

    boolean hasDomain(String domain);

    boolean isExpired(String domain);

    boolean isExhausted(String domain);
}
