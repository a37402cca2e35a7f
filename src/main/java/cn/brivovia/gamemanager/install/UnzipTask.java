/*
 * Extracts a data package archive into its target directory on the worker thread and reports
 * through an UnzipListener. It calls onStart, then rejects archives that fail inspection (-1) or
 * are not valid zip files (-2). Otherwise it starts extraction in the library's own thread and
 * polls its ProgressMonitor, forwarding progress until the monitor is idle and then calling
 * onSuccess or onFail.
 */
package cn.brivovia.gamemanager.install;

import cn.brivovia.gamemanager.download.DownloadStat;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.zip.UnzipListener;
import cn.brivovia.library.zip.ZipUtils;
import cn.brivovia.library.zip.core.ZipFile;
import cn.brivovia.library.zip.exception.ZipException;
import cn.brivovia.library.zip.progress.ProgressMonitor;

import java.io.File;

final class UnzipTask implements Runnable {
    final AppInstaller installer;
    final UnzipListener callback;
    final DownloadRecord record;
    /**
     * Directory the archive is extracted into; startInstall creates it before posting the task.
     */
    final File outputDir;

    UnzipTask(AppInstaller installer, UnzipListener callback, DownloadRecord record, File outputDir) {
        this.installer = installer;
        this.callback = callback;
        this.record = record;
        this.outputDir = outputDir;
    }

    @Override
    public final void run() {
        try {
            UnzipListener listener = this.callback;
            // Called before any check, so the extracting notification appears even when the
            // archive is rejected straight away.
            listener.onStart();
            ZipFile zipFile = new ZipFile(this.record.appDestPath);
            // Inspection compares the archive against the output directory; its path, size, entry
            // count and free space feed every unzip report below.
            ZipUtils.ZipInfo zipInfo = ZipUtils.inspect(this.record.appDestPath, this.outputDir);
            if (!zipInfo.valid) {
                // -1 is the code that ExtractCallback.onFail treats as not enough space.
                this.callback.onFail(-1);
                this.installer.pendingRecords.remove(this.record.gameId);
                return;
            }

            if (!zipFile.isValidZipFile()) {
                DownloadStat.reportUnzip(zipInfo.path, zipInfo.size, zipInfo.count, zipInfo.freeSpace, 0, 0L, -2, "broken zip file ", this.record);
                this.callback.onFail(-2);
                this.installer.pendingRecords.remove(this.record.gameId);
                return;
            }

            long startTime = System.currentTimeMillis();
            ProgressMonitor progressMonitor = zipFile.progressMonitor;
            // Makes extractAll return at once while extraction continues elsewhere, which lets
            // this thread poll below.
            zipFile.runInThread = true;
            String outputPath = this.outputDir.getAbsolutePath();
            zipFile.extractAll(outputPath);

            // extraction runs in its own thread; poll its progress once a second
            while (true) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    // keep polling
                }

                // state 0 is the idle state; while the monitor is busy, the loop falls through to
                // pass percentDone to onProgress, at most once a second.
                int state = progressMonitor.state;
                int result = progressMonitor.result;
                int progress = progressMonitor.percentDone;
                StringBuilder message = new StringBuilder("UnzipState:").append(state == 0 ? "STATE_READY" : "STATE_BUSY").append(" currentProgress:").append(progress);
                StatLogger.debug(message.toString());

                if (state == 0) {
                    AppInstaller.ErrorInfo errorInfo;
                    // Result 0 reports success with the elapsed time and calls onSuccess. Result 2
                    // classifies the exception text for the report. Any other result ends the loop
                    // without a listener call.
                    switch (result) {
                        case 0:
                            DownloadStat.reportUnzip(zipInfo.path, zipInfo.size, zipInfo.count, zipInfo.freeSpace, progress, System.currentTimeMillis() - startTime, 1, "", this.record);
                            UnzipListener successListener = this.callback;
                            successListener.onSuccess();
                            break;
                        case 2:
                            Throwable error = progressMonitor.exception;
                            if (error == null || error.getMessage() == null) {
                                errorInfo = new AppInstaller.ErrorInfo(-2, "unknown");
                            } else {
                                // Lower-cased so error names match regardless of case. Example: a
                                // message containing ENOSPC yields code -1 with no space; one
                                // containing EACCES yields -2 with permission denied; an unmatched
                                // message is kept as is with -2.
                                String errorMessage = error.getMessage().toLowerCase();
                                errorInfo = !errorMessage.contains("enospc") && !errorMessage.contains("no space") ? (errorMessage.contains("eacces") ? new AppInstaller.ErrorInfo(-2, "permission denied") : (errorMessage.contains("enoent") ? new AppInstaller.ErrorInfo(-2, "no such file or dir") : new AppInstaller.ErrorInfo(-2, error.getMessage()))) : new AppInstaller.ErrorInfo(-1, "no space");
                            }

                            DownloadStat.reportUnzip(zipInfo.path, zipInfo.size, zipInfo.count, zipInfo.freeSpace, progress, System.currentTimeMillis() - startTime, errorInfo.code, errorInfo.message, this.record);
                            // The listener receives the monitor's result code, while errorInfo
                            // feeds only the report above.
                            this.callback.onFail(result);
                    }
                    break;
                }

                UnzipListener progressListener = this.callback;
                double percent = (double) progress;
                progressListener.onProgress(percent);
            }
        } catch (ZipException e) {
            StatLogger.error(e.toString());
            this.callback.onFail(-2);
        }

        // Reached after every return-free path, including a ZipException; the early returns above
        // remove the entry from pendingRecords themselves.
        this.installer.pendingRecords.remove(this.record.gameId);
    }
}
