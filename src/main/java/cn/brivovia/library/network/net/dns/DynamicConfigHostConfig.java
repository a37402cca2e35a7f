/*
 * Serves the dynamic_config_server string resource, read once at class initialization, as the
 * host, as the host for every type and as the backup host. Nothing reassigns it afterward.
 */
package cn.brivovia.library.network.net.dns;

import cn.brivovia.framework.BrivoViaClientApplication;

import elritia.wk.R;

public final class DynamicConfigHostConfig implements HostConfig {

    private static String dynamicConfigHost;

    static {
        dynamicConfigHost = BrivoViaClientApplication.getUpgradedApplication().getString(R.string.dynamic_config_server);
    }

    @Override
    public final String getHost() {
        return dynamicConfigHost;
    }

    @Override
    public final String getHost(int i) {
        return dynamicConfigHost;
    }

    @Override
    public final String getBackupHost() {
        return dynamicConfigHost;
    }
}
