// Stand-in for the Motu crash reporter: records crashes locally. enable() installs an
// uncaught-exception handler that writes the crash, the app's custom fields (from the caught
// listener), the user nick and the app facts to <files>/motu-crashes/crash_<time>.log, then hands
// the crash on to the previous handler. Nothing is sent to any server.
package com.alibaba.motu.crashreporter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Map;

public class MotuCrashReporter {
    private static final MotuCrashReporter INSTANCE = new MotuCrashReporter();

    private File crashDir;
    private String appKey;
    private String appVersion;
    private String channel;
    private volatile String userNick;
    private volatile String lastActivity;
    private volatile IUTCrashCaughtListener listener;
    private ReporterConfigure configure;
    private boolean enabled;

    public static MotuCrashReporter getInstance() {
        return INSTANCE;
    }

    public synchronized void enable(Context context, String appId, String appKey, String appVersion, String channel,
                                    String userNick, ReporterConfigure configure) {
        this.crashDir = new File(context.getFilesDir(), "motu-crashes");
        this.appKey = appKey;
        this.appVersion = appVersion;
        this.channel = channel;
        this.userNick = userNick;
        this.configure = configure;
        if (enabled) {
            return;
        }
        enabled = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                record(t, e);
                if (previous != null) {
                    previous.uncaughtException(t, e);
                }
            }
        });
    }

    /** Writes one crash record; returns the file, or null when it could not be written. */
    public File record(Thread thread, Throwable error) {
        if (crashDir == null) {
            return null;
        }
        crashDir.mkdirs();
        File file = new File(crashDir, "crash_" + System.currentTimeMillis() + ".log");
        try (PrintWriter out = new PrintWriter(new FileWriter(file))) {
            out.println("appKey=" + appKey + " version=" + appVersion + " channel=" + channel + " user=" + userNick);
            out.println("activity=" + lastActivity + " thread=" + thread.getName());
            IUTCrashCaughtListener l = listener;
            if (l != null) {
                Map<String, Object> extra = l.onCrashCaught(thread, error);
                if (extra != null) {
                    for (Map.Entry<String, Object> e : extra.entrySet()) {
                        out.println(e.getKey() + "=" + e.getValue());
                    }
                }
            }
            error.printStackTrace(out);
        } catch (Exception e) {
            return null;
        }
        return file;
    }

    public void setCrashCaughtListener(IUTCrashCaughtListener listener) {
        this.listener = listener;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserNick() {
        return userNick;
    }

    /** Keeps the name of the activity last resumed, for the crash record. */
    public void registerLifeCallbacks(Context context) {
        Context app = context.getApplicationContext();
        if (!(app instanceof Application)) {
            return;
        }
        ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityResumed(Activity activity) { lastActivity = activity.getClass().getName(); }
            @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) { }
            @Override public void onActivityStarted(Activity activity) { }
            @Override public void onActivityPaused(Activity activity) { }
            @Override public void onActivityStopped(Activity activity) { }
            @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) { }
            @Override public void onActivityDestroyed(Activity activity) { }
        });
    }
}
