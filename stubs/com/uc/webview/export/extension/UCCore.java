// Stand-in for the UC web view SDK's UCCore entry: set-up of the web core (the system web view
// here, see SetupTask), the kernel's HTTP cache, logging, and the video player plug-in (built in
// here: the media player stand-in uses the platform player, so it always "exists").
package com.uc.webview.export.extension;

import android.content.Context;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.uc.webview.export.utility.SetupTask;

import java.util.Map;
import java.util.concurrent.Callable;

public class UCCore {
    private static volatile boolean printLog = true;
    private static Context appContext;

    public static SetupTask setup(String key, Object value) {
        if (value instanceof Context) {
            appContext = ((Context) value).getApplicationContext();
        }
        return new SetupTask().setup(key, value);
    }

    public static void setPrintLog(boolean print) {
        printLog = print;
    }

    public static boolean isPrintLog() {
        return printLog;
    }

    /** Clears the web view's HTTP cache (files on disk too). */
    public static void clearHttpCache() {
        if (appContext != null) {
            new WebView(appContext).clearCache(true);
        }
    }

    @SuppressWarnings("unchecked")
    public static void updateUCPlayer(Context context, String downloadUrl, Callable<?> checker, Map<String, ValueCallback> callbacks) {
        if (appContext == null && context != null) {
            appContext = context.getApplicationContext();
        }
        ValueCallback exists = callbacks == null ? null : callbacks.get("exists");
        if (exists != null) {
            exists.onReceiveValue(downloadUrl);
        }
    }
}
