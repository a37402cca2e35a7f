/*
 * Writes each entry of the given set into the DynamicConfig's simple data storage when the task
 * runs, with key and value both encrypted using CryptoUtil.KEY.
 */
package cn.brivovia.library.dynamicconfig;

import cn.brivovia.library.security.CryptoUtil;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadMode;

import java.util.Map;
import java.util.Set;

/**
 * Persists config set locally, encrypted the same way updateConfigData stores server config.
 */
final class LocalConfigTask extends BaseTask {
    final DynamicConfig config;
    final Set<Map.Entry<String, String>> entries;

    LocalConfigTask(DynamicConfig config, String from, ThreadMode mode, Set<Map.Entry<String, String>> entries) {
        super(from, mode);
        this.config = config;
        this.entries = entries;
    }

    @Override
    public final void run() {
        // The storage is set up first because mSimpleDataStorage is used right after.
        config.initSimpleDataStorage();
        for (Map.Entry<String, String> entry : entries) {
            // Entries with a null key or value are skipped, since getBytes would throw on them.
            if (entry.getKey() == null || entry.getValue() == null) {
                continue;
            }
            config.mSimpleDataStorage.put(CryptoUtil.encrypt(entry.getKey().getBytes(), CryptoUtil.KEY),
                    CryptoUtil.encrypt(entry.getValue().getBytes(), CryptoUtil.KEY));
        }
    }
}
