/*
 * Stores group details from BaseGroupInfo in the chat_group_model table, one row per group id, and
 * manages that table's schema. save() picks update() or insert() by asking exists() whether the
 * group id already has a row. queryByGroupId() reads a row back through parseCursor(), which
 * depends on the column order fixed in createTable(). onCreate() and onUpgrade() are the TableDao
 * schema hooks, and every read and write goes through the DatabaseProxy's readable or writable
 * database.
 */
package cn.brivovia.im.base.model.db.groupmember;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import cn.brivovia.gamemanager.business.common.storage.db.DatabaseProxy;
import cn.brivovia.im.push.util.log.LogProxy;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.modules.im.biz.pojo.BaseGroupInfo;

/**
 * 负责对ChatGroupModel实体进行操作
 *
 */
public class ChatGroupDao extends TableDao {

    public static final String TABLE_NAME = "chat_group_model";
    /**
     * Schema versions compared against oldVersion in onUpgrade(): the table appeared at 25 and the
     * isDisplayedRoleInfo column at 33.
     */
    public static final int VERSION_FIRST_TABLE = 25;
    public static final int VERSION_DISPLAY_ROLE = 33;
    public static final String INDEX_NAME = "index_chat_group_model";

    public final static String COLUMN_ID = "_id";
    public final static String COLUMN_GROUP_ID = "groupId";
    public final static String COLUMN_GROUP_TYPE = "groupType";
    public final static String COLUMN_GROUP_NAME = "groupName";
    public final static String COLUMN_GROUP_LOGO_URL = "groupLogoUrl";
    public final static String COLUMN_TOTAL_MEMBER = "totalMember";
    public final static String COLUMN_SUMMARY = "summary";
    public final static String COLUMN_ANNOUNCEMENT = "announcement";
    public final static String COLUMN_GAME_ID = "gameId";
    public final static String COLUMN_GAME_NAME = "gameName";
    public final static String COLUMN_OWNER_ID = "ownerId";
    public final static String COLUMN_OWNER_NAME = "ownerName";
    public final static String COLUMN_MEMBER_LIMIT = "memberLimit";
    public final static String COLUMN_ADMIN_LIMIT = "adminLimit";
    public final static String COLUMN_JOIN_PERMISSION = "joinPermission";
    public final static String COLUMN_RECEIVE_TYPE = "receiveType";
    public final static String COLUMN_MODIFY_TIME = "modifyTime";
    public final static String COLUMN_IS_DISPLAYED_ROLE_INFO = "isDisplayedRoleInfo";

    /**
     * Protected, so DaoFactory reaches it reflectively with setAccessible.
     */
    protected ChatGroupDao(DatabaseProxy databaseProxy) {
        super(databaseProxy);
    }

    /**
     * Creates the underlying database table.
     */
    private void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists set, creating the table and creating the index are each skipped when
        // that object already exists; without it, either one already present makes execSQL throw.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column positions noted below are the indexes parseCursor() reads, so a new column
        // must be appended last and read at the next index.
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLE_NAME + "\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"groupId\" INTEGER NOT NULL ," + // 1: groupId
                "\"groupType\" INTEGER NOT NULL ," + // 2: groupType
                "\"groupName\" TEXT NOT NULL ," + // 3: groupName
                "\"groupLogoUrl\" TEXT NOT NULL ," + // 4: groupLogoUrl
                "\"totalMember\" INTEGER," + // 5: totalMember
                "\"summary\" TEXT," + // 6: summary
                "\"announcement\" TEXT," + // 7: announcement
                "\"gameId\" INTEGER NOT NULL ," + // 8: gameId
                "\"gameName\" TEXT NOT NULL ," + // 9: gameName
                "\"ownerId\" INTEGER NOT NULL ," + // 10: ownerId
                "\"ownerName\" TEXT NOT NULL ," + // 11: ownerName
                "\"memberLimit\" INTEGER," + // 12: memberLimit
                "\"adminLimit\" INTEGER," + // 13: adminLimit
                "\"joinPermission\" INTEGER," + // 14: joinPermission
                "\"receiveType\" INTEGER," + // 15: receiveType
                "\"modifyTime\" INTEGER," + // 16: modifyTime
                "\"isDisplayedRoleInfo\" INTEGER NOT NULL DEFAULT 0);"); // 17: isDisplayedRoleInfo

        // The groupId index backs the lookups in exists(), update() and queryByGroupId().
        db.execSQL("CREATE INDEX " + constraint + INDEX_NAME + " on " + TABLE_NAME + " (" + ChatGroupDao.COLUMN_GROUP_ID + ");");
    }

    /**
     * Drops the underlying database table.
     */
    private void dropTable(SQLiteDatabase db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLE_NAME + "\"";
        db.execSQL(sql);
        // Dropping the table already removes its index, so the index drop carries IF EXISTS.
        db.execSQL("DROP INDEX IF EXISTS " + INDEX_NAME);
    }

    @Override
    public boolean onCreate(SQLiteDatabase db) {
        // Uses no IF NOT EXISTS, so it expects a fresh database in which the table is absent.
        createTable(db, false);
        return true;
    }

    @Override
    public boolean onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only the first matching branch runs. An oldVersion of 10 creates the whole current
        // table, which already includes isDisplayedRoleInfo, so no ALTER is needed; 30 only adds
        // that column; 33 or later changes nothing. Failures are logged and true is still
        // returned.
        if (oldVersion < VERSION_FIRST_TABLE) {
            try {
                createTable(db, true);
            } catch (Exception e) {
                NgLog.e(e);
            }
        } else if (oldVersion < VERSION_DISPLAY_ROLE) {
            try{
                db.execSQL("ALTER TABLE chat_group_model ADD COLUMN isDisplayedRoleInfo  INTEGER NOT NULL DEFAULT 0");
            } catch (Exception e) {
                NgLog.e(e);
            }
        }
        return true;
    }

    @Override
    public boolean onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades leave the table untouched and report success.
        return true;
    }

    /**
     * Returns (succeeded, wasUpdate). An existing group whose update touches one row gives (true,
     * true), and a new group whose insert returns -1 gives (false, false).
     */
    public Pair<Boolean, Boolean> save(BaseGroupInfo t) {
        boolean result;
        boolean update = exists(t);
        if (update) {
            // 更新
            int updateCount = update(t);
            // update() returns 0 when no row matched and -1 when it threw; both count as failure.
            result = (updateCount >= 1);
            if (!result) {
                return new Pair<>(false, true);
            } else {
                return new Pair<>(true, true);
            }
        } else {
            // 保存
            long saveCount = insert(t);
            result = (saveCount != -1);
            if (!result) {
                return new Pair<>(false, false);
            } else {
                return new Pair<>(true, false);
            }
        }
    }

    /**
     * Only the first row's modifyTime is read, and a row counts as present only when that value is
     * above 0, so a stored modifyTime of 0 sends save() down the insert path. insert() replaces a
     * modifyTime of 0 with the current time, and update() always writes the current time. Query
     * errors also yield false.
     */
    private boolean exists(BaseGroupInfo t) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDb();
            // Unlike queryByGroupId(), this builds the group id into the SQL text instead of
            // binding it as an argument.
            String sql = "SELECT modifyTime FROM " + TABLE_NAME + " WHERE " + COLUMN_GROUP_ID + "=" + t.groupId;
            cursor = db.rawQuery(sql, null);
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                long count = cursor.getLong(0);
                return (count > 0);
            }
        } catch (Exception e) {
            LogProxy.debug("queryStrangeInfo", "queryStrangeInfo error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return false;
    }

    /**
     * Writes every column from t and returns the new row id. It returns -1 when SQLite rejects the
     * row, for example a null groupName in its NOT NULL column, or when an exception is thrown.
     */
    public long insert(BaseGroupInfo t) {
        long insertCount = -1;
        try {
            SQLiteDatabase db = getWritableDb();
            ContentValues values = new ContentValues();
            values.put(COLUMN_GROUP_ID, t.groupId);
            values.put(COLUMN_GROUP_TYPE, t.groupType);
            values.put(COLUMN_GROUP_NAME, t.groupName);
            values.put(COLUMN_GROUP_LOGO_URL, t.groupLogoUrl);
            values.put(COLUMN_TOTAL_MEMBER, t.totalMember);
            values.put(COLUMN_SUMMARY, t.summary);
            values.put(COLUMN_GAME_ID, t.gameId);
            values.put(COLUMN_GAME_NAME, t.gameName);
            values.put(COLUMN_OWNER_ID, t.ownerId);
            values.put(COLUMN_OWNER_NAME, t.ownerName);
            values.put(COLUMN_MEMBER_LIMIT, t.memberLimit);
            values.put(COLUMN_ADMIN_LIMIT, t.adminLimit);
            values.put(COLUMN_JOIN_PERMISSION, t.joinPermission);
            values.put(COLUMN_ANNOUNCEMENT, t.announcement);
            values.put(COLUMN_RECEIVE_TYPE, t.receiveType);
            // A modifyTime of 0 is replaced by the current time in milliseconds, so exists() later
            // sees the row.
            if(0 != t.modifyTime) {
                values.put(COLUMN_MODIFY_TIME, t.modifyTime);
            } else {
                values.put(COLUMN_MODIFY_TIME, System.currentTimeMillis());
            }
            // Booleans are stored as 1 or 0, and parseCursor() treats only 1 as true.
            values.put(COLUMN_IS_DISPLAYED_ROLE_INFO, t.isDisplayedRoleInfo ? 1 : 0);
            insertCount = db.insert(TABLE_NAME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return insertCount;
    }

    /**
     * Partial update: a field holding a "not set" value leaves its stored column unchanged, so
     * groupType 0, gameId 0, ownerId 0, an empty groupName or a null string all keep the old
     * values. totalMember, the two limits, joinPermission, receiveType and the role flag are
     * always overwritten. Returns the number of matched rows, or -1 if an exception was thrown.
     */
    public int update(BaseGroupInfo t) {
        int updateCount = -1;
        try {
            SQLiteDatabase db = getWritableDb();
            ContentValues values = new ContentValues();
            if (t.groupType > 0) {
                values.put(COLUMN_GROUP_TYPE, t.groupType);
            }

            if (!TextUtils.isEmpty(t.groupName)) {
                values.put(COLUMN_GROUP_NAME, t.groupName);
            }

            // Only null keeps the old logo; unlike groupName, an empty string is written.
            if (t.groupLogoUrl != null) {
                values.put(COLUMN_GROUP_LOGO_URL, t.groupLogoUrl);
            }
            values.put(COLUMN_TOTAL_MEMBER, t.totalMember);
            if (t.summary != null) {
                values.put(COLUMN_SUMMARY, t.summary);
            }

            if(t.gameId > 0) {
                values.put(COLUMN_GAME_ID, t.gameId);
            }

            if (t.gameName != null) {
                values.put(COLUMN_GAME_NAME, t.gameName);
            }
            if (t.ownerId > 0){
                values.put(COLUMN_OWNER_ID, t.ownerId);
            }
            if (t.ownerName != null) {
                values.put(COLUMN_OWNER_NAME, t.ownerName);
            }

            values.put(COLUMN_MEMBER_LIMIT, t.memberLimit);
            values.put(COLUMN_ADMIN_LIMIT, t.adminLimit);
            values.put(COLUMN_JOIN_PERMISSION, t.joinPermission);
            if (t.announcement != null) {
                values.put(COLUMN_ANNOUNCEMENT, t.announcement);
            }
            values.put(COLUMN_RECEIVE_TYPE, t.receiveType);
            // Always set to now, ignoring t.modifyTime.
            values.put(COLUMN_MODIFY_TIME, System.currentTimeMillis());
            values.put(COLUMN_IS_DISPLAYED_ROLE_INFO, t.isDisplayedRoleInfo ? 1 : 0);
            // Matches on group id only, the same key that exists() uses.
            updateCount = db.update(TABLE_NAME, values, COLUMN_GROUP_ID + "= ?",
                    new String[]{String.valueOf(t.groupId)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updateCount;
    }

    /**
     * 根据群Id查找
     *
     * @param id
     * @return
     */
    public BaseGroupInfo queryByGroupId(long id) {
        // Returns the first row for the group id, or null when none matches or the query fails.
        Cursor cursor = null;
        try {
            SQLiteDatabase db = getReadableDb();
            String sql = "SELECT * FROM " + TABLE_NAME + " WHERE " + COLUMN_GROUP_ID + "= ?";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});
            if (cursor.moveToFirst() && !cursor.isAfterLast()) {
                // Offset 0, because SELECT * puts _id first and every table column at its own
                // position.
                return parseCursor(cursor, 0);
            }
        } catch (Exception e) {
            LogProxy.debug("queryStrangeInfo", "queryStrangeInfo error", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * offset is the position of _id in the cursor, so this can read a row whose table columns
     * start later; the _id column itself is skipped. Because ADD COLUMN appends,
     * isDisplayedRoleInfo sits at index 17 in both new and upgraded tables.
     */
    public BaseGroupInfo parseCursor(Cursor cursor, int offset) {
        BaseGroupInfo entity = new BaseGroupInfo(//
                cursor.getLong(1 + offset), // groupId
                cursor.getInt(2 + offset), // groupType
                cursor.getString(3 + offset), // groupName
                cursor.getString(4 + offset), // groupLogoUrl
                cursor.getInt(5 + offset), // totalMember
                cursor.isNull(6 + offset) ? null : cursor.getString(6 + offset), // summary
                cursor.isNull(7 + offset) ? null : cursor.getString(7 + offset), // announcement
                cursor.getLong(8 + offset), // gameId
                cursor.isNull(9 + offset) ? null : cursor.getString(9 + offset), // gameName
                cursor.getLong(10 + offset), // ownerId
                cursor.isNull(11 + offset) ? null : cursor.getString(11 + offset), // ownerName
                cursor.getInt(12 + offset), // memberLimit
                cursor.getInt(13 + offset), // adminLimit
                cursor.getInt(14 + offset), // joinPermission
                cursor.getInt(15 + offset), // receiveType
                cursor.getLong(16 + offset), // modifyTime
                cursor.getInt(17 + offset) == 1 // isDisplayedRoleInfo
        );
        return entity;
    }

}
