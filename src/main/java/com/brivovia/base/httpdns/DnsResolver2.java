/*
 * Answers host-to-IP lookups from a shared cache of host entries. It asks the manager to
 * re-resolve a host through the HTTP DNS service when its entry is missing, expired or flagged.
 * Every public lookup goes through lookupHost, which checks the cache state, starts a synchronous
 * or asynchronous resolve, and reads the cache again only in the synchronous case. When nothing is
 * found, registered filters can send matching hosts to the system resolver. A caller may report an
 * IP that misbehaved; it is marked in the cache and reported before the lookup runs.
 */
package com.brivovia.base.httpdns;

import com.brivovia.base.httpdns.cache.DnsCache;
import com.brivovia.base.httpdns.model.DnsResult;
import com.brivovia.base.httpdns.resolve.HdnsError;
import com.brivovia.base.httpdns.resolve.util.Logger;
import com.brivovia.base.httpdns.resolve.util.StringUtils2;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * DNS解析器。
 */
public class DnsResolver2 implements HttpDnsService {
    private static final String TAG = "d";

    private HttpDnsManager manager;

    private DnsCache<DnsResult.HostEntry> cache;

    private boolean allowExpired = false;

    private boolean enabled = true;

    /**
     * Consulted in registration order, and only when the cache gives no IPs; each matching filter
     * appends one system-resolved address.
     */
    private List<HostFilter> filters = new ArrayList<HostFilter>();

    protected DnsResolver2(HttpDnsManager manager, DnsCache apiCache) {
        this.manager = manager;
        this.cache = apiCache;
    }

    public HttpDnsManager getManager() {
        return this.manager;
    }

    /**
     * 预加载域名（异步解析）。
     */
    public void preloadHosts(List<String> hostList) {
        if (hostList == null || hostList.size() < 1) {
            return;
        }

        Logger.debug(TAG, "init hostList: %s", hostList);
        // Takes the manager's asynchronous path, so results reach the cache later rather than
        // being returned here.
        manager.resolveHosts(hostList.toArray(new String[0]), true);
    }

    /**
     * The lookup is synchronous, so on a miss the caller waits for the HTTP resolve. Returns the
     * first address, or null when the host is empty or nothing was found. With a matching filter
     * and failed system DNS, it may return the host name itself.
     */
    public String resolveHostWithIp(String host, String unusualIp) {
        reportUnusualIp(host, unusualIp);

        List<String> ips = lookupHost(host, false);
        if (ips != null && ips.size() > 0) {
            return ips.get(0);
        }

        return null;
    }

    /**
     * 封装host获取IP的方法。
     */
    public String resolveHost(String host) {
        return resolveHostWithIp(host, null);
    }

    /**
     * On a miss or an expired entry, a resolve starts in the background and the earlier cache read
     * is returned. For a host never seen before, this is usually null unless a filter matches.
     */
    public String resolveHostAsyncWithIp(String host, String unusualIp) {
        reportUnusualIp(host, unusualIp);

        List<String> ips = lookupHost(host, true);
        if (ips != null && ips.size() > 0) {
            return ips.get(0);
        }

        return null;
    }

    /**
     * 尽可能异步的返回结果
     */
    public String resolveHostAsync(String host) {
        return resolveHostAsyncWithIp(host, null);
    }

    /**
     * Returns every cached address in list order, or null when the host is empty and no filter
     * supplied a value.
     */
    public String[] resolveAllHosts(String host) {
        List<String> ips = lookupHost(host, false);
        return ips == null ? null : ips.toArray(new String[0]);
    }

    public String[] resolveAllHostsAsync(String host) {
        List<String> ips = lookupHost(host, true);
        return ips == null ? null : ips.toArray(new String[0]);
    }

    /**
     * 注册或注销网络变化监听
     */
    public void setEnabled(boolean enabled) {
        // Connectivity broadcasts trigger re-resolution of every cached host; the flag is stored
        // after the manager call.
        if (enabled) {
            manager.registerNetworkReceiver();
        } else {
            manager.unregisterNetworkReceiver();
        }
        this.enabled = enabled;
    }

    /**
     * 设置Filter
     */
    public void addFilter(HostFilter hostFilter) {
        this.filters.add(hostFilter);
    }

    /**
     * 设置是否使用过期的数据
     */
    public void setAllowExpired(boolean allowExpired) {
        this.allowExpired = allowExpired;
    }

    /**
     * Only forwards the flag to Logger.setEnabled through the manager; resolving is not affected.
     */
    public void setManagerEnabled(boolean enabled) {
        getManager().logConnectionState(enabled);
    }

    private void reportUnusualIp(String host, String ip) {
        // Null or empty ip makes this a no-op, which is why the plain resolve methods pass null.
        if (StringUtils2.isEmpty(ip)) {
            return;
        }
        cache.markUnusualIp(host, ip);
        Logger.debug(TAG, "unusualIp: %s", ip);
        Map<String, String> params = new HashMap<String, String>();
        params.put("code", HdnsError.HDNS_201.getCode());
        params.put("msg", ip);
        getManager().reportResult(params);
    }

    private List<String> lookupHost(String host, boolean async) {
        if (StringUtils2.isEmpty(host)) {
            return null;
        }
        // Read before any resolve, so the async path returns whatever was cached at this moment.
        List<String> ips = cache.getIps(host);

        boolean isExist = cache.contains(host);
        boolean isExpired = cache.isExpired(host);
        // For a flagged host, only expiry triggers a refresh, and then every cached host is
        // re-resolved in one request. A flagged entry that is not expired is returned as it is.
        boolean ipError = cache.isIpError(host);
        if (!ipError) {
            // Example: an absent host, or a present but expired one, triggers a resolve. A
            // present, unexpired entry sends no request.
            if (!isExist || (!allowExpired && isExpired)) {
                manager.resolveHosts(new String[]{host}, async);
                if (!async) {
                    ips = cache.getIps(host);
                }
            } else if (isExpired) {
                manager.resolveHosts(new String[]{host}, async);
                if (!async) {
                    ips = cache.getIps(host);
                }
            }
        } else {
            if (isExpired) {
                List<String> hosts = cache.getHosts();
                manager.resolveHosts(hosts.toArray(new String[0]), async);
                if (!async) {
                    ips = cache.getIps(host);
                }
            }
        }

        // 无解析结果时，对匹配的域名回退到系统DNS，失败则返回域名本身
        if (ips == null || ips.size() < 1) {
            // If system DNS fails and ips is still null, the finally block puts the host name in
            // the list. A lookup of "a.example" with no network then returns ["a.example"]. If ips
            // was a non-null empty list, it stays empty.
            for (HostFilter filter : filters) {
                if (filter.matches(host)) {
                    try {
                        String ip = InetAddress.getByName(host).getHostAddress();
                        if (ips == null) {
                            ips = new ArrayList<String>();
                        }
                        ips.add(ip);
                    } catch (UnknownHostException e) {
                        Logger.error(TAG, "HDNS Error: %s", HdnsError.HDNS_301);
                    } catch (Exception e) {
                        Logger.debug(TAG, "domain %s cannot be resolved.", host);
                    } finally {
                        if (ips == null) {
                            ips = new ArrayList<String>();
                            ips.add(host);
                        }
                    }
                }
            }
        }

        return ips;
    }

    public interface HostFilter {
        boolean matches(String host);
    }

}
