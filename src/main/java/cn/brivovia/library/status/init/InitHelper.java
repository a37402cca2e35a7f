package cn.brivovia.library.status.init;

import android.content.Context;

/**
 * Brings the library up from the application's core start-up.
 */
public final class InitHelper {
    public void init(Context context) {
        LibraryInitializer.getInstance().init(context);
    }
}
