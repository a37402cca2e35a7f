package cn.brivovia.library.emoticon.model;

import cn.brivovia.library.task.TaskExecutor;
import cn.brivovia.library.task.async.ThreadType;

/**
 * What follows the unzip of a downloaded package: on success the package is saved and installed
 * (EmoticonPackageLoader); on failure the download is deleted and error 322 reported.
 */
final class EmoticonUnzipper {
    final EmoticonPackageManager manager;
    final PackageCallback callback;
    final String pkgId;
    final int index;
    final String version;
    final String downloadFile;

    EmoticonUnzipper(EmoticonPackageManager manager, PackageCallback callback, String pkgId, int index,
            String version, String downloadFile) {
        this.manager = manager;
        this.callback = callback;
        this.pkgId = pkgId;
        this.index = index;
        this.version = version;
        this.downloadFile = downloadFile;
    }

    final void onUnzipped(boolean success) {
        if (success) {
            TaskExecutor.postMain(new Runnable() {
                @Override
                public void run() {
                    callback.onPackageSaved(downloadFile);
                }
            });
            manager.downloadInBackground(index, pkgId, version, callback);
        } else {
            TaskExecutor.postMainTask(new UnzipFailTask(this, ThreadType.UI, index));
        }
    }
}
