/*
 * Stores the current account's custom emoticon packages in one SQLite table, one row per account
 * id (ucid) and package id. createTable and dropTable manage the table and its index.
 * addOrUpdateGroupInfo asks checkExited whether the package is already stored, then calls update
 * or addNew. qryInfoList and qryInfoByPkgId turn rows back into models through readModelInfo. Each
 * of these data methods first reads the ucid from AccountFacade and does nothing when it is not
 * positive, so every query and write is limited to that ucid.
 */
package cn.brivovia.library.emoticon.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Keep;
import android.util.Pair;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.storage.db.AppDatabaseHelper;
import cn.brivovia.library.emoticon.model.pojo.EmoticonPackageInfo;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.storage.db.BaseDatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义表情包列表
 */
@Keep
public class EmoticonPackageDao extends BaseDatabaseHelper {

    public static final String TABLE_NAME = "emoticon_package";
    /**
     * The index covers only the ucid column, which every query and update below filters on.
     */
    public static final String TABLE_INDEX = "index_emoticon_package";

    /**
     * The column order in createTable fixes the positions readModelInfo reads through select *:
     * _id is 0, ucid 1, pkgId 2 through sort at 12, and updateTime at 13.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_UCID = "ucid";
    public static final String COLUMN_PKGID = "pkgId";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_VERSION = "version";
    public static final String COLUMN_LOGO_URL = "logoUrl";
    public static final String COLUMN_BANNER_URL = "bannerUrl";
    public static final String COLUMN_COPYRIGHT = "copyRight";
    public static final String COLUMN_TYPE = "type";
    public static final String COLUMN_PRICE = "price";
    public static final String COLUMN_REMARK = "remark";
    public static final String COLUMN_SUMMARY = "summary";
    public static final String COLUMN_SORT = "sort";
    public static final String COLUMN_UPDATETIME = "updateTime";

    /**
     * The constructor is protected, so instances are obtained elsewhere; EmoticonPageLoader gets
     * one through ReflectiveInstanceCache. It works on the AppDatabaseHelper instance for the
     * application.
     */
    protected EmoticonPackageDao() {
        super(AppDatabaseHelper.getInstance(GlobalContext.getInstance().getApplication()));
    }

    /**
     * isExists adds IF NOT EXISTS to both the table and the index, so the call can be repeated
     * without error; with false, SQLite fails when the table already exists.
     */
    public static void createTable(SQLiteDatabase sqLiteDatabase, boolean isExists) {
        // The first six columns are NOT NULL, so a model with a null pkgId, title, version or logo
        // URL cannot be inserted and addNew returns -1.
        String sSql = "CREATE TABLE " + (isExists ? "IF NOT EXISTS " : "") +
                "\"" + TABLE_NAME + "\" (" +
                "\"" + COLUMN_ID + "\" INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "\"" + COLUMN_UCID + "\" INTEGER NOT NULL ," +
                "\"" + COLUMN_PKGID + "\" TEXT NOT NULL ," +
                "\"" + COLUMN_TITLE + "\" TEXT NOT NULL ," +
                "\"" + COLUMN_VERSION + "\" TEXT NOT NULL ," +
                "\"" + COLUMN_LOGO_URL + "\" TEXT NOT NULL ," +

                "\"" + COLUMN_BANNER_URL + "\" TEXT ," +
                "\"" + COLUMN_COPYRIGHT + "\" TEXT ," +
                "\"" + COLUMN_TYPE + "\" INTEGER ," +
                "\"" + COLUMN_PRICE + "\" INTEGER ," +
                "\"" + COLUMN_REMARK + "\" TEXT ," +
                "\"" + COLUMN_SUMMARY + "\" TEXT ," +

                "\"" + COLUMN_SORT + "\" INTEGER ," +
                "\"" + COLUMN_UPDATETIME + "\" INTEGER);";

        sqLiteDatabase.execSQL(sSql);
        sSql = "CREATE INDEX " + (isExists ? "IF NOT EXISTS " : "") + "" + TABLE_INDEX + " on " + TABLE_NAME + " (" + COLUMN_UCID + ");";
        sqLiteDatabase.execSQL(sSql);
    }

    /**
     * The index is dropped with IF EXISTS, since dropping the table already removes its index.
     */
    public static void dropTable(SQLiteDatabase sqLiteDatabase, boolean isExists) {
        // Without isExists, DROP TABLE fails in SQLite when the table is missing.
        String sSql = "DROP TABLE " + (isExists ? "IF EXISTS " : "") + "\"" + TABLE_NAME + "\"";
        sqLiteDatabase.execSQL(sSql);
        sSql = "DROP INDEX IF EXISTS " + TABLE_INDEX;
        sqLiteDatabase.execSQL(sSql);
    }

    /**
     * Returns (succeeded, existed). An existing pkgId goes to update, where fewer than one changed
     * row counts as failure; this includes update's -1 when there is no account. Otherwise addNew
     * runs, and only its -1 counts as failure. For example, a new package inserted as row 7 gives
     * (true, false).
     */
    public Pair<Boolean, Boolean> addOrUpdateGroupInfo(EmoticonPackageInfo model) {
        if (checkExited(model.getPkgId())) {
            if (update(model) < 1) {
                return new Pair<>(false, true);
            } else {
                return new Pair<>(true, true);
            }
        } else {
            if (addNew(model) == -1) {
                return new Pair<>(false, false);
            } else {
                return new Pair<>(true, false);
            }
        }
    }

    /**
     * Counts the current ucid's rows with this pkgId; the pkgId is bound as an argument and the
     * integer ucid is written into the SQL. Returns false with no account, when the count is 0, or
     * on any exception (which is logged), so addOrUpdateGroupInfo then tries an insert.
     */
    public boolean checkExited(String pkgId) {
        int ucid = AccountFacade.getService().getUcid();
        if (ucid > 0) {
            Cursor cursor = null;
            try {
                String sql = "select count(1) from " + TABLE_NAME + " where " + COLUMN_UCID + "=" + ucid + " and " + COLUMN_PKGID + "=?";
                cursor = getReadableDatabase().rawQuery(sql, new String[]{pkgId});
                if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                    int count = cursor.getInt(0);
                    return count > 0;
                }
            } catch (Exception e) {
                NgLog.w("queryStrangeInfo", "queryStrangeInfo error", e);
            } finally {
                // The cursor is closed on every path, including the return from inside the try.
                if (cursor != null)
                    cursor.close();
            }
        }
        return false;
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, which is -1 when the insert fails. It
     * also returns -1 with no account or on an exception. Only this method sets updateTime, to the
     * current time in milliseconds.
     */
    public long addNew(EmoticonPackageInfo model) {
        int ucid = AccountFacade.getService().getUcid();
        if (ucid > 0) {
            try {
                SQLiteDatabase db = getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(COLUMN_UCID, ucid);
                values.put(COLUMN_PKGID, model.getPkgId());
                values.put(COLUMN_TITLE, model.getTitle());
                values.put(COLUMN_VERSION, model.getVersion());
                values.put(COLUMN_LOGO_URL, model.getLogoUrl());
                values.put(COLUMN_BANNER_URL, model.getBannerUrl());
                values.put(COLUMN_COPYRIGHT, model.getCopyRight());
                values.put(COLUMN_TYPE, model.getType());
                values.put(COLUMN_PRICE, model.getPrice());
                values.put(COLUMN_REMARK, model.getRemark());
                values.put(COLUMN_SUMMARY, model.getSummary());
                values.put(COLUMN_SORT, model.getSort());
                values.put(COLUMN_UPDATETIME, System.currentTimeMillis());
                return db.insert(TABLE_NAME, null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Rewrites every model column of the row matching the current ucid and pkgId and returns the
     * number of rows changed; -1 means no account or an exception. updateTime is not among the
     * values, so it keeps the time of the insert.
     */
    public int update(EmoticonPackageInfo model) {
        int ucid = AccountFacade.getService().getUcid();
        if (ucid > 0) {
            try {
                SQLiteDatabase db = getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(COLUMN_UCID, ucid);
                values.put(COLUMN_PKGID, model.getPkgId());
                values.put(COLUMN_TITLE, model.getTitle());
                values.put(COLUMN_VERSION, model.getVersion());
                values.put(COLUMN_LOGO_URL, model.getLogoUrl());
                values.put(COLUMN_BANNER_URL, model.getBannerUrl());
                values.put(COLUMN_COPYRIGHT, model.getCopyRight());
                values.put(COLUMN_TYPE, model.getType());
                values.put(COLUMN_PRICE, model.getPrice());
                values.put(COLUMN_REMARK, model.getRemark());
                values.put(COLUMN_SUMMARY, model.getSummary());
                values.put(COLUMN_SORT, model.getSort());
                // The where clause becomes "ucid=? AND pkgId=?", with the ucid as a string and
                // then the pkgId as arguments in the same order.
                return db.update(TABLE_NAME, values,
                        getAndClause(new String[]{COLUMN_UCID, COLUMN_PKGID}),
                        getArgsStringArray(String.valueOf(ucid), model.getPkgId()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Returns the current account's packages sorted by sort ascending. The list is empty, never
     * null, with no account, and after an exception it holds any rows read before it.
     */
    public List<EmoticonPackageInfo> qryInfoList() {
        List<EmoticonPackageInfo> result = new ArrayList<>();
        int ucid = AccountFacade.getService().getUcid();
        if (ucid > 0) {
            Cursor cursor = null;
            try {
                String sql = "select * from " + TABLE_NAME + " where " + COLUMN_UCID + "=" + ucid + " order by " + COLUMN_SORT + " asc";
                cursor = getReadableDatabase().rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    // Offset 0 because select * starts at _id; readModelInfo adds it to each fixed
                    // position.
                    int j = 0;
                    EmoticonPackageInfo info = readModelInfo(cursor, j);
                    result.add(info);
                }
            } catch (Exception e) {
                NgLog.w("queryStrangeInfo", "queryStrangeInfo error", e);
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return result;
    }

    /**
     * query the package info of the current user by pkgId
     */
    public EmoticonPackageInfo qryInfoByPkgId(String pkgId) {
        // Only the first matching row is read; null means no account, no row, or an exception.
        int ucid = AccountFacade.getService().getUcid();
        if (ucid > 0) {
            Cursor cursor = null;
            try {
                String sql = "select * from " + TABLE_NAME + " where " + COLUMN_UCID + "=" + ucid + " and " + COLUMN_PKGID + " = ?";
                cursor = getReadableDatabase().rawQuery(sql, new String[]{pkgId});
                if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                    int j = 0;
                    EmoticonPackageInfo info = readModelInfo(cursor, j);
                    return info;
                }
            } catch (Exception e) {
                NgLog.w("queryStrangeInfo", "queryStrangeInfo error", e);
            } finally {
                if (cursor != null)
                    cursor.close();
            }
        }
        return null;
    }

    /**
     * Reads by position, so it relies on select * returning the columns in createTable order, with
     * j shifting every position; _id, ucid and updateTime are skipped. Reordering or inserting a
     * column in createTable means moving these offsets.
     */
    private EmoticonPackageInfo readModelInfo(Cursor cursor, int j) {
        EmoticonPackageInfo info = new EmoticonPackageInfo();
        info.setPkgId(cursor.getString(j + 2));
        info.setTitle(cursor.getString(j + 3));
        info.setVersion(cursor.getString(j + 4));
        info.setLogoUrl(cursor.getString(j + 5));
        info.setBannerUrl(cursor.getString(j + 6));
        info.setCopyRight(cursor.getString(j + 7));
        info.setType(cursor.getInt(j + 8));
        info.setPrice(cursor.getInt(j + 9));
        info.setRemark(cursor.getString(j + 10));
        info.setSummary(cursor.getString(j + 11));
        info.setSort(cursor.getInt(j + 12));
        return info;
    }

    /** "a=? AND b=? ..." for the given columns. */
    static String getAndClause(String... columns) {
        // Example: (ucid, pkgId) gives "ucid=? AND pkgId=?"; no columns give an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < columns.length; i++) {
            if (i > 0) {
                sb.append(" AND ");
            }
            sb.append(columns[i]).append("=?");
        }
        return sb.toString();
    }

    /** The values for the placeholders of {@link #getAndClause}, in the same order. */
    static String[] getArgsStringArray(String... args) {
        // Returns the varargs array itself, so the argument order must match the columns passed to
        // getAndClause.
        return args;
    }

    public List<EmoticonPackageInfo> getPackages() {
        // Returns the same list as qryInfoList.
        return qryInfoList();
    }
}
