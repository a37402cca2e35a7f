/*
 * Holds the process-wide Application and PrefStore, which other classes read through getInstance.
 * Both are stored exactly as set and stay null until their setters run, so setup must come before
 * any reader needs them.
 */
package cn.brivovia.library.status;

import android.app.Application;

import cn.brivovia.library.storage.pref.PrefStore;

/**
 * 上下文、存储器等基础实例
 */
public class GlobalContext {

    private static GlobalContext instance;

    private Application application;

    private PrefStore storage;

    private GlobalContext() {

    }

    /**
     * Another name for getInstance; both return the same single instance.
     */
    public static GlobalContext getGlobalContext() {
        return getInstance();
    }

    /**
     * Lazy creation with a second null check inside the lock, so concurrent first calls build only
     * one instance.
     */
    public static GlobalContext getInstance() {
        if (instance == null) {
            synchronized (GlobalContext.class) {
                if (instance == null) {
                    instance = new GlobalContext();
                }
            }
        }
        return instance;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return this.application;
    }

    /** {@link #getStorage()} under the name some pages use. */
    public PrefStore getSharePreference() {
        return getStorage();
    }

    public PrefStore getStorage() {
        return this.storage;
    }

    public void setStorage(PrefStore storage) {
        this.storage = storage;
    }
}
