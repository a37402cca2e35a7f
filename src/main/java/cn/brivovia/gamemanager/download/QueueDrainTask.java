/*
 * Starts waiting downloads in queue order while DownloadService reports fewer than 2 running
 * tasks. The head key is peeked, and every record stored under it in stoppedTasks is added as a
 * task. Only then is the key polled and its entry removed.
 */
package cn.brivovia.gamemanager.download;

import cn.brivovia.gamemanager.download.model.pojo.DownloadRecord;

import java.util.List;

/**
 * 检查活动下载数量，激活队列中的任务
 */
final class QueueDrainTask implements Runnable {
    final DownloadService service;

    QueueDrainTask(DownloadService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // 当前任务数未到达上限时, 依次激活队列中的任务
        while (service.getRunningTaskCount() < 2) {
            // The limit is checked once per key, not per record, so a key with two records starts
            // both.
            String key = (String) service.stoppedKeys.peek();
            if (key == null) {
                break;
            }
            // Each key in stoppedKeys needs an entry in stoppedTasks, or this lookup is null and
            // the loop throws.
            List<DownloadRecord> recordList = (List<DownloadRecord>) service.stoppedTasks.get(key);
            for (int i = 0; i < recordList.size(); i++) {
                DownloadRecord record = recordList.get(i);
                service.addTask(record);
            }
            service.stoppedKeys.poll();
            service.stoppedTasks.remove(key);
        }
    }
}
