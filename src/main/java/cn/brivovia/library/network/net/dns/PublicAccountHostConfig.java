/*
 * Supplies the public-account API host. The class initializer starts from the
 * public_account_server string resource and takes the "native_domain_biz_public_account"
 * dynamic-config value instead when it is non-empty. Each instance subscribes to config-change
 * notifications, and onNotify updates the shared static host with the same rule that an empty
 * value means the resource. In debug builds a stored preference, which defaults to the current
 * host, replaces it for every type.
 */
package cn.brivovia.library.network.net.dns;

import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.genericframework.basic.BizMessage;
import cn.brivovia.genericframework.basic.GenericFramework;
import cn.brivovia.genericframework.basic.NotifyListener;
import cn.brivovia.library.dynamicconfig.DynamicConfig;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.HashMap;

import elritia.wk.R;

public final class PublicAccountHostConfig implements NotifyListener, HostConfig {

    /**
     * Static, so one instance's onNotify updates the host that all instances see.
     */
    private static String publicAccountHost;

    static {
        publicAccountHost = BrivoViaClientApplication.getUpgradedApplication().getString(R.string.public_account_server);
        // Keep the bundled host when dynamic config has no value
        String configuredHost = DynamicConfig.getInstance().getValue("native_domain_biz_public_account");
        if (!TextUtils.isEmpty(configuredHost)) {
            publicAccountHost = configuredHost;
        }
    }

    public PublicAccountHostConfig() {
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
            // A stored empty string is returned as is; only an absent preference falls back to
            // publicAccountHost.
            host = AppVersionStep.getInstance().getStorage().getString("pref_setting_client_public_account_biz_api_host", publicAccountHost);
        } else {
            // Both branches yield publicAccountHost, so the type has no effect.
            switch (i) {
                case 0:
                    host = publicAccountHost;
                    break;
                default:
                    host = publicAccountHost;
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
            HashMap<String, String> jsonObject = (HashMap<String, String>) bizMessage.bundle.getSerializable("jsonObject");
            // This runs on the notifying thread. An empty or null value falls back to the bundled
            // host, as in the initializer.
            if (jsonObject != null && jsonObject.containsKey("native_domain_biz_public_account")) {
                // Example: a map whose key holds "" resets the host to the resource. A map without
                // the key leaves the current host untouched, including a host taken from dynamic
                // config.
                String value = jsonObject.get("native_domain_biz_public_account");
                publicAccountHost = TextUtils.isEmpty(value)
                        ? BrivoViaClientApplication.getUpgradedApplication().getString(R.string.public_account_server) : value;
            }
        }
    }
}
