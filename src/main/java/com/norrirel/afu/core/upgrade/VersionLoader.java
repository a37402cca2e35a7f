/*
 * Each subdirectory whose name parses as an int becomes a PluginEnvironment. It is kept only if
 * its apkFile is a regular file and its lockFile is absent, and the list is ordered by version
 * number from highest to lowest.
 */
package com.norrirel.afu.core.upgrade;

import com.norrirel.afu.core.env.PluginEnvironment;
import com.norrirel.afu.core.log.AfuLogger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 读取 versions 目录下的本地版本（目录名为版本号），最新的在前。没有升级包或正在写入（有 version.lock）的目录跳过。
 */
public final class VersionLoader {

    private VersionLoader() {
    }

    public static List<PluginEnvironment> loadVersions(File versionsDir) {
        List<PluginEnvironment> versions = new ArrayList<>();
        File[] dirs = versionsDir.listFiles();
        // listFiles returns null when the directory is missing or unreadable, and the result is
        // then an empty list.
        if (dirs == null) {
            return versions;
        }
        for (File dir : dirs) {
            if (!dir.isDirectory()) {
                continue;
            }
            int version;
            try {
                // A name like "007" parses to 7; names that are not numbers are logged and
                // skipped.
                version = Integer.parseInt(dir.getName());
            } catch (NumberFormatException e) {
                AfuLogger.warn("VersionLoader skip " + dir);
                continue;
            }
            PluginEnvironment env = new PluginEnvironment(version, dir);
            if (env.apkFile.isFile() && !env.lockFile.exists()) {
                versions.add(env);
            }
        }
        Collections.sort(versions, new Comparator<PluginEnvironment>() {
            @Override
            public int compare(PluginEnvironment a, PluginEnvironment b) {
                // The order is numeric: versions 3, 10 and 5 come out as 10, 5, 3, not in text
                // order.
                return b.version < a.version ? -1 : (b.version == a.version ? 0 : 1);
            }
        });
        return versions;
    }
}
