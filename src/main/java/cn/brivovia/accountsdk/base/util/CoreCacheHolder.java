package cn.brivovia.accountsdk.base.util;

import cn.brivovia.accountsdk.app.callback.ExtendedTokenProvider;
import cn.brivovia.accountsdk.base.env.SdkEnvironment;
import cn.brivovia.accountsdk.base.env.config.SdkConfig;

/**
 * Device values the host hands the SDK at init.
 */
public final class CoreCacheHolder {
    private CoreCacheHolder() {
    }

    /**
     * The host's device id (utdid), or "" before init or without a provider.
     */
    public static String getUtdid() {
        SdkConfig config = SdkEnvironment.getInstance().getSettings().getConfig();
        ExtendedTokenProvider provider = config != null ? config.getEventCallback() : null;
        String utdid = provider != null ? provider.getDeviceId() : null;
        return utdid != null ? utdid : "";
    }
}
