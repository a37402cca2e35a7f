/*
 * Keeps string cache entries in the cache table of the shared BrivoviaDatabase, each row holding
 * key, value, expire_time and optionally group_id. Writes escape key and value with
 * DensityUtil.escapeSql and go through SQLiteDatabase.replace, and deletes match on the escaped
 * key. Every method catches any exception and signals failure through its return value (false, -1
 * or null) instead of throwing.
 */
package cn.brivovia.library.storage.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.BaseDatabase;
import cn.brivovia.library.storage.db.BrivoviaDatabase;
import cn.brivovia.library.util.DensityUtil;

/**
 * 本地缓存服务
 */
public class CacheStore extends BaseDatabase {

    private CacheStore() {
        super(BrivoviaDatabase.getInstance(BrivoViaClientApplication.getUpgradedApplication()));
    }

    public final boolean put(String key, String value, long expire_time) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            String key2 = DensityUtil.escapeSql(key);
            String value2 = DensityUtil.escapeSql(value);
            ContentValues contentValues = new ContentValues();
            contentValues.put("key", key2);
            contentValues.put("value", value2);
            contentValues.put("expire_time", expire_time);
            // replace returns -1 on failure, so true means a row was written. SQLite's replace
            // removes a conflicting row before inserting, so a row rewritten here takes the
            // column's default group_id.
            long result = db.replace("cache", null, contentValues);
            if (result > 0L) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 需要做分组时，使用此方法插入数据，group_id 为分组标记
     */
    public final boolean putWithGroup(String key, String value, long expire_time, int group_id) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            String key2 = DensityUtil.escapeSql(key);
            String value2 = DensityUtil.escapeSql(value);
            ContentValues contentValues = new ContentValues();
            contentValues.put("key", key2);
            contentValues.put("value", value2);
            contentValues.put("expire_time", expire_time);
            // group_id is the only difference from put; the same true/false rule holds.
            contentValues.put("group_id", group_id);
            long result = db.replace("cache", null, contentValues);
            if (result > 0L) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    public final int delete2(String key) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            StringBuilder whereClause = new StringBuilder();
            String key2 = DensityUtil.escapeSql(key);
            // The escaped key is wrapped in single quotes, matching the form put stores; returns
            // the deleted row count, or -1 on exception.
            whereClause.append("key='").append(key2).append("'");
            return db.delete("cache", whereClause.toString(), null);
        } catch (Exception e) {
        }
        return -1;
    }


    /**
     * 清空数据库里的缓存数据
     */
    public final int clear() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // A null where clause deletes every row; returns the number removed.
            return db.delete("cache", null, null);
        } catch (Exception e) {
        }
        return -1;
    }


    public final CacheEntry2 get(String key) {
        Cursor localCursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            String key2 = DensityUtil.escapeSql(key);
            String sql = "SELECT value, expire_time FROM cache WHERE key='" + DensityUtil.escapeSql(key2) + "'";
            StatLogger.log(sql);

            localCursor = db.rawQuery(sql, null);
            CacheEntry2 cachePo = null;
            // Only the first matching row is read, and with no match cachePo stays null.
            // expire_time comes back as stored; nothing here checks expiry.
            if (localCursor.moveToFirst() && !localCursor.isAfterLast()) {
                String value = localCursor.getString(localCursor.getColumnIndex("value"));
                long expire_time = localCursor.getLong(localCursor.getColumnIndex("expire_time"));
                cachePo = new CacheEntry2(value, expire_time, 1);
            }
            return cachePo;
        } catch (Exception e) {
        } finally {
            // Runs on every path, including the exception path that ends in null.
            if (localCursor != null) {
                localCursor.close();
            }
        }
        return null;
    }

    /**
     * 不区分group_id删除过期缓存
     */
    public final int deleteExpired(int expire) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            StringBuilder whereClause = new StringBuilder();
            whereClause.append("expire_time<>-1")
                    .append(" and expire_time<")
                    .append((System.currentTimeMillis() / 1000) - expire);
            return db.delete("cache", whereClause.toString(), null);
        } catch (Exception e) {
        }
        return -1;
    }
}
