package cn.brivovia.library.emoticon.stat;

import java.util.Map;

import cn.brivovia.library.stat.wa.WaEvent;
import cn.brivovia.library.stat.wa.WaStatUtils;

/**
 * The emoticon stats (package downloads, download task figures, picture types), sent through the
 * app's stat channel under the category "emoticon".
 */
public final class EmoticonStat {
    private static final String CATEGORY = "emoticon";

    private EmoticonStat() {
    }

    /** One package download: its address, the status (200 success) and the time it took. */
    public static void statDownload(String url, int status, long duration) {
        WaEvent event = WaEvent.create("emoticon_download");
        event.addParam("url", url);
        event.addParam("status", String.valueOf(status));
        event.addParam("duration", String.valueOf(duration));
        commit(event);
    }

    /** The figures a download task reports when it ends. */
    public static void report(Map<String, String> stat) {
        if (stat == null || stat.isEmpty()) {
            return;
        }
        WaEvent event = WaEvent.create("emoticon_download_task");
        for (Map.Entry<String, String> entry : stat.entrySet()) {
            event.addParam(entry.getKey(), entry.getValue());
        }
        commit(event);
    }

    public static void commit(WaEvent event) {
        WaStatUtils.sendEvent(CATEGORY, event);
    }
}
