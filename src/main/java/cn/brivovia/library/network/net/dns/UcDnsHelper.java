/*
 * A static front end over three DNS resolvers, one per DnsServerType, each built once at class
 * load with the application context. Callers pick a resolver by type, or by DnsConfig's current
 * type, to prefetch hosts, resolve all addresses or the first one, read a cached address or
 * refresh the resolver. Exceptions from a resolver are logged and turned into an empty list, a
 * null result or a no-op. URL helpers swap a URL's host for a cached address and log success
 * statistics that separate address-based from domain-based requests.
 */
package cn.brivovia.library.network.net.dns;

import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.network.NetworkStateMonitor;
import cn.brivovia.library.network.net.dns.resolver.DnsResolver;
import cn.brivovia.library.network.net.dns.resolver.ErlangshenDnsResolver;
import cn.brivovia.library.network.net.dns.resolver.HttpDnsResolver;
import cn.brivovia.library.network.net.dns.resolver.TianleiDnsResolver;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.DownloadUtils;
import cn.brivovia.library.util.Logger;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.List;

public final class UcDnsHelper {
    /**
     * Names HOUYI, the same resolver that resolverFor uses for UNKNOWN.
     */
    public static final DnsServerType defaultDnsType = DnsServerType.HOUYI;
    private static final DnsResolver tianleiResolver = new TianleiDnsResolver(BrivoViaClientApplication.getUpgradedApplication());
    private static final DnsResolver erlangshenResolver = new ErlangshenDnsResolver(BrivoViaClientApplication.getUpgradedApplication());
    private static final DnsResolver houyiResolver = new HttpDnsResolver(BrivoViaClientApplication.getUpgradedApplication());

    public enum DnsServerType {
        /**
         * Codes 0, 1 and 2 round-trip through fromCode. Any other code, 99 included, maps to
         * UNKNOWN.
         */
        TIANLEI(0), ERLANGSHEN(1), HOUYI(2), UNKNOWN(99);
        private int code;

        private DnsServerType(int i) {
            this.code = i;
        }

        public static DnsServerType fromCode(int i) {
            switch (i) {
                case 0:
                    return TIANLEI;
                case 1:
                    return ERLANGSHEN;
                case 2:
                    return HOUYI;
                default:
                    return UNKNOWN;
            }
        }
    }

    /**
     * For any non-null type a resolver is returned: UNKNOWN and every unlisted type fall back to
     * houyiResolver.
     */
    private static DnsResolver resolverFor(DnsServerType dnsServerType) {
        DnsResolver dnsResolver;
        switch (dnsServerType) {
            case TIANLEI:
                dnsResolver = tianleiResolver;
                break;
            case ERLANGSHEN:
                dnsResolver = erlangshenResolver;
                break;
            case HOUYI:
                dnsResolver = houyiResolver;
                break;
            default:
                dnsResolver = houyiResolver;
                break;
        }
        return dnsResolver;
    }

    public static void prepareIpList(List<String> list, DnsServerType dnsServerType) {
        // A null or empty list returns without touching any resolver.
        if (list != null && list.size() != 0) {
            DnsResolver resolverFor = resolverFor(dnsServerType);
            try {
                resolverFor.prefetch((List) list);
                StatLogger.debug("UCDNSHelper >> prepare ip list, type: %s, host: %s", resolverFor.type, list);
            } catch (Exception e) {
                StatLogger.warn("UCDNSHelper >> Exception on prepare ip list, type: %s, host: %s", resolverFor.type, list);
                StatLogger.logException(e);
            }
        }
    }

    /**
     * Synchronized on the class, so concurrent resolveIpList calls run one at a time. The other
     * lookup methods here are not synchronized.
     */
    public static synchronized List<String> resolveIpList(String host, DnsServerType dnsServerType) {
        List<String> ipList;
        DnsResolver resolverFor = resolverFor(dnsServerType);
        ipList = null;
        try {
            ipList = resolverFor.resolveAll(host);
            StatLogger.debug("UCDNSHelper >> resolve ip list, type: %s, host: %s, ip: %s", resolverFor.type, host, ipList);
        } catch (Exception e) {
            StatLogger.warn("UCDNSHelper >> Exception on resolve ip list, type: %s, host: %s", resolverFor.type, host);
            StatLogger.logException(e);
        }
        // Callers get an empty list rather than null when the resolver throws or returns null.
        if (ipList == null) {
            ipList = Collections.emptyList();
        }
        return ipList;
    }

    public static boolean isIpAddress(String host) {
        return DownloadUtils.isIpAddress(host);
    }

    /**
     * DnsConfig's type is read on every call, so a change of type affects the next lookup.
     */
    public static String getCachedIp(String host) {
        return getCachedIp(host, DnsConfig.getInstance().type);
    }

    private static String getCachedIp(String host, DnsServerType dnsServerType) {
        DnsResolver resolverFor = resolverFor(dnsServerType);
        String ip = null;
        try {
            ip = resolverFor.getCachedIp(host);
            StatLogger.debug("UCDNSHelper >> resolve ip from cache, type: %s, host: %s, ip: %s", resolverFor.type, host, ip);
        } catch (Exception e) {
            StatLogger.warn("UCDNSHelper >> Exception on resolve ip from cache, type: %s, host: %s", resolverFor.type, host);
            StatLogger.logException(e);
        }
        // Null when the resolver throws, otherwise whatever the resolver's cache returned.
        return ip;
    }

    public static String resolveIp(String host) {
        return resolveIp(host, DnsConfig.getInstance().type);
    }

    private static String resolveIp(String host, DnsServerType dnsServerType) {
        Logger.logWarning("会做串行网络请求，只能在非UI线程调用");
        // Null, empty hosts and literal addresses are returned unchanged, without calling any
        // resolver.
        if (TextUtils.isEmpty(host) || DownloadUtils.isIpAddress(host)) {
            StatLogger.warn("UCDNSHelper >> skip resolve ip, host: %s", host);
            return host;
        }
        DnsResolver resolverFor = resolverFor(dnsServerType);
        String ip = null;
        try {
            List<String> ips = resolverFor.resolve(host);
            if (ips != null) {
                // Only the first resolved address is used. A null or empty list, or an exception,
                // leaves the result null.
                if (!ips.isEmpty()) {
                    ip = ips.get(0);
                }
            }
            StatLogger.debug("UCDNSHelper >> resolve ip, type: %s, host: %s, ip: %s", resolverFor.type, host, ip);
        } catch (Exception e) {
            StatLogger.warn("UCDNSHelper >> Exception on resolve ip, type: %s, host: %s", resolverFor.type, host);
            StatLogger.logException(e);
        }
        return ip;
    }

    public static void updateDns() {
        // Refreshes only the resolver for DnsConfig's current type; the other two are left as they
        // are.
        DnsResolver resolverFor = resolverFor(DnsConfig.getInstance().type);
        try {
            resolverFor.update();
            StatLogger.debug("UCDNSHelper >> update");
        } catch (Exception e) {
            StatLogger.warn("UCDNSHelper >> Exception on update, type: %s", resolverFor.type);
            StatLogger.logException(e);
        }
    }

    public static String normalizeHost(String host) {
        return DownloadUtils.normalizeHost(host);
    }

    /**
     * Returns the URL unchanged when its host is already an address, the URL with the host
     * replaced by the cached address, or null when no cached address exists or the URL cannot be
     * parsed.
     */
    public static String replaceHostWithIp(String url) {
        try {
            URL parsedUrl = new URL(url);
            String host = parsedUrl.getHost();
            if (!isIpAddress(host)) {
                String cachedIp = getCachedIp(host);
                return cachedIp == null ? null : url.replace(host, cachedIp);
            }
        } catch (MalformedURLException e) {
            StatLogger.warn("UCDNSHelper >> replaceHostURLToIpURL originUrlStr: " + url);
            StatLogger.logException(e);
            url = null;
        }
        return url;
    }

    public static String mapHost(String url, String host) {
        return DownloadUtils.replaceHost(url, host);
    }

    /**
     * Writes at most one stat line, and only while the network is available. Any parse failure is
     * logged as a warning and no stat is written.
     */
    public static void addDnsStat(boolean success, String actualUrl, String originUrl, String finalUrl) {
        boolean isNetworkAvailable = NetworkStateMonitor.isNetworkAvailable();
        try {
            if (isNetworkAvailable) {
                boolean isIpAddress = DownloadUtils.isIpAddress(new URL(actualUrl).getHost());
                String host = new URL(originUrl).getHost();
                Object[] objArr;
                // When the origin and final URLs match, three fields are logged: "IP" or "DN" for
                // the actual URL's host, the origin host, and 1 or 0 for success. For example, a
                // successful domain-based request gives "DN_<host>,1".
                if (originUrl.equals(finalUrl)) {
                    objArr = new Object[3];
                    objArr[0] = isIpAddress ? "IP" : "DN";
                    objArr[1] = host;
                    objArr[2] = !success ? Integer.valueOf(0) : Integer.valueOf(1);
                    StatLogger.logStat("UCDNSHelper >> %s_%s,%d", objArr);
                    return;
                }
                // Otherwise the final URL's host is inserted as a third field. For example, a
                // failed request sent to an address gives "IP_<origin>_<final>,0".
                objArr = new Object[4];
                objArr[0] = isIpAddress ? "IP" : "DN";
                objArr[1] = host;
                objArr[2] = new URL(finalUrl).getHost();
                objArr[3] = !success ? Integer.valueOf(0) : Integer.valueOf(1);
                StatLogger.logStat("UCDNSHelper >> %s_%s_%s,%d", objArr);
            }
        } catch (Exception e) {
            StatLogger.warn("UCDNSHelper >> addStat url " + originUrl + " exception" + e);
        }
    }
}
