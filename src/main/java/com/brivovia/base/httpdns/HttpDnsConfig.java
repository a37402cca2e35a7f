/*
 * Holds the HTTP DNS server endpoints and an enabled flag, with chained setters so a shared
 * instance can be overwritten in place. Endpoint values come from settingHost, which derives them
 * from the app's configured server base and falls back to fixed names. getDefault keeps one shared
 * instance, while getDebugConfig builds a new enabled one on every call.
 */
package com.brivovia.base.httpdns;

import android.net.Uri;

import cn.brivovia.library.network.NetworkSettings;

/**
 * HttpDNS配置
 */
public class HttpDnsConfig {

    private boolean enabled = false;

    /**
     * HttpDns 服务器地址
     */
    private String serverAddress;

    /**
     * HttpDns 服务器地址（https）
     */
    private String serverHost;

    private String backupHost;

    private String backupSslHost;

    /**
     * Built when the class loads, so NetworkSettings is read at that time; a server base set later
     * does not show up here.
     */
    private static HttpDnsConfig defaultConfig = new HttpDnsConfig(false, settingHost("httpdns.example:8080"), settingHost("httpdns.example"), settingHost("backup.example"), settingHost("backup.example"));

    public HttpDnsConfig(boolean enabled, String serverAddress, String backupHost) {
        this.enabled = enabled;
        this.serverAddress = serverAddress;
        this.backupHost = backupHost;
    }

    public HttpDnsConfig(boolean enabled, String serverAddress, String serverHost, String backupHost, String backupSslHost) {
        this.enabled = enabled;
        this.serverAddress = serverAddress;
        this.serverHost = serverHost;
        this.backupHost = backupHost;
        this.backupSslHost = backupSslHost;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public HttpDnsConfig setServerAddress(String serverAddress) {
        this.serverAddress = serverAddress;
        return this;
    }

    public String getServerHost() {
        return serverHost;
    }

    public HttpDnsConfig setServerHost(String serverHost) {
        this.serverHost = serverHost;
        return this;
    }

    public String getBackupHost() {
        return backupHost;
    }

    public HttpDnsConfig setBackupHost(String backupHost) {
        this.backupHost = backupHost;
        return this;
    }

    public String getBackupSslHost() {
        return backupSslHost;
    }

    public HttpDnsConfig setBackupSslHost(String backupSslHost) {
        this.backupSslHost = backupSslHost;
        return this;
    }

    public boolean isEnabled() {
        return this.enabled;
    }

    public HttpDnsConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * 返回缺省的配置
     */
    protected synchronized static HttpDnsConfig getDefault() {
        // Static initialisation normally sets the field already, so this returns that instance.
        // HttpDnsManager mutates this same object.
        if (defaultConfig == null) {
            defaultConfig = new HttpDnsConfig(false, settingHost("httpdns.example:8080"), settingHost("httpdns.example"), settingHost("backup.example"), settingHost("backup.example"));
        }

        return defaultConfig;
    }

    protected synchronized static HttpDnsConfig getDebugConfig() {
        return new HttpDnsConfig(true, settingHost("httpdns.example:8080"), settingHost("httpdns.example"), settingHost("backup.example"), settingHost("backup.example"));
    }

    /**
     * Built from backupSslHost, not from serverHost.
     */
    public String getHttpsServerUrl() {
        return "https://" + backupSslHost;
    }

    // The server addresses come from the app's server setting (host[:port] of its base URL);
    // the fallback names are used only while no server is set.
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

}
