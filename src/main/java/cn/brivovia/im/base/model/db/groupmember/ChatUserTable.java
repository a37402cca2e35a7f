/*
 * Keeps one cached profile row per user id (ucid) in SQLite and reads it back as BaseUserInfo.
 * saveUserInfo first asks hasUserInfo whether a row with a positive modify_time exists, then
 * either updates that row or inserts a new one, and reports both outcomes as a pair. The schema is
 * built whole for new databases and for upgrades from below version 26; upgrades from versions 26
 * through 30 add the two mb columns. readUserInfo depends on the column order that createTable
 * defines, with _id first.
 */
package cn.brivovia.im.base.model.db.groupmember;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import cn.brivovia.gamemanager.business.common.storage.db.DatabaseProxy;
import cn.brivovia.im.push.util.log.LogProxy;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.modules.im.biz.pojo.BaseUserInfo;

/**
 * 聊天用户信息表
 */
public class ChatUserTable extends TableDao {
    public static final String TABLE_NAME = "chat_user_model";
    public static final String INDEX_NAME = "index_chat_user_model";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_UCID = "ucid";
    public static final String COLUMN_NAME = "name";
    public static final String COLUMN_LOGO_URL = "logo_url";
    public static final String COLUMN_GENDER = "gender";
    public static final String COLUMN_AGE = "age";
    public static final String COLUMN_RECEIVE_TYPE = "receive_type";
    public static final String COLUMN_MODIFY_TIME = "modify_time";
    public static final String COLUMN_MB_STATUS = "mbStatus";
    public static final String COLUMN_MB_GRADE = "mbGrade";

    /**
     * Upgrades from below this version have no table yet, so onUpgrade creates it in full.
     */
    public static final int VERSION_CREATE_TABLE = 26;
    /**
     * 新增列 mbStatus 和 mbGrade
     */
    public static final int VERSION_CURRENT = 31;

    protected ChatUserTable(DatabaseProxy db) {
        super(db);
    }

    /**
     * ifNotExist is true only on the upgrade path, so running against a database that already
     * holds the table or index does not fail; onCreate passes false. The column order here fixes
     * the cursor positions that readUserInfo reads.
     */
    private void createTable(SQLiteDatabase db, boolean ifNotExist) {
        String ine = ifNotExist ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + ine + "\"" + TABLE_NAME + "\" ("
                + "\"" + COLUMN_ID + "\" INTEGER PRIMARY KEY AUTOINCREMENT ,"
                + "\"" + COLUMN_UCID + "\" INTEGER NOT NULL ,"
                + "\"" + COLUMN_NAME + "\" TEXT NOT NULL ,"
                + "\"" + COLUMN_LOGO_URL + "\" TEXT ,"
                + "\"" + COLUMN_GENDER + "\" INTEGER DEFAULT 2,"
                + "\"" + COLUMN_AGE + "\" INTEGER ,"
                + "\"" + COLUMN_RECEIVE_TYPE + "\" INTEGER ,"
                + "\"" + COLUMN_MODIFY_TIME + "\" TEXT ,"
                + "\"" + COLUMN_MB_STATUS + "\" INTEGER NOT NULL DEFAULT 0 ,"
                + "\"" + COLUMN_MB_GRADE + "\" INTEGER NOT NULL DEFAULT 0);");
        // The ucid index serves the per-user lookups in hasUserInfo, updateUserInfo and
        // queryUserInfo.
        db.execSQL("CREATE INDEX " + ine + INDEX_NAME + " on " + TABLE_NAME + " (" + COLUMN_UCID + ");");
    }

    /**
     * With ifExists false, a missing table makes execSQL throw. DROP INDEX always carries IF
     * EXISTS, since dropping the table already removes its index.
     */
    private void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLE_NAME + "\"";
        db.execSQL(sql);
        db.execSQL("DROP INDEX IF EXISTS " + INDEX_NAME);
    }

    @Override
    public boolean onCreate(SQLiteDatabase db) {
        createTable(db, false);
        return true;
    }

    /**
     * Existing rows read 0 for both new columns because of DEFAULT 0. Any failure, for example a
     * column that already exists, is logged and swallowed; both ALTERs share one try block, so if
     * the first one fails the second one does not run.
     */
    private void addMbColumns(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < VERSION_CURRENT) {
            try {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_MB_STATUS + " INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_MB_GRADE + " INTEGER NOT NULL DEFAULT 0");
            } catch (Exception e) {
                StatLogger.error(e);
            }
        }
    }

    @Override
    public boolean onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Example: oldVersion 20 creates the full table including the mb columns, and oldVersion
        // 28 runs both ALTERs. oldVersion 31 enters the second branch, but addMbColumns does
        // nothing because 31 is not below VERSION_CURRENT. The result is true only when newVersion
        // is 31.
        if (oldVersion < VERSION_CREATE_TABLE) {
            createTable(db, true);
        } else if (oldVersion < 32) {
            addMbColumns(db, oldVersion);
        }
        return newVersion == VERSION_CURRENT;
    }

    @Override
    public boolean onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Leaves the schema unchanged and reports success.
        return true;
    }

    /**
     * The first value is success and the second is whether a row already existed. Example: an
     * update of an existing user that touches 0 rows gives (false, true), and an insert that
     * returns -1 gives (false, false).
     */
    public Pair<Boolean, Boolean> saveUserInfo(BaseUserInfo userInfo) {
        if (hasUserInfo(userInfo)) {
            if (updateUserInfo(userInfo) < 1) {
                return new Pair<>(Boolean.FALSE, Boolean.TRUE);
            } else {
                return new Pair<>(Boolean.TRUE, Boolean.TRUE);
            }
        } else {
            if (insertUserInfo(userInfo) == -1) {
                return new Pair<>(Boolean.FALSE, Boolean.FALSE);
            } else {
                return new Pair<>(Boolean.TRUE, Boolean.FALSE);
            }
        }
    }

    /**
     * Looks only at the first matching row and returns true only if its modify_time reads as a
     * number above 0. No row, a null modify_time or an exception all give false, which sends
     * saveUserInfo to the insert path.
     */
    private boolean hasUserInfo(BaseUserInfo userInfo) {

        Cursor cursor = null;
        try {
            long ucid = userInfo.ucid;
            String sql = "SELECT " + COLUMN_MODIFY_TIME + " FROM " + TABLE_NAME + " WHERE ucid=" + ucid;
            cursor = getReadableDb().rawQuery(sql, null);
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                long updateTime = cursor.getLong(0);
                return updateTime > 0;
            }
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
     * Stamps modify_time with the current millis, which hasUserInfo later needs to be positive. A
     * null name breaks the NOT NULL column, and then insert yields -1.
     */
    public long insertUserInfo(BaseUserInfo userInfo) {
        long id = -1;
        try {
            SQLiteDatabase db = getWritableDb();
            ContentValues values = new ContentValues();
            values.put(COLUMN_UCID, userInfo.ucid);
            values.put(COLUMN_NAME, userInfo.name);
            values.put(COLUMN_LOGO_URL, userInfo.logoUrl);
            values.put(COLUMN_GENDER, userInfo.gender);
            values.put(COLUMN_AGE, userInfo.age);
            values.put(COLUMN_RECEIVE_TYPE, userInfo.receiveType);
            values.put(COLUMN_MODIFY_TIME, System.currentTimeMillis());
            values.put(COLUMN_MB_STATUS, userInfo.mbStatus);
            values.put(COLUMN_MB_GRADE, userInfo.mbGrade);
            id = db.insert(TABLE_NAME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Updates only some fields: name is kept when empty, logo_url when null and age when 0 or
     * below. gender, receive_type and the mb fields are always overwritten. Returns the number of
     * rows changed, or -1 if an exception is thrown first.
     */
    public int updateUserInfo(BaseUserInfo userInfo) {
        int count = -1;
        try {
            SQLiteDatabase db = getWritableDb();
            ContentValues values = new ContentValues();
            if (!TextUtils.isEmpty(userInfo.name)) {
                values.put(COLUMN_NAME, userInfo.name);
            }
            if (userInfo.logoUrl != null) {
                values.put(COLUMN_LOGO_URL, userInfo.logoUrl);
            }
            values.put(COLUMN_GENDER, userInfo.gender);
            if (userInfo.age > 0) {
                values.put(COLUMN_AGE, userInfo.age);
            }
            values.put(COLUMN_RECEIVE_TYPE, userInfo.receiveType);
            values.put(COLUMN_MODIFY_TIME, System.currentTimeMillis());
            values.put(COLUMN_MB_STATUS, userInfo.mbStatus);
            values.put(COLUMN_MB_GRADE, userInfo.mbGrade);
            // TableDao helpers build the condition and its argument, which match rows by ucid.
            String where = buildWhereClause(new String[]{COLUMN_UCID});
            count = db.update(TABLE_NAME, values, where, toStringArgs(new Object[]{userInfo.ucid}));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Binds ucid as an argument and maps the first matching row with offset 0. Returns null when
     * there is no row or on error.
     */
    public BaseUserInfo queryUserInfo(long ucid) {
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM " + TABLE_NAME + " WHERE ucid= ?";
            cursor = getReadableDb().rawQuery(sql, new String[]{String.valueOf(ucid)});
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                return readUserInfo(cursor, 0);
            }
        } catch (Exception e) {
            LogProxy.debug("queryStrangeInfo", "queryStrangeInfo error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * offset is the cursor position of _id, and the nine fields follow in createTable order, so
     * offset 0 suits SELECT *. SQL NULL in logo_url or modify_time becomes null. A null or closed
     * cursor gives null.
     */
    public BaseUserInfo readUserInfo(Cursor cursor, int offset) {
        if (cursor != null && !cursor.isClosed()) {
            BaseUserInfo userInfo = new BaseUserInfo(
                    cursor.getLong(offset + 1),
                    cursor.getString(offset + 2),
                    cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3),
                    cursor.getInt(offset + 4),
                    cursor.getInt(offset + 5),
                    cursor.getInt(offset + 6),
                    cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7),
                    cursor.getInt(offset + 8),
                    cursor.getInt(offset + 9)
            );
            return userInfo;
        }
        return null;
    }
}
