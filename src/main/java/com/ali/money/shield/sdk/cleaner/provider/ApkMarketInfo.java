package com.ali.money.shield.sdk.cleaner.provider;

/**
 * An app market known to the rule database: its package (the key), name, the folders it keeps
 * downloaded apks in (":"-separated, relative to the storage root), and whether files there need
 * their extension checked (checkext != 0).
 */
public class ApkMarketInfo {

    private final String key;
    private final String name;
    private final String rootPath;
    private final int checkext;

    public ApkMarketInfo(String key, String name, String rootPath, int checkext) {
        this.key = key;
        this.name = name;
        this.rootPath = rootPath;
        this.checkext = checkext;
    }

    public String getKey() {
        return key;
    }

    public String getName() {
        return name;
    }

    public String getRootPath() {
        return rootPath != null ? rootPath : "";
    }

    public int getCheckext() {
        return checkext;
    }
}
