/*
 * Marks each login entry selected when the server config's supported login types contain that
 * entry's type value.
 */
package cn.brivovia.accountsdk.app.filter;

import cn.brivovia.accountsdk.app.config.LoginEntry;
import cn.brivovia.accountsdk.base.core.GlobalConfig;

import java.util.List;

/**
 * 按服务端配置标记可用的登录入口
 */
public final class ChannelFilter {

    private static boolean loaded = false;

    public static synchronized void markSupportedEntries(boolean runAfterRefresh, List<LoginEntry> entries) {
        // After any call with runAfterRefresh true, later false calls stop here.
        if (!runAfterRefresh && loaded) {
            return; // skipped once a forced call has run
        }
        if (runAfterRefresh) {
            loaded = true;
        }
        // loaded is already set, so a forced call that finds no config or list still blocks later
        // unforced calls; the flags stay unchanged.
        if (GlobalConfig.getServerConfig() == null) {
            return; // not available, do nothing!
        }
        List<String> strings = GlobalConfig.getServerConfig().supportedLoginTypes;
        if (strings == null) {
            return; // not available, do nothing!
        }
        for (LoginEntry entry : entries) {
            entry.selected = strings.contains(entry.profile.value);
        }

    }

}
