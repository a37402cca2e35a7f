/*
 * Reads and writes notifications_tb rows as NotificationRecord objects, keyed by the code column.
 * Every query selects the fixed COLUMNS list, so read can take values by position. All writes go
 * through one private update that matches on code. Database errors are logged and turned into
 * null, 0 or an empty list, never thrown to the caller.
 */
package cn.brivovia.gamemanager.notify;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.db.BaseDao;
import cn.brivovia.library.storage.db.BrivoviaDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知中心消息表 notifications_tb 的数据访问；列的增加见 BrivoviaDatabase.onUpgrade
 */
public class NotifyDbVersions extends BaseDao {

    /** 加入 logo_url 列的数据库版本 */
    public static final int LOGO_URL_VERSION = 31;
    /** 加入 btn_text、msg_img_url 列的数据库版本 */
    public static final int BTN_TEXT_VERSION = 32;

    public static final String TABLE_NAME = "notifications_tb";

    /**
     * read relies on this order: index 0 is code, 11 is logo_url and 13 is msg_img_url. Adding or
     * moving a name here means changing read as well.
     */
    private static final String COLUMNS = "code, type, title, content, show_time, url, status, valid_start, valid_end, "
            + "show_start, show_end, logo_url, btn_text, msg_img_url";

    private NotifyDbVersions() {
        super(BrivoviaDatabase.getInstance(GlobalContext.getInstance().getApplication()));
    }

    /**
     * Returns the row whose code matches, or null when there is no such row or the query throws.
     */
    public NotificationRecord findById(int code) {
        Cursor c = null;
        try {
            c = getReadableDatabase().rawQuery("SELECT " + COLUMNS + " FROM " + TABLE_NAME + " WHERE code=?",
                    new String[]{String.valueOf(code)});
            if (c.moveToFirst()) {
                return read(c);
            }
        } catch (Exception e) {
            StatLogger.logError(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return null;
    }

    /**
     * Overwrites every column except code on the matching row and returns the number of rows
     * changed. code is only the match key and is never rewritten.
     */
    public int update(int code, int type, String title, String summary, long displayTime, String url, int status,
                      long validStart, long validEnd, String showStart, String showEnd, String iconUrl, String btnText,
                      String msgImgUrl) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("title", title);
        values.put("content", summary);
        values.put("show_time", displayTime);
        values.put("url", url);
        values.put("status", status);
        values.put("valid_start", validStart);
        values.put("valid_end", validEnd);
        values.put("show_start", showStart);
        values.put("show_end", showEnd);
        values.put("logo_url", iconUrl);
        values.put("btn_text", btnText);
        values.put("msg_img_url", msgImgUrl);
        return update(code, values);
    }

    public int updateStatus(int code, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        return update(code, values);
    }

    /**
     * Returns 0 both when no row has that code and when the write throws, so callers cannot tell
     * the two cases apart.
     */
    private int update(int code, ContentValues values) {
        try {
            return getWritableDatabase().update(TABLE_NAME, values, "code=?", new String[]{String.valueOf(code)});
        } catch (Exception e) {
            StatLogger.logError(e);
            return 0;
        }
    }

    /**
     * @param orderBy 排序子句，null 为表中顺序
     */
    public List<NotificationRecord> queryByStatus(int status, String orderBy) {
        return query("status=?", new String[]{String.valueOf(status)}, orderBy);
    }

    public List<NotificationRecord> queryAll() {
        return query(null, null, null);
    }

    /**
     * A null selection and null args return the whole table. If reading fails partway, the rows
     * already read are still returned.
     */
    private List<NotificationRecord> query(String selection, String[] args, String orderBy) {
        List<NotificationRecord> list = new ArrayList<>();
        Cursor c = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            // split(", ") turns COLUMNS back into its fourteen names for the projection, so the
            // cursor columns come back in the order read expects.
            c = db.query(TABLE_NAME, COLUMNS.split(", "), selection, args, null, null, orderBy);
            while (c.moveToNext()) {
                list.add(read(c));
            }
        } catch (Exception e) {
            StatLogger.logError(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * The cursor positions must match COLUMNS exactly. getString gives null for a NULL cell, so
     * unfilled optional columns arrive as null fields.
     */
    private static NotificationRecord read(Cursor c) {
        return new NotificationRecord(c.getInt(0), c.getInt(1), c.getString(2), c.getString(3), c.getLong(4),
                c.getString(5), c.getInt(6), c.getLong(7), c.getLong(8), c.getString(9), c.getString(10),
                c.getString(11), c.getString(12), c.getString(13));
    }
}
