/*
 * Builds analytics events about DNS resolution and sends each one through WaStatUtils on the
 * "ctBase" channel. Resolvers call it to record a resolution outcome, each returned host-to-IP
 * pair, whether an asynchronous lookup returned IPs, and a switch between DNS sources. Every
 * method except reportDnsChange first checks DnsConfig's statEnabled flag and returns without
 * sending when it is off.
 */
package cn.brivovia.library.network.net.dns;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.NetworkType;
import cn.brivovia.library.network.net.statistics.NetworkGather;
import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;
import cn.brivovia.library.util.DateTimeUtil;
import cn.brivovia.library.util.DensityUtil;

/**
 * DNS统计
 */
public final class DnsStatHelper {

    /**
     * Records a move from one DNS source to another, and is sent whether or not statistics are
     * enabled in DnsConfig.
     */
    public static void reportDnsChange(String fromDNS, String toDNS) {
        WaEvent event = WaEvent.create("act_ucdns_dym");
        event.addParam("ucdns_dym_old", fromDNS);
        event.addParam("ucdns_dym_new", toDNS);

        WaStatUtils.sendEvent("ctBase", event);
    }

    /**
     * num is passed through as text, such as "1" for a single host; code carries the outcome, for
     * example an HTTP status string.
     */
    public static void reportResolveResult(String server, String request, String num, String response, String code) {
        if (!DnsConfig.getInstance().statEnabled) return;

        // Request and response are cut to their first 255 characters, so a 300-character response
        // is sent as characters 0 to 254.
        if (request.length() > 255) request = request.substring(0, 255);
        if (response.length() > 255) response = response.substring(0, 255);
        WaEvent event = WaEvent.create("act_ucdns_code");
        event.addParam("ucdns_code_server", server);
        event.addParam("ucdns_code_request", request);
        event.addParam("ucdns_code_num", num);
        event.addParam("ucdns_code_response", response);
        event.addParam("ucdns_code_current_time", DateTimeUtil.formatCompactDateTime(System.currentTimeMillis()));
        int netType = NetworkGather.getNetworkTypeCode();
        String localIp = NetworkGather.localIp;
        // The IP from NetworkGather is kept unless a network type is reported and available, in
        // which case the device's current IP replaces it.
        NetworkType networkType = NetworkStateMonitor.getNetworkType2(BrivoViaClientApplication.getUpgradedApplication());
        if (networkType != null && networkType.isAvailable()) {
            localIp = DensityUtil.getCurrentIp(BrivoViaClientApplication.getUpgradedApplication());
        }
        event.addParam("ucdns_code_net_type ", netType + "");
        event.addParam("ucdns_code_current_ip", localIp);
        event.addParam("ucdns_code", code);

        WaStatUtils.sendEvent("ctBase", event);
    }

    public static void reportRequest(String server, String host, String ip) {
        if (!DnsConfig.getInstance().statEnabled) return;

        WaEvent event = WaEvent.create("act_ucdns_req");
        event.addParam("ucdns_req_server", server);
        event.addParam("ucdns_req_domain", host);
        event.addParam("ucdns_req_ip", ip);

        WaStatUtils.sendEvent("ctBase", event);
    }

    public static void reportCacheHit(String server, String host, boolean hit) {
        if (!DnsConfig.getInstance().statEnabled) return;

        WaEvent event = WaEvent.create("act_ucdns_cache_hit");
        event.addParam("ucdns_req_server", server);
        event.addParam("ucdns_req_domain", host);
        event.addParam("ucdns_cache_hit", hit ? "1" : "0");

        WaStatUtils.sendEvent("ctBase", event);
    }
}
