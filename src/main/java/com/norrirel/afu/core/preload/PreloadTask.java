/*
 * Installs an update apk as a new numbered local version. It checks the file, then moves or copies
 * it into a fresh version directory held under a file lock. It loads and checks the package info,
 * extracts native libraries, and proves the new application class can be loaded. Progress steps 1
 * to 5 and stats are sent through the manager along the way. On failure it clears the manager's
 * message queue, puts a moved apk back, deletes the version directory and reports the error. On
 * success it posts a completion task, waits for the other app processes to go, calls an optional
 * complete listener and then kills its own process.
 */
package com.norrirel.afu.core.preload;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Process;
import android.os.SystemClock;

import com.norrirel.afu.core.MetaData;
import com.norrirel.afu.core.logging.Logger;
import com.norrirel.afu.core.startup.PreloadHelper;
import com.norrirel.afu.core.util.FileUtil;
import com.norrirel.afu.core.util.ProcessUtil;
import com.norrirel.afu.core.version.PackageChecker;
import com.norrirel.afu.core.version.Version;
import com.norrirel.afu.core.version.Versions;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.nio.channels.FileLock;
import java.util.List;

/**
 * 预下载任务
 */
final class PreloadTask implements Runnable {

    final PreloadManager service;
    final String apkPath;

    PreloadTask(PreloadManager service, String apkRealPath) {
        this.service = service;
        this.apkPath = apkRealPath;
    }

    @Override
    public final void run() {
        // If a preload already finished in this process, the work is skipped and listeners get the
        // event for the version that was recorded then.
        if (PreloadManager.soExtracted) {
            PreloadManager.log(service, "PreLoad request, preload already completed, return.");
            PreloadManager.postListenerEvent(service, service.currentVersion);
            return;
        }
        // currentVersion is set before the work starts, so a later request that takes the shortcut
        // above reports this path.
        service.currentVersion = apkPath;
        PreloadManager.updateProgress(service, apkPath, 1);
        PreloadManager.notifyStart(service, this.apkPath);

        Version v = null;
        File apkFile = null;
        File dir = null;
        File lockAt = null;
        FileOutputStream lockos = null;
        FileLock lockfile = null;
        boolean moved = false;
        Throwable error = null;
        String upgradeVersion = null;
        final long start = SystemClock.elapsedRealtime();
        PreloadHelper.stat("afu_preload_start");
        try {
            PreloadManager.log(service, "PreLoad request " + apkPath);

            // check apk file
            apkFile = new File(apkPath);
            // A missing path and a directory path both end up as FileNotFoundException, which the
            // catch turns into a failure report.
            if (!apkFile.exists() || !apkFile.isFile()) {
                throw new FileNotFoundException(apkPath);
            }
            if (!apkFile.canRead()) {
                throw new SecurityException("cannot access file: " + apkPath);
            }

            List<Version> exists = Versions.list(service.versionsDir);
            PreloadManager.log(service, "PreLoad exist versions count=" + exists.size());
            // The new number is one above the first listed version, e.g. a first entry of 3 gives
            // 4; an empty versions directory starts at 1.
            int newLocalVersion = 1;
            if (exists.size() > 0) {
                newLocalVersion = exists.get(0).version + 1;
            }
            PreloadManager.log(service, "PreLoad newLocalVersion=" + newLocalVersion);

            // make dir
            dir = new File(service.versionsDir, String.valueOf(newLocalVersion));
            // A leftover directory with the same number is cleared first, because mkdirs returns
            // false when the directory already exists.
            FileUtil.delete(dir);
            if (!dir.mkdirs()) {
                throw new SecurityException("cannot make version dir: " + dir);
            }

            // version lock file
            lockAt = new File(dir, "version.lock");
            lockos = new FileOutputStream(lockAt);
            // The exclusive lock on version.lock is held for the whole preload. It is released and
            // closed, and the file deleted, in finally.
            lockfile = lockos.getChannel().lock();

            // make the new version
            v = new Version(newLocalVersion, dir);
            PreloadManager.log(service, "preload version = " + v);

            // try to move
            long moveTs = SystemClock.elapsedRealtime();
            // renameTo can fail, for example across filesystems, so it falls back to copy. moved
            // records that the source was consumed, so a failure can rename it back; a copy leaves
            // the source in place.
            if (apkFile.renameTo(v.apk) && v.apk.exists()) {
                PreloadManager.log(service, "Preload apk moved.");
                moved = true;
            } else {
                PreloadManager.log(service, "Preload apk fail to move, try copy.");
                FileUtil.copy(apkFile, v.apk);
            }

            v.prepare();

            // The measured time covers the move or copy plus prepare.
            long copyTs = SystemClock.elapsedRealtime() - moveTs;
            PreloadManager.log(service, "PreLoad copy apk time=" + copyTs);
            PreloadHelper.stat("afu_preload_copy_apk", "time",
                    String.valueOf(copyTs));

            PreloadManager.updateProgress(service, apkPath, 2);

            // load package info
            long loadInfoTs = SystemClock.elapsedRealtime();
            // Both package infos are read with the same signature and meta-data flags, so the
            // checker compares like with like.
            v.loadPackageInfo(service.context,
                    PackageManager.GET_SIGNATURES
                            | PackageManager.GET_META_DATA);
            PackageInfo apkPackageInfo = v.packageInfo;
            PackageInfo runningPackageInfo = service.context
                    .getPackageManager()
                    .getPackageInfo(
                            service.context.getPackageName(),
                            PackageManager.GET_SIGNATURES
                                    | PackageManager.GET_META_DATA);
            // This class name is loaded later through the new class loader to prove the apk works.
            String newApplicationClassName = apkPackageInfo.applicationInfo.className;
            upgradeVersion = apkPackageInfo.versionName;
            loadInfoTs = SystemClock.elapsedRealtime() - loadInfoTs;
            PreloadManager.log(service, "PreLoad loadPackageInfo time=" + loadInfoTs
                    + ", upgradeVersion=" + upgradeVersion
                    + ", application_class_name=" + newApplicationClassName);
            PreloadHelper.stat("afu_preload_package", "time",
                    String.valueOf(loadInfoTs), "upgrade_version", upgradeVersion);

            // check package
            PackageChecker checker = (PackageChecker) MetaData
                    .newInstance(service.context, "afu_package_checker");
            PreloadManager.log(service, "PreLoad check package, meta data package checker="
                    + checker);
            // A checker class named by the afu_package_checker meta-data is used when it can be
            // made; otherwise the default checker is used. Anything thrown by check lands in the
            // catch and fails the preload.
            if (checker == null) {
                PreloadManager.log(service,
                        "PreLoad check package, meta data package checker is null, use default.");
                checker = new PackageChecker.DefaultChecker();
            }
            checker.check(runningPackageInfo, apkPackageInfo);
            PreloadManager.log(service, "PreLoad check package ok.");

            PreloadManager.updateProgress(service, apkPath, 3);

            // extract so lib
            long extractTs = SystemClock.elapsedRealtime();
            // The version directory is brand new, so failing to create lib/arm inside it means the
            // directory cannot be written.
            File soLibDir = new File(dir, "lib/arm");
            if (!soLibDir.mkdirs()) {
                throw new SecurityException("cannot make so dir: " + soLibDir);
            }
            PreloadManager.log(service, "PreLoad start to extract so files...");

            PreloadManager.extractSoFiles(v.apk, soLibDir);

            extractTs = SystemClock.elapsedRealtime() - extractTs;
            PreloadManager.log(service, "PreLoad extractSoFiles time=" + extractTs);
            PreloadHelper.stat("afu_preload_extract_so", "time",
                    String.valueOf(extractTs), "upgrade_version", upgradeVersion);

            PreloadManager.updateProgress(service, apkPath, 4);

            // load the class
            PreloadManager.log(service, "PreLoad start to load class loader...");
            long classloaderTs = SystemClock.elapsedRealtime();
            // Loading the new application class, with the service's class loader as parent, shows
            // the apk is usable before old versions are deleted. A ClassNotFoundException here
            // fails the preload.
            v.createClassLoader(service.context.getClassLoader(), null);
            Class<?> cls = v.classLoader.loadClass(newApplicationClassName);
            classloaderTs = SystemClock.elapsedRealtime() - classloaderTs;
            PreloadManager.log(service, "Preload class loader, new_application_class=" + cls
                    + ", time=" + classloaderTs);
            PreloadHelper.stat("afu_preload_class_loader", "time",
                    String.valueOf(classloaderTs), "upgrade_version",
                    upgradeVersion);

            // delete old version
            PreloadManager.log(service, "PreLoad start to delete old versions...");
            // Entries from index 1 onward are deleted, keeping the first listed version and the
            // new one, e.g. listed 3,2,1 leaves 3 and the new 4.
            if (exists.size() > 1) {
                for (int i = 1, size = exists.size(); i < size; i++) {
                    Version ov = exists.get(i);
                    FileUtil.delete(ov.home);
                }
            }

            // delete the origin apk file!
            PreloadManager.log(service, "PreLoad start to delete origin apk file...");
            // The source apk is deleted only after every step has succeeded.
            FileUtil.delete(apkFile);

            // With this flag set, later requests in this process take the early return at the top.
            PreloadManager.setSoExtracted(true);
            long total = SystemClock.elapsedRealtime() - start;
            PreloadManager.log(service, "Preload complete, local version " + newLocalVersion
                    + ", total time=" + total);
            PreloadHelper.stat("afu_preload_success", "time", String.valueOf(total),
                    "upgrade_version", upgradeVersion);
            PreloadManager.updateProgress(service, apkPath, 5);
            PreloadManager.postListenerEvent(service, apkPath);
        } catch (Throwable thr) {
            error = PreloadManager.unwrapError(thr);
            PreloadManager.log(service, error);
            PreloadManager.log(service, "Preload failed, so sadly.................");
        } finally {
            // Cleanup runs on both outcomes. The lock is released and its stream closed before the
            // lock file is deleted.
            FileUtil.release(lockfile);
            FileUtil.closeQuietly(lockos);
            FileUtil.delete(lockAt);
            if (error != null) {
                // reset queue
                service.messages.clear();
                // Only a moved apk needs renaming back, because after a copy the source is still
                // in place.
                if (null != v && null != apkFile && moved) {
                    Logger.log("Preload failed, move the apk back to " + apkFile);
                    v.apk.renameTo(apkFile);
                }
                // Deleting dir throws away the half-built version, including any extracted
                // libraries.
                FileUtil.delete(dir);
                PreloadHelper.stat("afu_preload_fail", "cls", error.getClass().getName(),
                        "msg", error.getMessage(),
                        "upgrade_version", upgradeVersion);
                PreloadManager.reportError(service, apkPath, 1, error.toString());
            }
        }

        // Failure ends here, after the cleanup in finally has run.
        if (null != error) {
            return;
        }
        PreloadManager.log(service, "Preload successfully, congratulations!!!!!!!!!!!!!!");
        // tell the main process, kill itself
        int mainPid = ProcessUtil.getMainPid(service.context);
        List<Integer> otherPids = ProcessUtil.getOtherPids(service.context);
        // The completion task runs on the main handler while this thread blocks until the main
        // process has exited.
        service.mainHandler.post(new PreloadCompleteTask(this, upgradeVersion, mainPid));
        ProcessUtil.waitForProcessExit(service.context, mainPid);
        Logger.log("Preload, main process is gone, wait other processes to kill self...");

        // Polls up to 200 times at 50 ms each, about 10 seconds, for the other processes to exit
        // by themselves. killProcesses is then called on the whole list anyway.
        for (int i = 0; i < 200; i++) {
            if (!ProcessUtil.isAnyAlive(service.context, otherPids)) {
                break;
            }
            try {
                // An interrupt is only logged, and the loop goes on polling.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Logger.error(e);
            }
        }
        ProcessUtil.killProcesses(otherPids);
        Logger.log("Preload, other processes are all gone...");

        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            Logger.error(e);
        }

        // An optional listener class named by the afu_preload_complete_listener meta-data; if
        // present it runs with the service context and is followed by another one-second wait.
        AfuPreloadCompleteListener listener = (AfuPreloadCompleteListener) MetaData
                .newInstance(service.context, "afu_preload_complete_listener");
        Logger.log("Preload, AfuPreloadCompleteListener=" + listener);
        if (listener != null) {
            listener.onAllProcessesKilled(service.context);

            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Logger.error(e);
            }
        }

        Logger.log("Preload finally, all done, kill my self.");
        // Last step: the preload process ends itself.
        Process.killProcess(Process.myPid());
    }
}
