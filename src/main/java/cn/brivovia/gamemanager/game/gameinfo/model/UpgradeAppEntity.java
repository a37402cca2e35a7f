package cn.brivovia.gamemanager.game.gameinfo.model;

import android.database.Cursor;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.BaseDatabase;
import cn.brivovia.library.storage.db.BrivoviaDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The upgrades the user chose to ignore (table ignore_upgrade of the shared BrivoviaDatabase),
 * keyed by package name; they are left out of the upgrade count.
 */
public class UpgradeAppEntity extends BaseDatabase {

    private UpgradeAppEntity() {
        super(BrivoviaDatabase.getInstance(BrivoViaClientApplication.getUpgradedApplication()));
    }

    /**
     * Every stored package name; empty, never null, when the query fails.
     */
    public final List<String> queryAllKeys() {
        List<String> keys = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query("ignore_upgrade", new String[]{"pkg_name"}, null, null, null, null, null);
            while (cursor != null && cursor.moveToNext()) {
                keys.add(cursor.getString(0));
            }
        } catch (Exception e) {
            StatLogger.error(e);
        } finally {
            if (cursor != null) cursor.close();
        }
        return keys;
    }
}
