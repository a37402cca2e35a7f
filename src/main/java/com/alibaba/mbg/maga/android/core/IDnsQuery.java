package com.alibaba.mbg.maga.android.core;

import java.util.List;

/**
 * The app's DNS: gateway hosts are resolved ahead, and looked up from its cache.
 */
public interface IDnsQuery {

    void setPreResolveHosts(List<String> hosts);

    void setPreResolveHosts(String host);

    List<String> getResolveHostsFromCache(String host);
}
