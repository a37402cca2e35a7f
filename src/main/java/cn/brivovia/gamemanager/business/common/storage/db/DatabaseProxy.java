package cn.brivovia.gamemanager.business.common.storage.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Hands the DAOs of a module the database of one helper, so that the module does not hold the
 * helper itself.
 */
public class DatabaseProxy {

    private final SQLiteOpenHelper helper;

    public DatabaseProxy(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public SQLiteDatabase getReadableDatabase() {
        return helper.getReadableDatabase();
    }

    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }
}
