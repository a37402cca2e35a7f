package com.uc.apollo.res;

import java.util.HashMap;
import java.util.Map;

/**
 * The player's built-in strings, looked up by their short keys; an unknown key reads as itself.
 */
public final class Resource {

    private static final Map<String, String> STRINGS = new HashMap<String, String>();

    static {
        // device list row shown while devices are searched for
        STRINGS.put("s", "正在搜索设备…");
        // title of the cast dialog: choose a device
        STRINGS.put("cad", "选择投屏设备");
        STRINGS.put("q", "取消");
        // play on device failed / succeeded
        STRINGS.put("pdf", "投屏播放失败");
        STRINGS.put("pds", "投屏播放成功");
    }

    private Resource() {
    }

    public static String getString(String key) {
        String value = STRINGS.get(key);
        return value != null ? value : key;
    }
}
