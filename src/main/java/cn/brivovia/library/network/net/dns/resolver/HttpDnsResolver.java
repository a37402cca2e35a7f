/*
 * Resolves host names through an HttpDNSService from the HttpDNS library, under the resolver name
 * "httpdns". The service is created on first use and then reused by synchronous lookups,
 * asynchronous lookups and pre-resolve updates. A synchronous lookup sends a begin event when
 * statistics are on, then reports the outcome and every returned IP through DnsStatHelper. An
 * asynchronous lookup reports only whether any IPs came back. Both return an empty list rather
 * than null when no IPs are found.
 */
package cn.brivovia.library.network.net.dns.resolver;

import android.content.Context;

import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.network.net.dns.DnsConfig;
import cn.brivovia.library.network.net.dns.DnsStatHelper;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.util.AppUtils;
import cn.brivovia.library.util.JsonUtils;

import com.brivovia.base.httpdns.HttpDNS;
import com.brivovia.base.httpdns.HttpDNSService;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * HttpDNS 解析
 */
public final class HttpDnsResolver extends DnsResolver {

    /**
     * Hosts handed to the service for pre-resolution when the dynamic config value
     * "httpdns_preresolve_hosts" yields no list or an empty one.
     */
    private static final String[] DEFAULT_HOSTS = {
            "dl.portal.example",
            "biz.portal.example",

            "stat.portal.example",
            "sys.portal.example",
            "check.portal.example",
            "message.portal.example",
            "config.portal.example",
            "log.portal.example",
            "portal.example",

            "biz.im.portal.example",
            "api.sns.portal.example",
            "api.guild.portal.example",
            "api.mp.portal.example",
            "edge-bj1.portal.example",
            "edge-sz1.portal.example",
            "edge-sz2.portal.example",
            "edge-wx.portal.example",
            "image.portal.example",
    };

    /**
     * Created once by getService and reused by every later call.
     */
    private HttpDNSService httpDnsService;

    public HttpDnsResolver(Context context) {
        super(context, "httpdns");
    }

    /**
     * 获取 HttpDNSService
     */
    private HttpDNSService getService() {
        // The outer test skips locking once the service exists; the inner test under the lock
        // stops two first callers from each building a service.
        if (null == httpDnsService) {
            synchronized (this) {
                if (null == httpDnsService) {
                    // The account id comes from a manifest meta-data entry; the pre-resolve list
                    // comes from dynamic config, falling back to DEFAULT_HOSTS.
                    String accountId = AppUtils.getMetaData(context, "com.brivovia.base.httpdns.ACCOUNT_ID");
                    List<String> preResolveHosts = JsonUtils.parseArray(DynamicConfig.getInstance().getString("httpdns_preresolve_hosts"), String.class);
                    if (null == preResolveHosts || preResolveHosts.isEmpty()) {
                        preResolveHosts = Arrays.asList(DEFAULT_HOSTS);
                    }

                    httpDnsService = HttpDNS.getService(context, accountId);
                    // The new service has logging turned off, follows network changes and
                    // pre-resolves the chosen hosts.
                    httpDnsService.setLogEnabled(false);
                    httpDnsService.watchNetwork(true);
                    httpDnsService.setPreResolveHosts(preResolveHosts);

                    StatLogger.info("UCDNSHelper >> HttpDNSService inited, accountId=%s, preResolveHosts=%s", accountId, preResolveHosts);
                }
            }
        }
        return httpDnsService;
    }

    @Override
    public final void setPreResolveHosts2(List<String> hosts) {
        // Replaces the service's pre-resolve list, creating the service first if needed.
        getService().setPreResolveHosts(hosts);
    }

    @Override
    public final List<String> resolveHost(String host) {
        if (DnsConfig.getInstance().statEnabled) {
            WaEvent event = WaEvent.create("act_ucdns_begin");
            event.addParam("ucdns_code_server", "httpdns");
            event.addParam("ucdns_code_request", host);
            WaStatUtils.sendEvent("ctBase", event);
        }

        // A null or empty array is reported as code "404" with the literal IP "empty"; otherwise
        // "200" is sent once plus one request event per IP, so two IPs give one result event and
        // two request events.
        String[] ips = getService().getIpsByHost(host);
        if (null == ips || ips.length == 0) {
            DnsStatHelper.reportResolveResult("httpdns", host, "1", "", "404");
            DnsStatHelper.reportRequest("httpdns", host, "empty");
            return Collections.emptyList();
        }

        DnsStatHelper.reportResolveResult("httpdns", host, "1", "", "200");
        for (String ip : ips) {
            DnsStatHelper.reportRequest("httpdns", host, ip);
        }

        return Arrays.asList(ips);
    }

    @Override
    public final List<String> resolveHostAsync(String host) {
        // No begin or result event is sent here; the outcome is reported only as a hit when IPs
        // came back and a miss when none did, under this resolver's name.
        String[] ips = getService().getIpsByHostAsync(host);
        if (null == ips || ips.length == 0) {
            DnsStatHelper.reportCacheHit(name, host, false);
            return Collections.emptyList();
        }
        DnsStatHelper.reportCacheHit(name, host, true);
        return Arrays.asList(ips);
    }

    @Override
    public final void stop() {
    }
}
