/*
 * Resolves a host string for each API type on behalf of subclasses. It tries a remote config
 * ("flex") value first and falls back to an Android string resource. Both lookups are memoized per
 * type in SparseArrays keyed by the int type, and the subclass supplies the config key and the
 * resource id through the abstract hooks. When a "base_biz_flex_param_changes" notification
 * arrives, onNotify rewrites the cached flex entries whose keys appear in the changed map, so
 * later getHost calls see the new value without re-reading ConfigManager.
 */
package cn.brivovia.library.network.net.host;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;

import cn.brivovia.genericframework.basic.Framework;
import cn.brivovia.genericframework.basic.NotificationListener;
import cn.brivovia.genericframework.basic.Notification;
import cn.brivovia.library.config.ConfigManager;
import cn.brivovia.library.status.GlobalContext;

import java.util.HashMap;

/**
 * A basic abstract implement of ApiHost.
 */
public abstract class AbstractApiHost implements NotificationListener, ApiHost {

    /** A cache for the host resolved from flex, use to improve the performance */
    private SparseArray<String> mFlexCache = new SparseArray<String>();

    /** A cache for the host resolved from resources, use to improve the performance */
    private SparseArray<String> mDefaultCache = new SparseArray<String>();

    /**
     * Registration happens only when the framework's notification center exists. Without it, flex
     * changes made after a type's first lookup never reach this instance.
     */
    public AbstractApiHost() {
        if (Framework.getInstance().getNotificationCenter() != null) {
            Framework.getInstance().getNotificationCenter().registerNotification("base_biz_flex_param_changes", this);
        }
    }

    @Override
    public String getHost(int type) {
        String host = null;

        if (TextUtils.isEmpty(host)) {
            host = getHostFromFlex(type);
        }

        // getHostFromFlex stores "" when the key is missing or unset, and that empty result falls
        // through to the resource default.
        return TextUtils.isEmpty(host) ? getHostFromResources(type) : host;
    }

    /**
     * Get host info from SharedPreference.
     *
     * @return null if empty
     */
    protected final String getHostFromSharedPreference(int type) {
        String preferenceKey = getSharedPreferenceKey(type);
        if (TextUtils.isEmpty(preferenceKey)) {
            return null;
        }
        return GlobalContext.getInstance().getStorage().getString(preferenceKey, null);
    }

    /**
     * Get host from flex
     *
     * @return never return null
     */
    protected final String getHostFromFlex(int type) {
        // A null from the cache means the type was never looked up. An empty string is a cached
        // miss, so a type with no flex value queries ConfigManager only once.
        String host = mFlexCache.get(type);

        if (host == null) {
            String key = getFlexKey(type);
            if (TextUtils.isEmpty(key)) {
                host = "";
            } else {
                host = ConfigManager.getInstance().getString(key);
                if (host == null) {
                    host = "";
                }
            }
            // Caching "" rather than null is what prevents repeated ConfigManager reads for types
            // that have no flex value.
            mFlexCache.put(type, host);
        }
        return host;
    }

    /**
     * Read host value from resources.
     *
     * @return resource value
     */
    protected final String getHostFromResources(int type) {
        String host = mDefaultCache.get(type);
        if (host == null) {
            Context context = GlobalContext.getInstance().getApplication();
            // The subclass must return a valid string resource id for every type passed in. The
            // result is cached and never re-read.
            host = context.getString(getDefaultHostResId(type));
            mDefaultCache.put(type, host);
        }
        return host;
    }

    @Override
    public final void onNotify(Notification notification) {
        if ("base_biz_flex_param_changes".equals(notification.id)) {
            Bundle bundle = notification.bundleData;
            // The bundle's "jsonObject" entry is expected to be a HashMap from changed flex keys
            // to their new values. If the entry is missing, handling ends here.
            HashMap<String, String> jsonObject = (HashMap) bundle.getSerializable("jsonObject");
            if (jsonObject == null) {
                return;
            }

            // Only types already in the cache are updated; a type not yet requested reads
            // ConfigManager on its first getHost call instead. A put on an existing key replaces
            // the value in place, so writing while iterating by index leaves the size unchanged.
            for (int i = 0; i < mFlexCache.size(); i++) {
                int type = mFlexCache.keyAt(i);
                String flexKey = getFlexKey(type);
                if (!TextUtils.isEmpty(flexKey) && jsonObject.containsKey(flexKey)) {
                    mFlexCache.put(type, jsonObject.get(flexKey));
                }
            }
        }
    }

    protected abstract int getDefaultHostResId(int type);

    protected abstract String getFlexKey(int type);

    protected abstract String getSharedPreferenceKey(int type);
}
