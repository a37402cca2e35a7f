/*
 * Abstract base for resuming a download: it holds the download record and its total size, and each
 * subclass supplies the proceed, restart and start actions that the resume dialog and task call.
 */
package cn.brivovia.gamemanager.download.dialog;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;

public abstract class DownloadResumeHandler {

    public DownloadResumeHandler(long l, DownloadRecord downloadrecord) {
        totalSize = l;
        record = downloadrecord;
    }

    public abstract void proceedWithDownload();

    public abstract void restartDownload();

    public abstract void startDownload();

    public long totalSize;
    public DownloadRecord record;
}
