/*
 * Stores group member records in the chat_group_member_model SQLite table and looks them up by
 * ucid and group id, using TableDao's getReadableDb and getWritableDb. createTable builds the full
 * schema on a fresh install. onUpgrade either creates the table or appends the columns added in
 * later table versions. upsert checks for an existing row and then chooses update or insert, and
 * both of these stamp modifyTime with the current time. findMember reads a row back through
 * readMember, which depends on the column order that createTable and the upgrade steps produce.
 */
package cn.brivovia.im.base.model.db.groupmember;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import cn.brivovia.gamemanager.business.common.storage.db.DatabaseProxy;
import cn.brivovia.im.push.util.log.LogProxy;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.modules.im.biz.pojo.GroupMemberInfo;

public class GroupMemberDao extends TableDao {

    /**
     * Versions below this value have no table for this class, so onUpgrade creates it from scratch
     * instead of altering columns.
     */
    public static final int TABLE_VERSION_BASE = 26; //表版本起始值
    /**
     * Latest table version. addMissedColumn's thresholds of 27, 31 and 32 run up to it, and
     * onUpgrade reports false when asked to upgrade to any other version.
     */
    public static final int DB_VERSION = 32; //新的表版本号 需要随表的变更及时更新

    public static final String TABLE_NAME = "chat_group_member_model";

    /**
     * Composite index over ucid and group_id, the pair that exists, update and findMember filter
     * on.
     */
    public static final String INDEX_NAME = "index_" + TABLE_NAME;

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_UCID = "ucid";
    public static final String COLUMN_GROUP_ID = "group_id";
    /**
     * 用户的群名称
     */
    public static final String COLUMN_GROUP_NICKNAME = "group_nickname";
    /**
     * 用户在群中的等级
     */
    public static final String COLUMN_MEMBER_LEVEL = "member_level";
    /**
     * 用户在群中的等级名称
     */
    public static final String COLUMN_MEMBER_LEVEL_NAME = "member_level_name";
    /**
     * 角色类型
     */
    public static final String COLUMN_ROLE_TYPE = "role_type";
    /**
     * 加群时间
     */
    public static final String COLUMN_JOIN_TIME = "join_time";
    /**
     * 省份
     */
    public static final String COLUMN_PROVINCE = "province";
    /**
     * 城市
     */
    public static final String COLUMN_CITY = "city";
    /**
     * 公会用户等级
     */
    public static final String COLUMN_GUILD_MEMBER_LEVEL = "guild_member_level";
    /**
     * 公会用户等级名称
     */
    public static final String COLUMN_GUILD_LEVEL_NAME = "guild_level_name";
    /**
     * 公会原始等级名称
     */
    public static final String COLUMN_GUILD_MEMBER_LEVEL_ORIGIN_NAME = "guild_member_level_origin_name";

    /**
     * 最后一次修改时间
     */
    public static final String COLUMN_MODIFY_TIME = "modifyTime";


    public static final String COLUMN_REMARK = "remark";

    public static final String COLUMN_GM_ROLE = "gmRole";

    public static final String COLUMN_MB_STATUS = "mbStatus";

    public static final String COLUMN_MB_GRADE = "mbGrade";

    protected GroupMemberDao(DatabaseProxy databaseProxy) {
        super(databaseProxy);
    }

    /**
     * isDelete true adds IF NOT EXISTS to both the table and the index statement, so an upgrade
     * can run when they already exist. With false, either statement throws if its object exists.
     * onCreate passes false and onUpgrade passes true.
     */
    private void createTable(SQLiteDatabase db, boolean isDelete) {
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
        body.append("\"").append(COLUMN_GROUP_NICKNAME).append("\" TEXT").append(" ,");
        body.append("\"").append(COLUMN_MEMBER_LEVEL).append("\" INTEGER").append(" ,");
        body.append("\"").append(COLUMN_MEMBER_LEVEL_NAME).append("\" TEXT").append(" ,");
        body.append("\"").append(COLUMN_ROLE_TYPE).append("\" INTEGER").append(" ,");
        body.append("\"").append(COLUMN_JOIN_TIME).append("\" TEXT").append(" ,");
        body.append("\"").append(COLUMN_PROVINCE).append("\" TEXT").append(" ,");
        body.append("\"").append(COLUMN_CITY).append("\" TEXT").append(" ,");
        body.append("\"").append(COLUMN_GUILD_MEMBER_LEVEL).append("\" INTEGER").append(" ,");
        body.append("\"").append(COLUMN_GUILD_LEVEL_NAME).append("\" TEXT").append(" ,");
        body.append("\"").append(COLUMN_GUILD_MEMBER_LEVEL_ORIGIN_NAME).append("\" TEXT").append(" ,");

        body.append("\"").append(COLUMN_MODIFY_TIME).append("\" TEXT").append(" ,");
        // remark and the three columns after it come last, in the same order in which
        // addMissedColumn appends them to older tables, so readMember's positional indices hold
        // for new and upgraded tables alike.
        body.append("\"").append(COLUMN_REMARK).append("\" TEXT ");

        body.append(", \"").append(COLUMN_MB_STATUS).append("\" INTEGER NOT NULL DEFAULT 0");
        body.append(" ,\"").append(COLUMN_MB_GRADE).append("\" INTEGER NOT NULL DEFAULT 0");
        body.append(" ,\"").append(COLUMN_GM_ROLE).append("\" INTEGER NOT NULL DEFAULT 0");
        body.append(");");
        db.execSQL(body.toString());
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE INDEX ").append(sql).append(INDEX_NAME).append(" on ").append(TABLE_NAME).append(" (").append(COLUMN_UCID).append(",").append(COLUMN_GROUP_ID).append(");");
        db.execSQL(sb.toString());
    }

    /**
     * Each threshold adds the columns introduced after that version, so an old version runs every
     * later step. For oldVersion 28, the remark step is skipped and mbStatus, mbGrade and gmRole
     * are added. A failing step is logged and the next step still runs.
     */
    private void addMissedColumn(SQLiteDatabase db, int oldVersion) {
        if (oldVersion < 27) {
            try {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_REMARK + " text");
            } catch (Exception e) {
                NgLog.e(e);
            }
        }
        if (oldVersion < 31) {
            try {
                // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given,
                // which is why DEFAULT 0 appears here and in createTable.
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_MB_STATUS + "  INTEGER NOT NULL DEFAULT 0");
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_MB_GRADE + "  INTEGER NOT NULL DEFAULT 0");
            } catch (Exception e) {
                NgLog.e(e);
            }
        }
        if (oldVersion < 32) {
            try {
                db.execSQL("ALTER TABLE " + TABLE_NAME + " ADD COLUMN " + COLUMN_GM_ROLE + " INTEGER NOT NULL DEFAULT 0");
            } catch (Exception e) {
                NgLog.e(e);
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
        //做本表的初始化工作
        boolean isOk = true;
        // The do/while(false) lets the break skip the column steps once the table was created
        // fresh, since createTable already includes every column.
        do {
            if (oldVersion < TABLE_VERSION_BASE) {
                createTable(db, true);
                break;
            }

            if (oldVersion < DB_VERSION) {
                addMissedColumn(db, oldVersion);
            }

        } while (false);

        // isOk only reflects whether the requested version is the one this schema knows.
        // addMissedColumn logs its own errors and does not affect it.
        if (newVersion != DB_VERSION) {
            isOk = false;
        }

        return isOk;
    }

    /**
     * Returns (success, existed before). An existing row gives (true, true) when update changed at
     * least one row, and (false, true) otherwise, including update's -1 error value. A new row
     * gives (true, false), or (false, false) when insert returned -1.
     */
    public Pair<Boolean, Boolean> upsert(GroupMemberInfo dto) {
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
     * Reads modifyTime of the first matching row and reports true only when it is above zero. Rows
     * written by insert or update carry a current timestamp, so they pass. A query error gives
     * false, which makes upsert attempt an insert.
     */
    private boolean exists(GroupMemberInfo dto) {
        Cursor cursor = null;
        try {
            long modifyTime = 0L;
            boolean b = false;
            String sql = "SELECT " + COLUMN_MODIFY_TIME + " FROM " + TABLE_NAME + " WHERE "
                    + COLUMN_UCID + "=" + dto.ucid + " AND " + COLUMN_GROUP_ID + "=" + dto.groupId;
            cursor = getReadableDb().rawQuery(sql, null);

            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                modifyTime = cursor.getLong(0);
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
     * Writes every column, nulls included, and stamps modifyTime with the current time in
     * milliseconds. Returns the new row id, or -1 when SQLiteDatabase.insert fails or an exception
     * is caught.
     */
    public long insert(GroupMemberInfo dto) {
        long id = -1L;
        try {
            SQLiteDatabase db = getWritableDb();
            ContentValues contentValues = new ContentValues();
            contentValues.put(COLUMN_UCID, dto.ucid);
            contentValues.put(COLUMN_GROUP_ID, dto.groupId);
            contentValues.put(COLUMN_GROUP_NICKNAME, dto.groupNickname);
            contentValues.put(COLUMN_MEMBER_LEVEL, dto.memberLevel);
            contentValues.put(COLUMN_MEMBER_LEVEL_NAME, dto.levelName);
            contentValues.put(COLUMN_JOIN_TIME, dto.joinTime);
            contentValues.put(COLUMN_ROLE_TYPE, dto.roleType);
            contentValues.put(COLUMN_PROVINCE, dto.province);
            contentValues.put(COLUMN_CITY, dto.city);
            contentValues.put(COLUMN_GUILD_MEMBER_LEVEL, dto.guildMemberLevel);
            contentValues.put(COLUMN_GUILD_LEVEL_NAME, dto.guildLevelName);
            contentValues.put(COLUMN_GUILD_MEMBER_LEVEL_ORIGIN_NAME, dto.guildMemberLevelOriginName);
            // modifyTime is declared TEXT, so SQLite's text affinity stores this long as its
            // decimal string. exists reads it back with getLong.
            contentValues.put(COLUMN_MODIFY_TIME, System.currentTimeMillis());
            contentValues.put(COLUMN_REMARK, dto.remark);
            contentValues.put(COLUMN_MB_STATUS, dto.mbStatus);
            contentValues.put(COLUMN_MB_GRADE, dto.mbGrade);
            contentValues.put(COLUMN_GM_ROLE, dto.gmRole);
            id = db.insert(TABLE_NAME, null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return id;
    }

    /**
     * Null string fields are left out of the values, so the stored text stays as it was. Numeric
     * fields are always written, as is a fresh modifyTime. Returns the number of rows affected for
     * the ucid and group id pair, 0 when none match, or -1 if an exception was caught.
     */
    public int update(GroupMemberInfo dto) {
        int result = -1;
        try {
            SQLiteDatabase db = getWritableDb();
            ContentValues contentValues = new ContentValues();

            if (dto.groupNickname != null) {
                contentValues.put(COLUMN_GROUP_NICKNAME, dto.groupNickname);
            }

            contentValues.put(COLUMN_MEMBER_LEVEL, dto.memberLevel);
            if (dto.levelName != null) {
                contentValues.put(COLUMN_MEMBER_LEVEL_NAME, dto.levelName);
            }
            if (dto.joinTime != null) {
                contentValues.put(COLUMN_JOIN_TIME, dto.joinTime);
            }

            contentValues.put(COLUMN_ROLE_TYPE, dto.roleType);

            if (dto.province != null) {
                contentValues.put(COLUMN_PROVINCE, dto.province);
            }
            if (dto.city != null) {
                contentValues.put(COLUMN_CITY, dto.city);
            }

            contentValues.put(COLUMN_GUILD_MEMBER_LEVEL, dto.guildMemberLevel);
            if (dto.guildLevelName != null) {
                contentValues.put(COLUMN_GUILD_LEVEL_NAME, dto.guildLevelName);
            }
            if (dto.guildMemberLevelOriginName != null) {
                contentValues.put(COLUMN_GUILD_MEMBER_LEVEL_ORIGIN_NAME, dto.guildMemberLevelOriginName);
            }
            if (dto.remark != null) {
                contentValues.put(COLUMN_REMARK, dto.remark);
            }
            contentValues.put(COLUMN_MODIFY_TIME, System.currentTimeMillis());
            contentValues.put(COLUMN_MB_STATUS, dto.mbStatus);
            contentValues.put(COLUMN_MB_GRADE, dto.mbGrade);
            contentValues.put(COLUMN_GM_ROLE, dto.gmRole);

            String clause = buildWhereClause(COLUMN_UCID, COLUMN_GROUP_ID);
            String[] args = toStringArgs(dto.ucid, dto.groupId);

            result = db.update(TABLE_NAME, contentValues, clause, args);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the first row for the pair as built by readMember, or null when no row exists or the
     * query fails. The cursor is closed either way.
     */
    public GroupMemberInfo findMember(long ucid, long groupId) {
        GroupMemberInfo dto = null;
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
     * Reads by position: startIndex holds _id, which is skipped, and the next seventeen columns
     * follow createTable's order, from ucid at +1 through gmRole at +17. A cursor from a query
     * with a different column list or order yields wrong values. Returns null for a null or closed
     * cursor.
     */
    public GroupMemberInfo readMember(Cursor cursor, int startIndex) {
        if (cursor == null || cursor.isClosed()) {
            return null;
        }
        // Text columns are checked with isNull first and passed as null when no value is stored.
        // Integer columns are read directly with getLong or getInt.
        GroupMemberInfo dto = new GroupMemberInfo(
                cursor.getLong(startIndex + 1),
                cursor.getLong(startIndex + 2),
                cursor.isNull(startIndex + 3) ? null : cursor.getString(startIndex + 3),
                cursor.getInt(startIndex + 4),
                cursor.isNull(startIndex + 5) ? null : cursor.getString(startIndex + 5),
                cursor.getInt(startIndex + 6),
                cursor.isNull(startIndex + 7) ? null : cursor.getString(startIndex + 7),
                cursor.isNull(startIndex + 8) ? null : cursor.getString(startIndex + 8),
                cursor.isNull(startIndex + 9) ? null : cursor.getString(startIndex + 9),
                cursor.getInt(startIndex + 10),
                cursor.isNull(startIndex + 11) ? null : cursor.getString(startIndex + 11),
                cursor.isNull(startIndex + 12) ? null : cursor.getString(startIndex + 12),
                cursor.isNull(startIndex + 13) ? null : cursor.getString(startIndex + 13),
                cursor.isNull(startIndex + 14) ? null : cursor.getString(startIndex + 14),
                cursor.getInt(startIndex + 15),
                cursor.getInt(startIndex + 16),
                cursor.getInt(startIndex + 17)
        );
        return dto;
    }

    /**
     * Accepts any downgrade without touching the table.
     */
    @Override
    public boolean onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        return true;
    }
}
