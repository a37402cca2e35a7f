/*
 * Sets the package screen's download button from the list of already downloaded packages. If any
 * entry's pkgId equals the fragment's pkgId, the button reads done and is disabled. Otherwise it
 * reads free, is enabled and gets a PackageDownloadClickListener. The fragment is reached through
 * the holder callback, and the task runs on the given ThreadType.
 */
package cn.brivovia.library.emoticon.ui;

import cn.brivovia.library.emoticon.model.pojo.EmoticonPackageInfo;
import cn.brivovia.library.task.async.BaseTask;
import cn.brivovia.library.task.async.ThreadType;

import java.util.List;

import elritia.wk.R;

final class PackageDownloadStateTask extends BaseTask {
    final DownloadedPackagesCallback holder;
    final List packages;

    PackageDownloadStateTask(DownloadedPackagesCallback holder, ThreadType threadType, List packages) {
        super(threadType);
        this.holder = holder;
        this.packages = packages;
    }

    @Override
    public final void run() {
        boolean isDownloaded = false;
        // Linear scan that stops at the first match; an empty list counts as not downloaded. Each
        // entry is cast to EmoticonPackageInfo and has equals called on its pkgId.
        for (Object pkg : this.packages) {
            if (((EmoticonPackageInfo) pkg).getPkgId().equals(this.holder.fragment.pkgId)) {
                isDownloaded = true;
                break;
            }
        }

        if (isDownloaded) {
            this.holder.fragment.downloadButton.setText(R.string.emoticon_download_done);
            this.holder.fragment.downloadButton.setEnabled(false);
        } else {
            this.holder.fragment.downloadButton.setText(R.string.emoticon_download_free);
            this.holder.fragment.downloadButton.setEnabled(true);
            // The click listener is attached only in this branch, so a downloaded package's button
            // never gets one from this task.
            this.holder.fragment.downloadButton.setOnClickListener(new PackageDownloadClickListener(this));
        }
    }
}
