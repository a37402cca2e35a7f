/*
 * Builds the User-Agent string sent with HTTP requests from device, locale, package and client
 * details. getUserAgent joins a browser-style prefix and a client-info block, each built once and
 * cached in static fields, and appends the current network type on each call. getSystemInfo
 * separately caches a shorter device description. The two synchronized getters guard their caches,
 * but buildClientInfo itself is not cached and rebuilds every time it is called.
 */
package cn.brivovia.library.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.DeviceIdCache;

/**
 * Inner utility constructs the UA(User-Agent) to be used in HTTP QUEST. It
 * offers a utility to related static information such as System Info.
 */
public final class UserAgentUtil {

    /**
     * Built by buildUserAgent on the first getUserAgent call. Later changes to locale or version
     * are not reflected.
     */
    private static String userAgentPrefix;
    /**
     * Holds the buildClientInfo block, cached on the first getUserAgent call.
     */
    private static String networkInfo;

    // utility class
    private UserAgentUtil() {
    }

    private static String buildUserAgent(Context context) {
        StringBuilder ua = new StringBuilder();

        // Add version
        final String version = Build.VERSION.RELEASE;
        // Format: "Mozilla/5.0 (Linux; U; Android <release>; <locale>[; <model>][; Build/<id>])
        // <package>/<versionCode>; ".
        ua.append("Mozilla/5.0 (Linux; U; Android ").append(version);

        // Add locale
        Locale l = Locale.getDefault();
        String language = l.toString();
        ua.append("; ").append(language);

        // add the model for the release build
        if (!TextUtils.isEmpty(Build.MODEL)) {
            ua.append("; ").append(Build.MODEL);
        }
        String id = Build.ID;
        if (!TextUtils.isEmpty(id)) {
            ua.append("; Build/").append(id);
        }

        ua.append(") ");

        String packageName = context.getPackageName();
        int versionCode = 0;
        try {
            // If the package lookup fails, versionCode stays 0.
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            // IGNORE
        }
        ua.append(packageName).append("/").append(versionCode);
        ua.append("; ");
        return ua.toString();
    }

    public static String buildClientInfo(Context context) {
        // Space-separated tokens with two-letter tags (ve, si, ch, ss, ng, ut), led by the fixed
        // client name.
        return getClientName() + " ve/" + AppUtil.getVersionName(context) + " si/" + UuidManager.getUuid() + " ch/"
                + ChannelHelper.getChannelId(context) + " ss/" + KeyboardUtil.getScreenSize(context) + " ng/"
                + KeyboardUtil.getNgInfo(context) + " ut/" + DeviceIdCache.getUtDeviceId(context);
    }

    /**
     * Get the whole UA string. The prefix and network info is cached and only
     * get once.
     * 
     * @param context
     * @return
     */
    public static synchronized String getUserAgent(Context context) {
        // Only the network type after " nt/" is read fresh on each call. The prefix and the client
        // block come from the caches.
        StringBuilder ua = new StringBuilder();
        if (null == userAgentPrefix) {
            userAgentPrefix = buildUserAgent(context);
        }
        ua.append(userAgentPrefix);
        if (null == networkInfo) {
            networkInfo = buildClientInfo(context);
        }
        ua.append(networkInfo);
        ua.append(" nt/").append(NetWorkStatUtil.getNetworkStateName(context));
        String userAgent = ua.toString();
        ua.delete(0, ua.length());
        // The full string is written to the debug log on every call.
        NgLog.d(userAgent);
        return userAgent;
    }

    private static String systemInfo;

    public static synchronized String getSystemInfo() {
        // Cached after the first build. The string is never empty once built, so it is built only
        // once.
        if (!TextUtils.isEmpty(systemInfo)) {
            return systemInfo;
        }

        StringBuilder sb = new StringBuilder();
        // This is the same device part as the User-Agent prefix, minus the leading "Mozilla/5.0
        // (". The build id has no "Build/" label, and there is no package part.
        sb.append("Linux; U; Android ").append(Build.VERSION.RELEASE);

        // Add locale
        Locale l = Locale.getDefault();
        final String language = l.toString();
        sb.append("; ").append(language);

        // add the model for the release build
        if (!TextUtils.isEmpty(Build.MODEL)) {
            sb.append("; ").append(Build.MODEL);
        }
        String id = Build.ID;
        if (!TextUtils.isEmpty(id)) {
            sb.append("; ").append(id);
        }
        sb.append("; ");
        return (systemInfo = sb.toString());
    }

    public static String getClientName() {
        // A fixed value that opens the client-info block.
        return "BrivoViaClient/android";
    }
}
