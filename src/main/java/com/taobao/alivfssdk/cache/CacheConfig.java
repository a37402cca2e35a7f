/*
 * Holds three sizes, limitSize, fileMemMaxSize and sqliteMemMaxSize, each starting at -1 in both
 * the public constructor and the Builder. defaultConfig() sets the limit to ten megabytes and both
 * other sizes to 0. merge() copies only the non-negative fields of another config, so a partly
 * filled Builder overrides only what was set.
 */
package com.taobao.alivfssdk.cache;

import com.taobao.alivfssdk.util.LogUtils;

public class CacheConfig {
    public Long limitSize = -1L;
    public long fileMemMaxSize = -1L;
    public long sqliteMemMaxSize = -1L;

    public CacheConfig(){}

    private CacheConfig(Builder builder) {
        this.limitSize = builder.limitSize;
        this.fileMemMaxSize = builder.fileMemMaxSize;
        this.sqliteMemMaxSize = builder.sqliteMemMaxSize;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer("AVFSCacheConfig{");
        buffer.append("limitSize=").append(LogUtils.formatSize(limitSize)).append(", fileMemMaxSize=").append(LogUtils.formatSize(fileMemMaxSize)).append(", sqliteMemMaxSize=").append(LogUtils.formatSize(sqliteMemMaxSize)).append('}');
        return buffer.toString();
    }

    public static CacheConfig defaultConfig() {
        CacheConfig cacheConfig = new CacheConfig();
        // 1024 * 1024 * 10L is 10485760 bytes; the L suffix makes the product a long.
        cacheConfig.limitSize = 1024 * 1024 * 10L;
        cacheConfig.fileMemMaxSize = 0;
        cacheConfig.sqliteMemMaxSize = 0;

        return cacheConfig;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Example: merging a built config that only called setLimitSize(5242880) into defaultConfig()
     * gives limitSize 5242880, while both other sizes stay 0 because their -1 fails the >= 0 test.
     * A 0 does pass, so zero can override.
     */
    public void merge(CacheConfig other) {
        if (other.limitSize >= 0) {
            limitSize = other.limitSize;
        }
        if (other.fileMemMaxSize >= 0) {
            fileMemMaxSize = other.fileMemMaxSize;
        }
        if (other.sqliteMemMaxSize >= 0) {
            sqliteMemMaxSize = other.sqliteMemMaxSize;
        }
    }

    public static final class Builder {
        private long limitSize = -1L;
        private long fileMemMaxSize = -1L;
        private long sqliteMemMaxSize = -1L;

        private Builder() {
        }

        public Builder setLimitSize(long limitSize) {
            this.limitSize = limitSize;
            return this;
        }

        public Builder setFileMemMaxSize(long fileMemMaxSize) {
            this.fileMemMaxSize = fileMemMaxSize;
            return this;
        }

        public Builder setSqliteMemMaxSize(long sqliteMemMaxSize) {
            this.sqliteMemMaxSize = sqliteMemMaxSize;
            return this;
        }

        public CacheConfig build() {
            return new CacheConfig(this);
        }
    }
}
