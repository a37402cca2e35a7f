/*
 * Reports a failed unzip with code 322 and a message formatted with the package's index, then
 * deletes the downloaded archive through the download manager.
 */
package cn.brivovia.library.emoticon.model;

import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import elritia.wk.R;

final class UnzipFailTask extends BaseTask {
    final EmoticonUnzipper unzipper;
    final int index;

    UnzipFailTask(EmoticonUnzipper unzipper, ThreadType threadType, int index) {
        super(threadType);
        this.unzipper = unzipper;
        this.index = index;
    }

    @Override
    public final void run() {
        this.unzipper.callback.onError(this.unzipper.pkgId, 322, this.unzipper.manager.context.getString(R.string.emoticon_tips_fail_unzip, this.index));
        // The archive is deleted only after the error has been reported.
        this.unzipper.manager.downloadManager.deleteDownloadFile(this.unzipper.downloadFile);
    }
}
