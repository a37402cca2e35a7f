// Stand-in for the device security SDK: it can't obtain a device id (UMID) without its server, so
// initSync answers a failure code (not 200) and the id stays empty.
package com.taobao.dp;

import android.content.Context;

public class DeviceSecuritySDK {
    public static final int CODE_OK = 200;
    public static final int CODE_UNAVAILABLE = 503;
    private static DeviceSecuritySDK instance;

    public static synchronized DeviceSecuritySDK getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceSecuritySDK();
        }
        return instance;
    }

    public int initSync(String appKey, int mixEnvironment, Object callback) {
        return CODE_UNAVAILABLE;
    }

    public String getSecurityToken() {
        return "";
    }
}
