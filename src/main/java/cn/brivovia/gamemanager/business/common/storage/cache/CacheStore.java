/*
 * Stores string values by key in the SQLite table "cache", with an expiry time per row and an
 * optional group id. Writes use replace, so a row that conflicts on a unique column is overwritten
 * instead of duplicated. Reads and deletes build SQL text with the key inside quotes, which is why
 * escape doubles single quotes. Every method catches exceptions and returns false, null or -1
 * instead of throwing.
 */
package cn.brivovia.gamemanager.business.common.storage.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.brivovia.gamemanager.business.common.storage.db.AppDatabaseHelper;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.db.BaseDao;

import java.util.regex.Pattern;

public class CacheStore extends BaseDao {
    public static final String TABLE_NAME = "cache";

    private CacheStore() {
        super(AppDatabaseHelper.getInstance(GlobalContext.getInstance().getApplication()));
    }

    /**
     * Doubles each single quote so the text can sit inside a SQL literal: it's becomes it''s. Null
     * stays null.
     */
    public static String escape(String str) {
        if (str == null) {
            return null;
        }
        return QUOTE_PATTERN.matcher(str).replaceAll("''");
    }

    /**
     * second is stored as expire_time unchanged; deleteExpired compares it with epoch seconds and
     * keeps rows set to -1. Returns true when replace gives a row id above zero; replace yields -1
     * on failure.
     */
    public boolean put(String key, String value, long second) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            key = escape(key);
            value = escape(value);
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", value);
            values.put("expire_time", second);
            long rowId = db.replace(TABLE_NAME, null, values);
            return rowId > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean putWithGroup(String key, String value, long second, int groupId) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            key = escape(key);
            value = escape(value);
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", value);
            values.put("expire_time", second);
            values.put("group_id", groupId);
            long rowId = db.replace(TABLE_NAME, null, values);
            return rowId > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public int remove(String key) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            key = escape(key);
            // Returns the number of rows deleted, or -1 if an exception was caught.
            return db.delete(TABLE_NAME, "key='" + key + "'", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public int clearAll() {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // A null where clause deletes every row; the count of deleted rows is returned.
            return db.delete(TABLE_NAME, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    public CacheEntry get(String key) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            key = escape(key);
            String sql = "SELECT value, expire_time FROM cache WHERE key='" + escape(key) + "'";
            NgLog.debug(sql);

            cursor = db.rawQuery(sql, null);
            // Only the first matching row is read; no row or any failure returns null. The entry
            // is marked KIND_FROM_DB.
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                String value = cursor.getString(cursor.getColumnIndex("value"));
                long expire = cursor.getLong(cursor.getColumnIndex("expire_time"));
                CacheEntry entry = new CacheEntry(value, expire, CacheEntry.KIND_FROM_DB);
                return entry;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block closes the cursor on every path, including the early return above.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public int deleteExpired(int expirePreiod) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // Cutoff in seconds: at 1,000,000 s with expirePreiod 3600 the cutoff is 996,400, so a
            // row expiring at 996,000 is deleted, one at 997,000 is kept, and -1 rows are always
            // kept.
            long now = System.currentTimeMillis() / 1000 - expirePreiod;
            return db.delete(TABLE_NAME, "expire_time<>-1 and expire_time<" + now, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    private static final Pattern QUOTE_PATTERN = Pattern.compile("'");
}
