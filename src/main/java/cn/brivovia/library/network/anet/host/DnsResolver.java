/*
 * Contract for a named hostname resolver offering pre-loading, live and cache-only IP lookups, and
 * a refresh hook.
 */
package cn.brivovia.library.network.anet.host;

import android.support.annotation.NonNull;

import java.util.List;

public interface DnsResolver {

    String getName();

    void prepareHosts(List<String> hosts);

    @NonNull
    List<String> resolveIp(String hostname);

    @NonNull
    List<String> resolveIpFromCache(String hostname);

    void update();
}
