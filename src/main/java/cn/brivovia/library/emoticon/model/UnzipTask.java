/*
 * Unzips the file at zipPath into saveDir with ZipUtils.unzipStream and passes the boolean result
 * to its EmoticonUnzipper. An exception while opening or unzipping is logged and counts as
 * failure.
 */
package cn.brivovia.library.emoticon.model;

import java.io.File;
import java.io.FileInputStream;

import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.zip.ZipUtils;

/**
 * Unzips a downloaded package into its folder and tells the unzipper whether it worked.
 */
final class UnzipTask extends BaseTask {
    final EmoticonPackageManager manager;
    final EmoticonUnzipper unzipper;
    final String zipPath;
    final File saveDir;

    UnzipTask(EmoticonPackageManager manager, ThreadType threadType, TaskPriority priority,
            EmoticonUnzipper unzipper, String zipPath, File saveDir) {
        super(threadType, priority);
        this.manager = manager;
        this.unzipper = unzipper;
        this.zipPath = zipPath;
        this.saveDir = saveDir;
    }

    @Override
    public final void run() {
        // Starts false so that any exception leaves the result as failure.
        boolean success = false;
        FileInputStream in = null;
        try {
            in = new FileInputStream(zipPath);
            success = ZipUtils.unzipStream(in, saveDir);
        } catch (Exception e) {
            StatLogger.warn(e);
        } finally {
            // in is still null when the FileInputStream constructor threw, and an error on close
            // is swallowed so it cannot change the reported result.
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
        // Reached on every path after the stream is closed, so the unzipper hears back exactly
        // once, on this task's thread.
        unzipper.onUnzipped(success);
    }
}
