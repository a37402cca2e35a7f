/*
 * Exposes four tables of StatDatabase to other components through a ContentProvider. Each request
 * URI is matched to a code, getType maps that code to a table name, and insert, query, delete and
 * update pass that name straight to the database, so an unknown URI fails with
 * IllegalArgumentException before any database access.
 */
package cn.brivovia.gamemanager.system.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.storage.db.StatDatabase;

public class BrivoViaProvider extends ContentProvider {
    /**
     * -1 is UriMatcher.NO_MATCH, returned for URIs that were never registered.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(-1);
    private StatDatabase database;

    static {
        // Codes 1, 5, 6 and 8 each select one path under this authority; getType must handle the
        // same codes.
        uriMatcher.addURI("elritia.wk.privider", "stat", 1);
        uriMatcher.addURI("elritia.wk.privider", "behavior_stat", 6);
        uriMatcher.addURI("elritia.wk.privider", "key_value", 5);
        uriMatcher.addURI("elritia.wk.privider", "page_monitor_stat", 8);
    }

    @Override
    public boolean onCreate() {
        this.database = new StatDatabase(getContext().getApplicationContext());
        return true;
    }

    /**
     * The returned string doubles as the table name in every CRUD method, so changing one here
     * changes the table used.
     */
    @Override
    public String getType(Uri uri) {
        StatLogger.info("BrivoViaProvider getType:" + uri.toString());
        switch (uriMatcher.match(uri)) {
            case 1:
                return "stat";
            case 5:
                return "key_value";
            case 6:
                return "behavior_stat";
            case 8:
                return "page_monitor_stat";
            default:
                throw new IllegalArgumentException("未知Uri:" + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // SQLite insert returns -1 on failure, in which case null is returned; otherwise the row
        // id is appended, e.g. .../stat/42.
        long _id = this.database.getWritableDatabase().insert(getType(uri), null, values);
        return _id != -1 ? Uri.withAppendedPath(uri, String.valueOf(_id)) : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String where, String[] selectionArgs, String orderStr) {
        return this.database.getReadableDatabase().query(getType(uri), projection, where, selectionArgs, null, null, orderStr);
    }

    @Override
    public int delete(Uri uri, String where, String[] selectionArgs) {
        return this.database.getWritableDatabase().delete(getType(uri), where, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String where, String[] selectionArgs) {
        return this.database.getWritableDatabase().update(getType(uri), values, where, selectionArgs);
    }
}
