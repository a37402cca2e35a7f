/*
 * Classifies the active connection as Wi-Fi or a mobile access point name, and reports whether a
 * network is connected. getApnType turns the numeric code from getNetworkTypeCode into a name.
 * That code comes from the connection's type and extra info; when neither settles it, the code
 * depends on whether a proxy host is configured, read through Proxy or the preferred APN table.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.Uri;
import android.os.Build;

import cn.brivovia.library.stat.log.StatLogger;

public final class NetworkUtil {
    /**
     * The telephony provider's preferred access point row, read for its apn and proxy columns on
     * older releases.
     */
    private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    public static String getApnType(Context context) {
        String name = null;
        int code = getNetworkTypeCode(context);
        // Each code below maps to one name; only 128, given for no active network or no extra
        // info, reaches the lookup further down.
        if (code == 2) {
            return "wifi";
        }
        if (code == 1) {
            return "cmwap";
        }
        if (code == 4) {
            return "cmnet";
        }
        if (code == 16) {
            return "uniwap";
        }
        if (code == 8) {
            return "uninet";
        }
        if (code == 64) {
            return "wap";
        }
        if (code == 32) {
            return "net";
        }
        if (code == 512) {
            return "ctwap";
        }
        if (code == 256) {
            return "ctnet";
        }
        if (code == 2048) {
            return "3gnet";
        }
        if (code == 1024) {
            return "3gwap";
        }
        // Up to API 16 the name comes from the preferred APN row; later releases skip the query
        // and answer "none".
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
            name = null;
            Cursor c = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
            if (c == null) {
                name = null;
            } else {
                c.moveToFirst();
                // An empty cursor leaves the name null, which becomes "none".
                if (!c.isAfterLast()) {
                    name = c.getString(c.getColumnIndex("apn"));
                }
                if (c != null) {
                    c.close();
                }
            }
        }
        if (name == null || name.length() <= 0) {
            return "none";
        }
        return name;
    }

    private static String getProxyHost(Context context) {
        String proxyHost = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // From API 17 the system's default proxy host is used instead of the APN table.
            return Proxy.getDefaultHost();
        }
        Cursor c = context.getContentResolver().query(PREFERRED_APN_URI, null, null, null, null);
        if (c != null) {
            c.moveToFirst();
            if (!c.isAfterLast()) {
                proxyHost = c.getString(c.getColumnIndex("proxy"));
            }
            if (c != null) {
                c.close();
            }
        }
        return proxyHost;
    }

    private static int getNetworkTypeCode(Context context) {
        int i = 1;
        boolean hasProxy;
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            if (networkInfo == null) {
                // No active network gives 128 at once, without any proxy lookup.
                return 128;
            }
            if (networkInfo.getTypeName().toUpperCase().equals("WIFI")) {
                return 2;
            }
            String extraInfo = networkInfo.getExtraInfo();
            if (extraInfo == null) {
                return 128;
            }
            // Lowercased so prefixes match in any case, for example "CMWAP" matches "cmwap".
            extraInfo = extraInfo.toLowerCase();
            if (extraInfo.startsWith("cmwap")) {
                return 1;
            }
            if (extraInfo.startsWith("cmnet") || extraInfo.startsWith("epc.tmobile.com")) {
                return 4;
            }
            if (extraInfo.startsWith("uniwap")) {
                return 16;
            }
            if (extraInfo.startsWith("uninet")) {
                return 8;
            }
            if (extraInfo.startsWith("3gwap")) {
                return 1024;
            }
            if (extraInfo.startsWith("3gnet")) {
                return 2048;
            }
            if (extraInfo.startsWith("ctwap")) {
                return 512;
            }
            if (extraInfo.startsWith("ctnet")) {
                return 256;
            }
            if (extraInfo.startsWith("wap")) {
                return 64;
            }
            // An "internet" APN is reported with the generic net code 32.
            if (extraInfo.startsWith("internet")) {
                return 32;
            }
            if (extraInfo.startsWith("net")) {
                return 32;
            }
            // For a "#777" extra info the code depends on a proxy: with none it is 256, reported
            // as "ctnet", and with a proxy host it is 512, "ctwap".
            if (extraInfo.startsWith("#777")) {
                String proxyHost = getProxyHost(context);
                if (proxyHost == null || proxyHost.length() <= 0) {
                    return 256;
                }
                return 512;
            }
        } catch (Exception exception) {
            // Any exception is logged, and the method still falls through to the proxy test below.
            StatLogger.logException(exception);
        }
        // Unknown access point: decide between wap and net by whether a proxy is configured
        String proxyHost2 = getProxyHost(context);
        if (proxyHost2 == null || proxyHost2.length() <= 0) {
            hasProxy = false;
        } else {
            hasProxy = true;
        }
        // i starts at 1 and is cleared only when there is no proxy, so a proxy host gives 64
        // ("wap") and no proxy gives 32 ("net").
        if (hasProxy) {
            StatLogger.logMessage("hasProxy 当前网络接入点需要代理:" + proxyHost2);
        } else {
            i = 0;
        }
        if (i != 0) {
            return 64;
        }
        return 32;
    }

    public static boolean isNetworkAvailable(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService("connectivity")).getActiveNetworkInfo();
            // Only the CONNECTED state counts; connecting or suspended networks give false, as
            // does any exception, which is logged.
            if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        } catch (Exception exception) {
            StatLogger.logException(exception);
        }
        return false;
    }
}
