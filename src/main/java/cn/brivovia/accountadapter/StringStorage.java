/*
 * Backs the account SDK's string storage with the app-version storage, and logs each read, write
 * and removal with its key and value.
 */
package cn.brivovia.accountadapter;

import cn.brivovia.accountsdk.app.api.StorageAdapter;
import cn.brivovia.gamemanager.startup.init.steps.AppVersionStep;
import cn.brivovia.library.stat.log.StatLogger;

/**
 * {@link cn.brivovia.accountsdk.app.api.StorageAdapter}
 *
 * @Package cn.brivovia.accountadapter
 */
final class StringStorage implements StorageAdapter {

    final AccountManagerImpl adapter;

    StringStorage(AccountManagerImpl adapter) {
        this.adapter = adapter;
    }

    @Override
    public final String getString(String s, String s2) {
        // The second argument is the default that comes back when the key is missing.
        String value = AppVersionStep.getInstance().getStorage().getString(s, s2);
        StatLogger.debug("AccountAdapterSDS### getString key: %s, value: %s", s, value);
        return value;
    }

    @Override
    public final boolean putString(String s, String s2) {
        AppVersionStep.getInstance().getStorage().putString(s, s2);
        StatLogger.debug("AccountAdapterSDS### putString key: %s, value: %s", s, s2);
        // True is returned without checking the outcome of the write.
        return true;
    }

    @Override
    public final boolean remove(String s) {
        AppVersionStep.getInstance().getStorage().remove(s);
        StatLogger.debug("AccountAdapterSDS### deleteString key: %s", s);
        return true;
    }
}
