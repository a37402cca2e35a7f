package com.alibaba.mbg.maga.android.core.http;

import java.net.MalformedURLException;
import java.net.URL;

/**
 * A gateway base URL, with the x-mg-vid and x-mg-client values that a backup gateway sends.
 */
public final class HttpUrl {

    public final String scheme;
    public final String host;
    public final int port;
    private final String url;
    public String vid;
    public String client;

    private HttpUrl(String url, String scheme, String host, int port) {
        this.url = url;
        this.scheme = scheme;
        this.host = host;
        this.port = port;
    }

    /**
     * Parses "http(s)://host[:port][/path]"; a bare host gets "http://". Returns null when the
     * string is no URL.
     */
    public static HttpUrl parse(String url) {
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        String full = url.trim();
        if (!full.contains("://")) {
            full = "http://" + full;
        }
        try {
            URL u = new URL(full);
            if (full.endsWith("/")) {
                full = full.substring(0, full.length() - 1);
            }
            return new HttpUrl(full, u.getProtocol(), u.getHost(), u.getPort() != -1 ? u.getPort() : u.getDefaultPort());
        } catch (MalformedURLException e) {
            return null;
        }
    }

    /**
     * The base URL joined with a relative path such as "/api/x.y?ver=1.0.0".
     */
    public String resolve(String relativeUrl) {
        if (relativeUrl == null || relativeUrl.isEmpty()) {
            return url;
        }
        return relativeUrl.startsWith("/") ? url + relativeUrl : url + "/" + relativeUrl;
    }

    @Override
    public String toString() {
        return url;
    }
}
