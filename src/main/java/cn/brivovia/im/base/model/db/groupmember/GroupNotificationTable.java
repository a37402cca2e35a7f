/*
 * Stores group notifications per account ucid and reads them back as GroupNotification objects.
 * upsertNotification is the single write path behind both save methods. It may look up an existing
 * row by ucid, group_id, type and, optionally, user_id, and then either rewrites that row or
 * inserts a new one. In both cases it marks the row as new and writes the row id back into the
 * notification. clearNewRecordFlags resets that mark on every row, and updateState edits a row by
 * the id obtained this way. listNotifications and queryNotification share readNotification, which
 * reads by fixed column positions, so their SELECT lists must keep the same order.
 */
package cn.brivovia.im.base.model.db.groupmember;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import cn.brivovia.gamemanager.business.common.storage.db.DatabaseProxy;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.modules.im.biz.pojo.GroupNotification;

import java.util.ArrayList;
import java.util.List;

/**
 * 群通知表
 */
public class GroupNotificationTable extends TableDao {
    public static final String TABLE_NAME = "group_notification";

    /** 创建群通知表 */
    public static final int VERSION_CREATE_TABLE = 22;
    /**
     * 当前表版本
     */
    public static final int VERSION_CURRENT = 32;

    /**
     * Caps listNotifications at the 200 rows that sort first by notification_time descending.
     */
    private static final int MAX_LIST_SIZE = 200;

    /**
     * Equals VERSION_CURRENT (32), so the summary column is added on any upgrade that starts from
     * version 22 through 31.
     */
    public static final int VERSION_SUMMARY = VERSION_CURRENT;

    protected GroupNotificationTable(DatabaseProxy db) {
        super(db);
    }

    /**
     * The column list already includes summary, so databases created fresh, or created during an
     * upgrade from below 22, need no ALTER. id is the INTEGER PRIMARY KEY and so is the rowid that
     * last_insert_rowid returns. Apart from that key, the columns carry no constraints.
     */
    private static void createTable(SQLiteDatabase db, boolean ifNotExist) {
        String ine = ifNotExist ? "IF NOT EXISTS " : "";
        String sql = "CREATE TABLE " + ine + "\"" + TABLE_NAME + "\" ("
                + "id INTEGER PRIMARY KEY, " // 数据库主键
                + "ucid INT, "          // 用户ucid
                + "group_id INT, "      // 群id
                + "group_name TEXT, "   // 群名称
                + "user_id INT, "       // 群通知的主要对象
                + "user_name TEXT, "    // 群通知的主要对象用户名
                + "type TINYINT, "      // 通知类型
                + "sub_type TINYINT, "  // 通知子类型
                + "logo_url TEXT, "     // 群通知的主要对象的头像
                + "title TEXT, "        // 通知标题
                + "text TEXT, "         // 通知内容
                + "extra_text TEXT, "   // 附属文本
                + "handler_id INT, "    // 审批者ID
                + "handler_name TEXT, " // 审批者用户名
                + "state TINYINT, "     // 处理状态
                + "notification_time DATETIME, " // 通知发送时间
                + "apply_msg_id TEXT, "  // 审批消息ID
                + "group_type INT, "    // 群类型
                + "is_new_record TINYINT, " // 是否为新记录 (1-是，0-否)
                + "tips TEXT, "
                + "summary TEXT" // 摘要
                + ")";
        db.execSQL(sql);
    }

    /**
     * A failing ALTER, for example when the column already exists, is logged and ignored.
     */
    private void addSummaryColumn(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < VERSION_SUMMARY) {
            try {
                String sql = "ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + "summary TEXT";
                db.execSQL(sql);
            } catch (Exception e) {
                StatLogger.error(e);
            }
        }
    }

    @Override
    public boolean onCreate(SQLiteDatabase db) {
        createTable(db, false);
        return true;
    }

    @Override
    public boolean onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Example: oldVersion 15 creates the table with summary, oldVersion 25 adds summary, and
        // oldVersion 32 changes nothing. Returns true only when newVersion is 32.
        if (oldVersion < VERSION_CREATE_TABLE) {
            createTable(db, true);
        } else if (oldVersion < VERSION_CURRENT) {
            addSummaryColumn(db, oldVersion);
        }
        return newVersion == VERSION_CURRENT;
    }

    @Override
    public boolean onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Leaves the schema unchanged and reports success.
        return true;
    }

    /**
     * Uses the notification's own userId and type as the lookup key, so rows are kept apart per
     * user within a group.
     */
    public boolean saveNotification(long ucid, /* not null */ GroupNotification notification) {
        return upsertNotification(ucid, notification, notification.userId, notification.type);
    }

    /**
     * Passing -1 as userId forces the lookup and matches rows by ucid, group_id and type alone, so
     * a single row per group and type is reused. An inserted row still takes user_id from
     * notification.userId.
     */
    public boolean saveNotificationByType(long ucid, /* not null */ GroupNotification notification, int type) {
        return upsertNotification(ucid, notification, -1, type);
    }

    /**
     * 保存一条通知
     * @return 更新已有记录时返回 false，其余返回 true
     */
    public boolean upsertNotification(long ucid, /* not null */ GroupNotification notification, long userId, int type) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = getWritableDb();
            // The lookup runs only when applyMsgId is non-empty or userId is negative; otherwise
            // every call inserts. Example: userId 7 with an empty applyMsgId always adds a new
            // row. userId 7 with applyMsgId set rewrites an existing row for that ucid, group,
            // user and type, if one exists.
            if (!TextUtils.isEmpty(notification.applyMsgId) || userId < 0) {
                if (userId < 0) {
                    String sql = "SELECT id, is_new_record FROM " + TABLE_NAME + " WHERE ucid=? AND group_id=? AND type=?";
                    cursor = db.rawQuery(sql, new String[]{String.valueOf(ucid),
                            String.valueOf(notification.groupId),
                            String.valueOf(type)});
                } else {
                    String sql = "SELECT id, is_new_record FROM " + TABLE_NAME + " WHERE ucid=? AND group_id=? AND user_id=? AND type=?";
                    cursor = db.rawQuery(sql, new String[]{String.valueOf(ucid),
                            String.valueOf(notification.groupId),
                            String.valueOf(userId),
                            String.valueOf(type)});
                }
                // When several rows match, only the first one the cursor returns is rewritten.
                if (cursor.moveToNext()) {
                    // Hands the existing row id to the caller, who can then use it with
                    // updateState.
                    notification.id = cursor.getInt(0);
                    cursor.close();
                    // ucid, group_id, user_id and type keep their stored values. Every other
                    // column is replaced from the notification, nulls included, and is_new_record
                    // goes back to 1.
                    String sqlUpdate = "UPDATE " + TABLE_NAME + " SET "
                            + "group_name=?, "
                            + "user_name=?, "
                            + "sub_type=?, "
                            + "logo_url=?, "
                            + "title=?, "
                            + "text=?, "
                            + "extra_text=?, "
                            + "handler_id=?, "
                            + "handler_name=?, "
                            + "state=?, "
                            + "notification_time=?, "
                            + "group_type=?, "
                            + "apply_msg_id=?, "
                            + "is_new_record=1, "
                            + "tips=?, "
                            + "summary=? "
                            + "WHERE id=?";
                    // Values bind by position, so their order must follow the SET list: group_type
                    // comes before apply_msg_id, and id comes last for the WHERE.
                    db.execSQL(sqlUpdate, new Object[]{notification.groupName, // group_name
                            notification.userName,     // user_name
                            notification.subType,      // sub_type
                            notification.avatar,       // logo_url
                            notification.title,        // title
                            notification.text,         // text
                            notification.extraText,    // extra_text
                            notification.handlerId,    // handler_id
                            notification.handlerName,  // handler_name
                            notification.state,        // state
                            notification.notificationTime, // notification_time
                            notification.groupType,
                            notification.applyMsgId,
                            notification.tips,
                            notification.summary,
                            notification.id
                    });
                    // false tells the caller that an existing row was updated rather than a new
                    // one added.
                    return false;
                }
            }
            // Reached when no lookup ran or the lookup found nothing. The lookup cursor is closed
            // before the variable is reused for the rowid query.
            if (cursor != null) {
                cursor.close();
            }

            String sqlAdd = "INSERT INTO " + TABLE_NAME + " " +
                    "("
                    + "ucid, "             // ucid
                    + "group_id, "         // group_id
                    + "group_name, "       // group_name
                    + "user_id, "          // user_id
                    + "user_name, "        // user_name
                    + "type, "             // type
                    + "sub_type, "         // sub_type
                    + "logo_url, "         // logo_url
                    + "title, "            // title
                    + "text, "             // text
                    + "extra_text, "       // extra_text
                    + "handler_id, "       // handler_id
                    + "handler_name, "     // handler_name
                    + "state, "            // state
                    + "notification_time, " // notification_time
                    + "apply_msg_id, "     // apply_msg_id
                    + "group_type, "       // group_type
                    + "is_new_record, "
                    + "tips, "
                    + "summary"
                    + ")"
                    + " VALUES "
                    + "("
                    + "?, " // ucid
                    + "?, " // group_id
                    + "?, " // group_name
                    + "?, " // user_id
                    + "?, " // user_name
                    + "?, " // type
                    + "?, " // sub_type
                    + "?, " // logo_url
                    + "?, " // title
                    + "?, " // text
                    + "?, " // extra_text
                    + "?, " // handler_id
                    + "?, " // handler_name
                    + "?, " // state
                    + "?, " // notification_time
                    + "?, " // apply_msg_id
                    + "?, " // group_type
                    + "?, " // is_new_record
                    + "?, " // tips
                    + "?" // summary
                    + ")";
            // type comes from the parameter, not from notification.type, and is_new_record starts
            // at 1. The twenty values must stay in the same order as the column list above.
            db.execSQL(sqlAdd, new Object[]{ucid,                   // ucid
                    notification.groupId,             // group_id
                    notification.groupName,           // group_name
                    notification.userId,              // user_id
                    notification.userName,            // user_name
                    type,                             // type
                    notification.subType,             // sub_type
                    notification.avatar,              // logo_url
                    notification.title,               // title
                    notification.text,                // text
                    notification.extraText,           // extra_text
                    notification.handlerId,           // handler_id
                    notification.handlerName,         // handler_name
                    notification.state,               // state
                    notification.notificationTime,    // notification_Time
                    notification.applyMsgId,          // apply_msg_id
                    notification.groupType,           // group_type
                    1,                                // is_new_record
                    notification.tips,                // tips,
                    notification.summary
            });
            // last_insert_rowid on the same connection gives the new row's id, which is the id
            // column because it is the INTEGER PRIMARY KEY. This id is then stored in
            // notification.id.
            cursor = db.rawQuery("SELECT last_insert_rowid()", null);
            if (cursor.moveToFirst()) {
                notification.id = cursor.getInt(0);
            }
            // true reports that a new row was inserted.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Reached only after an exception was caught, and that case also reports true.
        return true;
    }

    /**
     * 清除新记录标志位
     */
    public void clearNewRecordFlags() {
        // Clears is_new_record on every row of every ucid, not only one account's rows. Errors are
        // printed and ignored.
        SQLiteDatabase db = null;
        try {
            db = getWritableDb();
            String sqlUpdate = "UPDATE " + TABLE_NAME + " SET is_new_record=0";
            db.execSQL(sqlUpdate);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定用户的通知
     *
     * @param ucid 用户ID
     */
    public void deleteByUcid(long ucid) {
        // Removes every notification row stored for this ucid.
        try {
            String sql = "DELETE FROM " + TABLE_NAME + " WHERE ucid=" + ucid;
            getWritableDb().execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新通知状态：handler_id,state,handler_name
     *
     * @param notification 通知消息
     */
    public void updateState(GroupNotification notification) {
        // Rows are matched by notification.id, so the notification needs an id from
        // upsertNotification or from a read; an id that matches no row changes nothing.
        // is_new_record and every other column are left as they are.
        try {
            String sql = "UPDATE " + TABLE_NAME + " SET "
                    + "state=?, "
                    + "handler_id=?, "
                    + "handler_name=? "
                    + "WHERE id=?";
            getWritableDb().execSQL(sql, new Object[]{notification.state,
                    notification.handlerId,
                    notification.handlerName,
                    notification.id});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取最近的群通知（最多 200 条）
     */
    public List<GroupNotification> listNotifications(long ucid) {
        Cursor cursor = null;
        List<GroupNotification> notifications = new ArrayList<GroupNotification>();
        try {
            // readNotification reads these positions. title is at 7 and logo_url at 8, which is
            // the reverse of their order in the table.
            String sql = "SELECT "
                    + "id, "       // 0
                    + "group_id, " // 1
                    + "group_name, "// 2
                    + "user_id, "  // 3
                    + "user_name, "// 4
                    + "type, "     // 5
                    + "sub_type, " // 6
                    + "title, "    // 7
                    + "logo_url, " // 8
                    + "text, "     // 9
                    + "extra_text, "// 10
                    + "handler_id, "// 11
                    + "handler_name, " // 12
                    + "state, "    // 13
                    + "notification_time, " // 14
                    + "apply_msg_id, "      // 15
                    + "group_type, "        // 16
                    + "tips, "              // 17
                    + "summary"             // 18
                    + " FROM "
                    + TABLE_NAME
                    + " WHERE "
                    + "ucid=" + ucid
                    + " ORDER BY notification_time DESC"// 倒序
                    + " LIMIT " + MAX_LIST_SIZE;
            // Rows come newest first, ordered as SQLite compares the stored notification_time
            // values, and are cut off at MAX_LIST_SIZE.
            cursor = getReadableDb().rawQuery(sql, null);
            // An empty result leaves the list empty. If an exception is thrown partway through,
            // the rows already added are still returned.
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    GroupNotification notification = readNotification(cursor);
                    notifications.add(notification);
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return notifications;
    }

    /**
     * Reads the row under the cursor by position, following the SELECT order of listNotifications
     * and queryNotification, and does not move the cursor. ucid and is_new_record are not read.
     */
    @NonNull
    private GroupNotification readNotification(Cursor cursor) {
        GroupNotification notification = new GroupNotification();
        notification.id = cursor.getInt(0);
        notification.groupId = cursor.getInt(1);
        notification.groupName = cursor.getString(2);
        notification.userId = cursor.getLong(3);
        notification.userName = cursor.getString(4);
        notification.type = cursor.getInt(5);
        notification.subType = cursor.getInt(6);
        notification.title = cursor.getString(7);
        notification.avatar = cursor.getString(8);
        notification.text = cursor.getString(9);
        notification.extraText = cursor.getString(10);
        notification.handlerId = cursor.getInt(11);
        notification.handlerName = cursor.getString(12);
        notification.state = cursor.getInt(13);
        notification.notificationTime = cursor.getString(14);
        notification.applyMsgId = cursor.getString(15);
        notification.groupType = cursor.getInt(16);
        notification.tips = cursor.getString(17);
        notification.summary = cursor.getString(18);
        return notification;
    }

    /**
     * Returns the row with the greatest notification_time among those matching ucid, group and
     * type, whatever their user_id. Returns null when nothing matches or the query fails.
     */
    public GroupNotification queryNotification(long ucid, int type, long groupId) {
        Cursor cursor = null;
        GroupNotification notification = null;
        try {
            String sql = "SELECT "
                    + "id, "       // 0
                    + "group_id, " // 1
                    + "group_name, "// 2
                    + "user_id, "  // 3
                    + "user_name, "// 4
                    + "type, "     // 5
                    + "sub_type, " // 6
                    + "title, "    // 7
                    + "logo_url, " // 8
                    + "text, "     // 9
                    + "extra_text, "// 10
                    + "handler_id, "// 11
                    + "handler_name, " // 12
                    + "state, "    // 13
                    + "notification_time, " // 14
                    + "apply_msg_id, "      // 15
                    + "group_type, "        // 16
                    + "tips, "               //17
                    + "summary "             //18
                    + " FROM "
                    + TABLE_NAME
                    + " WHERE "
                    + "ucid=" + ucid + " AND group_id=" + groupId + " AND type=" + type
                    + " ORDER BY notification_time DESC";
            cursor = getReadableDb().rawQuery(sql, null);

            // Every matching row is fetched, but only the first one is mapped.
            if (cursor.moveToFirst()) {
                notification = readNotification(cursor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return notification;
    }
}
