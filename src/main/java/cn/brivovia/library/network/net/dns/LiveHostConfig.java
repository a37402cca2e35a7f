/*
 * Serves a live-service host read once from the live_server string resource. In debug builds a
 * non-empty stored preference takes precedence. getHost(int) and getBackupHost both delegate to
 * getHost, so the type is ignored.
 */
package cn.brivovia.library.network.net.dns;

import android.text.TextUtils;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.stat.log.StatLogger;

import elritia.wk.R;

public final class LiveHostConfig implements HostConfig {
    private static String liveHost;

    static {
        liveHost = BrivoViaClientApplication.getUpgradedApplication().getString(R.string.live_server);
    }

    @Override
    public final String getHost() {
        String host;
        if (StatLogger.isDebug()) {
            host = AppVersionStep.getInstance().getStorage().getString("pref_setting_client_live_api_host", liveHost);
            // An empty stored preference falls through to liveHost instead of being returned.
            if (!TextUtils.isEmpty(host)) {
                return host;
            }
        }
        host = liveHost;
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
