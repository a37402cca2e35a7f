/*
 * Stores BoxPushMessage records in one SQLite table and answers the queries that pick messages to
 * show. Writes go through toContentValues, and reads go through readCursor, which maps rows by
 * column position into a SparseArray keyed by msgId.hashCode(). Every time filter compares the
 * stored show window, in seconds, with System.currentTimeMillis() / 1000, and the three show flags
 * are set per msgId through updateByMsgId. Failures are logged and returned as null or a RESULT_*
 * code rather than thrown, except when the database cannot be opened in insertPushMsgs.
 * getInstance keeps one shared helper in a static field.
 */
package cn.brivovia.message.push;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.SparseArray;

import java.util.List;

/**
 * 推送消息数据库
 *
 */
public class PushMsgDbHelper extends SQLiteOpenHelper {

    /**
     * Column names and their zero-based positions. The *_INDEX values must match the column order
     * in onCreate, because the queries use select * and readCursor reads by position. Reordering
     * or adding a table column means updating these indexes too.
     */
    public static class PushMsgColumns {

        public static final String COL_MSG_ID = "msgid";
        public static final String COL_TITLE = "title";
        public static final String COL_SUMMARY = "summary";
        public static final String COL_TARGET_LOCATION = "targetLocation";
        public static final String COL_IMAGE_URL = "imageUrl";
        public static final String COL_MSG_TYPE = "msgType";

        public static final String COL_SHOW_STYLE = "showStyle";
        public static final String COL_SHOW_POSITION = "showPosition";

        public static final String COL_START_TIME = "startTime";
        public static final String COL_END_TIME = "endTime";
        public static final String COL_SHOW_START_TIME = "showStartTime";
        public static final String COL_SHOW_END_TIME = "showEndTime";

        public static final String COL_EXTS = "exts";
        public static final String COL_IS_SHOWED = "isShowed";
        public static final String COL_IS_SCREEN_SHOWED = "isScreenShowed";
        public static final String COL_IS_TOOLBAR_SHOWED = "isToolbarShowed";

        public static final String COL_OTHER1 = "other1";
        public static final String COL_OTHER2 = "other2";
        public static final String COL_OTHER3 = "other3";
        public static final String COL_OTHER4 = "other4";
        public static final String COL_OTHER5 = "other5";

        public static final int COL_MSG_ID_INDEX = 0;
        public static final int COL_TITLE_INDEX = 1;
        public static final int COL_SUMMARY_INDEX = 2;
        public static final int COL_TARGET_LOCATION_INDEX = 3;
        public static final int COL_IMAGE_URL_INDEX = 4;
        public static final int COL_MSG_TYPE_INDEX = 5;

        public static final int COL_SHOW_STYLE_INDEX = 6;
        public static final int COL_SHOW_POSITION_INDEX = 7;

        public static final int COL_START_TIME_INDEX = 8;
        public static final int COL_END_TIME_INDEX = 9;
        public static final int COL_SHOW_START_TIME_INDEX = 10;
        public static final int COL_SHOW_END_TIME_INDEX = 11;

        public static final int COL_EXTS_INDEX = 12;

        public static final int COL_IS_SHOWED_INDEX = 13;
        public static final int COL_IS_SCREEN_SHOWED_INDEX = 14;
        public static final int COL_IS_TOOLBAR_SHOWED_INDEX = 15;

        public static final int COL_OTHER1_INDEX = 16;
        public static final int COL_OTHER2_INDEX = 17;
        public static final int COL_OTHER3_INDEX = 18;
        public static final int COL_OTHER4_INDEX = 19;
        public static final int COL_OTHER5_INDEX = 20;
    }

    public static String TABLE_NAME = "tb_pushmsg";

    private static final String TAG = "PushMsgDBHelper";

    private static final String DB_NAME = "db_pushmsg";

    private static final int DB_VERSION = 1;
    // 操作成功
    public static final int RESULT_SUCCESS = 0;
    // 没有改变的行数
    public static final int RESULT_NO_ROWS = -1;
    // 操作失败
    public static final int RESULT_ERROR = -2;

    /**
     * Shared helper created by getInstance; the Context passed on the first call is the one kept.
     */
    private static PushMsgDbHelper instance;


    public PushMsgDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * Double-checked creation: the first call builds the helper under the class lock, and later
     * calls return that helper and ignore their Context argument.
     */
    public static PushMsgDbHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (PushMsgDbHelper.class) {
                if (instance == null) {
                    instance = new PushMsgDbHelper(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ");
            sql.append(TABLE_NAME);
            sql.append("(");
            sql.append(PushMsgColumns.COL_MSG_ID)
                    .append(" TEXT,");
            sql.append(PushMsgColumns.COL_TITLE)
                    .append(" TEXT,");
            sql.append(PushMsgColumns.COL_SUMMARY)
                    .append(" TEXT,");
            sql.append(PushMsgColumns.COL_TARGET_LOCATION)
                    .append(" TEXT,");
            sql.append(PushMsgColumns.COL_IMAGE_URL)
                    .append(" TEXT,");
            sql.append(PushMsgColumns.COL_MSG_TYPE)
                    .append(" INTEGER,");
            sql.append(PushMsgColumns.COL_SHOW_STYLE)
                    .append(" INTEGER,");
            sql.append(PushMsgColumns.COL_SHOW_POSITION)
                    .append(" INTEGER,");
            sql.append(PushMsgColumns.COL_START_TIME)
                    .append(" INTEGER,");
            sql.append(PushMsgColumns.COL_END_TIME)
                    .append(" INTEGER,");
            sql.append(PushMsgColumns.COL_SHOW_START_TIME)
                    .append(" INTEGER,");
            sql.append(PushMsgColumns.COL_SHOW_END_TIME)
                    .append(" INTEGER,");
            sql.append(PushMsgColumns.COL_EXTS)
                    .append(" TEXT,");
            sql.append(PushMsgColumns.COL_IS_SHOWED)
                    .append(" INTEGER DEFAULT 0,");
            sql.append(PushMsgColumns.COL_IS_SCREEN_SHOWED)
                    .append(" INTEGER DEFAULT 0,");
            sql.append(PushMsgColumns.COL_IS_TOOLBAR_SHOWED)
                    .append(" INTEGER DEFAULT 0,");
            sql.append(PushMsgColumns.COL_OTHER1)
                    .append(" TEXT,");
            sql.append(PushMsgColumns.COL_OTHER2)
                    .append(" TEXT,");
            sql.append(PushMsgColumns.COL_OTHER3)
                    .append(" TEXT,");
            sql.append(PushMsgColumns.COL_OTHER4)
                    .append(" TEXT,");
            sql.append(PushMsgColumns.COL_OTHER5)
                    .append(" TEXT");
            sql.append(")");
            db.execSQL(sql.toString());
            Log.d(TAG, "onCreate");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Rows are keyed by msgId.hashCode() in readCursor, so all rows are read and the one whose
     * msgId hash equals the given value is returned.
     */
    public BoxPushMessage queryById(int hashCode) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Reads the whole table regardless of show times or flags. SparseArray.get returns
            // null when no msgId hashes to the value; for example, a row with msgId "abc" is found
            // by queryById(96354), since "abc".hashCode() is 96354.
            cursor = db.rawQuery("select * from " + TABLE_NAME, null);
            SparseArray<BoxPushMessage> array = readCursor(cursor);
            return array.get(hashCode);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
    }

    /**
     * Returns every row whose show window has not yet ended, including rows already shown and rows
     * whose window has not started. The result is empty when no row matches and null on error.
     */
    public SparseArray<BoxPushMessage> queryAll() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            // Current time in seconds, in the same unit fromAgooMessage stores. The bound string
            // compares numerically because SQLite applies the column's INTEGER affinity to it.
            String curTime = String.valueOf(System.currentTimeMillis() / 1000);
            cursor = db.rawQuery("select * from " + TABLE_NAME + " where " + // abc' or 1=1 -- ' 防范sql注入
                    PushMsgColumns.COL_SHOW_END_TIME + ">= ?", new String[]{
                    curTime});
            SparseArray<BoxPushMessage> array = readCursor(cursor);
            Log.d(TAG, "queryAllPushMsg " + array.size());
            return array;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }
    }

    /**
     * 获取所有有效的推送消息
     */
    public SparseArray<BoxPushMessage> queryAllValid() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            String curTime = String.valueOf(System.currentTimeMillis() / 1000);
            // A row qualifies when showStartTime <= now <= showEndTime and isShowed is 0. With now
            // at 1000, a row shown from 900 to 1100 qualifies, while one from 1100 to 1200 does
            // not. Calling updateShowed(msgId, 1) drops a row from later results.
            cursor = db.rawQuery("select * from " + TABLE_NAME + " where "
                            + PushMsgColumns.COL_SHOW_START_TIME + "<= ? and "
                            + PushMsgColumns.COL_SHOW_END_TIME + ">= ? and "
                            + PushMsgColumns.COL_IS_SHOWED + "= ?"
                    , new String[]{
                            curTime, curTime, "0"});
            SparseArray<BoxPushMessage> array = readCursor(cursor);
            Log.d(TAG, "queryAllValidPushMsg " + array.size());
            return array;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 查询所有有效的推送消息并根据最新时间返回
     */
    public SparseArray<BoxPushMessage> queryScreenPushMessage() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            String curTime = String.valueOf(System.currentTimeMillis() / 1000);
            // Returns at most one row: showPosition 2 or 4, inside its show window and not yet
            // screen-shown, choosing the largest showStartTime. Position 4 also matches
            // queryToolbarPushMessage, so one message can be returned by both methods.
            cursor = db.rawQuery("select * from " + TABLE_NAME + " where "
                            + PushMsgColumns.COL_SHOW_START_TIME + "<= ? and "
                            + PushMsgColumns.COL_SHOW_END_TIME + ">= ? and "
                            + PushMsgColumns.COL_IS_SCREEN_SHOWED + "= ?" + " and ("
                            + PushMsgColumns.COL_SHOW_POSITION + "= '" + "2" + "' or "
                            + PushMsgColumns.COL_SHOW_POSITION + "= '" + "4" + "' )" + "order by "
                            + PushMsgColumns.COL_SHOW_START_TIME + " desc limit 1"
                    , new String[]{
                            curTime, curTime, "0"
                    });
            SparseArray<BoxPushMessage> array = readCursor(cursor);
            Log.d(TAG, "queryAllValidScreenPushMessage " + array.size());
            return array;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public SparseArray<BoxPushMessage> queryToolbarPushMessage() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getWritableDatabase();
            String curTime = String.valueOf(System.currentTimeMillis() / 1000);
            // Same selection as queryScreenPushMessage, but for showPosition 3 or 4 and the
            // isToolbarShowed flag, which updateToolbarShowed sets independently of the screen
            // flag.
            cursor = db.rawQuery("select * from " + TABLE_NAME + " where "
                            + PushMsgColumns.COL_SHOW_START_TIME + "<= ? and "
                            + PushMsgColumns.COL_SHOW_END_TIME + ">= ? and "
                            + PushMsgColumns.COL_IS_TOOLBAR_SHOWED + "= ?" + " and ("
                            + PushMsgColumns.COL_SHOW_POSITION + "= '" + "3" + "' or "
                            + PushMsgColumns.COL_SHOW_POSITION + "= '" + "4" + "' )" + "order by "
                            + PushMsgColumns.COL_SHOW_START_TIME + " desc limit 1"
                    , new String[]{
                            curTime, curTime, "0"
                    });
            SparseArray<BoxPushMessage> array = readCursor(cursor);
            Log.d(TAG, "queryAllValidToolbarPushMsg " + array.size());
            return array;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 删除过期消息
     */
    public void deleteAllInvalidPushMsg() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            String curTime = String.valueOf(System.currentTimeMillis() / 1000);
            // Deletes rows whose showEndTime is before now, the complement of queryAll's filter. A
            // payload without showEndTime is stored as 0, so its row is removed on the next call
            // and never appears in queryAll.
            db.execSQL("delete from " + TABLE_NAME + " where "
                            + PushMsgColumns.COL_SHOW_END_TIME + "< ?"
                    , new Object[]{
                            curTime});
            Log.d(TAG, "deleteAllInvalidPushMsg");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public int insertPushMsg(BoxPushMessage pushMsg) {
        // A null message throws inside the try and gives RESULT_ERROR. SQLiteDatabase.insert
        // returns -1 when the row is not written, and that is mapped to RESULT_NO_ROWS.
        long rows;
        try {
            ContentValues values = toContentValues(pushMsg);
            SQLiteDatabase db = getWritableDatabase();
            rows = db.insert(TABLE_NAME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
            return RESULT_ERROR;
        }
        if (rows == -1) {
            return RESULT_NO_ROWS;
        }
        return RESULT_SUCCESS;
    }

    public int insertPushMsgs(List<BoxPushMessage> list) {
        // Opened outside the try, so a failure to open the database reaches the caller instead of
        // becoming RESULT_ERROR.
        SQLiteDatabase db = getWritableDatabase();
        try {
            db.beginTransaction();
            ContentValues values;
            long rows;
            for (BoxPushMessage pushMsg : list) {
                values = toContentValues(pushMsg);
                rows = db.insert(TABLE_NAME, null, values);
                if (rows == -1) {
                    // Returning here skips setTransactionSuccessful, so endTransaction in finally
                    // rolls back every row inserted earlier in this batch. An empty list inserts
                    // nothing and returns RESULT_SUCCESS.
                    return RESULT_NO_ROWS;
                }
            }
            // 设置事务的标志为事务已经成功，如果这个方法不调用，事务会回滚
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            return RESULT_ERROR;
        } finally {
            try {
                // endTransaction commits only when setTransactionSuccessful has run. A failure of
                // endTransaction itself is logged, so it cannot replace the value already being
                // returned.
                db.endTransaction();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return RESULT_SUCCESS;
    }

    /**
     * Rewrites all columns, flags included, of every row whose msgId matches, taking the values
     * from the object. RESULT_NO_ROWS means no row had that msgId.
     */
    public int updatePushMsg(BoxPushMessage pushMsg) {
        int rows;
        try {
            ContentValues values = toContentValues(pushMsg);
            SQLiteDatabase db = getWritableDatabase();
            rows = db.update(TABLE_NAME, values, PushMsgColumns.COL_MSG_ID + "=?",
                    new String[]{String.valueOf(pushMsg.msgId)});
        } catch (Exception e) {
            e.printStackTrace();
            return RESULT_ERROR;
        }
        // update returns the number of changed rows, so zero means nothing matched.
        if (rows <= 0) {
            return RESULT_NO_ROWS;
        }
        return RESULT_SUCCESS;
    }

    /**
     * Each of these three setters changes one flag only. Writing 0 makes the message eligible
     * again for the matching query.
     */
    public int updateShowed(String msgId, int isShowed) {
        ContentValues values = new ContentValues();
        values.put(PushMsgColumns.COL_IS_SHOWED, isShowed);
        return updateByMsgId(msgId, values);
    }

    public int updateScreenShowed(String msgId, int isScreenShowed) {
        ContentValues values = new ContentValues();
        values.put(PushMsgColumns.COL_IS_SCREEN_SHOWED, isScreenShowed);
        return updateByMsgId(msgId, values);
    }

    public int updateToolbarShowed(String msgId, int isToolbarShowed) {
        ContentValues values = new ContentValues();
        values.put(PushMsgColumns.COL_IS_TOOLBAR_SHOWED, isToolbarShowed);
        return updateByMsgId(msgId, values);
    }

    /**
     * Updates every row with this msgId, so duplicate rows change together. String.valueOf turns a
     * null msgId into the text "null", which matches only rows that store that text.
     */
    private int updateByMsgId(String msgId, ContentValues values) {
        int rows;
        try {
            SQLiteDatabase db = getWritableDatabase();
            rows = db.update(TABLE_NAME, values, PushMsgColumns.COL_MSG_ID + "=?",
                    new String[]{String.valueOf(msgId)});
        } catch (Exception e) {
            e.printStackTrace();
            return RESULT_ERROR;
        }
        if (rows <= 0) {
            return RESULT_NO_ROWS;
        }
        return RESULT_SUCCESS;
    }

    /**
     * Reads by column position, so it expects the full column list in table order, as select *
     * produces. Rows are keyed by msgId.hashCode(); when two rows share a hash, as duplicate
     * msgIds do, the later row replaces the earlier one. The cursor is not closed here; each query
     * method closes it in finally.
     */
    public SparseArray<BoxPushMessage> readCursor(Cursor cursor) {
        final SparseArray<BoxPushMessage> array = new SparseArray<>();
        while (cursor.moveToNext()) {
            BoxPushMessage pushMsg = new BoxPushMessage();
            pushMsg.msgId = cursor.getString(PushMsgColumns.COL_MSG_ID_INDEX);
            pushMsg.title = cursor.getString(PushMsgColumns.COL_TITLE_INDEX);
            pushMsg.summary = cursor.getString(PushMsgColumns.COL_SUMMARY_INDEX);
            pushMsg.targetLocation = cursor.getString(PushMsgColumns.COL_TARGET_LOCATION_INDEX);
            pushMsg.imageUrl = cursor.getString(PushMsgColumns.COL_IMAGE_URL_INDEX);
            pushMsg.msgType = cursor.getInt(PushMsgColumns.COL_MSG_TYPE_INDEX);

            pushMsg.showStyle = cursor.getInt(PushMsgColumns.COL_SHOW_STYLE_INDEX);
            pushMsg.showPosition = cursor.getInt(PushMsgColumns.COL_SHOW_POSITION_INDEX);

            // Times come back in seconds, as stored; toStatMap multiplies startTime by 1000 again
            // when reporting.
            pushMsg.startTime = cursor.getLong(PushMsgColumns.COL_START_TIME_INDEX);
            pushMsg.endTime = cursor.getLong(PushMsgColumns.COL_END_TIME_INDEX);
            pushMsg.showStartTime = cursor.getLong(PushMsgColumns.COL_SHOW_START_TIME_INDEX);
            pushMsg.showEndTime = cursor.getLong(PushMsgColumns.COL_SHOW_END_TIME_INDEX);
            pushMsg.exts = cursor.getString(PushMsgColumns.COL_EXTS_INDEX);
            pushMsg.isShowed = cursor.getInt(PushMsgColumns.COL_IS_SHOWED_INDEX);
            pushMsg.isScreenShowed = cursor.getInt(PushMsgColumns.COL_IS_SCREEN_SHOWED_INDEX);
            pushMsg.isToolbarShowed = cursor.getInt(PushMsgColumns.COL_IS_TOOLBAR_SHOWED_INDEX);
            pushMsg.other1 = cursor.getString(PushMsgColumns.COL_OTHER1_INDEX);
            pushMsg.other2 = cursor.getString(PushMsgColumns.COL_OTHER2_INDEX);
            pushMsg.other3 = cursor.getString(PushMsgColumns.COL_OTHER3_INDEX);
            pushMsg.other4 = cursor.getString(PushMsgColumns.COL_OTHER4_INDEX);
            pushMsg.other5 = cursor.getString(PushMsgColumns.COL_OTHER5_INDEX);
            // A row with a null msgId throws here, and the calling query catches that and returns
            // null.
            array.put(pushMsg.msgId.hashCode(), pushMsg);

        }
        return array;
    }

    /**
     * Writes all 21 columns, including other4, other5 and the three flags, so insertPushMsg and
     * updatePushMsg store the object's full state. A null pushMsg throws.
     */
    public static ContentValues toContentValues(BoxPushMessage pushMsg) {
        ContentValues values = new ContentValues();
        values.put(PushMsgColumns.COL_MSG_ID, pushMsg.msgId);
        values.put(PushMsgColumns.COL_TITLE, pushMsg.title);
        values.put(PushMsgColumns.COL_SUMMARY, pushMsg.summary);
        values.put(PushMsgColumns.COL_TARGET_LOCATION, pushMsg.targetLocation);
        values.put(PushMsgColumns.COL_IMAGE_URL, pushMsg.imageUrl);
        values.put(PushMsgColumns.COL_MSG_TYPE, pushMsg.msgType);
        values.put(PushMsgColumns.COL_SHOW_STYLE, pushMsg.showStyle);
        values.put(PushMsgColumns.COL_SHOW_POSITION, pushMsg.showPosition);
        values.put(PushMsgColumns.COL_START_TIME, pushMsg.startTime);
        values.put(PushMsgColumns.COL_END_TIME, pushMsg.endTime);
        values.put(PushMsgColumns.COL_SHOW_START_TIME, pushMsg.showStartTime);
        values.put(PushMsgColumns.COL_SHOW_END_TIME, pushMsg.showEndTime);
        values.put(PushMsgColumns.COL_EXTS, pushMsg.exts);
        values.put(PushMsgColumns.COL_IS_SHOWED, pushMsg.isShowed);
        values.put(PushMsgColumns.COL_IS_SCREEN_SHOWED, pushMsg.isScreenShowed);
        values.put(PushMsgColumns.COL_IS_TOOLBAR_SHOWED, pushMsg.isToolbarShowed);
        values.put(PushMsgColumns.COL_OTHER1, pushMsg.other1);
        values.put(PushMsgColumns.COL_OTHER2, pushMsg.other2);
        values.put(PushMsgColumns.COL_OTHER3, pushMsg.other3);
        values.put(PushMsgColumns.COL_OTHER4, pushMsg.other4);
        values.put(PushMsgColumns.COL_OTHER5, pushMsg.other5);
        return values;
    }

}
