package cn.brivovia.library.stat.wa;

import java.io.File;

/**
 * WA events of the native library repair ("ctBase" category).
 */
public final class WaLogger {

    private WaLogger() {
    }

    public static void logError(String message) {
        WaStatUtils.sendEvent("ctBase", WaEvent.create("act_fix_so_error").addParam("msg", message));
    }

    /**
     * The state of the app's native library folder when its file count is not the expected one.
     */
    public static void logDirState(boolean exists, File[] files) {
        WaEvent event = WaEvent.create("act_so_dir_state")
                .addParam("exists", String.valueOf(exists))
                .addParam("count", String.valueOf(files == null ? 0 : files.length));
        WaStatUtils.sendEvent("ctBase", event);
    }
}
