// Stand-in for the WA stats SDK's per-category settings and the data folder.
package com.wa.base.wa.config;

import com.wa.base.wa.handler.WaHandler;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class WaConfig {
    private static final Set<String> DISABLED = Collections.synchronizedSet(new HashSet<String>());

    public final int level;
    public String transDataType;
    public boolean perfMode;

    public WaConfig() {
        this(0);
    }

    public WaConfig(int level) {
        this.level = level;
    }

    /** The folder records are written to: "wa" under the handler's files folder. */
    public static File getDataDir() {
        WaHandler handler = WaHandler.getInstance();
        String base = handler != null ? handler.getFilesDirPath() : System.getProperty("java.io.tmpdir");
        return new File(base, "wa");
    }

    public static void disableCategory(String category) {
        DISABLED.add(category);
    }

    public static void enableCategory(String category) {
        DISABLED.remove(category);
    }

    public static boolean isCategoryDisabled(String category) {
        return DISABLED.contains(category);
    }
}
