/*
 * Serves cleaner data through content URIs. Each request goes to one of several SQLite databases,
 * chosen by the URI's first path segment (the volume), and to a table or fixed SQL statement,
 * chosen by a UriMatcher code for the rest of the path. A static cache maps volume names to
 * DatabaseHelper instances: onCreate fills it and getHelperForUri reads it, and for "pkgcache"
 * URIs a cached big package-cache database takes precedence over the basic one. The authority, the
 * public URIs and the matcher are static and setAuthority rebuilds them together, so URIs read
 * before a change keep the old authority. Package-cache tables are read through joined queries,
 * while white-list and junk tables also get insert, update, delete and bulk insert.
 */
package com.ali.money.shield.sdk.cleaner.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

import com.ali.money.shield.sdk.cleaner.utils.FileUtils;
import com.ali.money.shield.sdk.utils.LogHelper;
import com.ali.money.shield.sdk.utils.QdLog;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class CleanerProvider extends ContentProvider {
    private static final String logTag = LogHelper.makeLogTag(CleanerProvider.class);

    /**
     * Schema versions handed to SQLiteOpenHelper; the junk database is instead opened with the
     * literal version 2 in getHelperForVolume, which is the version upgradeJunkDatabase builds up
     * to.
     */
    public static final int PKGCACHE_DATABASES_VERSION = 1;

    public static final int APP_CLEAN_DATABASES_VERSION = 1;

    public static final int PKGCACHE_BIG_DATABASES_VERSION = 1;

    public static final String PKGCACHE_DATABASES_NAME = "pkgcache_basic.db";

    public static final String PKGCACHE_BIG_DATABASES_NAME = "pkgcache_all.db";

    /**
     * Name of a freshly downloaded big-cache file; openBigPackageCacheHelper renames it over
     * PKGCACHE_BIG_DATABASES_NAME after deleting the old file.
     */
    public static final String PKGCACHE_BIG_DATABASES_NAME_DOWNLOAD_TMP = "pkgcache.tmp";

    public static final String APP_CLEAN_DATABASES_NAME = "clean_white_list.db";

    public static final String JUNK_DATABASES_NAME = "junk.db";

    public static final String APP_CLEAN_TABLE_NAME = "app_clean";

    /**
     * Volume names are the first path segment of the URIs and the keys of helperCache; within this
     * class BIG_PKGCACHE_VOLUME serves as a cache key that getHelperForUri looks up on behalf of
     * pkgcache URIs.
     */
    public static final String PKGCACHE_VOLUME = "pkgcache";

    public static final String APP_CLEAN_VOLUME = "app_clean";

    public static final String JUNK_VOLUME = "junk";

    public static final String BIG_PKGCACHE_VOLUME = "bigpkgcache";

    public static final String SDK_PROVIDER_AUTHORITY_NAME = "com.ali.money.shield.sdk.cleaner.provider";

    /**
     * Current authority; initUris and initUriMatcher read it, so it has to be changed through
     * setAuthority for the URIs and matcher to follow.
     */
    public static String authority = "com.ali.money.shield.sdk.cleaner.provider";

    /**
     * These URIs are rebuilt by initUris from the current authority; all of them sit under the
     * pkgcache volume except whiteListUri (app_clean) and junkUri (junk).
     */
    public static Uri marketUri;

    public static Uri appCacheUri;

    public static Uri pkgQueryDirUri;

    public static Uri pkgQueryUri;

    public static Uri pathQueryUri;

    public static Uri whiteListUri;

    public static String junkUri;

    /**
     * Every pattern has a wildcard first segment, so the match code depends only on the later
     * segments and the database is picked separately from the volume; a URI such as
     * .../junk/appcache matches APPCACHE_MATCHED but runs against junk.db.
     */
    private static UriMatcher uriMatcher;

    /**
     * Expands to "pkgquery.pkg"; callers can use it in a selection for the appcache query, where
     * an unqualified "pkg" would be ambiguous because both pkgquery and pkgquerydir have that
     * column.
     */
    public static final String pkgSelectionField = PkgCacheTables.PKG_TABLE + "." + PkgQueryColumns.PKG;

    /**
     * Selects the cache entries of one package, given as the only "?" argument, by joining each
     * appcache row to its directory, description and alert text and to every package mapped to
     * that directory; rows with smaller deep values come first.
     */
    private static String appCacheByPkgQuery = "select " + pkgSelectionField
            + ", " + PkgCacheTables.DIR_TABLE + "." + PathQueryColumns.DIR + ", "
            + PkgCacheTables.CACHE_TABLE + "." + AppCacheColumns.PATH + ","
            + PkgCacheTables.CACHE_TABLE + "." + AppCacheColumns.FILETYPE + ", "
            + PkgCacheTables.CACHE_TABLE + "." + AppCacheColumns.DEEP + ", "
            + PkgCacheTables.DESC_TABLE + "." + DescQueryColumns.DESC + ", "
            + PkgCacheTables.ALERT_TABLE + "." + AlertQueryColumns.ALERT + ", "
            + PkgCacheTables.CACHE_TABLE + "." + AppCacheColumns.CLEANOP
            + " from " + PkgCacheTables.CACHE_TABLE

            + " inner join " + PkgCacheTables.DIR_TABLE
            + " on " + PkgCacheTables.DIR_TABLE + "." + PathQueryColumns.ID
            + " = " + PkgCacheTables.CACHE_TABLE + "." + AppCacheColumns.DIR

            + " inner join " + PkgCacheTables.MAP_TABLE
            + " on " + PkgCacheTables.MAP_TABLE + "." + PkgQueryDirColumns.DIR
            + " = " + PkgCacheTables.CACHE_TABLE + "." + AppCacheColumns.DIR

            + " inner join " + PkgCacheTables.DESC_TABLE
            + " on " + PkgCacheTables.DESC_TABLE + "." + DescQueryColumns.ID
            + " = " + PkgCacheTables.CACHE_TABLE + "." + AppCacheColumns.FILEDESC

            + " inner join " + PkgCacheTables.ALERT_TABLE
            + " on " + PkgCacheTables.ALERT_TABLE + "." + AlertQueryColumns.ID
            + " = " + PkgCacheTables.CACHE_TABLE + "." + AppCacheColumns.CLEANALERT

            + " inner join " + PkgCacheTables.PKG_TABLE
            + " on " + PkgCacheTables.MAP_TABLE + "." + PkgQueryDirColumns.PKG
            + " = " + PkgCacheTables.PKG_TABLE + "." + PkgQueryColumns.ID

            + " where " + pkgSelectionField
            + " = ?"
            + " order by " + AppCacheColumns.DEEP
            + " asc";

    /**
     * FROM clause that query passes as the table name for appcache URIs. The inner joins drop any
     * cache row whose dir, filedesc, cleanalert or package label reference has no match. They also
     * repeat a row once for each package mapped to its directory through pkgquerydir.
     */
    private static String appCacheJoinTables = PkgCacheTables.CACHE_TABLE

            + " inner join " + PkgCacheTables.DIR_TABLE
            + " on " + PkgCacheTables.DIR_TABLE + "." + PathQueryColumns.ID
            + " = " + PkgCacheTables.CACHE_TABLE + "." + AppCacheColumns.DIR

            + " inner join " + PkgCacheTables.MAP_TABLE
            + " on " + PkgCacheTables.MAP_TABLE + "." + PkgQueryDirColumns.DIR
            + " = " + PkgCacheTables.CACHE_TABLE + "." + AppCacheColumns.DIR

            + " inner join " + PkgCacheTables.DESC_TABLE
            + " on " + PkgCacheTables.DESC_TABLE + "." + DescQueryColumns.ID
            + " = " + PkgCacheTables.CACHE_TABLE + "." + AppCacheColumns.FILEDESC

            + " inner join " + PkgCacheTables.ALERT_TABLE
            + " on " + PkgCacheTables.ALERT_TABLE + "." + AlertQueryColumns.ID
            + " = " + PkgCacheTables.CACHE_TABLE + "." + AppCacheColumns.CLEANALERT

            + " inner join " + PkgCacheTables.PKG_TABLE
            + " on " + PkgCacheTables.MAP_TABLE + "." + PkgQueryDirColumns.PKG
            + " = " + PkgCacheTables.PKG_TABLE + "." + PkgQueryColumns.ID

            + " inner join " + PkgCacheTables.LABEL_TABLE
            + " on " + PkgCacheTables.LABEL_TABLE + "." + NameQueryColumns.ID
            + " = " + PkgCacheTables.PKG_TABLE + "." + PkgQueryColumns.LABEL;

    /**
     * Table-qualified columns with aliases, so the cursor exposes plain names. Qualification is
     * required because dir, id and pkg each occur in more than one joined table. For example
     * "pkgquery.pkg AS pkg" becomes a column found by getColumnIndex("pkg").
     */
    public static String[] appCacheProjection = {
            pkgSelectionField + " AS " + AppCacheColumns.PKG,
            PkgCacheTables.LABEL_TABLE + "." + NameQueryColumns.NAME + " AS " + NameQueryColumns.NAME,
            PkgCacheTables.DIR_TABLE + "." + PathQueryColumns.DIR + " AS " + AppCacheColumns.DIR,
            PkgCacheTables.CACHE_TABLE + "." + AppCacheColumns.PATH + " AS " + AppCacheColumns.PATH,
            PkgCacheTables.CACHE_TABLE + "." + AppCacheColumns.FILETYPE + " AS " + AppCacheColumns.FILETYPE,
            PkgCacheTables.CACHE_TABLE + "." + AppCacheColumns.DEEP + " AS " + AppCacheColumns.DEEP,
            PkgCacheTables.DESC_TABLE + "." + DescQueryColumns.DESC + " AS " + DescQueryColumns.DESC,
            PkgCacheTables.ALERT_TABLE + "." + AlertQueryColumns.ALERT + " AS " + AlertQueryColumns.ALERT,
            PkgCacheTables.CACHE_TABLE + "." + AppCacheColumns.CLEANOP + " AS " + AppCacheColumns.CLEANOP
    };

    /**
     * Returns the package names mapped to one directory, given as the single selection argument,
     * by walking pathquery to pkgquerydir to pkgquery.
     */
    private static String pkgByDirQuery = "select pkgquery.pkg from pkgquery"

            + " inner join pkgquerydir"
            + " on pkgquerydir.pkg = pkgquery.pkg_id"

            + " inner join pathquery"
            + " on pathquery.dir_id = pkgquerydir.dir"

            + " where pathquery.dir = ?";

    /**
     * Reverse of pkgByDirQuery: the directories mapped to one package name given as the single
     * argument.
     */
    private static String dirByPkgQuery = "select pathquery.dir from pathquery"

            + " inner join pkgquerydir"
            + " on pkgquerydir.dir = pathquery.dir_id"

            + " inner join pkgquery"
            + " on pkgquery.pkg_id = pkgquerydir.pkg"

            + " where pkgquery.pkg = ?";

    /**
     * Lists every distinct package, label text and mapped directory triple in the database and
     * takes no arguments.
     */
    private String pkgNameDirQuery = "select distinct pkgquery.pkg, namequery.name, pathquery.dir from pkgquery"

            + " inner join pkgquerydir"
            + " on pkgquerydir.pkg = pkgquery.pkg_id"

            + " inner join pathquery"
            + " on pathquery.dir_id = pkgquerydir.dir"

            + " inner join namequery"
            + " on pkgquery.label = namequery.id";

    private final AtomicInteger counter = new AtomicInteger(0);

    /**
     * Codes returned by uriMatcher: 11 to 15 select package-cache tables, 21 and 22 the white list
     * by directory and by numeric id, and 41 to 44 the junk tables, whose codes are public.
     */
    private static final int APPCACHE_MATCHED = 11;

    private static final int PKGQUERY_MATCHED = 12;

    private static final int PATHQUERY_MATCHED = 13;

    private static final int MARKET_MATCHED = 14;

    private static final int PKGQUERYDIR_MATCHED = 15;

    private static final int APP_CLEAN_WHITE_LIST_DIR_MATCHED = 21;

    private static final int APP_CLEAN_WHITE_LIST_ID_MATCHED = 22;

    public static final int DB_CODE_CONFIG = 41;

    public static final int DB_CODE_FILE = 42;

    public static final int DB_CODE_APK = 43;

    public static final int DB_CODE_RESIDUAL = 44;

    /**
     * Helpers keyed by volume name and shared by all provider instances; getHelperForVolume and
     * getHelperForUri synchronize on this map while reading or filling it.
     */
    private static final HashMap<String, DatabaseHelper> helperCache = new HashMap<String, DatabaseHelper>();

    static {
        // Builds the URIs and the matcher with the default authority at class load, so they exist
        // before setAuthority or loadAuthority is called.
        initUris();
        initUriMatcher();
    }

    /**
     * Returns null when no helper is cached for the URI's volume; insert then skips the write, and
     * update and delete return 0.
     */
    private SQLiteDatabase getDatabase(Uri uri, boolean forWrite) {
        DatabaseHelper dh = getHelperForUri(uri);
        return dh != null ? (forWrite ? dh.getWritableDatabase() : dh.getReadableDatabase()) : null;
    }

    private Uri insertOrUpdate(Uri uri, ContentValues values, String[] updateCols,
                               String existColName, String[] existArgs, String table) {
        return insertOrUpdate(uri, values, updateCols, existColName, existArgs, table, false);
    }

    /**
     * Upserts one row. It looks for an existing row through this provider's own query with
     * existColName = ? and existArgs. It then either updates that row by _id through update or
     * inserts directly into table. updateCols must contain "_id" for the update path to read the
     * id. Exceptions, including a null cursor when the URI has no helper, are caught and logged.
     */
    private Uri insertOrUpdate(Uri uri, ContentValues values, String[] updateCols,
                               String existColName, String[] existArgs, String table,
                               boolean isSerialize) {
        Uri result = null;
        Cursor cursor = null;
        try {
            cursor = query(uri, updateCols, existColName + "=?",
                    existArgs, null);
            if (cursor.getCount() > 0) {
                // The row is addressed by its id, so the key column is left out of the values
                // written by the update.
                values.remove(existColName);
                cursor.moveToFirst();
                long id = cursor.getLong(cursor.getColumnIndex("_id"));
                // For the white-list URI the appended id gives a path such as
                // app_clean/white_list/5, which update matches as APP_CLEAN_WHITE_LIST_ID_MATCHED
                // and applies with _id=5.
                result = ContentUris.withAppendedId(uri, id);
                // Zero rows updated raises an SQLException that the catch below only logs.
                if (update(result, values, null, null) <= 0) {
                    throw new SQLException("Failed to update existed row " + result);
                }
            } else {
                DatabaseHelper dh = getHelperForUri(uri);
                SQLiteDatabase db = dh.getWritableDatabase();
                long rowId = db.insert(table, null, values);
                // SQLiteDatabase.insert returns -1 on failure, so a positive row id marks success.
                if (rowId > 0) {
                    result = ContentUris.withAppendedId(uri, rowId);
                } else {
                    throw new SQLException("Failed to insert row into " + uri);
                }
            }
        } catch (Exception e) {
            QdLog.w(logTag, e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Opens the big package-cache database and prefers a downloaded temporary file. If that file
     * exists it replaces pkgcache_all.db and indexes are built; a failed index build gives null,
     * and createIndexes has then deleted the file. With only the existing file, it is opened
     * without rebuilding indexes. With neither file the result is null, so the big volume stays
     * uncached and pkgcache URIs keep using the basic database.
     */
    private static DatabaseHelper openBigPackageCacheHelper(Context context) {
        DatabaseHelper databaseHelper = null;
        File oldFile = context.getDatabasePath(PKGCACHE_BIG_DATABASES_NAME);
        File newFile = context.getDatabasePath(PKGCACHE_BIG_DATABASES_NAME_DOWNLOAD_TMP);
        // A downloaded temporary copy replaces the current database
        if (newFile.exists()) {
            if (oldFile.exists()) {
                oldFile.delete();
            }
            newFile.renameTo(oldFile);
            databaseHelper = new DatabaseHelper(context, PKGCACHE_BIG_DATABASES_NAME,
                    PKGCACHE_BIG_DATABASES_VERSION);
            // createIndexes closes the database when it finishes; SQLiteOpenHelper reopens it on
            // the next getReadableDatabase or getWritableDatabase call, so the helper stays
            // usable.
            if (!createIndexes(context, databaseHelper)) {
                databaseHelper = null;
            }
        } else if (oldFile.exists()) {
            databaseHelper = new DatabaseHelper(context, PKGCACHE_BIG_DATABASES_NAME,
                    PKGCACHE_BIG_DATABASES_VERSION);
        }
        return databaseHelper;
    }

    /**
     * Returns the cached helper for a volume, or creates and caches one. Unknown volume names, and
     * a big-cache volume with no file, give null and leave the cache unchanged, so a later call
     * tries again. Constructing a helper may copy asset databases (see DatabaseHelper), and this
     * happens while the helperCache lock is held.
     */
    private static DatabaseHelper getHelperForVolume(Context context, String volume) {
        synchronized (helperCache) {
            DatabaseHelper helper = helperCache.get(volume);
            if (helper != null) {
                return helper;
            } else {
                if (PKGCACHE_VOLUME.equals(volume)) {
                    helper = new DatabaseHelper(context, PKGCACHE_DATABASES_NAME,
                            PKGCACHE_DATABASES_VERSION);
                } else if (APP_CLEAN_VOLUME.equals(volume)) {
                    helper = new DatabaseHelper(context, APP_CLEAN_DATABASES_NAME,
                            APP_CLEAN_DATABASES_VERSION);
                } else if (JUNK_VOLUME.equals(volume)) {
                    // Version 2 is the target of upgradeJunkDatabase, which creates its tables
                    // whenever the stored version is below 2.
                    helper = new DatabaseHelper(context, JUNK_DATABASES_NAME,
                            2);
                } else if (BIG_PKGCACHE_VOLUME.equals(volume)) {
                    helper = openBigPackageCacheHelper(context);
                }
                if (helper != null) {
                    helperCache.put(volume, helper);
                }
                return helper;
            }
        }
    }

    /**
     * Maps the four junk match codes to their table names; every other URI, including
     * package-cache and white-list ones, throws UnsupportedOperationException, so callers use it
     * only inside junk-code branches.
     */
    private String getTableForUri(Uri uri) {
        String tableName = null;
        int match = uriMatcher.match(uri);
        if (match == DB_CODE_FILE) {
            tableName = JunkTables.TABLE_FILE;
        } else if (match == DB_CODE_APK) {
            tableName = JunkTables.TABLE_APK;
        } else if (match == DB_CODE_RESIDUAL) {
            tableName = JunkTables.TABLE_RESIDUAL;
        } else if (match == DB_CODE_CONFIG) {
            tableName = JunkTables.TABLE_CONFIG;
        } else {
            throw new UnsupportedOperationException("Invalid URI " + uri);
        }
        return tableName;
    }

    /**
     * Rebuilds every public URI from the current authority so they stay in step with the matcher;
     * whiteListUri keeps its trailing slash.
     */
    static void initUris() {
        appCacheUri = Uri.parse("content://" + authority + "/" + CleanerProvider.PKGCACHE_VOLUME + "/"
                + PkgCacheTables.CACHE_TABLE);
        pkgQueryUri = Uri.parse("content://" + authority + "/" + CleanerProvider.PKGCACHE_VOLUME + "/"
                + PkgCacheTables.PKG_TABLE);
        pathQueryUri = Uri.parse("content://" + authority + "/" + CleanerProvider.PKGCACHE_VOLUME + "/"
                + PkgCacheTables.DIR_TABLE);
        marketUri = Uri.parse("content://" + authority + "/" + CleanerProvider.PKGCACHE_VOLUME + "/"
                + PkgCacheTables.MARKET_TABLE);
        pkgQueryDirUri = Uri.parse("content://" + authority + "/" + CleanerProvider.PKGCACHE_VOLUME + "/"
                + PkgCacheTables.MAP_TABLE);
        whiteListUri = Uri.parse("content://" + authority + "/" + CleanerProvider.APP_CLEAN_VOLUME + "/" + "white_list" + "/");
        junkUri = "content://" + authority + "/" + CleanerProvider.JUNK_VOLUME + "/";
    }

    /**
     * Adds lookup indexes to the package-cache tables, using IF NOT EXISTS so a second run on the
     * same file adds nothing. It returns true only when every statement ran. On an SQLiteException
     * it deletes the pkgcache_all.db file, whatever database the helper points at, and returns
     * false. The database is closed whenever it was obtained.
     */
    private static boolean createIndexes(Context context, DatabaseHelper helper) {
        boolean ret = false;
        if (helper == null) {
            return ret;
        }
        // getWritableDatabase runs before the try, so an error while opening reaches the caller
        // instead of the catch below.
        SQLiteDatabase db = helper.getWritableDatabase();
        try {
            if (db != null) {
                db.execSQL("CREATE INDEX IF NOT EXISTS dir_index on appcache(dir);");
                db.execSQL("CREATE INDEX IF NOT EXISTS filedesc_index on appcache(filedesc);");
                db.execSQL("CREATE INDEX IF NOT EXISTS cleanalert_index on appcache(cleanalert);");
                db.execSQL("CREATE INDEX IF NOT EXISTS path_index on appcache(path);");
                db.execSQL("CREATE INDEX IF NOT EXISTS filetype_index on appcache(filetype);");
                db.execSQL("CREATE INDEX IF NOT EXISTS deep_index on appcache(deep);");
                db.execSQL("CREATE INDEX IF NOT EXISTS cleanop_index on appcache(cleanop);");
                db.execSQL("CREATE INDEX IF NOT EXISTS query_pkg_index on pkgquery(pkg);");
                db.execSQL("CREATE INDEX IF NOT EXISTS query_path_index on pathquery(dir);");
                db.execSQL("CREATE INDEX IF NOT EXISTS query_desc_index on descquery(desc);");
                db.execSQL("CREATE INDEX IF NOT EXISTS query_alert_index on alertquery(alert);");
                ret = true;
            }
        } catch (SQLiteException e) {
            ret = false;
            String path = context.getDatabasePath(PKGCACHE_BIG_DATABASES_NAME).toString();
            if (FileUtils.isFileExist(path)) {
                FileUtils.deleteFile(new File(path));
            }
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return ret;
    }

    private DatabaseHelper getHelperForUri(final Uri uri) {
        synchronized (helperCache) {
            if (uri.getPathSegments().size() < 1) {
                return null;
            }
            final String volume = uri.getPathSegments().get(0);
            if (volume.equals(PKGCACHE_VOLUME)) {
                DatabaseHelper helper = helperCache.get(BIG_PKGCACHE_VOLUME);
                if (helper != null) {
                    return helper;
                }
            }
            return helperCache.get(volume);
        }
    }

    static void initUriMatcher() {
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI(authority, "*/" + PkgCacheTables.CACHE_TABLE, APPCACHE_MATCHED);
        uriMatcher.addURI(authority, "*/" + PkgCacheTables.PKG_TABLE, PKGQUERY_MATCHED);
        uriMatcher.addURI(authority, "*/" + PkgCacheTables.DIR_TABLE, PATHQUERY_MATCHED);
        uriMatcher.addURI(authority, "*/" + PkgCacheTables.MARKET_TABLE, MARKET_MATCHED);
        uriMatcher.addURI(authority, "*/" + PkgCacheTables.MAP_TABLE, PKGQUERYDIR_MATCHED);
        uriMatcher.addURI(authority, "*" + "/white_list/", APP_CLEAN_WHITE_LIST_DIR_MATCHED);
        uriMatcher.addURI(authority, "*" + "/white_list/" + "#", APP_CLEAN_WHITE_LIST_ID_MATCHED);
        uriMatcher.addURI(authority, "*/config", DB_CODE_CONFIG);
        uriMatcher.addURI(authority, "*/file", DB_CODE_FILE);
        uriMatcher.addURI(authority, "*/apk", DB_CODE_APK);
        uriMatcher.addURI(authority, "*/residual", DB_CODE_RESIDUAL);
    }

    /**
     * Creates the helpers for all four volumes up front, because getHelperForUri never creates
     * them. The big volume is cached only if its file or a downloaded temporary copy exists.
     */
    @Override
    public boolean onCreate() {
        Context context = getContext();
        getHelperForVolume(context, PKGCACHE_VOLUME);
        getHelperForVolume(context, APP_CLEAN_VOLUME);
        getHelperForVolume(context, JUNK_VOLUME);
        getHelperForVolume(context, BIG_PKGCACHE_VOLUME);
        return false;
    }

    /**
     * Returns null when no helper is cached for the volume, when the readable database is null, or
     * when anything in the try fails. The unknown-URI IllegalArgumentException is thrown inside
     * the try, so it is also logged and ends as a null cursor. Raw-query branches ignore
     * projection, selection and sortOrder, while table branches pass all of them to
     * SQLiteDatabase.query.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        String query;
        String tableName = null;
        Cursor cursor = null;
        int match = uriMatcher.match(uri);
        DatabaseHelper dh = getHelperForUri(uri);
        if (dh == null) {
            return null;
        }
        SQLiteDatabase db = dh.getReadableDatabase();
        if (db == null) {
            return null;
        }
        try {
            switch (match) {
                // For this match, sortOrder is not passed on; the selection may hold "?"
                // placeholders for selectionArgs. Column names go through appCacheProjection's
                // aliases over the joined tables.
                case APPCACHE_MATCHED:
                    cursor = db.query(appCacheJoinTables, projection, selection, selectionArgs, null, null,
                            null);
                    break;
                // selectionArgs must hold exactly one directory for the single "?" in
                // pkgByDirQuery.
                case PKGQUERY_MATCHED:
                    query = pkgByDirQuery;
                    cursor = db.rawQuery(query, selectionArgs);
                    break;
                // Ignores every argument and returns all package, label and directory triples.
                case PATHQUERY_MATCHED:
                    cursor = db.rawQuery(pkgNameDirQuery, null);
                    break;
                case MARKET_MATCHED:
                    tableName = PkgCacheTables.MARKET_TABLE;
                    break;
                // selectionArgs must hold exactly one package name for the single "?" in
                // dirByPkgQuery.
                case PKGQUERYDIR_MATCHED:
                    query = dirByPkgQuery;
                    cursor = db.rawQuery(query, selectionArgs);
                    break;
                // Only the directory form of the white-list URI is readable; the id form has no
                // case here and ends in the default branch.
                case APP_CLEAN_WHITE_LIST_DIR_MATCHED:
                    tableName = APP_CLEAN_TABLE_NAME;
                    break;
                case DB_CODE_FILE:
                    tableName = JunkTables.TABLE_FILE;
                    break;
                case DB_CODE_APK:
                    tableName = JunkTables.TABLE_APK;
                    break;
                case DB_CODE_RESIDUAL:
                    tableName = JunkTables.TABLE_RESIDUAL;
                    break;
                case DB_CODE_CONFIG:
                    tableName = JunkTables.TABLE_CONFIG;
                    break;
                default:
                    throw new IllegalArgumentException("Unknown URI:" + uri);
            }
            // The generic table query runs only for branches that named a table without producing
            // a cursor of their own.
            if (cursor == null && tableName != null) {
                cursor = db.query(tableName,
                        projection,
                        selection,
                        selectionArgs,
                        null,
                        null,
                        sortOrder);
            }
        } catch (Exception e) {
            QdLog.w(logTag, "query db error: " + e.toString());
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Null values are rejected before matching. The white-list branch upserts keyed on pkg_name,
     * so it updates the existing row for that package or inserts a new one. Junk branches insert
     * into the table named by the URI and throw SQLException when the insert fails. Every branch
     * returns null, and a junk insert whose volume has no cached helper is skipped.
     */
    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        long rowId = 0;
        ContentValues values;
        if (initialValues != null) {
            values = initialValues;
        } else {
            throw new IllegalArgumentException("ContentValues is missed");
        }
        int match = uriMatcher.match(uri);
        switch (match) {
            case APP_CLEAN_WHITE_LIST_DIR_MATCHED:
                // insertOrUpdate reads _id from this projection, so it has to contain that column
                // for an existing package to be updated.
                insertOrUpdate(uri, values, AppCleanSQLHelper.APP_MEMORY_CLEAN_PROJECTION,
                        "pkg_name",
                        new String[] {
                                values.getAsString("pkg_name")
                        }, APP_CLEAN_TABLE_NAME);
                break;
            case DB_CODE_FILE:
            case DB_CODE_APK:
            case DB_CODE_RESIDUAL:
            case DB_CODE_CONFIG:
                String table = getTableForUri(uri);
                // The database comes from the URI's volume while the table comes from the last
                // segment, so a junk table name under another volume targets that volume's
                // database.
                final SQLiteDatabase db = getDatabase(uri, true);
                if (db != null) {
                    rowId = db.insert(table, null, values);
                    if (rowId <= 0) {
                        throw new SQLException("Failed to insert row into " + uri);
                    }
                }
                break;
            default:
                throw new IllegalArgumentException("Unknown URI:" + uri);
        }
        return null;
    }

    /**
     * Drops and recreates the white-list table. UNIQUE(pkg_name) ON CONFLICT REPLACE makes a
     * second insert for the same package delete the old row and store the new one, so each package
     * has at most one row.
     */
    private static void createAppCleanTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS " + APP_CLEAN_TABLE_NAME);
        db.execSQL(String.format("CREATE TABLE %s " + "(%s INTEGER PRIMARY KEY, "
                + "%s TEXT, %s INTEGER, %s INTEGER, %s INTEGER, %s TEXT, %s INTEGER," +
                "UNIQUE(%s) ON CONFLICT REPLACE);",
                APP_CLEAN_TABLE_NAME,
                BaseColumns._ID,
                "pkg_name",
                "app_clean_type",
                "app_clean_protected",
                "app_clean_warning",
                "retain_1",
                "retain_2",
                "pkg_name"));
    }

    private static void upgradeWhiteListTable(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Creates the junk schema for any stored version below 2: the config, file, apk and residual
     * tables plus their indexes. The apk table is dropped first, so an upgrade from version 1
     * recreates it empty. The other tables keep their rows because of IF NOT EXISTS. onCreate
     * calls this with 0 and 2, which takes the same branch.
     */
    private static void upgradeJunkDatabase(SQLiteDatabase db, int oldVersion, int newVersion) {
        QdLog.v(logTag, "updateDatabase" + ">>>" + "fromVersion" + "="
                + oldVersion + "," + "toVersion" + "=" + newVersion);
        if (oldVersion < 2) {
            StringBuffer buffer;
            db.execSQL("CREATE TABLE IF NOT EXISTS " + JunkTables.TABLE_CONFIG + " ("
                    + ConfigColumns.NAME + " TEXT,"
                    + ConfigColumns.VALUE + " TEXT)");
            db.execSQL("CREATE TABLE IF NOT EXISTS " + JunkTables.TABLE_FILE + " ("
                    + FileColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + FileColumns.PATH + " TEXT,"
                    + FileColumns.ISDIR + " INTEGER,"
                    + FileColumns.TYPE + " INTEGER,"
                    + FileColumns.SIZE + " INTEGER DEFAULT 0,"
                    + FileColumns.TIME + " DATETIME DEFAULT 0,"
                    + FileColumns.DESC + " TEXT,"
                    + FileColumns.ADVICE + " INTEGER)");
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_file_path ON "
                    + JunkTables.TABLE_FILE + " (" + FileColumns.PATH + ")");
            db.execSQL("CREATE INDEX IF NOT EXISTS idx_file_type ON "
                    + JunkTables.TABLE_FILE + " (" + FileColumns.TYPE + ")");
            db.execSQL("DROP TABLE IF EXISTS " + JunkTables.TABLE_APK);
            db.execSQL("CREATE TABLE IF NOT EXISTS " + JunkTables.TABLE_APK + " ("
                    + ApkColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + ApkColumns.PATH + " TEXT,"
                    + ApkColumns.TYPE + " INTEGER,"
                    + ApkColumns.SIZE + " INTEGER DEFAULT 0,"
                    + ApkColumns.TIME + " DATETIME DEFAULT 0,"
                    + ApkColumns.PKGNAME + " TEXT,"
                    + ApkColumns.APKNAME + " TEXT,"
                    + ApkColumns.APKTYPE + " INTEGER,"
                    + ApkColumns.VERSIONCODE + " INTEGER,"
                    + ApkColumns.VERSIONNAME + " TEXT,"
                    + ApkColumns.DESC + " TEXT,"
                    + ApkColumns.ADVICE + " INTEGER)");
            buffer = new StringBuffer();
            buffer.append("CREATE INDEX IF NOT EXISTS idx_apk_path ON ");
            buffer.append(JunkTables.TABLE_APK).append(" (").append(ApkColumns.PATH).append(")");
            db.execSQL(buffer.toString());
            db.execSQL("CREATE TABLE IF NOT EXISTS " + JunkTables.TABLE_RESIDUAL + " ("
                    + ResidualColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + ResidualColumns.PKGNAME + " TEXT,"
                    + ResidualColumns.APKNAME + " TEXT,"
                    + ResidualColumns.PATH + " TEXT,"
                    + ResidualColumns.SIZE + " INTEGER DEFAULT 0,"
                    + ResidualColumns.DESC + " TEXT,"
                    + ResidualColumns.ADVICE + " INTEGER)");
            buffer = new StringBuffer();
            buffer.append("CREATE INDEX IF NOT EXISTS idx_pkg_name ON ")
                    .append(JunkTables.TABLE_RESIDUAL).append(" (")
                    .append(ResidualColumns.PKGNAME).append(")");
            db.execSQL(buffer.toString());
        }
    }

    /**
     * Gives code outside the provider direct access to a volume's database, creating and caching
     * the helper if needed. It returns null for unknown volumes or when the big-cache file is
     * absent. Unlike getHelperForUri, "pkgcache" here always resolves to the basic database even
     * when the big one is cached.
     */
    public static SQLiteDatabase getSqliteDatabaseForVolume(Context context, String volume, boolean isWriteable) {
        DatabaseHelper helper = helperCache.get(volume);
        if (helper == null) {
            helper = getHelperForVolume(context, volume);
        }
        SQLiteDatabase db = null;
        if (helper != null) {
            if (isWriteable) {
                db = helper.getWritableDatabase();
            } else {
                db = helper.getReadableDatabase();
            }
        }
        return db;
    }

    /**
     * Returns 0 when the volume has no helper, before the URI is checked, so an unknown URI under
     * an unknown volume gives 0 rather than an exception. Both white-list forms notify observers
     * of whiteListUri, whatever URI the caller passed.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = getDatabase(uri, true);
        if (db == null) {
            return 0;
        }
        int count = 0;
        int match = uriMatcher.match(uri);
        switch (match) {
            // Selection and arguments go straight to SQLite, so a null selection updates every
            // white-list row.
            case APP_CLEAN_WHITE_LIST_DIR_MATCHED:
                count = db.update(APP_CLEAN_TABLE_NAME, values, selection, selectionArgs);
                break;
            case APP_CLEAN_WHITE_LIST_ID_MATCHED:
                // The last segment is the "#" part of the match, so it is numeric and is
                // concatenated straight into the WHERE clause.
                String rowId = uri.getLastPathSegment();
                count = db
                        .update(APP_CLEAN_TABLE_NAME, values, AppCacheColumns._ID + "=" + rowId,
                                selectionArgs);
                break;
            case DB_CODE_FILE:
            case DB_CODE_APK:
            case DB_CODE_RESIDUAL:
            // Junk-table updates apply the caller's selection and its arguments, and this branch
            // returns before the change notification.
            case DB_CODE_CONFIG:
                String table = getTableForUri(uri);
                return db.update(table, values, selection, selectionArgs);
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        getContext().getContentResolver().notifyChange(whiteListUri, null);
        return count;
    }

    /**
     * Deletes from the white-list table or a junk table using the caller's selection, so a null
     * selection empties that table. Unlike update, the change is announced on the URI that was
     * passed in, for both kinds of table. Once a database is found, the id form of the white-list
     * URI and any other unmatched URI throw IllegalArgumentException.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = uriMatcher.match(uri);
        final SQLiteDatabase db = getDatabase(uri, true);
        if (db == null) {
            return 0;
        }
        String tableName = null;
        switch (match) {
            case APP_CLEAN_WHITE_LIST_DIR_MATCHED:
                tableName = APP_CLEAN_TABLE_NAME;
                break;
            case DB_CODE_FILE:
                tableName = JunkTables.TABLE_FILE;
                break;
            case DB_CODE_APK:
                tableName = JunkTables.TABLE_APK;
                break;
            case DB_CODE_RESIDUAL:
                tableName = JunkTables.TABLE_RESIDUAL;
                break;
            case DB_CODE_CONFIG:
                tableName = JunkTables.TABLE_CONFIG;
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        int count = db.delete(tableName, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * SQLiteOpenHelper whose behaviour is chosen by file name. The constructor may seed the file
     * from assets, and onCreate and onUpgrade build schema only for the white-list and junk
     * databases. The package-cache databases get no schema here, so their tables have to come from
     * their existing files.
     */
    public static final class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * Kept for the background asset-copy thread started by the constructor.
         */
        private Context context;

        private String databaseName;

        public DatabaseHelper(Context context, String name, int version) {
            super(context, name, null, version);
            this.context = context;
            databaseName = name;
            // AppCleanSQLHelper.copyAssetsDBFileToDataFolder runs on a new thread, so the
            // constructor returns without waiting for it. FileUtils.copyAssertDatabases for the
            // basic package cache runs on the calling thread before the constructor returns.
            if (name.equals(CleanerProvider.APP_CLEAN_DATABASES_NAME)) {
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        AppCleanSQLHelper.copyAssetsDBFileToDataFolder(DatabaseHelper.this.context);
                    }
                }).start();
            } else if (name.equals(CleanerProvider.PKGCACHE_DATABASES_NAME)) {
                FileUtils.copyAssertDatabases(context, name);
            }
        }

        /**
         * Runs when the file has no schema version yet: the white-list table is created from
         * scratch, and the junk schema is built by upgrading from version 0 to 2.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            if (databaseName.equals(CleanerProvider.APP_CLEAN_DATABASES_NAME)) {
                createAppCleanTable(db);
            } else if (databaseName.equals(CleanerProvider.JUNK_DATABASES_NAME)) {
                upgradeJunkDatabase(db, 0, 2);
            }
        }

        /**
         * Junk upgrades reuse upgradeJunkDatabase with the stored and target versions, and
         * package-cache files are left as they are.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            if (databaseName.equals(CleanerProvider.APP_CLEAN_DATABASES_NAME)) {
                upgradeWhiteListTable(db, oldVersion, newVersion);
            } else if (databaseName.equals(CleanerProvider.JUNK_DATABASES_NAME)) {
                upgradeJunkDatabase(db, oldVersion, newVersion);
            }
        }
    }

    /**
     * Column names of the market table, which is read through the generic table query for the
     * market URI.
     */
    public static class MarketColumns implements BaseColumns {
        public static final String PKGNAME = "pkg";

        public static final String NAME = "name";

        public static final String CHECKEXT = "checkext";

        public static final String PATH = "path";
    }

    /**
     * Columns of appcache; the join conditions show that dir, filedesc and cleanalert hold keys
     * into pathquery.dir_id, descquery.id and alertquery.id, and PKG is the alias given to
     * pkgquery.pkg in appCacheProjection.
     */
    public static class AppCacheColumns implements BaseColumns {
        public static final String PKG = "pkg";

        public static final String DIR = "dir";

        public static final String PATH = "path";

        public static final String FILETYPE = "filetype";

        public static final String DEEP = "deep";

        public static final String FILEDESC = "filedesc";

        public static final String CLEANOP = "cleanop";

        public static final String CLEANALERT = "cleanalert";
    }

    /**
     * Columns of the link table pkgquerydir: pkg holds a pkgquery.pkg_id and dir a
     * pathquery.dir_id, which lets one package map to many directories and one directory to many
     * packages.
     */
    public static class PkgQueryDirColumns implements BaseColumns {
        public static final String PKG = "pkg";

        public static final String DIR = "dir";
    }

    /**
     * label holds a namequery.id, which is how a package row reaches its namequery.name text.
     */
    public static class PkgQueryColumns {
        public static final String PKG = "pkg";

        public static final String ID = "pkg_id";

        public static final String LABEL = "label";
    }

    public static class NameQueryColumns {
        public static final String ID = "id";

        public static final String NAME = "name";
    }

    /**
     * pathquery pairs the dir_id key with the dir value that pkgByDirQuery compares against its
     * argument.
     */
    public static class PathQueryColumns {
        public static final String DIR = "dir";

        public static final String ID = "dir_id";
    }

    public static class DescQueryColumns {
        public static final String ID = "id";

        public static final String DESC = "desc";
    }

    public static class AlertQueryColumns {
        public static final String ID = "id";

        public static final String ALERT = "alert";
    }

    /**
     * Table names in the package-cache databases; the same queries run against the basic and the
     * big file, since pkgcache URIs can resolve to either one.
     */
    public static class PkgCacheTables {
        public static final String CACHE_TABLE = "appcache";

        public static final String PKG_TABLE = "pkgquery";

        public static final String DIR_TABLE = "pathquery";

        public static final String DESC_TABLE = "descquery";

        public static final String ALERT_TABLE = "alertquery";

        public static final String MARKET_TABLE = "market";

        public static final String MAP_TABLE = "pkgquerydir";

        public static final String LABEL_TABLE = "namequery";
    }

    /**
     * Columns of the junk file table; path and type are indexed by upgradeJunkDatabase.
     */
    public static class FileColumns implements BaseColumns {
        public static final String PATH = "path";

        public static final String ISDIR = "isdir";

        public static final String TYPE = "type";

        public static final String SIZE = "size";

        public static final String TIME = "time";

        public static final String DESC = "desc";

        public static final String ADVICE = "advice";
    }

    /**
     * Columns of the junk apk table; path is indexed by upgradeJunkDatabase.
     */
    public static class ApkColumns implements BaseColumns {
        public static final String PATH = "path";

        public static final String TYPE = "type";

        public static final String SIZE = "size";

        public static final String TIME = "time";

        public static final String PKGNAME = "pkgname";

        public static final String APKNAME = "apkname";

        public static final String APKTYPE = "apktype";

        public static final String VERSIONCODE = "vercode";

        public static final String VERSIONNAME = "vername";

        public static final String DESC = "desc";

        public static final String ADVICE = "advice";
    }

    /**
     * Columns of the junk residual table; pkgname is indexed by upgradeJunkDatabase.
     */
    public static class ResidualColumns implements BaseColumns {
        public static final String PKGNAME = "pkgname";

        public static final String APKNAME = "apkname";

        public static final String PATH = "path";

        public static final String SIZE = "size";

        public static final String DESC = "desc";

        public static final String ADVICE = "advice";
    }

    /**
     * Tables in junk.db; each name is also the last URI segment matched by the corresponding
     * DB_CODE pattern.
     */
    public interface JunkTables {
        public static final String TABLE_CONFIG = "config";

        public static final String TABLE_FILE = "file";

        public static final String TABLE_APK = "apk";

        public static final String TABLE_RESIDUAL = "residual";
    }

    /**
     * The config table declares no key or unique constraint, so repeated names become extra rows,
     * even under bulkInsert's replace mode.
     */
    public static class ConfigColumns implements BaseColumns {
        public static final String NAME = "name";

        public static final String VALUE = "value";
    }

    public static class ConfigureKeys {
        public static final String ScanMode = "ScanMode";

        public static final String LastScan = "LastScan";

        public static final String Scanning = "Scanning";

        public static final String ScanDirs = "ScanDirs";
    }

    /**
     * Reads the authority from the application's manifest meta-data under the provider name and
     * applies it through setAuthority. Any Throwable, such as a missing package or a null
     * meta-data bundle, falls back to the default authority. A null context leaves the current
     * authority unchanged. It has to run before URIs are read for them to carry the configured
     * authority.
     */
    public static void loadAuthority(Context context) {
        if (context == null) {
            return;
        }
        context = context.getApplicationContext();
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            String auths = ai.metaData.getString("com.ali.money.shield.sdk.cleaner.provider");
            CleanerProvider.setAuthority(auths);

        } catch (Throwable e) {
            QdLog.w(logTag, "retrieve provider authority for cleaner error", e);
            final String DEFAULT_AUTH = "com.ali.money.shield.sdk.cleaner.provider";
            CleanerProvider.setAuthority(DEFAULT_AUTH);
        }
    }

    /**
     * Replaces the authority and then rebuilds URIs and matcher, so both use the new value; URIs
     * already handed out keep the old authority and no longer match.
     */
    public static void setAuthority(String authority) {
        CleanerProvider.authority = authority;
        CleanerProvider.initUris();
        CleanerProvider.initUriMatcher();
    }

    /**
     * Opens pkgcache_all.db as it now stands and builds its indexes. Only on success is the helper
     * cached under the big volume, after which pkgcache URIs resolve to it. On failure
     * createIndexes has deleted the file and the cache keeps its previous entry.
     */
    public static void updatePkgCacheDataBaseWithServerDownload(Context context) {
        DatabaseHelper dbhelper = new DatabaseHelper(context, PKGCACHE_BIG_DATABASES_NAME,
                PKGCACHE_BIG_DATABASES_VERSION);
        if (createIndexes(context, dbhelper)) {
            helperCache.put(BIG_PKGCACHE_VOLUME, dbhelper);
        }
    }

    /**
     * Junk URIs use one transaction on junk.db regardless of the URI's volume, insert with
     * CONFLICT_REPLACE and skip null entries. The count is the number of non-null rows, for
     * example 2 for three values with one null. After any exception the count is 0 and
     * endTransaction rolls every row back. Other URIs call insert for each value inside a
     * transaction on the URI's database and return values.length. An exception from insert rolls
     * back the batch and propagates.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        int match = uriMatcher.match(uri);
        switch (match) {
            case DB_CODE_FILE:
            case DB_CODE_APK:
            case DB_CODE_RESIDUAL:
            case DB_CODE_CONFIG:
                DatabaseHelper helper = helperCache.get(JUNK_VOLUME);
                if (helper == null) {
                    return 0;
                }
                SQLiteDatabase db = helper.getWritableDatabase();
                int count = 0;
                db.beginTransaction();
                try {
                    String table = getTableForUri(uri);
                    for (ContentValues v : values) {
                        if (v != null) {
                            // CONFLICT_REPLACE removes any row whose primary key matches the new
                            // one, so a caller-supplied _id overwrites the existing row with that
                            // id.
                            db.insertWithOnConflict(table, null, v, SQLiteDatabase.CONFLICT_REPLACE);
                            count++;
                        }
                    }
                    db.setTransactionSuccessful();
                } catch (Exception sqle) {
                    sqle.printStackTrace();
                    count = 0;
                } finally {
                    db.endTransaction();
                }
                return count;
            default:
                break;
        }
        DatabaseHelper databaseHelper = getHelperForUri(uri);
        if (databaseHelper == null) {
            return 0;
        }
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        if (db == null) {
            return 0;
        }
        if (values != null && values.length > 0) {
            int numValues = values.length;
            // The per-value insert calls resolve to this same database, so their writes join this
            // transaction and commit or roll back together.
            db.beginTransaction();
            try {
                for (int i = 0; i < numValues; i++) {
                    insert(uri, values[i]);
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            return numValues;
        }
        return 0;
    }
}
