/*
 * Holds the file and directory names of the upgrade storage layout and builds the path of its base
 * directory.
 */
package com.norrirel.afu.core;

import android.content.Context;

import java.io.File;

public class AfuStorage {

    /**
     * Afu基准目录名
     */
    private static final String BASE_DIR_NAME = "afu_base_dir";
    /**
     * 版本目录名
     */
    public static final String VERSIONS_DIR = "versions";
    /**
     * 升级包文件名
     */
    public static final String UPGRADE_SO_NAME = "upgrade.so";
    /**
     * ODEX Cache目录名
     */
    public static final String DEX_CACHE_DIR = "dex_cache";
    /**
     * SO库文件 存放目录
     */
    public static final String LIB_ARM_DIR = "lib/arm";
    /**
     * 版本锁文件名
     */
    public static final String VERSION_LOCK_NAME = "version.lock";

    /**
     * Resolves to dataDir/storage/afu_base_dir; it only builds the path and creates nothing on
     * disk.
     */
    public static File getAfuBaseDir(Context androidContext) {
        File file = new File(androidContext.getApplicationInfo().dataDir, "storage");
        return new File(file, BASE_DIR_NAME);
    }
}
