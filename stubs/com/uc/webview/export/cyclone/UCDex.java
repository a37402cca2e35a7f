// Stand-in for the UC web view SDK's UCDex thread hook: here it only tracks whether the hook is open
// (no dex optimisation runs on this host).
package com.uc.webview.export.cyclone;

import android.content.Context;

public class UCDex {
    private static volatile boolean hookOpen;

    public static boolean openThreadHook(Context context) {
        hookOpen = context != null;
        return hookOpen;
    }

    public static void closeThreadHook() {
        hookOpen = false;
    }

    public static boolean isThreadHookOpen() {
        return hookOpen;
    }
}
