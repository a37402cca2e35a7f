/*
 * Keeps a process-wide cache of DNS server addresses, grouped by network type and then by
 * protocol, and refreshes it from a remote HTTPS endpoint. refresh first loads the last saved JSON
 * from a file in the app's files directory into the cache. It then picks an HTTPS server IP from
 * that cache through the shared HostIpResolver and posts asynchronously to the server. A
 * successful response is parsed into the cache and written back to the same file. getIp later
 * reads addresses from the cache without any network access.
 */
package com.brivovia.base.httpdns;

import android.content.Context;

import com.brivovia.base.httpdns.http.ResponseHandler;
import com.brivovia.base.httpdns.resolve.HdnsError;
import com.brivovia.base.httpdns.resolve.HostIpResolver;
import com.brivovia.base.httpdns.resolve.IpUrlBuilder;
import com.brivovia.base.httpdns.resolve.util.FileCacheUtil;
import com.brivovia.base.httpdns.resolve.util.HttpRequests;
import com.brivovia.base.httpdns.resolve.util.Logger;
import com.brivovia.base.httpdns.resolve.util.StringUtils2;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpDnsManager2 {

    private static final String TAG = "";

    // network type -> (protocol -> "ip[:port]" list)
    private static final Map<String, Map<String, List<String>>> hostIpCache = new ConcurrentHashMap<String, Map<String, List<String>>>();

    /**
     * The resolver holds the same map object as hostIpCache, so parsed results can be looked up at
     * once. Its rotation counter starts at a random value from 0 to 9 and picks the starting
     * position in each IP list.
     */
    private static final HostIpResolver resolver = new HostIpResolver(new AtomicInteger(new Random().nextInt(10)),
            hostIpCache);

    public HttpDnsManager2() {
    }

    public void refresh(final Context context, final String accountId) {

        String localIps = null;
        // The saved file is parsed with storeFlag false. This fills the cache before the network
        // call and does not rewrite the file. A JSONException here is only logged, so a corrupt
        // file does not stop the refresh.
        if (FileCacheUtil.exists(cacheFilePath(context))) {
            localIps = FileCacheUtil.read(cacheFilePath(context));
        }
        Logger.debug(TAG, "local cache json: %s", (localIps != null));

        try {
            if (StringUtils2.isNotEmpty(localIps)) {
                parseResponse(localIps, false, context);
            }
        } catch (JSONException e) {
            Logger.error(TAG, "initWithData houyi ip error! %s", localIps);
        }

        // The "https" protocol entry is looked up. It may be null or empty, and then the server
        // URL from the config is used unchanged.
        String sslIp = resolver.resolveIp(context, "https");
        String sslUrl = IpUrlBuilder.build(HttpDnsManager.getConfig().getHttpsServerUrl(), "", true);
        if (StringUtils2.isNotEmpty(sslIp)) {
            String host = "";
            int index = sslIp.indexOf(":");
            if (index > 0) {
                host = sslIp.substring(index);
                sslIp = sslIp.substring(0, index);
            }
            try {
                URL url2 = new URL(HttpDnsManager.getConfig().getHttpsServerUrl());
                String domain = url2.getHost();
                domain += host;
                sslUrl = IpUrlBuilder.build(domain, "", true);
            } catch (MalformedURLException e) {
            }
        }

        final String _sslIp = sslIp;
        // The account id goes in the query string and the POST body is empty.
        final String post_ssl_url = sslUrl + "?account_id=" + accountId;

        Logger.debug(TAG, "request >>>>>> %s, ip: %s", post_ssl_url, sslIp);

        // On success, the response replaces the cache and the file. On failure, the saved file is
        // read again and stored again, so the cache reflects what is on disk.
        HttpRequests.doPostAsyncWithSsl(context, _sslIp, post_ssl_url, "", new ResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                try {
                    storeResponse(response, context);
                } catch (JSONException e) {
                    Logger.error(TAG, "doPostAsyncWithSSL initWithData error.");
                }
            }

            @Override
            public void onFailure(int statusCode, String response, Throwable error) {
                String localIps = null;
                if (FileCacheUtil.exists(cacheFilePath(context))) {
                    localIps = FileCacheUtil.read(cacheFilePath(context));
                }
                if (StringUtils2.isNotEmpty(localIps)) {
                    try {
                        Logger.debug(TAG, "host save error 1!");
                        storeResponse(localIps, context);
                    } catch (JSONException e) {
                        Logger.debug(TAG, "doPostAsync initWithData error.");
                    }
                }
            }
        });
    }

    public HttpDnsManager2(Context context, boolean debug) {
        if (debug)
            Logger.init(context, debug);

    }

    /**
     * Parses the JSON with storeFlag true, so the file is written only if parsing succeeds.
     */
    private void storeResponse(String ips, Context context) throws JSONException {

        parseResponse(ips, true, context);
    }

    /**
     * Expects {"res":{"network":[{"type":..., "item":[{"protocol":..., "port":...}]}]}}. A
     * top-level code of "400" returns before any cache change or file write. A missing key makes
     * getString or getJSONArray throw JSONException, which is logged and rethrown to the caller.
     */
    private void parseResponse(String json, boolean storeFlag, Context context) throws JSONException {
        String tParseType = "";

        try {
            JSONObject response = new JSONObject(json);

            if (response.has("code") && "400".equalsIgnoreCase(response.getString("code"))) {
                Logger.error(TAG, tParseType, "");
                return;
            }
            JSONObject res = response.getJSONObject("res");
            JSONArray jsonArray = res.getJSONArray("network");
            if (jsonArray != null) {

                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String type = jsonObject.getString("type");
                    JSONArray item = jsonObject.getJSONArray("item");

                    // A new map is built for each network type. Items with an empty protocol or an
                    // empty address are skipped, and the port is added as ":port" only when
                    // present. Repeated protocols build up a list, so two items for "https" give a
                    // list of two entries.
                    Map<String, List<String>> accountToIps = new HashMap<String, List<String>>();
                    int itemLength = item.length();
                    for (int j = 0; j < itemLength; j++) {
                        JSONObject account = item.getJSONObject(j);
                        String accountId = account.getString("protocol");
                        if (StringUtils2.isEmpty(accountId)) {
                            continue;
                        }

                        String ip = account.getString("");
                        if (StringUtils2.isEmpty(ip)) {
                            continue;
                        }

                        StringBuilder ipBuilder = new StringBuilder(ip);

                        String port = account.getString("port");
                        if (StringUtils2.isNotEmpty(port)) {
                            ipBuilder.append(":").append(port);
                        }

                        List<String> ips = accountToIps.get(accountId);
                        if (ips == null) {
                            ips = new ArrayList<String>();
                            accountToIps.put(accountId, ips);

                        }

                        ips.add(ipBuilder.toString());
                    }
                    // This replaces the whole previous entry for this type. Types missing from
                    // this response keep their old entries.
                    hostIpCache.put(type, accountToIps);
                }
            }

            // The file is written only after every network entry has been parsed. JSON that fails
            // to parse therefore never overwrites the saved copy. Non-JSON exceptions are
            // swallowed silently, which also skips the write.
            if (storeFlag) {
                if (!FileCacheUtil.exists(cacheFilePath(context))) {
                    FileCacheUtil.create(cacheFilePath(context));
                }

                FileCacheUtil.write(cacheFilePath(context), json);
            }

        } catch (JSONException e) {
            Logger.error(TAG, tParseType, HdnsError.HDNS_103);

            throw e;
        } catch (Exception e) {

        }
    }

    /**
     * Reads only the shared in-memory cache. It returns null when nothing matches, for example
     * before any refresh has filled it.
     */
    public static String getIp(Context context, String accountId) {
        return resolver.resolveIp(context, accountId);

    }

    /**
     * The same path is used by every read and write, so refresh and its failure callback work on
     * one file.
     */
    private String cacheFilePath(Context context) {
        return context.getFilesDir().toString() + File.separator + "dns/_hyDnsServiceIp.txt";
    }

}
