/*
 * Reads and writes the four token fields in one private preferences file. Every method returns
 * quietly when given a null context. saveSession writes with apply, which updates the in-memory
 * preferences at once, so a loadSession right afterwards already sees the new values.
 */
package cn.brivovia.share.weibo;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token of the signed-in Weibo user in the app's preferences.
 */
public final class WeiboSessionStore {
    /**
     * The preferences file name; under a different name, tokens saved earlier would no longer be
     * found.
     */
    private static final String PREFS_NAME = "com_weibo_sdk_android";
    private static final String KEY_UID = "uid";
    private static final String KEY_ACCESS_TOKEN = "access_token";
    private static final String KEY_REFRESH_TOKEN = "refresh_token";
    private static final String KEY_EXPIRES_TIME = "expires_time";

    private WeiboSessionStore() {
    }

    /**
     * Never null: with nothing stored the token is empty and not valid.
     */
    public static Oauth2AccessToken loadSession(Context context) {
        // A fresh token is returned for a null context, so callers get the same empty result as
        // when nothing was ever saved.
        Oauth2AccessToken token = new Oauth2AccessToken();
        if (context == null) {
            return token;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        token.setUid(prefs.getString(KEY_UID, ""));
        token.setToken(prefs.getString(KEY_ACCESS_TOKEN, ""));
        token.setRefreshToken(prefs.getString(KEY_REFRESH_TOKEN, ""));
        // Each missing entry falls back to an empty string, or to 0 for the expiry time.
        token.setExpiresTime(prefs.getLong(KEY_EXPIRES_TIME, 0));
        return token;
    }

    public static void saveSession(Context context, Oauth2AccessToken token) {
        // A null token is ignored rather than clearing the stored session.
        if (context == null || token == null) {
            return;
        }
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(KEY_UID, token.getUid())
                .putString(KEY_ACCESS_TOKEN, token.getToken())
                .putString(KEY_REFRESH_TOKEN, token.getRefreshToken())
                .putLong(KEY_EXPIRES_TIME, token.getExpiresTime())
                .apply();
    }

    /**
     * Removes every key in the file, not only the four token keys.
     */
    public static void clear(Context context) {
        if (context != null) {
            context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().apply();
        }
    }
}
