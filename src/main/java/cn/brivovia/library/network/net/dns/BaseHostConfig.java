/*
 * Resolves a host string for an integer type and memoizes the result per type in two sparse
 * caches, one for dynamic-config values and one for the application's default host domain string.
 * Subclasses decide which stored preference key applies in debug builds and which dynamic-config
 * key belongs to each type. The constructor subscribes to the "base_biz_flex_param_changes"
 * notification, and onNotify then overwrites cached dynamic-config values for types that have
 * already been looked up.
 */
package cn.brivovia.library.network.net.dns;

import android.text.TextUtils;
import android.util.SparseArray;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.HashMap;

import elritia.wk.R;

public abstract class BaseHostConfig implements NotifyListener, HostConfig {
    /**
     * Holds per-type dynamic-config results. An entry of "" marks a type whose key or value was
     * missing, so DynamicConfig is not asked again for that type unless onNotify replaces the
     * entry.
     */
    private SparseArray<String> valueCache;
    /**
     * Holds the per-type fallback resource string, which is read at most once for each type.
     */
    private SparseArray<String> fallbackCache;

    public BaseHostConfig() {
        valueCache = new SparseArray<>();
        fallbackCache = new SparseArray<>();
        // Without an environment no subscription is made, so config-change notifications do not
        // reach this instance through it.
        if (GenericFramework.getInstance().getEnvironment() != null) {
            GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_flex_param_changes", this);
        }
    }

    @Override
    public String getHost(int type) {
        // Lookup order: debug preference, dynamic config (cached per type), bundled default domain
        String host = null;
        // The debug preference is read on every call and is never cached, so editing it takes
        // effect at once. A blank stored value falls through to the cache.
        if (StatLogger.isDebug()) {
            String prefKey = getPrefKey();
            if (!TextUtils.isEmpty(prefKey)) {
                host = AppVersionStep.getInstance().getStorage().getString(prefKey, null);
            }
        }

        if (TextUtils.isEmpty(host)) {
            host = valueCache.get(type);
            if (host == null) {
                String domainKey = getDomainKey(type);
                // Example: if getDomainKey(7) returns null, "" is stored for type 7, and later
                // calls skip DynamicConfig and go straight to the fallback.
                host = TextUtils.isEmpty(domainKey) ? "" : DynamicConfig.getInstance().getValue(domainKey);
                host = host == null ? "" : host;
                valueCache.put(type, host);
            }
        }

        if (TextUtils.isEmpty(host)) {
            host = fallbackCache.get(type);
            if (host == null) {
                host = BrivoViaClientApplication.getUpgradedApplication().getString(R.string.game_manager_host_domain);
                fallbackCache.put(type, host);
            }
        }

        return host;
    }

    @Override
    public final void onNotify(BizMessage bizMessage) {
        if ("base_biz_flex_param_changes".equals(bizMessage.id)) {
            HashMap<String, String> jsonObject = (HashMap<String, String>) bizMessage.bundle.getSerializable("jsonObject");
            if (jsonObject != null) {
                String domainKey;

                // Only refresh host types that have already been resolved
                for (int i = 0; i < valueCache.size(); i++) {
                    int key = valueCache.keyAt(i);
                    domainKey = getDomainKey(key);
                    if (!TextUtils.isEmpty(domainKey) && jsonObject.containsKey(domainKey)) {
                        valueCache.put(key, jsonObject.get(domainKey));
                    }
                }
            }
        }
    }

    protected abstract String getPrefKey();

    protected abstract String getDomainKey(int type);
}
