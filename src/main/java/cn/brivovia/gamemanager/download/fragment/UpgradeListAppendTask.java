/*
 * UI-thread step for the first page of upgrade results. It appends the built items to the adapter,
 * raises the page counter from 1 to 2 so later results take the load-more path, ends the load-more
 * indicator and shows content.
 */
package cn.brivovia.gamemanager.download.fragment;

import java.util.List;

/**
 * 数据网络请求返回后切换到ui线程执行具体操作
 */
final class UpgradeListAppendTask implements Runnable {
    final UpgradeRequestCallback requestCallback;
    final List items;

    UpgradeListAppendTask(UpgradeRequestCallback requestCallback, List items) {
        this.requestCallback = requestCallback;
        this.items = items;
    }

    @Override
    public final void run() {
        this.requestCallback.fragment.adapter.addItems(items);
        this.requestCallback.fragment.recommendPage.columnPage++;
        this.requestCallback.fragment.loadMoreView.loadComplete();
        this.requestCallback.fragment.stateController.showContent();
    }
}
