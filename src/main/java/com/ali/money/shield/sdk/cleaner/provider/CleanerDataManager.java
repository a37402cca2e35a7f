/*
 * One shared instance, built on the first getInstance call, runs every read as a ContentResolver
 * query on a CleanerProvider URI and closes each cursor before returning. In getPkgJunkInfo,
 * queryRules turns packages into batched selections and groups the rows by package; for orphans,
 * getAllPkgnameAndDir supplies the other packages whose folders exist. Query failures are logged,
 * not thrown.
 */
package com.ali.money.shield.sdk.cleaner.provider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Environment;

import com.ali.money.shield.sdk.cleaner.utils.FileUtils;
import com.ali.money.shield.sdk.cleaner.utils.FutureData;
import com.ali.money.shield.sdk.utils.LogHelper;
import com.ali.money.shield.sdk.utils.QdLog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Reads the junk rule database through CleanerProvider: the junk paths of apps, the folders of
 * apps, the app markets; and cleans the junk of apps. Rule folders are relative to the primary
 * storage root.
 */
public final class CleanerDataManager {

    /** Any clean operation. */
    public static final int CLEAN_OP_ALL = -1;
    /** Rules whose clean operation is 1. */
    public static final int CLEAN_OP_TYPE_1 = 1;
    /** Rules whose clean operation is 2 (measure and clean). */
    public static final int CLEAN_OP_TYPE_2 = 2;
    /** The rules used to match folders to apps: all of them. */
    public static final int CLEAN_OP_TYPE_MATCH = CLEAN_OP_ALL;
    public static final int DEFAULT_QUERY_TYPE = CLEAN_OP_ALL;

    private static final String LOG_TAG = LogHelper.makeLogTag(CleanerDataManager.class);
    /** Packages per query, below SQLite's limit of bound values. */
    private static final int BATCH = 400;

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * before the constructor has finished.
     */
    private static volatile CleanerDataManager instance;

    private final Context context;

    private CleanerDataManager(Context context) {
        // The singleton outlives its callers, so it keeps the application context and uses the
        // given context only when there is none.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        // Each query reads one of CleanerProvider's static URIs; initUris runs here when
        // appCacheUri is still unset.
        if (CleanerProvider.appCacheUri == null) {
            CleanerProvider.initUris();
        }
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static CleanerDataManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CleanerDataManager.class) {
                if (instance == null) {
                    instance = new CleanerDataManager(context);
                }
            }
        }
        return instance;
    }

    private static String storageRoot() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Joins the storage root, a relative folder and a path, adding a slash only where a part lacks
     * one and skipping null or empty parts: with root R, dir "a" and path "/b" it gives R/a/b, and
     * with both null it gives R.
     */
    private static String fullPath(String dir, String path) {
        StringBuilder sb = new StringBuilder(storageRoot());
        if (dir != null && !dir.isEmpty()) {
            sb.append(dir.startsWith("/") ? "" : "/").append(dir);
        }
        if (path != null && !path.isEmpty()) {
            sb.append(path.startsWith("/") ? "" : "/").append(path);
        }
        return sb.toString();
    }

    /**
     * Fills result with the junk rules of the given packages (package to list), and, when
     * orphans is given, orphans with the rules of the other packages whose folders are present on
     * the device (apps no longer installed). cleanopType limits the rules to one clean operation
     * (CLEAN_OP_ALL for all). A cancelled progress stops the reading.
     */
    @SuppressWarnings("unchecked")
    public void getPkgJunkInfo(List<String> pkgNames, Map result, Map orphans, int cleanopType, FutureData progress) {
        if (pkgNames != null && result != null) {
            queryRules(pkgNames, result, cleanopType, progress);
        }
        if (orphans != null) {
            // Packages already queried are left out of the orphans; others is checked too because
            // the database can list one package once per folder.
            Set<String> known = pkgNames != null ? new HashSet<>(pkgNames) : new HashSet<String>();
            List<String> others = new ArrayList<>();
            for (PkgnameDirInfo info : getAllPkgnameAndDir()) {
                // A package counts as an orphan only if its folder, resolved under the storage
                // root, exists now.
                if (!known.contains(info.getPkgName()) && !others.contains(info.getPkgName())
                        && new File(fullPath(info.getRootPath(), null)).exists()) {
                    others.add(info.getPkgName());
                }
            }
            // The same cleanop filter and progress apply, so a scan already cancelled returns
            // before the first batch here.
            queryRules(others, orphans, cleanopType, progress);
        }
    }

    public void queryJunkPathsOfApps(List<String> pkgNames, Map result, Map orphans, int cleanopType) {
        getPkgJunkInfo(pkgNames, result, orphans, cleanopType, null);
    }

    @SuppressWarnings("unchecked")
    private void queryRules(List<String> pkgNames, Map result, int cleanopType, FutureData progress) {
        ContentResolver resolver = context.getContentResolver();
        // Packages go in chunks of BATCH: 950 packages give three queries of 400, 400 and 150,
        // each with one more bound value when cleanop is filtered.
        for (int start = 0; start < pkgNames.size(); start += BATCH) {
            // Checked before each batch only; rows from earlier batches stay in result after a
            // cancel.
            if (progress != null && progress.isCancelled()) {
                return;
            }
            // subList is a view of pkgNames; args copies it because the cleanop value may be
            // appended.
            List<String> batch = pkgNames.subList(start, Math.min(pkgNames.size(), start + BATCH));
            StringBuilder selection = new StringBuilder(CleanerProvider.pkgSelectionField).append(" in (");
            List<String> args = new ArrayList<>(batch);
            for (int i = 0; i < batch.size(); i++) {
                // One placeholder per package: three packages give "in (?,?,?)".
                selection.append(i == 0 ? "?" : ",?");
            }
            selection.append(')');
            // The cleanop condition is qualified with the cache table name, and its value goes
            // after the package values to match the placeholder order.
            if (cleanopType != CLEAN_OP_ALL) {
                selection.append(" and ").append(CleanerProvider.PkgCacheTables.CACHE_TABLE).append('.')
                        .append(CleanerProvider.AppCacheColumns.CLEANOP).append(" = ?");
                args.add(String.valueOf(cleanopType));
            }
            Cursor c = null;
            try {
                c = resolver.query(CleanerProvider.appCacheUri, CleanerProvider.appCacheProjection,
                        selection.toString(), args.toArray(new String[0]), null);
                if (c == null) {
                    continue;
                }
                int pkg = c.getColumnIndex(CleanerProvider.AppCacheColumns.PKG);
                int name = c.getColumnIndex(CleanerProvider.NameQueryColumns.NAME);
                int dir = c.getColumnIndex(CleanerProvider.AppCacheColumns.DIR);
                int path = c.getColumnIndex(CleanerProvider.AppCacheColumns.PATH);
                int type = c.getColumnIndex(CleanerProvider.AppCacheColumns.FILETYPE);
                int deep = c.getColumnIndex(CleanerProvider.AppCacheColumns.DEEP);
                int desc = c.getColumnIndex(CleanerProvider.DescQueryColumns.DESC);
                int alert = c.getColumnIndex(CleanerProvider.AlertQueryColumns.ALERT);
                int cleanop = c.getColumnIndex(CleanerProvider.AppCacheColumns.CLEANOP);
                while (c.moveToNext()) {
                    String pkgName = c.getString(pkg);
                    String rootPath = c.getString(dir);
                    // rootPath stays relative as in the database, while the rule's path becomes a
                    // full device path through fullPath.
                    PkgJunkInfo info = new PkgJunkInfo(pkgName, c.getString(name), rootPath,
                            fullPath(rootPath, c.getString(path)), c.getInt(type), c.getInt(deep),
                            c.getString(desc), c.getString(alert), c.getInt(cleanop));
                    // The list for a package is created on its first rule; a map that already
                    // holds lists gets the new rules appended to them.
                    List<PkgJunkInfo> list = (List<PkgJunkInfo>) result.get(pkgName);
                    if (list == null) {
                        list = new ArrayList<>();
                        result.put(pkgName, list);
                    }
                    list.add(info);
                }
            } catch (RuntimeException e) {
                // A failure ends this batch only: rows already read stay in result and the next
                // batch still runs.
                QdLog.w(LOG_TAG, "query junk rules error", e);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
    }

    /**
     * Every (package, label, folder) of the rule database.
     */
    public ArrayList<PkgnameDirInfo> getAllPkgnameAndDir() {
        ArrayList<PkgnameDirInfo> list = new ArrayList<>();
        Cursor c = null;
        try {
            // No projection, selection or arguments; the columns are read below by position as
            // package, label and folder.
            c = context.getContentResolver().query(CleanerProvider.pathQueryUri, null, null, null, null);
            if (c != null) {
                while (c.moveToNext()) {
                    list.add(new PkgnameDirInfo(c.getString(0), c.getString(1), c.getString(2)));
                }
            }
        } catch (RuntimeException e) {
            // The caller gets the rows read before the failure, possibly an empty list, never
            // null.
            QdLog.w(LOG_TAG, "query package folders error", e);
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return list;
    }

    /**
     * The folders of one package, or null when the database cannot be read.
     */
    public ArrayList<String> getDirByPkgname(String pkgName) {
        Cursor c = null;
        try {
            // The package is the only selection argument, with a null selection, so how it is
            // matched is left to the provider behind pkgQueryDirUri.
            c = context.getContentResolver().query(CleanerProvider.pkgQueryDirUri, null, null,
                    new String[]{pkgName}, null);
            if (c == null) {
                // Null means the folders could not be read; a package with no folders gives an
                // empty list instead.
                return null;
            }
            ArrayList<String> dirs = new ArrayList<>();
            while (c.moveToNext()) {
                dirs.add(c.getString(0));
            }
            return dirs;
        } catch (RuntimeException e) {
            QdLog.w(LOG_TAG, "query folders of " + pkgName + " error", e);
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * The app markets and their apk folders, or null when the database cannot be read.
     */
    public ArrayList<ApkMarketInfo> getApkMarketInfo() {
        Cursor c = null;
        try {
            c = context.getContentResolver().query(CleanerProvider.marketUri, null, null, null, null);
            if (c == null) {
                return null;
            }
            ArrayList<ApkMarketInfo> list = new ArrayList<>();
            int pkg = c.getColumnIndex(CleanerProvider.MarketColumns.PKGNAME);
            int name = c.getColumnIndex(CleanerProvider.MarketColumns.NAME);
            int path = c.getColumnIndex(CleanerProvider.MarketColumns.PATH);
            int checkext = c.getColumnIndex(CleanerProvider.MarketColumns.CHECKEXT);
            while (c.moveToNext()) {
                list.add(new ApkMarketInfo(c.getString(pkg), c.getString(name), c.getString(path), c.getInt(checkext)));
            }
            return list;
        } catch (RuntimeException e) {
            QdLog.w(LOG_TAG, "query markets error", e);
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * Deletes the junk of the given rules from the device.
     */
    public void clearPkgJunkInfo(ArrayList<PkgJunkInfo> junks) {
        // A null list, null entries and null paths are skipped; each path is deleted with
        // everything under it, and a path already gone counts as deleted.
        if (junks == null) {
            return;
        }
        for (PkgJunkInfo junk : junks) {
            if (junk != null && junk.getPath() != null && !FileUtils.deleteFile(new File(junk.getPath()))) {
                // A failed delete is logged and the loop goes on with the next rule.
                QdLog.w(LOG_TAG, "could not delete " + junk.getPath());
            }
        }
    }
}
