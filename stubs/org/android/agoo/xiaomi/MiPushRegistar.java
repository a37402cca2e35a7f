// Stand-in for the Agoo Xiaomi channel's registration: records the app id and key it was given;
// there is no vendor push service here.
package org.android.agoo.xiaomi;

import android.content.Context;

public class MiPushRegistar {
    private static volatile String appId;
    private static volatile String appKey;

    public static void register(Context context, String id, String key) {
        appId = id;
        appKey = key;
    }

    public static String getAppId() { return appId; }
    public static String getAppKey() { return appKey; }
}
