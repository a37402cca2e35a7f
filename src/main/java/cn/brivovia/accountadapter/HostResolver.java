package cn.brivovia.accountadapter;

import cn.brivovia.accountsdk.app.bridge.DnsResolver;
import cn.brivovia.library.network.net.dns.DnsHelper;

import java.util.List;

/**
 * Implement {@link cn.brivovia.accountsdk.app.bridge.DnsResolver}
 *
 * @Package cn.brivovia.accountadapter
 */
final class HostResolver implements DnsResolver {

    /**
     * Held by this bridge but never read here; resolution goes through DnsHelper alone.
     */
    final AccountManagerImpl adapter;

    HostResolver(AccountManagerImpl adapter) {
        this.adapter = adapter;
    }

    /**
     * Resolves the host through DnsHelper with the HOUYI server type and returns its IP list
     * unchanged.
     */
    @Override
    public final List<String> preResolve(String s) {
        return DnsHelper.resolveIpList(s, DnsHelper.DnsServerType.HOUYI);
    }
}
