/*
 * Stores log items as rows of a per-alias SQLite table with time, level and data columns, passing
 * each item's UTF-8 bytes through encrypt before the insert. Subclasses may override encrypt,
 * decrypt and onFail. Each insert batch runs in one transaction, and the instance lock serialises
 * the batches.
 */
package com.selberix.persist;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Collections;

/**
 * 日志存储：一个别名一张表（SQLite），每条日志加密后保存，等待上报
 */
public class LogPersist extends SQLiteOpenHelper {

    private static final String TAG = "LogPersist";
    private static final int DB_VERSION = 1;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    /**
     * 失败类型：1 读取，2 插入，3 超出容量，4 删除，5 清除过期
     */
    public static final int FAIL_READ = 1;
    public static final int FAIL_INSERT = 2;

    protected final String mAlias;
    private final String mTable;

    public LogPersist(Context context, String dbName, String alias) {
        super(context, dbName, null, DB_VERSION);
        this.mAlias = alias;
        // Characters other than letters, digits and underscore become underscores, e.g. alias
        // "net.req" gives table "log_net_req".
        this.mTable = "log_" + alias.replaceAll("[^A-Za-z0-9_]", "_");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + mTable
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, level INTEGER, data BLOB)");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Running the create statement on every open makes sure the table exists even when the
        // database file was first created for another alias with the same dbName; IF NOT EXISTS
        // makes the repeats harmless.
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onCreate(db);
    }

    public synchronized void insert(long time, int level, String item) {
        // Wrapping the item in a singleton list sends single and batch inserts through one code
        // path.
        insert(time, level, Collections.singletonList(item));
    }

    public synchronized void insert(long time, int level, Collection<String> items) {
        if (items == null || items.isEmpty()) {
            return;
        }
        SQLiteDatabase db;
        try {
            db = getWritableDatabase();
        } catch (RuntimeException e) {
            onFail(FAIL_INSERT);
            throw e;
        }
        db.beginTransaction();
        try {
            for (String item : items) {
                if (item == null) {
                    continue;
                }
                ContentValues values = new ContentValues();
                values.put("time", time);
                values.put("level", level);
                values.put("data", encrypt(item.getBytes(UTF8)));
                // A row that fails to insert is reported, but the loop goes on and the rest of the
                // batch is still committed.
                if (db.insert(mTable, null, values) == -1) {
                    onFail(FAIL_INSERT);
                }
            }
            db.setTransactionSuccessful();
        } catch (RuntimeException e) {
            onFail(FAIL_INSERT);
            // The transaction was not marked successful, so endTransaction rolls back the whole
            // batch.
            throw e;
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 读写失败时回调，failType 见 FAIL_*
     */
    protected void onFail(int failType) {
        // The default handling only logs a warning that names the alias.
        Log.w(TAG, mAlias + " fail type " + failType);
    }

    /**
     * 写入前的加密，子类提供算法；默认原样保存
     */
    public byte[] encrypt(byte[] data) {
        return data;
    }

    /**
     * 读出后的解密，与 encrypt 对应
     */
    public byte[] decrypt(byte[] data) {
        return data;
    }
}
