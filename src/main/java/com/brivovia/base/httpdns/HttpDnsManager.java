/*
 * Sends requests to the HTTP DNS service, writes the parsed answers into the shared HostCache, and
 * posts error reports. init builds one resolver wired to this manager and the cache, and refreshes
 * the source watcher. resolveHosts sends a form body (host list, account, network details and a
 * signature) to the plain endpoint first. It tries the HTTPS endpoint when that fails or the reply
 * cannot be parsed. Synchronous callers wait through retries; asynchronous callers chain
 * callbacks. config is the shared default and is changed in place, so it affects URLs built after
 * a change.
 */
package com.brivovia.base.httpdns;

import android.content.Context;
import android.content.IntentFilter;

import com.brivovia.base.httpdns.cache.HostCache;
import com.brivovia.base.httpdns.model.DnsResult;
import com.brivovia.base.httpdns.resolve.HdnsError;
import com.brivovia.base.httpdns.resolve.IpUrlBuilder;
import com.brivovia.base.httpdns.resolve.http.ResponseHandler;
import com.brivovia.base.httpdns.resolve.util.HttpRequests;
import com.brivovia.base.httpdns.resolve.util.Logger;
import com.brivovia.base.httpdns.resolve.util.NetworkUtils2;
import com.brivovia.base.httpdns.resolve.util.SignUtils;
import com.brivovia.base.httpdns.resolve.util.StringUtils2;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HttpDns请求统一管理控制者
 */
public class HttpDnsManager {

    /**
     * Assigned by initResolver and read in resolveHosts for the account id, so resolving depends
     * on init having run.
     */
    private static HttpDnsManager instance;
    private static DnsResolver2 resolver;
    private static HttpDnsManager2 sourceWatcher;
    private static final AtomicBoolean active = new AtomicBoolean(true);
    /**
     * Same object that HttpDnsConfig.getDefault returns, so updates here change the default
     * everywhere.
     */
    private static final HttpDnsConfig config = HttpDnsConfig.getDefault();

    private Context context;

    private String accountId;

    private NetworkChangeReceiver networkReceiver;

    /**
     * 附加盐
     */
    private String signSalt = "SIGN_SALT_PLACEHOLDER";

    private HttpDnsManager(Context context, String accountId) {
        this.context = context;
        this.accountId = accountId;
    }

    /**
     * Returns an unstored manager when instance is null; initResolver stores it. Later calls
     * return the stored manager and ignore the new context and account.
     */
    private synchronized static HttpDnsManager getInstance(Context context, String accountId) {
        if (instance == null) {
            return new HttpDnsManager(context, accountId);
        }
        return instance;
    }

    public final static DnsResolver2 init(Context context, String accountId) {
        return initResolver(context, accountId, false);
    }

    public final static DnsResolver2 init(Context context, String accountId, boolean imgOnlyWifi) {
        return initResolver(context, accountId, imgOnlyWifi);
    }

    /**
     * Only a call that sees resolver as null creates and refreshes the watcher. Later init calls
     * return the first resolver, and their imgOnlyWifi value has no effect.
     */
    private static DnsResolver2 initResolver(Context context, String accountId, boolean imgOnlyWifi) {
        instance = getInstance(context, accountId);

        if (resolver == null) {
            synchronized (DnsResolver2.class) {
                if (resolver == null) {
                    resolver = new DnsResolver2(instance, HostCache.getInstance());
                }
                sourceWatcher = new HttpDnsManager2(context, imgOnlyWifi);

                sourceWatcher.refresh(context, accountId);
            }
        }

        return resolver;
    }

    public Context getContext() {
        return context;
    }

    public String getAccountId() {
        return accountId;
    }

    /**
     * Fire-and-forget POST to /v1/r on the configured server address. Either outcome is only
     * logged, with no retry.
     */
    protected void reportResult(final Map<String, String> params) {
        final String url = IpUrlBuilder.build(config.getServerAddress(), "/v1/r", false);
        HttpRequests.requestAsync(context, url, params,
                new ResponseHandler() {
                    @Override
                    protected void onSuccess(JSONObject response, int httpStatusCode, String errorMessage) {
                        Logger.debug("httpdns", "report request %s success!", url);
                    }

                    @Override
                    protected void onFailure(JSONObject response, int httpStatusCode, String errorMessage, Throwable throwable) {
                        Logger.debug("httpdns", "report request %s Fail!!!", url);
                    }
                });
    }

    protected void logConnectionState(boolean status) {
        Logger.setEnabled(context, status);
    }

    protected void registerNetworkReceiver() {
        IntentFilter intentFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
        // Kept in the field so unregisterNetworkReceiver can remove it; that call is a no-op when
        // none is held.
        networkReceiver = new NetworkChangeReceiver(this);
        context.registerReceiver(networkReceiver, intentFilter);
    }

    protected void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            context.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }

    protected void resolveHosts(String[] hosts, final boolean async) {
        if (hosts == null || hosts.length < 1) {
            return;
        }

        // Each stays empty if a lookup throws; the exception stops the remaining lookups, and the
        // request is still sent with empty values.
        String isp = "";
        String net = "";
        String ipSource = "";

        String ldns = "";
        try {
            ldns = NetworkUtils2.getLdns(context);
            isp = NetworkUtils2.getIsp(context);
            net = NetworkUtils2.getNetType(context);
            // ipSource is looked up only on a known, non-wifi network type, and an invalid value
            // is cleared.
            if (StringUtils2.isNotEmpty(net)
                    && !"wifi".equalsIgnoreCase(net)) {
                ipSource = NetworkUtils2.getIpSource(context);
                if (NetworkUtils2.isInvalidIp(ipSource)) {
                    ipSource = "";
                }
            }
        } catch (Exception e) {
            Logger.debug("httpdns", "get phone info error!");
            Logger.error("httpdns", "HDNS Error: %s", HdnsError.HDNS_303);
        }

        // Example: {"a.example","b.example"} becomes "a.example,b.example", the same string that
        // is signed below.
        String hostList = StringUtils2.join(hosts, ",");

        final StringBuilder buffer = new StringBuilder();
        buffer.append("dn=")
                .append(hostList)
                .append("&")
                .append("accountId=")
                .append(instance.getAccountId())
                .append("&")
                .append("ipSource=")
                .append(ipSource)
                .append("&")
                .append("isp=")
                .append(isp)
                .append("&")
                .append("net=")
                .append(net)
                .append("&")
                .append("ldns=")
                .append(ldns)
                .append("&")
                .append("valid=")
                .append(SignUtils.sign(hostList + this.signSalt));

        // Direct addresses for each scheme; when they are empty, the configured hosts are used
        // instead.
        final String ip = HttpDnsManager2.getIp(context, "http");
        final String sslIp = HttpDnsManager2.getIp(context, "https");

        String tmpUrl = IpUrlBuilder.build(config.getServerAddress(), "/v1/d", false);

        final String url = IpUrlBuilder.build(config.getServerHost(), "/v1/d", true);
        if (StringUtils2.isNotEmpty(ip)) {
            tmpUrl = IpUrlBuilder.build(ip, "/v1/d", false);
        }
        String tmpSslIp = sslIp;
        String tmpSslUrl = url;
        if (StringUtils2.isNotEmpty(sslIp)) {
            int idx = sslIp.indexOf(":");
            if (idx > 0) {
                String sslPort = sslIp.substring(idx);
                tmpSslIp = sslIp.substring(0, idx);
                try {
                    tmpSslUrl = IpUrlBuilder.build(new URL(tmpSslUrl).getHost() + sslPort, "/v1/d", true);
                } catch (MalformedURLException e1) {
                }
            }
        }

        if (!async) {
            // Up to three attempts; each IOException is reported as HDNS_102. Any returned result,
            // even an empty one, ends the loop.
            int loop = 3;
            String result = null;
            while (loop > 0) {
                try {
                    Logger.debug("httpdns", "request url: %s", tmpUrl);
                    result = HttpRequests.request(tmpUrl, buffer.toString(), context);
                    break;
                } catch (IOException e1) {
                    loop--;
                    Logger.error("httpdns", "HDNS Error: %s", HdnsError.HDNS_102);

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("code", HdnsError.HDNS_102.getCode());
                    params.put("msg", e1.getMessage());

                    reportResult(params);
                }
            }
            // Makes one HTTPS attempt, with no retry, when the plain result is empty or
            // parseResponse returns false. That happens only on a JSON error.
            if (!StringUtils2.isNotEmpty(result) || !parseResponse(result)) {
                try {
                    Logger.debug("httpdns", "request url: %s, ip: %s", tmpSslUrl, tmpSslIp);
                    result = HttpRequests.request(tmpSslIp, tmpSslUrl, buffer.toString(), context);
                } catch (IOException e1) {
                    Logger.error("httpdns", "HDNS Error: %s", HdnsError.HDNS_102);

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("code", HdnsError.HDNS_102.getCode());
                    params.put("msg", e1.getMessage());

                    reportResult(params);
                }
                parseResponse(result);
            }
        } else {
            // Final copies for the callbacks. A plain failure, or an unparseable plain success,
            // starts one HTTPS request. sslHandler parses success and only logs failure.
            final String tmpSslUrl2 = tmpSslUrl;
            final String tmpSslIp2 = tmpSslIp;
            final String tmpUrl2 = tmpUrl;
            final ResponseHandler sslHandler = new ResponseHandler() {

                @Override
                protected void onSuccess(JSONObject response, int httpStatusCode, String result) {
                    Logger.debug("httpdns", "ssl request %s success!", tmpSslUrl2);
                    parseResponse(result);
                }

                @Override
                protected void onFailure(JSONObject response, int httpStatusCode, String errorMessage, Throwable throwable) {
                    Logger.debug("httpdns", "ssl request %s Fail!!!", tmpSslUrl2);
                }
            };
            HttpRequests.requestAsync(context, tmpUrl2, buffer.toString(),
                    new ResponseHandler() {
                        @Override
                        protected void onSuccess(JSONObject response, int httpStatusCode, String result) {
                            Logger.debug("httpdns", "request %s success!", tmpUrl2);
                            if (!parseResponse(result)) {
                                Logger.debug("httpdns", "request url: %s, ip: %s", tmpSslUrl2, tmpSslIp2);
                                HttpRequests.requestAsync(context, tmpSslIp2, tmpSslUrl2, buffer.toString(), sslHandler);
                            }
                        }

                        @Override
                        protected void onFailure(JSONObject response, int httpStatusCode, String result, Throwable throwable) {
                            Logger.debug("httpdns", "request %s Fail!!!", tmpUrl2);
                            Logger.debug("httpdns", "request url: %s, ip: %s", tmpSslUrl2, tmpSslIp2);
                            HttpRequests.requestAsync(context, tmpSslIp2, tmpSslUrl2, buffer.toString(), sslHandler);
                        }
                    });
        }
    }

    /**
     * Expects {"res":[{"dn","ttl","ips":[...]}]}. Entries are collected first and stored with one
     * putAll, so a JSON error midway stores nothing, reports HDNS_101 and returns false. Empty
     * input, or any other exception, returns true with nothing stored.
     */
    private boolean parseResponse(String result) {
        if (StringUtils2.isNotEmpty(result)) {
            try {
                JSONObject jo = new JSONObject(result);
                JSONArray array = jo.getJSONArray("res");
                List<DnsResult.HostEntry> list = new ArrayList<DnsResult.HostEntry>();
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    jo = array.getJSONObject(i);
                    // HostEntry is an inner class, so it needs an enclosing DnsResult instance.
                    DnsResult.HostEntry entry = new DnsResult().new HostEntry();
                    entry.setDomain(jo.getString("dn"));
                    entry.setTtl(jo.getString("ttl"));
                    JSONArray ipArray = jo.getJSONArray("ips");
                    int ipLen = ipArray.length();
                    List<String> ips = new ArrayList<String>(ipLen);
                    for (int k = 0; k < ipLen; k++) {
                        ips.add(ipArray.getString(k));
                    }
                    entry.setIps(ips);

                    list.add(entry);
                }
                HostCache.getInstance().putAll(list);
            } catch (JSONException e) {
                Logger.error("httpdns", e, "HDNS Error: %s", HdnsError.HDNS_101);

                Map<String, String> params = new HashMap<String, String>();
                params.put("code", HdnsError.HDNS_101.getCode());
                params.put("msg", e.getMessage());

                reportResult(params);

                return false;
            } catch (Exception e) {
            }
        }
        return true;
    }

    public static void disableReporting() {
        active.set(false);
    }

    public static HttpDnsConfig getConfig() {
        return config;
    }

    /**
     * Null or disabled configs are ignored, so this can only enable. Fields are copied into the
     * shared instance, so existing holders of the reference see the change.
     */
    public static void updateConfig(HttpDnsConfig cf) {
        if (cf == null || !cf.isEnabled()) {
            return;
        }

        config.setEnabled(true);
        config.setServerAddress(cf.getServerAddress());
        config.setServerHost(cf.getServerHost());
        config.setBackupHost(cf.getBackupHost());
        config.setBackupSslHost(cf.getBackupSslHost());
    }

    public static void useDebugConfig() {
        // Copies the debug endpoints into the shared config and turns it on.
        HttpDnsConfig debugConf = HttpDnsConfig.getDebugConfig();
        config.setEnabled(true);
        config.setServerAddress(debugConf.getServerAddress());
        config.setServerHost(debugConf.getServerHost());
        config.setBackupHost(debugConf.getBackupHost());
        config.setBackupSslHost(debugConf.getBackupSslHost());
    }


}
