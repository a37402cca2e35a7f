package cn.brivovia.library.storage.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Hands out the app database to module DAOs.
 */
public interface ProxyDatabaseHelper {

    SQLiteDatabase getReadableDatabase();

    SQLiteDatabase getWritableDatabase();
}
