/*
 * Logs at most one start, success and error event per web page URL, with the time since the start.
 * onPageStart tracks the URL and clears the once-only flags when it changes. onPageFinished and
 * onPageError each log once until the next URL change, and both can fire for the same page.
 */
package cn.brivovia.gamemanager.business.common.stat.a;

import android.os.SystemClock;

import cn.brivovia.gamemanager.business.common.ucwrap.widget.NGWebView;
import cn.brivovia.library.stat.BizLogBuilder;

public class WebPageMonitor {

    private static final String KEY_DURATION = "duration";

    private NGWebView webView;

    private String lastUrl;

    private String currentUrl;

    private long startTime;

    private boolean started = false;

    private boolean succeeded = false;

    private boolean failed = false;

    public WebPageMonitor(NGWebView webView) {
        this.webView = webView;
    }

    public void onPageStart(String url) {
        // The web view's original URL wins over the argument; when both are null, lastUrl and the
        // flags stay as they were.
        String webViewOriginUrl = webView.getOriginalUrl();
        if (webViewOriginUrl != null) {
            url = webViewOriginUrl;
        }
        if (url != null) {
            if (!url.equals(lastUrl)) {
                lastUrl = url;
                resetState();
            }
        }
        if (!started) {
            started = true;
            // Durations count from here: a start at uptime 10,000 and a finish at 10,450 log 450.
            startTime = SystemClock.uptimeMillis();

            BizLogBuilder.ofTech("webpage_monitor_start")
                    .put("k1", url)
                    .commit();
        }
    }

    public void onPageFinished() {
        if (!succeeded) {
            succeeded = true;

            // Uses the original URL at finish time, which can differ from lastUrl.
            BizLogBuilder.ofTech("webpage_monitor_success")
                    .put("k1", webView.getOriginalUrl())
                    .put(KEY_DURATION, String.valueOf(SystemClock.uptimeMillis() - startTime))
                    .commit();
        }
    }

    public void onPageError(int errorCode, String description) {
        if (!failed) {
            failed = true;

            BizLogBuilder.ofTech("webpage_monitor_error")
                    .put("k1", webView.getOriginalUrl())
                    .put("k3", String.valueOf(errorCode))
                    .put("k4", description)
                    .put(KEY_DURATION, String.valueOf(SystemClock.uptimeMillis() - startTime))
                    .commit();
        }
    }

    private void resetState() {
        started = false;
        succeeded = false;
        failed = false;
    }
}
