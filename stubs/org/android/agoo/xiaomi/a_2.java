// Stand-in for the Agoo Xiaomi channel's obfuscated check (a(context) tells whether the vendor
// channel may be used): true only on a Xiaomi device.
package org.android.agoo.xiaomi;

import android.content.Context;
import android.os.Build;

public class a_2 {
    public static boolean a(Context context) {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
