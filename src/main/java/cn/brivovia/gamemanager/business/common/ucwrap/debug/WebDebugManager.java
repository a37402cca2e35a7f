package cn.brivovia.gamemanager.business.common.ucwrap.debug;

import android.os.Build;
import android.webkit.WebView;

/**
 * Switches remote debugging of the app's web pages on and off (asked for by the page bridge).
 */
public final class WebDebugManager {

    private static final WebDebugManager INSTANCE = new WebDebugManager();

    private volatile boolean debugEnabled;

    public static WebDebugManager getInstance() {
        return INSTANCE;
    }

    private WebDebugManager() {
    }

    public void enableDebug() {
        setDebugEnabled(true);
    }

    public void disableDebug() {
        setDebugEnabled(false);
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    private void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(enabled);
        }
    }
}
