package cn.brivovia.library.network.net.dns.resolver;

import android.content.Context;
import android.text.TextUtils;

import cn.brivovia.library.network.net.dns.DnsStatHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One DNS source behind {@link cn.brivovia.library.network.net.dns.UcDnsHelper}: resolves a host
 * on the calling thread, answers from what it has resolved before, and pre-resolves a host list.
 */
public abstract class DnsResolver {

    protected final Context context;
    protected final String name;
    /** Shown in the helper's logs. */
    public final String type;

    private final Map<String, List<String>> cache = new ConcurrentHashMap<String, List<String>>();
    private volatile List<String> preResolveHosts = Collections.emptyList();

    protected DnsResolver(Context context, String name) {
        this.context = context;
        this.name = name;
        this.type = name;
    }

    /** Resolves the host on the calling thread (network); never null. */
    public abstract List<String> resolveHost(String host);

    /** The addresses already known for the host; never null. */
    public abstract List<String> resolveHostAsync(String host);

    public abstract void setPreResolveHosts2(List<String> hosts);

    public abstract void stop();

    public final void prefetch(List<String> hosts) {
        preResolveHosts = new ArrayList<String>(hosts);
        setPreResolveHosts2(hosts);
    }

    public final List<String> resolve(String host) {
        return resolveHost(host);
    }

    public final List<String> resolveAll(String host) {
        return resolveHost(host);
    }

    public final String getCachedIp(String host) {
        List<String> ips = resolveHostAsync(host);
        return ips == null || ips.isEmpty() ? null : ips.get(0);
    }

    /** Resolves the pre-resolve hosts again (after a network change). */
    public void update() {
        if (!preResolveHosts.isEmpty()) {
            setPreResolveHosts2(preResolveHosts);
        }
    }

    /** Keeps a domain-to-IP answer of the ucdns servers; a null IP means "resolves to nothing". */
    protected final void store(Map<String, String> result) {
        if (result == null) {
            return;
        }
        for (Map.Entry<String, String> entry : result.entrySet()) {
            cache.put(entry.getKey(), entry.getValue() == null
                    ? Collections.<String>emptyList() : Collections.singletonList(entry.getValue()));
        }
    }

    protected final List<String> cached(String host) {
        List<String> ips = TextUtils.isEmpty(host) ? null : cache.get(host);
        DnsStatHelper.reportCacheHit(name, host, ips != null && !ips.isEmpty());
        return ips == null ? Collections.<String>emptyList() : ips;
    }

    protected final void clear() {
        cache.clear();
    }
}
