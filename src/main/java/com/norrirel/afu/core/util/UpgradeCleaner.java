/*
 * Three separate helpers. clean removes every entry of the versions directory under the Afu base
 * dir except the one to keep, compareVersion orders dotted version strings, and getBaseline reads
 * the baseline meta-data value of a PackageInfo as text.
 */
package com.norrirel.afu.core.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.norrirel.afu.core.AfuMetaData;
import com.norrirel.afu.core.AfuStorage;
import com.norrirel.afu.core.io.IoUtils2;
import com.norrirel.afu.core.log.AfuLogger;

import java.io.File;

/**
 * 清理本地升级版本，比较版本名，读取安装包的基线（meta-data "afu_baseline"）
 */
public final class UpgradeCleaner {

    private UpgradeCleaner() {
    }

    /**
     * 删除 versions 下除 keepDir 外的所有版本目录；keepDir 为 null 时全部删除
     */
    public static void clean(Context context, File keepDir) {
        File versionsDir = new File(AfuStorage.getAfuBaseDir(context), AfuStorage.VERSIONS_DIR);
        File[] dirs = versionsDir.listFiles();
        if (dirs == null) {
            return;
        }
        for (File dir : dirs) {
            // Matching uses absolute path strings without resolving them, so the same directory
            // written with ".." or reached through a symlink does not match and is deleted.
            if (keepDir != null && dir.getAbsolutePath().equals(keepDir.getAbsolutePath())) {
                continue;
            }
            AfuLogger.info("UpgradeCleaner delete " + dir);
            // Entries are plain files as well as directories, and each is deleted whatever its
            // type; a failed delete is not reported.
            IoUtils2.deleteRecursively(dir);
        }
    }

    /**
     * 按点分隔的数字逐段比较，如 "7.2.10" &gt; "7.2.9"；非数字段按文本比较，缺少的段视为 0
     */
    public static int compareVersion(String v1, String v2) {
        if (v1 == null) {
            // null sorts before any non-null version.
            return v2 == null ? 0 : -1;
        }
        if (v2 == null) {
            return 1;
        }
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Missing segments count as "0", so "1.0" equals "1" and "1.0.1" is greater than "1".
            String x = i < a.length ? a[i] : "0";
            String y = i < b.length ? b[i] : "0";
            int result;
            try {
                result = Long.compare(Long.parseLong(x.trim()), Long.parseLong(y.trim()));
            } catch (NumberFormatException e) {
                // If either segment is not a number, both are compared as text: "10" against "9a"
                // compares the characters '1' and '9', so "10" is the smaller.
                result = x.compareTo(y);
            }
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }

    public static String getBaseline(PackageInfo packageInfo) {
        if (packageInfo == null || packageInfo.applicationInfo == null) {
            return null;
        }
        Bundle metaData = packageInfo.applicationInfo.metaData;
        if (metaData == null) {
            return null;
        }
        Object value = metaData.get(AfuMetaData.BASELINE_KEY);
        // Meta-data numbers come back as Integer or Float objects, so the value is converted to
        // text here; an Integer 7 gives "7".
        return value == null ? null : String.valueOf(value);
    }
}
