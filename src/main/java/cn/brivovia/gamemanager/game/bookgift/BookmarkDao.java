/*
 * Stores bookmarks in the SQLite table bookmarks through the app-wide database helper, identifying
 * each url by a hash made with UrlHasher. Inserts store the hash next to the url, and delete and
 * lookup search by that hash, so a url matches only when it hashes the same as when it was stored.
 * Each method catches and logs its own exceptions and returns -1 or false instead of throwing.
 */
package cn.brivovia.gamemanager.game.bookgift;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.brivovia.gamemanager.business.common.storage.db.AppDatabaseHelper;
import cn.brivovia.genericframework.util.hash.UrlHasher;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.db.BaseDao;
import cn.brivovia.library.util.StringUtils2;

/**
 * 收藏数据访问对象
 */
public class BookmarkDao extends BaseDao {

    public static final String TABLE_NAME = "bookmarks";

    /**
     * Private; BookmarkUtils reaches instances through ReflectiveInstanceCache.getOrCreate rather
     * than new.
     */
    private BookmarkDao() {
        super(AppDatabaseHelper.getInstance(GlobalContext.getInstance().getApplication()));
    }

    /**
     * 添加收藏
     */
    public int insertBookmark(String title, String url) {
        int ret = -1;
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();

            // Title and url are stored as given; nothing is escaped here.
            String escapedTitle = title;
            String escapedUrl = url;
            // The hash comes from the raw url, so lookups by url hash match
            // whatever url is passed.
            String urlHash = UrlHasher.hash(url);
            values.put("title", escapedTitle);
            values.put("url", escapedUrl);
            values.put("url_hash", urlHash);

            //有重复时忽略
            ret = (int) db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE);

        } catch (Exception e) {
            NgLog.error(e);
        }
        return ret;
    }

    /**
     * 取消收藏
     */
    public int deleteBookmark(String url) {

        int ret = -1;//返回被删除收藏的id，如果没有收藏，返回-1

        Cursor c = null;
        boolean isExist = false;
        int _id = -1;
        try {
            SQLiteDatabase db = getWritableDatabase();
            String urlHash = UrlHasher.hash(url);
            c = db.rawQuery("SELECT _id FROM " + TABLE_NAME + " WHERE url_hash=?", new String[]{urlHash});

            if (c.moveToFirst() && !c.isAfterLast()) {
                _id = c.getInt(0);

                isExist = true;
            }

            if (isExist) {
                // _id is an int read from the table, so concatenating it into the statement adds
                // no quoting problem.
                db.execSQL("DELETE FROM " + TABLE_NAME + " WHERE _id =" + _id);

                ret = _id;
            }

        } catch (Exception e) {
            NgLog.error(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return ret;
    }

    /**
     * 添加带游戏信息的收藏
     */
    public int insertBookmarkItem(Bookmark bookmark) {
        int ret = -1;
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();

            String title = bookmark.title;
            String url = bookmark.url;
            String urlHash = UrlHasher.hash(bookmark.url);
            String gameId = bookmark.gameId;
            String gameName = bookmark.gameName;
            String logo = bookmark.logo;

            values.put("title", title);
            values.put("url", url);
            values.put("url_hash", urlHash);
            values.put("game_id", gameId);
            values.put("game_name", gameName);
            values.put("logo", logo);

            ret = (int) db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_IGNORE);

        } catch (Exception e) {
            NgLog.error(e);
        }
        return ret;
    }

    /**
     * True when at least one row has the url's hash; false when none does or the query fails.
     */
    public boolean hasBookmark(String url) {
        boolean ret = false;
        Cursor c = null;
        try {
            SQLiteDatabase db = getReadableDatabase();
            c = db.rawQuery("SELECT 1 FROM " + TABLE_NAME + " WHERE url_hash=?", new String[]{UrlHasher.hash(url)});
            if (c.moveToFirst() && !c.isAfterLast()) {
                ret = true;
            }
        } catch (Exception e) {
            NgLog.error(e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return ret;
    }

}
