/*
 * Each constant bundles a database type number with the names of its five preference keys, all
 * taken from UpdateManager, so code holding a constant reaches every stored value of that database
 * without naming the keys itself.
 */
package com.ali.money.shield.sdk.cleaner.update;

/**
 * The rule databases the cleaner keeps up to date, each with the preference keys of its update
 * state (installed version, version on the server, queued download URL, its md5 and queue time).
 */
public enum DataTypeEnum {
    /**
     * Arguments must follow the constructor order: type, installed version, server version,
     * download URL, md5, update time; a swapped key would read another preference.
     */
    APP_CLEAN(UpdateManager.APP_CLEAN_TYPE, UpdateManager.APP_CLEAN_VERSION_KEY,
            UpdateManager.APP_CLEAN_SERVER_VERSION_KEY, UpdateManager.APP_CLEAN_DOWNLOAD_URL_KEY,
            UpdateManager.APP_CLEAN_DOWNLOAD_MD5_KEY, UpdateManager.APP_CLEAN_UPDATE_TIME_KEY),
    JUNK_CACHE_ALL(UpdateManager.JUNK_CACHE_ALL_TYPE, UpdateManager.JUNK_CACHE_ALL_VERSION_KEY,
            UpdateManager.JUNK_CACHE_ALL_SERVER_VERSION_KEY, UpdateManager.JUNK_CACHE_ALL_DOWNLOAD_URL_KEY,
            UpdateManager.JUNK_CACHE_ALL_DOWNLOAD_MD5_KEY, UpdateManager.JUNK_CACHE_ALL_UPDATE_TIME_KEY);

    /**
     * The type number comes from UpdateManager rather than from ordinal(), so reordering the
     * constants does not change it.
     */
    private final int typeIndex;
    private final String versionKey;
    private final String serverVersionKey;
    private final String downloadUrlKey;
    private final String md5Key;
    private final String updateTimeKey;

    DataTypeEnum(int typeIndex, String versionKey, String serverVersionKey, String downloadUrlKey,
                 String md5Key, String updateTimeKey) {
        this.typeIndex = typeIndex;
        this.versionKey = versionKey;
        this.serverVersionKey = serverVersionKey;
        this.downloadUrlKey = downloadUrlKey;
        this.md5Key = md5Key;
        this.updateTimeKey = updateTimeKey;
    }

    public int getTypeIndex() {
        return typeIndex;
    }

    public String getVersionKey() {
        return versionKey;
    }

    public String getServerVersionKey() {
        return serverVersionKey;
    }

    public String getDownloadUrlKey() {
        return downloadUrlKey;
    }

    public String getMD5Key() {
        return md5Key;
    }

    public String getUpdateTimeKey() {
        return updateTimeKey;
    }
}
