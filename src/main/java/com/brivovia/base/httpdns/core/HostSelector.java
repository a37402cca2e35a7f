package com.brivovia.base.httpdns.core;

import android.content.Context;

import com.brivovia.base.httpdns.resolve.HostIpResolver;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Picks a server address for a scheme ("http"/"https") from the loaded server list, rotating.
 */
public class HostSelector extends HostIpResolver {

    public HostSelector(AtomicInteger rotation, Map<String, Map<String, List<String>>> ipCache) {
        super(rotation, ipCache);
    }

    public String getHost(Context context, String scheme) {
        return resolveIp(context, scheme);
    }
}
