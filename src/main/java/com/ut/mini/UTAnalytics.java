/*
 * Keeps one process-wide tracker whose host application and app info are stored by
 * setAppApplicationInstance and read back by the default tracker through isLogEnabled and
 * commonFields on every hit. Before that call, logging stays off and commonFields returns an empty
 * map.
 */
package com.ut.mini;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

/**
 * The user tracker: set up once with the host application, then hits go through the default
 * tracker with the app's version and channel attached.
 */
public class UTAnalytics {

    private static final UTAnalytics INSTANCE = new UTAnalytics();

    private volatile Application application;
    private volatile IUTApplication appInfo;
    /**
     * The tracker is handed this instance, so every record it sends picks up whatever app info is
     * set at send time.
     */
    private final UTTracker defaultTracker = new UTTracker(this);

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public void setAppApplicationInstance(Application application, IUTApplication appInfo) {
        this.application = application;
        this.appInfo = appInfo;
    }

    public UTTracker getDefaultTracker() {
        return defaultTracker;
    }

    boolean isLogEnabled() {
        // Reading the volatile field once into a local makes the null check and the calls use the
        // same object, even if setup runs on another thread meanwhile.
        IUTApplication info = appInfo;
        return info != null && info.isUTLogEnable();
    }

    Map<String, String> commonFields() {
        Map<String, String> fields = new HashMap<>();
        IUTApplication info = appInfo;
        if (info != null) {
            fields.put("app_version", info.getUTAppVersion());
            fields.put("channel", info.getUTChannel());
            if (info.getUTRequestAuthInstance() != null) {
                fields.put("appkey", info.getUTRequestAuthInstance().getAppkey());
            }
        }
        Application app = application;
        if (app != null) {
            fields.put("package", app.getPackageName());
        }
        return fields;
    }
}
