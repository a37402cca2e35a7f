/*
 * Reads and writes a package white list through the CleanerProvider white-list URI, and keeps the
 * local clean_white_list.db database in step with a bundled asset copy and with downloaded copies.
 * The column names and projections declared here are shared by the provider calls and by the
 * direct SQLite access in the merge. copyAssetsDBFileToDataFolder seeds the database only when no
 * file exists yet. checkAppWhiteList caches a row count, and queryRowFromAppCleanTable returns
 * nothing until that count is positive. updateAppCleanDataBaseWithServerDownload merges a
 * downloaded database row by row inside one transaction while keeping some locally set values.
 */
package com.ali.money.shield.sdk.cleaner.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.ali.money.shield.sdk.cleaner.app.AppCleanWhiteListItem;
import com.ali.money.shield.sdk.cleaner.utils.FileUtils;
import com.ali.money.shield.sdk.utils.LogHelper;
import com.ali.money.shield.sdk.utils.QdLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AppCleanSQLHelper {

    private static final String LOG_TAG = LogHelper.makeLogTag(AppCleanSQLHelper.class);

    public static final String DATABASES_PATH = "/databases/";

    /* Column name in app clean table */
    public final static String APP_PACKAGE_NAME = "pkg_name";

    public final static String APP_CLEAN_TYPE = "app_clean_type";

    public final static String APP_CLEAN_PROTECTED = "app_clean_protected";

    public final static String APP_CLEAN_WARNING_TYPE = "app_clean_warning";

    public final static String APP_RETAIN_1 = "retain_1";

    public final static String APP_RETAIN_2 = "retain_2";

    // Projection for app memory clean table
    public final static String[] APP_MEMORY_CLEAN_PROJECTION = {
            "_id",
            APP_PACKAGE_NAME,
            APP_CLEAN_TYPE,
            APP_CLEAN_PROTECTED,
            APP_CLEAN_WARNING_TYPE,
            APP_RETAIN_1,
            APP_RETAIN_2 };

    public final static String ORIGIN_PKG = "pkg";

    public final static String PACKAGE_DESCRIPTION = "des";

    public final static String RISK_LEVEL = "risk";

    public final static String RETAIN = "retain";

    // Projection for history raw
    public final static String[] HISTORY_RAW_PROJECTION = {
            "_id",
            ORIGIN_PKG,
            PACKAGE_DESCRIPTION,
            RISK_LEVEL,
            RETAIN };

    /**
     * Shared across all callers and never reset here, so a positive count stays in effect for
     * the life of the process.
     */
    private static int cachedRowCount = -1; // -1 means not counted yet

    /**
     * Copies the bundled clean_white_list database from the assets into the app's database folder if it is not
     * there yet.
     * 
     * @return True if the database file already existed or was copied successfully, false otherwise.
     */
    public synchronized static boolean copyAssetsDBFileToDataFolder(final Context appContext) {
        try {

            // Only resolves the path inside the app's database folder; nothing is opened, so the
            // next check just tests whether the file is present.
            File dstDBFile = appContext.getDatabasePath("clean_white_list.db");
            if (dstDBFile == null) {
                return false;
            }

            // An existing file is accepted as it is, whatever its size or content, so a database
            // already merged with downloads is not overwritten by the asset copy.
            if (dstDBFile.exists()) {
                return true;
            }

            File dir = dstDBFile.getParentFile();
            // mkdirs is only tried when the folder is missing, and a failed creation ends the call
            // before any file is made.
            if (!dir.exists() && !dir.mkdirs()) {
                return false;
            }

            // The empty file is created before copying; if the copy fails part way, it is removed
            // so that a later call copies again.
            if (!dstDBFile.createNewFile()) {
                return false;
            }

            AssetManager am = null;
            InputStream is = null;
            FileOutputStream fos = null;
            byte[] buf = new byte[1024];
            int len = 0;
            am = appContext.getAssets();
            is = am.open("clean_white_list.db");
            fos = new FileOutputStream(dstDBFile);
            // Copies in 1024-byte blocks until read reports end of stream with -1.
            while ((len = is.read(buf)) > 0) {
                fos.write(buf, 0, len);
            }
            fos.close();
            is.close();
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            QdLog.w(LOG_TAG, "ERROR =" + ex.getMessage());
            File partial = appContext.getDatabasePath("clean_white_list.db");
            if (partial != null) {
                partial.delete();
            }
        }
        return false;
    }

    /**
     * Deletes every row whose pkg_name equals the item's package name; a null item does nothing,
     * and a provider RuntimeException is only logged, so callers get no sign of failure.
     */
    public static void deleteRowFromAppWhiteListTable(Context context, final AppCleanWhiteListItem item) {
        if (item == null) {
            return;
        }
        try {
            Uri uri = CleanerProvider.whiteListUri;
            String selectionClause = APP_PACKAGE_NAME + "=?";
            String selectionArgs[] = {
                    item.getPackageName() };
            context.getContentResolver().delete(uri, selectionClause, selectionArgs);

        } catch (RuntimeException e) {
            QdLog.e(LOG_TAG, "Failed to delete row from App white-list table:" + e.getMessage());
        }
    }

    public static void deleteAllFromAppWhiteListTable(Context context) {
        try {
            Uri uri = CleanerProvider.whiteListUri;
            // Null selection and arguments ask the provider to delete all rows of the white-list
            // table; failures are only logged.
            context.getContentResolver().delete(uri, null, null);

        } catch (RuntimeException e) {

            QdLog.e(LOG_TAG, "Failed to delete all rows from App clean white-list table:" + e.getMessage());
        }
    }

    /**
     * Writes all six item fields as a new row; unlike the delete helpers it does not catch
     * provider exceptions, so they reach the caller.
     */
    public static void insertRowToAppWhiteListTable(Context context, final AppCleanWhiteListItem item) {
        if (item == null) {
            return;
        }
        ContentValues cv = new ContentValues();
        cv.put(APP_PACKAGE_NAME, item.getPackageName());
        cv.put(APP_CLEAN_TYPE, item.getAppCleanType());
        cv.put(APP_CLEAN_PROTECTED, item.getAppCleanProtected());
        cv.put(APP_CLEAN_WARNING_TYPE, item.getAppCleanWarningType());
        cv.put(APP_RETAIN_1, item.getRetain1());
        cv.put(APP_RETAIN_2, item.getRetain2());
        context.getContentResolver().insert(CleanerProvider.whiteListUri, cv);
    }

    /**
     * Matches rows by package name and rewrites the other five columns, leaving pkg_name itself
     * unchanged; returns the number of rows the provider reports as updated, or 0 for a null item.
     */
    public static int updateRowToAppWhiteListTable(Context context, final AppCleanWhiteListItem item) {
        if (item == null) {
            return 0;
        }

        int retRefresh = 0;
        ContentValues cv = new ContentValues();
        cv.put(APP_CLEAN_TYPE, item.getAppCleanType());
        cv.put(APP_CLEAN_PROTECTED, item.getAppCleanProtected());
        cv.put(APP_CLEAN_WARNING_TYPE, item.getAppCleanWarningType());
        cv.put(APP_RETAIN_1, item.getRetain1());
        cv.put(APP_RETAIN_2, item.getRetain2());
        Uri uri = CleanerProvider.whiteListUri;
        String selectionClause = APP_PACKAGE_NAME + "=?";
        String selectionArgs[] = {
            item.getPackageName() };
        retRefresh = context.getContentResolver().update(uri, cv, selectionClause, selectionArgs);

        return retRefresh;
    }

    public static AppCleanWhiteListItem queryRowFromAppCleanTable(Context context, String packageName) {
        // Nothing is queried until checkAppWhiteList has seen a positive count, so an empty or
        // uncountable table yields null here.
        if (!checkAppWhiteList(context)) {
            return null;
        }

        AppCleanWhiteListItem item = null;
        if (packageName != null) {

            Cursor cursor = null;
            try {

                Uri uri = CleanerProvider.whiteListUri;

                String selection = APP_PACKAGE_NAME + "=?";
                String selectArgs[] = { packageName };
                cursor = context.getContentResolver().query(uri, APP_MEMORY_CLEAN_PROJECTION, selection, selectArgs, null);

                // Only the first matching row is read if the package appears more than once.
                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    int appCleanType = cursor.getInt(cursor.getColumnIndex(APP_CLEAN_TYPE));
                    int appCleanProt = cursor.getInt(cursor.getColumnIndex(APP_CLEAN_PROTECTED));
                    int appCleanWarningType = cursor.getInt(cursor.getColumnIndex(APP_CLEAN_WARNING_TYPE));
                    String retain1 = cursor.getString(cursor.getColumnIndex(APP_RETAIN_1));
                    int retain2 = cursor.getInt(cursor.getColumnIndex(APP_RETAIN_2));
                    item = new AppCleanWhiteListItem(packageName, appCleanType, appCleanProt, appCleanWarningType, retain1, retain2);
                }
            } catch (Throwable ignored) {
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        // Null means the white list is not ready, packageName is null, no row matched, or an error
        // occurred while reading, which the empty catch hides.
        return item;
    }

    public static boolean isAppWhiteListValid() {
        // Reads only the cached value and never queries, so it stays false until checkAppWhiteList
        // has counted at least one row.
        return cachedRowCount > 0;
    }

    public static boolean checkAppWhiteList(Context context) {

        // Counts until a positive result is found; after that it is reused without touching the
        // provider. A null or empty cursor leaves the value at -1, so the next call tries again.
        if (cachedRowCount <= 0) {
            

            Cursor cursor = null;
            try {
                // The projection asks for a single COUNT(1) column, read back from index 0.
                // Example: a count of 120 is cached and later calls return true without a query,
                // while a count of 0 makes this call return false and the next call count again.
                cursor = context.getContentResolver().query(CleanerProvider.whiteListUri, new String[] { "COUNT(1)" }, null, null, null);

                if (cursor != null && cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    cachedRowCount = cursor.getInt(0);
                }
            } catch (Throwable e) {
                // A failed count is cached as zero, so the next call counts again.
                cachedRowCount = 0;
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        return isAppWhiteListValid();
    }

    public static boolean updateAppCleanDataBaseWithServerDownload(Context context, String databaseFilePath) {
        SQLiteDatabase downLoadDb = null;
        Cursor downloadCursor = null;

        try {

            File dbFile = context.getDatabasePath("clean_white_list.db");
            if (dbFile == null) {
                QdLog.d(LOG_TAG, "############ Error: dbFile == null ############");
                return false;
            }

            // When the database folder is missing, it is created and the downloaded file is copied
            // in whole as clean_white_list.db; the merge below is skipped and the copy's result is
            // returned.
            File dir = dbFile.getParentFile();
            if (!dir.exists()) {
                dir.mkdirs();
                return FileUtils.copyFile(databaseFilePath, dbFile.getAbsolutePath(), true);
            }

            SQLiteDatabase localDb = null;
            localDb = CleanerProvider.getSqliteDatabaseForVolume(context, "app_clean", true);
            if (localDb == null) {
                QdLog.d(LOG_TAG, "############ Error: getSqliteDatabaseForVolume() == null ############");
                return false;
            }

            // The download is only read; every change goes to localDb.
            downLoadDb = SQLiteDatabase.openDatabase(databaseFilePath, null, SQLiteDatabase.OPEN_READONLY);

            downloadCursor = downLoadDb.query("app_clean", APP_MEMORY_CLEAN_PROJECTION, null, null, null, null,
                    null);
            // An empty or unreadable download returns false before the transaction starts, leaving
            // local data as it was.
            if (downloadCursor == null || downloadCursor.getCount() <= 0) {
                return false;
            }
            downloadCursor.moveToFirst();
            // All inserts and updates share one transaction: it commits only if the loop reaches
            // setTransactionSuccessful, and the endTransaction in the finally rolls everything
            // back otherwise.
            localDb.beginTransaction();
            try {
                do {
                    String packageName = downloadCursor.getString(downloadCursor.getColumnIndex(APP_PACKAGE_NAME));
                    int appCleanType = downloadCursor.getInt(downloadCursor.getColumnIndex(APP_CLEAN_TYPE));
                    int appCleanProt = downloadCursor.getInt(downloadCursor.getColumnIndex(APP_CLEAN_PROTECTED));
                    int appCleanWarn = downloadCursor.getInt(downloadCursor.getColumnIndex(APP_CLEAN_WARNING_TYPE));
                    String retain1 = downloadCursor.getString(downloadCursor.getColumnIndex(APP_RETAIN_1));
                    int retain2 = downloadCursor.getInt(downloadCursor.getColumnIndex(APP_RETAIN_2));

                    // cv starts as the downloaded row; when the package already exists locally,
                    // the branch below replaces some of its values with local ones before writing.
                    ContentValues cv = new ContentValues();
                    cv.put(APP_PACKAGE_NAME, packageName);
                    cv.put(APP_CLEAN_TYPE, appCleanType);
                    cv.put(APP_CLEAN_PROTECTED, appCleanProt);
                    cv.put(APP_CLEAN_WARNING_TYPE, appCleanWarn);
                    cv.put(APP_RETAIN_1, retain1);
                    cv.put(APP_RETAIN_2, retain2);

                    Cursor localCursor = null;
                    try {

                        String selection = APP_PACKAGE_NAME + "=?";
                        String selectionArgs[] = { packageName };
                        localCursor = localDb.query("app_clean", APP_MEMORY_CLEAN_PROJECTION, selection,
                                selectionArgs, null, null, null);
                        // Example: download {type 2, prot 0, warn 0, retain2 0} against local
                        // {prot 1, warn 3, retain2 7} is written as {type 2, prot 1, warn 3,
                        // retain2 7}; the downloaded clean type is never replaced.
                        if (localCursor != null && localCursor.getCount() > 0) {
                            localCursor.moveToFirst();
                            appCleanProt = localCursor.getInt(localCursor.getColumnIndex(APP_CLEAN_PROTECTED));
                            // keep the local protection flag
                            cv.put(APP_CLEAN_PROTECTED, appCleanProt);
                            int localWarn = localCursor.getInt(localCursor.getColumnIndex(APP_CLEAN_WARNING_TYPE));
                            // keep a local non-zero warning when the download has none
                            if (appCleanWarn == 0 && localWarn != 0) {
                                cv.put(APP_CLEAN_WARNING_TYPE, localWarn);
                            }
                            String localRetain1 = localCursor.getString(localCursor.getColumnIndex(APP_RETAIN_1));
                            int localRetain2 = localCursor.getInt(localCursor.getColumnIndex(APP_RETAIN_2));
                            // A null or empty downloaded retain_1 keeps the local one; a non-empty
                            // one replaces it.
                            if ((retain1 == null || retain1.length() == 0) && localRetain1 != null) {
                                cv.put(APP_RETAIN_1, localRetain1);
                            }
                            if (retain2 == 0 && localRetain2 != 0) {
                                cv.put(APP_RETAIN_2, localRetain2);
                            }

                            localDb.update("app_clean", cv, selection, selectionArgs);

                        } else {
                            // Packages found only in the download are inserted as they are; local
                            // rows missing from the download are left untouched, since nothing
                            // here deletes.
                            localDb.insert("app_clean", null, cv);
                        }
                    } catch (Throwable e) {
                        // A failure on one row is logged and skipped, so the remaining rows still
                        // go into the same transaction.
                        QdLog.e(LOG_TAG, "############ Error: update localDatabase failed:" + e.getMessage() + " ############");
                    } finally {
                        if (localCursor != null) {
                            localCursor.close();
                        }
                    }
                } while (downloadCursor.move(1));
                // move(1) returns false after the last row, ending the loop; only then is the
                // transaction marked successful.
                localDb.setTransactionSuccessful();

            } catch (Throwable e) {
                QdLog.e(LOG_TAG, "############ Error: Delete old data and insert new data failed:" + e.getMessage() + " ############");
                // Reached on an error outside the per-row handler; the finally still ends the
                // transaction, discarding every row written in this call.
                return false;
            } finally {
                localDb.endTransaction();
            }

        } catch (Throwable e) {
            QdLog.e(LOG_TAG, "############ Error: Update local clean_white_list.db failed:" + e.getMessage() + " ############");
            return false;
        } finally {
            // Runs on every exit from the outer try, including the early copy return and the
            // empty-download return.
            if (downLoadDb != null) {
                downLoadDb.close();
            }
            if (downloadCursor != null) {
                downloadCursor.close();
            }
        }
        // True means every downloaded row was visited and the transaction committed, even if some
        // single rows failed and were skipped.
        return true;

    }
}
