/*
 * Runs 1500 ms after a successful home load to end the pull refresh, passing true as the second
 * flag where the failure path passes false.
 */
package cn.brivovia.gamemanager.home.index.fragment;

final class HomeIndexRefreshRunnable implements Runnable {
    final HomeIndexPagingCallback callback;

    HomeIndexRefreshRunnable(HomeIndexPagingCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        callback.fragment.refreshLayout.refreshComplete(false, true);
    }
}
