/*
 * Resumes one game's download by loading its main record from recordDao. It marks whether the
 * resume was automatic, flags a full record as successful, reports a retry event for records in an
 * error state, resets the state to 0 and the error to 100, and hands it to service.tryResume. The
 * extension packet, if stored, is reset and resumed the same way, and its bytes are added to the
 * event data. A "base_biz_download_event_resume" notification then carries the combined totals.
 * Without a main record nothing happens, even if a packet record exists.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.framework.ipc.notification.IPCNotificationTransfer;
import cn.brivovia.gamemanager.download.model.pojo.DownloadEventData;
import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;
import cn.brivovia.library.stat.tracking.StatManager;

/**
 * 继续下载任务
 */
final class DownloadResumeTask implements Runnable {
    final DownloadService service;

    final int gameId;

    final String pkgName;

    final boolean autoResume;

    DownloadResumeTask(DownloadService service, int gameId, String pkgName, boolean autoResume) {
        this.service = service;
        this.gameId = gameId;
        this.pkgName = pkgName;
        this.autoResume = autoResume;
    }

    @Override
    public final void run() {
        DownloadRecord record = service.recordDao.findRecord(gameId, pkgName);
        if (record != null) {
            // 判断是否为自动恢复的
            record.isCoreProcessAutoResume = autoResume;

            if (record.downloadedBytes >= record.fileLength) {
                record.isDownSuccess = true;
            }
            // 错误重试
            if (record.isOnErrorState()) {
                // This is built before the reset below, so it reports the failing states. For
                // example, game 42 with error 5 and state 6 gives "downloadretry`42`5`6".
                StatManager.getInstance().submit("downloadretry" + '`' + record.gameId + '`' + record.errorState + '`' + record.downloadState, true);
            }
            record.downloadState = 0;
            record.errorState = 100;
            service.tryResume(record, false, true);
            // The event starts from the main record's bytes and length; a packet's figures are
            // added below.
            DownloadEventData data = new DownloadEventData(record, record.downloadedBytes, record.fileLength, 0);

            DownloadRecord packetRecord = service.recordDao
                    .findPacketRecord(gameId, pkgName);
            if (packetRecord != null) {
                packetRecord.downloadState = 0;
                packetRecord.errorState = 100;
                data.downloadedBytes += packetRecord.downloadedBytes;
                data.fileLength += packetRecord.fileLength;
                if (packetRecord.downloadedBytes >= packetRecord.fileLength) {
                    packetRecord.isDownSuccess = true;
                }

                service.tryResume(packetRecord, false, true);
            }

            // The notification is sent whether or not a packet record exists.
            IPCNotificationTransfer.sendNotification("base_biz_download_event_resume",
                    "download_event_data", data);
        }
    }
}
