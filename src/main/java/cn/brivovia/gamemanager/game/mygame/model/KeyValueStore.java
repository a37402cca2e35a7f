/*
 * Reads and writes key/value/ext rows through a ContentProvider URI, using the application context
 * captured at construction. Each method catches every exception, logs it through StatLogger and
 * returns a failure value instead of throwing: -1 for insert2, 0 for update2 and null for query2.
 */
package cn.brivovia.gamemanager.game.mygame.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.stat.log.StatLogger;

public class KeyValueStore {

    public static final Uri CONTENT_URI = Uri.parse("content://elritia.wk.privider/key_value");
    private Context context;

    public KeyValueStore() {
        this.context = BrivoViaClientApplication.getUpgradedApplication();
    }

    /**
     * Returns 1 when the resolver returns a row Uri, and -1 when it returns null or throws.
     */
    public final int insert2(KeyValueInfo obj) {
        int value = -1;
        try {
            ContentValues values = new ContentValues();
            values.put("key", obj.key);
            values.put("value", obj.value);
            values.put("ext", obj.ext);
            Uri ret = context.getContentResolver().insert(CONTENT_URI, values);
            if (ret != null) {
                return 1;
            }
            return -1;
        } catch (Exception e) {
            StatLogger.error(e);
            return value;
        }
    }

    /**
     * Matches rows by key only and returns the resolver's updated-row count, so 0 means either
     * that no row has that key or that the call failed.
     */
    public final int update2(KeyValueInfo value) {
        try {
            ContentValues values = new ContentValues();
            values.put("key", value.key);
            values.put("value", value.value);
            values.put("ext", value.ext);
            String selection = "key=?";
            String[] selectionArgs = new String[]{value.key};
            return context.getContentResolver().update(CONTENT_URI, values, selection, selectionArgs);
        } catch (Exception e) {
            StatLogger.error(e);
            return 0;
        }

    }

    /**
     * Selection and arguments go straight to the provider. The sort-order string also carries
     * LIMIT 1, so only the first row by key is read; null is returned when nothing matches.
     */
    public KeyValueInfo query2(String selection, String[] selectionArgs) {
        Cursor cursor = null;

        try {
            String key;
            String value;
            String ext;
            KeyValueInfo info;
            cursor = this.context.getContentResolver().query(CONTENT_URI, null, selection, selectionArgs, " key LIMIT 1");
            if (cursor != null && cursor.moveToFirst()) {
                key = cursor.getString(cursor.getColumnIndex("key"));
                value = cursor.getString(cursor.getColumnIndex("value"));
                ext = cursor.getString(cursor.getColumnIndex("ext"));
                info = new KeyValueInfo();
                info.key = key;
                info.value = value;
                info.ext = ext;
            } else {
                info = null;
            }

            return info;
        } catch (Exception e) {
            StatLogger.error(e);
        } finally {
            // The cursor is closed on the success path and on the exception path.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
