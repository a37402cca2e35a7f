/*
 * Static access to the crash-report sections; each method returns the map that AppInfoProvider
 * builds for the context.
 */
package cn.brivovia.framework.monitor.crash;

import android.content.Context;

import java.util.HashMap;

/**
 * Package and device sections of a crash report.
 */
public final class MonitorInfo {

    /**
     * Static-only; no instances.
     */
    private MonitorInfo() {
    }

    public static HashMap<String, String> buildPackageInfo(Context context) {
        return AppInfoProvider.getPackageInfo(context);
    }

    public static HashMap<String, String> buildDeviceInfo(Context context) {
        return AppInfoProvider.getDeviceInfo(context);
    }
}
