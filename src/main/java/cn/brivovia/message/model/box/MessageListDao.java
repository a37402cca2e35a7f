/*
 * Keeps each user's box messages in one SQLite table and reads them back through a single shared
 * instance built on MessageDbHelper. Every message becomes a row keyed by user id and message id:
 * display type, read status, time, weight (in the EXT_1 column) and sorted expire time (as text in
 * EXT_2) each get their own column, and the whole object is stored as fastjson text. Reads rebuild
 * the object from that JSON and then overwrite read status, weight and expire time from the
 * columns, so later column updates take precedence over the stored JSON. Each database method
 * first checks that it is not on the main thread. Query errors are logged, and the caller gets an
 * empty list or null instead of an exception.
 */
package cn.brivovia.message.model.box;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.ucwrap.util.ThreadAssert;
import cn.brivovia.library.agoo.stat.AgooStatReporter;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.storage.db.BaseDao;
import cn.brivovia.message.model.pojo.bo.BoxMessage;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

public class MessageListDao extends BaseDao {
    /**
     * Declared volatile so the double-checked locking in getInstance never hands out a partly
     * constructed instance to another thread.
     */
    private static volatile MessageListDao sInstance;

    /**
     * Checks for the instance once without the lock and again inside it, so only the first calls
     * pay for synchronization and only one instance is ever created.
     */
    public static MessageListDao getInstance() {
        if (sInstance == null) {
            synchronized (MessageListDao.class) {
                if (sInstance == null) {
                    sInstance = new MessageListDao();
                }
            }
        }
        return sInstance;
    }

    private MessageListDao() {
        super(MessageDbHelper.getInstance());
    }


    /**
     * Every public database method calls this first, so misuse from the main thread fails right
     * away instead of blocking the UI.
     */
    private void assertNotOnUiThread() {
        ThreadAssert.assertNotMainThread("Cannot operate the database on the UI thread");
    }

    /**
     * 查询已保存消息列表中的已读msdId
     */
    public List<String> queryReadMessageIds(int ucId, String msgIds) {
        // Returns only the ids from msgIds that this user already has stored with read status 1;
        // for example, if "a,b,c" is passed and only b is stored as read, the result is [b].
        assertNotOnUiThread();

        List<String> readMsgIdList = new ArrayList<>();
        if (TextUtils.isEmpty(msgIds)) {
            return readMsgIdList;
        }

        // The ids are bound as arguments rather than pasted into the SQL, so quotes inside an id
        // cannot change the statement.
        String[] idArgs = splitIdList(msgIds);
        if (idArgs.length == 0) {
            return readMsgIdList;
        }

        // Builds one '?' per id, e.g. three ids give "?,?,?", so the count of placeholders matches
        // idArgs exactly as rawQuery requires.
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < idArgs.length; i++) {
            if (i > 0) {
                placeholders.append(',');
            }
            placeholders.append('?');
        }

        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            String sql = "SELECT " + MessageDbColumns.COLUMN_MSG_ID + " FROM "
                + MessageDbColumns.TABLE_MESSAGE_LIST + " WHERE " + MessageDbColumns.COLUMN_UC_ID + "=" + ucId
                + " AND " + MessageDbColumns.COLUMN_READ_STATUS + "=1"
                + " AND " + MessageDbColumns.COLUMN_MSG_ID + " IN (" + placeholders + " )";
            NgLog.d("MBMessageListDao getMessageListReadStatus sql query >> " + sql);
            cursor = db.rawQuery(sql, idArgs);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    readMsgIdList.add(cursor.getString(0));
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // On any error the ids collected so far, possibly none, are returned, and the cursor
            // is still closed in finally.
            NgLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return readMsgIdList;
    }

    /**
     * Splits on commas, trims each part, and strips one pair of matching single or double quotes
     * while un-doubling escaped quotes; for example "'a''b', \"c\", d,," gives [a'b, c, d], and
     * empty parts such as a bare '' are dropped.
     */
    private static String[] splitIdList(String msgIds) {
        List<String> ids = new ArrayList<>();
        for (String part : msgIds.split(",")) {
            String id = part.trim();
            // Only tokens of two or more characters can carry a quote pair; a lone quote character
            // is kept as the id.
            if (id.length() >= 2) {
                char first = id.charAt(0);
                char last = id.charAt(id.length() - 1);
                if (first == '\'' && last == '\'') {
                    id = id.substring(1, id.length() - 1).replace("''", "'");
                } else if (first == '"' && last == '"') {
                    id = id.substring(1, id.length() - 1).replace("\"\"", "\"");
                }
            }
            if (!id.isEmpty()) {
                ids.add(id);
            }
        }
        return ids.toArray(new String[0]);
    }

    /**
     * Returns every stored message id for the user; saveMessageList uses this list to skip
     * messages that are already saved.
     */
    public List<String> querySavedMessageIds(int ucId) {
        assertNotOnUiThread();

        List<String> list = new ArrayList<>();

        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            String sql = "SELECT " + MessageDbColumns.COLUMN_MSG_ID + " FROM " + MessageDbColumns.TABLE_MESSAGE_LIST +
                " WHERE " + MessageDbColumns.COLUMN_UC_ID + "=" + ucId;
            NgLog.d("MBMessageListDao getSavedMsgIds sql query >> " + sql);
            cursor = db.rawQuery(sql, null);

            if (cursor != null && cursor.moveToFirst()) {
                String msdId;
                while (!cursor.isAfterLast()) {
                    msdId = cursor.getString(0);

                    // Skips an id that is already in the list, so the result holds each id once
                    // even if the table holds it more than once.
                    if (!list.contains(msdId)) {
                        list.add(msdId);
                    }

                    cursor.moveToNext();
                }
            }

        } catch (Exception e) {
            NgLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return list;
    }


    /**
     * Returns false only when the list is null or empty; if every message is skipped as already
     * saved or lacking an id, nothing is written and true is returned.
     */
    public boolean saveMessageList(List<BoxMessage> list, int ucId) {
        assertNotOnUiThread();
        if (list == null || list.size() == 0) {
            return false;
        }

        boolean success = true;
        // The stored ids are read once, before the loop, so two entries with the same new id
        // within one call both pass this check.
        List<String> savedMsdIdList = querySavedMessageIds(ucId);

        List<ContentValues> insertList = new ArrayList<>(list.size());
        List<BoxMessage> willSaveMsgList = new ArrayList<>();
        for (BoxMessage record : list) {
            String msgId = record.getMsgId();
            if (TextUtils.isEmpty(record.getMsgId()) || savedMsdIdList.contains(msgId)) {
                continue;
            }

            ContentValues values = new ContentValues();
            values.put(MessageDbColumns.COLUMN_UC_ID, ucId);
            values.put(MessageDbColumns.COLUMN_DIS_TYPE, record.getDisplayType());
            values.put(MessageDbColumns.COLUMN_READ_STATUS, record.getReadStatus());
            values.put(MessageDbColumns.COLUMN_MSG_TIME, record.getMsgTime());
            values.put(MessageDbColumns.COLUMN_EXT_1, record.getWeight());
            // The expire time is stored as text, and the readers parse it back with Long.valueOf,
            // treating text that cannot be parsed as 0.
            values.put(MessageDbColumns.COLUMN_EXT_2, String.valueOf(record.getSortedExpireTime()));
            values.put(MessageDbColumns.COLUMN_MSG_ID, record.getMsgId());
            // The full object is serialized too; readers rebuild from this JSON and then take read
            // status, weight and expire time from their own columns.
            values.put(MessageDbColumns.COLUMN_CONTENT, JSON.toJSONString(record));

            insertList.add(values);

            willSaveMsgList.add(record);
        }

        NgLog.d("MBMessageListDao addRecordList size=" + insertList.size());

        if (insertList.size() > 0) {
            SQLiteDatabase db = null;
            try {
                db = getWritableDatabase();

                // All inserts run in one transaction: if setTransactionSuccessful is not reached,
                // endTransaction rolls every insert back together.
                db.beginTransaction();
                for (ContentValues value : insertList) {
                    db.insert(MessageDbColumns.TABLE_MESSAGE_LIST, null, value);
                }
                db.setTransactionSuccessful();

            } catch (Exception e) {
                success = false;
            } finally {
                try {
                    // inTransaction is checked because getWritableDatabase can throw before
                    // beginTransaction, leaving no transaction to end.
                    if (db != null && db.inTransaction()) {
                        db.endTransaction();
                    }
                } catch (Exception e) {
                    success = false;

                }
            }

            System.currentTimeMillis();

            // 上报新保存消息的统计
            for (BoxMessage msg : willSaveMsgList) {
                AgooStatReporter.statReceive(msg.buildStatMap());
                AgooStatReporter.statShow(msg.buildStatMap());
            }
        }

        return success;
    }

    /**
     * Wraps a single record in a one-element list so it follows the same duplicate check,
     * transaction and stat reporting as saveMessageList.
     */
    public boolean saveMessage(BoxMessage record, int ucId) {
        assertNotOnUiThread();

        if (record == null) {
            return false;
        }

        List<BoxMessage> recordList = new ArrayList<>(1);
        recordList.add(record);

        return saveMessageList(recordList, ucId);
    }


    /**
     * 更新已读记录
     *
     * @return true--更新成功，false--未更新
     */
    public boolean updateSingleRecordReadStatus(int ucId, int readStatus, String id) {
        // Sets the read status and also resets the weight to 0, so a message marked this way drops
        // out of weight-first ordering.
        assertNotOnUiThread();

        // Opened outside the try, so a failure to open the database reaches the caller instead of
        // returning false.
        SQLiteDatabase db = getWritableDatabase();

        boolean isUpdated = false;
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("UPDATE ").append(MessageDbColumns.TABLE_MESSAGE_LIST);
            builder.append(" SET ").append(MessageDbColumns.COLUMN_READ_STATUS).append("=").append(readStatus);
            builder.append(" , ").append(MessageDbColumns.COLUMN_EXT_1).append("=").append(0);

            builder.append(" WHERE ").append(MessageDbColumns.COLUMN_UC_ID).append("=").append(ucId);
            builder.append(" AND ").append(MessageDbColumns.COLUMN_MSG_ID).append("=?");

            NgLog.d("MBMessageListDao updateSingleRecordReadStatus update sql = " + builder.toString());
            db.execSQL(builder.toString(), new Object[]{id});
            // True means only that execSQL did not throw; it is also true when no row matched the
            // user and id.
            isUpdated = true;
        } catch (Exception e) {
            isUpdated = false;
            NgLog.d(e.toString());
        }

        return isUpdated;
    }


    /**
     * GROUP BY yields each display type once per user; the contains check below keeps the list
     * free of repeats as well.
     */
    public List<Integer> queryDisplayTypeList(int ucId) {
        assertNotOnUiThread();

        List<Integer> displayTypeList = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            String sql = "SELECT " + MessageDbColumns.COLUMN_DIS_TYPE + " FROM "
                + MessageDbColumns.TABLE_MESSAGE_LIST + " WHERE " + MessageDbColumns.COLUMN_UC_ID + "=" + ucId
                + " GROUP BY " + MessageDbColumns.COLUMN_DIS_TYPE;
            NgLog.d("MBMessageListDao getDisplayTypeList sql query >> " + sql);
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                int displayType;
                while (!cursor.isAfterLast()) {
                    displayType = cursor.getInt(0);

                    if (!displayTypeList.contains(displayType)) {
                        displayTypeList.add(displayType);
                    }

                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            NgLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return displayTypeList;
    }



    /**
     * Pages one display type for a user, newest first; with isOrderByWeight the higher weights
     * come first and time breaks ties, and offset 20 with limit 10 returns the 21st to 30th rows.
     */
    public List<BoxMessage> queryRecordsByOffset(int ucId, int displayType, int offset, int limit, boolean isOrderByWeight) {
        assertNotOnUiThread();
        ArrayList<BoxMessage> list = new ArrayList<>();

        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();

            StringBuilder builder = new StringBuilder();
            builder.append("SELECT * FROM ").append(MessageDbColumns.TABLE_MESSAGE_LIST);
            builder.append(" WHERE ").append(MessageDbColumns.COLUMN_UC_ID).append("=").append(ucId);
            builder.append(" AND ").append(MessageDbColumns.COLUMN_DIS_TYPE).append("=").append(displayType);
            builder.append(" ORDER BY ");
            if (isOrderByWeight) {
                builder.append(MessageDbColumns.COLUMN_EXT_1).append(" DESC,");
            }
            builder.append(MessageDbColumns.COLUMN_MSG_TIME).append(" DESC");
            builder.append(" LIMIT ").append(limit).append(" OFFSET ").append(offset);

            NgLog.d("MBMessageListDao getRecordByOffset sql query >> " + builder.toString());
            cursor = db.rawQuery(builder.toString(), null);
            readMessagesFromCursor(list, cursor);
        } catch (Exception e) {
            NgLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        NgLog.d(list.toString());
        return list;
    }

    /**
     * Reads by column position, so it relies on SELECT * giving display type, user id, read
     * status, time, weight, expire time text, message id and JSON, in that order.
     */
    private void readMessagesFromCursor(List<BoxMessage> list, Cursor cursor) throws Exception {
        if (cursor != null && cursor.moveToFirst()) {
            int displayType, readStatus, weight;
            long msgTime;
            String sortedExpireTimeStr, msgId, contentJson;
            while (!cursor.isAfterLast()) {
                displayType = cursor.getInt(0);
                int userCenterId = cursor.getInt(1);
                readStatus = cursor.getInt(2);
                msgTime = cursor.getLong(3);
                weight = cursor.getInt(4);
                sortedExpireTimeStr = cursor.getString(5);
                msgId = cursor.getString(6);
                contentJson = cursor.getString(7);

                // Fields that have their own columns are overwritten after parsing, because
                // updates such as read status or weight clearing touch only the columns and not
                // the JSON.
                BoxMessage record = JSON.parseObject(contentJson, BoxMessage.class);
                record.setReadStatus(readStatus);
                record.setWeight(weight);
                long sortedExpireTime = 0;
                try {
                    // Text that cannot be parsed, such as the string written for a missing value,
                    // leaves the expire time at 0, which clearSortWeightForExpireItems treats as
                    // expired.
                    sortedExpireTime = Long.valueOf(sortedExpireTimeStr);
                } catch (NumberFormatException e) {
                }
                record.setSortedExpireTime(sortedExpireTime);
                list.add(record);

                cursor.moveToNext();
            }
        }
    }


    /**
     * 根据msgTime得到最新的消息
     */
    public BoxMessage queryLatestRecord(int ucId, int displayType) {
        assertNotOnUiThread();

        BoxMessage record = null;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();

            String sql = "SELECT "
                + "*" +
                " FROM " + MessageDbColumns.TABLE_MESSAGE_LIST +
                " WHERE " + MessageDbColumns.COLUMN_UC_ID + "=" + ucId +
                " AND " + MessageDbColumns.COLUMN_DIS_TYPE + "=" + displayType +
                " ORDER BY " + MessageDbColumns.COLUMN_MSG_TIME + " DESC" +
                " LIMIT 1";
            NgLog.d(sql);
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                int readStatus = cursor.getInt(2);
                int weight = cursor.getInt(4);
                String sortedExpireTimeStr = cursor.getString(5);
                String contentJson = cursor.getString(7);

                record = JSON.parseObject(contentJson, BoxMessage.class);
                record.setReadStatus(readStatus);
                record.setWeight(weight);
                long sortedExpireTime = 0;
                try {
                    sortedExpireTime = Long.valueOf(sortedExpireTimeStr);
                } catch (NumberFormatException e) {
                }
                record.setSortedExpireTime(sortedExpireTime);
            }
        } catch (Exception e) {
            NgLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        NgLog.d(record == null ? "null" : record.toString());
        return record;
    }

    /**
     * 删除早于第 maxSize 条最新记录的消息
     */
    public boolean maintainTopData(int ucId, int maxSize) {
        assertNotOnUiThread();

        boolean isDeleteSuccess = false;

        trimOverflow(ucId);

        SQLiteDatabase db = getWritableDatabase();


        Cursor cursor = null;
        try {

            // OFFSET maxSize - 1 picks the time of the maxSize-th newest row; with maxSize 100
            // that is the 100th newest message.
            String selectOldestMsgTime = "SELECT " + MessageDbColumns.COLUMN_MSG_TIME + " FROM " + MessageDbColumns.TABLE_MESSAGE_LIST +
                " WHERE " + MessageDbColumns.COLUMN_UC_ID + "=" + ucId +
                " ORDER BY " + MessageDbColumns.COLUMN_MSG_TIME + " DESC LIMIT 1" + " OFFSET " + (maxSize - 1);

            NgLog.d("MBMessageListDao maintainTopData select sql = " + selectOldestMsgTime);

            cursor = db.rawQuery(selectOldestMsgTime, null);
            long msgTime = 0;
            if (cursor != null && cursor.moveToFirst()) {
                msgTime = cursor.getLong(0);
            }

            NgLog.d("MBMessageListDao maintainTopData oldest msgTime = " + msgTime);

            // A time of 0 means fewer than maxSize rows exist, so nothing is deleted and false is
            // returned.
            if (msgTime > 0) {
                // Only rows strictly older than that time are deleted, so rows sharing the
                // boundary time all survive and the count can stay above maxSize.
                String deleteOutsizeNonTopRecord = "DELETE FROM " + MessageDbColumns.TABLE_MESSAGE_LIST +
                    " WHERE " + MessageDbColumns.COLUMN_MSG_TIME + " < " + msgTime +
                    " AND " + MessageDbColumns.COLUMN_UC_ID + '=' + ucId;
                NgLog.d("MBMessageListDao maintainTopData delete sql = " + deleteOutsizeNonTopRecord);
                db.execSQL(deleteOutsizeNonTopRecord);

                isDeleteSuccess = true;
            }

        } catch (Exception e) {
            NgLog.d(e.toString());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        trimOverflow(ucId);

        return isDeleteSuccess;
    }

    /**
     * 清除已过期或无过期时间的置顶权重
     */
    public boolean clearSortWeightForExpireItems(int ucId, long thresholdTime) {
        assertNotOnUiThread();

        List<BoxMessage> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDatabase();

            String sql = "SELECT * FROM " + MessageDbColumns.TABLE_MESSAGE_LIST +
                " WHERE " + MessageDbColumns.COLUMN_UC_ID + "=" + ucId +
                " AND " + MessageDbColumns.COLUMN_EXT_1 + ">0";
            NgLog.d("MBMessageListDao clearSortWeightForExpireItem sql query >> " + sql);
            cursor = db.rawQuery(sql.toString(), null);
            readMessagesFromCursor(list, cursor);
        } catch (Exception e) {
            NgLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        NgLog.d(list.toString());
        if (list.size() > 0) {
            for (BoxMessage record : list) {
                // Keeps the weight only when the expire time is set and not past; with threshold
                // 1000, expire 1500 is kept, while 500 or 0 is cleared.
                if (record.getSortedExpireTime() >= thresholdTime && record.getSortedExpireTime() != 0) {
                    continue;
                }

                clearSingleRecordSortedWeight(ucId, record.getMsgId());
            }
        }

        return true;
    }


    /**
     * 重置置顶权重
     *
     * @return true--更新成功，false--未更新
     */
    public boolean clearSingleRecordSortedWeight(int ucId, String id) {
        assertNotOnUiThread();

        // Opened outside the try, so an open failure is thrown to the caller rather than turned
        // into false.
        SQLiteDatabase db = getWritableDatabase();

        boolean isUpdated = false;
        try {
            StringBuilder builder = new StringBuilder();
            builder.append("UPDATE ").append(MessageDbColumns.TABLE_MESSAGE_LIST);
            builder.append(" SET ").append(MessageDbColumns.COLUMN_EXT_1).append("=").append(0);
            builder.append(" , ").append(MessageDbColumns.COLUMN_EXT_2).append("=").append(0);

            builder.append(" WHERE ").append(MessageDbColumns.COLUMN_UC_ID).append("=").append(ucId);
            builder.append(" AND ").append(MessageDbColumns.COLUMN_MSG_ID).append("=?");

            NgLog.d("MBMessageListDao clearSingleRecordSortedWeight update sql = " + builder.toString());
            db.execSQL(builder.toString(), new Object[]{id});
            isUpdated = true;
        } catch (Exception e) {
            isUpdated = false;
            NgLog.d(e.toString());
        }

        return isUpdated;
    }

    // 当前不做任何处理
    private void trimOverflow(int userCenterId) {
    }
}
