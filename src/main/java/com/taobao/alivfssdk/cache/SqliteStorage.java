/*
 * Stores each resource as one row of a single table keyed by id, holding the bytes, their length
 * and the write time in ms. The file name is built from the shared flag and version, so storages
 * given the same directory, version and flag open the same file. Every public method is
 * synchronized and goes through db(). db() opens the database and creates the table on first use
 * or after close(), so the object can be closed and used again.
 */
package com.taobao.alivfssdk.cache;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.taobao.alivfssdk.fresco.cache.common.e;
import com.taobao.alivfssdk.fresco.cache.disk.DiskStorage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A DiskStorage in an SQLite database in the cache directory: a private one per cache, or one
 * shared by the caches that ask for it.
 */
public class SqliteStorage implements DiskStorage {

    private static final String TABLE = "avfs_cache";

    private final File dbFile;
    private final e errorLogger;
    private SQLiteDatabase db;

    public SqliteStorage(File dir, int version, boolean shared, e errorLogger) {
        // For example version 2 with shared false gives private_v2.sqlite in dir; nothing is
        // opened yet.
        this.dbFile = new File(dir, (shared ? "shared_v" : "private_v") + version + ".sqlite");
        this.errorLogger = errorLogger;
    }

    /**
     * Also reopens when the handle was closed. It creates the parent directory first because
     * openOrCreateDatabase won't create missing directories.
     */
    private synchronized SQLiteDatabase db() {
        if (db == null || !db.isOpen()) {
            File parent = dbFile.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                    + " (id TEXT PRIMARY KEY, data BLOB, size INTEGER, time INTEGER)");
        }
        return db;
    }

    @Override
    public synchronized byte[] read(String resourceId) throws IOException {
        Cursor cursor = db().query(TABLE, new String[]{"data"}, "id=?", new String[]{resourceId}, null, null, null);
        try {
            // No row gives null, the contract's value for a missing resource.
            return cursor.moveToFirst() ? cursor.getBlob(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Override
    public synchronized void write(String resourceId, byte[] data) throws IOException {
        ContentValues values = new ContentValues();
        values.put("id", resourceId);
        values.put("data", data);
        // size is the data length, read back by getSize and summed by getTotalSize.
        values.put("size", data.length);
        values.put("time", System.currentTimeMillis());
        // CONFLICT_REPLACE overwrites a row with the same id and refreshes its time, which moves
        // it to the end of getResourceIds. insertWithOnConflict returns -1 on failure, which
        // becomes an IOException.
        if (db().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) < 0) {
            throw new IOException("can't write " + resourceId + " to " + dbFile);
        }
    }

    @Override
    public synchronized boolean remove(String resourceId) {
        return db().delete(TABLE, "id=?", new String[]{resourceId}) > 0;
    }

    @Override
    public synchronized boolean contains(String resourceId) {
        // An empty blob has size 0 and still counts as present; only a missing row gives -1.
        return getSize(resourceId) >= 0;
    }

    @Override
    public synchronized List<String> getResourceIds() {
        List<String> ids = new ArrayList<>();
        // Ordered by write time so the least recently written come first, the order c_2 walks when
        // evicting.
        Cursor cursor = db().query(TABLE, new String[]{"id"}, null, null, null, null, "time ASC");
        try {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return ids;
    }

    @Override
    public synchronized long getSize(String resourceId) {
        return queryLong("SELECT size FROM " + TABLE + " WHERE id=?", new String[]{resourceId}, -1);
    }

    @Override
    public synchronized long getTotalSize() {
        // TOTAL yields 0 over an empty table rather than NULL, so the fallback only covers a query
        // that returns no row.
        return queryLong("SELECT TOTAL(size) FROM " + TABLE, null, 0);
    }

    @Override
    public synchronized long getLastModified(String resourceId) {
        return queryLong("SELECT time FROM " + TABLE + " WHERE id=?", new String[]{resourceId}, 0);
    }

    /**
     * Not synchronized itself; it is only called from synchronized methods, which already hold the
     * lock.
     */
    private long queryLong(String sql, String[] args, long fallback) {
        Cursor cursor = db().rawQuery(sql, args);
        try {
            return cursor.moveToFirst() ? cursor.getLong(0) : fallback;
        } finally {
            cursor.close();
        }
    }

    @Override
    public synchronized void clearAll() {
        try {
            db().delete(TABLE, null, null);
        } catch (RuntimeException ex) {
            errorLogger.a(SqliteStorage.class, "can't clear " + dbFile, ex);
        }
    }

    @Override
    public synchronized void close() {
        if (db != null) {
            db.close();
            // Cleared so the next call through db() opens a fresh handle.
            db = null;
        }
    }
}
