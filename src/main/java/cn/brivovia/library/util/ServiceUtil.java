package cn.brivovia.library.util;

import android.content.Context;

import cn.brivovia.gamemanager.business.common.upgrade.UpgradeService;

/**
 * Whether the app's background services are running.
 */
public final class ServiceUtil {

    private ServiceUtil() {
    }

    /**
     * Whether the app's own upgrade package is being downloaded.
     */
    public static boolean isUpgradeServiceRunning(Context context) {
        return DensityUtil.isServiceRunning(context, UpgradeService.class.getCanonicalName());
    }
}
