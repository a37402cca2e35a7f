/*
 * Keeps a second SQLite file holding three queue tables of identical shape (blob data, priority,
 * insert time) plus a key_value table. onCreate builds all four; onUpgrade walks a file from
 * version 5 through 8 forward one step at a time, and onDowngrade does nothing.
 */
package cn.brivovia.library.storage.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.brivovia.library.stat.log.StatLogger;

/**
 * Separate "brivovia_provider.db" file for the stat queues, at version 9. It does not go through
 * BaseDatabaseHelper or the module DAO proxy.
 */
public final class StatDatabase extends SQLiteOpenHelper {
    public StatDatabase(Context context) {
        super(context, "brivovia_provider.db", null, 9);
    }

    @Override
    public final void onCreate(SQLiteDatabase sQLiteDatabase) {
        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS stat("
                + "_id integer primary key AUTOINCREMENT," + "data blob,"
                + "priority int," + "insert_time long," + "extend1 int,"
                + "extend2 text" + ")");

        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS key_value ( "
                + "key TEXT NOT NULL PRIMARY KEY,"
                + "value TEXT," + " ext TEXT " + " ) ");

        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS behavior_stat(" +
                "_id integer primary key AUTOINCREMENT," + "data blob,"
                + "priority int," + "insert_time long," + "extend1 int,"
                + "extend2 text" + ")");


        sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS page_monitor_stat(" +
                "_id integer primary key AUTOINCREMENT," + "data blob,"
                + "priority int," + "insert_time long," + "extend1 int,"
                + "extend2 text" + ")");
    }


    @Override
    public final void onUpgrade(SQLiteDatabase sQLiteDatabase, int oldVersion, int newVersion) {
        // Each step bumps oldVersion so the next check fires in the same call; a file at 5 passes
        // through 6, 7 and 8 and ends with every table. Only files at 5 through 8 are changed.
        if (oldVersion == 5) {
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS key_value ( "
                    + "key TEXT NOT NULL PRIMARY KEY,"
                    + "value TEXT," + " ext TEXT " + " ) ");
            oldVersion = oldVersion + 1;
        }

        // Only this step catches its exception. A throw from the version-5 or version-8 statement
        // leaves onUpgrade, and SQLiteOpenHelper then rolls back and keeps the old version.
        if (oldVersion == 6) {
            try {
                sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS behavior_stat(" +
                        "_id integer primary key AUTOINCREMENT," + "data blob,"
                        +
                        "priority int," + "insert_time long," + "extend1 int,"
                        + "extend2 text" + ")");
            } catch (Exception e) {
                StatLogger.logError(e);
            }

            oldVersion = oldVersion + 1;
        }
        // Version 7 needs no schema change; the bump only lets the version-8 step follow.
        if (oldVersion == 7) {
            oldVersion = oldVersion + 1;
        }
        if (oldVersion == 8) {
            sQLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS page_monitor_stat(" +
                    "_id integer primary key AUTOINCREMENT," + "data blob,"
                    + "priority int," + "insert_time long," + "extend1 int,"
                    + "extend2 text" + ")");

        }

    }


    /**
     * This empty override replaces SQLiteOpenHelper's default, which throws, so a file from a
     * newer version opens with its tables untouched.
     */
    @Override
    public final void onDowngrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
    }

}
