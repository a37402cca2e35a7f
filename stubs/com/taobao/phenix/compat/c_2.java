// Stand-in for the Phenix image library's obfuscated set-up helper: a(context) installs the
// network loader (plain HttpURLConnection here), a() the memory-cache tuning; both only record
// that they ran.
package com.taobao.phenix.compat;

import android.content.Context;

public class c_2 {
    private static volatile boolean networkReady;
    private static volatile boolean cacheReady;

    public static void a(Context context) {
        networkReady = context != null;
    }

    public static void a() {
        cacheReady = true;
    }

    public static boolean isReady() {
        return networkReady && cacheReady;
    }
}
