/*
 * An eagerly created singleton that reads and writes the NGDID through AppConfig. When
 * AppConfig.getInstance returns null, getNgdid returns null and saveNgdid drops the value.
 */
package cn.brivovia.library.ngdid;

import cn.brivovia.library.config.AppConfig;

/**
 * Where the NGDID is kept: the app's storage behind AppConfig.
 */
public final class NgdidStorage {

    private static final NgdidStorage INSTANCE = new NgdidStorage();

    private NgdidStorage() {
    }

    public static NgdidStorage getInstance() {
        return INSTANCE;
    }

    public String getNgdid() {
        AppConfig config = AppConfig.getInstance();
        return config != null ? config.getNgdid() : null;
    }

    /**
     * Whatever is passed, null included, goes straight to AppConfig without checks.
     */
    public void saveNgdid(String ngdid) {
        AppConfig config = AppConfig.getInstance();
        if (config != null) {
            config.setNgdid(ngdid);
        }
    }
}
