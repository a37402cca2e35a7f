/*
 * Decides when and where junk scans run and offers one-off searches for a package's APK file or
 * its leftover files. scan starts JunkScannerService with the given paths, and scanAsync does the
 * same through a bound JunkScannerConnection that it tracks in a field. scanFull compares each
 * mounted volume's free space with the totals it saved last time and, if there is a large change
 * or a forced deep scan, passes the affected paths to scan. scanSpecifiedApkFile,
 * scanSpecifiedResidual and fastScan each build a private JunkScanner, run it on the calling
 * thread and read the result once scanPaths returns. Settings, free-space totals and the last deep
 * scan time persist in the "ali_cleaner_pref_name" preferences through PrefHelper.
 */
package com.ali.money.shield.sdk.cleaner.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.StatFs;

import com.ali.money.shield.sdk.cleaner.provider.CleanerDataManager;
import com.ali.money.shield.sdk.cleaner.utils.Constants;
import com.ali.money.shield.sdk.cleaner.utils.PrefHelper;
import com.ali.money.shield.sdk.cleaner.utils.StorageHelper;
import com.ali.money.shield.sdk.utils.QdLog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Class used to control and manage the scanning of the Junk files.
 */
public class JunkScanManager extends CleanerModule {
    /**
     * Equals 104,857,600 bytes. Free space on internal or on removable storage must move by more
     * than this, up or down, for scanFull to queue that volume without a forced scan.
     */
    public static final int DISK_SIZE_THRESHOLD = 100*1024*1024;
    /**
     * Byte totals used only by scanFull. The last* fields are read back from preferences, and the
     * other two are reset to zero and summed over the matching mounted volumes.
     */
    long internalAvailSize = 0;
    long lastInternalAvailSize = 0;
    long externalAvailSize = 0;
    long lastExternalAvailSize = 0;
    /**
     * Assigned under the lock in scanAsync and cleared when the scan finishes. Each connection's
     * callbacks act on that connection and clear this field only while it still refers to it.
     */
    JunkScannerConnection asyncScanTask = null;

    /**
     * Needs no setup, since all state here is filled when scanFull runs.
     */
    @Override
    public void onCreate(Context context) {
    }

    /**
     * The removable flag picks the external or the internal key, and scanFull reads these same
     * keys back on its next run.
     */
    private void saveAvailSize(Context context, long size, boolean removable){
        PrefHelper.putLong(context, "ali_cleaner_pref_name",
                removable ? "last_external_avail_size"
                        : "last_internal_avail_size", size);
    }

    public static void setEnablePackageAddScanning(Context context, boolean flag) {
        PrefHelper.putBoolean(context, "ali_cleaner_pref_name",
                "ali_cleaner_pref_key_package_add_scanning", flag);
    }

    public static void setEnablePackageRemoveScanning(Context context, boolean flag) {
        PrefHelper.putBoolean(context, "ali_cleaner_pref_name",
                "ali_cleaner_pref_key_package_remove_scanning", flag);
    }

    /**
     * Both getters default to true when nothing is stored, so package add and remove scanning stay
     * on until a setter writes false.
     */
    public static boolean getEnablePackageAddScanning(Context context) {
        return PrefHelper.getBoolean(context, "ali_cleaner_pref_name",
                "ali_cleaner_pref_key_package_add_scanning", true);
    }

    public static boolean getEnablePackageRemoveScanning(Context context) {
        return PrefHelper.getBoolean(context, "ali_cleaner_pref_name",
                "ali_cleaner_pref_key_package_remove_scanning", true);
    }

    public static void setLastDeepScanTime(Context context, long time) {
        PrefHelper.putLong(context, "ali_cleaner_pref_name",
                "ali_cleaner_pref_key_last_deep_scan_time", time);
    }

    /**
     * With nothing stored this returns 0, so in scanFull the delta equals the current epoch time,
     * far above the 12 hour limit, and the first run is always a deep scan.
     */
    public static long getLastDeepScanTime(Context context) {
        return PrefHelper.getSharedPreferences(context, "ali_cleaner_pref_name")
                .getLong("ali_cleaner_pref_key_last_deep_scan_time", 0);
    }

    /**
     * Starts the JunkScannerService to scan the given paths.
     *
     * @param context The context to use.
     * @param paths The paths to scan.
     */
    public void scan(Context context, String[] paths) {
        // startService failures are caught as Throwable and only logged, so callers such as the
        // boot receiver never see them.
        try {
            Intent intent = new Intent(context, JunkScannerService.class);
            Bundle bundle = new Bundle();
            bundle.putStringArray("intent_extra_paths", paths);
            // Sends two depth values, each 0xFFFFFFFF, which is -1 as a Java int, alongside the
            // paths.
            bundle.putIntArray("intent_extra_depths", new int[]{0xFFFFFFFF,0xFFFFFFFF});
            intent.putExtras(bundle);
            context.startService(intent);
        } catch (Throwable e) {
            QdLog.w("CleanerLib", "startService error: " + e);
        }
    }

    public void scanAsync(final Context context, final String[] paths, final boolean full) {
        // A second call replaces the field. Callbacks of the earlier connection still act on the
        // earlier one.
        synchronized (this) {
            // A one-element array lets the anonymous callback refer to the connection before the
            // constructor has returned.
            final JunkScannerConnection[] connection = new JunkScannerConnection[1];
            connection[0] = new JunkScannerConnection(context, new JunkScannerConnection.ScanServiceCallback() {
                @Override
                public void onServiceReady() {
                    // The scan only starts after bind reports the service as ready, so bind must
                    // come before any scan on this connection.
                    connection[0].scan(context, paths, full);
                }
                @Override
                public void onServiceError() {
                }
                @Override
                public void onScanFinished() {
                    // Unbinds first and only then takes the manager lock. The field is cleared
                    // only if no newer scanAsync call has replaced it.
                    connection[0].unbind();
                    synchronized (JunkScanManager.this) {
                        if (asyncScanTask == connection[0]) {
                            asyncScanTask = null;
                        }
                    }
                }
            });
            // Binding happens inside the lock, so the field already points to this connection
            // before any of its callbacks take the same monitor.
            asyncScanTask = connection[0];
            asyncScanTask.bind();
        }
    }

    /**
     * With isForceScan false, a volume is still queued if 12 hours have passed since the last deep
     * scan or if free space changed by more than DISK_SIZE_THRESHOLD.
     */
    public void scanFull(Context context, boolean isForceScan) {
        lastInternalAvailSize = PrefHelper.getLong(context, "ali_cleaner_pref_name",
                "last_internal_avail_size", 0);
        internalAvailSize = 0;
        lastExternalAvailSize = PrefHelper.getLong(context, "ali_cleaner_pref_name",
                "last_external_avail_size", 0);
        externalAvailSize = 0;
        List<StorageHelper.StorageVolume> volumes = StorageHelper.getVolumeInfos(context);
        List<String> indexPaths = new ArrayList<String>();
        try {
            if (!isForceScan) {
                long lastDeepScanTime = getLastDeepScanTime(context);
                // A negative delta means the stored time is ahead of the clock, and that case also
                // forces a deep scan.
                long deltaTime = System.currentTimeMillis() - lastDeepScanTime;
                QdLog.d(JunkScanner.TAG, "Time till last scan: " + deltaTime);
                // Force a deep scan at least every 12 hours
                if (deltaTime < 0 || deltaTime >= 43200000L) {
                    isForceScan = true;
                }
            }
            for (StorageHelper.StorageVolume volume : volumes) {
                // Volumes in any other state are skipped and add nothing to either total.
                if (volume.getState().equals("mounted")) {
                    String volumePath = volume.getPath();
                    boolean isRemovable = volume.isRemovable();
                    StatFs fsInfo = new StatFs(volumePath);
                    long blockSize = fsInfo.getBlockSize();
                    if (!isRemovable) {
                        // Example: the last saved value is 2,000,000,000 and the current total is
                        // 1,800,000,000. The drop of 200,000,000 exceeds 104,857,600, so this path
                        // is queued. The check uses the running total so far, not the final sum
                        // over all volumes.
                        internalAvailSize += fsInfo.getAvailableBlocks() * blockSize;
                        // Saved after every volume, so the stored value ends as the total over all
                        // mounted volumes of this kind.
                        saveAvailSize(context, internalAvailSize, isRemovable);
                        if (isForceScan
                                || (lastInternalAvailSize - internalAvailSize) > DISK_SIZE_THRESHOLD
                                ||( (internalAvailSize - lastInternalAvailSize) > DISK_SIZE_THRESHOLD)) {
                            indexPaths.add(volumePath);
                        }
                    } else {
                        externalAvailSize += fsInfo.getAvailableBlocks() * blockSize;
                        saveAvailSize(context, externalAvailSize, isRemovable);
                        if (isForceScan ||
                                (lastExternalAvailSize - externalAvailSize) > DISK_SIZE_THRESHOLD
                                ||( (externalAvailSize - lastExternalAvailSize) > DISK_SIZE_THRESHOLD)) {
                            indexPaths.add(volumePath);
                        }
                    }
                }
            }

            // The deep scan time is updated only when something is queued, so with no change the
            // delta keeps growing until the 12 hour limit forces a scan.
            if (indexPaths.size() > 0) {
                setLastDeepScanTime(context, System.currentTimeMillis());
                scan(context, indexPaths.toArray(new String[indexPaths.size()]));
            }
        } catch (Exception ex) {
            // An exception, for example from StatFs, skips the remaining volumes, while totals
            // already saved stay in preferences.
            QdLog.w("CleanerLib", "JUNK_SCAN_DISKCHANGE_ACTION  exception " + ex);
        }
    }

    /**
     * Scans the volumes for the APK file of the specified package and returns the first one found.
     */
    public JunkData.JunkApk scanSpecifiedApkFile(final Context context, final String packageName) {
        // Returns null when no volume paths exist, and also when the scan recognizes no file of
        // type 8.
        String[] paths = StorageHelper.getVolumePaths(context);
        if (paths == null || paths.length == 0) {
            return null;
        }
        ArrayList<JunkScanner.PathEntity> pathArray = new ArrayList<JunkScanner.PathEntity>();
        for (String path : paths) {
            pathArray.add(new JunkScanner.PathEntity(path));
        }
        final JunkData.JunkApk[] apkArray = new JunkData.JunkApk[]{
                null
        };
        final JunkScanner jScanner = new JunkScanner(context, null);
        // The type code set here is the same one the callback filters on, and the cache flags are
        // passed as given.
        jScanner.setScanJunkTypes(8);
        jScanner.setCacheOperation(true, false);
        jScanner.setSpecifiedPackageName(packageName);
        jScanner.setScannerCallback(new JunkScanner.ScannerCallback() {
            @Override
            public void onJunkFileRecognized(JunkData.JunkFile file) {
                if (file.getType() != 8) {
                    return;
                }
                JunkData.JunkApk apk = (JunkData.JunkApk) file;
                if (Constants.ApkType.isValidApkType(apk.getApkType())) {
                    PackageManager pm = context.getPackageManager();
                    if (pm != null) {
                        // getPackageArchiveInfo does not fill in the source paths, so they are
                        // pointed at the archive before loadIcon can read the icon from it.
                        PackageInfo packageInfo = pm.getPackageArchiveInfo(file.getPath(), 0);
                        if (packageInfo != null) {
                            ApplicationInfo appInfo = packageInfo.applicationInfo;
                            appInfo.publicSourceDir = appInfo.sourceDir = file.getPath();
                            apk.setIcon(appInfo.loadIcon(pm));
                        }
                    }
                }
                // The APK is kept even if its type is not valid or it has no package info, just
                // without an icon. stopScan makes this first match the result.
                apkArray[0] = apk;
                jScanner.stopScan();
            }

            @Override
            public void onScanEntity(JunkScanner.PathEntity entity) {

            }
        });
        try {
            jScanner.scanPaths(pathArray);
        } catch (Exception e) {
            QdLog.w(JunkScanner.TAG, "Unexpected exception: " + e.toString());
        }
        // Read only after scanPaths returns, so the result depends on that call having finished
        // scanning on this thread. A scan exception is logged, and whatever was found before it is
        // returned.
        return apkArray[0];
    }

    /**
     * Scans the residual junk files of the specified package and returns the last one found.
     */
    public JunkData.JunkResidual scanSpecifiedResidual(Context context, final String packageName) {
        // Firstly, get the volume paths.
        String[] paths = StorageHelper.getVolumePaths(context);
        if (paths == null || paths.length == 0) {
            return null;
        }
        // Then get the residual paths of the specified package and construct the PathEntities.
        ArrayList<String> residualPaths = CleanerDataManager.getInstance(context).getDirByPkgname(packageName);
        // Null from the data manager ends the search, while an empty list runs a scan over no
        // paths and returns null.
        if (residualPaths == null) {
            return null;
        }
        ArrayList<JunkScanner.PathEntity> pathArray = new ArrayList<JunkScanner.PathEntity>();
        for (String path : paths) {
            for (String residualPath : residualPaths) {
                // Every volume is paired with every residual path by plain string joining. For
                // example, two volumes and three residual paths give six entities.
                String fullPath = path + residualPath;
                pathArray.add(new JunkScanner.PathEntity(fullPath));
            }
        }
        // Scan the specified residual paths.
        final JunkData.JunkResidual[] residualArray = new JunkData.JunkResidual[]{
                null
        };
        final JunkScanner jScanner = new JunkScanner(context, null);
        jScanner.setScanJunkTypes(128);
        jScanner.setCacheOperation(false, false);
        jScanner.setScannerCallback(new JunkScanner.ScannerCallback() {
            @Override
            public void onJunkFileRecognized(JunkData.JunkFile file) {
                if (file.getType() != 128) {
                    return;
                }
                // Each match overwrites the previous one and the scan is not stopped, so the last
                // recognized residual is returned.
                residualArray[0] = (JunkData.JunkResidual) file;
            }

            @Override
            public void onScanEntity(JunkScanner.PathEntity entity) {

            }
        });
        try {
            jScanner.scanPaths(pathArray);
        } catch (Exception e) {
            QdLog.w(JunkScanner.TAG, "Unexpected exception: " + e.toString());
        }
        return residualArray[0];
    }

    @Override
    public int getSingletonType() {
        return 1;
    }

    /**
     * This method is used to do the fast scanning(only scanning several fixed paths).
     *
     * @param context The context to use.
     * @return The Junk files that scanned.
     */
    public Collection<JunkData.JunkFile> fastScan(Context context) {
        long startTime = System.currentTimeMillis();
        final JunkScanner jScanner = new JunkScanner(context, new JunkScanner.ScannerCallback() {
            @Override
            public void onJunkFileRecognized(JunkData.JunkFile file) {

            }

            @Override
            public void onScanEntity(JunkScanner.PathEntity entity) {

            }
        });
        // The default entities come from JunkScanner itself, with true passed to
        // getDefaultScanEntities.
        List<JunkScanner.PathEntity> pathArray = JunkScanner.getDefaultScanEntities(context, true);
        // Unlike the targeted searches, exceptions here are not caught and reach the caller.
        jScanner.scanPaths(pathArray);
        // Get the junk data from the scanner.
        Collection<JunkData.JunkFile> JunkFiles = new ArrayList<JunkData.JunkFile>();
        Collection<JunkData.JunkFile> junkFileList = jScanner.getJunkFileList();
        // The scanner's lists are null-checked, so null and empty results are skipped, and the
        // returned collection holds plain junk files, then APKs, then residuals.
        if (junkFileList != null && !junkFileList.isEmpty()) {
            JunkFiles.addAll(junkFileList);
        }
        Collection<JunkData.JunkApk> junkApkList = jScanner.getJunkApkList();
        if (junkApkList != null && !junkApkList.isEmpty()) {
            JunkFiles.addAll(junkApkList);
        }
        Collection<JunkData.JunkResidual> junkResidualList = jScanner.getJunkResidualList();
        if (junkResidualList != null && !junkResidualList.isEmpty()) {
            JunkFiles.addAll(junkResidualList);
        }
        long endTime = System.currentTimeMillis();
        QdLog.d(JunkScanner.TAG, "    scan time: " + (endTime - startTime) + "ms\n");
        return JunkFiles;
    }
}
