/*
 * Process-wide DNS facade that forwards the resolver calls to an HTTP-DNS delegate, catching its
 * exceptions and replacing null results. Lookups reject empty names and IP literals up front, log
 * the outcome, and return a non-null list; the single-IP variants take the first entry or null.
 * Cached lookups also drive URL rewriting, turning a host URL into one or more IP-based URLs. It
 * also logs success statistics for first requests and retries, and refreshes the delegate when
 * told the network is available.
 */
package cn.brivovia.library.network.anet.host;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.network.anet.host.dns.HttpDnsResolver;
import cn.brivovia.library.network.anet.util.NetworkUtil;
import cn.brivovia.library.network.state.NetworkStateManager;
import cn.brivovia.library.stat.log.NgLog;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NGDns implements NotificationListener, DnsResolver {

    /**
     * Created once with the singleton, from the application context held by GlobalContext.
     */
    private final DnsResolver mDelegate = new HttpDnsResolver(GlobalContext.getInstance().getApplication());

    public static NGDns getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class initialisation
     * makes that creation happen once across threads.
     */
    private static class InstanceHolder {
        private static final NGDns INSTANCE = new NGDns();
    }

    @Override
    public String getName() {
        return mDelegate.getName();
    }

    private <T> T first(List<T> list) {
        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    @Override
    public void prepareHosts(List<String> hosts) {
        // Null or empty input returns before reaching the delegate.
        if (hosts == null || hosts.size() == 0) {
            return;
        }
        try {
            mDelegate.prepareHosts(hosts);
            NgLog.debug("NGDns >> prepare ip list, type: %s, host: %s", mDelegate.getName(), hosts);
        } catch (Exception e) {
            NgLog.warn("NGDns >> Exception on prepare ip list, type: %s, host: %s", mDelegate.getName(), hosts);
            NgLog.warn(e);
        }
    }

    public String resolveSingleIp(String hostname) {
        return first(resolveIp(hostname));
    }

    @NonNull
    @Override
    public List<String> resolveIp(String hostname) {
        // An IP literal needs no lookup, so it and an empty name yield an empty list with a
        // warning.
        if (TextUtils.isEmpty(hostname) || NetworkUtil.isIP(hostname)) {
            NgLog.warn("NGDns >> skip resolve ip list, host: %s", hostname);
            return Collections.emptyList();
        }
        List<String> ipList = null;
        try {
            ipList = mDelegate.resolveIp(hostname);
            NgLog.debug("NGDns >> resolve ip list, type: %s, host: %s, ipList: %s", mDelegate.getName(), hostname, ipList);
        } catch (Exception e) {
            NgLog.warn("NGDns >> Exception on resolve ip list, type: %s, host: %s", mDelegate.getName(), hostname);
            NgLog.warn(e);
        }
        // A thrown exception leaves ipList null, which is mapped to an empty list to keep the
        // NonNull contract.
        return ipList == null ? Collections.emptyList() : ipList;
    }

    public String resolveSingleIpFromCache(String hostname) {
        return first(resolveIpFromCache(hostname));
    }

    @NonNull
    @Override
    public List<String> resolveIpFromCache(String hostname) {
        if (TextUtils.isEmpty(hostname) || NetworkUtil.isIP(hostname)) {
            NgLog.warn("NGDns >> skip resolve ip list, host: %s", hostname);
            return Collections.emptyList();
        }
        List<String> ipList = null;
        try {
            ipList = mDelegate.resolveIpFromCache(hostname);
            NgLog.debug("NGDns >> resolve ip list, type: %s, host: %s, ipList: %s", mDelegate.getName(), hostname, ipList);
        } catch (Exception e) {
            NgLog.warn("NGDns >> Exception on resolve ip list, type: %s, host: %s",  mDelegate.getName(), hostname);
            NgLog.warn(e);
        }
        return ipList == null ? Collections.emptyList() : ipList;
    }

    @Override
    public void update() {
        try {
            mDelegate.update();
            NgLog.debug("NGDns >> update");
        } catch (Exception e) {
            NgLog.warn("NGDns >> Exception on update, type: %s", mDelegate.getName());
            NgLog.warn(e);
        }
    }

    public String replaceHost(String url) {
        String host = NetworkUtil.getHostName(url);
        String ip = resolveSingleIpFromCache(host);
        return NetworkUtil.replaceHostUrlToIpUrl(url, ip);
    }

    public List<String> replaceHostList(String url) {
        String host = NetworkUtil.getHostName(url);
        List<String> ips = resolveIpFromCache(host);
        List<String> ipUrlList = new ArrayList<>();
        // Builds one candidate URL per cached IP, in cache order, and drops rewrites that come
        // back empty.
        for (String ip : ips) {
            String s = NetworkUtil.replaceHostUrlToIpUrl(url, ip);
            if (!TextUtils.isEmpty(s)) {
                ipUrlList.add(s);
            }
        }
        return ipUrlList;
    }

    /**
     * 域名请求结果统计
     *
     * @param isSuccess true - 请求成功; false - 请求失败
     * @param realUrl   真实的URL
     * @param reqUrl    请求的URL
     * @param retryUrl  重试URL
     */
    public void addStat(boolean isSuccess, String realUrl, String reqUrl, String retryUrl) {
        // Nothing is recorded while the network is unavailable.
        if (!NetworkStateManager.isNetworkAvailable()) {
            return;
        }
        try {
            URL request = new URL(realUrl);
            final String realHost = request.getHost();

            // Classifies the URL actually used as IP-based or domain-based, which becomes the IP
            // or DN prefix of the record.
            final boolean realHostIsIp = NetworkUtil.isIP(realHost);
            final String reqHost = new URL(reqUrl).getHost();
            if (reqUrl.equals(retryUrl)) {
                // 第一次请求，记录
                NgLog.error("NGDns >> %s_%s,%d", (realHostIsIp ? "IP" : "DN"), reqHost, isSuccess ? 1 : 0);
            } else {
                // 重试请求，记录
                String retryHost = new URL(retryUrl).getHost();
                // Retries add the retry host, e.g. "DN_api.example_backup.example,0" for a failed
                // retry.
                NgLog.traceWithArgs("NGDns >> %s_%s_%s,%d", (realHostIsIp ? "IP" : "DN"), reqHost, retryHost, isSuccess ? 1 : 0);
            }
        } catch (Exception e) {
            // URL parse errors and other exceptions are caught and only logged.
            NgLog.warn("NGDns >> addStat url " + reqUrl + " exception" + e);
        }
    }

    @Override
    public void onNotify(Notification notification) {
        // Only network-change events that arrive while the network is available trigger a delegate
        // refresh.
        if ("network_state_changed".equals(notification.key)) {
            if (NetworkStateManager.isNetworkAvailable()) {
                NGDns.getInstance().update();
            }
        }
    }
}
