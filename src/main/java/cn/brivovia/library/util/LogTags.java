/*
 * Names the log tags used across the library and fills a static map with an on or off switch for
 * each tag name when the class loads. Both query methods return a constant false for any input.
 */
package cn.brivovia.library.util;

import java.util.HashMap;

public final class LogTags {
    /**
     * Keyed by the tag string; the tag fields are public and not final, so reassigning one later
     * leaves its map entry under the old name.
     */
    private static HashMap<String, Boolean> tagSwitches = new HashMap<>();
    public static String u3LogTag = "u3_log";
    public static String imStatTag = "im_stat";
    public static String waTestTag = "wa_test";
    public static String imNetworkTag = "im_network";
    public static String agooTag = "agoo";
    public static String imChatTag = "im_chat";
    public static String imCoreTag = "im_core";
    public static String imLcTag = "im_lc";
    public static String duplicateMessageTag = "duplicate_message";
    public static String printLogTag = "u3_print_log";
    /**
     * Initialised after printLogTag, so this field and printLogKeyAlt hold the same "u3_print_log"
     * string and share one map entry.
     */
    public static String printLogKey = printLogTag;
    public static String strictModeTag = "StrictMode";
    public static String apolloTag = "apollo";
    public static String crashReportTag = "crash_report";
    public static String networkConnectionTag = "network_connection";
    public static String shortCutTag = "short_cut";
    public static String initTimeTag = "init_time";
    public static String printLogKeyAlt = printLogTag;
    public static String u3BrowseModeTag = "u3_browse_mode";
    public static String u3WaTag = "u3_wa";
    public static String buildStrTag = "build_str";
    public static String ucRequestTag = "uc_request";
    public static String u3SizePrintTag = "u3_size_print";
    public static String libThreadTag = "lib_thread";
    public static String libUtilTag = "lib_util";
    public static String libWaTag = "lib_wa";

    static {
        tagSwitches.put(imStatTag, Boolean.valueOf(false));
        tagSwitches.put(imNetworkTag, Boolean.valueOf(false));
        tagSwitches.put(waTestTag, Boolean.valueOf(true));
        tagSwitches.put(agooTag, Boolean.valueOf(false));
        tagSwitches.put(imCoreTag, Boolean.valueOf(false));
        tagSwitches.put(duplicateMessageTag, Boolean.valueOf(false));
        tagSwitches.put(imChatTag, Boolean.valueOf(false));
        // Later puts on the same key overwrite earlier ones: "u3_print_log" is set true here,
        // false through printLogKeyAlt and true again through printLogTag, so it ends true.
        tagSwitches.put(printLogKey, Boolean.valueOf(true));
        tagSwitches.put(imLcTag, Boolean.valueOf(false));
        tagSwitches.put(strictModeTag, Boolean.valueOf(false));
        tagSwitches.put(apolloTag, Boolean.valueOf(false));
        tagSwitches.put(crashReportTag, Boolean.valueOf(false));
        // Putting the same key and value a second time leaves the map as it was; 25 distinct tags
        // end up in it.
        tagSwitches.put(strictModeTag, Boolean.valueOf(false));
        tagSwitches.put(networkConnectionTag, Boolean.valueOf(true));
        tagSwitches.put(shortCutTag, Boolean.valueOf(true));
        tagSwitches.put(initTimeTag, Boolean.valueOf(true));
        tagSwitches.put(printLogKeyAlt, Boolean.valueOf(false));
        tagSwitches.put(u3BrowseModeTag, Boolean.valueOf(false));
        tagSwitches.put(u3LogTag, Boolean.valueOf(true));
        tagSwitches.put(buildStrTag, Boolean.valueOf(true));
        tagSwitches.put(u3WaTag, Boolean.valueOf(true));
        tagSwitches.put(printLogTag, Boolean.valueOf(true));
        tagSwitches.put(ucRequestTag, Boolean.valueOf(true));
        tagSwitches.put(u3SizePrintTag, Boolean.valueOf(true));
        tagSwitches.put(libThreadTag, Boolean.valueOf(true));
        tagSwitches.put(libUtilTag, Boolean.valueOf(true));
        tagSwitches.put(libWaTag, Boolean.valueOf(true));
        // "tag_html" has no field of its own and exists only as this literal key.
        tagSwitches.put("tag_html", Boolean.valueOf(true));
    }

    public static boolean isDebugEnabled() {
        return false;
    }

    public static boolean isTagEnabled(String tag) {
        // Returns false for any tag, including those switched on above.
        return false;
    }
}
