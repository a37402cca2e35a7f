/*
 * Collects the network facts sent with a resolve request by forwarding to NetworkUtils2. Every
 * getter returns an empty string rather than null when the fact is not available.
 */
package com.brivovia.base.httpdns.core.util;

import android.content.Context;

import com.brivovia.base.httpdns.resolve.util.NetworkUtils2;

/**
 * Phone network facts sent with a resolve request.
 */
public final class PhoneInfo {

    private PhoneInfo() {
    }

    public static String getLocalDns(Context context) {
        return NetworkUtils2.getLdns(context);
    }

    public static String getIsp(Context context) {
        return NetworkUtils2.getIsp(context);
    }

    public static String getNetworkType(Context context) {
        // Returns "wifi", "mobile", or "" when there is no connected network.
        return NetworkUtils2.getNetType(context);
    }

    public static String getIpSource(Context context) {
        return NetworkUtils2.getIpSource(context);
    }

    public static boolean isInvalid(String ip) {
        // Checks only that the text has the form of four dotted numbers.
        return NetworkUtils2.isInvalidIp(ip);
    }
}
