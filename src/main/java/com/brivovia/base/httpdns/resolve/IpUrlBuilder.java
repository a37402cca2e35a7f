package com.brivovia.base.httpdns.resolve;

/**
 * Builds a request URL from a host (host, host:port or a whole URL) and a path.
 */
public class IpUrlBuilder {

    public static String build(String host, String path, boolean ssl) {
        if (host == null) {
            host = "";
        }
        String base = host.startsWith("http://") || host.startsWith("https://") ? host : (ssl ? "https://" : "http://") + host;
        if (base.endsWith("/") && path != null && path.startsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        return path == null ? base : base + path;
    }
}
