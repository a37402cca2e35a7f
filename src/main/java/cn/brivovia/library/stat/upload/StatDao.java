/*
 * Stores, lists and removes the stat records of the stat table. Each method catches its own
 * errors, logs them and returns a neutral value (-1, the rows read so far, or 0), so these methods
 * never throw. The private constructor leaves creation to DbManager.get.
 */
package cn.brivovia.library.stat.upload;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.stat.tracking.StatEntry;
import cn.brivovia.library.status.GlobalContext;
import cn.brivovia.library.storage.db.BaseDatabase;
import cn.brivovia.library.storage.db.StatDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored stat records (table "stat" of the stat database) waiting for upload.
 */
public class StatDao extends BaseDatabase {
    private static final String TABLE = "stat";

    private StatDao() {
        super(new StatDatabase(GlobalContext.getInstance().getApplication()));
    }

    public long insert(StatEntry entry) {
        try {
            ContentValues values = new ContentValues();
            values.put("data", entry.data);
            values.put("priority", entry.priority);
            values.put("insert_time", entry.insertTime);
            // entry.id is not written; the database assigns _id and insert returns it, or -1 on
            // failure.
            return getWritableDatabase().insert(TABLE, null, values);
        } catch (Exception e) {
            StatLogger.logException(e);
            return -1;
        }
    }

    /**
     * The records matching the selection (all with a null selection), oldest first.
     */
    public List<StatEntry> query(String selection, String[] selectionArgs) {
        List<StatEntry> entries = new ArrayList<StatEntry>();
        Cursor cursor = null;
        try {
            // The column order here matches the indexes read below; ordering by _id gives
            // insertion order.
            cursor = getReadableDatabase().query(TABLE, new String[]{"_id", "data", "priority", "insert_time"},
                    selection, selectionArgs, null, null, "_id");
            while (cursor.moveToNext()) {
                entries.add(new StatEntry(cursor.getLong(0), cursor.getBlob(1), cursor.getInt(2), cursor.getLong(3)));
            }
        } catch (Exception e) {
            // Rows read before the failure stay in the returned list.
            StatLogger.logException(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return entries;
    }

    /**
     * Deletes the records stored before the time (milliseconds).
     */
    public int deleteBefore(long time) {
        try {
            // Strictly earlier: with time 1000 a record stored at 999 is deleted, one stored at
            // 1000 stays.
            return getWritableDatabase().delete(TABLE, "insert_time<?", new String[]{String.valueOf(time)});
        } catch (Exception e) {
            StatLogger.logException(e);
            return 0;
        }
    }

    /**
     * Deletes the records of an id list such as "(1,2,3)".
     */
    public int deleteByIds(String ids) {
        if (ids == null) {
            return 0;
        }
        // "(1, 2,,3)" becomes "1", " 2", "", "3"; blanks are skipped after trimming, giving "_id
        // in (?,?,?)" with args 1, 2, 3.
        String[] parts = ids.replace("(", "").replace(")", "").split(",");
        List<String> args = new ArrayList<String>();
        StringBuilder where = new StringBuilder("_id in (");
        for (String part : parts) {
            String id = part.trim();
            if (id.length() > 0) {
                where.append(args.isEmpty() ? "?" : ",?");
                args.add(id);
            }
        }
        // An input such as "()" leaves no ids, so 0 is returned without opening the database.
        if (args.isEmpty()) {
            return 0;
        }
        where.append(')');
        try {
            SQLiteDatabase db = getWritableDatabase();
            return db.delete(TABLE, where.toString(), args.toArray(new String[0]));
        } catch (Exception e) {
            StatLogger.logException(e);
            return 0;
        }
    }
}
