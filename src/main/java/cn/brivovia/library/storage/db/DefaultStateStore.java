/*
 * Saves one pending operation as three ints in a private preferences file; a stored type of 0
 * reads back as nothing pending.
 */
package cn.brivovia.library.storage.db;

import android.content.Context;
import android.content.SharedPreferences;

import cn.brivovia.framework.BrivoViaClientApplication;

/**
 * Keeps the database operation still to be replayed to module DAOs in preferences, so it survives
 * a restart.
 */
final class DefaultStateStore implements ModuleDaoProxyManager.ProxyStateStore {

    private static final String PREFS_NAME = "module_dao_proxy_state";
    private static final String KEY_TYPE = "type";
    private static final String KEY_OLD_VERSION = "old_version";
    private static final String KEY_NEW_VERSION = "new_version";

    private SharedPreferences prefs() {
        return BrivoViaClientApplication.getUpgradedApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public ModuleDaoProxyManager.PendingOperation getState() {
        SharedPreferences prefs = prefs();
        int type = prefs.getInt(KEY_TYPE, 0);
        // A missing or zero type means no pending operation, so setState with type 0 looks the
        // same as reset.
        if (type == 0) {
            return null;
        }
        return new ModuleDaoProxyManager.PendingOperation(type, prefs.getInt(KEY_OLD_VERSION, 0), prefs.getInt(KEY_NEW_VERSION, 0));
    }

    @Override
    public void setState(ModuleDaoProxyManager.PendingOperation operation) {
        // apply updates the in-memory values at once and writes the file in the background, so
        // getState sees the change immediately.
        prefs().edit()
                .putInt(KEY_TYPE, operation.type)
                .putInt(KEY_OLD_VERSION, operation.oldVersion)
                .putInt(KEY_NEW_VERSION, operation.newVersion)
                .apply();
    }

    @Override
    public void reset() {
        // Clears the whole file, so getState returns null afterwards.
        prefs().edit().clear().apply();
    }
}
