/*
 * Starts one download record on the given DownloadService. With addToQueue, the record only gets
 * state 7, is saved, and is announced as queued. Otherwise canStartTask decides. If it allows the
 * start, the record gets state 0, is saved, added as a task and reported as a start or continue.
 * If not, it is moved to the waiting queue under its id-and-package key and reported as queued.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.download.util.DownloadStatReporter;
import cn.brivovia.gamemanager.game.packagemanager.helper.DownloadStateHelper;
import cn.brivovia.library.util.AppUtil;

/**
 * 开始下载任务
 */
final class DownloadStartTask implements Runnable {
    final DownloadService service;
    final DownloadRecord record;
    final boolean addToQueue, resume;

    DownloadStartTask(DownloadService service, DownloadRecord record, boolean addToQueue, boolean resume) {
        this.service = service;
        this.record = record;
        this.addToQueue = addToQueue;
        this.resume = resume;
    }

    @Override
    public final void run() {
        // The key is used only on the waiting-queue path.
        final String key = AppUtil.joinIdAndName(record.gameId, record.pkgName);
        if (addToQueue) {
            record.downloadState = 7;
            service.persistRecord(record);
            DownloadStateHelper.notifyDownloadState(record);
            DownloadStatReporter.reportRecordError("action_download_add_queue", record, 0);
        } else {
            // canStartTask returning false puts the record in the waiting queue under the id+package
            // key, in state 8 (pending), to start when a download slot frees.
            if (service.canStartTask(record)) {
                record.downloadState = 0;
                service.persistRecord(record);
                service.addTask(record);
                // The resume flag only chooses which start action is reported.
                if (resume) {
                    DownloadStatReporter.reportRecordError("action_download_continue", record, 0);
                } else {
                    DownloadStatReporter.reportRecordError("action_download_start", record, 0);
                }
                DownloadStat.reportOverall(record, 0);
            } else {
                service.moveToStopped(key, record);
                DownloadStatReporter.reportRecordError("action_download_add_queue", record, 0);
            }
        }
    }
}
