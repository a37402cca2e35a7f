/*
 * Supplies the guild API host from the "native_domain_biz_guild" dynamic-config value, read when
 * the class loads, with no resource fallback. Each instance subscribes to config-change
 * notifications, and onNotify overwrites the shared static host synchronously on the notifying
 * thread. In debug builds a stored preference, which defaults to the current host, replaces it.
 */
package cn.brivovia.library.network.net.dns;

import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.HashMap;

public final class GuildHostConfig implements NotifyListener, HostConfig {

    /**
     * Static, so a value set by one instance's onNotify is seen by all instances.
     */
    private static String guildHost = DynamicConfig.getInstance().getValue("native_domain_biz_guild");

    public GuildHostConfig() {
        GenericFramework.getInstance().getEnvironment().registerNotification("base_biz_flex_param_changes", this);
    }

    @Override
    public final String getHost() {
        return getHost(0);
    }

    @Override
    public final String getHost(int i) {
        String host;
        if (StatLogger.isDebug()) {
            // Unlike BxHostConfig, a blank stored preference is returned as is. Only an absent
            // preference falls back to guildHost.
            host = AppVersionStep.getInstance().getStorage().getString("pref_setting_client_guild_api_host", guildHost);
        } else {
            // The type has no effect, because both branches yield guildHost.
            switch (i) {
                case 0:
                    host = guildHost;
                    break;
                default:
                    host = guildHost;
                    break;
            }
        }
        return host;
    }

    @Override
    public final String getBackupHost() {
        return getHost(0);
    }

    @Override
    public final void onNotify(BizMessage bizMessage) {
        if ("base_biz_flex_param_changes".equals(bizMessage.id)) {
            HashMap<String, String> jsonObject = (HashMap) bizMessage.bundle.getSerializable("jsonObject");
            if (jsonObject != null && jsonObject.containsKey("native_domain_biz_guild")) {
                // The value is stored exactly as received, so an empty value makes the host an
                // empty string.
                guildHost = (String) jsonObject.get("native_domain_biz_guild");
            }
        }
    }
}
