/*
 * Creates key-value tables on demand and reads, upserts and deletes their rows, all on the shared
 * app database. Each batch write runs in one transaction, and the methods log their errors instead
 * of throwing, reporting them as null or false.
 */
package cn.brivovia.library.storage.simpledatastorage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.BaseDao;
import cn.brivovia.library.storage.db.BrivoviaDatabase;

import java.util.HashMap;
import java.util.List;

/**
 * The key-value tables of the app database; each has the columns key, value and type of the
 * default table key_value_pair.
 */
public class KeyValueDao extends BaseDao {

    private KeyValueDao() {
        super(BrivoviaDatabase.getInstance(BrivoViaClientApplication.getUpgradedApplication()));
    }

    public void createTable(String tableName) {
        try {
            // IF NOT EXISTS lets repeated calls pass; key being the primary key is what lets
            // replace overwrite a row by key.
            getWritableDatabase().execSQL("CREATE TABLE IF NOT EXISTS " + tableName + "("
                    + "key VARCHAR(128) primary key,"
                    + "value text,"
                    + "type VARCHAR(16)"
                    + ")");
        } catch (Exception e) {
            StatLogger.error(e);
        }
    }

    /**
     * Every row of the table, or null when it can't be read.
     */
    public HashMap<String, String> queryAll(String tableName) {
        Cursor cursor = null;
        try {
            // Only key and value are read; the type column is not returned.
            cursor = getReadableDatabase().query(tableName, new String[]{"key", "value"}, null, null, null, null, null);
            // An empty table yields an empty map, while a read failure yields null, so callers can
            // tell the two apart.
            HashMap<String, String> result = new HashMap<>(cursor.getCount() + 2);
            while (cursor.moveToNext()) {
                result.put(cursor.getString(0), cursor.getString(1));
            }
            return result;
        } catch (Exception e) {
            StatLogger.error(e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    boolean insertOrUpdate(String tableName, List<KeyValueEntry> entries) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            for (KeyValueEntry entry : entries) {
                ContentValues values = new ContentValues();
                values.put("key", entry.key);
                values.put("value", entry.value);
                values.put("type", entry.type);
                // Returning here skips setTransactionSuccessful, so the finally block rolls back
                // rows already replaced in this batch.
                if (db.replace(tableName, null, values) == -1) {
                    return false;
                }
            }
            db.setTransactionSuccessful();
            // An empty list commits nothing and still returns true.
            return true;
        } catch (Exception e) {
            StatLogger.error(e);
            return false;
        } finally {
            endTransaction(db);
        }
    }

    boolean delete(String tableName, List<String> keys) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            for (String key : keys) {
                // A key with no row is not an error; the deleted count is ignored.
                db.delete(tableName, "key=?", new String[]{key});
            }
            db.setTransactionSuccessful();
            return true;
        } catch (Exception e) {
            StatLogger.error(e);
            return false;
        } finally {
            endTransaction(db);
        }
    }

    private static void endTransaction(SQLiteDatabase db) {
        try {
            // db is null when opening failed, and inTransaction is false when beginTransaction
            // failed; either way there is nothing to end.
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        } catch (Exception e) {
            StatLogger.error(e);
        }
    }
}
