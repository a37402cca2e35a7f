/*
 * Static entry points that forward WaEvent and WaValueEvent data to the WA SDK. Each send first
 * checks WaFlexConfig.enabled, so the first send also builds that singleton and its notification
 * registration. The commit and commitStat overloads only delegate to the senders. encodeParam is a
 * separate helper that truncates and URL-encodes one string.
 */
package cn.brivovia.library.stat.wa;

import android.util.Log;

import cn.brivovia.library.util.LogTags;

import com.wa.base.wa.WaEntry;
import com.wa.base.wa.WaEventHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * WA日志接口工具类
 */
public final class WaStatUtils {

    private static int MAX_EVENT_SIZE = 1024;
    private static int MAX_VALUE_SIZE = 512;

    /**
     * 发送wa日志
     * @param categoryName 日志分类
     */
    public static void sendEvent(String categoryName, WaEvent waEvent) {
        if (WaFlexConfig.getInstance().enabled) {
            try {
                // SDK errors are caught and logged under the WA tag only when that tag is enabled,
                // so a failed send never reaches the caller.
                WaEntry.stat(categoryName, true, waEvent.data);
            } catch (Throwable e) {
                if (LogTags.isTagEnabled(LogTags.libWaTag)) {
                    Log.w(LogTags.libWaTag, e);
                }
            }
        }
    }

    /**
     * The same upload as sendEvent, under the names some callers use.
     */
    public static void commit(String categoryName, WaEvent waEvent) {
        sendEvent(categoryName, waEvent);
    }

    public static void commitStat(String categoryName, WaEvent waEvent) {
        sendEvent(categoryName, waEvent);
    }

    /**
     * The value-event upload (sendLegacyEvent) under the name some callers use.
     */
    public static void commit(String categoryName, WaValueEvent waEvent) {
        sendLegacyEvent(categoryName, waEvent);
    }

    /**
     * 带处理器和自定义参数的日志上报
     */
    public static void sendEventWithHandler(String categoryName, WaEventHandler handler, WaEvent waEvent,
            String... gaCustomVars) {
        if (WaFlexConfig.getInstance().enabled) {
            try {
                // gaCustomVars are passed to the SDK as given, after the same enabled check and
                // with the same error handling as sendEvent.
                WaEntry.statWithHandler(categoryName, true, handler, waEvent.data, gaCustomVars);
            } catch (Throwable e) {
                if (LogTags.isTagEnabled(LogTags.libWaTag)) {
                    Log.w(LogTags.libWaTag, e);
                }
            }
        }
    }

    @Deprecated
    public static void sendLegacyEvent(String categoryName, WaValueEvent waEvent) {
        if (WaFlexConfig.getInstance().enabled) {
            try {
                WaEntry.statValue(categoryName, waEvent.data);
            } catch (Throwable e) {
                if (LogTags.isTagEnabled(LogTags.libWaTag)) {
                    Log.w(LogTags.libWaTag, e);
                }
            }
        }
    }

    /**
     * 带参数选择的日志上报
     */
    public static void sendEventWithLevel(String categoryName, WaValueEvent waEvent, int waLevel) {
        if (WaFlexConfig.getInstance().enabled) {
            // Unlike the other senders, this call has no try/catch, so SDK errors propagate to the
            // caller.
            WaEntry.statValueWithLevel(categoryName, waEvent.data, waLevel);
        }
    }

    public static String encodeParam(String param) {
        if (param == null) {
            return null;
        }
        // Works on a copy cut to the first 200 chars; a 250-char input keeps chars 0 to 199 before
        // encoding, so the encoded result can be longer than 200.
        String result = String.copyValueOf(param.toCharArray());
        if (param.length() > 200) {
            result = result.substring(0, 200);
        }
        try {
            // UTF-8 is a charset every Java platform must support, so the empty catch is not
            // expected to run. Null input returns null before this point.
            result = URLEncoder.encode(result, "utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }
}
