/*
 * Runs on the UI thread once a later page of the upgrade list has been built. It appends the items
 * to the adapter and advances the page counter so the next request asks for the following page. It
 * then ends the load-more indicator and shows content.
 */
package cn.brivovia.gamemanager.download.fragment;

import java.util.List;

/**
 * 数据网络请求返回后切换到ui线程执行具体操作
 */
final class DownloadListAppendTask implements Runnable {
    final UpgradeRequestCallback requestCallback;
    final List items;

    DownloadListAppendTask(UpgradeRequestCallback requestCallback, List items) {
        this.requestCallback = requestCallback;
        this.items = items;
    }

    @Override
    public final void run() {
        this.requestCallback.fragment.adapter.addItems(this.items);
        this.requestCallback.fragment.recommendPage.columnPage++;
        this.requestCallback.fragment.loadMoreView.loadComplete();
        this.requestCallback.fragment.stateController.showContent();
    }
}
