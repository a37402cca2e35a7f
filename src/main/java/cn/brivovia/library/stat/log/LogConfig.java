package cn.brivovia.library.stat.log;

import cn.brivovia.library.util.LogTags;

/**
 * Which log tags (a library's package, for example) have their logging switched on.
 */
public final class LogConfig {

    private LogConfig() {
    }

    public static boolean isEnabled(String tag) {
        return LogTags.isTagEnabled(tag);
    }
}
