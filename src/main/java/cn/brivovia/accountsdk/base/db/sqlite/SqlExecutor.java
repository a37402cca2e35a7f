/*
 * Wraps an SQLiteOpenHelper and a map of registered DAOs keyed by table name. Registration and the
 * helper's onCreate and onUpgrade callbacks run each DAO's creation statement or
 * addMissingColumns. During those callbacks current holds the database being opened, so
 * getDatabase returns it rather than calling getWritableDatabase, which SQLiteOpenHelper refuses
 * while it is opening. The data methods turn exceptions into false or -1 results.
 */
package cn.brivovia.accountsdk.base.db.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One SQLite file for {@link SqliteDao}s: each registered DAO's table is created when missing
 * and gains its missing columns on an upgrade; the DAOs run their statements through here.
 */
public final class SqlExecutor {

    /**
     * A concurrent map; a DAO with a name already taken replaces the entry but skips the schema
     * work.
     */
    private final Map<String, SqliteDao<?>> daos = new ConcurrentHashMap<String, SqliteDao<?>>();

    private final Helper helper;

    /**
     * The database set during onCreate/onUpgrade, so nested calls don't reopen it.
     */
    private SQLiteDatabase current;

    public SqlExecutor(Context context, String path, int version) {
        this.helper = new Helper(context, path, version);
    }

    /**
     * Creates the DAO's table when missing; an already open database also gets its new columns.
     */
    void registerDao(SqliteDao<?> dao) {
        // put returns the previous entry, so only the first registration of a table name touches
        // the schema.
        if (daos.put(dao.getTableName(), dao) == null) {
            try {
                // On a new file, the getDatabase inside tableExists first runs onCreate, which
                // creates this table because the DAO was just put in the map; tableExists then
                // answers true and addMissingColumns runs.
                if (!tableExists(dao.getTableName())) {
                    getDatabase().execSQL(dao.getPrimaryKeyColumn());
                } else {
                    dao.addMissingColumns();
                }
            } catch (Throwable e) {
                // Failures are printed and swallowed; the DAO stays registered, so registering it
                // again does nothing.
                e.printStackTrace();
            }
        }
    }

    public SQLiteDatabase getDatabase() {
        return current != null ? current : helper.getWritableDatabase();
    }

    public boolean tableExists(String tableName) {
        Cursor cursor = null;
        try {
            // The table name is bound as an argument, so no quoting is needed.
            cursor = getDatabase().rawQuery("select count(*) from sqlite_master where type ='table' and name = ?",
                    new String[]{tableName});
            return cursor.moveToFirst() && cursor.getInt(0) > 0;
        } catch (Throwable e) {
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * An empty array when the table can't be read.
     */
    public String[] getColumnNames(String tableName) {
        Cursor cursor = null;
        try {
            // limit 0 returns no rows but still reports the column names. The table name is joined
            // into the SQL as it stands.
            cursor = getDatabase().rawQuery("select * from " + tableName + " limit 0", null);
            return cursor.getColumnNames();
        } catch (Throwable e) {
            return new String[0];
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public boolean addColumn(String tableName, String columnDef) {
        try {
            // Any SQL error, such as a column that already exists, gives false.
            getDatabase().execSQL("ALTER TABLE " + tableName + " ADD " + columnDef);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public Cursor rawQuery(String sql, String[] args) {
        return getDatabase().rawQuery(sql, args);
    }

    public Cursor query(String sql) {
        return getDatabase().rawQuery(sql, null);
    }

    public boolean insert(String table, ContentValues values) {
        try {
            // SQLiteDatabase.insert itself reports a failure as -1, and exceptions are also turned
            // into false.
            return getDatabase().insert(table, null, values) != -1;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True when at least one row was updated.
     */
    public boolean update(String table, String whereClause, String[] whereArgs, ContentValues values) {
        try {
            return getDatabase().update(table, values, whereClause, whereArgs) > 0;
        } catch (Throwable e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Updates the matching rows, or inserts when none matched.
     */
    public boolean upsert(String table, String whereClause, String[] whereArgs, ContentValues values) {
        // The insert runs only when the update matched no row or failed.
        return update(table, whereClause, whereArgs, values) || insert(table, values);
    }

    /**
     * The number of rows deleted, -1 on failure.
     */
    public int delete(String table, String whereClause, String[] whereArgs) {
        try {
            return getDatabase().delete(table, whereClause, whereArgs);
        } catch (Throwable e) {
            e.printStackTrace();
            return -1;
        }
    }

    private final class Helper extends SQLiteOpenHelper {

        Helper(Context context, String path, int version) {
            super(context, path, null, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Set first, so that tableExists and DAO work done inside the callback reach this
            // database through getDatabase.
            current = db;
            try {
                for (SqliteDao<?> dao : daos.values()) {
                    db.execSQL(dao.getPrimaryKeyColumn());
                }
            } finally {
                // Cleared even on failure, so later calls go back to the helper.
                current = null;
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            current = db;
            try {
                // The version numbers are not read: every upgrade only creates missing tables and
                // adds missing columns, leaving existing ones as they are.
                for (SqliteDao<?> dao : daos.values()) {
                    if (!tableExists(dao.getTableName())) {
                        db.execSQL(dao.getPrimaryKeyColumn());
                    } else {
                        dao.addMissingColumns();
                    }
                }
            } finally {
                current = null;
            }
        }
    }
}
