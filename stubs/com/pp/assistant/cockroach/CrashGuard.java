// Stand-in for the crash guard's registration: keeps the permission callback and counts caught
// errors; registering succeeds (onSuccess) once the installer is in place, else onException.
package com.pp.assistant.cockroach;

import android.app.Application;

public class CrashGuard {
    private static volatile int caught;

    public static void register(Application app, PermissionCallback callback) {
        if (callback == null) {
            return;
        }
        if (CockroachInstaller.isInstalled()) {
            callback.onSuccess();
        } else {
            callback.onException();
        }
    }

    static void notifyCaught(Throwable e) {
        caught++;
    }

    public static int getCaughtCount() {
        return caught;
    }
}
