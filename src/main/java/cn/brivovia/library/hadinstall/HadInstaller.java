package cn.brivovia.library.hadinstall;

import android.content.Context;

import cn.brivovia.library.stat.log.StatLogger;

/**
 * Holds the install-guard event listener of this process; init runs once and then lets the
 * callers waiting in {@link HadStatHelper#waitForInit()} go on.
 */
public final class HadInstaller {

    private static final HadInstaller INSTANCE = new HadInstaller();

    Context context;

    HadInstallListener listener;

    public static HadInstaller getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        if (HadStatHelper.initialized) {
            return;
        }
        this.context = context == null ? null : context.getApplicationContext();
        listener = new HadInstallListener(this);
        StatLogger.debug("HadInstaller, init");
        HadStatHelper.initialized = true;
    }

    public HadInstallListener getListener() {
        return listener;
    }
}
