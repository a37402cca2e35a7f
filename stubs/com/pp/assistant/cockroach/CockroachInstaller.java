// Stand-in for the crash guard's installer: install() makes uncaught errors on the main thread
// keep the app alive (the main loop is restarted after logging), when set up to do so.
package com.pp.assistant.cockroach;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class CockroachInstaller {
    private static volatile boolean keepAlive;
    private static volatile boolean installed;

    public static void setup(Application app, Object config, boolean keepMainAlive) {
        keepAlive = keepMainAlive;
    }

    public static synchronized void install(Application app) {
        if (installed || !keepAlive) {
            return;
        }
        installed = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Looper.loop();
                    } catch (Throwable e) {
                        Log.e("Cockroach", "caught on main thread", e);
                        CrashGuard.notifyCaught(e);
                    }
                }
            }
        });
    }

    public static boolean isInstalled() {
        return installed;
    }
}
