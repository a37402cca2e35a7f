/*
 * Static helpers around the core's WebView: a core-type query that falls back to 2 when the call
 * throws, and a writer that stores a log string under printLogTag in AppSettings.
 */
package cn.brivovia.u3wrap.core;

import android.content.Context;

import cn.brivovia.library.util.LogTags;
import cn.brivovia.u3wrap.api.AppSettings;

import com.uc.webview.export.WebView;

/**
 * UC 内核工具类，内部调用
 *
 * @see UCCoreWrap
 */
public final class WebViewHelper {

    private Context context;

    public WebViewHelper(Context context) {
        this.context = context;
    }

    /**
     * U3日志存入本地
     */
    @SuppressWarnings("unused")
    public static void logU3(final String param) {
        AppSettings.getInstance().setStringOption(LogTags.printLogTag, param);
    }

    /**
     * 获取内核类型，获取失败时返回2
     * @return 内核类型
     */
    public static int getCoreType() {
        int result = 2;
        try {
            // Throwable is caught rather than only Exception, so Errors from the core also fall
            // back to 2.
            result = WebView.getCoreType();
        } catch (Throwable ignored) {
        }
        return result;
    }
}
