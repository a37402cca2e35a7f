/*
 * Deletes a list of ApkInfo files on the thread type it is given, then hands the totals and the
 * names of missing files to DeleteFinishedRunnable, which updates the fragment's size counters and
 * tells the user what happened.
 */
package cn.brivovia.gamemanager.game.packagemanager;

import java.io.File;
import java.util.List;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.util.FileUtils2;

final class DeleteFilesTask extends BaseTask {
    final String statAction;
    final String statCategory;
    final PkgsFragment fragment;
    final List files;

    DeleteFilesTask(PkgsFragment fragment, ThreadType ioPriority, List list, String statCategory, String statAction) {
        super(ioPriority);
        this.fragment = fragment;
        this.files = list;
        this.statCategory = statCategory;
        this.statAction = statAction;
    }

    @Override
    public final void run() {
        // freeSize sums every file that existed and was deleted, while selectedSize counts only
        // those also marked selected; existing files of 10 and 20 bytes with only the second
        // selected give 30 and 20.
        long freeSize = 0;
        StringBuilder deletedFiles = new StringBuilder();
        long selectedSize = 0;
        for (ApkInfo file : (List<ApkInfo>) this.files) {
            String filePath = file.filePath;
            File realFile = new File(filePath);
            if (realFile.exists()) {
                freeSize += file.fileSize;
                if (file.selected) {
                    selectedSize += file.fileSize;
                }
                FileUtils2.deleteQuietly(realFile);
            } else if (file.fileName.length() > 1) {
                deletedFiles.append(realFile.getName()).append(",");
            }
        }
        TaskExecutor.post(new DeleteFinishedRunnable(this, freeSize, selectedSize, deletedFiles));
    }
}
