/*
 * Carries out a batch delete built by PkgDeleteBatch. Download records go to the framework
 * dispatcher as one request, and files go to PkgsFragment.startDeleteFiles with the batch's stat
 * labels; each part is skipped when its list is empty.
 */
package cn.brivovia.gamemanager.game.packagemanager;

import android.os.Bundle;

import cn.brivovia.genericframework.basic.GenericFramework;

final class DeleteSelectedRunnable implements Runnable {
    final PkgDeleteBatch task;

    DeleteSelectedRunnable(PkgDeleteBatch task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (this.task.downloadRecords.size() > 0) {
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("download_record", this.task.downloadRecords);
            bundle.putBoolean("bundle_only_db", false);
            GenericFramework.getInstance().getDispatcher().sendRequest("download_delete_download_app_and_record_list", bundle);
        }
        if (this.task.files.size() > 0) {
            PkgsFragment.startDeleteFiles(this.task.fragment, this.task.files, this.task.statCategory, this.task.statAction);
        }
    }
}
