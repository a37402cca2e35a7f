package cn.brivovia.library.stat.wa;

import cn.brivovia.library.stat.tracking.StatManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Records how a request fared when its host was swapped for a resolved IP (or back).
 */
public final class DnsStat {
    private DnsStat() {
    }

    /**
     * success: whether the attempt that ended the request succeeded; url: the address it used;
     * otherUrl: the address tried before it; errorCode and message: the earlier failure.
     */
    public static void report(boolean success, String url, String otherUrl, int errorCode, String message) {
        Map<String, String> extras = new HashMap<String, String>();
        extras.put("url", url);
        extras.put("other_url", otherUrl);
        extras.put("error_code", String.valueOf(errorCode));
        extras.put("error_msg", message);
        StatManager.getInstance().recordWithMap("ucdns_stat", success ? "success" : "fail", "", "", extras);
    }
}
