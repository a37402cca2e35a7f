/*
 * Opens one SQLite database through an inner SQLiteOpenHelper and keeps each registered TableDao
 * behind a soft reference, keyed by table name. Each TableDao constructor calls register, which
 * creates the table if it is absent and, when the database was already open, adds any columns the
 * entity has gained. When the helper first creates the database or sees a new version, onCreate
 * and onUpgrade walk the same cache to create or migrate each live table. During those callbacks
 * currentDatabase holds the database being opened, so both getters return it. Errors are caught
 * and show up only as false, null or nothing.
 */
package cn.brivovia.accountsdk.base.db.sqlite;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * 数据库管理
 */
public final class DbManager {

    /**
     * 缓存数据表dao对象tableName:dao
     */
    Map<String, SoftReference<TableDao<?>>> tableCache;
    /**
     * 内置SQLiteOpenHelper
     */
    OpenHelper helper;

    public DbManager(Context context, String dbName, int dbVersion) {
        tableCache = new HashMap<String, SoftReference<TableDao<?>>>();
        helper = new OpenHelper(context, dbName, dbVersion);
    }

    /**
     * 注册一个数据表dao，该方法由{@link TableDao#TableDao(DbManager, Class)}使用
     * <p>
     * 表不存在时创建该表；数据库已经打开时迁移该表
     * <p>
     * 一次构造仅仅会使该表注册一次
     *
     * @param table
     */
    public final void register(TableDao<?> table) {
        String tableName = table.table.getTableName();

        // Map.put returns the previous reference, so set-up runs only the first time a table name
        // is registered. The old SoftReference object is non-null even after its DAO has been
        // collected. The entry is cached before the database is touched, so onCreate and onUpgrade
        // also see this table.
        if (tableCache.put(tableName, new SoftReference<TableDao<?>>(table)) == null) {//没有缓存表
            try {
                // Read before tableExists, because tableExists may open the database for the first
                // time. That open runs onCreate or onUpgrade for every cached table, this one
                // included, and then onOpen sets opened. The saved value tells whether the
                // database was open before this call.
                boolean isDbOpend = helper.opened;
                if (!helper.tableExists(tableName)) {//表不存在
                    helper.createTableIfMissing(table);
                }
                // If the database was only just opened, onCreate or onUpgrade has already handled
                // this table, so migration is needed only for a database opened earlier.
                if (isDbOpend) {//数据库已经开启
                    //在数据库已经开启的情况下，那么此刻有新增表请求时，
                    //执行数据迁移是必要的，因为存在版本更新时表发生变更的情形
                    table.migrateTable();
                }
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Returns null when opening the database or running the statement fails. The caller owns the
     * returned cursor and must close it.
     */
    public final Cursor rawQuery2(String sql, String[] selectionArgs) {
        Cursor cursor = null;

        try {
            final SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(sql, null);
        } catch (Throwable e) {
        }

        return cursor;
    }

    /**
     * @param table         表
     * @param whereClause   where语句
     * @param whereArgs     可为null，参数列表
     * @param initialValues 数据
     * @return
     */
    public final boolean upsert(String table,
                                String whereClause, String[] whereArgs, ContentValues initialValues) {
        // result stays true when the update changed at least one row. Otherwise it becomes whether
        // insert got a row id, since insert returns -1 on failure. Any exception, such as a
        // constraint error, sets it to false.
        boolean result = true;

        try {
            final SQLiteDatabase db = getWritableDatabase();
            // The update binds whereArgs to the placeholders in whereClause.
            // Insert is tried only when no row matched.
            int count = db.update(table, initialValues, whereClause, whereArgs);
            if (!(count > 0)) {
                long rowId = db.insert(table, null, initialValues);
                result = rowId != -1;
            }
        } catch (Throwable e) {
            result = false;
        }

        return result;
    }

    /**
     * 获取一个自动管理的数据库
     *
     * @return @NonNull
     */
    @SuppressLint("NewApi")
    public final SQLiteDatabase getReadableDatabase() {
        // currentDatabase is set only while onCreate or onUpgrade runs. Returning it there lets
        // table creation and migration use the database being opened without asking the helper for
        // it again.
        return helper.currentDatabase == null ? helper.getReadableDatabase() : helper.currentDatabase;
    }

    /**
     * 获取一个自动管理的数据库
     *
     * @return @NonNull
     */
    public final SQLiteDatabase getWritableDatabase() {
        return helper.currentDatabase == null ? helper.getWritableDatabase() : helper.currentDatabase;
    }

    /**
     * 帮助类, 在该类中创建和更新数据表
     */
    final class OpenHelper extends SQLiteOpenHelper {

        /**
         * 标记是否已经打开
         */
        boolean opened = false;
        private SQLiteDatabase currentDatabase;

        public OpenHelper(Context context, String dbName, int version) {
            super(context, dbName, null, version);
        }

        /**
         * Runs after onCreate or onUpgrade on every open, so opened becomes true once any call has
         * opened the database.
         */
        @Override
        public final void onOpen(SQLiteDatabase db) {
            opened = true;
        }

        @Override
        public final void onCreate(SQLiteDatabase db) {
            try {
                currentDatabase = db;
                // Creates the table for each cached DAO that is still reachable. DAOs already
                // collected by the garbage collector are skipped, and their tables are not created
                // here.
                for (SoftReference<TableDao<?>> softTable : tableCache.values()) {
                    TableDao<?> table = softTable.get();
                    if (table != null) {
                        createTableIfMissing(table);
                    }
                }
            } catch (Throwable e) {
            } finally {
                // Cleared so that, once the callback ends, both getters go back through the
                // helper.
                currentDatabase = null;
            }
        }

        @Override
        public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                currentDatabase = db;
                for (SoftReference<TableDao<?>> softTable : tableCache.values()) {
                    TableDao<?> table = softTable.get();
                    if (table != null) {
                        // Only missing tables are created and only missing columns are added;
                        // existing columns are never dropped or changed. The versions are not
                        // compared, so every version change runs this same pass.
                        if (!this.tableExists(table.table.getTableName())) {
                            db.execSQL(table.createTableSql());
                        } else {
                            table.migrateTable();
                        }
                    }
                }
            } catch (Throwable e) {
            } finally {
                currentDatabase = null;
            }
        }

        @Override
        public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Treats a lower version the same as a higher one, where SQLiteOpenHelper's default
            // onDowngrade would throw.
            this.onUpgrade(db, oldVersion, newVersion);
        }

        /**
         * 创建一张表，如果不存在的话
         *
         * @param table
         */
        private void createTableIfMissing(TableDao<?> table) {
            if (null != table) {
                // The generated CREATE TABLE has no IF NOT EXISTS, so this check keeps it from
                // failing on a table that already exists.
                if (!tableExists(table.table.getTableName())) {
                    String tableDef = table.createTableSql();
                    DbManager.this.getWritableDatabase().execSQL(tableDef);
                }
            }
        }

        /**
         * Counts sqlite_master entries of type table with this name, which is bound as an
         * argument. The result is true only when the count is 1, and false on any error.
         */
        public final boolean tableExists(String tableName) {
            boolean result = false;
            String sql = "select count(*) as c from sqlite_master  where type ='table' and name = ? ";

            Cursor cursor = null;
            try {
                cursor = DbManager.this.getReadableDatabase().rawQuery(sql, new String[]{String.valueOf(tableName)});
                while (cursor.moveToNext()) {
                    int count = cursor.getInt(cursor.getColumnIndex("c"));
                    if (count == 1) {
                        result = true;
                    }
                }
            } catch (Throwable e) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

            return result;
        }

        /**
         * 添加一个字段（列）到表中
         * <p>
         * ALTER TABLE 表名 ADD 字段名 字段属性（其实和创建新表一样）;
         *
         * @param tableName
         * @param columnDef
         * @return
         */
        public final boolean addColumn(String tableName, String columnDef) {
            boolean success = false;

            // Returns true only when the ALTER TABLE statement ran without throwing. Errors are
            // swallowed.
            try {
                StringBuilder buff = new StringBuilder();
                buff.append("ALTER TABLE ").append(tableName).append(" ADD ").append(columnDef);
                String acl = buff.toString();
                DbManager.this.getWritableDatabase().execSQL(acl);
                success = true;
            } catch (Throwable e) {
            }

            return success;
        }

        /**
         * 获取指定表的字段
         * <p>
         * SELECT * FROM 表名 limit 0 返回字段
         *
         * @param tableName
         * @return
         */
        public final String[] getColumnNames(String tableName) {
            String[] columnNames = null;

            Cursor cursor = null;
            try {
                StringBuffer buff = new StringBuffer();
                // limit 0 returns no rows, but the cursor still carries the table's column names.
                // Null comes back when the table cannot be queried.
                buff.append("select * from ").append(tableName).append(" limit 0");
                String acl = buff.toString();
                cursor = DbManager.this.getReadableDatabase().rawQuery(acl, null);
                if (cursor != null) {
                    columnNames = cursor.getColumnNames();
                }
            } catch (Throwable e) {
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }

            return columnNames;
        }
    }
}
