/*
 * Pauses (isPause true, state 4) or stops (state 2) one game's download on the given
 * DownloadService. When records are held in memory under the id-and-package key, each one is
 * stopped in taskManager, given the new state and written through recordDao. The key is then taken
 * off the waiting queue and a sync is scheduled. Otherwise the stored main and packet records are
 * updated directly. Only a stop cancels the low-level tasks and posts the combined byte counts.
 * Both paths end by removing the game from the two PullUpManager lists.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.gamemanager.download.util.DownloadStatReporter;
import cn.brivovia.gamemanager.game.packagemanager.helper.DownloadStateHelper;
import cn.brivovia.gamemanager.pullup.PullUpManager;
import cn.brivovia.library.stat.log.StatLogger;
import cn.brivovia.library.util.AppUtil;

import java.util.List;

/**
 * 暂停任务
 */
final class DownloadPauseTask implements Runnable {
    final DownloadService service;
    final int gameId;
    final String pkgName;
    final boolean isPause;

    DownloadPauseTask(DownloadService service, int gameId, String pkgName, boolean isPause) {
        this.service = service;
        this.gameId = gameId;
        this.pkgName = pkgName;
        this.isPause = isPause;
    }

    @Override
    public final void run() {
        final String key = AppUtil.joinIdAndName(gameId, pkgName);
        // The key's hash identifies the group passed to cancelDownloadTasks.
        final int onPauseHashKey = key.hashCode();
        final int onPauseState = isPause ? 4 : 2;
        // 先从进行中的任务查找, 再从等待中的任务查找
        List<DownloadRecord> stolen = null;
        // If the key is in both maps, only the active list is used.
        if (service.activeTasks.containsKey(key)) {
            stolen = (List<DownloadRecord>) service.activeTasks.get(key);
        } else if (service.stoppedTasks.containsKey(key)) {
            stolen = (List<DownloadRecord>) service.stoppedTasks.get(key);
        }
        if (stolen != null && stolen.size() > 0) {
            // 多个类型的下载统计
            long downloadedBytes = 0;
            long downloadLength = 0;
            for (int i = 0; i < stolen.size(); i++) {
                DownloadRecord record = stolen.get(i);
                service.taskManager.stopTask(record.id);

                // A record whose downloaded bytes reached its length is marked successful even
                // while it is being paused.
                if (record.downloadedBytes >= record.fileLength) {
                    record.isDownSuccess = true;
                }
                record.downloadState = onPauseState;

                // Type 0 records are updated by game id and package; any other type is updated by
                // its record id.
                if (record.type == 0) {
                    service.recordDao.updateRecordState(gameId, pkgName,
                            record.downloadedBytes, record.fileLength,
                            record.downloadState, record.errorState);
                } else {
                    service.recordDao.updateRecordStateById(record.id,
                            record.downloadedBytes, record.fileLength,
                            record.downloadState, record.errorState);
                }

                downloadedBytes += record.downloadedBytes;
                downloadLength += record.fileLength;

                // Only a stop, and only for a type 0 record, reports "action_download_pause", once
                // for each such record.
                if (record.type == 0 && !isPause) {
                    DownloadStatReporter.reportRecordError("action_download_pause", record, 0);
                }
            }
            // Removing the key from both the waiting map and the waiting-order queue keeps
            // QueueDrainTask from starting these records again.
            service.stoppedTasks.remove(key);
            service.stoppedKeys.remove(key);

            // notify DownloadTask to cancel in the low-level layer
            if (!isPause) {
                service.cancelDownloadTasks(onPauseHashKey, stolen);
            }
            service.scheduleSync();

            // notify download canceled State
            if (!isPause) {
                // The clamp keeps the reported bytes just below the total. For example, a length
                // of 1,000,000 and 1,200,000 downloaded gives 1,000,000 - 100 = 999,900.
                if (downloadLength < downloadedBytes) {
                    StatLogger.warn("Download#downloadLength(%d) less then downloadBytes(%d)", downloadLength, downloadedBytes);
                    downloadedBytes = downloadLength - downloadLength / 10000;
                }
                // The first record of the group stands for the whole group, with the summed bytes
                // and length.
                DownloadStateHelper.notifyDownloadStateWithBytes(stolen.get(0), downloadedBytes, downloadLength);
            }
        } else {
            // When no in-memory task exists, the stored records are marked and their state
            // change is written back here.
            DownloadRecord record = service.recordDao.findRecord(gameId, pkgName);
            DownloadRecord packetRecord = service.recordDao.findPacketRecord(gameId, pkgName);

            // 多个类型的下载统计
            long downloadedBytes = 0;
            long downloadLength = 0;

            // The main record and the packet record are each handled only if found, and their
            // bytes are summed as in the in-memory path.
            if (record != null) {
                if (record.downloadedBytes >= record.fileLength) {
                    record.isDownSuccess = true;
                }
                record.downloadState = onPauseState;
                service.recordDao.updateRecordState(gameId, pkgName,
                        record.downloadedBytes, record.fileLength,
                        record.downloadState, record.errorState);
                downloadedBytes = record.downloadedBytes;
                downloadLength = record.fileLength;
            }
            if (packetRecord != null) {
                if (packetRecord.downloadedBytes >= packetRecord.fileLength) {
                    packetRecord.isDownSuccess = true;
                }
                packetRecord.downloadState = onPauseState;
                service.recordDao.updateRecordStateById(packetRecord.id,
                        packetRecord.downloadedBytes, packetRecord.fileLength,
                        packetRecord.downloadState, packetRecord.errorState);
                downloadedBytes += packetRecord.downloadedBytes;
                downloadLength += packetRecord.fileLength;
            }
            if (!isPause) {
                if (downloadLength < downloadedBytes) {
                    StatLogger.warn("Download#downloadLength(%d) less then downloadBytes(%d)", downloadLength, downloadedBytes);
                    downloadedBytes = downloadLength - downloadLength / 10000;
                }
                DownloadStateHelper.notifyDownloadStateWithBytes(record, downloadedBytes, downloadLength);
            }
        }
        // This runs in both branches, whether or not any record was found.
        PullUpManager.removeGameFromShare(gameId);
        PullUpManager.removeGameFromPullUpDownload(gameId);
    }
}
