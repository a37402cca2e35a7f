package cn.brivovia.library.storage.db;

import android.database.sqlite.SQLiteDatabase;

/**
 * Takes part in creating and migrating the app database for the tables of one module; each call
 * returns whether it succeeded.
 */
public interface DaoProxy {

    boolean onCreate(SQLiteDatabase database);

    boolean onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);

    boolean onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion);
}
