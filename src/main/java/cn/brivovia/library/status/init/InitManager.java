/*
 * A single atomic flag guards start, and the callback set when the first start reaches it is the
 * one run.
 */
package cn.brivovia.library.status.init;

import android.content.Context;

import cn.brivovia.library.stat.log.StatLogger;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Starts the process once: the library first ({@link LibraryInitializer}), then the app's
 * {@link InitCallback}. Later calls to start do nothing.
 */
public final class InitManager {
    private static final InitManager INSTANCE = new InitManager();
    private final AtomicBoolean started = new AtomicBoolean(false);
    private volatile InitCallback callback;

    private InitManager() {
    }

    public static InitManager getInstance() {
        return INSTANCE;
    }

    public void setCallback(InitCallback callback) {
        this.callback = callback;
    }

    public boolean isStarted() {
        return started.get();
    }

    public void start(Context context) {
        // Only the first caller passes, even across threads; later callers return at once,
        // possibly before that start has finished, so isStarted alone does not mean initialization
        // is done.
        if (!started.compareAndSet(false, true)) {
            return;
        }
        StatLogger.log("InitManager# start");
        LibraryInitializer.getInstance().init(context);
        // Read once so a concurrent setCallback cannot change it between the null check and the
        // call.
        InitCallback cb = callback;
        if (cb != null) {
            cb.onInit(context);
        }
    }
}
