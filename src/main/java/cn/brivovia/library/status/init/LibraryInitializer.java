package cn.brivovia.library.status.init;

import android.app.Application;
import android.content.Context;

import cn.brivovia.library.app.Environment2;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.status.GlobalContext;

/**
 * Sets up the library's shared state once per process: the application in {@link GlobalContext}
 * and the logging mode of the build.
 */
public final class LibraryInitializer {
    private static final LibraryInitializer INSTANCE = new LibraryInitializer();
    private volatile boolean initialized;

    private LibraryInitializer() {
    }

    public static LibraryInitializer getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public synchronized void init(Context context) {
        if (initialized) {
            return;
        }
        if (GlobalContext.getInstance().getApplication() == null && context != null) {
            GlobalContext.getInstance().setApplication((Application) context.getApplicationContext());
        }
        StatLogger.setDebug(Environment2.isDebug());
        initialized = true;
    }
}
