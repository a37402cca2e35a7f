/*
 * Stores the current account's favourite emoticons in one SQLite table and looks rows up by the
 * pair of account ucid and emoticon code. Each instance method first fetches the ucid from
 * AccountFacade and limits its SQL to that value, so rows belonging to other accounts are never
 * read or changed. addOrUpdate and addOrUpdateBatch first count matching rows and then choose
 * update or insert. qryInfoList reads rows back through readModelInfo, whose column positions
 * depend on the column order set in createTable. Most methods catch exceptions and return a
 * sentinel (-1, 0, false or an empty list) instead of throwing.
 */
package cn.brivovia.library.emoticon.model.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Pair;

import cn.brivovia.gamemanager.business.common.account.adapter.AccountFacade;
import cn.brivovia.gamemanager.business.common.storage.db.AppDatabaseHelper;
import cn.brivovia.library.emoticon.model.pojo.EmoticonInfo;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.storage.db.BaseDao;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc  获取表情符收藏信息列表
 */


@Keep
public class EmoticonCollectDao extends BaseDao {

    /**
     * Every instance uses the app-wide database helper taken from the global application context.
     * Because the constructor is protected, instances can only be created by subclasses or by code
     * in this package.
     */
    protected EmoticonCollectDao() {
        super(AppDatabaseHelper.getInstance(GlobalContext.getInstance().getApplication()));
    }

    public static final String TABLE_NAME = "emoticon_conllect";
    public static final String TABLE_INDEX = "index_emoticon_conllect";

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_UCID = "ucid";
    public static final String COLUMN_CODE = "code";
    public static final String COLUMN_WORD = "word";
    public static final String COLUMN_FILENAME = "fileName";
    public static final String COLUMN_THUMB_FILENAME = "thumbFileName";
    public static final String COLUMN_URL = "url";
    public static final String COLUMN_THUMB = "thumb";
    public static final String COLUMN_ORIGINALURL = "originalUrl";
    public static final String COLUMN_PKGID = "pkgId";
    public static final String COLUMN_WIDTH = "width";
    public static final String COLUMN_HEIGHT = "height";
    public static final String COLUMN_FORMAT = "format";
    public static final String COLUMN_UPDATETIME = "updateTime";

    /**
     * Creates the table and a non-unique index on ucid, which serves the per-account filter that
     * every query here uses. The ifNotExists flag applies to both statements, so repeated calls
     * with true do nothing, while a second call with false fails at CREATE TABLE. readModelInfo
     * reads columns by the positions listed here, so inserting or reordering columns shifts what
     * it reads.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String IF_NOT_EXISTS = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + IF_NOT_EXISTS + "\"" + TABLE_NAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ucid\" INTEGER NOT NULL ," + // 1: ucid
                "\"code\" TEXT NOT NULL ," + // 2: code
                "\"word\" TEXT ," + // 3: word
                "\"fileName\" TEXT ," + // 4: fileName
                "\"thumbFileName\" TEXT ," + // 5: thumbFileName
                "\"url\" TEXT NOT NULL ," + // 6: url
                "\"thumb\" TEXT ," + // 7: thumb
                "\"originalUrl\" TEXT ," + // 8: originalUrl
                "\"pkgId\" TEXT ," + // 9: pkgId
                "\"width\" INTEGER NOT NULL ," + // 10: width
                "\"height\" INTEGER NOT NULL ," + // 11: height
                "\"format\" TEXT NOT NULL ," + // 12: format
                "\"updateTime\" INTEGER);"); // 13: updateTime
        db.execSQL("CREATE INDEX " + IF_NOT_EXISTS + TABLE_INDEX + " on " + TABLE_NAME + " (ucid);");
    }


    /**
     * The index is dropped with IF EXISTS, since dropping the table already removes its index.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, a missing table makes execSQL throw, and the index drop after it
        // never runs.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLE_NAME + "\"";
        db.execSQL(sql);
        db.execSQL("DROP INDEX IF EXISTS " + TABLE_INDEX);
    }

    /**
     * 添加或修改   true 插入成功 false 插入失败
     *
     * @return first 是否成功, second 是否已存在
     */
    public Pair<Boolean, Boolean> addOrUpdate(EmoticonInfo strangerInfo) {
        // A null input or an empty code returns (false, false) without touching the database.
        if (strangerInfo == null || TextUtils.isEmpty(strangerInfo.getCode())) {
            return new Pair<>(false, false);
        }
        // first judge the code has exits
        if (checExited(strangerInfo.getCode())) {
            // update returns the number of rows changed, or -1 on error. Both 0 and -1 count as
            // failure, which is reported as (false, true) because the row was found.
            if (update(strangerInfo) < 1) {
                return new Pair<>(false, true);
            }
            return new Pair<>(true, true);
        } else {
            // A failed insert reports (false, false). On success, control falls through to (true,
            // false), meaning the emoticon was newly added.
            if (addNew(strangerInfo) == -1) {
                return new Pair<>(false, false);
            }
        }
        return new Pair<>(true, false);
    }

    /**
     * Description  查找code 是否已经存在
     *
     * @param code
     * @return
     */
    private boolean checExited(String code) {
        Cursor cursor = null;
        int ucid = AccountFacade.getService().getUcid();
        try {
            if (TextUtils.isEmpty(code)) {
                return false;
            }
            // ucid is an int, so it is concatenated into the SQL directly, while the code string
            // goes through a bound ? parameter. If the query throws, the exception is logged and
            // false is returned, so addOrUpdate then attempts an insert.
            String sql = "select count(1) from " + TABLE_NAME + " where " + COLUMN_UCID + "=" + ucid + " and " + COLUMN_CODE + "=?";
            cursor = getReadableDatabase().rawQuery(sql, new String[]{code});
            // count(1) with no GROUP BY yields exactly one row, so this check only guards against
            // an empty cursor.
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                int count = cursor.getInt(0);
                return count > 0;
            }
        } catch (Exception e) {
            NgLog.warn(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Description  添加bean对象
     *
     * @param strangerInfo 待添加对象
     * @return
     */
    public long addNew(EmoticonInfo strangerInfo) {
        int ucid = AccountFacade.getService().getUcid();
        // -1 remains the result for a null input, an empty code or a caught exception.
        // SQLiteDatabase.insert also returns -1 when the insert itself fails.
        long id = -1;
        try {
            if (strangerInfo != null && !TextUtils.isEmpty(strangerInfo.getCode())) {
                SQLiteDatabase db = getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(COLUMN_UCID, ucid);
                values.put(COLUMN_CODE, strangerInfo.getCode());
                values.put(COLUMN_WORD, strangerInfo.getWord());
                values.put(COLUMN_FILENAME, strangerInfo.getFileName());
                values.put(COLUMN_THUMB_FILENAME, strangerInfo.getThumbFileName());
                values.put(COLUMN_URL, strangerInfo.getUrl());
                values.put(COLUMN_THUMB, strangerInfo.getThumb());
                values.put(COLUMN_ORIGINALURL, strangerInfo.getOriginalUrl());
                values.put(COLUMN_PKGID, strangerInfo.getPkgId());
                values.put(COLUMN_WIDTH, strangerInfo.getWidth());
                values.put(COLUMN_HEIGHT, strangerInfo.getHeight());
                values.put(COLUMN_FORMAT, strangerInfo.getFormat());
                // A createTime of 0 or less is replaced by the current time, while a createTime of
                // 5 is stored as 5. qryInfoList sorts by this column, so the stored value decides
                // the item's position in the list.
                values.put(COLUMN_UPDATETIME, strangerInfo.getCreateTime() <= 0 ? System.currentTimeMillis() : strangerInfo.getCreateTime());
                id = db.insert(TABLE_NAME, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Description
     *
     * @param strangerInfo 修改表情信息
     * @return
     */
    public int update(EmoticonInfo strangerInfo) {
        int ucid = AccountFacade.getService().getUcid();
        // The result is the number of rows changed, which is 0 when no row matches. It stays -1
        // for a null input, an empty code or a caught exception.
        int id = -1;
        try {
            if (strangerInfo != null && !TextUtils.isEmpty(strangerInfo.getCode())) {
                SQLiteDatabase db = getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put(COLUMN_UCID, ucid);
                values.put(COLUMN_CODE, strangerInfo.getCode());
                values.put(COLUMN_WORD, strangerInfo.getWord());
                values.put(COLUMN_FILENAME, strangerInfo.getFileName());
                values.put(COLUMN_THUMB_FILENAME, strangerInfo.getThumbFileName());
                values.put(COLUMN_URL, strangerInfo.getUrl());
                values.put(COLUMN_THUMB, strangerInfo.getThumb());
                values.put(COLUMN_ORIGINALURL, strangerInfo.getOriginalUrl());
                values.put(COLUMN_PKGID, strangerInfo.getPkgId());
                values.put(COLUMN_WIDTH, strangerInfo.getWidth());
                values.put(COLUMN_HEIGHT, strangerInfo.getHeight());
                values.put(COLUMN_FORMAT, strangerInfo.getFormat());
                values.put(COLUMN_UPDATETIME, strangerInfo.getCreateTime() <= 0 ? System.currentTimeMillis() : strangerInfo.getCreateTime());
                // The where clause becomes "ucid=? AND code=?" with the arguments {ucid as text,
                // code}, so only the current account's row with this code is rewritten. The ucid
                // column is rewritten with the value it already holds.
                id = db.update(TABLE_NAME, values, getAndClause(COLUMN_UCID, COLUMN_CODE), getArgsStringArray(String.valueOf(ucid), strangerInfo.getCode()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * 批量添加表情到收藏夹
     *
     * @param strangerInfos
     */
    public void addOrUpdateBatch(List<EmoticonInfo> strangerInfos) {
        int ucid = AccountFacade.getService().getUcid();
        SQLiteDatabase db = getWritableDatabase();
        // Every insert and update in the loop runs inside this one transaction and is committed
        // together at the end.
        db.beginTransaction();
        for (EmoticonInfo strangerInfo : strangerInfos) {
            if (strangerInfo != null && !TextUtils.isEmpty(strangerInfo.getCode())) {
                //query 是否存在,存在则update,不存在则insert
                boolean existed = false;
                // This query runs on the writable handle inside the transaction, so it sees rows
                // inserted earlier in the same batch. If the list holds code "a" twice, the first
                // entry inserts a row and the second updates that row.
                String sql = "select count(1) from " + TABLE_NAME + " where " + COLUMN_UCID + "=" + ucid + " and " + COLUMN_CODE + "=?";
                Cursor cursor = null;
                try {
                    cursor = db.rawQuery(sql, new String[]{strangerInfo.getCode()});
                    // A failed query leaves existed false, so the item is inserted.
                    existed = cursor.moveToFirst() && !cursor.isAfterLast() && cursor.getInt(0) > 0;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                //再做add or replace
                ContentValues values = new ContentValues();
                values.put(COLUMN_UCID, ucid);
                values.put(COLUMN_CODE, strangerInfo.getCode());
                values.put(COLUMN_WORD, strangerInfo.getWord());
                values.put(COLUMN_FILENAME, strangerInfo.getFileName());
                values.put(COLUMN_THUMB_FILENAME, strangerInfo.getThumbFileName());
                values.put(COLUMN_URL, strangerInfo.getUrl());
                values.put(COLUMN_THUMB, strangerInfo.getThumb());
                values.put(COLUMN_ORIGINALURL, strangerInfo.getOriginalUrl());
                values.put(COLUMN_PKGID, strangerInfo.getPkgId());
                values.put(COLUMN_WIDTH, strangerInfo.getWidth());
                values.put(COLUMN_HEIGHT, strangerInfo.getHeight());
                values.put(COLUMN_FORMAT, strangerInfo.getFormat());
                // Same rule as addNew: a createTime of 0 or less becomes the current time.
                values.put(COLUMN_UPDATETIME, strangerInfo.getCreateTime() <= 0 ? System.currentTimeMillis() : strangerInfo.getCreateTime());
                if (existed) {
                    try {
                        // A failure on one item is logged and skipped; it stops neither the loop
                        // nor the final commit.
                        db.update(TABLE_NAME, values, getAndClause(COLUMN_UCID, COLUMN_CODE), getArgsStringArray(String.valueOf(ucid), strangerInfo.getCode()));
                    } catch (Exception e) {
                        NgLog.warn((Object) e.getMessage());
                    }
                } else {
                    try {
                        db.insert(TABLE_NAME, null, values);
                    } catch (Exception e) {
                        NgLog.warn((Object) e.getMessage());
                    }
                }
            }
        }
        // 提交事务
        db.setTransactionSuccessful();
        // Because setTransactionSuccessful was called first, endTransaction commits the changes
        // instead of rolling them back.
        db.endTransaction();
    }

    /**
     * 根据表情code 删除表情信息
     *
     * @param code 表情code
     * @return 成功删除不等于-1
     */
    public int delete(String code) {
        int ucid = AccountFacade.getService().getUcid();
        // When ucid is 0 or below, nothing is deleted and -1 is returned.
        if (ucid > 0) {

            try {
                if (!TextUtils.isEmpty(code)) {
                    String deleteSql = "delete from " + TABLE_NAME + " where " + COLUMN_UCID + "=" + ucid + " and " + COLUMN_CODE + "=?";
                    SQLiteDatabase db = getWritableDatabase();
                    db.execSQL(deleteSql, new Object[]{code});
                }
                // 1 is returned even when the code is empty or no row matched, so the result only
                // shows that no exception occurred.
                return 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return -1;
    }

    /**
     * 根据表情code 删除表情信息
     *
     * @param code 表情code
     * @return 成功删除不等于-1
     */
    public int deleteLists(String code[]) {
        int ucid = AccountFacade.getService().getUcid();
        if (ucid > 0) {

            try {
                // Empty entries are skipped. An exception on any entry stops the loop and returns
                // -1, and the deletions already made stay because no transaction wraps them. A
                // null array also throws inside the try and returns -1.
                for (String s : code) {
                    if (TextUtils.isEmpty(s))
                        continue;
                    String deleteSql = "delete from " + TABLE_NAME + " where " + COLUMN_UCID + "=" + ucid + " and " + COLUMN_CODE + "=?";
                    SQLiteDatabase db = getWritableDatabase();
                    db.execSQL(deleteSql, new Object[]{s});
                }
                return 1;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return -1;
    }

    /**
     * 获取收藏列表个数
     */
    public int count() {
        int ucid = AccountFacade.getService().getUcid();
        // Returns 0 both when ucid is 0 or below and when the query fails, which looks the same as
        // an empty collection.
        if (ucid > 0) {

            /**
             * sql语句
             */
            String sql = "select count(1) from " + TABLE_NAME + " where " + COLUMN_UCID + "=" + ucid;
            Cursor cursor = null;
            try {
                cursor = getReadableDatabase().rawQuery(sql, null);
                if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                    return cursor.getInt(0);
                }
            } catch (Exception e) {
                NgLog.warn((Object) "queryStrangeInfo", "queryStrangeInfo error", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return 0;


    }


    /**
     * 获取收藏列表
     */
    public List<EmoticonInfo> qryInfoList() {
        List<EmoticonInfo> list = new ArrayList<>();

        int ucid = AccountFacade.getService().getUcid();
        // An account with ucid 0 or below gets an empty list. Otherwise rows come back with the
        // newest updateTime first.
        if (ucid > 0) {

            /**
             * sql语句
             */
            String sql = "select * from " + TABLE_NAME + " where " + COLUMN_UCID + "=" + ucid + " order by " + COLUMN_UPDATETIME + " desc";
            Cursor cursor = null;
            try {
                cursor = getReadableDatabase().rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    // select * returns columns in table order, so offset 0 lines up
                    // readModelInfo's indexes with the columns defined in createTable.
                    EmoticonInfo strangerInfo = readModelInfo(cursor, 0);
                    list.add(strangerInfo);
                }
            } catch (Exception e) {
                // If an exception occurs partway through, the rows read so far stay in the
                // returned list.
                NgLog.warn((Object) "queryStrangeInfo", "queryStrangeInfo error", e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return list;
    }

    /**
     * Maps columns 2 to 12 of the current row by position. _id, ucid and updateTime are not read,
     * so the returned object's createTime is not set here. With offset 0, index 2 is code, 6 is
     * url and 12 is format.
     */
    private EmoticonInfo readModelInfo(Cursor cursor, int offset) {
        EmoticonInfo strangerInfo = new EmoticonInfo();
        strangerInfo.setCode(cursor.getString(offset + 2));
        strangerInfo.setWord(cursor.getString(offset + 3));
        strangerInfo.setFileName(cursor.getString(offset + 4));
        strangerInfo.setThumbFileName(cursor.getString(offset + 5));
        strangerInfo.setUrl(cursor.getString(offset + 6));
        strangerInfo.setThumb(cursor.getString(offset + 7));
        strangerInfo.setOriginalUrl(cursor.getString(offset + 8));
        strangerInfo.setPkgId(cursor.getString(offset + 9));
        strangerInfo.setWidth(cursor.getInt(offset + 10));
        strangerInfo.setHeight(cursor.getInt(offset + 11));
        strangerInfo.setFormat(cursor.getString(offset + 12));
        return strangerInfo;
    }


    /** "a=? AND b=? ..." for the given columns. */
    static String getAndClause(String... columns) {
        // For the columns ("ucid", "code"), the first pass appends "ucid=?" and the second appends
        // " AND code=?", giving "ucid=? AND code=?".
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
        // The varargs array is returned as is. When called with separate arguments, Java builds a
        // new array; when passed an existing array, that same array comes back.
        return args;
    }

    /**
     * Public two-column wrappers around the package-private helpers, for callers outside this
     * package.
     */
    public static String buildWhereClause(String column1, String column2) {
        return getAndClause(column1, column2);
    }

    public static String[] buildWhereArgs(String arg1, String arg2) {
        return getArgsStringArray(arg1, arg2);
    }

    /**
     * These delegate to qryInfoList, count and deleteLists and pass on their sentinel results
     * unchanged.
     */
    public List<EmoticonInfo> getEmoticons() {
        return qryInfoList();
    }

    public int countEmoticons() {
        return count();
    }

    public int deleteEmoticons(String[] codes) {
        return deleteLists(codes);
    }
}
