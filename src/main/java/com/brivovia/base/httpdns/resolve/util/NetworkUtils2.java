/*
 * Reads the device network facts the resolver sends. These are the connection type, the SIM
 * operator, the current DNS server and the device's own IPv4 address, along with a shape check for
 * ip text. Every getter falls back to an empty string, so callers never see null.
 */
package com.brivovia.base.httpdns.resolve.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * Network facts the HTTP DNS resolver sends with its requests: connection type, carrier and
 * the device's own address.
 */
public final class NetworkUtils2 {
    private NetworkUtils2() {
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the connectivity service is unavailable, which the callers treat as no
        // network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * "wifi", "mobile", or "" without a connection.
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "";
        }
        // Any connected type other than mobile, for example ethernet, is reported as "wifi".
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : "wifi";
    }

    public static String getNetType(Context context) {
        return getNetworkType(context);
    }

    /**
     * The SIM's operator code (MCC+MNC), or "".
     */
    public static String getOperator(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = manager == null ? null : manager.getSimOperator();
        // The operator is empty when the system returns null, such as when no SIM is ready.
        return operator == null ? "" : operator;
    }

    public static String getIsp(Context context) {
        return getOperator(context);
    }

    /**
     * The DNS server of the current network, or "".
     */
    public static String getLdns(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetwork and getLinkProperties need API 23. Any Exception thrown on the way,
            // such as a missing service, falls through to "".
            android.net.LinkProperties properties = manager.getLinkProperties(manager.getActiveNetwork());
            if (properties != null && !properties.getDnsServers().isEmpty()) {
                // Only the first DNS server of the active link is reported.
                return properties.getDnsServers().get(0).getHostAddress();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * The device's own IPv4 address, or "".
     */
    public static String getIpSource(Context context) {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            // Walks interfaces in the order the system lists them and returns the first
            // non-loopback IPv4 address. It may therefore belong to any interface, not only the
            // active one.
            while (interfaces != null && interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * True for an empty address, or one that is not a dotted IPv4 address.
     */
    public static boolean isInvalidIp(String ip) {
        return ip == null || !ip.matches("\\d{1,3}(\\.\\d{1,3}){3}");
    }
}
