package cn.brivovia.library.storage.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Base of the DAOs: they read and write the tables of the database that their helper opens.
 */
public class BaseDatabase {
    protected final SQLiteOpenHelper helper;

    public BaseDatabase(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public SQLiteDatabase getWritableDatabase() {
        return helper.getWritableDatabase();
    }

    public SQLiteDatabase getReadableDatabase() {
        return helper.getReadableDatabase();
    }

    public SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }
}
