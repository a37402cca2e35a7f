package cn.brivovia.gamemanager.download;

/**
 * 清空等待队列, 并对等待中和进行中的任务重新应用网络策略
 */
final class QueueFlushTask implements Runnable {
    /**
     * The flush runs in a fixed order: it clears the key order, then re-applies the network
     * strategy to waiting tasks before active ones.
     */
    final DownloadService service;
    final boolean isAuto;
    final boolean isUserAction;

    QueueFlushTask(DownloadService downloadService, boolean isAuto, boolean isUserAction) {
        this.service = downloadService;
        this.isAuto = isAuto;
        this.isUserAction = isUserAction;
    }

    @Override
    public final void run() {
        // Only the key order is cleared here; stoppedTasks keeps its entries until
        // stopTasks handles them.
        service.stoppedKeys.clear();
        service.stopTasks(service.stoppedTasks, isAuto, isUserAction);
        service.stopTasks(service.activeTasks, isAuto, isUserAction);
    }
}
