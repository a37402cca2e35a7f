/*
 * Stores claimed gifts in the SQLite table book_gifts through the app-wide database helper, and
 * reads them back as BookGift objects. Both readers pick columns by position from a select of all
 * columns, in the order _id, gift_id, game_id, package_name, title, summary, icon_url,
 * icon_dest_path, expired, get_gift_time, so the table's column order must stay that way. Every
 * method catches its own exceptions and logs them, returning an empty list, null, -1 or 0 instead
 * of throwing.
 */
package cn.brivovia.gamemanager.game.bookgift;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.brivovia.gamemanager.business.common.storage.db.AppDatabaseHelper;
import cn.brivovia.gamemanager.game.bookgift.model.BookGift;
import cn.brivovia.library.stat.log.NgLog;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.db.BaseDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼包数据访问对象
 */
public class BookGiftDao extends BaseDao {

    public static final String TABLE_NAME = "book_gifts";

    /**
     * Private, so instances are not built with new from other classes; the database helper comes
     * from the application context.
     */
    private BookGiftDao() {
        super(AppDatabaseHelper.getInstance(GlobalContext.getInstance().getApplication()));
    }

    /**
     * Returns every stored gift, with rows of larger expired first and, within the same expired
     * value, the highest _id first. An empty table gives an empty list; if reading fails partway,
     * the gifts read before the failure are still returned.
     */
    public List<BookGift> getAllGifts() {
        List<BookGift> list = new ArrayList<BookGift>();
        Cursor cursor = null;
        try {
            // A null column list selects all columns, which the position-based reads below depend
            // on.
            cursor = getReadableDatabase().query(TABLE_NAME, null, null, null, null, null, "expired DESC, _id DESC");
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    int id = cursor.getInt(0);
                    long giftId = cursor.getLong(1);
                    int gameId = cursor.getInt(2);
                    String packageName = cursor.getString(3);
                    String title = cursor.getString(4);
                    String summary = cursor.getString(5);
                    String iconUrl = cursor.getString(6);
                    String iconDestPath = cursor.getString(7);
                    int expired = cursor.getInt(8);
                    long getGiftTime = cursor.getLong(9);
                    // Argument order follows the column positions read above.
                    BookGift gift = new BookGift(id, giftId, gameId, packageName, title, summary, iconUrl, iconDestPath, expired, getGiftTime);
                    list.add(gift);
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

    /**
     * Returns the first gift whose gift_id matches, or null when none does or the query fails.
     */
    public BookGift getGiftByGiftId(long giftId) {
        return queryGift("gift_id=?", new String[]{String.valueOf(giftId)}, null);
    }

    /**
     * Builds a gift only from the first row of the result; any further rows are ignored.
     */
    private BookGift queryGift(String selection, String[] selectionArgs, String orderBy) {
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(TABLE_NAME, null, selection, selectionArgs, null, null, orderBy);
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(0);
                long giftId = cursor.getLong(1);
                int gameId = cursor.getInt(2);
                String packageName = cursor.getString(3);
                String title = cursor.getString(4);
                String summary = cursor.getString(5);
                String iconUrl = cursor.getString(6);
                String iconDestPath = cursor.getString(7);
                int expired = cursor.getInt(8);
                long getGiftTime = cursor.getLong(9);
                return new BookGift(id, giftId, gameId, packageName, title, summary, iconUrl, iconDestPath, expired, getGiftTime);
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
     * Inserts one gift and returns the new row id, or -1 if the insert fails or throws. The gift's
     * _id is not written, so the table assigns it.
     */
    public long insertGift(BookGift gift) {
        long result = -1;
        try {
            SQLiteDatabase db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("gift_id", gift.giftId);
            values.put("game_id", gift.gameId);
            values.put("package_name", gift.packageName);
            values.put("title", gift.title);
            values.put("summary", gift.summary);
            values.put("icon_url", gift.iconUrl);
            values.put("icon_dest_path", gift.iconDestPath);
            values.put("expired", gift.expired);
            values.put("get_gift_time", gift.getGiftTime);

            result = db.insert(TABLE_NAME, null, values);
            NgLog.debug("%s result: %d", "Gift#", result);
        } catch (Exception e) {
            NgLog.error(e);
            result = -1;
        }
        return result;
    }

    /**
     * Removes every row with the given gift_id and returns how many were removed, 0 when none
     * match or on error.
     */
    public int deleteGift(long giftId) {
        int count = 0;
        try {
            SQLiteDatabase db = getWritableDatabase();
            count = db.delete(TABLE_NAME, "gift_id=?", new String[]{String.valueOf(giftId)});
            NgLog.debug("%s result: %d", "Gift#", count);
        } catch (Exception e) {
            NgLog.error(e);
            count = 0;
        }
        return count;
    }
}
