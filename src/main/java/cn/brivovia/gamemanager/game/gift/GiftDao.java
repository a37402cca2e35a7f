/*
 * Reads and writes gift records in the my_gifts table of the app's shared SQLite helper, turning
 * each row into a MyGiftInfo. Both read paths run a query with no column list and map columns 0 to
 * 14 by position into the fifteen-argument MyGiftInfo constructor, so the table's column order
 * must match that argument order. queryAll goes through queryList, and queryById and queryByGiftId
 * go through queryFirst; insert and deleteByGiftId open a writable database. Every method catches
 * exceptions, logs them and returns an empty list, null, -1 or 0 instead of throwing.
 */
package cn.brivovia.gamemanager.game.gift;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.brivovia.gamemanager.business.common.storage.db.AppDatabaseHelper;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.storage.db.BaseDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Gift Database access 数据库操作类
 */
public class GiftDao extends BaseDatabase {
    public static final String TABLE_NAME = "my_gifts";

    /**
     * The constructor is private, so only code inside this class can create an instance; it binds
     * the DAO to the helper built from the application context.
     */
    private GiftDao() {
        super(AppDatabaseHelper.getInstance(GlobalContext.getInstance().getApplication()));
    }

    /**
     * 查询所有礼包信息
     */
    public List<MyGiftInfo> queryAll() {
        // A null selection returns every row, in the expired DESC, _id DESC order that queryList
        // applies.
        return queryList(null, null);
    }

    /**
     * 查询指定ID的礼包信息
     */
    public MyGiftInfo queryById(int id) {
        // No order is passed, so if several rows matched, SQLite decides which comes first; the
        // result is null when nothing matches or the query fails.
        return queryFirst("_id=?", new String[]{String.valueOf(id)}, null);
    }

    private List<MyGiftInfo> queryList(String selection, String[] selectionArgs) {
        List<MyGiftInfo> result = new ArrayList<>();
        Cursor cursor = null;
        try {
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            // A null column list selects all columns in table order, which the index-based reads
            // below depend on. As a sorting example, rows (expired 1, _id 3), (expired 0, _id 5)
            // and (expired 1, _id 7) come back as 7, 3, 5.
            cursor = sqLiteDatabase.query(TABLE_NAME, null, selection, selectionArgs, null, null, "expired DESC, _id DESC");
            if (cursor != null && cursor.moveToFirst()) {
                MyGiftInfo giftInfo;
                while (!cursor.isAfterLast()) {
                    giftInfo = new MyGiftInfo(
                            cursor.getInt(0),
                            cursor.getLong(1),
                            cursor.getInt(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getInt(5),
                            cursor.getInt(6),
                            cursor.getInt(7),
                            cursor.getString(8),
                            cursor.getString(9),
                            cursor.getString(10),
                            cursor.getString(11),
                            cursor.getInt(12),
                            cursor.getLong(13),
                            cursor.getLong(14)
                    );

                    result.add(giftInfo);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // On failure the rows read so far are still returned, so callers get a partial or
            // empty list but never null.
            NgLog.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 查询指定giftId的礼包信息
     */
    public MyGiftInfo queryByGiftId(long giftId) {
        // A gift_id can match several rows; this ordering makes the first one the row with the
        // highest expired value and, among those, the largest _id.
        return queryFirst("gift_id=?", new String[]{String.valueOf(giftId)}, "expired DESC, _id DESC");
    }

    private MyGiftInfo queryFirst(String selection, String[] selectionArgs, String orderBy) {
        Cursor cursor = null;
        try {
            SQLiteDatabase sqLiteDatabase = getReadableDatabase();
            cursor = sqLiteDatabase
                    .query(TABLE_NAME, null, selection,
                            selectionArgs, null, null, orderBy);
            if (cursor != null && cursor.moveToFirst()) {
                if (!cursor.isAfterLast()) {
                    // Only the first row is mapped; the return still passes through finally, so
                    // the cursor is closed before the object reaches the caller.
                    return new MyGiftInfo(
                            cursor.getInt(0),
                            cursor.getLong(1),
                            cursor.getInt(2),
                            cursor.getString(3),
                            cursor.getString(4),
                            cursor.getInt(5),
                            cursor.getInt(6),
                            cursor.getInt(7),
                            cursor.getString(8),
                            cursor.getString(9),
                            cursor.getString(10),
                            cursor.getString(11),
                            cursor.getInt(12),
                            cursor.getLong(13),
                            cursor.getLong(14)
                    );
                }
            }
        } catch (Exception e) {
            NgLog.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached when no row matches or an exception was logged, so callers must handle null.
        return null;
    }

    /**
     * 插入礼包数据
     */
    public long insert(MyGiftInfo myGiftInfo) {
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();

            // _id is not put, so its value comes from the table definition; codePairs and the
            // fields not listed here, such as ucId, timestamp and type, are not stored.
            ContentValues contentValues = new ContentValues();
            contentValues.put("gift_id", myGiftInfo.giftId);
            contentValues.put("game_id", myGiftInfo.gameId);
            contentValues.put("package_name", myGiftInfo.packageName);
            contentValues.put("gift_code", myGiftInfo.giftCode);
            contentValues.put("pickup_type", myGiftInfo.pickupType);
            contentValues.put("is_transfer", myGiftInfo.isTransfer);
            contentValues.put("is_multi", myGiftInfo.isMulti);
            contentValues.put("title", myGiftInfo.title);
            contentValues.put("summary", myGiftInfo.summary);
            contentValues.put("icon_url", myGiftInfo.iconUrl);
            contentValues.put("icon_dest_path", myGiftInfo.iconDestPath);
            contentValues.put("expired", myGiftInfo.expired);
            contentValues.put("valid_time_begin", myGiftInfo.validTimeBegin);
            contentValues.put("valid_time_end", myGiftInfo.validTimeEnd);

            // SQLiteDatabase.insert returns the new row ID or -1 on error, and the catch below
            // also returns -1, so callers can test one value for failure.
            long ret = sqLiteDatabase.insert(TABLE_NAME, null, contentValues);
            NgLog.debug((Object) "%s result: %d", new Object[]{"Gift#", ret});
            return ret;
        } catch (Exception e) {
            NgLog.error(e);
            return -1;
        }
    }

    /**
     * 根据礼包ID删除领取类型为1的礼包数据
     */
    public int deleteByGiftId(long giftId) {
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();

            // Only rows with pickup_type 1 are removed; if a gift_id's rows all have another
            // pickup_type, nothing is deleted and the method returns 0.
            String where = "pickup_type=? AND gift_id=?";
            String[] whereArgs = new String[2];
            whereArgs[0] = String.valueOf(1);
            whereArgs[1] = String.valueOf(giftId);
            // Returns the number of rows removed; an exception also yields 0, so 0 does not
            // distinguish a failure from no match.
            int ret = sqLiteDatabase.delete(TABLE_NAME, where, whereArgs);
            NgLog.debug((Object) "%s result: %d", new Object[]{"Gift#", ret});
            return ret;
        } catch (Exception e) {
            NgLog.error(e);
            return 0;
        }
    }
}
