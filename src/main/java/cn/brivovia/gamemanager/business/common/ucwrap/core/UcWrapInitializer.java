package cn.brivovia.gamemanager.business.common.ucwrap.core;

import cn.brivovia.library.adapter.WebViewAdapter;
import cn.brivovia.u3wrap.api.AppSettings;

/**
 * Installs the app's web-view settings adapter as the u3wrap AppSettings, once, before any
 * web view or the web kernel is used.
 */
public class UcWrapInitializer {

    private static boolean initialized;

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        WebViewAdapter adapter = new WebViewAdapter();
        AppSettings.setInstance(adapter);
        adapter.init();
        initialized = true;
    }
}
