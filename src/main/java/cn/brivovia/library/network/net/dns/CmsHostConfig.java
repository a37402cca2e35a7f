/*
 * Serves one host, read from the cms_server string resource at class initialization, for every
 * type. It has no debug override and no config subscription, and getBackupHost returns null.
 */
package cn.brivovia.library.network.net.dns;

import cn.brivovia.framework.BrivoViaClientApplication;

import elritia.wk.R;

public final class CmsHostConfig implements HostConfig {

    private static String cmsHost;

    static {
        cmsHost = BrivoViaClientApplication.getUpgradedApplication().getString(R.string.cms_server);
    }

    @Override
    public final String getHost() {
        return cmsHost;
    }

    @Override
    public final String getHost(int i) {
        return cmsHost;
    }

    @Override
    public final String getBackupHost() {
        return null;
    }
}
