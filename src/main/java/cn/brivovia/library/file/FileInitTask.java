/*
 * One-shot task that creates the app's files and cache folders, then compares the current
 * versionCode with the one stored in file_version and rewrites that file when they differ. The
 * shared flag FileUtils2.initialized is checked first and set last, so later runs in the process
 * return at once.
 */
package cn.brivovia.library.file;

import android.content.Context;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import java.io.File;

/**
 * Prepares the app's file folders once per process and records the app version that last used
 * them, in the file "file_version" under the files folder.
 */
public class FileInitTask extends BaseTask {

    private final Context context;

    public FileInitTask(ThreadType threadType, Context context) {
        super(FileInitTask.class, threadType);
        this.context = context;
    }

    @Override
    public void run() {
        // A null context returns without setting the flag, so a later run that has a context still
        // does the work.
        if (FileUtils2.initialized || context == null) {
            return;
        }
        File filesDir = context.getFilesDir();
        File cacheDir = context.getCacheDir();
        if (filesDir != null) {
            filesDir.mkdirs();
        }
        if (cacheDir != null) {
            cacheDir.mkdirs();
        }
        String version;
        try {
            // If the package lookup fails, the version is "0", and "0" is what gets compared and
            // stored.
            version = String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            version = "0";
        }
        File versionFile = new File(filesDir, "file_version");
        String lastVersion = FileUtils2.readFirstLine(versionFile);
        // Writes when the stored line differs, including when it is null. Stored "41" with current
        // 42 logs "41 -> 42" and writes "42".
        if (!version.equals(lastVersion)) {
            StatLogger.debug("FileInitTask, version " + lastVersion + " -> " + version);
            FileUtils2.writeFile(versionFile, version);
        }
        // Set even if mkdirs or the write failed, since neither result is checked.
        FileUtils2.initialized = true;
    }
}
