/*
 * Serves the sns_server string resource, read once at class initialization, as the host for every
 * type and as the backup host. In debug builds a non-empty stored preference takes precedence.
 */
package cn.brivovia.library.network.net.dns;

import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.stat.log.StatLogger;

import elritia.wk.R;

public final class SnsHostConfig implements HostConfig {
    private static String snsHost;

    static {
        snsHost = BrivoViaClientApplication.getUpgradedApplication().getString(R.string.sns_server);
    }

    @Override
    public final String getHost() {
        String host;
        if (StatLogger.isDebug()) {
            host = AppVersionStep.getInstance().getStorage().getString("pref_setting_client_sns_api_host", snsHost);
            // An empty stored preference falls through to snsHost.
            if (!TextUtils.isEmpty(host)) {
                return host;
            }
        }
        host = snsHost;
        return host;
    }

    @Override
    public final String getHost(int i) {
        return getHost();
    }

    @Override
    public final String getBackupHost() {
        return getHost();
    }
}
