/*
 * Resolves game-manager hosts per API type on top of AbstractApiHost's flex-then-resource lookup.
 * Each type maps to its own "native_domain_*" flex key, but all types share one resource default.
 * A resolved host that begins with "." is treated as a domain suffix and gets a type-specific
 * subdomain prefix.
 */
package cn.brivovia.library.network.net.host;

import android.text.TextUtils;

import cn.brivovia.gamemanager.modules.legacy.AppResources;
import cn.brivovia.library.stat.log.NgLog;

/**
 * 返回接口请求的HOST
 *
 */
public class GameManagerApiHost extends AbstractApiHost {

    private static final String HTTP_PREFIX = "http://";

    @Override
    public String getHost() {
        return getHost(ApiHost.HOST_TYPE_BIZ);
    }

    @Override
    public String getHost(int type) {
        NgLog.d("" + type);
        String host = super.getHost(type);

        if (!TextUtils.isEmpty(host) && host.startsWith(".")) {
            // For example, a host of ".host" with HOST_TYPE_LOG becomes "log.host", while BIZ and
            // SYS get an empty prefix and keep the leading dot. An unknown type has no flex key,
            // so it resolves to the resource default, and if that default starts with "."
            // getPrefix throws.
            host = getPrefix(type) + host;
        }

        NgLog.d("" + host);
        return host;
    }

    @Override
    public String getH5Host() {
        return getHost();
    }

    @Override
    protected String getSharedPreferenceKey(int type) {
        return "pref_setting_client_api_host";
    }

    @Override
    protected String getFlexKey(int type) {
        switch (type) {
            case HOST_TYPE_BIZ:
                return "native_domain_biz";
            case HOST_TYPE_SYS:
                return "native_domain_sys";
            case HOST_TYPE_LOG:
                return "native_domain_log";
            case HOST_TYPE_NOTIFY:
                return "native_domain_notify";
            case HOST_TYPE_STAT:
                return "native_domain_stat";
            case HOST_TYPE_CHECK:
                return "native_domain_check";
        }
        // Returning null makes AbstractApiHost skip the config lookup and cache "" for this type.
        return null;
    }

    @Override
    protected int getDefaultHostResId(int type) {
        // Every type uses the same resource, so all types without a flex value fall back to one
        // host.
        return AppResources.string.game_manager_host_domain;
    }

    private String getPrefix(int type) {
        switch (type) {
            case HOST_TYPE_BIZ:
                return "";
            case HOST_TYPE_SYS:
                return "";
            case HOST_TYPE_LOG:
                return "log";
            case HOST_TYPE_NOTIFY:
                return "notify";
            case HOST_TYPE_STAT:
                return "stat";
            case HOST_TYPE_CHECK:
                return "check";
        }
        throw new IllegalArgumentException("Unknown api type:" + type);
    }


    public boolean isTestHost() {
        return false;
    }

}
