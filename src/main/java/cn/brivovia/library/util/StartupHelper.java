/*
 * Provides an init entry point taking a context whose body is empty, so calling it has no effect.
 */
package cn.brivovia.library.util;

import android.content.Context;

public class StartupHelper {

    public static void init(Context context) {
    }
}
