package cn.brivovia.library.network;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import cn.brivovia.library.status.GlobalContext;

/**
 * The setting that points the app's servers at one base address (scheme, host and port), for
 * example "http://127.0.0.1:8080". It is read from the system property
 * {@value #PROPERTY_SERVER_BASE} (else the transports' "anet.base.url" or "mtop.base.url"), else
 * from the shared preferences {@value #PREFS_NAME} key
 * {@value #KEY_SERVER_BASE}. When it is set, every request URL keeps its path and query and goes
 * to that base; when not, URLs are used as built.
 */
public final class NetworkSettings {
    public static final String PROPERTY_SERVER_BASE = "brivovia.server.base";
    public static final String PREFS_NAME = "network_settings";
    public static final String KEY_SERVER_BASE = "server_base";
    /**
     * The transports' own base settings, read when the app's own is not set, so one setting
     * points every layer at the same server.
     */
    private static final String[] FALLBACK_PROPERTIES = {"anet.base.url", "mtop.base.url"};

    private NetworkSettings() {
    }

    public static String getServerBase() {
        String base = System.getProperty(PROPERTY_SERVER_BASE);
        for (String fallback : FALLBACK_PROPERTIES) {
            if (TextUtils.isEmpty(base)) {
                base = System.getProperty(fallback);
            }
        }
        if (TextUtils.isEmpty(base)) {
            Context context = GlobalContext.getInstance().getApplication();
            if (context != null) {
                base = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(KEY_SERVER_BASE, null);
            }
        }
        return TextUtils.isEmpty(base) ? null : base;
    }

    public static void setServerBase(Context context, String base) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(KEY_SERVER_BASE, base).apply();
    }

    /**
     * Moves a URL onto the server base when one is set; for example "http://api.example/a?b=1"
     * becomes "http://127.0.0.1:8080/a?b=1". A URL without a scheme is taken as a path.
     */
    public static String rewrite(String url) {
        String base = getServerBase();
        if (base == null || url == null) {
            return url;
        }
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        Uri uri = Uri.parse(url);
        if (uri.getScheme() == null) {
            return base + (url.startsWith("/") ? url : "/" + url);
        }
        String rest = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
        if (uri.getEncodedQuery() != null) {
            rest += "?" + uri.getEncodedQuery();
        }
        return base + rest;
    }
}
