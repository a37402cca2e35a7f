package cn.brivovia.library.app;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import cn.brivovia.library.status.GlobalContext;

/**
 * Facts about the running build, read from the application.
 */
public final class Environment2 {
    private static final Environment2 INSTANCE = new Environment2();

    private Environment2() {
    }

    public static Environment2 getInstance() {
        return INSTANCE;
    }

    /**
     * True for a debuggable build.
     */
    public static boolean isDebug() {
        Application application = GlobalContext.getInstance().getApplication();
        return application != null
                && (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
