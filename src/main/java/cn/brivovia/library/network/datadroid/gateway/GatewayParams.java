package cn.brivovia.library.network.datadroid.gateway;

import android.os.Build;

/**
 * Parameters the app sends to its gateway about the device.
 */
public final class GatewayParams {

    private GatewayParams() {
    }

    /**
     * The device part of a user agent, e.g. "Linux; U; Android 9; Pixel 3".
     */
    public static String getDeviceParam() {
        return "Linux; U; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL;
    }
}
