/*
 * Implements IDnsQuery on top of UcDnsHelper, always with the HOUYI server type: pre-resolve calls
 * only ask UcDnsHelper to prepare addresses, and cache lookups read them back.
 */
package cn.brivovia.library.network.maso;

import cn.brivovia.library.network.net.dns.UcDnsHelper;
import cn.brivovia.library.stat.log.StatLogger;

import com.alibaba.mbg.maga.android.core.IDnsQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class MasoDnsQuery implements IDnsQuery {

    MasoDnsQuery() {
    }

    @Override
    public void setPreResolveHosts(List<String> hosts) {
        resolveHost(hosts);
    }

    @Override
    public void setPreResolveHosts(String host) {
        // A single host is wrapped in a one-element list so both overloads take the same path.
        resolveHost(Collections.singletonList(host));
    }

    @Override
    public List<String> getResolveHostsFromCache(String host) {
        List<String> ipList = UcDnsHelper.resolveIpList(host, UcDnsHelper.DnsServerType.HOUYI);
        if (ipList == null) {
            // A host with no result gives an empty list instead of null, and a fresh ArrayList is
            // always returned, so a caller's changes to it stay local.
            ipList = new ArrayList<>(1); // NEVER return null;
        }
        StatLogger.debug("maso >> getResolveHostsFromCache host: %s, ips: %s", host, ipList);
        return new ArrayList<>(ipList);
    }

    private void resolveHost(List<String> hosts) {
        StatLogger.debug("maso >> resolveHost: %s", hosts);
        UcDnsHelper.prepareIpList(hosts, UcDnsHelper.DnsServerType.HOUYI);
    }
}
