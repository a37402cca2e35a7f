// Stand-in for the Umeng common SDK's set-up: keeps the app key, channel, device type and the two
// switches its caller sets (a and b are the caller's one-letter names; what they stand for can't
// be told from the call: they take the "show platform dialog" and "enable web link" options).
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    private static volatile String appKey;
    private static volatile String channel;
    private static volatile int deviceType;
    private static volatile boolean showPlatformDialog;
    private static volatile boolean enableWebLink;

    public static void init(Context context, String key, String ch, int type, String pushSecret) {
        appKey = key;
        channel = ch;
        deviceType = type;
    }

    public static void a(boolean showDialog) { showPlatformDialog = showDialog; }
    public static void b(boolean webLink) { enableWebLink = webLink; }

    public static String getAppKey() { return appKey; }
    public static String getChannel() { return channel; }
    public static boolean isShowPlatformDialog() { return showPlatformDialog; }
    public static boolean isEnableWebLink() { return enableWebLink; }
}
