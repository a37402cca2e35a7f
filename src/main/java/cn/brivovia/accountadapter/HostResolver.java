package cn.brivovia.accountadapter;

import cn.brivovia.accountsdk.app.api.DnsFetcher;
import cn.brivovia.library.network.net.dns.UcDnsHelper;

import java.util.List;

/**
 * Implement {@link cn.brivovia.accountsdk.app.api.DnsFetcher}
 *
 * @Package cn.brivovia.accountadapter
 */
final class HostResolver implements DnsFetcher {

    /**
     * Held by this bridge but never read here; resolution goes through UcDnsHelper alone.
     */
    final AccountManagerImpl adapter;

    HostResolver(AccountManagerImpl adapter) {
        this.adapter = adapter;
    }

    /**
     * Resolves the host through UcDnsHelper with the HOUYI server type and returns its IP list
     * unchanged.
     */
    @Override
    public final List<String> preResolve(String s) {
        return UcDnsHelper.resolveIpList(s, UcDnsHelper.DnsServerType.HOUYI);
    }
}
