/*
 * Decides whether video preloading may run on the current network, using a rule string fixed at
 * construction from ALLOWED_NETWORKS in lower case.
 */
package cn.brivovia.gamemanager.business.common.videoplayer.preload;

import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.videoplayer.manager.VideoManager;
import cn.brivovia.gamemanager.business.common.videoplayer.util.NetworkUtils2;
import cn.brivovia.library.status.GlobalContext;

/**
 * 预加载时的网络规则
 */
public class PreloadNetworkPolicy {
    private static final String VALUE_NONE = "none";
    private static final String VALUE_ALL = "all";
    public static final String ALLOWED_NETWORKS = "wifi;4g";
    private static PreloadNetworkPolicy sInstance = new PreloadNetworkPolicy();
    private String networkRule;

    public static PreloadNetworkPolicy getInstance() {
        return sInstance;
    }

    private PreloadNetworkPolicy() {
        networkRule = normalizeRule();
    }

    private String normalizeRule() {
        if (!TextUtils.isEmpty(ALLOWED_NETWORKS)) {
            return ALLOWED_NETWORKS.toLowerCase();
        }
        return ALLOWED_NETWORKS;
    }

    /**
     * Checks in order: an empty rule or no network refuses, "all" allows, "none" refuses, an
     * unknown network type refuses, and otherwise the rule must contain the lower-cased type as a
     * substring.
     */
    public boolean isPreloadAllowed() {
        if (TextUtils.isEmpty(networkRule)) {
            return false;
        }

        if (!VideoManager.isNetworkAvailable(GlobalContext.getInstance().getApplication())) {
            return false;
        }

        if (VALUE_ALL.equals(networkRule)) {
            return true;
        }

        if (VALUE_NONE.equals(networkRule)) {
            return false;
        }

        String networkType = NetworkUtils2.getNetworkType();
        if (networkType == null) {
            return false;
        }

        // With the rule "wifi;4g", a type of "WIFI" or "4g" passes and "3g" fails.
        return networkRule.contains(networkType.toLowerCase());
    }
}
