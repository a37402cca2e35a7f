/*
 * Keeps a zone name, a game nickname and a displayed flag for a ucid and group id pair in the
 * chat_group_member_zone table. createTable and dropTable are static and work on whatever
 * SQLiteDatabase they are given, while the instance methods go through TableDao's readable and
 * writable handles. upsert uses a count query to choose between update and insert, and both of
 * these stamp modifyTime. findMember maps a row back through readMember's positional reads.
 */
package cn.brivovia.im.base.model.db.groupmember;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import cn.brivovia.gamemanager.business.common.storage.db.DatabaseProxy;
import cn.brivovia.im.push.util.log.LogProxy;
import cn.brivovia.modules.im.biz.pojo.GroupMemberZoneInfo;

public class GroupMemberZoneDao extends TableDao {

    /**
     * Every older version takes the create path in onUpgrade, so below this value nothing is
     * altered column by column.
     */
    public static final int TABLE_VERSION = 33; //新的表版本号 需要随表的变更及时更新
    public static final String TABLE_NAME = "chat_group_member_zone";
    public static final String INDEX_NAME = "index_" + TABLE_NAME;
    public static final String COLUMN_ID = "_id";

    public static final String COLUMN_UCID = "ucid";
    public static final String COLUMN_GROUP_ID = "group_id";
    public static final String COLUMN_ZONE_NAME = "zoneName";
    public static final String COLUMN_GAME_NICK_NAME = "gameNickName";
    public static final String COLUMN_IS_DISPLAYED = "isDisplayed";

    public static final String COLUMN_MODIFY_TIME = "modifyTime"; //最后一次修改时间

    protected GroupMemberZoneDao(DatabaseProxy databaseProxy) {
        super(databaseProxy);
    }

    @Override
    public boolean onCreate(SQLiteDatabase db) {
        createTable(db, false);
        return true;
    }

    /**
     * Any oldVersion below 33 gets the table and index created if absent, and versions at or above
     * it go to upgrade. Always returns true, whatever newVersion is.
     */
    @Override
    public boolean onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < TABLE_VERSION) {
            createTable(db, true);
        } else {
            upgrade(db, oldVersion);
        }
        return true;
    }

    @Override
    public boolean onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        return true;
    }

    /**
     * isDelete true adds IF NOT EXISTS to the table and index statements, so a repeated call does
     * not throw. With false, either statement fails if its object already exists.
     */
    public static void createTable(SQLiteDatabase db, boolean isDelete) {
        String sql;
        if (isDelete) {
            sql = "IF NOT EXISTS ";
        } else {
            sql = "";
        }
        StringBuilder body = new StringBuilder("CREATE TABLE ");
        body.append(sql);
        body.append("\"");
        body.append(TABLE_NAME);
        body.append("\" (");
        body.append("\"").append(COLUMN_ID).append("\" INTEGER PRIMARY KEY AUTOINCREMENT").append(" ,");
        body.append("\"").append(COLUMN_UCID).append("\" INTEGER NOT NULL").append(" ,");
        body.append("\"").append(COLUMN_GROUP_ID).append("\" INTEGER NOT NULL").append(" ,");
        body.append("\"").append(COLUMN_ZONE_NAME).append("\" TEXT").append(" ,");
        body.append("\"").append(COLUMN_GAME_NICK_NAME).append("\" TEXT").append(" ,");
        body.append("\"").append(COLUMN_IS_DISPLAYED).append("\" INTEGER").append(" ,");
        // modifyTime is INTEGER here, so the millisecond stamp is stored as a number.
        body.append("\"").append(COLUMN_MODIFY_TIME).append("\" INTEGER");
        body.append(");");
        db.execSQL(body.toString());
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE INDEX ").append(sql).append(INDEX_NAME).append(" on ").append(TABLE_NAME).append(" (").append(COLUMN_UCID).append(",").append(COLUMN_GROUP_ID).append(");");
        db.execSQL(sb.toString());
    }

    /**
     * The isDelete flag sets the IF EXISTS guard only for the table. DROP INDEX always carries
     * IF EXISTS, since dropping the table already removes its index.
     */
    public static void dropTable(SQLiteDatabase db, boolean isDelete) {
        String sql;
        if (isDelete) {
            sql = "IF EXISTS ";
        } else {
            sql = "";
        }
        StringBuilder sb = new StringBuilder("DROP TABLE ");
        sb.append(sql);
        sb.append("\"").append(TABLE_NAME).append("\"");
        db.execSQL(sb.toString());
        StringBuilder s = new StringBuilder();
        s.append("DROP INDEX IF EXISTS ").append(INDEX_NAME);
        db.execSQL(s.toString());
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion) {

    }

    /**
     * Returns the same (success, existed before) pair. After an update it is (true, true) when at
     * least one row changed and (false, true) otherwise. After an insert it is (true, false) for a
     * row id and (false, false) for -1.
     */
    public Pair<Boolean, Boolean> upsert(GroupMemberZoneInfo dto) {
        boolean exists = exists(dto);
        if (exists) {
            if (update(dto) < 1) {
                return new Pair<>(Boolean.valueOf(false), Boolean.valueOf(true));
            }
            return new Pair<>(Boolean.valueOf(true), Boolean.valueOf(true));
        }

        long result = insert(dto);

        if (result == -1L) {
            return new Pair<>(Boolean.valueOf(false), Boolean.valueOf(false));
        }

        return new Pair<>(Boolean.valueOf(true), Boolean.valueOf(false));
    }

    /**
     * Counts the rows for the pair and reports true when the count is above zero. The count is
     * held in the variable named modifyTime. On a query error it returns false, so upsert inserts.
     */
    private boolean exists(GroupMemberZoneInfo dto) {
        Cursor cursor = null;
        try {
            int modifyTime = 0;
            boolean b = false;
            String sql = "select count(1) from " + TABLE_NAME + " where " + COLUMN_UCID +
                    "=" + dto.ucid + " and " + COLUMN_GROUP_ID + "=" + "'" + dto.groupId + "'";
            cursor = getReadableDb().rawQuery(sql, null);

            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                modifyTime = cursor.getInt(0);
                if (modifyTime > 0) {
                    b = true;
                }
            }

            return b;
        } catch (Exception e) {
            LogProxy.debug("queryStrangeInfo", "queryStrangeInfo error", e);
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Stores isDisplayed as 1 or 0, which readMember turns back into a boolean. Returns the new
     * row id, or -1 on failure or a caught exception.
     */
    public long insert(GroupMemberZoneInfo dto) {
        long id = -1L;
        try {
            SQLiteDatabase db = getWritableDb();
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_UCID, dto.ucid);
            contentValues.put(COLUMN_GROUP_ID, dto.groupId);
            contentValues.put(COLUMN_ZONE_NAME, dto.zoneName);
            contentValues.put(COLUMN_GAME_NICK_NAME, dto.gameNickName);
            contentValues.put(COLUMN_IS_DISPLAYED, dto.isDisplayed ? 1 : 0);
            contentValues.put(COLUMN_MODIFY_TIME, System.currentTimeMillis());
            id = db.insert(TABLE_NAME, null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * Only the zone fields and modifyTime are set, while ucid and group id select the rows. Null
     * names are written as null. Returns the number of rows affected, or -1 on an exception.
     */
    public int update(GroupMemberZoneInfo dto) {
        int result = -1;
        try {
            SQLiteDatabase db = getWritableDb();
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_ZONE_NAME, dto.zoneName);
            contentValues.put(COLUMN_GAME_NICK_NAME, dto.gameNickName);
            contentValues.put(COLUMN_IS_DISPLAYED, dto.isDisplayed ? 1 : 0);
            contentValues.put(COLUMN_MODIFY_TIME, System.currentTimeMillis());
            String clause = buildWhereClause(COLUMN_UCID, COLUMN_GROUP_ID);
            String[] args = toStringArgs(String.valueOf(dto.ucid), String.valueOf(dto.groupId));
            result = db.update(TABLE_NAME, contentValues, clause, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns 1 whenever the statement runs, whether or not a row matched, and -1 only when
     * execSQL throws.
     */
    public int delete(GroupMemberZoneInfo dto) {
        try {
            String sql = "delete from " + TABLE_NAME + " where " + COLUMN_UCID +
                    "=" + dto.ucid + " and " + COLUMN_GROUP_ID + "=" + "'" + dto.groupId + "'";
            getWritableDb().execSQL(sql);
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * Returns the first matching row via readMember, or null when there is none or the query
     * fails. The cursor is closed in finally.
     */
    public GroupMemberZoneInfo findMember(long ucid, long groupId) {
        GroupMemberZoneInfo dto = null;
        Cursor cursor = null;
        try {
            String sql = "SELECT * FROM " + TABLE_NAME + " WHERE "
                    + COLUMN_UCID + "= ? AND " + COLUMN_GROUP_ID + "= ?";
            cursor = getReadableDb().rawQuery(sql, new String[]{String.valueOf(ucid), String.valueOf(groupId)});
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                dto = readMember(cursor, 0);
            }
        } catch (Exception e) {
            LogProxy.debug("queryStrangeInfo", "queryStrangeInfo error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return dto;

    }

    /**
     * startIndex holds _id, which is skipped, and +1 ucid through +6 modifyTime follow
     * createTable's order. isDisplayed is true only for a stored 1, and any other value reads as
     * false.
     */
    public GroupMemberZoneInfo readMember(Cursor cursor, int startIndex) {
        GroupMemberZoneInfo entity = new GroupMemberZoneInfo();
        entity.ucid = cursor.getLong(startIndex + 1);
        entity.groupId = cursor.getLong(startIndex + 2);
        entity.zoneName = cursor.isNull(startIndex + 3) ? null : cursor.getString(startIndex + 3);
        entity.gameNickName = cursor.isNull(startIndex + 4) ? null : cursor.getString(startIndex + 4);
        entity.isDisplayed = cursor.getInt(startIndex + 5) == 1;
        entity.modifyTime = cursor.getLong(startIndex + 6);
        return entity;
    }

}
