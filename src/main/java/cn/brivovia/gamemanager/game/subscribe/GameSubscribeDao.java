/*
 * Reads the gift bookings stored in the book_gifts table of the shared app database. queryAll
 * walks every row with the highest _id first and maps each row onto a GameSubscribeInfo. Each of
 * the nine columns it reads is looked up by name on every row.
 */
package cn.brivovia.gamemanager.game.subscribe;

import android.database.Cursor;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.gamemanager.game.subscribe.model.GameSubscribeInfo;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.BaseDatabase;
import cn.brivovia.library.storage.db.BrivoviaDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for the book_gifts table of the shared BrivoviaDatabase (gifts the user booked).
 */
public class GameSubscribeDao extends BaseDatabase {

    private GameSubscribeDao() {
        super(BrivoviaDatabase.getInstance(BrivoViaClientApplication.getUpgradedApplication()));
    }

    /**
     * Every stored booking, newest first; empty, never null, when the query fails.
     */
    public final List<GameSubscribeInfo> queryAll() {
        List<GameSubscribeInfo> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only an ordering is given: no column list, selection, grouping or limit, so every
            // column of every row is read.
            cursor = getReadableDatabase().query("book_gifts", null, null, null, null, null, "_id DESC");
            // The null check covers a query that returns no cursor; the loop then ends at once and
            // an empty list is returned.
            while (cursor != null && cursor.moveToNext()) {
                GameSubscribeInfo info = new GameSubscribeInfo();
                // Any exception while reading a row ends the loop, and the rows already added are
                // still returned.
                info.giftId = cursor.getLong(cursor.getColumnIndex("gift_id"));
                info.gameId = cursor.getInt(cursor.getColumnIndex("game_id"));
                info.packageName = cursor.getString(cursor.getColumnIndex("package_name"));
                info.title = cursor.getString(cursor.getColumnIndex("title"));
                info.summary = cursor.getString(cursor.getColumnIndex("summary"));
                info.iconUrl = cursor.getString(cursor.getColumnIndex("icon_url"));
                info.iconDestPath = cursor.getString(cursor.getColumnIndex("icon_dest_path"));
                info.expired = cursor.getInt(cursor.getColumnIndex("expired"));
                info.preGetTime = cursor.getLong(cursor.getColumnIndex("get_gift_time"));
                list.add(info);
            }
        } catch (Exception e) {
            StatLogger.error(e);
        } finally {
            // Closing in finally releases the cursor on both the normal and the failing path.
            if (cursor != null) cursor.close();
        }
        return list;
    }
}
