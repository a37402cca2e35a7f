package com.taobao.alivfssdk.cache;

import java.io.File;

/**
 * The CacheManager of one module, as the module registry d hands it out; a() is its file cache
 * and b() its SQLite cache, the names the network cache calls.
 */
public class b_2 extends CacheManager {

    public b_2(String name, File dir) {
        super(name, dir);
    }

    /** getFileCache() */
    public Cache a() {
        return getFileCache();
    }

    /** getSqlCache() */
    public Cache b() {
        return getSqlCache();
    }
}
