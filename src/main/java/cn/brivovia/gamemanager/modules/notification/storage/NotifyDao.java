/*
 * Reads and deletes rows of the net_game_notification table through the app's database helper.
 * Every query selects all columns and fills a NetGameNotificationInfo by column position, so the
 * fifteen reads must follow the table's column order. Queries close their cursor in a finally
 * block. On any exception they log it and return what they have so far: an empty or partial list,
 * or null for single lookups. Deletes return the affected row count, or 0 after logging an error.
 */
package cn.brivovia.gamemanager.modules.notification.storage;

import android.database.Cursor;

import cn.brivovia.gamemanager.business.common.storage.db.AppDatabaseHelper;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.db.BaseDao;

import java.util.ArrayList;
import java.util.List;

public class NotifyDao extends BaseDao {

    public static final String TABLE_NAME = "net_game_notification";

    /**
     * Same value that deleteNonLocal passes for alarm_type.
     */
    public static final int TYPE_DEFAULT = 0; // 默认行为

    /**
     * Private, so instances can only be created inside this class.
     */
    private NotifyDao() {
        super(AppDatabaseHelper.getInstance(GlobalContext.getInstance().getApplication()));
    }

    /**
     * Rows are read from moveToFirst until isAfterLast. A null selection returns the whole table,
     * and a null orderBy leaves row order to SQLite.
     */
    public List<NetGameNotificationInfo> queryList(String selection, String[] selectionArgs, String orderBy) {
        Cursor cursor = null;
        List<NetGameNotificationInfo> list = new ArrayList<NetGameNotificationInfo>();
        try {
            cursor = getReadableDatabase().query(TABLE_NAME, null,
                    selection,
                    selectionArgs, null, null, orderBy);
            // A false moveToFirst means no rows, so the list is returned empty.
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    NetGameNotificationInfo item = new NetGameNotificationInfo();
                    int i = 0;
                    // Index 0 is the row id. The same 0-to-14 positional mapping is repeated in
                    // querySingle, queryByTarget and queryAll, so a column change must be made in
                    // all four.
                    item.rowId = cursor.getInt(i++);
                    item.gameId = cursor.getInt(i++);
                    item.targetId = cursor.getLong(i++);
                    item.alarmType = cursor.getInt(i++);
                    item.imageUrl = cursor.getString(i++);
                    item.jumpUrl = cursor.getString(i++);
                    item.giftTime = cursor.getLong(i++);
                    item.iconUrl = cursor.getString(i++);
                    item.status = cursor.getInt(i++);
                    item.createTime = cursor.getLong(i++);
                    item.updateTime = cursor.getLong(i++);
                    item.title = cursor.getString(i++);
                    item.content = cursor.getString(i++);
                    item.priority = cursor.getInt(i++);
                    item.extra = cursor.getString(i++);
                    list.add(item);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            NgLog.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public List<NetGameNotificationInfo> queryByGameAndType(int gameId, int type) {
        // Example: gameId 12 and type 0 select rows with game_id 12 and alarm_type 0, in no fixed
        // order.
        return queryList(" game_id=? and alarm_type=? ", new String[]{String.valueOf(gameId), String.valueOf(type)}, null);
    }

    public NetGameNotificationInfo queryById(int rowId) {
        return querySingle("_id=?", new String[]{String.valueOf(rowId)});
    }

    /**
     * Maps only the first matching row and ignores the rest. No match or an error returns null.
     */
    private NetGameNotificationInfo querySingle(String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(TABLE_NAME, null, selection,
                    selectionArgs, null, null, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isAfterLast()) {
                NetGameNotificationInfo item = new NetGameNotificationInfo();
                int i = 0;
                item.rowId = cursor.getInt(i++);
                item.gameId = cursor.getInt(i++);
                item.targetId = cursor.getLong(i++);
                item.alarmType = cursor.getInt(i++);
                item.imageUrl = cursor.getString(i++);
                item.jumpUrl = cursor.getString(i++);
                item.giftTime = cursor.getLong(i++);
                item.iconUrl = cursor.getString(i++);
                item.status = cursor.getInt(i++);
                item.createTime = cursor.getLong(i++);
                item.updateTime = cursor.getLong(i++);
                item.title = cursor.getString(i++);
                item.content = cursor.getString(i++);
                item.priority = cursor.getInt(i++);
                item.extra = cursor.getString(i++);
                return item;
            }
        } catch (Exception e) {
            NgLog.error(e);
        } finally {
            // The finally block closes the cursor on the early return as well as on error.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 按目标id和类型删除数据
     */
    public int deleteByTargetAndType(long resourceId, int typeLocal) {
        try {
            // Returns the number of rows removed. target_id is matched against resourceId and
            // alarm_type against typeLocal.
            return getWritableDatabase().delete(TABLE_NAME, "target_id=? and alarm_type=?",
                    new String[]{String.valueOf(resourceId), String.valueOf(typeLocal)});
        } catch (Exception e) {
            NgLog.error(e);
            // A logged failure also returns 0, so callers cannot tell a miss from an error.
            return 0;
        }
    }

    /**
     * 按游戏id和类型删除数据
     */
    public int deleteByGameAndType(int gameId, int type) {
        try {
            // Same pattern as deleteByTargetAndType but keyed by game_id. Example: gameId 7 and
            // type 0 remove that game's default-type rows.
            return getWritableDatabase().delete(TABLE_NAME, "game_id=? and alarm_type=?",
                    new String[]{String.valueOf(gameId), String.valueOf(type)}
            );
        } catch (Exception e) {
            NgLog.error(e);
            return 0;
        }
    }

    /**
     * 按id删除数据
     */
    public int deleteById(int id) {
        try {
            return getWritableDatabase().delete(TABLE_NAME, "_id=?",
                    new String[]{String.valueOf(id)}
            );
        } catch (Exception e) {
            NgLog.error(e);
            return 0;
        }
    }


    /**
     * 删除uc_id不为0且alarm_type为0的数据
     */
    public int deleteNonLocal() {
        try {
            // Both arguments are the string "0", so alarm_type here equals TYPE_DEFAULT.
            return getWritableDatabase().delete(TABLE_NAME, "uc_id!=? and alarm_type=?",
                    new String[]{String.valueOf(0), String.valueOf(0)});
        } catch (Exception e) {
            NgLog.error(e);
            return 0;
        }
    }

    /**
     * Removes every row with this target id, whatever its alarm type. execSQL reports no count, so
     * this returns 0 whether or not rows were deleted.
     */
    public int deleteByTarget(long targetId) {
        try {
            getWritableDatabase().execSQL("delete from " + TABLE_NAME + " where target_id=" + targetId);
        } catch (Exception e) {
            NgLog.error(e);
            // The error is both logged and printed, and the method still returns 0.
            e.printStackTrace();
        }
        return 0;
    }

    public NetGameNotificationInfo queryByTarget(long targetId) {
        Cursor cursor = null;
        try {
            // Uses raw SQL with the numeric id inlined and, like querySingle, maps only the first
            // row. Returns null on no match or error.
            cursor = getReadableDatabase().rawQuery(
                    "SELECT * FROM " + TABLE_NAME + " where target_id=" + targetId, null
            );
            if (cursor != null && cursor.moveToFirst()) {
                if (!cursor.isAfterLast()) {
                    NetGameNotificationInfo item = new NetGameNotificationInfo();
                    int i = 0;
                    item.rowId = cursor.getInt(i++);
                    item.gameId = cursor.getInt(i++);
                    item.targetId = cursor.getLong(i++);
                    item.alarmType = cursor.getInt(i++);
                    item.imageUrl = cursor.getString(i++);
                    item.jumpUrl = cursor.getString(i++);
                    item.giftTime = cursor.getLong(i++);
                    item.iconUrl = cursor.getString(i++);
                    item.status = cursor.getInt(i++);
                    item.createTime = cursor.getLong(i++);
                    item.updateTime = cursor.getLong(i++);
                    item.title = cursor.getString(i++);
                    item.content = cursor.getString(i++);
                    item.priority = cursor.getInt(i++);
                    item.extra = cursor.getString(i++);
                    return item;
                }
            }
        } catch (Exception e) {
            NgLog.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns every row in SQLite's order with no filter. An empty table gives an empty list, not
     * null.
     */
    public List<NetGameNotificationInfo> queryAll() {
        Cursor cursor = null;
        List<NetGameNotificationInfo> list = new ArrayList<NetGameNotificationInfo>();
        try {
            cursor = getReadableDatabase().rawQuery(
                    "SELECT * FROM " + TABLE_NAME, null
            );
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    NetGameNotificationInfo item = new NetGameNotificationInfo();
                    int i = 0;
                    item.rowId = cursor.getInt(i++);
                    item.gameId = cursor.getInt(i++);
                    item.targetId = cursor.getLong(i++);
                    item.alarmType = cursor.getInt(i++);
                    item.imageUrl = cursor.getString(i++);
                    item.jumpUrl = cursor.getString(i++);
                    item.giftTime = cursor.getLong(i++);
                    item.iconUrl = cursor.getString(i++);
                    item.status = cursor.getInt(i++);
                    item.createTime = cursor.getLong(i++);
                    item.updateTime = cursor.getLong(i++);
                    item.title = cursor.getString(i++);
                    item.content = cursor.getString(i++);
                    item.priority = cursor.getInt(i++);
                    item.extra = cursor.getString(i++);
                    list.add(item);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            NgLog.error(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

}
