package cn.brivovia.accountsdk.app.callback;

import cn.brivovia.accountsdk.library.network.hijack.IDNSFetcher;

import java.util.List;

/**
 * Provides the DNS resolver interface which is needed by accountsdk
 */
public interface DnsResolver2 extends IDNSFetcher {

    /**
     * Redeclared so the host app can supply DNS pre-resolution results for a domain.
     */
    @Override
    List<String> preResolve(String domain);
}
