/*
 * Runs PkgsFragment.scanDirectory on the app's internal files directory and then on external
 * storage. It then posts ApkListReadyTask to the UI thread to show what the scan collected.
 */
package cn.brivovia.gamemanager.game.packagemanager;

import android.os.Environment;

import cn.brivovia.framework.BrivoViaClientApplication;
import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.TaskPriority;
import cn.brivovia.library.task.async.ThreadType;
import cn.brivovia.library.stat.log.StatLogger;

final class ScanStorageTask extends BaseTask {
    final PkgsFragment fragment;

    ScanStorageTask(PkgsFragment fragment, ThreadType ioPriority, TaskPriority normal) {
        super(ioPriority, normal);
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        try {
            PkgsFragment.scanDirectory(this.fragment, BrivoViaClientApplication.getUpgradedApplication().getFilesDir());
            PkgsFragment.scanDirectory(this.fragment, Environment.getExternalStorageDirectory());
        } catch (OutOfMemoryError e) {
            StatLogger.logError(e);
        }
        TaskExecutor.postToUi(new ApkListReadyTask(this, "PkgsFragment[initApks#run]", ThreadType.UI));
    }
}
