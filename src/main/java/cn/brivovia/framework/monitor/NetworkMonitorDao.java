/*
 * Writes per-app traffic records into the network_monitor_apps table of the application's
 * BrivoviaDatabase. Any database error is logged and turned into a false result instead of an
 * exception.
 */
package cn.brivovia.framework.monitor;

import android.database.sqlite.SQLiteDatabase;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.BaseDatabase;
import cn.brivovia.library.storage.db.BrivoviaDatabase;

public class NetworkMonitorDao extends BaseDatabase {

    public NetworkMonitorDao() {
        super(BrivoviaDatabase.getInstance(BrivoViaClientApplication.getUpgradedApplication()));
    }

    public final boolean saveApp(NetworkMonitorApp networkMonitorApp) {
        boolean success;
        try {
            SQLiteDatabase sqlitedb = getDatabase();
            // 参数绑定，避免包名中的引号破坏SQL
            sqlitedb.execSQL("INSERT OR REPLACE INTO network_monitor_apps (pkg_name, wifi, gprs, start_time, end_time) VALUES (?, ?, ?, ?, ?)",
                    new Object[]{networkMonitorApp.pkgName,
                            networkMonitorApp.wifi,
                            networkMonitorApp.gprs,
                            networkMonitorApp.startTime,
                            networkMonitorApp.endTime});
            // INSERT OR REPLACE lets SQLite remove any row that clashes on a unique constraint
            // before inserting, so saving a clashing record overwrites it rather than failing.
            success = true;
        } catch (Exception e) {
            StatLogger.error(e);
            success = false;
        }
        return success;
    }

    public final boolean deleteApp(String pkgName) {
        boolean success;
        try {
            SQLiteDatabase sqlitedb = getDatabase();
            int n = sqlitedb.delete("network_monitor_apps", "pkg_name=?", new String[]{pkgName});
            // Deleting a package that has no row returns false, the same as a failure.
            success = n > 0;
        } catch (Exception e) {
            StatLogger.error(e);
            success = false;
        }
        return success;
    }
}
