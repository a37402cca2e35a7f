/*
 * Applies a MagaConfig to the gateway SDK's shared singletons. init stores the config, sets the
 * logger's debug flag and the app context, copies the app properties and turns the default and
 * backup domains into base URLs. It optionally pre-resolves their hosts, then configures
 * NGService's client with those URLs, fixed client headers and a cache manager over the config's
 * cache store. The service is registered separately and stays null until registerMagaService is
 * called.
 */
package com.alibaba.mbg.maga.android.core;

import android.content.Context;

import com.alibaba.mbg.maga.android.core.base.AppContext;
import com.alibaba.mbg.maga.android.core.base.Logger;
import com.alibaba.mbg.maga.android.core.base.service.IMagaService;
import com.alibaba.mbg.maga.android.core.base.service.NGService;
import com.alibaba.mbg.maga.android.core.http.Headers;
import com.alibaba.mbg.maga.android.core.http.HttpUrl;
import com.alibaba.mbg.maga.android.core.http.MagaHttpClient;
import com.alibaba.mbg.maga.android.core.network.datadroid.cache.DroidCacheManager;
import com.alibaba.mbg.maga.android.core.statistics.StatisticsReporter;
import com.alibaba.mbg.maga.android.core.util.MagaSDKThreadPoolExecutorFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Sets the gateway SDK up from a MagaConfig: the gateways the services call, the client headers
 * and properties, the cache store, the pools and the statistics.
 */
public final class MagaWrapper {

    private static final MagaWrapper INSTANCE = new MagaWrapper();

    private volatile MagaConfig config;
    private volatile IMagaService service;

    private MagaWrapper() {
    }

    public static MagaWrapper getInstance() {
        return INSTANCE;
    }

    /**
     * Synchronized so two init calls cannot interleave; a later call runs all the steps again with
     * the new config.
     */
    public synchronized void init(Context context, MagaConfig magaConfig) {
        this.config = magaConfig;
        InitConfig initConfig = magaConfig.initConfig;
        Logger.debug = initConfig.debugAble;
        // Falls back to the context kept in InitConfig when none is passed.
        AppContext.INSTANCE.appContext = context != null ? context.getApplicationContext() : initConfig.context;

        for (Map.Entry<String, String> e : initConfig.getGlobalProperties().entrySet()) {
            AppContext.INSTANCE.put(e.getKey(), e.getValue());
        }
        AppContext.INSTANCE.put("appName", initConfig.appName);
        AppContext.INSTANCE.put("ch", initConfig.channelId);
        AppContext.INSTANCE.put("ver", initConfig.appVersion);
        AppContext.INSTANCE.put("verCode", String.valueOf(initConfig.appVersionCode));

        // Default domain first, then backups in their added order, so the order of base URLs
        // follows that priority.
        List<String> domains = new ArrayList<>();
        domains.add(initConfig.defaultDomain);
        domains.addAll(initConfig.backupDomains);
        List<HttpUrl> baseUrls = new ArrayList<>();
        String scheme = initConfig.protocol != null ? initConfig.protocol.scheme : "https";
        for (String domain : domains) {
            // A domain without :// gets the protocol's scheme, https when no protocol is set; a
            // domain that cannot be parsed is skipped.
            HttpUrl url = HttpUrl.parse(domain.contains("://") ? domain : scheme + "://" + domain);
            if (url != null) {
                url.client = initConfig.appName;
                baseUrls.add(url);
            }
        }
        // Hosts come from the parsed URLs, so skipped domains are not pre-resolved.
        if (magaConfig.dnsPolicy != null && magaConfig.dnsPolicy.enabled && magaConfig.dnsQuery != null) {
            List<String> hosts = new ArrayList<>();
            for (HttpUrl url : baseUrls) {
                hosts.add(url.host);
            }
            magaConfig.dnsQuery.setPreResolveHosts(hosts);
        }

        Headers headers = new Headers.Builder()
                .set("x-mg-client", initConfig.appName)
                .set("x-mg-ver", initConfig.appVersion)
                .set("x-mg-ch", initConfig.channelId)
                .build();
        // Installed before the client below reads the request executor, so the client uses the
        // configured pool.
        if (magaConfig.threadPoolExecutor != null) {
            MagaSDKThreadPoolExecutorFactory.setRequestExecutor(magaConfig.threadPoolExecutor);
        }
        NGService.INSTANCE.retrofit.configure(
                new MagaHttpClient(15000, 15000, MagaSDKThreadPoolExecutorFactory.getRequestExecutor()),
                baseUrls, headers, new DroidCacheManager(magaConfig.apiCacheDao));
        StatisticsReporter.setHelper(magaConfig.logHelper);
        Logger.log("MagaWrapper", "gateway set up: " + baseUrls);
    }

    public void registerMagaService(IMagaService magaService) {
        this.service = magaService;
    }

    public IMagaService getMagaService() {
        return service;
    }

    public MagaConfig getConfig() {
        return config;
    }
}
