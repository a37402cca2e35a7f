/*
 * Resolves hostnames through the HttpDnsService library. The service is created lazily on first
 * use, with an account id read via AppUtil from metadata under META_DATA_ACCOUNT_ID and the
 * pre-resolve hosts from DnsConfig. Live lookups report a begin event, a result code and every
 * returned IP to NGDnsStat, and cache lookups report a hit or a miss. Null or empty answers become
 * an empty list.
 */
package cn.brivovia.library.network.anet.host.dns;

import android.content.Context;
import android.support.annotation.NonNull;

import cn.brivovia.library.network.anet.config.DnsConfig;
import cn.brivovia.library.network.anet.host.DnsResolver;
import cn.brivovia.library.network.anet.host.NGDnsStat;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.util.AppUtil;

import com.brivovia.base.httpdns.HttpDnsManager;
import com.brivovia.base.httpdns.HttpDnsService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HttpDnsResolver implements DnsResolver {

    private static final String META_DATA_ACCOUNT_ID = "com.brivovia.base.httpdns.ACCOUNT_ID";

    /**
     * Also serves as the resolver name, so getName and the stat calls all report "httpdns".
     */
    private static final String STAT_SERVER_NAME = "httpdns";
    private final String mName;

    private HttpDnsService mInstance;
    private Context mContext;

    public HttpDnsResolver(Context context) {
        mContext = context;
        mName = STAT_SERVER_NAME;
    }

    public Context getContext() {
        return mContext;
    }

    @Override
    public String getName() {
        return mName;
    }

    /**
     * Double-checked creation under this object's lock, so concurrent first callers build a single
     * service, and every lookup reaches the service through here.
     */
    private HttpDnsService ensureHttpDns() {
        if (mInstance == null) {
            synchronized (this) {
                if (mInstance == null) {
                    String accountId = AppUtil.getMetaDataString(getContext(), META_DATA_ACCOUNT_ID);
                    // Pre-resolve hosts are read before init and handed to preloadHosts once the
                    // service is configured.
                    List<String> preResolveHosts = fetchPreResolveHosts();
                    mInstance = HttpDnsManager.init(getContext(),  accountId);
                    mInstance.setManagerEnabled(false);
                    mInstance.setEnabled(true);
                    mInstance.preloadHosts(preResolveHosts);
                    NgLog.info("NGDns >> HttpDNSService inited, accountId=%s, preResolveHosts=%s", accountId, preResolveHosts);
                }
            }
        }
        return mInstance;
    }

    private List<String> fetchPreResolveHosts() {
        return DnsConfig.getConfig().preResolveHosts;
    }

    @Override
    public void prepareHosts(List<String> hosts) {
        ensureHttpDns().preloadHosts(hosts);
    }

    @NonNull
    @Override
    public List<String> resolveIp(String hostname) {
        NGDnsStat.statRequestBegin(STAT_SERVER_NAME, hostname);

        String[] result = ensureHttpDns().resolveAllHosts(hostname);
        if (result == null || result.length == 0) {
            NGDnsStat.statRequestCode(STAT_SERVER_NAME, hostname, "1", "", "404");
            NGDnsStat.statRequestResult(STAT_SERVER_NAME, hostname, "empty");
            return Collections.emptyList();
        }
        NGDnsStat.statRequestCode(STAT_SERVER_NAME, hostname, "1", "", "200");
        for (String ip : result) {
            NGDnsStat.statRequestResult(STAT_SERVER_NAME, hostname, ip);
        }
        // Arrays.asList wraps the array as a fixed-size list, so callers cannot add or remove
        // entries.
        return Arrays.asList(result);
    }

    @NonNull
    @Override
    public List<String> resolveIpFromCache(String hostname) {
        String[] result = ensureHttpDns().resolveAllHostsAsync(hostname);
        // Null or empty counts as a cache miss and returns an empty list, and any other answer
        // counts as a hit.
        if (result == null || result.length == 0) {
            NGDnsStat.statCacheHit(getName(), hostname, false);
            return Collections.emptyList();
        } else {
            NGDnsStat.statCacheHit(getName(), hostname, true);
            return Arrays.asList(result);
        }
    }

    @Override
    public void update() {

    }

}
