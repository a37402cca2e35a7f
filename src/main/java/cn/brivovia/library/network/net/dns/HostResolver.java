package cn.brivovia.library.network.net.dns;

import cn.brivovia.library.stat.log.StatLogger;

import java.util.List;

/**
 * Resolves the app's hosts through {@link UcDnsHelper}; the level sets how much of it is logged
 * (0 nothing, 1 failures, 2 results, 3 every step; debug builds set 3).
 */
public final class HostResolver {

    private static volatile int level = 1;

    private HostResolver() {
    }

    public static void setLevel(int newLevel) {
        level = newLevel;
    }

    public static int getLevel() {
        return level;
    }

    public static List<String> resolve(String host) {
        if (level >= 3) {
            StatLogger.debug("HostResolver# resolving %s", host);
        }
        List<String> ips = UcDnsHelper.resolveIpList(host, DnsConfig.getInstance().type);
        if (ips.isEmpty()) {
            if (level >= 1) {
                StatLogger.warn("HostResolver# no address for %s", host);
            }
        } else if (level >= 2) {
            StatLogger.debug("HostResolver# %s -> %s", host, ips);
        }
        return ips;
    }
}
