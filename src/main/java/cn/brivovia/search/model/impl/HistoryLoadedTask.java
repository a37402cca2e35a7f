package cn.brivovia.search.model.impl;

import java.util.List;

/**
 * Hands the loaded search history to the caller's callback on the main thread.
 */
final class HistoryLoadedTask implements Runnable {
    final LoadHistoryTask task;
    final List dataList;

    HistoryLoadedTask(LoadHistoryTask task, List dataList) {
        this.task = task;
        this.dataList = dataList;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void run() {
        if (task.callback != null) {
            task.callback.onResult(dataList);
        }
    }
}
