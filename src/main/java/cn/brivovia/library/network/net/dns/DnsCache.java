package cn.brivovia.library.network.net.dns;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Warms the DNS cache when the network comes back: the listed domains are resolved ahead of use
 * through the resolver the DNS settings name.
 */
public final class DnsCache {

    private DnsCache() {
    }

    /**
     * Domains separated by commas, semicolons or spaces.
     */
    public static void prefetchDomains(String domains) {
        if (TextUtils.isEmpty(domains)) {
            return;
        }
        List<String> list = new ArrayList<>();
        for (String domain : domains.split("[,;\\s]+")) {
            if (!TextUtils.isEmpty(domain)) {
                list.add(domain.trim());
            }
        }
        UcDnsHelper.prepareIpList(list, DnsConfig.getInstance().type);
    }

    public static void prefetchMasoDomains(List<String> domains) {
        UcDnsHelper.prepareIpList(domains, DnsConfig.getInstance().type);
    }
}
