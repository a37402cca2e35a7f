/*
 * Holds one process-wide AppSettings object behind static accessors and declares the abstract
 * options, views, identity values and callbacks an app supplies by subclassing it. setInstance
 * must run before any getInstance call, since the log and web classes read options, the callback
 * and the context through getInstance.
 */
package cn.brivovia.u3wrap.api;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;

import cn.brivovia.library.config.AppAdapter;

public abstract class AppSettings extends AppAdapter {

    private static AppSettings appSettingsInstance;

    public static AppSettings getInstance() {
        // An unset instance fails fast with a NullPointerException instead of returning null, so
        // callers never need a null check.
        if (appSettingsInstance == null) {
            throw new NullPointerException("U3Setting is null");
        }

        return appSettingsInstance;
    }

    public static void setInstance(final AppSettings appSettingsInstance) {
        AppSettings.appSettingsInstance = appSettingsInstance;
    }

    /**
     * Final and constant, so no subclass can report support.
     */
    public final boolean isSupported() {
        return false;
    }

    /**
     * Static, returning the context field inherited from AppAdapter rather than anything held by
     * the instance.
     */
    public static Context getContext() {
        return context;
    }

    public abstract Object getOption(final String key, final Object defaultValue);

    public abstract String getChannelName(final Context context);

    public abstract void setIntOption(final int key, final String value);

    public abstract void setFileChooserCallback(ValueCallback<Uri[]> callback);

    public abstract void setStringOption(final String key, final String value);

    public abstract boolean isEnabled(final String key);

    public abstract boolean hasPermissions(String permission, String[] permissions);

    public abstract void putOption(final String key, final Object value);

    public abstract View getWebView();

    public abstract View getLoadingView();

    public abstract boolean isDebug();

    public abstract String getAppVersion();

    public abstract String getDeviceId();

    public abstract String getUserId();

    public abstract int getVersionCode();

    public abstract long getStartTime();

    public abstract JsMessageHandler getBridge();

    public abstract VoidCallback getCallback();

    public abstract boolean isOfflineMode();

}
