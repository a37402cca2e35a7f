/*
 * Stores and looks up bookmarks in a bookmarks table of the shared app database, through one
 * lazily created instance. URL bookmarks are found by a hash of the raw url, while game bookmarks
 * also carry a sanitized game id, name and logo. Every method catches its own exceptions, logs
 * them, and returns -1 or false instead of throwing.
 */
package cn.brivovia.gamemanager.game.push;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.BaseDatabase;
import cn.brivovia.library.storage.db.BrivoviaDatabase;
import cn.brivovia.library.util.DensityUtil;

public class BookmarkDao extends BaseDatabase {

    private BookmarkDao() {
        super(BrivoviaDatabase.getInstance(BrivoViaClientApplication.getUpgradedApplication()));
    }

    /**
     * Initialising the holder class creates the single instance on the first getInstance call. The
     * JVM runs that initialisation once, even when several callers arrive at the same time.
     */
    private static final class Holder {
        static final BookmarkDao INSTANCE = new BookmarkDao();
    }

    public static BookmarkDao getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Whether a game bookmark with this game id exists; false also when the query fails.
     */
    public boolean isGameBookmarked(String gameId) {
        Cursor c = null;
        try {
            // The id is sanitized the same way addGameBookmark stores it, so the two values
            // compare equal. moveToFirst is false when there are no rows.
            c = getReadableDatabase().rawQuery("SELECT 1 FROM bookmarks WHERE game_id=?", new String[]{DensityUtil.sanitize(gameId)});
            return c.moveToFirst();
        } catch (Exception e) {
            StatLogger.error(e);
            return false;
        } finally {
            if (null != c) {
                c.close();
            }
        }
    }

    public int addBookmark(String title, String url) {
        int id = -1;
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            String safeTitle = DensityUtil.sanitize(title);
            String safeUrl = DensityUtil.sanitize(url);
            // the hash is taken from the url as passed in
            String url_hash = DensityUtil.hash(url);
            values.put("title", safeTitle);
            values.put("url", safeUrl);
            values.put("url_hash", url_hash);
            // With CONFLICT_IGNORE, a row that breaks a table constraint is skipped and -1 comes
            // back, as it does on any failure. The long row id is narrowed to int.
            id = (int) db.insertWithOnConflict("bookmarks", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        } catch (Exception e) {
            StatLogger.error(e);
        }
        return id;
    }

    public int removeBookmark(String url) {
        Cursor c = null;
        int id = -1;
        try {
            SQLiteDatabase db = getWritableDatabase();
            String url_hash = DensityUtil.hash(url);
            String sql = "SELECT _id FROM bookmarks WHERE url_hash=?";
            c = db.rawQuery(sql, new String[]{url_hash});
            // No row for the hash means there is nothing to delete. The finally block still closes
            // the cursor on this early return.
            if (!c.moveToFirst() || c.isAfterLast()) {
                return -1;
            }

            id = c.getInt(0);
            // Deletes by the _id just found, so the returned value is the id of the removed row.
            sql = "DELETE FROM bookmarks WHERE _id =" + id;
            db.execSQL(sql);
        } catch (Exception e) {
            StatLogger.error(e);
            id = -1;
        } finally {
            if (null != c) {
                c.close();
            }
        }
        return id;
    }

    public boolean isBookmarked(String url) {
        Cursor c = null;
        boolean bookMarked = false;
        try {
            SQLiteDatabase db = getReadableDatabase();
            String url_hash = DensityUtil.hash(url);
            String sql = "SELECT 1 FROM bookmarks WHERE url_hash=?";
            c = db.rawQuery(sql, new String[]{url_hash});
            // Only an existing url hash counts as bookmarked. A query failure leaves bookMarked
            // false.
            bookMarked = c.moveToFirst() && !c.isAfterLast();
            return bookMarked;
        } catch (Exception e) {
            StatLogger.error(e);
        } finally {
            if (null != c) {
                c.close();
            }
        }
        return bookMarked;
    }

    public int addGameBookmark(FavoriteParameter data) {
        int id = -1;
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            String title = DensityUtil.sanitize(data.title);
            String url = DensityUtil.sanitize(data.url);
            // The hash comes from the unsanitized url, matching addBookmark, isBookmarked and
            // removeBookmark, so either kind of bookmark can be found or removed by its url.
            String url_hash = DensityUtil.hash(data.url);
            String gameId = DensityUtil.sanitize(data.gameId);
            String name = DensityUtil.sanitize(data.gameName);
            String logo = DensityUtil.sanitize(data.logo);

            values.put("title", title);
            values.put("url", url);
            values.put("url_hash", url_hash);
            values.put("game_id", gameId);
            values.put("game_name", name);
            values.put("logo", logo);

            id = (int) db.insertWithOnConflict("bookmarks", null, values, SQLiteDatabase.CONFLICT_IGNORE);

        } catch (Exception e) {
            StatLogger.error(e);
        }
        return id;
    }
}
