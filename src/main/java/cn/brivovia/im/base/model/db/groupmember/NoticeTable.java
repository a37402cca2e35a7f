/*
 * Stores public-account records in a SQLite table keyed by an autoincrement _id, with lookups by
 * paId through an index. onCreate builds the current schema, and onUpgrade either builds it or
 * appends the menuListJson column; both return a flag to the TableDao base. saveInfo is the write
 * entry point: it calls exists, then update or insert, and reports both the outcome and whether
 * the account was already stored. queryInfo reads one row by paId and maps it with readInfo, whose
 * column offsets depend on the column order fixed in createTable.
 */
package cn.brivovia.im.base.model.db.groupmember;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import cn.brivovia.gamemanager.business.common.storage.db.DatabaseProxy;
import cn.brivovia.im.push.util.log.LogProxy;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.modules.im.biz.pojo.PublicAccountInfo;

/**
 * 公众号信息表
 */
public class NoticeTable extends TableDao {

    public static final String TABLE_NAME = "public_account_model";

    public static final String INDEX_NAME = "index_" + TABLE_NAME;

    public static final String COLUMN_ID = "_id";

    public static final String COLUMN_PA_ID = "paId";

    public static final String COLUMN_NAME = "name";

    public static final String COLUMN_LOGO_URL = "logoUrl";

    public static final String COLUMN_SUMMARY = "summary";

    public static final String COLUMN_TYPE = "type";

    public static final String COLUMN_IS_AUTHENTICATED = "isAuthenticated";

    public static final String COLUMN_AUTHENTICATION_NAME = "authenticationName";

    public static final String COLUMN_RECEIVE_TYPE = "receiveType";

    public static final String COLUMN_IS_SUBSCRIBED = "isSubscribed";

    public static final String COLUMN_MODIFY_TIME = "modifyTime";

    public static final String COLUMN_MENU_LIST_JSON = "menuListJson";

    /**
     * Databases older than this version have no such table, so onUpgrade creates it instead of
     * altering it.
     */
    public static final int VERSION_CREATE_TABLE = 27;
    /**
     * onUpgrade reports success only when the target version equals this value.
     */
    public static final int VERSION_CURRENT = 28;

    protected NoticeTable(DatabaseProxy dbLayer) {
        super(dbLayer);
    }

    /**
     * isIfNotExist applies to both the table and the index, so the upgrade path can run on a
     * database that already has either. readInfo relies on this column order, with paId at 1
     * through menuListJson at 11.
     */
    private void createTable(SQLiteDatabase sqLiteDatabase, boolean isIfNotExist) {
        String ifNotExist = "";
        if (isIfNotExist) {
            ifNotExist = "IF NOT EXISTS ";
        }
        String createTableSql = "CREATE TABLE " + ifNotExist
                + "\"public_account_model\" ("
                + "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"paId\" INTEGER NOT NULL ,"
                + "\"name\" TEXT NOT NULL ,"
                + "\"logoUrl\" TEXT,"
                + "\"summary\" TEXT,"
                + "\"type\" INTEGER,"
                + "\"isAuthenticated\" INTEGER NOT NULL,"
                + "\"authenticationName\" TEXT,"
                + "\"receiveType\" INTEGER NOT NULL,"
                + "\"isSubscribed\" INTEGER NOT NULL,"
                + "\"modifyTime\" INTEGER,"
                + "\"menuListJson\" TEXT" + ");";
        sqLiteDatabase.execSQL(createTableSql);
        // paId is the lookup key for exists, update and queryInfo, so it is indexed; the index is
        // not declared unique.
        sqLiteDatabase.execSQL("CREATE INDEX " + ifNotExist + INDEX_NAME + " on " + TABLE_NAME
                + " (paId);");
    }

    /**
     * ALTER TABLE ADD COLUMN appends the column at the end of the table, which keeps menuListJson
     * at position 11 as readInfo expects. Any failure is logged and swallowed, so the upgrade goes
     * on and still reports success.
     */
    private void addMenuListColumn(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 28) {
            try {
                final String sql = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN menuListJson text";
                db.execSQL(sql);
            } catch (Exception e) {
                NgLog.error(e);
            }
        }
    }

    @Override
    public boolean onCreate(SQLiteDatabase db) {
        // A fresh database gets the full current schema, so no ALTER step is needed here.
        createTable(db, false);
        return true;
    }

    @Override
    public boolean onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Example: from version 26 the table is created with menuListJson already present, from 27
        // only the column is added, and from 28 or later nothing changes.
        if (oldVersion < VERSION_CREATE_TABLE) {
            // 创建表
            createTable(db, true);
        } else {
            // 旧DB版本 -> 28：
            if (oldVersion < 28) {
                addMenuListColumn(db, oldVersion);
            }
        }
        // The result depends only on newVersion, not on whether addMenuListColumn succeeded.
        return newVersion == VERSION_CURRENT;
    }

    /**
     * 插入或更新公共号信息，并判断公共号以前有没有
     *
     * @param publicAccountInfo 公共号信息
     */
    public Pair<Boolean, Boolean> saveInfo(PublicAccountInfo publicAccountInfo) {
        // first is whether the write succeeded, second is whether a row with this paId existed
        // before. Example: an existing row whose update changes zero rows or throws gives (false,
        // true); a failed insert gives (false, false).
        if (exists(publicAccountInfo)) {
            if (update(publicAccountInfo) < 1) {
                return new Pair<>(false, true);
            } else {
                return new Pair<>(true, true);
            }
        } else {
            long ret = insert(publicAccountInfo);
            if (ret == -1) {
                return new Pair<>(false, false);
            } else {
                return new Pair<>(true, false);
            }
        }
    }

    /**
     * 检测公共号是否存在
     */
    private boolean exists(PublicAccountInfo account) {
        Cursor cursor = null;
        try {
            cursor = getReadableDb().rawQuery(
                    "SELECT " + COLUMN_NAME + " FROM " + TABLE_NAME + " WHERE " + COLUMN_PA_ID + "=" + account.paId,
                    null);
            // True only when a first row exists and its name is non-null; name is NOT NULL in the
            // schema, so any matching row counts. Any exception returns false, which sends
            // saveInfo down the insert path.
            return !(!cursor.moveToFirst() || cursor.isAfterLast()) && !cursor.isNull(0);

        } catch (Exception e) {
            LogProxy.debug("queryStrangeInfo", "queryStrangeInfo error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Every column is written, including empty or zero values, unlike update, and modifyTime is
     * set to now. Returns the new row id, or -1 when db.insert reports failure or an exception is
     * thrown.
     */
    public long insert(PublicAccountInfo info) {
        long ret = -1;
        try {
            SQLiteDatabase db = getWritableDb();
            ContentValues values = new ContentValues();
            values.put(COLUMN_PA_ID, info.paId);
            values.put(COLUMN_NAME, info.name);
            values.put(COLUMN_LOGO_URL, info.logoUrl);
            values.put(COLUMN_SUMMARY, info.summary);
            values.put(COLUMN_TYPE, info.type);
            values.put(COLUMN_IS_AUTHENTICATED, info.isAuthenticated);
            values.put(COLUMN_AUTHENTICATION_NAME, info.authenticationName);
            values.put(COLUMN_RECEIVE_TYPE, info.receiveType);
            values.put(COLUMN_IS_SUBSCRIBED, info.isSubscribed);
            values.put(COLUMN_MENU_LIST_JSON, info.menuInfoJson);
            values.put(COLUMN_MODIFY_TIME, System.currentTimeMillis());
            ret = db.insert(TABLE_NAME, null, values);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return ret;
    }

    /**
     * Partial update: type and receiveType are written only when positive, and text fields only
     * when non-empty, so zero or empty values keep what is stored. Both booleans are always
     * written as 1 or 0, so false overwrites a stored true. Example: type 0, name "" and
     * isSubscribed false keep the stored type and name but set isSubscribed to 0. Returns the
     * count of changed rows, or -1 on an exception.
     */
    public int update(PublicAccountInfo info) {
        int ret = -1;
        try {
            SQLiteDatabase db = getWritableDb();
            ContentValues values = new ContentValues();
            if (info.type > 0) {
                values.put(COLUMN_TYPE, info.type);
            }
            if (info.receiveType > 0) {
                values.put(COLUMN_RECEIVE_TYPE, info.receiveType);
            }
            if (!TextUtils.isEmpty(info.name)) {
                values.put(COLUMN_NAME, info.name);
            }
            if (!TextUtils.isEmpty(info.logoUrl)) {
                values.put(COLUMN_LOGO_URL, info.logoUrl);
            }

            if (!TextUtils.isEmpty(info.summary)) {
                values.put(COLUMN_SUMMARY, info.summary);
            }

            if (info.isAuthenticated) {
                values.put(COLUMN_IS_AUTHENTICATED, 1);
            } else {
                values.put(COLUMN_IS_AUTHENTICATED, 0);
            }

            if (!TextUtils.isEmpty(info.authenticationName)) {
                values.put(COLUMN_AUTHENTICATION_NAME, info.authenticationName);
            }
            if (info.isSubscribed == true) {
                values.put(COLUMN_IS_SUBSCRIBED, 1);
            } else {
                values.put(COLUMN_IS_SUBSCRIBED, 0);
            }

            if (!TextUtils.isEmpty(info.menuInfoJson)) {
                values.put(COLUMN_MENU_LIST_JSON, info.menuInfoJson);
            }

            // The timestamp is also written back into info.modifyTime, so the caller's object
            // matches the stored row.
            values.put(COLUMN_MODIFY_TIME, info.modifyTime = System.currentTimeMillis());

            String[] whereCause = {COLUMN_PA_ID};
            Object[] whereValues = {info.paId};
            // Every row with this paId is updated; saveInfo treats any count of at least 1 as
            // success.
            ret = db.update(TABLE_NAME, values, buildWhereClause(whereCause), toStringArgs(whereValues));
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return ret;
    }

    public PublicAccountInfo queryInfo(long paId) {
        PublicAccountInfo account = null;
        Cursor cursor = null;
        try {
            cursor = getReadableDb().rawQuery("SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_PA_ID + "= ?", new String[]{String.valueOf(paId)});
            // Only the first matching row is mapped; the result stays null when no row matches or
            // the query throws.
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                account = readInfo(cursor, 0);
            }
        } catch (Exception e) {
            LogProxy.debug("queryStrangeInfo", "queryStrangeInfo error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return account;
    }

    /**
     * Offsets follow the createTable column order. offset + 0 is _id, which is not read, and
     * offset + 1 is paId. A non-zero offset lets a caller map a cursor whose columns start later.
     * The two boolean fields are derived as getInt(...) != 0.
     */
    public PublicAccountInfo readInfo(Cursor cursor, int offset) {
        // summary, authenticationName and menuListJson are checked with isNull before reading.
        PublicAccountInfo entity = new PublicAccountInfo( //
                cursor.getLong(offset + 1),
                cursor.getString(offset + 2),
                cursor.getString(offset + 3),
                cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4),
                cursor.getInt(offset + 5),
                cursor.getInt(offset + 6) != 0,
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                cursor.getInt(offset + 8),
                cursor.getInt(offset + 9) != 0,
                cursor.getLong(offset + 10),
                cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        return entity;
    }

    @Override
    public boolean onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The table is left unchanged on a downgrade and success is reported.
        return true;
    }
}
