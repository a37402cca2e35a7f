package com.brivovia.base.httpdns;

import android.net.Uri;

import cn.brivovia.library.network.NetworkSettings;

/**
 * Server addresses of HttpDNS. The addresses come from the app's server setting; the fallback
 * names are used only while no server is set.
 */
public class HostOption {

    private boolean debugMode;
    private String hyHttpHost;
    private String hyHttpsHost;
    private String xtqHttpHost;
    private String xtqHttpsHost;

    public static HostOption createDefault() {
        HostOption option = new HostOption();
        String host = settingHost("httpdns.example");
        option.hyHttpHost = host;
        option.hyHttpsHost = "https://" + host;
        option.xtqHttpHost = host;
        option.xtqHttpsHost = "https://" + host;
        return option;
    }

    public static HostOption createDebug() {
        HostOption option = createDefault();
        option.debugMode = true;
        return option;
    }

    private static String settingHost(String fallback) {
        String base = NetworkSettings.getServerBase();
        if (base == null) {
            return fallback;
        }
        Uri uri = Uri.parse(base);
        if (uri.getHost() == null) {
            return fallback;
        }
        return uri.getPort() > 0 ? uri.getHost() + ":" + uri.getPort() : uri.getHost();
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public String getHyHttpHost() {
        return hyHttpHost;
    }

    public void setHyHttpHost(String hyHttpHost) {
        this.hyHttpHost = hyHttpHost;
    }

    public String getHyHttpsHost() {
        return hyHttpsHost;
    }

    public void setHyHttpsHost(String hyHttpsHost) {
        this.hyHttpsHost = hyHttpsHost;
    }

    public String getXtqHttpHost() {
        return xtqHttpHost;
    }

    public void setXtqHttpHost(String xtqHttpHost) {
        this.xtqHttpHost = xtqHttpHost;
    }

    public String getXtqHttpsHost() {
        return xtqHttpsHost;
    }

    public void setXtqHttpsHost(String xtqHttpsHost) {
        this.xtqHttpsHost = xtqHttpsHost;
    }
}
