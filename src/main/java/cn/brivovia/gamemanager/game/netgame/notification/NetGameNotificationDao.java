/*
 * Reads and deletes rows of the net_game_notification table through the shared database singleton.
 * Each read maps a row into a NetGameKeys by fixed column positions 0 to 14, so the table's column
 * order must match that mapping. Each method catches any exception, logs it through StatLogger,
 * and returns an empty or partial list, null or 0 instead of throwing. Each cursor is closed in a
 * finally block, including on the return paths. The helper calls queryAll and deleteByTargetId
 * when it reschedules alarms.
 */
package cn.brivovia.gamemanager.game.netgame.notification;

import android.database.Cursor;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.storage.db.BaseDatabase;
import cn.brivovia.library.storage.db.BrivoviaDatabase;
import cn.brivovia.library.stat.log.StatLogger;

import java.util.ArrayList;
import java.util.List;

public class NetGameNotificationDao extends BaseDatabase {
    /**
     * The private constructor binds to the BrivoviaDatabase instance built from the upgraded
     * application, so outside callers get instances some other way, for example through the
     * helper's getDao.
     */
    private NetGameNotificationDao() {
        super(BrivoviaDatabase.getInstance(BrivoViaClientApplication.getUpgradedApplication()));
    }

    /**
     * Returns the rows that match selection str, with its ? placeholders filled in order from
     * strArr; a null selection returns every row. An empty list can mean either no match or an
     * error.
     */
    public final List<NetGameKeys> queryNotifications(String str, String[] strArr, String str2) {
        ArrayList arrayList = new ArrayList();
        Cursor cursor = null;
        try {
            try {
                // A null column list selects every column in table order, and the reads below
                // depend on that.
                cursor = getReadableDatabase().query("net_game_notification", null, str, strArr, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        NetGameKeys netGameKeys = new NetGameKeys();
                        // Fields are filled by position, not by column name, so adding or
                        // reordering table columns shifts every value that follows.
                        netGameKeys.id = (cursor.getInt(0));
                        netGameKeys.gameId = (cursor.getInt(1));
                        netGameKeys.targetId = (cursor.getLong(2));
                        netGameKeys.alarmType = (cursor.getInt(3));
                        netGameKeys.gameName = (cursor.getString(4));
                        netGameKeys.gameIcon = (cursor.getString(5));
                        netGameKeys.alarmTime = (cursor.getLong(6));
                        netGameKeys.title = (cursor.getString(7));
                        netGameKeys.status = cursor.getInt(8);
                        netGameKeys.startTime = (cursor.getLong(9));
                        netGameKeys.endTime = (cursor.getLong(10));
                        netGameKeys.content = (cursor.getString(11));
                        netGameKeys.url = (cursor.getString(12));
                        netGameKeys.loginType = (cursor.getInt(13));
                        netGameKeys.extra = (cursor.getString(14));
                        arrayList.add(netGameKeys);
                        // Advancing the cursor before the isAfterLast check ends the loop after
                        // the last row.
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                // The error is logged and swallowed; any rows read before the failure stay in the
                // returned list.
                StatLogger.error(e);
            }
            return arrayList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns only the first matching row and ignores any further matches. Null means no match, a
     * null cursor, or an error that was logged.
     */
    public NetGameKeys queryNotification(String str, String[] strArr) {
        Cursor cursor = null;
        try {
            try {
                cursor = getReadableDatabase().query("net_game_notification", null, str, strArr, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                        NetGameKeys netGameKeys = new NetGameKeys();
                        netGameKeys.id = (cursor.getInt(0));
                        netGameKeys.gameId = (cursor.getInt(1));
                        netGameKeys.targetId = (cursor.getLong(2));
                        netGameKeys.alarmType = (cursor.getInt(3));
                        netGameKeys.gameName = (cursor.getString(4));
                        netGameKeys.gameIcon = (cursor.getString(5));
                        netGameKeys.alarmTime = (cursor.getLong(6));
                        netGameKeys.title = (cursor.getString(7));
                        netGameKeys.status = cursor.getInt(8);
                        netGameKeys.startTime = (cursor.getLong(9));
                        netGameKeys.endTime = (cursor.getLong(10));
                        netGameKeys.content = (cursor.getString(11));
                        netGameKeys.url = (cursor.getString(12));
                        netGameKeys.loginType = (cursor.getInt(13));
                        netGameKeys.extra = (cursor.getString(14));
                        return netGameKeys;
                    }
                }
                return null;
            } catch (Exception e) {
                StatLogger.error(e);
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Deletes using bound parameters and returns the affected row count. For example, targetId 42
     * and alarmType 3 bind as "42" and "3" and remove only rows that match both. Returns 0 on
     * error, which looks the same as no match.
     */
    public final int deleteByTargetAndType(long targetId, int alarmType) {
        try {
            return getWritableDatabase().delete("net_game_notification", "target_id=? and alarm_type=?", new String[]{String.valueOf(targetId), String.valueOf(alarmType)});
        } catch (Exception e) {
            StatLogger.error(e);
            return 0;
        }
    }

    /**
     * Same as the target variant but keyed on game_id. A game that has several alarm types loses
     * only the rows of the given type.
     */
    public final int deleteByGameAndType(int gameId, int alarmType) {
        try {
            return getWritableDatabase().delete("net_game_notification", "game_id=? and alarm_type=?", new String[]{String.valueOf(gameId), String.valueOf(alarmType)});
        } catch (Exception e) {
            StatLogger.error(e);
            return 0;
        }
    }

    /**
     * Removes the row whose _id matches. That is the same id the helper uses as the notification
     * id and intent extra.
     */
    public final int deleteById(int id) {
        try {
            return getWritableDatabase().delete("net_game_notification", "_id=?", new String[]{String.valueOf(id)});
        } catch (Exception e) {
            StatLogger.error(e);
            return 0;
        }
    }

    /**
     * execSQL reports no row count, so this returns 0 whether or not rows were removed, and
     * callers cannot use the result to tell. The long id is concatenated into the SQL text; for
     * example, targetId 100 gives "where target_id=100".
     */
    public final int deleteByTargetId(long targetId) {
        try {
            getWritableDatabase().execSQL("delete from net_game_notification where target_id=" + targetId);
            return 0;
        } catch (Exception e) {
            StatLogger.error(e);
            return 0;
        }
    }

    /**
     * Raw SELECT * filtered on target_id. Returns the first row in the order the database yields
     * them, or null on no match or error.
     */
    public final NetGameKeys findByTargetId(long targetId) {
        Cursor cursor = null;
        try {
            try {
                // SELECT * returns columns in table order, which the position-based reads below
                // rely on.
                cursor = getReadableDatabase().rawQuery("SELECT * FROM net_game_notification where target_id=" + targetId, null);
                if (cursor != null) {
                    if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                        NetGameKeys netGameKeys = new NetGameKeys();
                        netGameKeys.id = (cursor.getInt(0));
                        netGameKeys.gameId = (cursor.getInt(1));
                        netGameKeys.targetId = (cursor.getLong(2));
                        netGameKeys.alarmType = (cursor.getInt(3));
                        netGameKeys.gameName = (cursor.getString(4));
                        netGameKeys.gameIcon = (cursor.getString(5));
                        netGameKeys.alarmTime = (cursor.getLong(6));
                        netGameKeys.title = (cursor.getString(7));
                        netGameKeys.status = cursor.getInt(8);
                        netGameKeys.startTime = (cursor.getLong(9));
                        netGameKeys.endTime = (cursor.getLong(10));
                        netGameKeys.content = (cursor.getString(11));
                        netGameKeys.url = (cursor.getString(12));
                        netGameKeys.loginType = (cursor.getInt(13));
                        netGameKeys.extra = (cursor.getString(14));
                        return netGameKeys;
                    }
                }
                return null;
            } catch (Exception e) {
                StatLogger.error(e);
                return null;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Loads the whole table with no filter. The helper calls this first in scheduleAlarms and
     * works from the returned snapshot.
     */
    public final List<NetGameKeys> queryAll() {
        ArrayList arrayList = new ArrayList();
        Cursor cursor = null;
        try {
            try {
                cursor = getReadableDatabase().rawQuery("SELECT * FROM net_game_notification", null);
                if (cursor != null && cursor.moveToFirst()) {
                    while (!cursor.isAfterLast()) {
                        NetGameKeys netGameKeys = new NetGameKeys();
                        netGameKeys.id = (cursor.getInt(0));
                        netGameKeys.gameId = (cursor.getInt(1));
                        netGameKeys.targetId = (cursor.getLong(2));
                        netGameKeys.alarmType = (cursor.getInt(3));
                        netGameKeys.gameName = (cursor.getString(4));
                        netGameKeys.gameIcon = (cursor.getString(5));
                        netGameKeys.alarmTime = (cursor.getLong(6));
                        netGameKeys.title = (cursor.getString(7));
                        netGameKeys.status = cursor.getInt(8);
                        netGameKeys.startTime = (cursor.getLong(9));
                        netGameKeys.endTime = (cursor.getLong(10));
                        netGameKeys.content = (cursor.getString(11));
                        netGameKeys.url = (cursor.getString(12));
                        netGameKeys.loginType = (cursor.getInt(13));
                        netGameKeys.extra = (cursor.getString(14));
                        arrayList.add(netGameKeys);
                        cursor.moveToNext();
                    }
                }
            } catch (Exception e) {
                // Errors are logged, and whatever rows were read so far are still returned.
                StatLogger.error(e);
            }
            return arrayList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
