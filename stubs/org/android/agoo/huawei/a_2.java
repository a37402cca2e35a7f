// Stand-in for the Agoo Huawei channel's obfuscated registration entry (a(context) registers):
// records that the channel was registered; there is no vendor push service here.
package org.android.agoo.huawei;

import android.content.Context;

public class a_2 {
    private static volatile boolean registered;

    public static void a(Context context) {
        registered = context != null;
    }

    public static boolean isRegistered() {
        return registered;
    }
}
